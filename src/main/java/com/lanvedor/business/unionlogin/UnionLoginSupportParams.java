/*
 * Request parameters for the third-party binding list, holding only the user number.
 */
package com.lanvedor.business.unionlogin;

import java.io.Serializable;

/**
 * 第三方登录绑定列表请求参数
 */
public class UnionLoginSupportParams implements Serializable {

    private static final long serialVersionUID = 1L;
    /** 用户编号 */
    public String userNo;
}

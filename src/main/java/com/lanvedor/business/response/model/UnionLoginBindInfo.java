/*
 * Whether the user has bound one third-party login type; its numbering differs from
 * UnionLoginListResponse.loginList.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

/**
 * 第三方登录方式的绑定状态
 */
public class UnionLoginBindInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    /** 第三方类型：1 QQ，2 微博，3 微信，4 钉钉，5 支付宝，7 华为，11 飞书 */
    public int thirdType;
    /** 是否已绑定 */
    public boolean isBind;
}

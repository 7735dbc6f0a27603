/*
 * Supported login methods; the codes in loginList use their own numbering, not that of
 * UnionLoginBindInfo.thirdType.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;
import java.util.List;

/**
 * 支持的第三方登录方式列表
 */
public class UnionLoginListResponse implements Serializable {

    private static final long serialVersionUID = 1L;
    /** 登录方式：1 微信，2 钉钉，3 QQ，4 微博，5 支付宝，6 华为，7 飞书 */
    public List<Integer> loginList;
}

/*
 * Links a third-party account to a travel account through a phone number verified by SMS code,
 * sent together with the client ip.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

/**
 * 第三方账号绑定差旅账号入参
 */
public class UnionLoginRelationRequestParam implements Serializable {

    private static final long serialVersionUID = 1L;
    public String ip;
    /** 绑定的手机号 */
    public String phoneNo;
    /** 第三方账号标识 */
    public String thirdUuid;
    /** 短信验证码 */
    public String valiCode;
}

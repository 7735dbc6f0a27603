/*
 * Checks an SMS code for a phone number. Country and dial code start as CN and 86, so callers
 * outside that region must overwrite them.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

/**
 * 校验短信验证码入参
 */
public class ValideAuthCodeTo implements Serializable {

    private static final long serialVersionUID = 1L;
    /** 手机号 */
    public String account;
    /** 短信验证码 */
    public String authCode;
    public String url;
    /** 业务类型：0 未登录，1 已登录 */
    public int bussCode;
    public String userNo;
    /** 国家 */
    public String phoneCountry = "CN";
    /** 电话区号 */
    public String phoneStateCode = "86";
}

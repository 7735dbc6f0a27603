/*
 * Serializable SMS login request that SmsLoginDao.smsLoginParam supplies and SmsLoginPresent
 * posts. phoneCountry and phoneStateCode default to CN and 86 and have no @JSONField, so their
 * field names serve as their keys.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 手机短信登录 入参
 */
public class SmsLoginRequestBean implements Serializable{

    private static final long serialVersionUID = 1L;

    /** 必填-登录临时验证码  */
    @JSONField(name = "authCode")
    public String authCode;
    /***手机号码*/
    @JSONField(name = "phone")
    public String phone;
    /**国家*/
    public String phoneCountry = "CN";
    /** 电话区号*/
    public String phoneStateCode = "86";
    /**
     * loginType is a String here, while LoginRequestData uses an int and UserLoginTo an Integer.
     */
    @JSONField(name = "loginType")
    public String loginType;
    /**固定-2*/
    @JSONField(name = "type")
    public int type;
    /**
     *    loginTypeName
     *  */
    @JSONField(name = "loginTypeName")
    public String loginTypeName;
    /**机器码*/
    @JSONField(name = "machineCode")
    public String machineCode;
    @JSONField(name = "ip")
    public String ip;


}

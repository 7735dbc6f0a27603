/*
 * Serializable login parameters whose m-prefixed fields are written under unprefixed JSON keys
 * through @JSONField, for example mLoginType as loginType.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**登陆参数
 */
public class LoginRequestData implements Serializable{

    private static final long serialVersionUID = 1L;

    /**
     *登陆类型  用户名登陆 电话号码登陆*/
    @JSONField(name = "loginType")
    public int mLoginType;
    /** 登录名 */
    @JSONField(name = "userName")
    public String mUserName;
    /** 密码 */
    @JSONField(name = "password")
    public String mPassword;
    /** 登陆类型*/
    @JSONField(name = "type")
    public int mType = 2;
    /**
     * Defaults to an empty string rather than null, so fastjson still writes the machineCode key
     * when it is unset; mType likewise defaults to 2.
     */
    @JSONField(name = "machineCode")
    public String mMachineCode = "";
    @JSONField(name = "loginTypeName")
    public String mLoginTypeName;
    @JSONField(name = "ip")
    public String mIp;
}

/*
 * Carries the request fields for a login whose loginType defaults to 3, the third-party case in
 * its own comment, and is serialized through public fields. Defaults preset clientType 2,
 * subLoginType 0, loginVersion 1, appNo "YHWZ" and loginSourcePlat 0, so a caller only needs to
 * assign the fields that differ.
 */
package com.lanvedor.business.request.model.thirdplatfrom;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvedor.business.request.model.PhoneInfo;

import java.io.Serializable;
import java.util.Map;

public class Body implements Serializable {

    public boolean useVoucherLogin;
    public boolean notCheckUserFlag;
    /**
     * Stays null unless the caller assigns a map.
     */
    public Map<String, String> param;
    /**
     * 业务标识
     */
    public int businessType;

    @JSONField(name = "phoneInfoVo")
    public PhoneInfo phoneInfoVo;

    /**
     * 业务名称
     */
    public String businessTypeName;
    /**
     * app安全包证书签名，如果不需要校验可以为空字符串
     */
    public String bundleIdentifier;
    /**
     * 第三方登录凭证
     */
    public String thirdLoginVoucher;
    /**
     * 登录类型名称
     */
    public String loginTypeName;
    /**
     * 登录类型，1.普通登录 2.手机动态密码登录 3.第三方登录
     */
    public int loginType = 3;
    /**
     * 客户端类型
     */
    public int clientType = 2;
    /**
     * 第三方类型，1.微信 2.QQ 3.微博 4.银联
     */
    public int subLoginType = 0;
    /**
     * 是否V2新版登录流程
     */
    public int loginVersion = 1;

    /**
     * 1 企业版
     */
    public String version;

    @JSONField(name = "appNo")
    public String appNo = "YHWZ";

    @JSONField(name = "loginSourcePlat")
    public int loginSourcePlat = 0;
}

/*
 * Serializable request for sending an SMS, with @JSONField fixing every key. appSendFlag is preset
 * to 1 (login code) and country and area code to CN and 86, while type has no initialiser and
 * starts at 0. packageName is written under the key packegeName, so the annotation's spelling, not
 * the field name, is what the receiver sees.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 手机短信登录获取验证码 入参
 */
public class SendSMSTo implements Serializable {

    private static final long serialVersionUID = 1L;
    // 类型: 2=天天用车企业账号
    @JSONField(name = "type")
    public int type;

    /** 必填-用户唯一标识（企业编号） */
    @JSONField(name = "corpNumber")
    public String corpNumber;
    /** 必填-用户唯一标识（用户编号） */
    @JSONField(name = "userNO")
    public String userNo;
    /** 必填-发送短信类型（1=登陆验证码 2=注册验证码 3=通知短信（充值话费） 4=短信验证码（修改密码，绑定，解绑手机等） 5=分享URL 6=自定义） */
    @JSONField(name = "appSendFlag")
    public int appSendFlag = 1;
    /** 必填-短信内容 */
    @JSONField(name = "content")
    public String content;
    /** 必填-手机号码 */
    @JSONField(name = "phone")
    public String phone;
    /**国家*/
    @JSONField(name = "phoneCountry")
    public String phoneCountry = "CN";
    /** 电话区号*/
    @JSONField(name = "phoneStateCode")
    public String phoneStateCode = "86";
    /**包名*/
    @JSONField(name = "packegeName")
    public String packageName;
    /**
     * 必填，服务电话*/
    @JSONField(name = "servicePhone")
    public String servicePhone;
    /**签名*/
    @JSONField(name = "password")
    public String password;
    /**
     * Keyed exactly as tMCNumber, with a lowercase t, through the annotation.
     */
    @JSONField(name = "tMCNumber")
    public String tMCNumber;

}

/*
 * Request body for sending an SMS. Each field is tied to an explicit JSON key through fastjson's
 * @JSONField.
 */
package com.na517.userInformationVerification.data.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SendSMS implements Serializable {
    @JSONField(name="phone")
    public String phone;
    @JSONField(name="corpNumber")
    public String corpNumber;
    @JSONField(name="tMCNumber")
    public String tMCNumber;
    @JSONField(name="password")
    public String password;
    /**
     * userNo goes out as userNO and, below, packageName goes out as packegeName, so these JSON
     * keys differ from the field names.
     */
    @JSONField(name="userNO")
    public String userNo;
    @JSONField(name="packegeName")
    public String packageName;
    @JSONField(name="phoneStateCode")
    public String phoneStateCode;
    @JSONField(name="phoneCountry")
    public String phoneCountry;
    @JSONField(name="content")
    public String content;
    @JSONField(name="servicePhone")
    public String servicePhone;
    @JSONField(name="type")
    public int type;
    @JSONField(name="appSendFlag")
    public int appSendFlag =1;
    /**
     * Set explicitly, so Java serialization does not compute one from the class's shape.
     */
    private static final long serialVersionUID = 1L;

}

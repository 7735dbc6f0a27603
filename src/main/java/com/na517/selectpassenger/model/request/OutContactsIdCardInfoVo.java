/*
 * Lower-case Java fields map to camel-case JSON keys through @JSONField, so renaming a field does
 * not change its JSON name. isdefaultcard and isdelete are int flags, not booleans.
 */
package com.na517.selectpassenger.model.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 外部联系人证件
 */
public class OutContactsIdCardInfoVo implements Serializable {
    @JSONField(name = "keyID")
    public String keyid;
    @JSONField(name = "cardNO")
    public String cardno;
    @JSONField(name = "identityCardType")
    public int identitycardtype;
    @JSONField(name = "identityCardTypeName")
    public String identitycardtypename;
    @JSONField(name = "identityCardNO")
    public String identitycardno;
    /**
     * 0：否 1：是
     */
    @JSONField(name = "isDefaultCard")
    public int isdefaultcard;
    @JSONField(name = "isDelete")
    public int isdelete;
}

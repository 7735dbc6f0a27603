/*
 * Serializable ID document of an external contact. Each JSONField annotation maps a camel-case
 * JSON key, such as identityCardNO, onto the lowercase field, so renaming a field does not change
 * the JSON it reads or writes.
 */
package com.na517.selectpassenger.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 外部联系人证件
 */
public class OutContactsIdcardInfo implements Serializable {
    @JSONField(name = "keyID")
    public String keyid;
    @JSONField(name = "cardNO")
    public String cardNO;
    @JSONField(name = "identityCardType")
    public int identitycardtype;
    @JSONField(name = "identityCardTypeName")
    public String identitycardtypename;
    @JSONField(name = "identityCardNO")
    public String identitycardno;
    @JSONField(name = "isDelete")
    public int isdelete;
}

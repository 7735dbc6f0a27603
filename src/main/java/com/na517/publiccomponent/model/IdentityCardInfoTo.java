/*
 * fastjson record of one saved identity document. identityCardType is the int code and
 * identityCardTypeName its display text, and each @JSONField name matches its field.
 */
package com.na517.publiccomponent.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 常用证件
 */
public class IdentityCardInfoTo implements Serializable {

    @JSONField(name = "keyID")
    public String keyID;

    @JSONField(name = "cardNO")
    public String cardNO;//证件记录编号

    @JSONField(name = "identityCardType")
    public int identityCardType;//证件类型

    @JSONField(name = "identityCardTypeName")
    public String identityCardTypeName;//证件类型名称

    @JSONField(name = "identityCardNO")
    public String identityCardNO;//证件号码
}

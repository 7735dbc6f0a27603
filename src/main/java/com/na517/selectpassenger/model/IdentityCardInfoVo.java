/*
 * Holds one identity document: its type code, number, type name, key ID, company number, effective
 * date and a separate number field, exchanged with JSON through fastjson key names.
 */
package com.na517.selectpassenger.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 证件信息
 *
 */

public class IdentityCardInfoVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 证件类型
     */
    @JSONField(name = "identityCardType")
    public int IdentityCardType;

    /**
     * 证件号码
     */
    @JSONField(name = "identityCardNO")
    public String IdentityCardNO;

    /**
     * 证件类型名称
     */
    @JSONField(name = "identityCardTypeName")
    public String IdentityCardTypeName;

    /**
     * keyID and number keep their field names' case as JSON keys, while the first three keys
     * lowercase the field's initial letter.
     */
    @JSONField(name = "keyID")
    public String keyID;

    public String companyNO;

    public String effectiveDate;

    /**
     * 号码
     */
    @JSONField(name = "number")
    public String number;
}

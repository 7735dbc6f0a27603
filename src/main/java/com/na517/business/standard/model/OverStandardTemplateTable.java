/*
 * Describes one over-standard template record as bound by fastjson: identity, company and
 * tMCID/tMCName fields, business and application types, validity dates, audit fields and content.
 * Almost every field is a String, including the dates and the isDelete and isDisabled flags, each
 * of which has a matching *Name text. templateTypeId is the only int and the only value equality
 * uses.
 */
package com.na517.business.standard.model;

import com.alibaba.fastjson.annotation.JSONField;

public class OverStandardTemplateTable {

    @JSONField(name = "templateId")
    public String templateId;
    @JSONField(name = "templateName")
    public String templateName;
    @JSONField(name = "tMCID")
    public String tMCID;
    @JSONField(name = "tMCName")
    public String tMCName;
    @JSONField(name = "businessType")
    public String businessType;
    @JSONField(name = "businessTypeID")
    public String businessTypeID;
    @JSONField(name = "applicationID")
    public String applicationID;
    @JSONField(name = "applicationName")
    public String applicationName;
    @JSONField(name = "serviceTypeID")
    public String serviceTypeID;
    @JSONField(name = "businessLineType")
    public String businessLineType;
    @JSONField(name = "companyID")
    public String companyID;
    @JSONField(name = "companyName")
    public String companyName;
    @JSONField(name = "effectiveDate")
    public String effectiveDate;
    @JSONField(name = "expirationDate")
    public String expirationDate;
    @JSONField(name = "templateDesc")
    public String templateDesc;
    @JSONField(name = "isDelete")
    public String isDelete;
    @JSONField(name = "addStaffID")
    public String addStaffID;
    @JSONField(name = "addStaffName")
    public String addStaffName;
    @JSONField(name = "addTime")
    public String addTime;
    @JSONField(name = "modifyStaffID")
    public String modifyStaffID;
    @JSONField(name = "modifyStaffName")
    public String modifyStaffName;
    @JSONField(name = "modifyTime")
    public String modifyTime;
    @JSONField(name = "isDeleteName")
    public String isDeleteName;
    @JSONField(name = "templateTypeName")
    public String templateTypeName;
    /**
     * The only field that equals reads, so records for different templates that share this type
     * compare equal.
     */
    @JSONField(name = "templateTypeId")
    public int templateTypeId;
    @JSONField(name = "isDisabledName")
    public String isDisabledName;
    @JSONField(name = "isDisabled")
    public String isDisabled;
    @JSONField(name = "keyId")
    public String keyId;
    @JSONField(name = "contentTemplate")
    public String contentTemplate;
    
    
    /**
     * Compares solely templateTypeId and casts the argument directly, so it expects another
     * OverStandardTemplateTable. For example, two records with templateTypeId 2 and different
     * templateId values are equal, so List.contains or indexOf finds either one when given the
     * other.
     */
    @Override
    public boolean equals(Object templateTable) {
        return ((OverStandardTemplateTable)templateTable).templateTypeId==this.templateTypeId;
    }
}

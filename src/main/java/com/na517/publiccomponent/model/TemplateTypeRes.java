/*
 * Serializable response model for one application-form template type, mapped field by field to
 * JSON with fastjson. It holds company and TMC ownership, form and table identifiers, validity
 * times, and audit fields for who added or changed it. It also has several int flags, most of them
 * with a matching text field.
 */
package com.na517.publiccomponent.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class TemplateTypeRes implements Serializable {

    @JSONField(name = "keyID")
    public String keyID;
    @JSONField(name = "companyID")
    public String companyID;
    @JSONField(name = "companyName")
    public String companyName;
    @JSONField(name = "templateTypeID")
    public String templateTypeID;
    @JSONField(name = "templateTypeName")
    public String templateTypeName;
    @JSONField(name = "isSaveIndex")
    public int isSaveIndex;
    @JSONField(name = "applicationTableVersion")
    public String applicationTableVersion;
    @JSONField(name = "applicationTableID")
    public String applicationTableID;
    @JSONField(name = "hashKey")
    public String hashKey;
    @JSONField(name = "iconUrl")
    public String iconUrl;
    @JSONField(name = "remark")
    public String remark;
    @JSONField(name = "effectiveTime")
    public String effectiveTime;
    @JSONField(name = "failureTime")
    public String failureTime;

    @JSONField(name = "tmcID")
    public String tmcID;
    @JSONField(name = "tmcName")
    public String tmcName;
    @JSONField(name = "isDelete")
    public int isDelete;
    @JSONField(name = "modifyTime")
    public String modifyTime;
    @JSONField(name = "addStaffID")
    public String addStaffID;
    @JSONField(name = "addStaffName")
    public String addStaffName;
    @JSONField(name = "modifyStaffID")
    public String modifyStaffID;
    @JSONField(name = "modifyStaffName")
    public String modifyStaffName;
    @JSONField(name = "applicationBusinessType")
    public int applicationBusinessType;
    @JSONField(name = "applicationBusinessTypeName")
    public String applicationBusinessTypeName;
    @JSONField(name = "isEnable")
    public int isEnable;
    @JSONField(name = "specialKey")
    public String specialKey;
    @JSONField(name = "enableShowDesc")
    public String enableShowDesc;
    @JSONField(name = "formURL")
    public String formURL;
    @JSONField(name = "enableShow")
    public int enableShow;

    @JSONField(name = "applicantSelect")
    public int applicantSelect;
    @JSONField(name = "applicantSelectDesc")
    public String applicantSelectDesc;
    @JSONField(name = "bizTime")
    public String bizTime;
    //城市申请单,原生处理的字段 0代表没有，1代表有
    @JSONField(name = "enableNative")
    public int enableNative = 0;

    /**
     * The Desc/Des strings (enableNativeDesc, isSaveIndexDes, isEnableDes, enableShowDesc,
     * applicantSelectDesc) are separate fields placed next to their int codes, and nothing in this
     * class keeps a code and its text in step.
     */
    @JSONField(name = "enableNativeDesc")
    public String enableNativeDesc;
    @JSONField(name = "formApplicableType")
    public int formApplicableType;
    @JSONField(name = "isSaveIndexDes")
    public String isSaveIndexDes;
    @JSONField(name = "isEnableDes")
    public String isEnableDes;
}

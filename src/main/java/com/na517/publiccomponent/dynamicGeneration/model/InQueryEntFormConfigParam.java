/*
 * Request body for the form-configuration query, built by InitialDataManager from the caller's
 * identifiers. The JSONField annotations fix the serialized key names to lower camel case, so
 * renaming the Java fields does not change the request.
 */
package com.na517.publiccomponent.dynamicGeneration.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class InQueryEntFormConfigParam implements Serializable {
    /**
     * Serialized as "tMCNumber" regardless of the field name.
     */
    @JSONField(name = "tMCNumber")
    String TMCNumber;
    @JSONField(name = "companyNO")
    String CompanyNO;
    /**
     * A wrapper type so the request can carry no business type, as the initData prefetch does.
     */
    @JSONField(name = "bussType")
    Integer BussType;
    @JSONField(name = "formID")
    String FormID;
    /**
     * Arguments are stored as given, with no null checks.
     */
    public InQueryEntFormConfigParam(String TMCNumber,String CompanyNO,Integer BussType,String FormID){
        this.TMCNumber=TMCNumber;
        this.CompanyNO=CompanyNO;
        this.BussType=BussType;
        this.FormID=FormID;
    }

    public String getTMCNumber() {
        return TMCNumber;
    }

    public void setTMCNumber(String TMCNumber) {
        this.TMCNumber = TMCNumber;
    }

    public String getCompanyNO() {
        return CompanyNO;
    }

    public void setCompanyNO(String CompanyNO) {
        this.CompanyNO = CompanyNO;
    }

    public Integer getBussType() {
        return BussType;
    }

    public void setBussType(Integer BussType) {
        this.BussType = BussType;
    }

    public String getFormID() {
        return FormID;
    }

    public void setFormID(String FormID) {
        this.FormID = FormID;
    }
}

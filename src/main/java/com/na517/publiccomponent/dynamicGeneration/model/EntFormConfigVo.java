/*
 * One form field's configuration, parsed by fastjson from the queryEntFormConfig response into a
 * list of these beans. InitialDataManager filters entries by formID, bussType and isEnabled, then
 * fills optionValueList from optionValue and replaces a null dataValue with "". The int fields
 * default to 0 when the response omits them.
 */
package com.na517.publiccomponent.dynamicGeneration.model;

import java.io.Serializable;
import java.util.List;

public class EntFormConfigVo implements Serializable {
    String fieldID;
    /**
     * Never null after InitialDataManager normalizes a fetched list.
     */
    String dataValue;
    /**
     * Compared as an int against the requested business type in filterData.
     */
    int bussType;
    String bussTypeName;
    /**
     * Matched ignoring case; entries with a null formID never pass the filter.
     */
    String formID;
    String formName;
    String fieldShowName;
    int fieldTypeID;
    String fieldTypeName;
    String locationID;
    String locationName;
    String validateRule;
    String validateFailTips;
    String fillInTips;
    int mustInsert;
    String mustInsertName;
    /**
     * Public with no accessor; InitialDataManager reads it directly and splits it on the pipe
     * character.
     */
    public String optionValue;
    List<String> optionValueList; //这个是把optionValue分割后的
    /**
     * Only 1 passes the filter, so an entry whose JSON lacks this field stays at 0 and is
     * excluded.
     */
    int isEnabled;

    public String getFieldID() {
        return fieldID;
    }

    public void setFieldID(String fieldID) {
        this.fieldID = fieldID;
    }

    public String getDataValue() {
        return dataValue;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }

    public int getBussType() {
        return bussType;
    }

    public String getBussTypeName() {
        return bussTypeName;
    }

    public String getFormID() {
        return formID;
    }

    public String getFormName() {
        return formName;
    }

    public String getFieldShowName() {
        return fieldShowName;
    }

    public int getFieldTypeID() {
        return fieldTypeID;
    }

    public String getFieldTypeName() {
        return fieldTypeName;
    }

    public String getLocationID() {
        return locationID;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getValidateRule() {
        return validateRule;
    }

    public String getValidateFailTips() {
        return validateFailTips;
    }

    public String getFillInTips() {
        return fillInTips;
    }

    public int getMustInsert() {
        return mustInsert;
    }

    public String getMustInsertName() {
        return mustInsertName;
    }

    public List<String> getOptionValueList() {
        return optionValueList;
    }

    public int getIsEnabled() {
        return isEnabled;
    }
    //赋值
    public void setBussType(int bussType) {
        this.bussType = bussType;
    }

    public void setBussTypeName(String bussTypeName) {
        this.bussTypeName = bussTypeName;
    }

    public void setFormID(String formID) {
        this.formID = formID;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public void setFieldShowName(String fieldShowName) {
        this.fieldShowName = fieldShowName;
    }

    public void setFieldTypeID(int fieldTypeID) {
        this.fieldTypeID = fieldTypeID;
    }

    public void setFieldTypeName(String fieldTypeName) {
        this.fieldTypeName = fieldTypeName;
    }

    public void setLocationID(String locationID) {
        this.locationID = locationID;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setValidateRule(String validateRule) {
        this.validateRule = validateRule;
    }

    public void setValidateFailTips(String validateFailTips) {
        this.validateFailTips = validateFailTips;
    }

    public void setFillInTips(String fillInTips) {
        this.fillInTips = fillInTips;
    }

    public void setMustInsert(int mustInsert) {
        this.mustInsert = mustInsert;
    }

    public void setMustInsertName(String mustInsertName) {
        this.mustInsertName = mustInsertName;
    }

    /**
     * Stores the given list as is, so a list from Arrays.asList stays fixed-size.
     */
    public void setOptionValueList(List<String> optionValueList) {
        this.optionValueList = optionValueList;
    }

    public void setIsEnabled(int isEnabled) {
        this.isEnabled = isEnabled;
    }


}

/*
 * One accounting body as listed, searched and picked on the accounting body screens, as
 * CCAccountBodyListContract's View shows. Callers read the public fields directly or through the
 * getters, and firstLetter places each body under its letter header in the full list.
 */
package com.na517.costcenter.model;

import java.io.Serializable;

/**
 * 核算主体
 */
public class CCAccountBodyInfoVo implements Serializable {
    public String companyID;
    public String tmcNumber;
    public String accuntingID;
    public String accuntingNO;
    public String accuntingName;
    /**
     * 名称首字母，列表按它分组
     */
    public String firstLetter;

    public String getCompanyID() {
        return companyID;
    }

    public String getTmcNumber() {
        return tmcNumber;
    }

    public String getAccuntingID() {
        return accuntingID;
    }

    public String getAccuningName() {
        return accuntingName;
    }
}

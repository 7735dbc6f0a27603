/*
 * Serializable request data for one base-data entry: its type, name, number and key, plus company,
 * tmc and parent identifiers. toString prints only the first four fields, so the company and
 * parent values never appear in that output.
 */
package com.na517.ncostcenter.model.component;

import java.io.Serializable;

public class BaseDataBoComponentReq implements Serializable{
    public int baseDataType;
    public String baseDataName;
    public String baseDataNo;
    public String keyID;
    public String baseDataTypeName;

    public String companyName;
    public String tmcName;
    public String companyID;
    public String tmcNumber;
    public String parentBaseDataID;
    public String parentBaseDataNo;

    @Override
    public String toString() {
        return "BaseDataBoComponentReq{" +
                "baseDataType=" + baseDataType +
                ", baseDataName='" + baseDataName + '\'' +
                ", baseDataNo='" + baseDataNo + '\'' +
                ", keyID='" + keyID + '\'' +
                '}';
    }
}

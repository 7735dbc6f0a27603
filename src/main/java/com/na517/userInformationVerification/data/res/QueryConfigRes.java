package com.na517.userInformationVerification.data.res;

import com.na517.userInformationVerification.data.AvailableField;

import java.io.Serializable;
import java.util.List;

/**
 * Numeric codes come with a matching *Name string. availableField is one raw string, while
 * availableFieldList carries named entries.
 */
public class QueryConfigRes implements Serializable {

    public String remark; //描述信息
    public String companyNO; //公司编号
    public String companyName; //公司名
    public int suitType ; //0-用车 2-机票(normal) 3-酒店（pre） 4-保险 5-2C用车
    public String suitTypeName; //同上
    public String planName;
    public String availableField; // 可用字段
    public List<AvailableField> availableFieldList; // 带名称的可用字段
    public int allowLanding; //是否支持飞信登陆 0-不支持 1-支持
    public String allowLandingName; //同上
    public String modifyUser;
    public String keyID;
    public int state; //（1.有效，0.无效）
    public String stateName; //同上
    public String tmcnumber;
    public String tmcname;

}

package com.na517.costcenter.data.bean;

import java.io.Serializable;

/**
 * 企业成本中心权限设置（queryCompanyCostAuthoritySetting 返回的 outList 项）
 */
public class CCConfigAccessRes implements Serializable {
    public int isEnabledCost;
    public String businessType;
    public String businessTypeDes;
    public int costIsApportion;
    public int costIsMustFill;
    public int subjectIsMustFill;
    public int disableSubject;
    public int departmentAuth;
    public int projectAuth;
    public int customerAuth;
    public int enableAccunting;
    public int needAccunting;
    public String accuntingAlias;
    public int accuntingRelationDefault;
    public int accuntingCostRelation;
    public String costAlias;
    public int enableCostRatio;
    public int disableSuitPerson;
    public int enableCostExternalContact;
}

/*
 * A company's cost center settings, shared field for field by CCConfigAccessRes. The flags do not
 * follow one convention: isEnabledCost and costIsMustFill treat 0 as on, enableAccunting,
 * needAccunting and departmentAuth treat 1 as on, and disableSubject, enableCostRatio and
 * disableSuitPerson use 2 to hide. Check the value listed on each flag before testing it.
 */
package com.na517.costcenter.model;

import java.io.Serializable;

/**
 * 企业成本中心设置
 */
public class CCCostCenterSettings implements Serializable {
    /**
     * 0：启用成本中心；1：不启用
     */
    public int isEnabledCost;
    /**
     * 适用的业务类型，为空时适用全部业务
     */
    public String businessType;
    public String businessTypeDes;
    /**
     * 0：不允许分摊
     */
    public int costIsApportion;
    /**
     * 0：成本中心必填；1：选填
     */
    public int costIsMustFill;
    /**
     * 0：科目必填
     */
    public int subjectIsMustFill;
    /**
     * 2：不显示科目
     */
    public int disableSubject;
    /**
     * 1：员工可使用全部部门成本中心
     */
    public int departmentAuth;
    /**
     * Declared as an int flag next to departmentAuth, with no listed values.
     */
    public int projectAuth;
    public int customerAuth;
    /**
     * 1：启用核算主体
     */
    public int enableAccunting;
    /**
     * 1：核算主体必填
     */
    public int needAccunting;
    public String accuntingAlias;
    public int accuntingRelationDefault;
    /**
     * 1：成本中心按核算主体过滤
     */
    public int accuntingCostRelation;
    public String costAlias;
    /**
     * 2：不显示比例与金额
     */
    public int enableCostRatio;
    /**
     * 2：不显示适用人员
     */
    public int disableSuitPerson;
    public int enableCostExternalContact;
}

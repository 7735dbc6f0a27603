/*
 * The same extra-info data as OrderUserExtraInfoDetail, but with lower camel names, all fields
 * public, and the nested list exposed. ConfigRenderCompont returns lists of it through
 * getExtraInfoDataLow.
 */
package com.na517.publiccomponent.dynamicGeneration.model;

import java.io.Serializable;
import java.util.List;

public class OrderUserExtraInfoDetailLow implements Serializable {

    public Integer isNotShowBusi;
    public Integer isDelete;
    public Integer isEnabled;
    public Integer isUseDefaultIfEmpty;
    public String keyID;
    public String companyName;
    public String companyID;
    public Integer sortIndex;
    public Integer relaType;
    public String relaTypeName;
    public String modifyStaffID;
    public String modifyStaffName;
    public Integer emptyDefaultRuleType;
    public String emptyDefaultRuleTypeName;
    public String validateRule;
    public Integer orderType;
    public String orderTypeName;
    public String isUseDefaultIfEmptyName;
    public String busiValue;
    public String busiName;
    public String busiCode;
    public String showName;
    public String validateFailTips;
    public String isNotShowBusiName;
    /**
     * Keeps an upper-case first letter, unlike the other fields here.
     */
    public String FillInTips;
    public Integer mustInsert;
    public String mustInsertName;
    /**
     * Public, unlike the private list of the same type in OrderUserExtraInfoDetail.
     */
    public List<OrderUserExtraInfo> orderUserExtraInfo;
}

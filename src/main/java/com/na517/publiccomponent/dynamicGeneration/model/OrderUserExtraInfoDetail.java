/*
 * A public-field record with PascalCase names, returned in lists by ConfigRenderCompont through
 * the render fragment. Numeric fields use Integer, so each may be null. OrderUserExtraInfo and
 * HotelStarType are private and have no accessors.
 */
package com.na517.publiccomponent.dynamicGeneration.model;

import java.io.Serializable;
import java.util.List;

public class OrderUserExtraInfoDetail implements Serializable {
    public String CompanyID;
    public String CompanyName;
    public String KeyID;
    public Integer RelaType;
    public String RelaTypeName;
    public Integer OrderType;
    public String OrderTypeName;
    public String ShowName;
    public String ValidateRule;
    public Integer EmptyDefaultRuleType;
    public String EmptyDefaultRuleTypeName;
    public Integer SortIndex;
    public Integer MustInsert;
    public String MustInsertName;
    public Integer IsEnabled;
    public String ValidateFailTips;
    public String FillInTips;
    public String BusiCode;
    public String BusiName;
    public String BusiValue;
    public String IsNotShowBusiName;
    /**
     * Lower-case first letter, unlike the other public fields.
     */
    public Integer isNotShowBusi;
    public Integer IsUseDefaultIfEmpty;
    public String IsUseDefaultIfEmptyName;
    public Integer IsDelete;
    /**
     * The field shares its name with the element type, so inside this class that simple name can
     * refer to either.
     */
    private List<OrderUserExtraInfo> OrderUserExtraInfo;
    public String ModifyStaffID;
    public String ModifyStaffName;
    private String HotelStarType;
}

/*
 * Carries one air-ticket standard check result for a traveller as fastjson maps it: applications,
 * sub-standard conditions, the staff member, display templates and many over-standard and control
 * flags. Each field is bound to an explicit JSON key that often differs from the Java name in case
 * or wording, so the key, not the field name, must match the payload.
 */
package com.na517.business.standard.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AirTicketStandardOverVo implements Serializable {

    /**
     * ApplyListInfoAll and ApplyList are separate lists under the keys applyInfoAll and
     * applyInfos, and nothing in this class fills one from the other.
     */
    @JSONField(name = "applyInfoAll")
    public ArrayList<TSApplyInfo> ApplyListInfoAll;
    @JSONField(name = "applyInfos")
    public ArrayList<TSApplyInfo> ApplyList;
    @JSONField(name = "isApplication")
    public int IsApplication;
    @JSONField(name = "isOver")
    public int IsOver;
    @JSONField(name = "conditionList")
    public ArrayList<TSSubStandardCondition> ConditionList;
    @JSONField(name = "standardEffectTypeName")
    public String StandardEffectTypeName;
    @JSONField(name = "standardEffectType")
    public int StandardEffectType;
    @JSONField(name = "isMapPlan")
    public int IsMapPlan;
    /**
     * Boxed Integer flags such as this one, IsLimit, IsAutoApply, FlightType and State start as
     * null, so an unset value can be told apart from 0, unlike the int fields.
     */
    @JSONField(name = "isAllowApply")
    public Integer IsAllowApply;
    @JSONField(name = "CompanyID")
    public String CompanyID;
    @JSONField(name = "isLimit")
    public Integer IsLimit;
    @JSONField(name = "isAutoApply")
    public Integer IsAutoApply;
    @JSONField(name = "isHashApply")
    public boolean IsHashApply;
    @JSONField(name = "isLimitOver")
    public boolean IsLimitOver;
    @JSONField(name = "airTicketTemplateVo")
    public AirTicketTemplateVo AirTicketTemplateVo;
    @JSONField(name = "flightType")
    public Integer FlightType;
    @JSONField(name = "isCheckApply")
    public boolean IsCheckApply;
    @JSONField(name = "standardInfoKeyID")
    public String StandardInfoKeyID;
    @JSONField(name = "isOverBookTime")
    public int isOverBookTime;
    @JSONField(name = "isOverBookPriceDesc")
    public String isOverBookPriceDesc;
    @JSONField(name = "applyVisibleDays")
    public String applyVisibleDays;
    @JSONField(name = "isOverBookPrice")
    public int isOverBookPrice;
    @JSONField(name = "applyLimit")
    public boolean applyLimit;
    @JSONField(name = "isOverBookTimeDesc")
    public String isOverBookTimeDesc;
    @JSONField(name = "isCheckLimit")
    public boolean isCheckLimit;
    @JSONField(name = "state")
    public Integer State;
    @JSONField(name = "staffInfo")
    public TSStaffModel StaffInfo;
    @JSONField(name = "subStandardConditionList")
    public List<TSSubStandardCondition> subStandardConditionList;
    /**
     * IsAllowd, ControlType, applyControlType, IsRelaApply and IsOverStandard have initial values,
     * so an object built with new starts from true, 1, 1, 0 and 0. The key for applyControlType is
     * the capitalised ApplyControlType.
     */
    @JSONField(name = "isAllowd")
    public boolean IsAllowd = true;
    @JSONField(name = "controlType")
    public Integer ControlType = 1;
    @JSONField(name = "ApplyControlType")
    public Integer applyControlType = 1;
    @JSONField(name = "orgSubStandardConditionList")
    public List<TSSubStandardCondition> orgSubStandardConditionList;
    @JSONField(name = "isRelaApply")
    public Integer IsRelaApply=0;
    @JSONField(name = "isOverStandard")
    public Integer IsOverStandard=0;

}

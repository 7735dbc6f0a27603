/*
 * Carries one travel application as used in standard checks: applicant, submitter, dates, cost
 * centre, journeys, matching flags and related IDs. Several values appear twice with different
 * case, such as ApplicationBusinessType and applicationBusinessType or SubmitStaffID and
 * submitStaffID. These are independent fields, so code must read the one the source filled.
 */
package com.na517.business.standard.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.business.standard.BaseStandardModel;
import com.na517.ncostcenter.model.component.DefaultInfo;
import com.na517.publiccomponent.applicationForm.model.JourneyInfosModel;

import java.util.Date;
import java.util.List;

public class TSApplyInfo extends BaseStandardModel {
    public List<DefaultInfo> baseDataDetailList;
    public List<TSBusinessCostCenter> personCostCenterList;

    public String ApplicantID;
    public String ApplicantName;
    public int ApplicationBusinessType;
    public String ApplicationBusinessTypeName;
    public String ApplicationInfoID;
    public String ApplicationTitle;
    public String ApplyReason;
    public String ApplySite;
    /**
     * BeginDate and EndDate are Date values, while journeyBeginDate and journeyEndDate are plain
     * Strings, and no conversion between them happens here.
     */
    public Date BeginDate;
    public String CostCenterID;
    public String CostCenterName;
    public String CostCenterNo;
    public int CostCenterType;
    public Date EndDate;
    public int IsApplyTimeMatching;
    public int IsApplyValid;
    public int IsMatching;
    public List<JourneyInfosModel> JourneyInfos;
    public String JourneySite;
    public String MainAppInfoID;
    public String SubmitStaffID;
    public String SubmitStaffName;
    public String keyID;
    public int applicationBusinessType;
    public String applicationBusinessTypeName;
    public String journeyBeginDate;
    public String journeyEndDate;
    public String submitStaffID;
    public String submitStaffName;
    public String wayCity;
    public String wayType;
    public String ThirdApplyID;
    /**
     * Bound to the JSON key ReFlag, while the field name is lower case.
     */
    @JSONField(name = "ReFlag")
    public int reFlag;
    @JSONField(name="urgentType")
    public int urgentType;
}

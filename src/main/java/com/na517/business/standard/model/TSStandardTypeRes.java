/*
 * Describes one standard plan for a business type as fastjson reads it. It holds plan and type
 * IDs, names, plan detail, a validity window, a show flag, the company, enable and delete flags,
 * an apply configuration, audit fields, the travel scene and tmcID/tmcName.
 */
package com.na517.business.standard.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.business.standard.BaseStandardModel;

import java.util.Date;

public class TSStandardTypeRes extends BaseStandardModel {
    @JSONField(name = "planID")
    public int planID;
    /**
     * bussType, standardType and isShowWhenBook are Strings here but int and boolean in
     * TSBusStandardTypeInfo.StandardTypeBean, so moving data between the two needs parsing.
     */
    @JSONField(name = "bussType")
    public String bussType;
    @JSONField(name = "bussTypeName")
    public String bussTypeName;
    @JSONField(name = "standardType")
    public String standardType;
    @JSONField(name = "standardName")
    public String standardName;
    @JSONField(name = "planDetail")
    public String planDetail;
    /**
     * validStartTime, validEndTime and modifyTime are java.util.Date values that fastjson converts
     * from the payload.
     */
    @JSONField(name = "validStartTime")
    public Date validStartTime;
    @JSONField(name = "validEndTime")
    public Date validEndTime;
    @JSONField(name = "isShowWhenBook")
    public String isShowWhenBook;
    @JSONField(name = "companyID")
    public String companyID;
    @JSONField(name = "companyName")
    public String companyName;
    @JSONField(name = "isEnabled")
    public int isEnabled;
    @JSONField(name = "planName")
    public String planName;
    /**
     * 自定义简称，创建标准-企业标准信息获取使用,编辑标准-国内机票标准获取使用
     */
    @JSONField(name = "standardNickName")
    public String standardNickName;
    @JSONField(name = "applyConfigValue")
    public String applyConfigValue;
    @JSONField(name = "modifyStaffID")
    public String modifyStaffID;
    @JSONField(name = "modifyStaffName")
    public String modifyStaffName;
    @JSONField(name = "modifyTime")
    public Date modifyTime;
    @JSONField(name = "isDelete")
    public int isDelete;
    @JSONField(name = "travelSceneNo")
    public String travelSceneNo;
    @JSONField(name = "tmcID")
    public String tmcID;
    @JSONField(name = "tmcName")
    public String tmcName;
}

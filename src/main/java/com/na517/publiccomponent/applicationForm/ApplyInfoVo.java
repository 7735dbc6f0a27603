/*
 * Describes one application form: IDs, dates, route, applicant, cost center and journey data,
 * bound from JSON through @JSONField names. itemType lets it serve as a multi-type adapter item,
 * and clone makes a shallow copy. Two forms count as equal only when they share an application
 * number, both have a nonzero reFlag, and both journeySite routes name the same two cities in
 * either order.
 */
package com.na517.publiccomponent.applicationForm;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.ncostcenter.model.component.DefaultInfo;
import com.na517.publiccomponent.applicationForm.model.JourneyInfosModel;
import com.tools.common.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * <p>申请单信息<p/>
 */
public class ApplyInfoVo implements Serializable, MultiItemEntity, Cloneable {
    /**
     * 申请单状态
     */
    public int applicationStatus;
    //申请单id
    @JSONField(name = "keyID")
    public String keyID;
    /**
     * 单号
     */
    @JSONField(name = "applicationInfoID")
    public String applicationInfoID;
    /**
     * 申请单标题
     */
    @JSONField(name = "applicationTitle")
    public String applicationTitle;
    /**
     * 申请时间
     */
    @JSONField(name = "beginDate")
    public Date beginDate;
    /**
     * 失效时间
     */
    @JSONField(name = "endDate")
    public Date endData;
    /**
     * 行程
     */
    @JSONField(name = "wayType")
    public String wayType;
    /**
     * 申请原因
     */
    @JSONField(name = "applyReason")
    public String applyReason;
    /**
     * 申请人ID
     */
    @JSONField(name = "applicantID")
    public String applicantID;
    /**
     * 申请人名字+岗位名字
     */
    @JSONField(name = "applicantName")
    public String applicantName;
    /**
     * 1:有污点申请单(关联了被驳回的费控) 0:没有污点申请单
     */
    @JSONField(name = "reFlag")
    public int reFlag;
    /**
     * 是否匹配成功
     */
    public int isMatching;
    /**
     * 判断申请是否有效
     */
    public int isApplyValid;
    /**
     * 临时申请单Id
     */
    public String thirdApplyID;
    /**
     * 代录人Id
     */
    public String submitStaffID;
    /**
     * 代录人姓名
     */
    public String submitStaffName;
    /**
     * 判断时间是否匹配
     */
    public int isApplyTimeMatching;
    /**
     * 成本中心ID
     */
    @JSONField(name = "costCenterID")
    public String costCenterID;
    /**
     * 成本中心code
     */
    @JSONField(name = "costCenterNo")
    public String costCenterNo;
    /**
     * 成本中心name
     */
    @JSONField(name = "costCenterName")
    public String costCenterName;
    /**
     * 成本中心类型
     */
    @JSONField(name = "costCenterType")
    public String costCenterType;
    /**
     * 申请单类型,1:出差申请单,0:外出申请单
     */
    public int applicationBusinessType;
    /**
     * （前端定义字段）申请单类型(出差,外出)
     */
    public String applicationBusinessTypeName;
    /**
     * 母申请单id
     */
    @JSONField(name = "mainAppInfoID")
    public String mainAppInfoID;
    /**
     * 行程城市
     */
    @JSONField(name = "journeySite")
    public String journeySite;
    /**
     * 同一母申请单的行程
     */
    public List<JourneyInfosModel> JourneyInfos;
    /**
     * 行程是否一致(用于错误提醒)
     */
    public String journeyNotMatch;
    /**
     * 是否往返行程
     */
    public boolean isRound;
    /**
     * 办公类型名字
     */
    public String travelSceneName;
    /**
     * 展示行程
     */
    public String wayCity;
    /**
     * 默认信息
     */
    public List<DefaultInfo> baseDataDetailList;
    /**
     * Client-side selection flag, false when the object is built and ignored by equals.
     */
    public boolean isCheck = false;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof ApplyInfoVo)) {
            return false;
        }
        // this.applicationInfoID is dereferenced directly, so it must be set on the receiving
        // object before equals is called.
        ApplyInfoVo that = (ApplyInfoVo) obj;
        // 先判断applicationInfoID是否相同
        if (!this.applicationInfoID.equals(that.applicationInfoID)) {
            return false;
        }
        // 再判断journeySite是否相同
        if (this.reFlag == 0 || that.reFlag == 0) {
            // A zero reFlag on either side means unequal even when the numbers match.
            return false;
        }
        if (this.journeySite == null || !this.journeySite.contains("-")) {
            return false;
        }
        if (that.journeySite == null || !that.journeySite.contains("-")) {
            return false;
        }
        String[] thiscity = this.journeySite.split("-");
        String[] thatcity = that.journeySite.split("-");
        // Each journeySite needs exactly one dash. "X-Y" splits into two parts and passes, "X-Y-Z"
        // gives three and fails. split drops trailing empty parts, so "X-" gives one part and
        // fails.
        if (thiscity.length != 2 || thatcity.length != 2) {
            return false;
        }
        boolean thiscitysame = thiscity[0].equals(thatcity[0]) && thiscity[1].equals(thatcity[1]);
        // Reversed order also matches: "X-Y" equals "Y-X".
        boolean reversecitysame = thiscity[0].equals(thatcity[1]) && thiscity[1].equals(thatcity[0]);
        if (thiscitysame || reversecitysame) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Only applicationInfoID is hashed, and equals always requires it to match, so equal forms
        // get equal hashes. The multiplication by 29 may overflow and wrap, which hashing allows.
        int hash = this.applicationInfoID.hashCode();
        return 29 * hash;
    }

    /**
     * BaseQuickAdapter 的条目类型
     */
    private int itemType = 1;

    /**
     * itemType starts at 1, and setItemType changes the value the adapter reads through
     * getItemType.
     */
    public void setItemType(int type) {
        this.itemType = type;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly, so JourneyInfos, baseDataDetailList and the Date
        // fields stay shared with the original.
        return super.clone();
    }
}

/*
 * Fastjson-bound data about the user's company and its travel company: numbers, names, admin
 * flags, departments, privacy and watermark settings, staff extension fields, link URLs and common
 * ID cards. Every field is public, and its @JSONField key equals the Java name, except linkURL,
 * which reads the key "linkURLList". comIdentityCardInfoTos starts as an empty list, so it is
 * non-null unless the JSON sets it to null. AccountInfo holds the same-named class from the
 * selectpassenger user model package, not this one.
 */
package com.na517.publiccomponent.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.selectpassenger.config.BusinessLinkURL;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EntAndTmcShortInfo implements Serializable {

    @JSONField(name = "enterpriseNum")
    public String enterpriseNum;//公司编号

    @JSONField(name = "entShortName")
    public String entShortName;

    @JSONField(name = "entName")
    public String entName;//公司名称(全称)

    @JSONField(name = "tMCNumber")
    public String tMCNumber;//差旅公司编号

    @JSONField(name = "isAdmin")
    public boolean isAdmin;

    @JSONField(name = "isMainAdmin")//是否为公司主管理员
    public boolean isMainAdmin;

    @JSONField(name = "logoFileAddress")
    public String logoFileAddress;

    @JSONField(name = "deptInfoList")
    public List<DeptInfoTo> deptInfoList;

    @JSONField(name = "staffNO")
    public String staffNO;

    @JSONField(name = "rootNO")
    public String rootNO;

    @JSONField(name = "staffName")
    public String staffName;

    @JSONField(name = "tMCName")
    public String tMCName;

    @JSONField(name = "tMCCusSerHot")
    public String tMCCusSerHot;

    /**
     * 是否高管
     */
    @JSONField(name = "isSeniorExecutive")
    public int isSeniorExecutive;

    /**
     * 高管之间相互可见
     */
    @JSONField(name = "isSeenToOtherSenior")
    public int isSeenToOtherSenior;

    /**
     * 隐私保护
     */
    @JSONField(name = "staffPrivacyType")
    public int staffPrivacyType;

    /**
     * 企业水印设置
     */
    @JSONField(name = "isDisplayWatermark")
    public int isDisplayWatermark;

    /**
     * 员工扩展字段
     */
    @JSONField(name = "staffExtendsInfoList")
    public ArrayList<StaffExtendsInfo> staffExtendsInfoList;

    /**
     * 0普通；1高管；2大客户
     */
    @JSONField(name = "isAttnRole")
    public int isAttnRole;


    /**
     * The JSON key differs from the field name, so renaming the field alone does not change which
     * payload entry fills it.
     */
    @JSONField(name = "linkURLList")
    public ArrayList<BusinessLinkURL> linkURL;


    /**
     * 常用证件
     */
    @JSONField(name = "comIdentityCardInfoTos")
    public ArrayList<IdentityCardInfoTo> comIdentityCardInfoTos = new ArrayList<IdentityCardInfoTo>();


    /**
     * Only six fields have getters. The rest are read as public fields.
     */
    public String getEnterpriseNum() {
        return enterpriseNum;
    }

    public String gettMCNumber() {
        return tMCNumber;
    }

    public String getStaffNO() {
        return staffNO;
    }

    public String gettMCName() {
        return tMCName;
    }

    public List<DeptInfoTo> getDeptInfoList() {
        return deptInfoList;
    }

    public String getEntName() {
        return entName;
    }


}

/*
 * Carries one enterprise-and-TMC entry for a user: identity and display strings, several status
 * flags, and two nested lists, one of LinkURLList and one of DeptInfoList entries. UserInfoBo
 * keeps a list of these, so one user can appear under several enterprises with different roles,
 * links and departments. Every accessor reads or writes its field directly, with no validation and
 * no derived values, so the values are only as consistent as whatever filled them in.
 */
package com.lanvedor.business.response.model.unionlogin;

import java.util.List;

public class EntAndTmcShortInfoList {


    /**
     * TMC编号
     */
    private String tMCNumber;


    /**
     * TMC名称
     */
    private String tMCName;


    /**
     * 企业编号
     */
    private String enterpriseNum;


    /**
     * 企业全称
     */
    private String entName;


    /**
     * 企业简称
     */
    private String entShortName;


    /**
     * TMC客户热线
     */
    private String tMCCusSerHot;


    /**
     * Logo附件地址
     */
    private String logoFileAddress;


    /**
     * 根部门编号
     */
    private String rootNO;


    /**
     * 员工编号
     */
    private String staffNO;


    /**
     * 员工名称
     */
    private String staffName;


    /**
     * 是否管理员
     */
    private String isAdmin;


    /**
     * 是否总管理员
     */
    private String isMainAdmin;


    /**
     * 是否高管
     */
    private int isSeniorExecutive;


    /**
     * 是否让其他企业高管可见
     */
    private int isSeenToOtherSenior;


    /**
     * 员工隐私属性
     */
    private int staffPrivacyType;


    /**
     * 是否需要显示水印
     */
    private int isDisplayWatermark;


    /**
     * 链接地址
     */
    private List<LinkURLList> linkURLList;


    /**
     * 是否配置审批角色
     */
    private int isAttnRole;


    /**
     * 用户所属多个部门信息
     */
    private List<DeptInfoList> deptInfoList;


    /**
     * Bean introspection derives the property name TMCNumber from this accessor, because a name
     * whose first two letters are capitals is not lower-cased, so it differs from the field name
     * tMCNumber; the same holds for TMCName and TMCCusSerHot.
     */
    public void setTMCNumber(String tMCNumber) {
        this.tMCNumber = tMCNumber;
    }

    public String getTMCNumber() {
        return this.tMCNumber;
    }

    public void setTMCName(String tMCName) {
        this.tMCName = tMCName;
    }

    public String getTMCName() {
        return this.tMCName;
    }

    public void setEnterpriseNum(String enterpriseNum) {
        this.enterpriseNum = enterpriseNum;
    }

    public String getEnterpriseNum() {
        return this.enterpriseNum;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getEntName() {
        return this.entName;
    }

    public void setEntShortName(String entShortName) {
        this.entShortName = entShortName;
    }

    public String getEntShortName() {
        return this.entShortName;
    }

    public void setTMCCusSerHot(String tMCCusSerHot) {
        this.tMCCusSerHot = tMCCusSerHot;
    }

    public String getTMCCusSerHot() {
        return this.tMCCusSerHot;
    }

    public void setLogoFileAddress(String logoFileAddress) {
        this.logoFileAddress = logoFileAddress;
    }

    public String getLogoFileAddress() {
        return this.logoFileAddress;
    }

    public void setRootNO(String rootNO) {
        this.rootNO = rootNO;
    }

    public String getRootNO() {
        return this.rootNO;
    }

    public void setStaffNO(String staffNO) {
        this.staffNO = staffNO;
    }

    public String getStaffNO() {
        return this.staffNO;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getStaffName() {
        return this.staffName;
    }

    /**
     * isAdmin and isMainAdmin are held as strings, whereas isSeniorExecutive, isSeenToOtherSenior,
     * isDisplayWatermark and isAttnRole are ints, so callers must compare each flag by its own
     * type.
     */
    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getIsAdmin() {
        return this.isAdmin;
    }

    public void setIsMainAdmin(String isMainAdmin) {
        this.isMainAdmin = isMainAdmin;
    }

    public String getIsMainAdmin() {
        return this.isMainAdmin;
    }

    /**
     * The int flags and staffPrivacyType read 0 when never set, so a missing value cannot be told
     * apart from an explicit 0.
     */
    public void setIsSeniorExecutive(int isSeniorExecutive) {
        this.isSeniorExecutive = isSeniorExecutive;
    }

    public int getIsSeniorExecutive() {
        return this.isSeniorExecutive;
    }

    public void setIsSeenToOtherSenior(int isSeenToOtherSenior) {
        this.isSeenToOtherSenior = isSeenToOtherSenior;
    }

    public int getIsSeenToOtherSenior() {
        return this.isSeenToOtherSenior;
    }

    public void setStaffPrivacyType(int staffPrivacyType) {
        this.staffPrivacyType = staffPrivacyType;
    }

    public int getStaffPrivacyType() {
        return this.staffPrivacyType;
    }

    public void setIsDisplayWatermark(int isDisplayWatermark) {
        this.isDisplayWatermark = isDisplayWatermark;
    }

    public int getIsDisplayWatermark() {
        return this.isDisplayWatermark;
    }

    /**
     * The list reference is stored as given, not copied, so later changes to the caller's list, or
     * to the list returned by the getter, show up in this object; null is stored as it is.
     */
    public void setLinkURLList(List<LinkURLList> linkURLList) {
        this.linkURLList = linkURLList;
    }

    public List<LinkURLList> getLinkURLList() {
        return this.linkURLList;
    }

    public void setIsAttnRole(int isAttnRole) {
        this.isAttnRole = isAttnRole;
    }

    public int getIsAttnRole() {
        return this.isAttnRole;
    }

    /**
     * Like linkURLList, this keeps the caller's list reference itself; each DeptInfoList in it is
     * one department and position that the staff member holds in this enterprise.
     */
    public void setDeptInfoList(List<DeptInfoList> deptInfoList) {
        this.deptInfoList = deptInfoList;
    }

    public List<DeptInfoList> getDeptInfoList() {
        return this.deptInfoList;
    }

}

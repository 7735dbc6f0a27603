/*
 * Holds the header data of one travel application as a mutable, serializable bean. Each private
 * field has a setter that stores its argument unchanged and a getter that returns it, with no
 * validation, defaults or cross-field logic. Text values stay String, flags, counts and amounts
 * stay int, and bizTime is a long, so callers may fill an instance through the setters in any
 * order and read it back through the getters. A field that is never set keeps its Java default:
 * null for a String and 0 for an int or long.
 */
package com.na517.approval.data.res;

import java.io.Serializable;

/**
 * 出差申请单基础数据
 */
public class ApplicationTravelBase implements Serializable {

    /**
     * No field is transient, so standard Java serialization writes every field, including those
     * left at their defaults. The class declares no serialVersionUID, so the JVM derives one from
     * the class structure, and adding, removing or retyping a member changes that identifier for
     * already serialized data.
     */
    private String applicationID;

    private String applyTitle;

    private String applyLevelOne;

    private String applyLevelOneNo;

    private String applyReason;

    private String applyOutLine;

    /**
     * The travellers are held as a single String, not a collection. Nothing here splits it or
     * checks that it lines up with travellerNames, so its layout is whatever the setter received.
     */
    private String travellerIDs;

    private String travellerNames;

    /**
     * Begin and end times are kept as text and never parsed, so no format is checked and nothing
     * ensures that beginTime comes before endTime.
     */
    private String beginTime;

    private String endTime;

    /**
     * An int, so a budget that was never set reads as 0 and cannot be told apart from an explicit
     * zero. Amounts above Integer.MAX_VALUE cannot be held.
     */
    private int tripBudgetMoney;

    private String thirdApplyID;

    /**
     * The four isSync values are ints, not booleans, so any int is accepted as given and an unset
     * one reads 0.
     */
    private int isSyncCostCenter;

    private int isSyncAccount;

    private int isSyncStandard;

    private int isSyncStaff;

    private String submitStaffID;

    private String submitStaffName;

    private String submitDepartmentId;

    private String submitDepartmentName;

    private String applicantID;

    private String applicantName;

    private String applicantDepartmentId;

    private String applicantDepartmentName;

    private String travelType;

    private String travelProject;

    private String companyID;

    private String companyName;

    /**
     * tMCNumber and tmcnumber, and likewise tMCName and tmcname, are separate fields with separate
     * accessor pairs. Writing one leaves the other untouched, so a caller must read the same one
     * it set. Under JavaBeans naming, getTMCNumber and getTmcnumber expose distinct properties,
     * TMCNumber and tmcnumber.
     */
    private String tMCNumber;

    private String tMCName;

    /**
     * Stored as given. Nothing in this class hides, filters or clears an instance because of this
     * value.
     */
    private int isDelete;

    /**
     * canBookTime and its text counterpart canBookTimeDesc are set independently, so nothing keeps
     * the number and its description consistent.
     */
    private int canBookTime;

    /**
     * The business type code and applicationBusinessTypeName are separate values. Changing the
     * code does not update the name.
     */
    private int applicationBusinessType;

    private String applicationBusinessTypeName;

    /**
     * The four use counts are independent ints with no lower or upper bound checked. A negative
     * value such as -1 is stored and returned unchanged.
     */
    private int jpUseCount;

    private int jdUseCount;

    private int tranUseCount;

    private int carUseCount;

    private String tmcnumber;

    /**
     * bookPriceLimit and bookPriceLimitDesc, like the canBookTime pair, are set separately with no
     * consistency check between them.
     */
    private int bookPriceLimit;

    private String bookPriceLimitDesc;

    private String canBookTimeDesc;

    private String tmcname;

    /**
     * The only long field. It defaults to 0 when unset, and this class fixes no unit for it.
     */
    private long bizTime;

    /**
     * Only stored and returned. equals and hashCode are not overridden, so this value plays no
     * part in comparing or hashing instances, which fall back to object identity.
     */
    private String hashKey;

    /**
     * Each setter assigns its argument directly, null included. Because String is immutable, a
     * stored text value cannot change afterwards through the caller's reference.
     */
    public void setApplicationID(String applicationID) {
        this.applicationID = applicationID;
    }

    public String getApplicationID() {
        return applicationID;
    }

    public void setApplyTitle(String applyTitle) {
        this.applyTitle = applyTitle;
    }

    public String getApplyTitle() {
        return applyTitle;
    }

    public void setApplyLevelOne(String applyLevelOne) {
        this.applyLevelOne = applyLevelOne;
    }

    public String getApplyLevelOne() {
        return applyLevelOne;
    }

    public void setApplyLevelOneNo(String applyLevelOneNo) {
        this.applyLevelOneNo = applyLevelOneNo;
    }

    public String getApplyLevelOneNo() {
        return applyLevelOneNo;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public String getApplyReason() {
        return applyReason;
    }

    public void setApplyOutLine(String applyOutLine) {
        this.applyOutLine = applyOutLine;
    }

    public String getApplyOutLine() {
        return applyOutLine;
    }

    public void setTravellerIDs(String travellerIDs) {
        this.travellerIDs = travellerIDs;
    }

    public String getTravellerIDs() {
        return travellerIDs;
    }

    public void setTravellerNames(String travellerNames) {
        this.travellerNames = travellerNames;
    }

    public String getTravellerNames() {
        return travellerNames;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setTripBudgetMoney(int tripBudgetMoney) {
        this.tripBudgetMoney = tripBudgetMoney;
    }

    public int getTripBudgetMoney() {
        return tripBudgetMoney;
    }

    public void setThirdApplyID(String thirdApplyID) {
        this.thirdApplyID = thirdApplyID;
    }

    public String getThirdApplyID() {
        return thirdApplyID;
    }

    public void setIsSyncCostCenter(int isSyncCostCenter) {
        this.isSyncCostCenter = isSyncCostCenter;
    }

    public int getIsSyncCostCenter() {
        return isSyncCostCenter;
    }

    public void setIsSyncAccount(int isSyncAccount) {
        this.isSyncAccount = isSyncAccount;
    }

    public int getIsSyncAccount() {
        return isSyncAccount;
    }

    public void setIsSyncStandard(int isSyncStandard) {
        this.isSyncStandard = isSyncStandard;
    }

    public int getIsSyncStandard() {
        return isSyncStandard;
    }

    public void setIsSyncStaff(int isSyncStaff) {
        this.isSyncStaff = isSyncStaff;
    }

    public int getIsSyncStaff() {
        return isSyncStaff;
    }

    public void setSubmitStaffID(String submitStaffID) {
        this.submitStaffID = submitStaffID;
    }

    public String getSubmitStaffID() {
        return submitStaffID;
    }

    public void setSubmitStaffName(String submitStaffName) {
        this.submitStaffName = submitStaffName;
    }

    public String getSubmitStaffName() {
        return submitStaffName;
    }

    public void setSubmitDepartmentId(String submitDepartmentId) {
        this.submitDepartmentId = submitDepartmentId;
    }

    public String getSubmitDepartmentId() {
        return submitDepartmentId;
    }

    public void setSubmitDepartmentName(String submitDepartmentName) {
        this.submitDepartmentName = submitDepartmentName;
    }

    public String getSubmitDepartmentName() {
        return submitDepartmentName;
    }

    public void setApplicantID(String applicantID) {
        this.applicantID = applicantID;
    }

    public String getApplicantID() {
        return applicantID;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantDepartmentId(String applicantDepartmentId) {
        this.applicantDepartmentId = applicantDepartmentId;
    }

    public String getApplicantDepartmentId() {
        return applicantDepartmentId;
    }

    public void setApplicantDepartmentName(String applicantDepartmentName) {
        this.applicantDepartmentName = applicantDepartmentName;
    }

    public String getApplicantDepartmentName() {
        return applicantDepartmentName;
    }

    public void setTravelType(String travelType) {
        this.travelType = travelType;
    }

    public String getTravelType() {
        return travelType;
    }

    public void setTravelProject(String travelProject) {
        this.travelProject = travelProject;
    }

    public String getTravelProject() {
        return travelProject;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setTMCNumber(String tMCNumber) {
        this.tMCNumber = tMCNumber;
    }

    public String getTMCNumber() {
        return tMCNumber;
    }

    public void setTMCName(String tMCName) {
        this.tMCName = tMCName;
    }

    public String getTMCName() {
        return tMCName;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setCanBookTime(int canBookTime) {
        this.canBookTime = canBookTime;
    }

    public int getCanBookTime() {
        return canBookTime;
    }

    public void setApplicationBusinessType(int applicationBusinessType) {
        this.applicationBusinessType = applicationBusinessType;
    }

    public int getApplicationBusinessType() {
        return applicationBusinessType;
    }

    public void setApplicationBusinessTypeName(String applicationBusinessTypeName) {
        this.applicationBusinessTypeName = applicationBusinessTypeName;
    }

    public String getApplicationBusinessTypeName() {
        return applicationBusinessTypeName;
    }

    public void setJpUseCount(int jpUseCount) {
        this.jpUseCount = jpUseCount;
    }

    public int getJpUseCount() {
        return jpUseCount;
    }

    public void setJdUseCount(int jdUseCount) {
        this.jdUseCount = jdUseCount;
    }

    public int getJdUseCount() {
        return jdUseCount;
    }

    public void setTranUseCount(int tranUseCount) {
        this.tranUseCount = tranUseCount;
    }

    public int getTranUseCount() {
        return tranUseCount;
    }

    public void setCarUseCount(int carUseCount) {
        this.carUseCount = carUseCount;
    }

    public int getCarUseCount() {
        return carUseCount;
    }

    public void setTmcnumber(String tmcnumber) {
        this.tmcnumber = tmcnumber;
    }

    public String getTmcnumber() {
        return tmcnumber;
    }

    public void setBookPriceLimit(int bookPriceLimit) {
        this.bookPriceLimit = bookPriceLimit;
    }

    public int getBookPriceLimit() {
        return bookPriceLimit;
    }

    public void setBookPriceLimitDesc(String bookPriceLimitDesc) {
        this.bookPriceLimitDesc = bookPriceLimitDesc;
    }

    public String getBookPriceLimitDesc() {
        return bookPriceLimitDesc;
    }

    public void setCanBookTimeDesc(String canBookTimeDesc) {
        this.canBookTimeDesc = canBookTimeDesc;
    }

    public String getCanBookTimeDesc() {
        return canBookTimeDesc;
    }

    public void setTmcname(String tmcname) {
        this.tmcname = tmcname;
    }

    public String getTmcname() {
        return tmcname;
    }

    public void setBizTime(long bizTime) {
        this.bizTime = bizTime;
    }

    public long getBizTime() {
        return bizTime;
    }

    public void setHashKey(String hashKey) {
        this.hashKey = hashKey;
    }

    /**
     * Returns whatever was last set, or null if setHashKey was never called.
     */
    public String getHashKey() {
        return hashKey;
    }

}

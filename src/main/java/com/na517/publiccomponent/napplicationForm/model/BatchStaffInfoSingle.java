/*
 * Holds one staff record of a batch as mutable fields. Each getter or setter reads or writes only
 * its own field, with no validation or conversion. Codes and their *Name display fields, such as
 * jobType and jobTypeName, are stored separately, so a caller that changes a code must also set
 * its name. Nested data sits in a BankInfo object, a list of IdentityCardInfo and a list of
 * DeptUserPositionMappingList, each kept by reference. No call order is needed; an unset number
 * reads 0 and an unset object or list reads null.
 */
package com.na517.publiccomponent.napplicationForm.model;

import java.util.List;

/**
 * Silences unused-member warnings from tools that honor this token; it has no effect at run time.
 */
@SuppressWarnings("unused")
public class BatchStaffInfoSingle {

    /**
     * keyID, staffNO, empID and userNO are independent Strings; none is filled from another, so
     * any link between them must be set by the caller.
     */
    private String keyID;
    private String companyNO;
    private String companyName;
    private String staffNO;
    private String aliasName;
    private String aliasNamePY;
    private String name;
    private String namePY;
    private String cardNum;
    /**
     * gender, jobType and maritalStatus are int codes with no range check; an unset field reads 0,
     * the same as an explicitly stored 0.
     */
    private int gender;
    private int jobType;
    /**
     * jobTypeName is not derived from jobType; the two can disagree if only one of them is set.
     */
    private String jobTypeName;
    private String nationality;
    private String englishName;
    /**
     * birthDay, entryDate, conversionDate and graduatedDate are plain text; no date format is
     * parsed or checked here.
     */
    private String birthDay;
    private String nation;
    private int maritalStatus;
    private String maritalStatusName;
    private String nativePlace;
    /**
     * phone, loginPhone and entPhone are three separate values, and this class never combines
     * phoneStateCode or phoneCountry with phone.
     */
    private String phone;
    private String phoneStateCode;
    private String phoneCountry;
    private String loginPhone;
    private String email;
    private String wecatNo;
    private String entWeChatUserNo;
    private String entryDate;
    private String conversionDate;
    private String empID;
    private String empAccount;
    /**
     * Stored and returned exactly as passed; the getter hands back the same String.
     */
    private String empPassword;
    private String major;
    private String graduatedDate;
    private String photoUrl;
    private int empStatus;
    private String empStatusName;
    private String salaryStandardMark;
    private String bankCardNO;
    private String bankCardName;
    /**
     * hireTime, internshipTime and trialTime are longs whose unit this class does not define; each
     * reads 0 until set.
     */
    private long hireTime;
    private long internshipTime;
    private long trialTime;
    private int salaryType;//薪资类型
    /**
     * Kept apart from staffBankInfo; setting the BankInfo object does not fill bankCardNO,
     * bankCardName or this expiry value.
     */
    private long bankCardExpiratTime;
    /**
     * isDelete and the later isDel are two distinct fields; writing one leaves the other
     * unchanged.
     */
    private int isDelete;
    private long modifyTime;
    private String modifyUser;
    private int openType;//开放集团标识
    /**
     * An int with no range check that reads 0 when unset.
     */
    private int phonePackageStandard;
    private String userNO;//开放集团员工ID
    private int isOpenOthers;//是否允许被集团其他公司查阅
    /**
     * isOpen and isOpenName are set independently; isOpenName is not derived from isOpen.
     */
    private int isOpen;
    private String isOpenName;
    /**
     * isSeniorExecutive and isSeenToOtherSenior are int flags with no check on their values.
     */
    private int isSeniorExecutive;
    private int isSeenToOtherSenior;

    private int isAttnRole; // 1标识考勤管理员

    public String getLoginPhone() {
        return loginPhone;
    }

    public void setLoginPhone(String loginPhone) {
        this.loginPhone = loginPhone;
    }

    /**
     * Declared among the accessors; its position has no effect, because an instance field can be
     * used anywhere in the class body.
     */
    private BankInfo staffBankInfo;

    /**
     * Returns null until setStaffBankInfo is called.
     */
    public BankInfo getStaffBankInfo() {
        return staffBankInfo;
    }

    /**
     * Stores the given reference, not a copy, so later changes to that BankInfo object show up
     * through getStaffBankInfo.
     */
    public void setStaffBankInfo(BankInfo staffBankInfo) {
        this.staffBankInfo = staffBankInfo;
    }

    /**
     * Any int is accepted; the meaning noted on the field is not enforced.
     */
    public void setIsOpenOthers(int isOpenOthers) {
        this.isOpenOthers = isOpenOthers;
    }

    public int getIsOpenOthers() {
        return isOpenOthers;
    }

    public void setKeyID(String keyID) {
        this.keyID = keyID;
    }
    public String getKeyID() {
        return keyID;
    }

    public void setCompanyNO(String companyNO) {
        this.companyNO = companyNO;
    }
    public String getCompanyNO() {
        return companyNO;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
    public String getCompanyName() {
        return companyName;
    }

    public void setStaffNO(String staffNO) {
        this.staffNO = staffNO;
    }
    public String getStaffNO() {
        return staffNO;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }
    public String getAliasName() {
        return aliasName;
    }

    public void setAliasNamePY(String aliasNamePY) {
        this.aliasNamePY = aliasNamePY;
    }
    public String getAliasNamePY() {
        return aliasNamePY;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }

    public void setNamePY(String namePY) {
        this.namePY = namePY;
    }
    public String getNamePY() {
        return namePY;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }
    public String getCardNum() {
        return cardNum;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
    public int getGender() {
        return gender;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    public int getJobType() {
        return jobType;
    }

    public void setJobTypeName(String jobTypeName) {
        this.jobTypeName = jobTypeName;
    }
    public String getJobTypeName() {
        return jobTypeName;
    }

    public void setEmpID(String empID) {
        this.empID = empID;
    }

    public String getEmpID() {
        return empID;
    }

    public void setEmpAccount(String empAccount) {
        this.empAccount = empAccount;
    }

    public String getEmpAccount() {
        return empAccount;
    }

    public void setEmpPassword(String empPassword) {
        this.empPassword = empPassword;
    }

    public String getEmpPassword() {
        return empPassword;
    }

    public void setHighDegreeNO(int highDegreeNO) {
        this.highDegreeNO = highDegreeNO;
    }

    public int getHighDegreeNO() {
        return highDegreeNO;
    }

    public void setHighDegreeName(String highDegreeName) {
        this.highDegreeName = highDegreeName;
    }

    public String getHighDegreeName() {
        return highDegreeName;
    }

    public void setMajor(String major) {
        this.major = major;
    }
    public String getMajor() {
        return major;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }
    public String getEntryDate() {
        return entryDate;
    }

    public void setGraduatedSchool(String graduatedSchool) {
        this.graduatedSchool = graduatedSchool;
    }

    public String getGraduatedSchool() {
        return graduatedSchool;
    }

    public void setGraduatedDate(String graduatedDate) {
        this.graduatedDate = graduatedDate;
    }

    public String getGraduatedDate() {
        return graduatedDate;
    }

    public void setWorkAge(int workAge) {
        this.workAge = workAge;
    }

    public int getWorkAge() {
        return workAge;
    }

    /**
     * Writes only maritalStatus; maritalStatusName keeps whatever it held before.
     */
    public void setMaritalStatus(int maritalStatus) {
        this.maritalStatus = maritalStatus;
    }
    public int getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatusName(String maritalStatusName) {
        this.maritalStatusName = maritalStatusName;
    }
    public String getMaritalStatusName() {
        return maritalStatusName;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }
    public String getNativePlace() {
        return nativePlace;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
    public String getPhone() {
        return phone;
    }

    public void setPhoneStateCode(String phoneStateCode) {
        this.phoneStateCode = phoneStateCode;
    }
    public String getPhoneStateCode() {
        return phoneStateCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }
    public String getEmail() {
        return email;
    }

    public void setWecatNo(String wecatNo) {
        this.wecatNo = wecatNo;
    }
    public String getWecatNo() {
        return wecatNo;
    }

    public void setEntWeChatUserNo(String entWeChatUserNo) {
        this.entWeChatUserNo = entWeChatUserNo;
    }
    public String getEntWeChatUserNo() {
        return entWeChatUserNo;
    }

    /**
     * Writes only empStatus; empStatusName is left as it was.
     */
    public void setEmpStatus(int empStatus) {
        this.empStatus = empStatus;
    }
    public int getEmpStatus() {
        return empStatus;
    }

    public void setEmpStatusName(String empStatusName) {
        this.empStatusName = empStatusName;
    }
    public String getEmpStatusName() {
        return empStatusName;
    }

    public void setPhoneCountry(String phoneCountry) {
        this.phoneCountry = phoneCountry;
    }
    public String getPhoneCountry() {
        return phoneCountry;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }
    public String getDepartureDate() {
        return departureDate;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setSalaryStandardMark(String salaryStandardMark) {
        this.salaryStandardMark = salaryStandardMark;
    }
    public String getSalaryStandardMark() {
        return salaryStandardMark;
    }

    /**
     * Accepts any long, including negative values; nothing here compares hireTime with entryDate.
     */
    public void setHireTime(long hireTime) {
        this.hireTime = hireTime;
    }
    public long getHireTime() {
        return hireTime;
    }

    public void setInternshipTime(long internshipTime) {
        this.internshipTime = internshipTime;
    }
    public long getInternshipTime() {
        return internshipTime;
    }

    public void setTrialTime(long trialTime) {
        this.trialTime = trialTime;
    }
    public long getTrialTime() {
        return trialTime;
    }

    public void setSalaryType(int salaryType) {
        this.salaryType = salaryType;
    }
    public int getSalaryType() {
        return salaryType;
    }

    /**
     * Only writes isDelete; isDel keeps its own value.
     */
    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }
    public int getIsDelete() {
        return isDelete;
    }

    /**
     * No other setter updates modifyTime or modifyUser, so a caller that edits fields must set
     * them itself.
     */
    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }
    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyUser(String modifyUser) {
        this.modifyUser = modifyUser;
    }
    public String getModifyUser() {
        return modifyUser;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }
    public String getNationality() {
        return nationality;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }
    public String getEnglishName() {
        return englishName;
    }

    /**
     * Held as plain text exactly as given.
     */
    public void setBankCardNO(String bankCardNO) {
        this.bankCardNO = bankCardNO;
    }
    public String getBankCardNO() {
        return bankCardNO;
    }

    public void setBankCardName(String bankCardName) {
        this.bankCardName = bankCardName;
    }

    public String getBankCardName() {
        return bankCardName;
    }

    public void setIsAttnRole(int isAttnRole) {
        this.isAttnRole = isAttnRole;
    }
    public int getIsAttnRole() {
        return isAttnRole;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }
    public int getOpenType() {
        return openType;
    }

    public void setUserNO(String userNO) {
        this.userNO = userNO;
    }
    public String getUserNO() {
        return userNO;
    }

    public void setBankCardExpiratTime(long bankCardExpiratTime) {
        this.bankCardExpiratTime = bankCardExpiratTime;
    }
    public long getBankCardExpiratTime() {
        return bankCardExpiratTime;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }
    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpenName(String isOpenName) {
        this.isOpenName = isOpenName;
    }
    public String getIsOpenName() {
        return isOpenName;
    }

    public void setConversionDate(String conversionDate) {
        this.conversionDate = conversionDate;
    }
    public String getConversionDate() {
        return conversionDate;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }
    public String getBirthDay() {
        return birthDay;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }
    public String getNation() {
        return nation;
    }

    public void setIsSeniorExecutive(int isSeniorExecutive) {
        this.isSeniorExecutive = isSeniorExecutive;
    }
    public int getIsSeniorExecutive() {
        return isSeniorExecutive;
    }

    public void setIsSeenToOtherSenior(int isSeenToOtherSenior) {
        this.isSeenToOtherSenior = isSeenToOtherSenior;
    }
    public int getIsSeenToOtherSenior() {
        return isSeenToOtherSenior;
    }

    public void setPhonePackageStandard(int phonePackageStandard) {
        this.phonePackageStandard = phonePackageStandard;
    }

    public int getPhonePackageStandard() {
        return phonePackageStandard;
    }


    // 证件信息列表
    private List<IdentityCardInfo> identityCardInfos;

    /**
     * Keeps the passed list itself, not a copy; adding to or clearing the caller's list changes
     * what getIdentityCardInfos returns.
     */
    public void setIdentityCardInfos(List<IdentityCardInfo> identityCardInfos) {
        this.identityCardInfos = identityCardInfos;
    }

    /**
     * Returns null if the setter was never called, so a caller iterating it must check for null
     * first.
     */
    public List<IdentityCardInfo> getIdentityCardInfos() {
        return identityCardInfos;
    }

    /**
     * Writes only isDel, which is separate from isDelete.
     */
    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }
    public int getIsDel() {
        return isDel;
    }


    /**
     * sno is an int that reads 0 until set; nothing in this class assigns it automatically.
     */
    private int sno;
    private int isDel;

    /**
     * outRegNo and regNo, and outCompanyID and outCompanySubID, are stored as given, with no link
     * kept between them.
     */
    private String outRegNo;
    private String regNo;
    private String regName;
    private String outCompanyID;
    private String outCompanySubID;
    /**
     * multiDeptNO and multiDeptName are single Strings held apart from
     * deptUserPositionMappingList; changing that list does not update them.
     */
    private String multiDeptNO;
    private String multiDeptName;
    /**
     * staffLabel and staffLabelName are set independently, like the other code and name pairs.
     */
    private int staffLabel;
    private String staffLabelName;

    public void setSno(int sno) {
        this.sno = sno;
    }

    public int getSno() {
        return sno;
    }

    public void setOutRegNo(String outRegNo) {
        this.outRegNo = outRegNo;
    }

    public String getOutRegNo() {
        return outRegNo;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public String getRegNo() {
        return regNo;
    }

    public void setRegName(String regName) {
        this.regName = regName;
    }

    public String getRegName() {
        return regName;
    }

    public void setOutCompanyID(String outCompanyID) {
        this.outCompanyID = outCompanyID;
    }

    public String getOutCompanyID() {
        return outCompanyID;
    }

    public void setOutCompanySubID(String outCompanySubID) {
        this.outCompanySubID = outCompanySubID;
    }

    public String getOutCompanySubID() {
        return outCompanySubID;
    }

    public void setMultiDeptNO(String multiDeptNO) {
        this.multiDeptNO = multiDeptNO;
    }

    public String getMultiDeptNO() {
        return multiDeptNO;
    }

    public void setMultiDeptName(String multiDeptName) {
        this.multiDeptName = multiDeptName;
    }

    public String getMultiDeptName() {
        return multiDeptName;
    }

    public void setStaffLabel(int staffLabel) {
        this.staffLabel = staffLabel;
    }

    public int getStaffLabel() {
        return staffLabel;
    }

    public void setStaffLabelName(String staffLabelName) {
        this.staffLabelName = staffLabelName;
    }

    public String getStaffLabelName() {
        return staffLabelName;
    }

    /**
     * highDegreeNO, highDegreeName, graduatedSchool, workAge and departureDate are declared after
     * the accessors that use them, which Java allows for instance fields; they behave like the
     * fields above.
     */
    private int highDegreeNO;
    private String highDegreeName;
    private String graduatedSchool;
    private int workAge;
    private String departureDate;

    private int isVisible;//0员工可被搜索 1员工不可被搜索

    /**
     * Any int is stored; only 0 and 1 have the meaning given on the field.
     */
    public void setIsVisible(int isVisible) {
        this.isVisible = isVisible;
    }

    public int getIsVisible() {
        return isVisible;
    }

    public void setEntPhone(String entPhone) {
        this.entPhone = entPhone;
    }

    public String getEntPhone() {
        return entPhone;
    }

    private String entPhone;

    /**
     * staffExtendInfo1 and staffExtendInfo2 are free text with no format imposed here.
     */
    public void setStaffExtendInfo1(String staffExtendInfo1) {
        this.staffExtendInfo1 = staffExtendInfo1;
    }

    public String getStaffExtendInfo1() {
        return staffExtendInfo1;
    }

    public void setStaffExtendInfo2(String staffExtendInfo2) {
        this.staffExtendInfo2 = staffExtendInfo2;
    }

    public String getStaffExtendInfo2() {
        return staffExtendInfo2;
    }

    private String staffExtendInfo1;
    private String staffExtendInfo2;

    /**
     * Unlike the int flags, isAdmin is a String, so a check for admin must compare text, e.g.
     * "1".equals(getIsAdmin()), and it returns null when unset.
     */
    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getIsAdmin() {
        return isAdmin;
    }

    /**
     * isMainAdmin is set independently of isAdmin; storing "1" here does not change isAdmin.
     */
    public void setIsMainAdmin(String isMainAdmin) {
        this.isMainAdmin = isMainAdmin;
    }

    public String getIsMainAdmin() {
        return isMainAdmin;
    }

    // 是否是管理员（0=否；1=是）
    private String isAdmin;
    // 是否是超级管理员（0=否；1=是）
    private String isMainAdmin;

    /**
     * Stores the list reference as passed; changes to that list are seen through the getter, which
     * returns null if this was never called.
     */
    public void setDeptUserPositionMappingList(List<DeptUserPositionMappingList> deptUserPositionMappingList) {
        this.deptUserPositionMappingList = deptUserPositionMappingList;
    }

    public List<DeptUserPositionMappingList> getDeptUserPositionMappingList() {
        return deptUserPositionMappingList;
    }

    private List<DeptUserPositionMappingList> deptUserPositionMappingList;

    /**
     * hashKey is kept as given; no method here computes it from the other fields.
     */
    public void setHashKey(String hashKey) {
        this.hashKey = hashKey;
    }

    public String getHashKey() {
        return hashKey;
    }

    private String hashKey;

    /**
     * bizTime is a long with no unit defined here, and it reads 0 until set.
     */
    public void setBizTime(long bizTime) {
        this.bizTime = bizTime;
    }

    public long getBizTime() {
        return bizTime;
    }

    private long bizTime;
}

/*
 * Holds one link between a user, a department and a position as mutable fields, with one plain
 * getter and setter each. BatchStaffInfoSingle uses it as the element type of its
 * deptUserPositionMappingList. Setters store values as given without checks. Display fields such
 * as isDeptManagerDesc and stateName are not derived from their codes. It implements Serializable
 * and holds only Strings and primitives, so default Java serialization covers every field; unset
 * numbers read 0 and unset Strings read null.
 */
package com.na517.publiccomponent.napplicationForm.model;

import java.io.Serializable;

public class DeptUserPositionMappingList implements Serializable {
    /**
     * Although keyID and deptNO together form the key, equals and hashCode are inherited from
     * Object, so two objects with the same pair still count as different in a set or as map keys.
     */
    private String keyID;//双主键1
    private String deptNO;//双主键2
    private String deptName;
    /**
     * userNO, staffNO, name and staffName are independent; the class keeps no link between them.
     */
    private String userNO;
    private String name;
    private int isDeptManager;//是否是部门经理(取值：0或1。0：不是；1：是)
    private String isDeptManagerDesc;//是部门经理的描述（显示：非经理、经理）
    private int deptManGrade;//部门经理级别（0无经理级别，“1”经理，“2”副经理，“3”主管）
    private String companyNO;
    private String companyName;
    /**
     * majorPositionNO and positionNO are two separate fields; setting one does not fill the other.
     */
    private String majorPositionNO;
    private String majorPositionName;
    private String positionNO;
    private String positionName;
    /**
     * rootNO and rootName are stored independently of deptNO and companyNO.
     */
    private String rootNO;
    private String rootName;
    private String staffNO;
    private String staffName;
    /**
     * state and stateName are a code and its text, set separately.
     */
    private int state;
    private String stateName;
    private String description;
    /**
     * addTime, modifyTime and bizTime are longs with no unit defined here; each reads 0 until set.
     */
    private long addTime;

    private long modifyTime;
    private String modifyUser;
    /**
     * An int flag with no check that reads 0 when unset.
     */
    private int isDelete;
    private String hashKey;//哈希码
    private long bizTime;//业务时间

    public void setKeyID(String keyID) {
        this.keyID = keyID;
    }
    public String getKeyID() {
        return keyID;
    }

    public void setDeptNO(String deptNO) {
        this.deptNO = deptNO;
    }
    public String getDeptNO() {
        return deptNO;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
    public String getDeptName() {
        return deptName;
    }

    public void setUserNO(String userNO) {
        this.userNO = userNO;
    }
    public String getUserNO() {
        return userNO;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }

    /**
     * Any int is stored; values other than 0 and 1 are not rejected, and isDeptManagerDesc is left
     * unchanged.
     */
    public void setIsDeptManager(int isDeptManager) {
        this.isDeptManager = isDeptManager;
    }
    public int getIsDeptManager() {
        return isDeptManager;
    }

    public void setIsDeptManagerDesc(String isDeptManagerDesc) {
        this.isDeptManagerDesc = isDeptManagerDesc;
    }
    public String getIsDeptManagerDesc() {
        return isDeptManagerDesc;
    }

    /**
     * No range check: a value outside 0 to 3, such as 7, is kept as is.
     */
    public void setDeptManGrade(int deptManGrade) {
        this.deptManGrade = deptManGrade;
    }
    public int getDeptManGrade() {
        return deptManGrade;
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

    public void setMajorPositionNO(String majorPositionNO) {
        this.majorPositionNO = majorPositionNO;
    }
    public String getMajorPositionNO() {
        return majorPositionNO;
    }

    public void setMajorPositionName(String majorPositionName) {
        this.majorPositionName = majorPositionName;
    }
    public String getMajorPositionName() {
        return majorPositionName;
    }

    public void setPositionNO(String positionNO) {
        this.positionNO = positionNO;
    }
    public String getPositionNO() {
        return positionNO;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }
    public String getPositionName() {
        return positionName;
    }

    public void setRootNO(String rootNO) {
        this.rootNO = rootNO;
    }
    public String getRootNO() {
        return rootNO;
    }

    public void setRootName(String rootName) {
        this.rootName = rootName;
    }
    public String getRootName() {
        return rootName;
    }

    public void setStaffNO(String staffNO) {
        this.staffNO = staffNO;
    }
    public String getStaffNO() {
        return staffNO;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }
    public String getStaffName() {
        return staffName;
    }

    public void setState(int state) {
        this.state = state;
    }
    public int getState() {
        return state;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }
    public String getStateName() {
        return stateName;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    public String getDescription() {
        return description;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }
    public long getAddTime() {
        return addTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }
    public long getModifyTime() {
        return modifyTime;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }
    public int getIsDelete() {
        return isDelete;
    }

    public void setModifyUser(String modifyUser) {
        this.modifyUser = modifyUser;
    }
    public String getModifyUser() {
        return modifyUser;
    }

    /**
     * Stored as given; nothing here computes it from the other fields.
     */
    public void setHashKey(String hashKey) {
        this.hashKey = hashKey;
    }
    public String getHashKey() {
        return hashKey;
    }

    public void setBizTime(long bizTime) {
        this.bizTime = bizTime;
    }
    public long getBizTime() {
        return bizTime;
    }


}

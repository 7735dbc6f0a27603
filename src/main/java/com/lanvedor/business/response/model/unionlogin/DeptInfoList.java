/*
 * Holds one department-and-position entry for a user as five independent string properties with
 * plain setters and getters, and serves as an element of the deptInfoList kept by
 * EntAndTmcShortInfoList.
 */
package com.lanvedor.business.response.model.unionlogin;

/**
 * 用户部门信息
 */
public class DeptInfoList {


    /**
     * 部门编号
     */
    private String deptNO;


    /**
     * 部门名称
     */
    private String deptName;


    /**
     * 职务ID
     */
    private String positionNO;


    /**
     * 职务描述
     */
    private String positionName;


    /**
     * 员工自定义编号
     */
    private String staffNo;


    /**
     * No checks are made here: a property never set stays null, and a null or empty value passed
     * in is stored as it is.
     */
    public void setDeptNO(String deptNO) {
        this.deptNO = deptNO;
    }

    public String getDeptNO() {
        return this.deptNO;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptName() {
        return this.deptName;
    }

    public void setPositionNO(String positionNO) {
        this.positionNO = positionNO;
    }

    public String getPositionNO() {
        return this.positionNO;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getPositionName() {
        return this.positionName;
    }

    public void setStaffNo(String staffNo) {
        this.staffNo = staffNo;
    }

    public String getStaffNo() {
        return this.staffNo;
    }

}

/*
 * Serializable request for looking up car-use standards. Every field is private and is read or
 * written only through its getter and setter, which store and return values unchanged. Besides
 * booker, company, department, standard-type, travel-scene and trip-type fields, it carries a list
 * of StaffInfoVoListBean entries, each with a staff ID, a position ID, a travel scene and two
 * department lists. Primitive fields such as isOperator, standardType, travelScene and trideTypeID
 * read 0 until set, and the staff list stays null until a caller supplies one.
 */
package com.na517.car.model.request;

import java.io.Serializable;
import java.util.List;

public class QueryUseCarStandardReq implements Serializable {
    private String bookPersonStaffNum;

    private String companyID;

    private String deptName;

    private String deptNo;

    /**
     * isOperator is an int rather than a boolean, so any integer passes through; nothing here
     * restricts it to particular values.
     */
    private int isOperator;

    private String relaID;

    private String relaName;

    /**
     * setOffTime is kept as free text; this class neither parses nor checks a format.
     */
    private String setOffTime;

    /**
     * Each numeric type or scene field has a separate name string (standardType and
     * standardTypeName, travelScene and travelSceneName, trideTypeID and trideTypeName), and
     * nothing keeps a pair in step.
     */
    private int standardType;

    private String standardTypeName;

    private String tmcNo;

    private int travelScene;

    private String travelSceneName;

    private int trideTypeID;

    private String trideTypeName;

    /**
     * Holds the very list reference passed to the setter, so later changes to that list appear in
     * this request.
     */
    private List<StaffInfoVoListBean> staffInfoVoList;

    public String getBookPersonStaffNum() {
        return bookPersonStaffNum;
    }

    public void setBookPersonStaffNum(String bookPersonStaffNum) {
        this.bookPersonStaffNum = bookPersonStaffNum;
    }

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptNo() {
        return deptNo;
    }

    public void setDeptNo(String deptNo) {
        this.deptNo = deptNo;
    }

    public int getIsOperator() {
        return isOperator;
    }

    public void setIsOperator(int isOperator) {
        this.isOperator = isOperator;
    }

    public String getRelaID() {
        return relaID;
    }

    public void setRelaID(String relaID) {
        this.relaID = relaID;
    }

    public String getRelaName() {
        return relaName;
    }

    public void setRelaName(String relaName) {
        this.relaName = relaName;
    }

    public String getSetOffTime() {
        return setOffTime;
    }

    public void setSetOffTime(String setOffTime) {
        this.setOffTime = setOffTime;
    }

    public int getStandardType() {
        return standardType;
    }

    public void setStandardType(int standardType) {
        this.standardType = standardType;
    }

    public String getStandardTypeName() {
        return standardTypeName;
    }

    public void setStandardTypeName(String standardTypeName) {
        this.standardTypeName = standardTypeName;
    }

    public String getTmcNo() {
        return tmcNo;
    }

    public void setTmcNo(String tmcNo) {
        this.tmcNo = tmcNo;
    }

    public int getTravelScene() {
        return travelScene;
    }

    public void setTravelScene(int travelScene) {
        this.travelScene = travelScene;
    }

    public String getTravelSceneName() {
        return travelSceneName;
    }

    public void setTravelSceneName(String travelSceneName) {
        this.travelSceneName = travelSceneName;
    }

    public int getTrideTypeID() {
        return trideTypeID;
    }

    public void setTrideTypeID(int trideTypeID) {
        this.trideTypeID = trideTypeID;
    }

    public String getTrideTypeName() {
        return trideTypeName;
    }

    public void setTrideTypeName(String trideTypeName) {
        this.trideTypeName = trideTypeName;
    }

    public List<StaffInfoVoListBean> getStaffInfoVoList() {
        return staffInfoVoList;
    }

    public void setStaffInfoVoList(List<StaffInfoVoListBean> staffInfoVoList) {
        this.staffInfoVoList = staffInfoVoList;
    }

    /**
     * A static nested bean, so it can be built without an outer request instance; its own
     * travelScene is separate from the outer travelScene field.
     */
    public static class StaffInfoVoListBean implements Serializable {
        /**
         * positionID : string
         * staffID : string
         * travelScene : 0
         * departList : [""]
         * directDepartList : [""]
         */

        private String positionID;
        private String staffID;
        private int travelScene;
        /**
         * departList and directDepartList are two independent string lists; either may be null or
         * empty, and nothing here requires one to contain the other.
         */
        private List<String> departList;
        private List<String> directDepartList;

        public String getPositionID() {
            return positionID;
        }

        public void setPositionID(String positionID) {
            this.positionID = positionID;
        }

        public String getStaffID() {
            return staffID;
        }

        public void setStaffID(String staffID) {
            this.staffID = staffID;
        }

        public int getTravelScene() {
            return travelScene;
        }

        public void setTravelScene(int travelScene) {
            this.travelScene = travelScene;
        }

        /**
         * Returns the stored list itself rather than a copy, so a caller editing it changes this
         * bean.
         */
        public List<String> getDepartList() {
            return departList;
        }

        public void setDepartList(List<String> departList) {
            this.departList = departList;
        }

        public List<String> getDirectDepartList() {
            return directDepartList;
        }

        public void setDirectDepartList(List<String> directDepartList) {
            this.directDepartList = directDepartList;
        }
    }
}

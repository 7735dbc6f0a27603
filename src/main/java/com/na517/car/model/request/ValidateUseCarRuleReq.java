/*
 * Serializable rule-validation request whose fields are private and exposed through plain getters
 * and setters that store and return values unchanged. A nested FeePerson bean of public fields
 * holds a person's TMC, company, department and contact data. ValidateMoneyPreReq extends this
 * class with extra public fields, so anything set here is also carried by that subclass. Primitive
 * fields and estimatePrice read 0 until set, and object fields read null.
 */
package com.na517.car.model.request;

import java.io.Serializable;
import java.util.List;

/**
 * 用车验证 外带数据
 */
public class ValidateUseCarRuleReq implements Serializable{
    /**
     * 控权业务 appID
     */
    private String appID;

    /**
     * 车型
     */
    private int carLevelId;
    /**
     * carLevelName sits beside carLevelId with no link between them; setting one does not update
     * the other.
     */
    private String carLevelName;

    private String companyID;

    /**
     * 平台
     */
    private String platforms;

    // 出发时间
    private String setoffTime;

    /**
     * 起点地址
     */
    private String boardingLocation;

    /**
     * 目的地地址
     */
    private String dropoffPoint;


    private String bookPersonStaffNum;
    private String deptName;
    private String deptno;
    /**
     * isCallForOthers starts at 0 explicitly, the same as the default, so a request that never
     * calls setIsCallForOthers reads 0.
     */
    private int isCallForOthers = 0;

    private int isOperator;

    private int orderType;
    private String orderTypeName;

    /**
     * platformNames is a separate string from platforms; the two are set independently, and
     * nothing here checks that they describe the same platforms.
     */
    private String platformNames;

    private String relaID;
    private String relaName;
    private String tmcNo;
    private int travelScene;
    private String travelSceneName;
    private int trideTypeID;
    private String trideTypeName;

    /**
     * feePerson is null until setFeePerson is called, so readers must check it before touching its
     * fields.
     */
    private FeePerson feePerson;
    /**
     * estimatePrice is a binary double, which cannot hold every decimal amount exactly; for
     * example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double estimatePrice;
    /**
     * Uses the same PlatformInfo element type as OverProofApplyReq.platCarLevels, so a list built
     * for one request can be handed to the other.
     */
    private List<PlatformInfo> platCarLevels;

    public String getAppID() {
        return appID;
    }

    /**
     * Returns the stored list reference, not a copy, so edits made through it change this request.
     */
    public List<PlatformInfo> getPlatCarLevels() {
        return platCarLevels;
    }

    public void setPlatCarLevels(List<PlatformInfo> platCarLevels) {
        this.platCarLevels = platCarLevels;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }


    public String getBoardingLocation() {
        return boardingLocation;
    }

    public void setBoardingLocation(String boardingLocation) {
        this.boardingLocation = boardingLocation;
    }

    public String getBookPersonStaffNum() {
        return bookPersonStaffNum;
    }

    public void setBookPersonStaffNum(String bookPersonStaffNum) {
        this.bookPersonStaffNum = bookPersonStaffNum;
    }

    public int getCarLevelId() {
        return carLevelId;
    }

    public void setCarLevelId(int carLevelId) {
        this.carLevelId = carLevelId;
    }

    public String getCarLevelName() {
        return carLevelName;
    }

    public void setCarLevelName(String carLevelName) {
        this.carLevelName = carLevelName;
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

    public String getDeptno() {
        return deptno;
    }

    public void setDeptno(String deptno) {
        this.deptno = deptno;
    }

    public String getDropoffPoint() {
        return dropoffPoint;
    }

    public void setDropoffPoint(String dropoffPoint) {
        this.dropoffPoint = dropoffPoint;
    }

    public double getEstimatePrice() {
        return estimatePrice;
    }

    public void setEstimatePrice(double estimatePrice) {
        this.estimatePrice = estimatePrice;
    }

    public int getIsOperator() {
        return isOperator;
    }

    public void setIsOperator(int isOperator) {
        this.isOperator = isOperator;
    }

    /**
     * The getter is named getIsCallForOthers, so JavaBean tools expose the property as
     * isCallForOthers.
     */
    public int getIsCallForOthers() {
        return isCallForOthers;
    }

    public void setIsCallForOthers(int isCallForOthers) {
        this.isCallForOthers = isCallForOthers;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public void setOrderTypeName(String orderTypeName) {
        this.orderTypeName = orderTypeName;
    }

    public String getPlatformNames() {
        return platformNames;
    }

    public void setPlatformNames(String platformNames) {
        this.platformNames = platformNames;
    }

    public String getPlatforms() {
        return platforms;
    }

    public void setPlatforms(String platforms) {
        this.platforms = platforms;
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

    /**
     * setoffTime is stored as the given text; no date parsing or format check happens here.
     */
    public String getSetoffTime() {
        return setoffTime;
    }

    public void setSetoffTime(String setoffTime) {
        this.setoffTime = setoffTime;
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

    /**
     * Returns the same FeePerson object the request holds, so changing its public fields alters
     * this request too.
     */
    public FeePerson getFeePerson() {
        return feePerson;
    }

    public void setFeePerson(FeePerson feePerson) {
        this.feePerson = feePerson;
    }

    /**
     * A static nested class of public fields, so it can be created without a request instance and
     * its fields are set directly; personType is a primitive int that reads 0 when unset.
     */
    public static class FeePerson implements Serializable {
        public String tmcNumber;
        public String tmcName;
        public String enterpriseNumber;
        public String enterpriseName;
        public String relaId;
        public String name;
        public String num;
        public String phone;
        public String deptName;
        public String deptNo;
        public String staffNum;
        public int personType;
    }

}

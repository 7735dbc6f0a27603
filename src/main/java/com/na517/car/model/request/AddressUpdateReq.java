/*
 * Holds one saved address for a save-or-update request: whose it is, the region it lies in, the
 * place name and street address with coordinates, its type and how often it has been used. It only
 * stores values through plain getters and setters and checks, derives or links nothing, so every
 * rule about these fields lives in the code that fills or reads it.
 */
package com.na517.car.model.request;

import java.io.Serializable;

/**
 * 保存/修改常用地址（家、公司）
 */
public class AddressUpdateReq implements Serializable {
    /**
     * 地址主键
     */
    private String keyID;
    /**
     * 预订人编号
     */
    private String bookPersonID;
    /**
     * Set apart from bookPersonID; nothing here keeps the name matching the ID.
     */
    private String bookPersonName;
    private String enterpriseNumber;
    private String enterpriseName;
    /**
     * Province, city and district each come as an ID plus a name set by separate setters, so a
     * caller that changes one of a pair must change the other too.
     */
    private String provinceID;
    private String provinceName;
    private String cityID;
    private String cityName;
    private String districtID;
    private String districtName;
    /**
     * Place name, kept apart from the street address in poiAddress.
     */
    private String poiName;
    private String poiAddress;
    /**
     * Coordinates are primitive doubles, so a request whose setters were never called carries 0.0
     * for both, which cannot be told apart from a real zero.
     */
    private double poiLat;
    private double poiLng;
    /**
     * 地址类型
     */
    private int poiType;
    /**
     * Display text for poiType, stored separately; no code here derives one from the other.
     */
    private String poiTypeName;
    /**
     * 使用次数
     */
    private int useCount;

    public String getKeyID() {
        return keyID;
    }

    public void setKeyID(String keyID) {
        this.keyID = keyID;
    }

    public String getBookPersonID() {
        return bookPersonID;
    }

    public void setBookPersonID(String bookPersonID) {
        this.bookPersonID = bookPersonID;
    }

    public String getBookPersonName() {
        return bookPersonName;
    }

    public void setBookPersonName(String bookPersonName) {
        this.bookPersonName = bookPersonName;
    }

    public String getEnterpriseNumber() {
        return enterpriseNumber;
    }

    public void setEnterpriseNumber(String enterpriseNumber) {
        this.enterpriseNumber = enterpriseNumber;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getProvinceID() {
        return provinceID;
    }

    public void setProvinceID(String provinceID) {
        this.provinceID = provinceID;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityID() {
        return cityID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictID() {
        return districtID;
    }

    public void setDistrictID(String districtID) {
        this.districtID = districtID;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getPoiAddress() {
        return poiAddress;
    }

    public void setPoiAddress(String poiAddress) {
        this.poiAddress = poiAddress;
    }

    public double getPoiLat() {
        return poiLat;
    }

    public void setPoiLat(double poiLat) {
        this.poiLat = poiLat;
    }

    public double getPoiLng() {
        return poiLng;
    }

    public void setPoiLng(double poiLng) {
        this.poiLng = poiLng;
    }

    public int getPoiType() {
        return poiType;
    }

    public void setPoiType(int poiType) {
        this.poiType = poiType;
    }

    public String getPoiTypeName() {
        return poiTypeName;
    }

    public void setPoiTypeName(String poiTypeName) {
        this.poiTypeName = poiTypeName;
    }

    public int getUseCount() {
        return useCount;
    }

    /**
     * Takes any int, negative included, and overwrites the count rather than adding to it.
     */
    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }
}

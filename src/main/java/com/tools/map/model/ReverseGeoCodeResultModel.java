/*
 * Result of a reverse geocode, and also of a forward geocode, since GeocodeListener uses this same
 * type. It holds the administrative parts, street, crossroads, POI name, formatted address, road
 * and coordinates. The onlyNotify flag marks results where only the point name supplied by the
 * caller is to be shown. All fields start as null, 0.0 or false until a producer sets them.
 */
package com.tools.map.model;

import java.util.List;

/**
 * 逆地址解析(及地址解析)结果
 */
public class ReverseGeoCodeResultModel {

    /*省*/
    private String province;

    /*城市，不带“市”字*/
    private String city;

    /*区县*/
    private String district;

    /*街道*/
    private String street;

    /*门牌号*/
    private String streetNo;

    /*交叉路口名称*/
    private List<String> crossRoads;

    /*兴趣点名称*/
    private String poiname;

    /*格式化地址*/
    private String address;

    /*道路名称*/
    private String road;

    /*纬度*/
    private double latitude;

    /*经度*/
    private double longitude;

    /*是否只显示调用方给出的点名称*/
    private boolean onlyNotify;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    /**
     * Stores the city exactly as given; nothing here removes a 市 suffix.
     */
    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNo() {
        return streetNo;
    }

    public void setStreetNo(String streetNo) {
        this.streetNo = streetNo;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list also
     * show up in this model.
     */
    public void setCrossRoads(List<String> crossRoads) {
        this.crossRoads = crossRoads;
    }

    public String getPoiname() {
        return poiname;
    }

    public void setPoiname(String poiname) {
        this.poiname = poiname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setRoad(String road) {
        this.road = road;
    }

    /**
     * Coordinates are 0.0 until they are set.
     */
    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * False unless a producer sets it to true.
     */
    public boolean isOnlyNotify() {
        return onlyNotify;
    }

    public void setOnlyNotify(boolean onlyNotify) {
        this.onlyNotify = onlyNotify;
    }
}

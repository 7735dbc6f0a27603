/*
 * Serializable bean for one child point of a place, holding its name, short name, type, address
 * and coordinates through plain accessors.
 */
package com.na517.car.model;

import java.io.Serializable;

/**
 * 子节点 POI（如出入口、航站楼）
 */
public class SubPoiModel implements Serializable {
    /**
     * 名称
     */
    private String name;
    /**
     * 简称
     */
    private String sname;
    /**
     * 子节点类型
     */
    private String subtype;
    /**
     * 地址
     */
    private String address;
    /**
     * Latitude and longitude default to 0.0 when unset; the class records no coordinate system, so
     * whoever calls the setters decides which one applies.
     */
    private double latitude;
    private double longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    /**
     * Type is a free string; no set of allowed values is enforced here.
     */
    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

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
}

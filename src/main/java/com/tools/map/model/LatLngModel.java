/*
 * Mutable, Serializable point carried by the map listeners (long press, map center, reverse
 * geocode failure) and by SuggestResultInfo, with an optional text label.
 */
package com.tools.map.model;

import java.io.Serializable;

/**
 * 地图坐标点(纬度、经度)，可附带一段显示文字
 */
public class LatLngModel implements Serializable {

    /*纬度*/
    private double latitude;

    /*经度*/
    private double longitude;

    /*显示内容，如逆地址解析只显示点名称时的名称*/
    private String showContent;

    /**
     * Leaves both coordinates at 0.0 and showContent null.
     */
    public LatLngModel() {
    }

    /**
     * Sets only the coordinates; showContent stays null until it is set.
     */
    public LatLngModel(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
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

    public String getShowContent() {
        return showContent;
    }

    public void setShowContent(String showContent) {
        this.showContent = showContent;
    }
}

/*
 * Mutable row of SuggestSearchResult. Its location is a LatLngModel reference that is null until
 * it is set, so callers should check it before reading coordinates.
 */
package com.tools.map.model;

/**
 * 搜索提示的一条结果
 */
public class SuggestResultInfo {

    /*名称*/
    private String name;

    /*城市*/
    private String city;

    /*区县*/
    private String district;

    /*坐标*/
    private LatLngModel latLngModel;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public LatLngModel getLatLngModel() {
        return latLngModel;
    }

    /**
     * Keeps the reference as given, not a copy.
     */
    public void setLatLngModel(LatLngModel latLngModel) {
        this.latLngModel = latLngModel;
    }
}

/*
 * Plain holder for one location fix. It holds the address parts from country down to street
 * number, the area name, accuracy, location type and coordinates, plus the whole fix as a JSON
 * string in the public jsonString field. The fields are independent of one another. Nothing here
 * checks that they describe the same fix, and nothing fills in defaults, so unset strings stay
 * null and unset numbers stay 0.
 */
package com.tools.map.model;

/**
 * 定位结果
 */
public class LocationResultModel {

    /*国家*/
    private String country;

    /*省*/
    private String province;

    /*城市，不带“市”字*/
    private String city;

    /*区县*/
    private String district;

    /*地址*/
    private String address;

    /*街道*/
    private String street;

    /*门牌号*/
    private String streetNum;

    /*区域(兴趣点)名称*/
    private String aoiname;

    /*定位精度半径，单位米*/
    private float accuracy;

    /*定位类型*/
    private int locationType;

    /*纬度*/
    private double latitude;

    /*经度*/
    private double longitude;

    /*定位结果的Json字符串*/
    public String jsonString;

    public void setCountry(String country) {
        this.country = country;
    }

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
     * The field is meant to hold the city name without the 市 suffix, but this setter stores
     * whatever it is given and strips nothing.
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public void setStreetNum(String streetNum) {
        this.streetNum = streetNum;
    }

    public String getAoiname() {
        return aoiname;
    }

    public void setAoiname(String aoiname) {
        this.aoiname = aoiname;
    }

    /**
     * Accuracy radius in metres; 0 when it was never set.
     */
    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    /**
     * Raw type code as given by the caller; this class does not interpret any of its values.
     */
    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    /**
     * Latitude and longitude default to 0.0, which is a real point on the map, so an unset fix
     * cannot be told apart from one at 0,0.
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
}

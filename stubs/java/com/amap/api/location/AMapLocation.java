// Stand-in for the Amap location SDK's AMapLocation: one location fix (GCJ-02) with its address, or an error.
package com.amap.api.location;

public class AMapLocation {

    /** Error code 0: a fix. */
    private int errorCode;
    private String errorInfo = "success";
    private double latitude;
    private double longitude;
    private float accuracy;
    private int locationType;
    private String country = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String street = "";
    private String streetNum = "";
    private String address = "";
    private String poiName = "";

    AMapLocation() {
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Radius of the fix's accuracy, metres. */
    public float getAccuracy() {
        return accuracy;
    }

    /** 1: satellite (GPS) fix. */
    public int getLocationType() {
        return locationType;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getAddress() {
        return address;
    }

    public String getPoiName() {
        return poiName;
    }

    static AMapLocation error(int code, String info) {
        AMapLocation location = new AMapLocation();
        location.errorCode = code;
        location.errorInfo = info;
        return location;
    }

    static AMapLocation fix(double latitude, double longitude, float accuracy) {
        AMapLocation location = new AMapLocation();
        location.latitude = latitude;
        location.longitude = longitude;
        location.accuracy = accuracy;
        location.locationType = 1;
        // Every fix built here is typed 1 with a fixed accuracy, whereas the Amap SDK also reports
        // network types such as Wi-Fi or cell fixes.
        return location;
    }

    void setAddress(String country, String province, String city, String district, String street,
                    String streetNum, String address, String poiName) {
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.streetNum = streetNum;
        this.address = address;
        this.poiName = poiName;
    }
}

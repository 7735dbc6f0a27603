/*
 * Carries one address record with its owner, city, label, coordinates in three systems and usage
 * data, as a getter/setter bean with no logic of its own. Two extra public fields with defaults
 * are read and written directly.
 */
package com.na517.car.model.bean;

public class HotAddressModel{

    /**
     * Identifiers are strings, except countryID, which is a double, and labelID, which is an int.
     */
    private String keyID;
    private String searchID;
    private String code;
    private String userID;
    private String userName;
    /**
     * Stored as a double, so using it as an integer ID needs an explicit conversion; it is 0.0
     * until set.
     */
    private double countryID;
    private String countryName;
    private String cityID;
    private String cityName;
    /**
     * Paired with labelName; nothing here keeps the two consistent, so set them together.
     */
    private int labelID;
    private String labelName;
    /**
     * poiAddress and poiDetailAddress are independent strings; neither is derived from the other.
     */
    private String poiAddress;
    private String poiDetailAddress;
    /**
     * Three longitude/latitude pairs sit side by side, tagged BaiDu, Mars and untagged. The class
     * never converts between them, so each pair holds only what a caller stored there, defaulting
     * to 0.0.
     */
    private double poiLngBaiDu;
    private double poiLatBaiDu;
    private double poiLngMars;
    private double poiLatMars;
    private double poiLng;
    private double poiLat;
    /**
     * A count held as a double, 0.0 until set.
     */
    private double useCount;
    /**
     * Start, end and add times are raw strings that are never parsed or checked here, so comparing
     * them needs the caller's own parsing.
     */
    private String startTime;
    private String endTime;
    private String addTime;
    /**
     * A string, so any unit or formatting comes from whoever sets it.
     */
    private String distance;
    private String hashKey;
    private String specialKey;

    /**
     * An int flag, 0 by default; no value is interpreted here.
     */
    private int isDelete;

    /**
     * Int, 0 by default, with no meaning enforced by this class.
     */
    private int recommendResource;

    /**
     * False until set.
     */
    private boolean showMap;

    public String getKeyID() {
        return keyID;
    }

    public void setKeyID(String keyID) {
        this.keyID = keyID;
    }

    public void setSearchID(String searchID) {
        this.searchID = searchID;
    }

    public String getSearchID() {
        return searchID;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setCountryID(double countryID) {
        this.countryID = countryID;
    }

    public double getCountryID() {
        return countryID;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public String getCityID() {
        return cityID;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setLabelID(int labelID) {
        this.labelID = labelID;
    }

    public int getLabelID() {
        return labelID;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setPoiAddress(String poiAddress) {
        this.poiAddress = poiAddress;
    }

    public String getPoiAddress() {
        return poiAddress;
    }

    public void setPoiDetailAddress(String poiDetailAddress) {
        this.poiDetailAddress = poiDetailAddress;
    }

    public String getPoiDetailAddress() {
        return poiDetailAddress;
    }

    public void setPoiLngBaiDu(double poiLngBaiDu) {
        this.poiLngBaiDu = poiLngBaiDu;
    }

    public double getPoiLngBaiDu() {
        return poiLngBaiDu;
    }

    public void setPoiLatBaiDu(double poiLatBaiDu) {
        this.poiLatBaiDu = poiLatBaiDu;
    }

    public double getPoiLatBaiDu() {
        return poiLatBaiDu;
    }

    public void setPoiLngMars(double poiLngMars) {
        this.poiLngMars = poiLngMars;
    }

    public double getPoiLngMars() {
        return poiLngMars;
    }

    public void setPoiLatMars(double poiLatMars) {
        this.poiLatMars = poiLatMars;
    }

    public double getPoiLatMars() {
        return poiLatMars;
    }

    public void setPoiLng(double poiLng) {
        this.poiLng = poiLng;
    }

    public double getPoiLng() {
        return poiLng;
    }

    public void setPoiLat(double poiLat) {
        this.poiLat = poiLat;
    }

    public double getPoiLat() {
        return poiLat;
    }

    public void setUseCount(double useCount) {
        this.useCount = useCount;
    }

    public double getUseCount() {
        return useCount;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getHashKey() {
        return hashKey;
    }

    public void setHashKey(String hashKey) {
        this.hashKey = hashKey;
    }

    public String getSpecialKey() {
        return specialKey;
    }

    public void setSpecialKey(String specialKey) {
        this.specialKey = specialKey;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getRecommendResource() {
        return recommendResource;
    }

    public void setRecommendResource(int recommendResource) {
        this.recommendResource = recommendResource;
    }

    public boolean isShowMap() {
        return showMap;
    }

    public void setShowMap(boolean showMap) {
        this.showMap = showMap;
    }

    /**
     * These public fields bypass the getter/setter pattern. isDLWL starts false and dlwlDes starts
     * as an empty string, so reading dlwlDes needs no null check unless null was assigned to it.
     */
    public boolean isDLWL=false;
    public String dlwlDes="";
}

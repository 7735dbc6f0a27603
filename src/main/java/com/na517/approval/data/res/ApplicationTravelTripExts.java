/*
 * Holds one itinerary entry of a travel application as a mutable, serializable bean in which every
 * private field has a plain setter and getter. Nothing here computes, validates or links values,
 * so the air and rail mileage, hours and money are exactly what the caller supplied. applicationID
 * carries the same field name as in ApplicationTravelBase, which lets callers pair entries with a
 * header by value, but neither class enforces that match.
 */
package com.na517.approval.data.res;

import java.io.Serializable;

/**
 * @ClassName: ApplicationTravelTripExts
 * @Description:出差申请单行程数据
 */
public class ApplicationTravelTripExts implements Serializable {

    /**
     * An int code that is stored as given. Any value is accepted, and an unset one reads 0.
     */
    private int type;
    /**
     * A plain String with no format or uniqueness check in this class.
     */
    private String keyID;
    private String applicationID;
    /**
     * A copy of a title value. Nothing here keeps it in step with the title held on a header
     * object.
     */
    private String applicationTitle;
    /**
     * tripMode and tripWay are numeric codes, each paired with a Desc text field. Each value of a
     * pair is set on its own, so a code and its description can disagree.
     */
    private int tripMode;
    private String tripModeDesc;
    private int tripWay;
    private String tripWayDesc;
    private String wayCity;
    /**
     * City names and the city IDs further down are separate fields. Setting a name does not fill
     * or check the matching ID.
     */
    private String departureCity;
    private String arrivalCity;
    private String beginTime;
    private String endTime;
    /**
     * Six independent int metrics with no totals derived here. For example, airMoney 500 and
     * railMoney 300 stay two values, and any 800 total must be computed by the caller.
     */
    private int airMileage;
    private int railMileage;
    private int airHours;
    private int railHours;
    private int airMoney;
    private int railMoney;
    private String companyID;
    private String companyName;
    /**
     * As in ApplicationTravelBase, tMCNumber and tmcnumber, and likewise tMCName and tmcname, are
     * distinct fields with their own accessors. A caller must read the variant it wrote.
     */
    private String tMCNumber;
    private String tMCName;
    private int isDelete;
    /**
     * Stored as given. No sequence or uniqueness is checked across entries of one application.
     */
    private int travelNo;
    private String departureCityID;
    private String arrivalCityID;
    private String tmcnumber;
    private String tmcname;
    /**
     * The only long field. It defaults to 0 when unset, and this class gives it no unit.
     */
    private long bizTime;
    /**
     * Only stored and returned. Instances keep identity-based equals and hashCode, so this value
     * does not affect comparison.
     */
    private String hashKey;

    /**
     * No field is transient, so standard Java serialization writes every field. The absence of a
     * serialVersionUID means any structural change to this class alters the identifier computed
     * for it.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setKeyID(String keyID) {
        this.keyID = keyID;
    }

    public String getKeyID() {
        return keyID;
    }

    public void setApplicationID(String applicationID) {
        this.applicationID = applicationID;
    }

    public String getApplicationID() {
        return applicationID;
    }

    public void setApplicationTitle(String applicationTitle) {
        this.applicationTitle = applicationTitle;
    }

    public String getApplicationTitle() {
        return applicationTitle;
    }

    public void setTripMode(int tripMode) {
        this.tripMode = tripMode;
    }

    public int getTripMode() {
        return tripMode;
    }

    public void setTripModeDesc(String tripModeDesc) {
        this.tripModeDesc = tripModeDesc;
    }

    public String getTripModeDesc() {
        return tripModeDesc;
    }

    public void setTripWay(int tripWay) {
        this.tripWay = tripWay;
    }

    public int getTripWay() {
        return tripWay;
    }

    public void setTripWayDesc(String tripWayDesc) {
        this.tripWayDesc = tripWayDesc;
    }

    public String getTripWayDesc() {
        return tripWayDesc;
    }

    public void setWayCity(String wayCity) {
        this.wayCity = wayCity;
    }

    public String getWayCity() {
        return wayCity;
    }

    public void setDepartureCity(String departureCity) {
        this.departureCity = departureCity;
    }

    public String getDepartureCity() {
        return departureCity;
    }

    public void setArrivalCity(String arrivalCity) {
        this.arrivalCity = arrivalCity;
    }

    public String getArrivalCity() {
        return arrivalCity;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setAirMileage(int airMileage) {
        this.airMileage = airMileage;
    }

    public int getAirMileage() {
        return airMileage;
    }

    public void setRailMileage(int railMileage) {
        this.railMileage = railMileage;
    }

    public int getRailMileage() {
        return railMileage;
    }

    public void setAirHours(int airHours) {
        this.airHours = airHours;
    }

    public int getAirHours() {
        return airHours;
    }

    public void setRailHours(int railHours) {
        this.railHours = railHours;
    }

    public int getRailHours() {
        return railHours;
    }

    public void setAirMoney(int airMoney) {
        this.airMoney = airMoney;
    }

    public int getAirMoney() {
        return airMoney;
    }

    public void setRailMoney(int railMoney) {
        this.railMoney = railMoney;
    }

    public int getRailMoney() {
        return railMoney;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setTMCNumber(String tMCNumber) {
        this.tMCNumber = tMCNumber;
    }

    public String getTMCNumber() {
        return tMCNumber;
    }

    public void setTMCName(String tMCName) {
        this.tMCName = tMCName;
    }

    public String getTMCName() {
        return tMCName;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setTravelNo(int travelNo) {
        this.travelNo = travelNo;
    }

    public int getTravelNo() {
        return travelNo;
    }

    public void setDepartureCityID(String departureCityID) {
        this.departureCityID = departureCityID;
    }

    public String getDepartureCityID() {
        return departureCityID;
    }

    public void setArrivalCityID(String arrivalCityID) {
        this.arrivalCityID = arrivalCityID;
    }

    public String getArrivalCityID() {
        return arrivalCityID;
    }

    public void setTmcnumber(String tmcnumber) {
        this.tmcnumber = tmcnumber;
    }

    public String getTmcnumber() {
        return tmcnumber;
    }

    public void setTmcname(String tmcname) {
        this.tmcname = tmcname;
    }

    public String getTmcname() {
        return tmcname;
    }

    public void setBizTime(long bizTime) {
        this.bizTime = bizTime;
    }

    public long getBizTime() {
        return bizTime;
    }

    public void setHashKey(String hashKey) {
        this.hashKey = hashKey;
    }

    public String getHashKey() {
        return hashKey;
    }

}

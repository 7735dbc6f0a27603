/*
 * Carries everything needed to place one car order through the gateway: order and trip type,
 * passenger and booker, pickup and drop-off points, flight details for airport trips, the chosen
 * platforms and car levels with the fee estimate, policy and overspend data, cost centres and
 * extra form items. A few fields are public and have no accessors, while the rest are private
 * behind plain getters and setters. Nothing is validated or derived here, so paired code and name
 * fields, and the several ways the car choice is stored, agree only if whoever fills the object
 * keeps them so. List and object fields are stored and returned as the same reference, never
 * copied.
 */
package com.na517.car.model.request;

import com.na517.ncostcenter.model.res.CostCenterInfoVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 网关叫车（创单）请求
 */
public class CallOrderDetailGatewayReq implements Serializable {
    /**
     * 所选车型，格式 platformID1carLevelID3,
     */
    public String innerCarLevelIDS;
    /**
     * 1 混合支付
     */
    public int isMixPay;
    /**
     * 混合支付最大可用金额
     */
    public Double canUseMoneyMax;
    /**
     * 成本中心
     */
    public ArrayList<CostCenterInfoVo> costCenterInfoVoListNew;
    /**
     * 订单类型：0 实时叫车，1 预约叫车，2/20 接机，4/40 送机，5/50 接站，6/60 送站
     */
    private int orderType;
    /**
     * Text for orderType, set by its own setter; it is not derived from the numeric code.
     */
    private String orderTypeName;
    /**
     * 1 因公 2 因私
     */
    private int officeType;
    /**
     * Text for officeType; like orderTypeName it is filled independently of its code.
     */
    private String officeTypeName;
    /**
     * 标准下单的预估价格上限
     */
    private String predictFeeMax;
    /**
     * A phone number separate from passengerPhone and bookPersonPhone; nothing here copies one
     * into another.
     */
    private String phone;
    /**
     * 乘车人
     */
    private String passengerName;
    /**
     * Passenger contact and staff number sit beside saleOrderPerson; no code here checks which of
     * them is filled when booking for someone else.
     */
    private String passengerPhone;
    private String passengerStaffNO;
    /**
     * 帮人用车时的乘车人
     */
    private SaleOrderPerson saleOrderPerson;
    /**
     * 上车点
     */
    private String provinceName;
    /**
     * Region names for the start point; only toCityName exists for the drop-off side.
     */
    private String cityName;
    private String districtName;
    /**
     * Two coordinate pairs are kept, the start point here and passengerLat/passengerLng below;
     * both default to 0.0 when unset and nothing requires them to match.
     */
    private double startLat;
    private double startLng;
    /**
     * Labels for the start and end points, plain text with no fixed set of values in this class.
     */
    private String onLabel;
    private String startName;
    private String startAddress;
    private double passengerLat;
    private double passengerLng;
    /**
     * 下车点
     */
    private String toCityName;
    /**
     * Drop-off coordinates, also 0.0 when unset, which a reader cannot tell apart from a real
     * location at zero.
     */
    private double destLat;
    private double destLng;
    private String offLabel;
    private String destName;
    private String destAddress;
    /**
     * 接送机
     */
    private String flightDelayTime;
    /**
     * Airline code and flight number are plain strings; no format check is done.
     */
    private String airCode;
    private String flightNumber;
    /**
     * Both dates are longs that default to 0 when unset; this class fixes no unit or time zone for
     * them.
     */
    private long depDateLocal;
    private long airlineDate;
    /**
     * 下单时间
     */
    private String appTime;
    /**
     * 出发时间，实时用车为空
     */
    private String departureTime;
    /**
     * Carried through unchanged; nothing here computes or checks it.
     */
    private String dynamicMD5;
    /**
     * 选择的平台和车型
     */
    private List<PlatformInfo> platCarLevels;
    /**
     * 最高预估价
     */
    private double predictFee;
    /**
     * A single car level alongside platCarLevels, innerCarLevelIDS and the three platform flags
     * below; these are set separately and no code here keeps them in agreement.
     */
    private int carLevelId;
    private String carLevelName;
    /**
     * Three independent platform flags defaulting to false; they are not derived from
     * userSelectPlatID.
     */
    private boolean didi;
    private boolean yidao;
    private boolean shengzhou;
    /**
     * 选择的平台，逗号分隔
     */
    private String userSelectPlatID;
    /**
     * Rule ID and name travel together but are set separately.
     */
    private int ruleID;
    private String ruleName;
    /**
     * 出差申请
     */
    private String deptCostCenterIDs;
    /**
     * Two trip application IDs kept as strings, with no link between them enforced here.
     */
    private String tripAppID;
    private String applyID;
    /**
     * 标准信息（JSON）
     */
    private String standardInfo;
    /**
     * 出行场景
     */
    private Integer trideTypeID;
    /**
     * trideTypeID above is a boxed Integer that stays null when unset, unlike the int codes
     * elsewhere in this class.
     */
    private String trideTypeName;
    /**
     * A second name for the trip scene, stored next to trideTypeName with no rule between them.
     */
    private String trideTypeNickName;
    /**
     * 0 未超标 1 超标
     */
    private int breakRuleID;
    /**
     * Text for breakRuleID, set independently of it.
     */
    private String breakRuleName;
    /**
     * 订单附加信息
     */
    private List<OrderUserExtraInfoDetailReq> orderUserExtraInfoDetail;
    /**
     * 预订人
     */
    private String tmcNumber;
    /**
     * Company and department fields, each a code or number plus a name, filled pairwise by the
     * caller.
     */
    private String tmcName;
    private String enterpriseNumber;
    private String enterpriseName;
    private String deptNO;
    private String deptName;
    private String bookPersonPhone;
    private String bookPersonName;
    /**
     * Booker number and staff number are separate strings, next to the passenger's own staff
     * number.
     */
    private String bookPersonNum;
    private String bookPersonStaffNum;
    /**
     * 超标原因
     */
    private String reasonContent;
    /**
     * Free text beside reasonContent; neither is checked against reasonID.
     */
    private String reasonContentEx;
    /**
     * The reason ID is kept as a String, not a number.
     */
    private String reasonID;

    public int getOrderType() {
        return orderType;
    }

    /**
     * Stores any int; the codes listed on the field are not checked, so an unknown value passes
     * through as is.
     */
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public void setOrderTypeName(String orderTypeName) {
        this.orderTypeName = orderTypeName;
    }

    public int getOfficeType() {
        return officeType;
    }

    /**
     * No check limits the value to 1 or 2.
     */
    public void setOfficeType(int officeType) {
        this.officeType = officeType;
    }

    public String getOfficeTypeName() {
        return officeTypeName;
    }

    public void setOfficeTypeName(String officeTypeName) {
        this.officeTypeName = officeTypeName;
    }

    public String getPredictFeeMax() {
        return predictFeeMax;
    }

    /**
     * Kept as text while predictFee is a double; nothing here parses one or compares the two.
     */
    public void setPredictFeeMax(String predictFeeMax) {
        this.predictFeeMax = predictFeeMax;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getPassengerPhone() {
        return passengerPhone;
    }

    public void setPassengerPhone(String passengerPhone) {
        this.passengerPhone = passengerPhone;
    }

    public String getPassengerStaffNO() {
        return passengerStaffNO;
    }

    public void setPassengerStaffNO(String passengerStaffNO) {
        this.passengerStaffNO = passengerStaffNO;
    }

    public SaleOrderPerson getSaleOrderPerson() {
        return saleOrderPerson;
    }

    /**
     * Stores the given object itself, so later changes the caller makes to it show up in this
     * request.
     */
    public void setSaleOrderPerson(SaleOrderPerson saleOrderPerson) {
        this.saleOrderPerson = saleOrderPerson;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public double getStartLat() {
        return startLat;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public double getStartLng() {
        return startLng;
    }

    public void setStartLng(double startLng) {
        this.startLng = startLng;
    }

    public String getOnLabel() {
        return onLabel;
    }

    public void setOnLabel(String onLabel) {
        this.onLabel = onLabel;
    }

    public String getStartName() {
        return startName;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public double getPassengerLat() {
        return passengerLat;
    }

    public void setPassengerLat(double passengerLat) {
        this.passengerLat = passengerLat;
    }

    public double getPassengerLng() {
        return passengerLng;
    }

    public void setPassengerLng(double passengerLng) {
        this.passengerLng = passengerLng;
    }

    public String getToCityName() {
        return toCityName;
    }

    /**
     * Nothing here requires the drop-off city to match cityName of the start point.
     */
    public void setToCityName(String toCityName) {
        this.toCityName = toCityName;
    }

    public double getDestLat() {
        return destLat;
    }

    public void setDestLat(double destLat) {
        this.destLat = destLat;
    }

    public double getDestLng() {
        return destLng;
    }

    public void setDestLng(double destLng) {
        this.destLng = destLng;
    }

    public String getOffLabel() {
        return offLabel;
    }

    public void setOffLabel(String offLabel) {
        this.offLabel = offLabel;
    }

    public String getDestName() {
        return destName;
    }

    public void setDestName(String destName) {
        this.destName = destName;
    }

    public String getDestAddress() {
        return destAddress;
    }

    public void setDestAddress(String destAddress) {
        this.destAddress = destAddress;
    }

    public String getFlightDelayTime() {
        return flightDelayTime;
    }

    public void setFlightDelayTime(String flightDelayTime) {
        this.flightDelayTime = flightDelayTime;
    }

    public String getAirCode() {
        return airCode;
    }

    public void setAirCode(String airCode) {
        this.airCode = airCode;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public long getDepDateLocal() {
        return depDateLocal;
    }

    public void setDepDateLocal(long depDateLocal) {
        this.depDateLocal = depDateLocal;
    }

    public long getAirlineDate() {
        return airlineDate;
    }

    public void setAirlineDate(long airlineDate) {
        this.airlineDate = airlineDate;
    }

    public String getAppTime() {
        return appTime;
    }

    /**
     * The order time is free text; no date format is parsed or checked here.
     */
    public void setAppTime(String appTime) {
        this.appTime = appTime;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    /**
     * Accepts any string whatever the order type; the rule that real-time orders leave it empty is
     * not enforced here.
     */
    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public String getDynamicMD5() {
        return dynamicMD5;
    }

    public void setDynamicMD5(String dynamicMD5) {
        this.dynamicMD5 = dynamicMD5;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this
     * request.
     */
    public List<PlatformInfo> getPlatCarLevels() {
        return platCarLevels;
    }

    /**
     * Keeps the caller's list reference; null is stored as is and later reads return null.
     */
    public void setPlatCarLevels(List<PlatformInfo> platCarLevels) {
        this.platCarLevels = platCarLevels;
    }

    public double getPredictFee() {
        return predictFee;
    }

    /**
     * Plain store of the estimate; it is not tied to predictFeeMax or canUseMoneyMax.
     */
    public void setPredictFee(double predictFee) {
        this.predictFee = predictFee;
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

    public boolean getDidi() {
        return didi;
    }

    public void setDidi(boolean didi) {
        this.didi = didi;
    }

    public boolean getYidao() {
        return yidao;
    }

    public void setYidao(boolean yidao) {
        this.yidao = yidao;
    }

    public boolean getShengzhou() {
        return shengzhou;
    }

    public void setShengzhou(boolean shengzhou) {
        this.shengzhou = shengzhou;
    }

    /**
     * Returns the raw comma-separated text; splitting it into platform IDs is left to the caller.
     */
    public String getUserSelectPlatID() {
        return userSelectPlatID;
    }

    public void setUserSelectPlatID(String userSelectPlatID) {
        this.userSelectPlatID = userSelectPlatID;
    }

    public int getRuleID() {
        return ruleID;
    }

    public void setRuleID(int ruleID) {
        this.ruleID = ruleID;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public String getDeptCostCenterIDs() {
        return deptCostCenterIDs;
    }

    public void setDeptCostCenterIDs(String deptCostCenterIDs) {
        this.deptCostCenterIDs = deptCostCenterIDs;
    }

    public String getTripAppID() {
        return tripAppID;
    }

    public void setTripAppID(String tripAppID) {
        this.tripAppID = tripAppID;
    }

    public String getApplyID() {
        return applyID;
    }

    public void setApplyID(String applyID) {
        this.applyID = applyID;
    }

    public String getStandardInfo() {
        return standardInfo;
    }

    /**
     * Stores the JSON text unparsed, so a malformed string is only found by whoever reads it.
     */
    public void setStandardInfo(String standardInfo) {
        this.standardInfo = standardInfo;
    }

    /**
     * May return null; unboxing the result into an int without a check throws
     * NullPointerException.
     */
    public Integer getTrideTypeID() {
        return trideTypeID;
    }

    public void setTrideTypeID(Integer trideTypeID) {
        this.trideTypeID = trideTypeID;
    }

    public String getTrideTypeName() {
        return trideTypeName;
    }

    public void setTrideTypeName(String trideTypeName) {
        this.trideTypeName = trideTypeName;
    }

    public String getTrideTypeNickName() {
        return trideTypeNickName;
    }

    public void setTrideTypeNickName(String trideTypeNickName) {
        this.trideTypeNickName = trideTypeNickName;
    }

    public int getBreakRuleID() {
        return breakRuleID;
    }

    /**
     * Stores any int; the 0 and 1 meanings on the field are not checked.
     */
    public void setBreakRuleID(int breakRuleID) {
        this.breakRuleID = breakRuleID;
    }

    public String getBreakRuleName() {
        return breakRuleName;
    }

    public void setBreakRuleName(String breakRuleName) {
        this.breakRuleName = breakRuleName;
    }

    /**
     * Returns the stored list reference, not a copy, and null if never set.
     */
    public List<OrderUserExtraInfoDetailReq> getOrderUserExtraInfoDetail() {
        return orderUserExtraInfoDetail;
    }

    public void setOrderUserExtraInfoDetail(List<OrderUserExtraInfoDetailReq> orderUserExtraInfoDetail) {
        this.orderUserExtraInfoDetail = orderUserExtraInfoDetail;
    }

    public String getTmcNumber() {
        return tmcNumber;
    }

    public void setTmcNumber(String tmcNumber) {
        this.tmcNumber = tmcNumber;
    }

    public String getTmcName() {
        return tmcName;
    }

    public void setTmcName(String tmcName) {
        this.tmcName = tmcName;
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

    public String getDeptNO() {
        return deptNO;
    }

    public void setDeptNO(String deptNO) {
        this.deptNO = deptNO;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getBookPersonPhone() {
        return bookPersonPhone;
    }

    public void setBookPersonPhone(String bookPersonPhone) {
        this.bookPersonPhone = bookPersonPhone;
    }

    public String getBookPersonName() {
        return bookPersonName;
    }

    public void setBookPersonName(String bookPersonName) {
        this.bookPersonName = bookPersonName;
    }

    public String getBookPersonNum() {
        return bookPersonNum;
    }

    public void setBookPersonNum(String bookPersonNum) {
        this.bookPersonNum = bookPersonNum;
    }

    public String getBookPersonStaffNum() {
        return bookPersonStaffNum;
    }

    public void setBookPersonStaffNum(String bookPersonStaffNum) {
        this.bookPersonStaffNum = bookPersonStaffNum;
    }

    public String getReasonContent() {
        return reasonContent;
    }

    public void setReasonContent(String reasonContent) {
        this.reasonContent = reasonContent;
    }

    public String getReasonContentEx() {
        return reasonContentEx;
    }

    public void setReasonContentEx(String reasonContentEx) {
        this.reasonContentEx = reasonContentEx;
    }

    public String getReasonID() {
        return reasonID;
    }

    public void setReasonID(String reasonID) {
        this.reasonID = reasonID;
    }
}

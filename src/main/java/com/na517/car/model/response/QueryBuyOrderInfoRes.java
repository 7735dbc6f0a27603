/*
 * Holds one bought car order: total price, chosen car level, order type, driver details and
 * position, payment cycle, platform and sale status, plus public flags, links and waiting drivers.
 * It extends BaseCarModel and keeps private fields behind getters and setters, with most of those
 * fields declared below the accessors. It also adds public fields with no accessors. Only two
 * accessors do more than pass a value through: getDrivername swaps null for an empty string, and
 * the driver-level pair boxes and unboxes a primitive double.
 */
package com.na517.car.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.car.model.DriverInfoListModel;
import com.na517.car.model.bean.BaseCarModel;

import java.util.List;

public class QueryBuyOrderInfoRes extends BaseCarModel {

    /**
     * A double, so totals carry binary floating-point rounding; avoid exact equality when
     * comparing amounts.
     */
    private double ordertotalprice;
    private int officetype;
    /**
     * An int here, while QuerySaleOrderDetailRes keeps userselectplatid as a String, so moving the
     * value between them needs a parse or format step.
     */
    private int userSelectPlatID;

    public double getOrdertotalprice() {
        return ordertotalprice;
    }

    public void setOrdertotalprice(double ordertotalprice) {
        this.ordertotalprice = ordertotalprice;
    }

    public int getOfficetype() {
        return officetype;
    }

    public void setOfficetype(int officetype) {
        this.officetype = officetype;
    }

    public int getUserSelectPlatID() {
        return userSelectPlatID;
    }

    public void setUserSelectPlatID(int userSelectPlatID) {
        this.userSelectPlatID = userSelectPlatID;
    }

    public int getChooseCarLevelNum() {
        return chooseCarLevelNum;
    }

    public void setChooseCarLevelNum(int chooseCarLevelNum) {
        this.chooseCarLevelNum = chooseCarLevelNum;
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

    public int getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(int ordertype) {
        this.ordertype = ordertype;
    }

    public String getOrdertypename() {
        return ordertypename;
    }

    public void setOrdertypename(String ordertypename) {
        this.ordertypename = ordertypename;
    }

    public String getDriveravatar() {
        return driveravatar;
    }

    public void setDriveravatar(String driveravatar) {
        this.driveravatar = driveravatar;
    }

    public String getDrivercard() {
        return drivercard;
    }

    public void setDrivercard(String drivercard) {
        this.drivercard = drivercard;
    }

    public String getDrivercartype() {
        return drivercartype;
    }

    public void setDrivercartype(String drivercartype) {
        this.drivercartype = drivercartype;
    }

    public double getDriverlat() {
        return driverlat;
    }

    public void setDriverlat(double driverlat) {
        this.driverlat = driverlat;
    }

    /**
     * The field is a primitive double, so this getter never returns null, and passing null to the
     * setter throws NullPointerException when it is unboxed.
     */
    public Double getDriverlevel() {
        return driverlevel;
    }

    public void setDriverlevel(Double driverlevel) {
        this.driverlevel = driverlevel;
    }

    public double getDriverlng() {
        return driverlng;
    }

    public void setDriverlng(double driverlng) {
        this.driverlng = driverlng;
    }

    /**
     * Stores an empty string back when the field is null, so the first read changes the object;
     * after setDrivername(null), the next read again returns "" rather than null.
     */
    public String getDrivername() {
        if (drivername == null) {
            drivername = "";
        }
        return drivername;
    }

    public void setDrivername(String drivername) {
        this.drivername = drivername;
    }

    public int getDriverordercount() {
        return driverordercount;
    }

    public void setDriverordercount(int driverordercount) {
        this.driverordercount = driverordercount;
    }

    public String getDriverphone() {
        return driverphone;
    }

    public void setDriverphone(String driverphone) {
        this.driverphone = driverphone;
    }

    public int getPaycycletype() {
        return paycycletype;
    }

    public void setPaycycletype(int paycycletype) {
        this.paycycletype = paycycletype;
    }

    public String getPaycycletypename() {
        return paycycletypename;
    }

    public void setPaycycletypename(String paycycletypename) {
        this.paycycletypename = paycycletypename;
    }

    public int getPlatformid() {
        return platformid;
    }

    public void setPlatformid(int platformid) {
        this.platformid = platformid;
    }

    public String getPlatformname() {
        return platformname;
    }

    public void setPlatformname(String platformname) {
        this.platformname = platformname;
    }

    public int getSaleorderstatus() {
        return saleorderstatus;
    }

    public void setSaleorderstatus(int saleorderstatus) {
        this.saleorderstatus = saleorderstatus;
    }

    public String getSaleorderstatusname() {
        return saleorderstatusname;
    }

    public void setSaleorderstatusname(String saleorderstatusname) {
        this.saleorderstatusname = saleorderstatusname;
    }

    /**
     * Backing fields for the accessors above; methods may refer to fields declared later in a
     * class, so this placement changes nothing.
     */
    private int chooseCarLevelNum;
    private int carLevelId;
    private String carLevelName;
    private int ordertype;
    private String ordertypename;
    private String driveravatar;
    private String drivercard;
    private String drivercartype;
    /**
     * driverlat and driverlng are primitive doubles, so an order without a driver position reads
     * 0.0 for both rather than null.
     */
    private double driverlat;
    private double driverlevel;
    private double driverlng;
    private String drivername;
    private int driverordercount;
    private String driverphone;
    private int paycycletype;
    private String paycycletypename;
    private int platformid;
    private String platformname;
    private int saleorderstatus;
    private String saleorderstatusname;
    /**
     * From here on the fields are public with no accessors and are read and written directly.
     */
    public String kefuPhone;
    /**
     * Null unless assigned, so readers must check it before iterating.
     */
    public List<DriverInfoListModel> driverWaitingChoice;//指派中展示抢车的数据

    /**
     * plantformIconUrl and platformIconUrl below are separate fields under separate JSON keys;
     * filling one leaves the other unset.
     */
    public String plantformIconUrl;
    public String imgSrc;

    //是否是滴滴的订单
    public boolean didiOrder;

    //是否出现滴滴加密的H5链接
    public boolean didiH5Exist;

    //是否出现滴滴加密的H5详情链接
    public boolean didiH5DetailUrlExist;

    //是否允许修改目的地
    public boolean allowModifyDestination;
    /**
     * fastjson reads and writes this field under the key PlatformPictureAddress rather than its
     * Java name; QuerySaleOrderDetailRes maps the same key to platformLogoUrl.
     */
    @JSONField(name = "PlatformPictureAddress")
    public String platformIconUrl;
}

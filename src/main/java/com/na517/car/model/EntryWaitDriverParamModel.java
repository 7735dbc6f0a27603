/*
 * Describes one current order for the wait-for-driver flow: its status, id, key, creation,
 * departure and finish times, and its start and arrive addresses. It also records the platform
 * that issued the order and the driver's name, car type, plate, phone and avatar. Counters hold
 * the car types and platforms chosen in the UI. Private fields use plain getters and setters, and
 * the two selection counters are also public.
 */
package com.na517.car.model;

import com.na517.car.model.bean.BaseCarModel;

import java.util.Date;

/**
 * 查询当前订单列表
 */
public class EntryWaitDriverParamModel extends BaseCarModel{

    /**订单状态*/
    private int saleorderstatus;

    /**ui上是否选择车型 1为不选择  2为选择第一个 3为第二个  4为所有车型*/
    public int checkedTypeCount;

    /**勾选平台个数*/
    public int checkedPlatformCount = 0;

    /**
     * Returns the raw selection code rather than a count: 1 means no type chosen, 2 the first
     * type, 3 the second, and 4 all types.
     */
    public int getCheckedTypeCount() {
        return checkedTypeCount;
    }

    public void setCheckedTypeCount(int checkedTypeCount) {
        this.checkedTypeCount = checkedTypeCount;
    }

    public int getCheckedPlatformCount() {
        return checkedPlatformCount;
    }

    /**
     * Starts at 0, meaning no platform is ticked until a caller sets it.
     */
    public void setCheckedPlatformCount(int checkedPlatformCount) {
        this.checkedPlatformCount = checkedPlatformCount;
    }



    /**
     * Has no initializer, so an order whose status was never set reads 0.
     */
    public int getSaleorderstatus() {
        return saleorderstatus;
    }

    public void setSaleorderstatus(int saleorderstatus) {
        this.saleorderstatus = saleorderstatus;
    }


    /**再次等待返回的出单平台id*/
    private int buyorderplatformid;

    /**
     * Issuing platform id returned when waiting again; it is 0 until set.
     */
    public int getBuyorderplatformid() {
        return buyorderplatformid;
    }

    public void setBuyorderplatformid(int buyorderplatformid) {
        this.buyorderplatformid = buyorderplatformid;
    }

    public String getBuyorderplatformname() {
        return buyorderplatformname;
    }

    public void setBuyorderplatformname(String buyorderplatformname) {
        this.buyorderplatformname = buyorderplatformname;
    }

    /**再次等待返回的出单平台名称*/
    private String buyorderplatformname;


    /** 司机姓名*/
    private String drivername;

    public String getDrivername() {
        return drivername;
    }

    public void setDrivername(String drivername) {
        this.drivername = drivername;
    }

    public String getDrivercartype() {
        return drivercartype;
    }

    public void setDrivercartype(String drivercartype) {
        this.drivercartype = drivercartype;
    }

    /** 车型*/
    private String drivercartype;


    public String getDrivercard() {
        return drivercard;
    }

    public void setDrivercard(String drivercard) {
        this.drivercard = drivercard;
    }

    public String getDriverphone() {
        return driverphone;
    }

    public void setDriverphone(String driverphone) {
        this.driverphone = driverphone;
    }

    /** 车牌号*/
    private String drivercard;

    /** 司机电话*/
    private String driverphone;

    /** 访问平台id */
    private String userselectplatid;

    public String getDriveravatar() {
        return driveravatar;
    }

    public void setDriveravatar(String driveravatar) {
        this.driveravatar = driveravatar;
    }

    /**司机图片*/
    private String driveravatar;

    /**
     * The user-selected platform id is a String, while buyorderplatformid is an int, so comparing
     * the two needs a conversion.
     */
    public String getUserselectplatid() {
        return userselectplatid;
    }

    public void setUserselectplatid(String userselectplatid) {
        this.userselectplatid = userselectplatid;
    }
    public String getSaleorderkeyid() {
        return saleorderkeyid;
    }

    public void setSaleorderkeyid(String saleorderkeyid) {
        this.saleorderkeyid = saleorderkeyid;
    }

    /**
     * Date is mutable, and the getter returns the stored instance itself. A caller that changes it
     * changes this model too, and the same holds for the departure and finish times.
     */
    public Date getSaleordercreatetime() {
        return saleordercreatetime;
    }

    public void setSaleordercreatetime(Date saleordercreatetime) {
        this.saleordercreatetime = saleordercreatetime;
    }

    public String getSaleorderid() {
        return saleorderid;
    }

    public void setSaleorderid(String saleorderid) {
        this.saleorderid = saleorderid;
    }

    /** 主键id*/
    private String saleorderkeyid;

    /** 下单时间*/
    private Date saleordercreatetime;

    /**
     * Order id, kept apart from saleorderkeyid, which is the primary key.
     */
    private String saleorderid;

    /**
     * The address setters store the caller's PoiAddressModel objects and the getters hand back
     * those same objects. Changes made through either side therefore show up here.
     */
    public PoiAddressModel getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(PoiAddressModel startAddress) {
        this.startAddress = startAddress;
    }

    public PoiAddressModel getArriveAddress() {
        return arriveAddress;
    }

    public void setArriveAddress(PoiAddressModel arriveAddress) {
        this.arriveAddress = arriveAddress;
    }

    private PoiAddressModel startAddress;

    private PoiAddressModel arriveAddress;

    /**
     * Starts at -1, so an order type that was never set reads -1 rather than 0.
     */
    private int ordertype = -1;
    public int getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(int ordertype) {
        this.ordertype = ordertype;
    }

    /** 正常流程的出发时间*/
    private Date departuretime;

    public Date getDeparturetime() {
        return departuretime;
    }

    public void setDeparturetime(Date departuretime) {
        this.departuretime = departuretime;
    }

    public Date getFinishtime() {
        return finishtime;
    }

    public void setFinishtime(Date finishtime) {
        this.finishtime = finishtime;
    }

    private Date finishtime;




}

/*
 * Serializable bean for one order whose only behaviour is getters and setters. It groups order
 * identity and status, total price and times, start and destination points as name, address and
 * coordinates, the platform picked and the one that took the order, and the driver's details.
 * Status, order type and accepting platform each pair a numeric code with a name string, and
 * nothing here keeps the two in step.
 */
package com.na517.car.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 未支付/进行中订单信息
 */
public class OrderInfoReturnVo implements Serializable {
    /**
     * 订单号
     */
    private String saleorderid;
    /**
     * Second identifier kept beside saleorderid; this class does not derive either from the other.
     */
    private String saleorderkeyid;
    /**
     * 订单创建时间
     */
    private Date saleordercreatetime;
    /**
     * 订单状态
     */
    private int saleorderstatus;
    /**
     * Name matching saleorderstatus; it is set separately, so setting only the code leaves this
     * text unchanged.
     */
    private String saleorderstatusname;
    /**
     * 订单类型
     */
    private int ordertype;
    /**
     * Name matching ordertype, set independently of it, like the status name.
     */
    private String ordertypename;
    /**
     * 1 因公 2 因私
     */
    private int officetype;
    /**
     * 订单总价
     */
    private double ordertotalprice;
    /**
     * 出发时间
     */
    private Date departuretime;
    /**
     * 完成时间
     */
    private Date finishtime;
    /**
     * Start point as name, address and lat/lng; numeric fields default to 0.0 when unset, which
     * looks the same as a real zero coordinate.
     */
    private String startname;
    private String startaddress;
    private double startlat;
    private double startlng;
    /**
     * Destination in the same shape as the start point, with the same 0.0 default for unset
     * coordinates.
     */
    private String destname;
    private String destaddress;
    private double destlat;
    private double destlng;
    /**
     * 用户下单时选择的平台
     */
    private String userselectplatid;
    /**
     * 接单平台
     */
    private int buyorderplatformid;
    /**
     * Name for buyorderplatformid; userselectplatid is a String while buyorderplatformid is an
     * int, so comparing them needs a conversion.
     */
    private String buyorderplatformname;
    /**
     * Driver fields are plain strings that stay null unless a setter is called.
     */
    private String drivername;
    private String drivercartype;
    private String drivercard;
    private String driverphone;
    private String driveravatar;

    /**
     * Accessors below store and return values as given, with no checks or conversion.
     */
    public String getSaleorderid() {
        return saleorderid;
    }

    public void setSaleorderid(String saleorderid) {
        this.saleorderid = saleorderid;
    }

    public String getSaleorderkeyid() {
        return saleorderkeyid;
    }

    public void setSaleorderkeyid(String saleorderkeyid) {
        this.saleorderkeyid = saleorderkeyid;
    }

    /**
     * Returns the Date object itself, so changing it through the returned reference changes this
     * bean too.
     */
    public Date getSaleordercreatetime() {
        return saleordercreatetime;
    }

    /**
     * Keeps the caller's Date reference; later changes to that Date also show here.
     */
    public void setSaleordercreatetime(Date saleordercreatetime) {
        this.saleordercreatetime = saleordercreatetime;
    }

    /**
     * Returns 0 when the status was never set.
     */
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

    /**
     * Returns 0 when unset, a value that is neither 1 nor 2.
     */
    public int getOfficetype() {
        return officetype;
    }

    public void setOfficetype(int officetype) {
        this.officetype = officetype;
    }

    /**
     * Returns 0.0 when the total was never set.
     */
    public double getOrdertotalprice() {
        return ordertotalprice;
    }

    public void setOrdertotalprice(double ordertotalprice) {
        this.ordertotalprice = ordertotalprice;
    }

    /**
     * Returns the stored reference, like the other Date getters; null when never set.
     */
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

    public String getStartname() {
        return startname;
    }

    public void setStartname(String startname) {
        this.startname = startname;
    }

    public String getStartaddress() {
        return startaddress;
    }

    public void setStartaddress(String startaddress) {
        this.startaddress = startaddress;
    }

    public double getStartlat() {
        return startlat;
    }

    public void setStartlat(double startlat) {
        this.startlat = startlat;
    }

    public double getStartlng() {
        return startlng;
    }

    public void setStartlng(double startlng) {
        this.startlng = startlng;
    }

    public String getDestname() {
        return destname;
    }

    public void setDestname(String destname) {
        this.destname = destname;
    }

    public String getDestaddress() {
        return destaddress;
    }

    public void setDestaddress(String destaddress) {
        this.destaddress = destaddress;
    }

    public double getDestlat() {
        return destlat;
    }

    public void setDestlat(double destlat) {
        this.destlat = destlat;
    }

    public double getDestlng() {
        return destlng;
    }

    public void setDestlng(double destlng) {
        this.destlng = destlng;
    }

    public String getUserselectplatid() {
        return userselectplatid;
    }

    public void setUserselectplatid(String userselectplatid) {
        this.userselectplatid = userselectplatid;
    }

    /**
     * Returns 0 when no accepting platform has been set.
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

    public String getDriveravatar() {
        return driveravatar;
    }

    public void setDriveravatar(String driveravatar) {
        this.driveravatar = driveravatar;
    }
}

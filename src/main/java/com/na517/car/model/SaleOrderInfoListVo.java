/*
 * Carries one car order as it arrives in an order list: buy and sale order ids, platform, status,
 * type, car level, start and destination names, addresses and coordinates, times and passenger
 * details. Fields are filled by fastjson, mostly by their own names, while @JSONField binds a few
 * to the keys the JSON uses; most fields are public and also have plain getters and setters that
 * read or store the same field.
 */
package com.na517.car.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable lets an instance be written whole through Java serialization; its Date fields are
 * serializable too.
 */
public class SaleOrderInfoListVo implements Serializable {
    public String buyorderid;
    /**
     * Int fields such as this one, saleorderstatus and ordertype are 0 when the JSON omits them,
     * the same as an explicit 0.
     */
    public int buyorderplatformid;
    public String buyorderplatformname;

    /**
     * Bound to the JSON key keyID instead of the field name, both when parsing and when writing.
     */
    @JSONField(name = "keyID")
    public String saleorderkeyid;
    /**
     * Date fields stay null when the JSON has no value for them.
     */
    public Date saleordercreatetime;//订单创建时间
    public String saleorderid;
    public int saleorderstatus;//订单状态
    public String saleorderstatusname;

    /**
     * Read from the key PlatformPictureAddress; imgSrc and plantformIconUrl below are separate
     * fields bound by their own names, so each may be filled independently.
     */
    @JSONField(name = "PlatformPictureAddress")
    public String platformLogoUrl;//平台图片
    public String imgSrc;//平台图片地址
    public String plantformIconUrl;//平台图片地址

    public int ordertype; //订单类型
    public String ordertypename;
    public int carlevelid;
    public String carlevelname;
    public int officetype;
    public String officetypename;

    public String startaddress;
    public String destaddress;

    /**
     * Private, so fastjson reaches it through getDeparturetime and setDeparturetime rather than
     * directly.
     */
    private Date departuretime;
    public Date finishtime;

    /**
     * Coordinates default to 0.0 when absent, so a missing point reads the same as 0,0.
     */
    public double startlng;
    public double startlat;
    public double destlng;
    public double destlat;
    public String startname;
    public String destname;

    /**
     * Also private and reached only through its getter and setter.
     */
    private String userselectplatid; //用户选择平台Id
    /**
     * The annotation fixes the key as passengerName, the same as the field name; passengerPhone
     * below does likewise.
     */
    @JSONField(name = "passengerName")
    public String passengerName;
    @JSONField(name = "passengerPhone")
    public String passengerPhone;
    /**
     * The plate number arrives under the key driverCard.
     */
    @JSONField(name = "driverCard")
    public String licensePlateNumber;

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

    public String getBuyorderid() {
        return buyorderid;
    }

    public void setBuyorderid(String buyorderid) {
        this.buyorderid = buyorderid;
    }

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

    public int getCarlevelid() {
        return carlevelid;
    }

    public void setCarlevelid(int carlevelid) {
        this.carlevelid = carlevelid;
    }

    public String getCarlevelname() {
        return carlevelname;
    }

    public void setCarlevelname(String carlevelname) {
        this.carlevelname = carlevelname;
    }

    public int getOfficetype() {
        return officetype;
    }

    public void setOfficetype(int officetype) {
        this.officetype = officetype;
    }

    public String getOfficetypename() {
        return officetypename;
    }

    public void setOfficetypename(String officetypename) {
        this.officetypename = officetypename;
    }

    public String getStartaddress() {
        return startaddress;
    }

    public void setStartaddress(String startaddress) {
        this.startaddress = startaddress;
    }

    public String getDestaddress() {
        return destaddress;
    }

    public void setDestaddress(String destaddress) {
        this.destaddress = destaddress;
    }

    /**
     * Only access path to departuretime from other classes, since the field is private.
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

    /**
     * Like most accessors here, this mirrors a public field, so reading the field or the getter
     * gives the same value.
     */
    public double getStartlng() {
        return startlng;
    }

    public void setStartlng(double startlng) {
        this.startlng = startlng;
    }

    public double getStartlat() {
        return startlat;
    }

    public void setStartlat(double startlat) {
        this.startlat = startlat;
    }

    public double getDestlng() {
        return destlng;
    }

    public void setDestlng(double destlng) {
        this.destlng = destlng;
    }

    public double getDestlat() {
        return destlat;
    }

    public void setDestlat(double destlat) {
        this.destlat = destlat;
    }

    public String getStartname() {
        return startname;
    }

    public void setStartname(String startname) {
        this.startname =startname;
    }

    public String getDestname() {
        return destname;
    }

    public void setDestname(String destname) {
        this.destname = destname;
    }
}

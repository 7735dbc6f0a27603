/*
 * Car order detail read from JSON into private fields through getter and setter pairs. Two fields
 * take other JSON keys: orderTotalPrice fills ordertotalprice, and keyID fills saleorderkeyid, the
 * same key SaleOrderInfoListVo uses for the order. saleordercreatetime is converted to and from a
 * yyyy-MM-dd HH:mm:ss string, while departuretime stays a raw string. listfee holds the order's
 * fee lines.
 */
package com.lanvedor.business.car.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvedor.business.car.SaleOrderFeeDetailInfoVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * 用车订单详情
 */
public class QuerySaleOrderDetailRes implements Serializable {
    /**
     * Read from the JSON key orderTotalPrice; if the key is missing, the value stays 0.0.
     */
    @JSONField(name = "orderTotalPrice")
    private double ordertotalprice;
    private String cityname;
    private String departuretime;
    private String startaddress;
    private String passengername;
    private String passengerphone;
    private String buyorderplatformname;
    private String drivername;
    private String driverphone;
    private String drivercartype;
    private String drivercard;
    /**
     * Filled from the JSON key keyID, the order's primary key; saleorderid below is a separate
     * field.
     */
    @JSONField(name = "keyID")
    private String saleorderkeyid;
    private String saleorderid;
    /**
     * Read and written in this pattern, unlike departuretime, which keeps the server's string as
     * it is.
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date saleordercreatetime;
    /**
     * Fee lines; null when the reply has no listfee key.
     */
    private ArrayList<SaleOrderFeeDetailInfoVo> listfee;

    /**
     * The fields are private, so JSON binding goes through these accessor pairs, and each pair
     * must keep its field's name.
     */
    public double getOrdertotalprice() {
        return ordertotalprice;
    }

    public void setOrdertotalprice(double ordertotalprice) {
        this.ordertotalprice = ordertotalprice;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getDeparturetime() {
        return departuretime;
    }

    public void setDeparturetime(String departuretime) {
        this.departuretime = departuretime;
    }

    public String getStartaddress() {
        return startaddress;
    }

    public void setStartaddress(String startaddress) {
        this.startaddress = startaddress;
    }

    public String getPassengername() {
        return passengername;
    }

    public void setPassengername(String passengername) {
        this.passengername = passengername;
    }

    public String getPassengerphone() {
        return passengerphone;
    }

    public void setPassengerphone(String passengerphone) {
        this.passengerphone = passengerphone;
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

    public String getDriverphone() {
        return driverphone;
    }

    public void setDriverphone(String driverphone) {
        this.driverphone = driverphone;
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

    /**
     * Returns the value that arrived under the keyID key.
     */
    public String getSaleorderkeyid() {
        return saleorderkeyid;
    }

    public void setSaleorderkeyid(String saleorderkeyid) {
        this.saleorderkeyid = saleorderkeyid;
    }

    public String getSaleorderid() {
        return saleorderid;
    }

    public void setSaleorderid(String saleorderid) {
        this.saleorderid = saleorderid;
    }

    /**
     * Null when the reply carried no creation time.
     */
    public Date getSaleordercreatetime() {
        return saleordercreatetime;
    }

    public void setSaleordercreatetime(Date saleordercreatetime) {
        this.saleordercreatetime = saleordercreatetime;
    }

    public ArrayList<SaleOrderFeeDetailInfoVo> getListfee() {
        return listfee;
    }

    public void setListfee(ArrayList<SaleOrderFeeDetailInfoVo> listfee) {
        this.listfee = listfee;
    }
}

/*
 * Holds one sale order's detail: total and original fee, city, departure time, start and
 * destination, passenger and driver data, fee lines, status, platform, cost-center names and a
 * company and personal payment split. Private fields go through getters and setters, while every
 * field from imgSrc through personList is public with no accessors. fastjson annotations rename
 * three JSON keys and fix the text format of both Date fields, so the JSON shape differs from the
 * Java names.
 */
package com.na517.car.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.car.model.SaleOrderFeeDetailInfoVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QuerySaleOrderDetailRes implements Serializable{

    /**
     * The JSON key is orderTotalPrice, while the field and its accessors keep the lower-case
     * spelling.
     */
    @JSONField(name = "orderTotalPrice")
    private double ordertotalprice;
    private String carLevelName,orderTypeName;
    private int officetype;
    /**
     * originalFee and ordertotalprice are set separately; nothing here derives either one from the
     * other or from the listfee lines.
     */
    private double originalFee;

    private String cityname;
    /**
     * Both Date fields use the same pattern, year-month-day followed by a 24-hour
     * hour:minute:second time, when fastjson writes or reads them.
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date departuretime;
    private String startname;
    private String destname;
    /**
     * A String here, unlike the int buyorderplatformid below and the int userSelectPlatID in
     * QueryBuyOrderInfoRes.
     */
    private String userselectplatid;
    private int paycycletype;
    private String driverphone;
    private int driverordercount;
    private String driveravatar;
    private int saleorderstatus;
    private String saleorderstatusname;
    private int buyorderplatformid;
    private String buyorderplatformname;
    private String passengername;
    private String passengerphone;
    private String startaddress;
    private String destaddress;
    private String drivername;
    private String drivercartype;
    private String drivercard;
    /**
     * Typed as ArrayList rather than List, so setListfee accepts only an ArrayList, and the getter
     * returns the stored instance, which is null until set.
     */
    private ArrayList<SaleOrderFeeDetailInfoVo> listfee;//费用详情
    /**
     * Serialized under keyID while the accessors use saleorderkeyid; saleorderid below is a
     * separate field.
     */
    @JSONField(name = "keyID")
    private String saleorderkeyid;
    private String saleorderid;
    @JSONField(format="yyyy-MM-dd HH:mm:ss")
    private Date saleordercreatetime;
    /**
     * A primitive double with double accessors, unlike the Double accessors in
     * QueryBuyOrderInfoRes, so it reads 0.0 when absent.
     */
    private double driverLevel;//司机等级
    //滴滴订单url
    public String imgSrc;
    public boolean isHaveDarkDiver;
    //多人出行和绿色通道
    public List<String> payTypes;
    /**
     * These cost-center values are single strings; projectCostCenterN0s is spelled with a digit
     * zero, and that spelling is its JSON key.
     */
    public String deptCostCenterNames;//部门成本中心名称
    public String deptCostCenterNos;//部门成本中心编码
    public String projectCostCenterN0s;//项目成本中心编号
    public String tripAppID;    //用车申请单id
    public String overStandardForApplication;//超规申请
    /**
     * Uses the same PlatformPictureAddress key that QueryBuyOrderInfoRes maps to platformIconUrl;
     * plantformIconUrl below is a distinct field with its own key.
     */
    @JSONField(name = "PlatformPictureAddress")
    public String platformLogoUrl;//服务商头像
    /**
     * isMixPay is an int code and isMixPayName is its text; nothing here keeps them in sync.
     */
    public int isMixPay;
    public String isMixPayName;
    public String kefuPhone;//客服电话
    /**
     * payMethod is an int code with no name field beside it, unlike isMixPay.
     */
    public int payMethod;
    /**
     * companyPayMoney and passengerPayMoney are strings, so nothing here checks that they add up
     * to ordertotalprice.
     */
    public String companyPayMoney;//公司应支付
    public String passengerPayMoney;//个人应支付
    /**
     * An Integer rather than an int, so it can be null when absent; unboxing that null into an int
     * throws NullPointerException.
     */
    public Integer deptSubjectCodes;
    public String plantformIconUrl;
    /**
     * Null until assigned; like payTypes, readers must check it before iterating.
     */
    public List<SaleOrderInfoPersonBo> personList;
    public String getOrderTypeName() {
        return orderTypeName;
    }

    public void setOrderTypeName(String orderTypeName) {
        this.orderTypeName = orderTypeName;
    }

    public String getCarLevelName() {
        return carLevelName;
    }

    public void setCarLevelName(String carLevelName) {
        this.carLevelName = carLevelName;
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

    /**
     * Backing field for the two accessors just above; its position among the methods has no
     * effect.
     */
    private String officetypename;

    public double getOriginalFee() {
        return originalFee;
    }

    public void setOriginalFee(double originalFee) {
        this.originalFee = originalFee;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public Date getDeparturetime() {
        return departuretime;
    }

    public void setDeparturetime(Date departuretime) {
        this.departuretime = departuretime;
    }

    public String getStartname() {
        return startname;
    }

    public void setStartname(String startname) {
        this.startname = startname;
    }

    public String getDestname() {
        return destname;
    }

    public void setDestname(String destname) {
        this.destname = destname;
    }

    public String getUserselectplatid() {
        return userselectplatid;
    }

    public void setUserselectplatid(String userselectplatid) {
        this.userselectplatid = userselectplatid;
    }

    public int getPaycycletype() {
        return paycycletype;
    }

    public void setPaycycletype(int paycycletype) {
        this.paycycletype = paycycletype;
    }

    public String getDriverphone() {
        return driverphone;
    }

    public void setDriverphone(String driverphone) {
        this.driverphone = driverphone;
    }

    public int getDriverordercount() {
        return driverordercount;
    }

    public void setDriverordercount(int driverordercount) {
        this.driverordercount = driverordercount;
    }

    public String getDriveravatar() {
        return driveravatar;
    }

    public void setDriveravatar(String driveravatar) {
        this.driveravatar = driveravatar;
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

    public double getOrdertotalprice() {
        return ordertotalprice;
    }

    public void setOrdertotalprice(double ordertotalprice) {
        this.ordertotalprice = ordertotalprice;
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

    public ArrayList<SaleOrderFeeDetailInfoVo> getListfee() {
        return listfee;
    }

    public void setListfee(ArrayList<SaleOrderFeeDetailInfoVo> listfee) {
        this.listfee = listfee;
    }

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

    public Date getSaleordercreatetime() {
        return saleordercreatetime;
    }

    public void setSaleordercreatetime(Date saleordercreatetime) {
        this.saleordercreatetime = saleordercreatetime;
    }

    public double getDriverLevel() {
        return driverLevel;
    }

    public void setDriverLevel(double driverLevel) {
        this.driverLevel = driverLevel;
    }
}

/*
 * Serializable order-list query bean. Most fields are public yet also mirrored by getter and
 * setter pairs, so setting a field directly or through its setter has the same effect. Only
 * ordercreatetime is private and reachable solely through its accessors. searchInfo is the only
 * field without accessors, so bean-based tools see it only through direct field access.
 */
package com.na517.car.model.request;

import java.io.Serializable;
import java.util.Date;

/**
 * 订单列表请求参数
 */
public class QueryAllSaleOrderListReq implements Serializable {
    /**
     * 订单状态
     */
    public int orderStatus;

    /**
     * Held as a java.util.Date, which is mutable; the getter returns and the setter stores the
     * same object, so changes made through either reference show in the request.
     */
    private Date ordercreatetime;

    public String saleorderkeyid;

    public String userID;
    /**
     * 自定义企业编码
     */
    public String compno;
    /**
     * 自定义tmc编码
     */
    public String tmcno;

    /**
     * 自定义搜索字符串
     */
    public String searchInfo;

    /**
     * 分页数量
     */
    public int pageSize;

    /**
     * 年份
     */
    public int year;

    /**
     * 办公类型
     */
    public int officeType;

    public Date getOrdercreatetime() {
        return ordercreatetime;
    }

    public void setOrdercreatetime(Date ordercreatetime) {
        this.ordercreatetime = ordercreatetime;
    }

    public String getSaleorderkeyid() {
        return saleorderkeyid;
    }

    public void setSaleorderkeyid(String saleorderkeyid) {
        this.saleorderkeyid = saleorderkeyid;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * pageSize reads 0 until set, as do year, officeType and orderStatus.
     */
    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getOfficeType() {
        return officeType;
    }

    public void setOfficeType(int officeType) {
        this.officeType = officeType;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getCompno() {
        return compno;
    }

    public void setCompno(String compno) {
        this.compno = compno;
    }

    public String getTmcno() {
        return tmcno;
    }

    public void setTmcno(String tmcno) {
        this.tmcno = tmcno;
    }
}

/*
 * Identifies one order for a detail query by purchase order number, order number, key, creation
 * time and receiving platform, with plain accessors and no checks.
 */
package com.na517.car.model.request;

import java.io.Serializable;
import java.util.Date;

/**
 * 查询订单详情
 */
public class QuerySaleOrderDetailReq implements Serializable {
    /**
     * 采购单号
     */
    public String buyorderid;
    /**
     * 订单号
     */
    private String orderid;
    /**
     * 订单主键
     */
    private String keyid;
    /**
     * 订单创建时间
     */
    private Date ordercreatetime;
    /**
     * 接单平台
     */
    private int platformid;
    /**
     * buyorderid is a public field with no accessors, unlike the private fields here; platformid
     * defaults to 0 when unset.
     */
    private String platformname;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getKeyid() {
        return keyid;
    }

    public void setKeyid(String keyid) {
        this.keyid = keyid;
    }

    public Date getOrdercreatetime() {
        return ordercreatetime;
    }

    /**
     * Keeps the caller's Date object, so changing it later changes this request too.
     */
    public void setOrdercreatetime(Date ordercreatetime) {
        this.ordercreatetime = ordercreatetime;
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
}

/*
 * Names the order to cancel by its number, primary key and creation time, with plain accessors and
 * no checks.
 */
package com.na517.car.model.request;

import java.io.Serializable;

/**
 * 取消订单
 */
public class CancelOrderReq implements Serializable {
    /**
     * 订单号
     */
    private String saleOrderID;
    /**
     * 订单主键
     */
    private String saleOrderKeyID;
    /**
     * 订单创建时间
     */
    private String saleOrderCreateTime;

    public String getSaleOrderID() {
        return saleOrderID;
    }

    public void setSaleOrderID(String saleOrderID) {
        this.saleOrderID = saleOrderID;
    }

    public String getSaleOrderKeyID() {
        return saleOrderKeyID;
    }

    public void setSaleOrderKeyID(String saleOrderKeyID) {
        this.saleOrderKeyID = saleOrderKeyID;
    }

    public String getSaleOrderCreateTime() {
        return saleOrderCreateTime;
    }

    /**
     * Creation time is a String here while CallOrderDetailRes holds it as a Date, so callers
     * convert it; no format is fixed.
     */
    public void setSaleOrderCreateTime(String saleOrderCreateTime) {
        this.saleOrderCreateTime = saleOrderCreateTime;
    }
}

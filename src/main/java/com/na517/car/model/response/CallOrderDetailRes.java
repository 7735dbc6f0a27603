/*
 * Returns the identity of a newly created order: its number, primary key and creation time,
 * through plain accessors.
 */
package com.na517.car.model.response;

import java.io.Serializable;
import java.util.Date;

/**
 * 叫车（创单）结果
 */
public class CallOrderDetailRes implements Serializable {
    /**
     * 订单号
     */
    private String saleorderid;
    /**
     * 订单主键
     */
    private String saleorderkeyid;
    /**
     * 订单创建时间
     */
    private Date saleordercreatetime;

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
     * Returns the stored Date itself; a caller that changes it changes this response too.
     */
    public Date getSaleordercreatetime() {
        return saleordercreatetime;
    }

    /**
     * Stores the given Date reference without copying.
     */
    public void setSaleordercreatetime(Date saleordercreatetime) {
        this.saleordercreatetime = saleordercreatetime;
    }
}

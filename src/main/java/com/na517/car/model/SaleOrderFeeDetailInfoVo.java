/*
 * Serializable name-and-amount pair for one line of an order's fee breakdown.
 */
package com.na517.car.model;

import java.io.Serializable;

/**
 * 订单费用明细
 */
public class SaleOrderFeeDetailInfoVo implements Serializable {
    /**
     * 费用名称
     */
    private String feename;
    /**
     * 费用金额
     */
    private double feemoney;

    /**
     * Null unless set.
     */
    public String getFeename() {
        return feename;
    }

    public void setFeename(String feename) {
        this.feename = feename;
    }

    /**
     * Returns 0.0 if the amount was never set.
     */
    public double getFeemoney() {
        return feemoney;
    }

    public void setFeemoney(double feemoney) {
        this.feemoney = feemoney;
    }
}

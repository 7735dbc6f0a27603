package com.lanvedor.business.car;

import java.io.Serializable;

/**
 * 用车订单的一项费用
 */
public class SaleOrderFeeDetailInfoVo implements Serializable {
    private String feename;
    private double feemoney;

    public String getFeename() {
        return feename;
    }

    public void setFeename(String feename) {
        this.feename = feename;
    }

    public double getFeemoney() {
        return feemoney;
    }

    public void setFeemoney(double feemoney) {
        this.feemoney = feemoney;
    }
}

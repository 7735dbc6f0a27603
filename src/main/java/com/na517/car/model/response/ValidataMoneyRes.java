/*
 * Result of a money check: whether payment may proceed, a tip to show, and the company-paid share.
 */
package com.na517.car.model.response;

import java.io.Serializable;

public class ValidataMoneyRes implements Serializable {

    //是否可以支付
    public boolean limit;

    //是否显示提示信息
    public boolean showTips;

    //提示语
    public String tipMsg;

    //公司支付部分
    public double companyPayMoney;

}

/*
 * Prepay fields sent as strings; card_info and app_id are filled only for the pay type they belong
 * to.
 */
package com.na517.cashier.bean.request;

import java.io.Serializable;

/**
 * 预支付请求（advance_pay）
 */
public class MAdvancePayRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    public String pay_type;// 支付方式
    public String total_money;// 支付金额
    public String card_info;// 银行卡信息（银行卡支付）
    public String app_id;// 微信appid（微信支付）
}

/*
 * Plain holder for the bank card confirm-pay fields; total_money is a Double, so an amount that is
 * never set stays null rather than 0.
 */
package com.na517.cashier.bean.request;

import java.io.Serializable;

/**
 * 银行卡确认支付请求（confirm_pay）
 */
public class BankCardPayRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    public String pay_type;// 支付方式
    public Double total_money;// 支付金额
    public String sms_code;// 短信验证码
    public String sms_id;// 验证码id
    public String third_trade_no;// 第三方交易号
    public String imei;
    public String os;// 系统版本
    public String card_info;// 银行卡信息，以^分隔
}

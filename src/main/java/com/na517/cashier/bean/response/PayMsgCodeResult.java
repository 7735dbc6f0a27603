/*
 * Holds the SMS code id and the third-party trade number returned by the quick-pay code request.
 */
package com.na517.cashier.bean.response;

import java.io.Serializable;

/**
 * 快捷支付短信验证码结果（get_quick_sms_code 返回）
 */
public class PayMsgCodeResult implements Serializable {

    private static final long serialVersionUID = 1L;

    public String sms_id;// 验证码id
    public String third_trade_no;// 第三方交易号
}

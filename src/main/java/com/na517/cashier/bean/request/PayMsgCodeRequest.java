/*
 * Fields for requesting a quick-pay SMS code; sms_id stays null on the first request, and
 * total_money may be null.
 */
package com.na517.cashier.bean.request;

import java.io.Serializable;

/**
 * 获取快捷支付短信验证码请求（get_quick_sms_code）
 */
public class PayMsgCodeRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    public String pay_type;
    public String sms_id;// 已获取过验证码时的验证码id
    public String card_info;// 银行卡信息，以^分隔
    public Double total_money;
}

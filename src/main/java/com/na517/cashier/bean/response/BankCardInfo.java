/*
 * One bound card in the card list; card_type and is_first_pay are primitives, so they read as 0
 * and false when never set, while pay_amount stays null.
 */
package com.na517.cashier.bean.response;

import java.io.Serializable;

/**
 * 已绑定的银行卡
 */
public class BankCardInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String bank_name;// 银行名称
    public String bank_code;// 银行编码
    public String card_no;// 银行卡号
    public int card_type;// 1储蓄卡 2信用卡
    public String phone_no;// 预留手机号
    public Double pay_amount;// 支付金额
    public boolean is_first_pay;// 是否首次支付
}

/*
 * One pay method; pay_type_id selects the method, and both amounts are strings that must be parsed
 * before use.
 */
package com.na517.cashier.bean.response;

import java.io.Serializable;

/**
 * 支付方式
 */
public class MPayTypeList implements Serializable {

    private static final long serialVersionUID = 1L;

    public String pay_type_id;// QsPay、BankPay、AliPaySdk、WebCatPaySdk
    public String pay_amount;// 该方式的支付金额
    public String lessen_amount;// 立减金额
}

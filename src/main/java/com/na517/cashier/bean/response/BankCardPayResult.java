/*
 * Has no fields, so it carries no result data.
 */
package com.na517.cashier.bean.response;

import java.io.Serializable;

/**
 * 银行卡支付结果（confirm_pay 返回）
 */
public class BankCardPayResult implements Serializable {

    private static final long serialVersionUID = 1L;
}

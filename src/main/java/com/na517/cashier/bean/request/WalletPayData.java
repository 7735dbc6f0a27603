/*
 * String fields for paying from a balance; balanceType chooses which balance is charged.
 */
package com.na517.cashier.bean.request;

import java.io.Serializable;

/**
 * 余额支付请求（confirm_pay）
 */
public class WalletPayData implements Serializable {

    private static final long serialVersionUID = 1L;

    public String totalMoney;
    public String balanceType;// 0 余额，1 授信余额
    public String payPassword;// 加密后的支付密码
}

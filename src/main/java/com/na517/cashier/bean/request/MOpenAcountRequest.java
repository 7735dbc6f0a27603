/*
 * Holds the account id, phone number, SMS code and encrypted pay password used to open an account.
 */
package com.na517.cashier.bean.request;

import java.io.Serializable;

/**
 * 开户请求（open_account_info）
 */
public class MOpenAcountRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    public String accountId;
    public String phoneNo;
    public String smsCode;
    public String payPwd;// 加密后的支付密码
}

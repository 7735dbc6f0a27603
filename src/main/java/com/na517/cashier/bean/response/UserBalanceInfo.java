/*
 * Balances as doubles; both read as 0 when they are never set.
 */
package com.na517.cashier.bean.response;

import java.io.Serializable;

/**
 * 用户余额
 */
public class UserBalanceInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public double balance;// 可用余额
    public double creditBalance;// 可用授信余额
}

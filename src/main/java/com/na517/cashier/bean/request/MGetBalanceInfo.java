/*
 * Has no fields, so it adds no business data to the request.
 */
package com.na517.cashier.bean.request;

import java.io.Serializable;

/**
 * 收银台获取余额信息请求（get_balance_info），业务参数全部来自预支付信息
 */
public class MGetBalanceInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}

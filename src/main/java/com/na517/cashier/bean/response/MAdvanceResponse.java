/*
 * Both values are strings; method matters only when prepay_id holds a bank web page.
 */
package com.na517.cashier.bean.response;

import java.io.Serializable;

/**
 * 预支付结果（advance_pay 返回）
 */
public class MAdvanceResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    public String prepay_id;// 预支付内容：支付宝订单串、微信参数串或银联页面
    public String method;// 银联页面的加载方式：Content 或 Url
}

/*
 * Payment info returned after placing an order; fastjson reads the prepay string from the
 * PrepayInfo key.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 下单后的支付信息，交给收银台
 */
public class PayResult implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 预支付信息 */
	@JSONField(name = "PrepayInfo")
	public String PrepayInfo;
}

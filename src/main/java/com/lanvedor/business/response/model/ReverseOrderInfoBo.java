/*
 * Header of a refund order; the order id and refund amount are both strings read from the OrderId
 * and RefundMoney keys.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 退票单表头信息
 */
public class ReverseOrderInfoBo implements Serializable {
	private static final long serialVersionUID = 1L;

	@JSONField(name = "OrderId")
	public String OrderId;

	/** 退款金额 */
	@JSONField(name = "RefundMoney")
	public String RefundMoney;
}

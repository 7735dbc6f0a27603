/*
 * Service fee rule as fastjson reads it: ChargeType picks per order or per person, CountType picks
 * a fixed amount or a ratio of the fare, and Value holds that amount or ratio.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 服务费规则
 */
public class GetServiceFeeResult implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 收费方式：1 按订单收取，其它按人收取 */
	@JSONField(name = "ChargeType")
	public int ChargeType;

	/** 计算方式：1 固定金额，2 按票价比例 */
	@JSONField(name = "CountType")
	public int CountType;

	/** 金额或比例 */
	@JSONField(name = "Value")
	public Double Value;

	/** 是否显示服务费，1 显示 */
	@JSONField(name = "isShowServiceFee")
	public int isShowServiceFee;
}

/*
 * Holds one cabin from a flight search result, as fastjson maps it from the JSON keys named in
 * each @JSONField. It carries the airport fee, tax and ticket price for adults, children and
 * babies, the seat code and discount, the price source, and the price policies.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 航班查询结果中的舱位及其价格政策
 */
public class CabinInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 成人机建费、燃油税、票价 */
	@JSONField(name = "AduFee")
	public Double AduFee;

	/**
	 * Adult tax. The price fields are boxed Double, so a missing key leaves null rather than 0,
	 * unlike the primitive Discount, which reads as 0.
	 */
	@JSONField(name = "AduTax")
	public Double AduTax;

	@JSONField(name = "AduTicketPrice")
	public Double AduTicketPrice;

	/** 婴儿 */
	@JSONField(name = "BabyFee")
	public Double BabyFee;

	@JSONField(name = "BabyTax")
	public Double BabyTax;

	@JSONField(name = "BabyTicketPrice")
	public Double BabyTicketPrice;

	/** 儿童 */
	@JSONField(name = "ChdFee")
	public Double ChdFee;

	@JSONField(name = "ChdTax")
	public Double ChdTax;

	@JSONField(name = "ChdTicketPrice")
	public Double ChdTicketPrice;

	/** 舱位代码 */
	@JSONField(name = "SeatCode")
	public String SeatCode;

	/** 折扣（75 表示 7.5 折） */
	@JSONField(name = "Discount")
	public double Discount;

	@JSONField(name = "SeatClassDescription")
	public String SeatClassDescription;

	/** 运价来源 */
	@JSONField(name = "PriceSource")
	public String PriceSource;

	/** 价格政策，按价格由低到高 */
	@JSONField(name = "Policys")
	public List<PolicyInfo> Policys;
}

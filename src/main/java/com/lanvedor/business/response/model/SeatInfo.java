/*
 * The cabin chosen from a flight search, mapped by fastjson like CabinInfo but adding the seat
 * class, the full fares for economy, business and first, and the policy list. policyIndex is 0
 * unless set, which picks the first policy, and it only points at a policy while it is below the
 * size of PolicyInfo.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 选中的舱位及其价格政策
 */
public class SeatInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 成人机建费、燃油税、票价 */
	@JSONField(name = "AduFee")
	public Double AduFee;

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

	/** 舱位等级：0 经济舱、1 公务舱、2 头等舱 */
	@JSONField(name = "SeatClass")
	public int SeatClass;

	/**
	 * Text describing SeatClass.
	 */
	@JSONField(name = "SeatClassDescribe")
	public String SeatClassDescribe;

	/** 经济舱、公务舱、头等舱全价 */
	@JSONField(name = "YFullPrice")
	public double yFullPrice;

	/**
	 * Business full fare; the full fares are primitive doubles, so a missing key gives 0.
	 */
	@JSONField(name = "CFullPrice")
	public double cFullPrice;

	@JSONField(name = "FFullPrice")
	public double fFullPrice;

	/** 价格政策 */
	@JSONField(name = "PolicyInfo")
	public List<PolicyInfo> PolicyInfo;

	/** 选中的价格政策下标 */
	public int policyIndex;
}

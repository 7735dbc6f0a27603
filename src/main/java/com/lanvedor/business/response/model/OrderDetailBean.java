/*
 * Groups the parts of an order-detail response, bound by fastjson, on top of BaseBean. A static
 * helper turns a raw change/refund rule string into two display texts, with index 0 for change and
 * index 1 for refund.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * @Fields 订单详情回执bean
 */
public class OrderDetailBean extends BaseBean {

	/**
	 * 订单表头信息
	 */
	@JSONField(name = "OrderInfoBo")
	public OrderInfoBo mOrderInfoBo;
	/**
	 * 机票乘机人信息
	 */
	@JSONField(name = "TicketInfoBos")
	public ArrayList<TicketInfoBos> mTicketInfoBos;
	/**
	 * 往返 数组
	 */
	@JSONField(name = "VoyageInfoBos")
	public ArrayList<VoyageInfoBo> mVoyageInfoBos;
	/**
	 * 保险信息
	 */
	@JSONField(name = "InsuranceInfoBos")
	public ArrayList<InsuranceBos> mInsuranceInfos;

	
	/**
	 * 付款分润信息
	 */
	@JSONField(name = "ClearingParam")
	public ClearingInfo ClearingParam;

	/*
	 * 退改签规则 分割字符串
	 */
	@JSONField(serialize = false)
	public static String[] matchTiketRuleInfo(String ruleInfo) {
		String[] rules = new String[2];
		// Text marked "F:" is used as-is for both texts once every "F:" is removed. A null
		// ruleInfo throws here, before the try.
		if (ruleInfo.startsWith("F:")) {
			ruleInfo = ruleInfo.replace("F:", "");
			rules[0] = ruleInfo;
			rules[1] = ruleInfo;
			return rules;
		}
		try {
			// Expects "change^refund". For example, "S:A|^B|" gives change "A" and refund "B".
			// Without a "^" the second index throws, and the catch sets both texts to the fallback
			// message.
			String[] ruleInfos = ruleInfo.split("\\^");
			String change = ruleInfos[0];
			String refund = ruleInfos[1];
			change = change.replace("|", "");
			change = change.replaceAll("S:", "");
			refund = refund.replace("|", "");
			rules[0] = change + "";
			rules[1] = refund + "";
		} catch (Exception e) {
			e.printStackTrace();
			rules[0] = "退改签规则以航空公司最新规定为准！";
			rules[1] = "退改签规则以航空公司最新规定为准！";
		}
		return rules;
	}
}

/*
 * Carries the prepay fields as strings, and each JSONField annotation maps a Java field to its
 * snake_case JSON key, so fastjson reads and writes "business_id" rather than "businessid". The
 * class is Serializable with a fixed serialVersionUID, so instances can go through Java
 * serialization.
 */
package com.na517.cashier.bean.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MPrepayInfo implements Serializable{

	/**
	 * Fixed at 1 so that serialized forms stay readable after fields are added; changing it makes
	 * older serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	@JSONField (name="business_id")
	public String businessid;// 商户id
	@JSONField (name="handling_charge_type")
	public String handlingchargetype;//手续费类型
	@JSONField (name="time_stamp")
	public String timestamp;//时间戳
	@JSONField (name="order_list")
	public String orderlist;//订单列表
	@JSONField (name="sign_type")
	public String signtype;//签名方式
	@JSONField (name="sign")
	public String sign;// 加签数据
	/**
	 * No format is checked here: balanceaccount and payaccount hold whatever string the JSON or
	 * the setter supplies, and they stay null when the key is absent from parsed JSON.
	 */
	@JSONField (name="balance_account")
	public String balanceaccount;
	@JSONField (name="pay_account")
	public String payaccount;

	public String getBusinessid() {
		return businessid;
	}

	public void setBusinessid(String businessid) {
		this.businessid = businessid;
	}
	public String getHandlingchargetype() {
		return handlingchargetype;
	}

	public void setHandlingchargetype(String handlingchargetype) {
		this.handlingchargetype = handlingchargetype;
	}
	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	public String getOrderlist() {
		return orderlist;
	}

	public void setOrderlist(String orderlist) {
		this.orderlist = orderlist;
	}
	public String getSigntype() {
		return signtype;
	}

	public void setSigntype(String signtype) {
		this.signtype = signtype;
	}
	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
	public String getBalanceaccount() {
		return balanceaccount;
	}

	public void setBalanceaccount(String balanceaccount) {
		this.balanceaccount = balanceaccount;
	}
	public String getPayaccount() {
		return payaccount;
	}

	public void setPayaccount(String payaccount) {
		this.payaccount = payaccount;
	}

}

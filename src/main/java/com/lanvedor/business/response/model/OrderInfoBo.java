/*
 * Header of a flight order: order id, service fee as a string, and the contact name and phone.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

/**
 * 机票订单表头信息
 */
public class OrderInfoBo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String orderid;

	/** 服务费 */
	public String servicefee;

	/** 联系人及电话 */
	public String linkman;

	public String linkphone;
}

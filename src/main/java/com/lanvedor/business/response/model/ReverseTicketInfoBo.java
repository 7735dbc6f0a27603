/*
 * One refunded ticket in a refund order, carrying only the passenger name from the UserName key.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 退票单中退掉的一张票
 */
public class ReverseTicketInfoBo implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 乘机人姓名 */
	@JSONField(name = "UserName")
	public String UserName;
}

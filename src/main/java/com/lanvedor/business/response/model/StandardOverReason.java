/*
 * One reason a user can give for booking over the travel standard, held in ReasonContent.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 超标原因
 */
public class StandardOverReason implements Serializable {
	private static final long serialVersionUID = 1L;

	@JSONField(name = "ReasonContent")
	public String ReasonContent; // 原因内容
}

/*
 * Premium data of an insurance product, with the premium and the platform sales fee as boxed
 * Double read from the InsureFee and SaleFee keys.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 保险产品的保费信息
 */
public class MProductPremiumLimit implements Serializable {
	private static final long serialVersionUID = 1L;

	@JSONField(name = "InsureFee")
	public Double InsureFee; // 保费

	@JSONField(name = "SaleFee")
	public Double SaleFee; // 平台的销售费用
}

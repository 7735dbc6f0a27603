/*
 * A travel application that a standard can link to. Each JSONField annotation fixes the JSON key
 * to the given name, including the lowercase reFlag. BeginDate and EndDate are java.util.Date
 * values that bound the period in which the application is valid.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

/**
 * 差旅标准中可关联的出差申请单
 */
public class ApplyInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@JSONField(name = "ApplicationInfoID")
	public String ApplicationInfoID;

	/** 申请人员工编号 */
	@JSONField(name = "ApplicantID")
	public String ApplicantID;

	/** 出行地点，格式 "出发城市-到达城市" */
	@JSONField(name = "ApplySite")
	public String ApplySite;

	/** 有效期开始 */
	@JSONField(name = "BeginDate")
	public Date BeginDate;

	/** 有效期结束 */
	@JSONField(name = "EndDate")
	public Date EndDate;

	/** 超标申请可预订的折扣 */
	@JSONField(name = "OverStandDiscount")
	public String OverStandDiscount;

	/** 行程类型：0 单程，1、2 往返 */
	@JSONField(name = "reFlag")
	public int reFlag;
}

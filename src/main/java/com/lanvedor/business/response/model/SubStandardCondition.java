/*
 * One control condition of a travel sub-standard, read by fastjson: its type, value and name, and
 * its control type from allow through review to deny. ConditionValue and OverStandConditionValue
 * are strings, so numeric conditions such as a price cap need parsing before comparison.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 差旅标准的一条管控条件
 */
public class SubStandardCondition implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 条件类型，如 1 前后若干小时最低价、2 提前预订天数、3 舱位等级、4 价格上限、6 关联申请单 */
	@JSONField(name = "ConditionType")
	public Integer ConditionType;

	@JSONField(name = "ConditionTypeName")
	public String ConditionTypeName;

	/** 条件值 */
	@JSONField(name = "ConditionValue")
	public String ConditionValue;

	/** 条件描述 */
	@JSONField(name = "ConditionName")
	public String ConditionName;

	/** 管控方式：1 允许、2 需审核、3 不允许 */
	@JSONField(name = "ControlType")
	public Integer ControlType;

	@JSONField(name = "ControlTypeName")
	public String ControlTypeName;

	/** 超标申请可放宽到的条件值 */
	@JSONField(name = "OverStandConditionValue")
	public String OverStandConditionValue;
}

/*
 * A sub-standard groups the conditions that apply to flights or trains, per StandardEffectType,
 * with the ordinary, urgent and over-standard applications a booking may link to.
 * StandardEffectType is a primitive int, so a missing key reads as 0, matching neither type.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 差旅子标准：一组管控条件及可关联的申请单
 */
public class SubStandardInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 生效类型：1 机票、2 火车 */
	@JSONField(name = "StandardEffectType")
	public int StandardEffectType;

	@JSONField(name = "ConditionList")
	public List<SubStandardCondition> ConditionList;

	/** 可关联的申请单 */
	@JSONField(name = "ApplyList")
	public List<ApplyInfo> ApplyList;

	/** 紧急申请单 */
	@JSONField(name = "UrgentApplyList")
	public List<ApplyInfo> UrgentApplyList;

	/** 超标申请单 */
	@JSONField(name = "OverStandardApplyList")
	public List<ApplyInfo> OverStandardApplyList;
}

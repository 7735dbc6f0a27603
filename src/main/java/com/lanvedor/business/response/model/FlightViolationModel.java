/*
 * Gathers, for one passenger's trip segment, how the booked flight matches the travel standard:
 * which conditions it breaks, the strictest control among them, the linked application, and the
 * budget checks. templateMap and standardType start as empty HashMaps and violationDetail as an
 * empty string, so code can add to them without a null check. violationList,
 * overStandardDetailMap, applyInfo and the two budget conditions start null until set.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 乘机人一段行程的差旅标准匹配结果
 */
public class FlightViolationModel implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 匹配所用的差旅标准 */
	public String standardId;

	/** 违反的标准 */
	public List<FlightViolationDetail> violationList;

	/** 审批模板取值（标准项的管控方式与条件值） */
	public Map<String, String> templateMap = new HashMap<>();

	/** 违反的标准类型：类型 -> 类型名称 */
	public Map<String, String> standardType = new HashMap<>();

	/** 违反的标准类型 -> 违规说明 */
	public Map<String, String> overStandardDetailMap;

	/** 是否有最低价标准：1 有 */
	public int IsLowestStandar;

	/** 是否预订了最低价：1 是 */
	public int IsLowestPrice;

	/** 关联的申请单 */
	public ApplyInfo applyInfo;

	/** 申请单关联：0 不需要，1 已关联，2 申请单过期 */
	public int isRelaApply;

	/** 申请单可见天数 */
	public int applyVisibleDays;

	/** 是否支持紧急预订 */
	public int isSupportEmergency;

	/** 是否超标：1 超标，2 未超标 */
	public int isOverStandard;

	/** 违反标准中最严的管控方式：1 允许、2 需审核、3 不允许 */
	public int maxControl;

	/** 开启的总预算条件（类型 71）与申请单预算上限条件（类型 72） */
	public SubStandardCondition yeadBudgetCondition;

	public SubStandardCondition amountLimitCondition;

	/** 是否需要按申请单预算判断 */
	public boolean isJudgeBudget;

	/** 预算超标说明，每条一行 */
	public String violationDetail = "";
}

/*
 * One travel standard that a flight breaks: its condition type, name and value, plus how a breach
 * is controlled.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

/**
 * 机票违反的一条差旅标准
 */
public class FlightViolationDetail implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 管控方式：1 允许、2 需审核、3 不允许 */
	public int controlType;
	public String conditionName;
	public int conditionType;
	public String conditionValue;
}

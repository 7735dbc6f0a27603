/*
 * One travel standard of an employee, read by fastjson: its id, staff id, title, travel scene and
 * the sub-standards holding the actual conditions.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 员工的差旅标准
 */
public class StandardInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@JSONField(name = "KeyID")
	public String KeyID;

	@JSONField(name = "StaffID")
	public String StaffID;

	@JSONField(name = "StandardTitle")
	public String StandardTitle;

	/** 出行场景：1 出差、2 因公 */
	@JSONField(name = "TravelScene")
	public Integer TravelScene;

	@JSONField(name = "SubStandardInfoList")
	public List<SubStandardInfo> SubStandardInfoList;
}

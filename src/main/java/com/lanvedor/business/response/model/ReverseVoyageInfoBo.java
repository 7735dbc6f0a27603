/*
 * One flight segment of a refund order, read by fastjson from the keys named in each @JSONField.
 * Every value stays a string, the times included, so any time arithmetic needs DeptTime and
 * ArrTime parsed first in the yyyy-MM-dd HH:mm:ss format.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 退票单的一段航程
 */
public class ReverseVoyageInfoBo implements Serializable {
	private static final long serialVersionUID = 1L;

	@JSONField(name = "FlightNo")
	public String FlightNo;

	/** 出发、到达城市 */
	@JSONField(name = "DeptCityCh")
	public String DeptCityCh;

	@JSONField(name = "ArrCityCh")
	public String ArrCityCh;

	/** 出发、到达机场三字码 */
	@JSONField(name = "DeptAirport")
	public String DeptAirport;

	@JSONField(name = "ArrAirport")
	public String ArrAirport;

	/** 出发、到达机场名称 */
	@JSONField(name = "DeptAirportCh")
	public String DeptAirportCh;

	@JSONField(name = "ArrAirportCh")
	public String ArrAirportCh;

	/** 出发、到达航站楼 */
	@JSONField(name = "OrgJetquay")
	public String OrgJetquay;

	@JSONField(name = "DstJetquay")
	public String DstJetquay;

	/** 起飞、到达时间（yyyy-MM-dd HH:mm:ss） */
	@JSONField(name = "DeptTime")
	public String DeptTime;

	@JSONField(name = "ArrTime")
	public String ArrTime;
}

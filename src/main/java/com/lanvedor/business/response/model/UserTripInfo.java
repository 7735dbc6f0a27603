/*
 * A user's flight trip, as shown inside MySchedule: carrier, flight number, cities, airports, and
 * departure and arrival times. Unlike the order segment classes, the times here are
 * java.util.Date, which fastjson parses from the JSON.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户的航班行程
 */
public class UserTripInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@JSONField(name = "carrier")
	public String carrier; // 航空公司

	@JSONField(name = "flightNo")
	public String flightNo; // 航班号

	@JSONField(name = "deptCity")
	public String deptCity; // 出发城市

	@JSONField(name = "arrCity")
	public String arrCity; // 到达城市

	@JSONField(name = "deptPort")
	public String deptPort; // 出发机场

	@JSONField(name = "arrPort")
	public String arrPort; // 到达机场

	@JSONField(name = "deptTime")
	public Date deptTime; // 起飞时间

	@JSONField(name = "arrTime")
	public Date arrTime; // 到达时间
}

/*
 * One segment of a flight order, with every field a string read from lowercase keys, the discount
 * and the times in yyyy-MM-dd HH:mm:ss included.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

/**
 * 机票订单的一段航程
 */
public class VoyageInfoBo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String flightno;

	/** 航空公司名称 */
	public String carriername;

	/** 舱位代码、舱位名称 */
	public String cabin;

	/**
	 * Cabin name beside the code in cabin.
	 */
	public String cabinname;

	/** 折扣（75 表示 7.5 折） */
	public String discount;

	/** 出发、到达城市 */
	public String deptcitych;

	public String arrcitych;

	/** 出发、到达机场三字码 */
	public String deptairport;

	public String arrairport;

	/** 出发、到达机场名称 */
	public String deptairportch;

	public String arrairportch;

	/** 出发、到达航站楼 */
	public String orgjetquay;

	public String dstjetquay;

	/** 起飞、到达时间（yyyy-MM-dd HH:mm:ss） */
	public String depttime;

	public String arrtime;
}

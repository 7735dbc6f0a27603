package com.na517.car.model.request;

import java.io.Serializable;

/**
 * Coordinates are primitive doubles, so an unset point is sent as 0.0, 0.0 rather than left out.
 * The int fields likewise default to 0.
 */
public class CarFeeReq implements Serializable {
	/**
	 * 起点纬度
	 */
	public double flat;
	/**
	 * 起点经度
	 */
	public double flng;
	/**
	 * 终点纬度
	 */
	public double tlat;
	/**
	 * 终点经度
	 */
	public double tlng;
	/**
	 * 城市
	 */
	public String city;
	/**
	 * 平台
	 */
	public String plats;
	/**
	 * 航班号
	 */
	public String flightnumber;
	/**
	 * 航班延误时间
	 */
	public int flightDelayTime;
	/**
	 * 起点名称
	 */
	public String fname;
	/**
	 * 终点名称
	 */
	public String tname;
	/**
	 * 订单类型
	 */
	public int orderType;
	
	/**
	 * 出发城市
	 */
	public String depCode;
	/**
	 * 目标城市
	 */
	public String arrCode;
	/**
	 * 来源类型
	 */
	public int sourceType;
	/**
	 * 出发时间
	 */
	public String departuretime;
	/**
	 * 预约：预约出发时间
	 */
	public String depdatelocal;
}

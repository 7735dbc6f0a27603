/*
 * Holds one voyage of a flight change, bound by JSONField: cities and their codes, times, seat
 * class, discount and flight number. seatClassCode and the two terminal fields have no JSONField
 * name.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 变更航行信息实体bean
 */

public class MChangeVoyageInfoBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	@JSONField(name = "fromCityCode")
	public String fromCityCode;

	@JSONField(name = "seatClass")
	public String seatClass;

    public String seatClassCode;

	@JSONField(name = "takeOffTime")
	public String takeOffTime;
	
	@JSONField(name = "voyageType")
	public int voyageType;

	@JSONField(name = "toCity")
	public String toCity;

	@JSONField(name = "voyageNo")
	public int voyageNo;

	@JSONField(name = "discount")
	public int discount;

	@JSONField(name = "arriveTime")
	public String arriveTime;

	@JSONField(name = "fromCity")
	public String fromCity;

	@JSONField(name = "voyageFlag")
	public int voyageFlag;

	@JSONField(name = "toCityCode")
	public String toCityCode;

	@JSONField(name = "flightNo")
	public String flightNo;
	
	@JSONField(name = "CabinProperty")
	public String CabinProperty;

    public String TakeOffTerminal; //起飞航站楼

    public String ArriveTerminal; //降落航站楼

	/**
	 * Creates a new bean, stores it in mInstance and returns it on the first call only; every
	 * later call on the same object returns null. mInstance is per object, not static, so each
	 * bean can hand out one.
	 */
	public MChangeVoyageInfoBean getinstance() {
		if (mInstance == null) {
			mInstance = new MChangeVoyageInfoBean();
			return mInstance;
		}
		return null;
	}

	private MChangeVoyageInfoBean mInstance;


}

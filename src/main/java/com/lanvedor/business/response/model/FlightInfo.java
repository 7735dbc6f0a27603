/*
 * Holds one flight parsed from JSON, each field bound to its capitalized key by JSONField, with
 * ShippingCompanyImage read into airlinePicture. Cabins hold CabinInfo entries whose Policys carry
 * SalePrice. compareTo orders flights by that price on the first cabin's first policy, so sorting
 * a list puts the cheapest flight first.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class FlightInfo implements Serializable, Comparable<FlightInfo> {
	private static final long serialVersionUID = 1L;

	@JSONField(name = "AirLine")
	public String AirLine;

	@JSONField(name = "AirLineDescribe")
	public String AirLineDescribe;

	@JSONField(name = "ArrDate")
	public String ArrDate;

	@JSONField(name = "ArrTime")
	public String ArrTime;

	@JSONField(name = "DepDate")
	public String DepDate;

	@JSONField(name = "DepTime")
	public String DepTime;

	@JSONField(name = "OrgCity")
	public String OrgCity;

	@JSONField(name = "OrgCityDescribe")
	public String OrgCityDescribe;

	@JSONField(name = "DstCity")
	public String DstCity;

	@JSONField(name = "DstCityDescribe")
	public String DstCityDescribe;

	@JSONField(name = "OrgAirPort")
	public String OrgAirPort;

	@JSONField(name = "OrgAirPortDescribe")
	public String OrgAirPortDescribe;

	@JSONField(name = "OrgJetquay")
	public String OrgJetquay;

	@JSONField(name = "DstAirPort")
	public String DstAirPort;

	@JSONField(name = "DstAirPortDescribe")
	public String DstAirPortDescribe;

	@JSONField(name = "DstJetquay")
	public String DstJetquay;

	@JSONField(name = "FlightNo")
	public String FlightNo;

	@JSONField(name = "PlaneType")
	public String PlaneType;

	@JSONField(name = "IsShare")
	public boolean IsShare;

	@JSONField(name = "ActualFlightNo")
	public String ActualFlightNo;

	@JSONField(name = "StopCity")
	public String StopCity;

	@JSONField(name = "StopCityDescribe")
	public String StopCityDescribe;

	@JSONField(name = "StopAirport")
	public String StopAirport;

	@JSONField(name = "StopAirportDescribe")
	public String StopAirportDescribe;

	@JSONField(name = "MidArrTime")
	public String MidArrTime;

	@JSONField(name = "MidTakeOffTime")
	public String MidTakeOffTime;

	@JSONField(name = "StopNum")
	public int StopNum;// 经停站数

	@JSONField(name = "AirplaneSize")
	public int AirplaneSize;

    /**
     *  I 中小型 | L 大型
     */
	@JSONField(name = "AirplaneSizeDescribe")
	public String AirplaneSizeDescribe;

	@JSONField(name = "FlightMinPrice")
	public int FlightMinPrice;

	@JSONField(name = "RtTotalMinPrice")
	public int RtTotalMinPrice;

	/**
	 * The fees are BigDecimal, while FlightMinPrice and RtTotalMinPrice are whole-number ints.
	 */
	@JSONField(name = "FuelFee")
	public BigDecimal FuelFee;

	@JSONField(name = "BuildFee")
	public BigDecimal BuildFee;

	@JSONField(name="Cabins")
	public List<CabinInfo> Cabins;

	@JSONField(name = "ShippingCompanyImage")
	public String airlinePicture;

	/**
	 * Both flights need at least one cabin with at least one policy, or get(0) throws. Example: a
	 * price of 800 against 650 gives db 150 and returns 1, so this flight sorts after. Returning
	 * only the sign keeps a difference such as 0.4 from being cast down to 0.
	 */
	@Override
	public int compareTo(FlightInfo another) {
 		double anotherPrice = another.Cabins
				.get(0).Policys
				.get(0).SalePrice;
		double price = Cabins
				.get(0).Policys
				.get(0).SalePrice;

		double db = price - anotherPrice;
		if (db > 0.0) {
			return 1;
		}
        if (db < 0.0) {
        	return -1;
		}
        return 0;
	}

	@JSONField(name = "SegmentIndex")
    public int SegmentIndex;

}

/*
 * Serializable request bean whose public fields carry user, company, location and recommendation
 * data, read and written directly with no accessors or checks.
 */
package com.na517.car.model.request;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * lat and lng are Strings while poiLat and poiLng are doubles, so callers must convert between
 * them; poiLat and poiLng start at 0, the same value an unassigned double gets.
 */
public class HotAddressParam implements Serializable {
	/**
	 * 用户userID
	 */
	public String userID;
	/**
	 * 用户所在城市
	 */
	public String cityName;
	/**
	 * 用户所在的纬度
	 */
	public String lat;
	/**
	 * 用户所在的经度
	 */
	public String lng;
	/**
	 * 企业ID
	 */
	public String companyID;
	
	/**
	 * 角色标识
	 */
	public int lockPort;
	/**
	 * 员工id
	 */
	public String staffId;
	
	/**
	 * 用户名
	 */
    public String userName;
    /**
     * 推荐地址
     */
    public String dRecommendUrl;
    
	/**
	 * 企业ID列表
	 */
	public ArrayList<String> companyIDs;
	
	/**
	 * poi搜索的目的地纬度
	 */
	public double poiLat =0;
	
	/**
	 * poi搜索的目的地经度
	 */
	public double poiLng =0;
}

/*
 * Groups, in public mutable fields with no behavior, the data a car-booking screen works from:
 * lists of platforms per car type, car type name lists, one single platform, a preference list and
 * two Integer-keyed maps of PlatPredictFees.
 */
package com.na517.car.model.business;

import com.na517.car.model.PlatformInfoModel;
import com.na517.car.model.response.PlatPredictFees;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All fields are public and start null, so callers must assign each list or map before reading it.
 */
public class CarTypePlatformSource {
    /**
     * key-value 车类型-平台差异列表(原订车页)
     */
    public List<ArrayList<PlatformInfoModel>> platformList;

    /**
     * 接送机车型
     */
    public List<String> carShuttleTypeList;

    /**
     * 原订车页（常规车型）
     */
    public List<String> carTypeList;

    /**
     * 新订车页所有平台
     */
    public ArrayList<PlatformInfoModel> allPlatList;
    
    /**
     * 网约车平台
     */
    public PlatformInfoModel didiModel;
    
    /**
     * 首选服务
     */
	public ArrayList<PlatformInfoModel> preferencePlatList;
	
	
	/**
	 * 新订车页：各平台各车型预估费用列表
	 */
	public HashMap<Integer, PlatPredictFees> PlatPredictFeesList;

	
	/**
	 * 首选服务的预估费用列表
	 */
	public HashMap<Integer, PlatPredictFees> PlatPredictFeesListForPreference;

}

/*
 * Holds three root service addresses and the relative endpoint paths for standard and
 * over-standard queries, grouped by flight, car and hotel in nested interfaces.
 */
package com.na517.business.standard.config;

public class TSUrlPath {
	/**
	 * The root addresses and the top-level paths are public static but not final, so any code can
	 * reassign them while the app runs.
	 */
	public static String FLIGHT_ROOT_PATH = "https://standard.example/ticket/api";
	public static String CAR_ROOT_PATH = "https://car.example/overStand/api";
	public static String USER_ROOT_PATH = "https://user.example/user/api";
    public static String GET_STANDARD_TYPE = "standInfo/getTravelScene";
	/**飞机**/
	public interface Flight{

		// 查询差旅标准
		String GET_STANDARD_TRAVEL = "Qeury_Evection_StandardInfo_New";
		// 查询差旅超标申请单
		String GET_APPLY_INFO = "Query_Application_Info";
		// 查询标准申请理由
		String GET_STANDARD_APPLY_LIST = "Query_Evection_StandardOver_Reason";
	}
	
	/**汽车**/
	public interface Car{
		// 查询超标模版
		String QUERY_OVERSTANDARD_TEMPLATE = "queryOverStandardTemplate";
		
	}
	
	/**酒店**/
	public interface Hotel{

		String QUERY_TRAVEL_STANDARD = "api/queryHotelStandard";
		
		String JUDGE_TRAVEL_STANDARD = "api/judgeHotelStandard";
	}

	/**
	 * 获取超标理由
	 * **/
	public static String QUERYSTANDARDOVERREASON = "api/overStandardConfig/queryStandardOverReason";
}

/*
 * Root URL and one method name for a weather-by-city query.
 */
package com.na517.car.config;

public class UrlTravelerPath {

	/**
	 * 请求地址
	 */
	public final static String TRAVELER_ROOT_PATH = "https://assistant.example/assistant/api";

	/**
	 * 方法名称
	 */
	public final static String QUERY_WEATHER_BY_CITY = "query_Wether_By_City";

}

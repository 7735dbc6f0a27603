/*
 * Holds the traveler lookup roots, the service name and the frequent-traveler action path used
 * when selecting passengers.
 */
package com.na517.selectpassenger.config;

/**
 * 出行人路径配置
 * 
 * @className UrlTravelerPath
 */
public class UrlTravelerPath {
	public static String SELECTION_PERSON_GATEWAY_URL_ROOT_PATH = "https://jpgatewayzs.portal.example";
	public static String TRAVELER_ROOT_PATH = "https://xyz_jk.portal.example/assistant/api";
	/**
	 * Stays false until some code sets it.
	 */
	public static boolean HIDE_COMPANY_ORGANIZATION;//外部应用是否隐藏公务往来按钮

	public static String SELECTION_PERSON_SERVICE_NAME = "CLBUSSINFOADMINSERVICE";
	public static final String QUERY_FREQUENT_TRAVELER_GATEWAY = "bussinfoadminservicepubapi/comment/commonPassengersForCloudNew";//常用旅客
}

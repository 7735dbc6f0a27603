/*
 * Supplies flight gateway addresses: a fixed legacy root, several operation identifiers, and a
 * root looked up from BuinessUrlConfig.
 */
package com.na517.selectpassenger.config;

/**
 * 机票路径配置
 * 
 * @className UrlFlightPath
 */

public class UrlFlightPath {

	/**
	 * Looked up on every call rather than stored in a constant.
	 */
	public static String getFlightRootPath() {
		return BuinessUrlConfig.getFlightUrl();
	}
	public static final String FLIGHT_ROOT_PATH_OLD = "https://jpgatewayzs.portal.example";//这个地址老接口使用，请勿随意修改
	public static final String ADD_FREQUENT_TRAVELER = "Add_Frequent_Traveler";//添加常用联系人
	public static final String QUERY_ORDERLIST = "QueryOrderList";//搜索正在出行的人
    /**
     * Unlike the two names above, this value is a slash-separated path.
     */
    public static final String QUERY_FREQUENT_CONTRACTINFO_AND_COMPANYSTAFF_GATEWAY="bussinfoadminservicepubapi/comment/queryComContractsAndCpyStaff";//查询公务往来联系人和公司员工

}

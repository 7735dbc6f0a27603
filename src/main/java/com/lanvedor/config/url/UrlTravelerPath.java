/*
 * Holds assistant-service endpoints for company credit and balance, frequent contacts and
 * addresses, unread counts, weather, civil-servant identity checks, service fees, online
 * configuration and app version checks. There is one base, and most operation names are bare,
 * while a few carry "api/..." controller paths.
 */
package com.lanvedor.config.url;

/**
 * 
 * 出差 Path
 *
 */
public class UrlTravelerPath {

	/**
	 * The only base in the class; none of the operation constants includes a host.
	 */
	public final static String TRAVELER_ROOT_PATH = "https://xyz_jk.corptravel.example/assistant/api";
	/**
	 * 商务中心账户信息 */
	public final static String QUERY_ACCOUNT_INFO = "Query_Company_CreditInfo";
	/**
	 * 账户余额信息 */
	public final static String QUERY_ACCOUNT_CASHIER = "Query_Company_BalanceInfo";
	/**
	 * 最常用联系人 */
	public final static String FREQUENT_CONTRACTINFO = "Frequent_ContractInfo";
	/**
	 * 首页未读信息 */
	public final static String QUERY_HOMEPAGE_UNREAD = "Qeury_HomePageUnRead";
	  /**
     * 查询城市天气 */
    public final static String QUERY_WEATHER_BY_CITY = "query_Wether_By_City";
    /**
     * 验证公务员身份认证信息 */
    public final static String CHECK_OFFICIAL_IDENTITY = "CivilServant_IdentityValid";
    /**
     * 查询开户银行 */
    public final static String QUERY_OFFICIAL_BANKCARD_LIST = "CivilServant_CardBankIDANDName";
    /** 添加公务员身份证 */
    public final static String ADD_OFFICIAL_INDENTITY = "AddBusiCardAuthenticationInfo" ;
    /** 根据员工获取公务员身份信息 */
    public final static String GET_OFFICAL_LIST_IDENTITY = "GetBusiCardAuthenticationInfo_ByStaffID";
    /**
     * 查询服务费 */
    public final static String QUERY_FEE = "ServiceFee_Qeury";
    /**
     * 快速查询常用地址 */
    public final static String QUERY_ADDRESS = "Frequent_Address_Qeury";
    /**
     * 查询常用联系人 */
    public final static String QUERY_COMMON_CONTACT_DEPT = "api/deptController/queryCommDeptAndCommonPassenger";
    /**
     * 在线配置与客服热线查询 */
    public final static String ONLINE_CONFIG_QUERY = "api/commonController/getOnlinePrameter";
    /**
     * 查询是否有app最新版本 */
    public final static String CHECK_APP_VERSION = "Check_App_Version";
    /**
     * Sits beside the bare CHECK_APP_VERSION as a separate controller path. Both remain defined,
     * so callers choose the version-check endpoint by picking the constant.
     */
    public final static String CHECK_APP_VERSION_NEW = "api/appVersion/checkUpdate";
    /**
     * 提交app信息到後台 */
    public final static String INSERT_UPDATE_INFO = "api/appVersion/insertOrUpdate";
    /**
     * app在线更新状态提醒跳转 */
    public final static String APPUPDATEREMINDBUSISERVICE = "AppUpdateRemindBusiService";


}

/*
 * Root URLs and request path strings for the car module's backend calls, all static final String
 * constants with no behaviour. Most operations appear twice: once as a bare method name such as
 * getPredictFee, and once as a GATEWAY_ path that adds a service prefix such as
 * carpubapi/transportUser/. Bare and gateway leaves are not always equal, a few paths start with a
 * slash, and some full gateway paths lack GATEWAY_ in their name, so choose a constant by its
 * value. Among the root URLs, only ROOT_PATH ends with a slash.
 */
package com.na517.car.config;

public final class UrlCarPath {

	/**
	 * 请求地址
	 */
	public  final static String STANDRAD_ROOT_PATH = "https://standard.example/ticket/api";

	 public final static String CAR_ROOT_PATH = "https://car.example/transport/api";
	 public final static String ROOT_GATEWAY_PATH = "https://gateway.example";//交通网关
	 public final static String ADDRESS_ROOT_PATH = "https://car.example/address/api";
	 public static final String ROOT_PATH = "https://car.example/";
	 
	 
	 public final static String OVERSTANDARD_ROOT_PATH = "https://car.example/overStand/api";
	 /**
	  * This is not STANDRAD_ROOT_PATH: that one ends in /ticket/api and this one in
	  * /transport/api, and the two names differ only by two swapped letters.
	  */
	 public final static String STANDARD_ROOT_PATH = "https://standard.example/transport/api";

	/**
	 * 方法名称
	 */
	public final static String PLACE_API = "getGeoAddress";
	/**
	 * The bare and gateway forms of the fee estimate; GATEWAY_GET_PRICE_INFO_UNION has no bare
	 * counterpart here.
	 */
	public final static String GET_PRICE_INFO = "getPredictFee";
	public final static String GATEWAY_GET_PRICE_INFO = "carpubapi/transportUser/getPredictFee";
	public final static String GATEWAY_GET_PRICE_INFO_UNION = "carpubapi/transportUser/getPredictFeeUnion";
	public final static String GET_REGEOCODE_ADDRESS = "getReGeoAddress";// 逆地址
	public final static String GET_HISTORY_ADDRESS = "getLatestRoutes";
	public final static String RECOMMEND_ADDRESS = "queryHotAddressInfos";
	/**
	 * Unlike its neighbours, this gateway path has no carpubapi prefix, and its leaf differs from
	 * RECOMMEND_ADDRESS.
	 */
	public final static String GATEWAY_RECOMMEND_ADDRESS = "hotAddressInfo/getOnRecommendAddressNew";
	public final static String HAND_UP_RECOMMEND_ADDRESS = "getOnAddressInfos";
	/**
	 * The leaf here is getOnHotAddressInfos while the bare HAND_UP_RECOMMEND_ADDRESS is
	 * getOnAddressInfos, so these two are not a simple prefix pair.
	 */
	public final static String GATEWAY_HAND_UP_RECOMMEND_ADDRESS = "carpubapi/transportAddress/getOnHotAddressInfos";
	public final static String OFF_RECOMMEND_ADDRESS = "getOffRecommendAddress";
	public final static String UP_RECOMMEND_ADDRESS = "getUpRecommendAddress";
	public final static String GATEWAY_UP_RECOMMEND_ADDRESS = "carpubapi/transportAddress/getUpRecommendAddress";
	public final static String GATEWAY_OFF_RECOMMEND_ADDRESS = "carpubapi/transportAddress/getOffRecommendAddress";
	public final static String GATEWAY_QUERY_NO_PAY_SALE_ORDER = "carpubapi/transportOrder/queryNoPaySaleOrder";

	public final static String GET_CAR_INFO = "getCarLevels";
    /**
     * The gateway leaf adds a New suffix that the bare GET_CAR_INFO lacks, whereas
     * VALIDATE_USE_CAR_RULE and QUERY_USE_CAR_STANDARD carry the suffix in both forms.
     */
    public final static String GATEWAY_GET_CAR_INFO = "carpubapi/transportUser/getCarLevelsNew";
    public final static String GATEWAY_GET_HISTORY_ROUTE = "carpubapi/transportUser/getLatestRoutes";

	public final static String VALIDATE_USE_CAR_RULE = "validateUseCarRuleNew";

	public final static String QUERY_USE_CAR_STANDARD = "queryUseCarStandardNew";
	public final static String QUERY_OVERSTANDARD_TEMPLATE = "queryOverStandardTemplate";

	public final static String QUERY_FIGHT_INFO = "queryFlightInfo";
	public static final String GATEWAY_QUERY_FIGHT_INFO = "carpubapi/transportFlight/queryFlightInfo";

	public static final String QUERY_CITY_SOURCE = "queryAllCitys";

	public final static String CAR_TRANSPORT_TRADE_INTEGRATION_SERVICE = "CLTRANSPORTTRADEINTEGRATION";

	public final static String CAR_USER_SERVICE = "CLTRANSPORTUSERSERVICE";
	public final static String CAR_ORDER_SERVICE = "CLTRANSPORTORDERSERVICE";
	/**
	 * Holds the same value as CAR_ORDER_SERVICE, so the two constants are interchangeable.
	 */
	public final static String CLTRANSPORTORDERSERVICE = "CLTRANSPORTORDERSERVICE";
	public final static String CLADDRESSSERVICE = "CLADDRESSSERVICE";

	public final static String GATEWAY_VALIDATE_USE_CAR_RULE = "carpubapi/transportStandard/validateUseCarRuleNew";
    public final static String GATEWAY_PASSENGER_PAY = "carpubapi/transportPay/passengerPay";
	public final static String GATEWAY_PASSENGER_PAY_MONTH = "carpubapi/transportPay/passengerPayMonth";
	public final static String GATEWAY_MIXED_PAY = "carpubapi/transportPay/mixPayNew";

    public final static String GATEWAY_GET_CAR_PAY_MANAGER = "carpubapi/transportOrder/getSignContract";
	public final static String GATEWAY_CANCEL_ORDER = "carpubapi/transportOrder/cancelOrderDetail";
	public final static String GATEWAY_CANCEL_ORDER_PAY_FEE = "carpubapi/transportOrder/forceCancelOrderDetail";
	public final static String GATEWAY_CALL_ORDER_DETAIL = "carpubapi/transportOrder/callOrderDetail";
    public final static String GATEWAY_RECALL_ORDER = "carpubapi/transportOrder/reCallOrderDetail";
	/**
	 * Holds the same value as QUERYSTANDARDOVERREASON and, like GATEWAY_SUBMIT_RECOMMOND, sits
	 * under api/ rather than carpubapi/.
	 */
	public final static String GATEWAY_GET_CANCEL_REASON = "api/overStandardConfig/queryStandardOverReason";
	public final static String GATEWAY_SUBMIT_RECOMMOND = "api/userRecommond";
	public final static String GATEWAY_SET_CANCEL_REASON = "carpubapi/transportOrder/cancelReason";

	public final static String GATEWAY_OVER_PROOF_APPLY = "carpubapi/transportStandard/overProofApply";
	public final static String GATEWAY_QUERY_ORDER_PAY_STATUS = "carpubapi/transportPay/transportPayQuery";

	public final static String GATEWAY_VALIDATE_MONEY_PRE = "carpubapi/transportStandard/validateMoneyPre";


	public final static String CAR_ADD_POI = "addPoi";
	public final static String GATEWAY_CAR_ADD_POI = "carpubapi/transportAddress/addPoi";
	public final static String GATEWAY_FETCH_APPROVAL ="carpubapi/transportStandard/getApplyInfoList" ;

	public final static String  GATEWAY_QUERY_USE_CAR_STANDARD ="carpubapi/transportStandard/queryUseCarStandardNew";

	/**
	 * Each of these three bare names has a GATEWAY_ twin with the same leaf under
	 * carpubapi/transportOrder/.
	 */
	public final static String QUERY_ALL_SALE_ORDER_DETAIL = "queryAllSaleOrderDetail"; // passenger端
	public final static String QUERY_NO_PAY_SALE_ORDER= "queryNoPaySaleOrder";	 // passenger端
	public final static String QUERY_SALE_ORDER_DETAIL = "querySaleOrderDetail";
	/**
	 * This is a full carpubapi path even though its name lacks GATEWAY_, like SELECT_DRIVER,
	 * CREATE_DIDI_H5_URL, GET_DIDI_H5_URL, GET_DRIVERS_WAITING_FOR_CHOICE and ADD_BLACK_DRIVER
	 * further down.
	 */
	public final static String QUERY_NEARBY_DRIVER_INFO = "carpubapi/transportOrder/querynNearbyDriverInfo";//查询定单附近司机信息

	public final static String GATEWAY_QUERY_ALL_SALE_ORDER_DETAIL ="carpubapi/transportOrder/queryAllSaleOrderDetail";
	public final static String GATEWAY_QUERY_SALE_ORDER_DETAIL = "carpubapi/transportOrder/querySaleOrderDetail";

	public final static String QUERY_ACCEPT_ORDER = "confirmHaveDriver";
	public final static String GATEWAY_QUERY_ACCEPT_ORDER = "carpubapi/transportOrder/confirmHaveDriver";
	public final static String GATEWAY_QUERY_BUY_ORDER_INFO = "carpubapi/transportOrder/queryConductBuyOrder";
	public final static String QUERY_WAIT_MINDURATION = "queryMinduration";
	public final static String GATEWAY_QUERY_WAIT_MINDURATION = "carpubapi/transportUser/queryMinduration";

	/**
	 * The gateway twins of these bare names, defined above, keep the same leaf and add a
	 * carpubapi/transportOrder/, transportPay/ or transportStandard/ prefix.
	 */
	public final static String CALL_ORDER_DETAIL = "callOrderDetail";
	public final static String RECALL_ORDER = "reCallOrderDetail";
	public final static String QUERY_BUY_ORDER_INFO = "queryConductBuyOrder";
	public final static String CANCEL_ORDER = "cancelOrderDetail";
	public final static String CANCEL_ORDER_PAY_FEE = "forceCancelOrderDetail";
	public final static String OVER_PROOF_APPLY = "overProofApply";
	public final static String QUERY_ORDER_PAY_STATUS="transportPayQuery";

	public final static String PASSENGER_PAY = "passengerPay";
	public final static String PASSENGER_PAY_MONTH = "passengerPayMonth";



	public final static String SELECT_DRIVER = "carpubapi/transportOrder/confirmUseCar";
	/**
	 * This path starts with a slash, as does JUDGE_SQDTRAVELER_PERMISSION, unlike the other
	 * carpubapi paths, so the two forms are not interchangeable when joined to a root URL.
	 */
	public final static String CHANGE_DESTINATION = "/carpubapi/transportOrder/changeDestination";
	public static final String CREATE_DIDI_H5_URL = "carpubapi/transportOrder/getDiDiH5CreateUrl";
	public static final String GET_DIDI_H5_URL = "carpubapi/transportOrder/getDiDiH5DetailUrl";

	/**
	 * Four securityCenter paths, each existing only in gateway form.
	 */
	public static final String GATEWAY_QUERY_DD_AUTHORIZATION = "carpubapi/securityCenter/getAuthorizationUrl";
	public static final String GATEWAY_QUERY_DD_RECORD_AUTHORIZE = "carpubapi/securityCenter/getRecordAuthorize";
	public static final String GATEWAY_QUERY_DD_SAFE_LINK = "carpubapi/securityCenter/getPlatSafeComponent";
	public static final String GATEWAY_QUERY_DD_SHARE_CONTENT = "carpubapi/securityCenter/diDiShareTrip";

	public static final String QUERYSTANDARDOVERREASON = "api/overStandardConfig/queryStandardOverReason"; // 行程标准超标原因列表
	public static final String JUDGE_SQDTRAVELER_PERMISSION = "/carpubapi/transportStandard/judgeSqdTravelerPermission";
	public static final String GET_SUPPORTED_CAR_AND_FEE = "getSupportedCarAndFee";
	public static final String GET_DRIVERS_WAITING_FOR_CHOICE = "carpubapi/transportOrder/queryDriversWaitingForChoice";

	/**
	 * Bare POI names; of the POI operations, only addPoi and updatePoi also have gateway paths
	 * here.
	 */
	public static final String DELETE_POI_ADDRESS ="deletePoi";
	public static final String UPDATE_POI_ADDRESS = "updatePoi";
	public static final String QUERY_POI_ADDRESS = "getPois";

    public static final String ADD_BLACK_DRIVER = "carpubapi/transportUser/addDriverToBlackList";
	public static final String GATEWAY_UPDATE_POI_ADDRESS = "carpubapi/transportAddress/updatePoi";


}

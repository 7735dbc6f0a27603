/*
 * Holds the car-service endpoints as string constants: absolute HTTPS base addresses, a gateway
 * service identifier, and many operation names or relative paths. Most operations are a single
 * bare name. A few come in pairs, where the member whose name starts with GATEWAY_ has a
 * different, longer path from its plain partner. Nothing here joins a base to a suffix or sends a
 * request, so the calling code decides which base each suffix goes with.
 */
package com.lanvedor.config.url;

/**
 * Final, and made only of static final String constants. Each one is a compile-time constant, so
 * its value is copied into every class that uses it, and changing it means recompiling those
 * callers as well.
 */
public final class UrlCarPath {

    /**
     * ROOT_PATH ends with a slash and the three service bases after it do not. A suffix appended
     * to ROOT_PATH therefore needs no separator, while one appended to the others does.
     */
    public static final String ROOT_PATH = "https://car_jk.corptravel.example/";
    /**
     * None of the service bases is built from ROOT_PATH; each repeats the host, so changing the
     * host means editing every one of them.
     */
    public static final String CAR_ROOT_PATH = "https://car_jk.corptravel.example/transport/api";
    public static final String ADDRESS_ROOT_PATH = "https://car_jk.corptravel.example/address/api";
    public static final String OVERSTANDARD_ROOT_PATH = "https://car_jk.corptravel.example/overStand/api";

    /*========================GATEWAY================================*/
    public static final String ROOT_GATEWAY_PATH = "https://ycgatewayzs.corptravel.example";
    /**
     * Has the same /transport/api tail as CAR_ROOT_PATH but sits on a separate host, so the two
     * bases are not interchangeable.
     */
    public static final String STANDARD_ROOT_PATH = "https://standard_jk.corptravel.example/transport/api";
/*======================================================================================*/

    public static final String CAR_ORDER_SERVICE = "CLTRANSPORTORDERSERVICE";

    //        用车城市接口
    public static final String GATEWAY_QUERY_CITY_SOURCE = "addressInfo/queryStationInfoNew";
    /**
     * In this pair it is the plain constant that has the carpubapi/transportOrder path, and the
     * GATEWAY_ one has an addressInfo path. They name different endpoints, not two forms of one
     * call.
     */
    public static final String QUERY_CITY_SOURCE = "carpubapi/transportOrder/queryAllCity";
//    租车日期（时间）
    public static final String QUERY_USE_CAR_STANDARD = "queryUseCarStandardNew";
    /**
     * Equals the plain name above with "carpubapi/transportStandard/" in front; only manual edits
     * keep the two in step.
     */
    public static final String GATEWAY_QUERY_USE_CAR_STANDARD = "carpubapi/transportStandard/queryUseCarStandardNew";

    //预定，预计价格和等待车辆数据
    public static final String QUERY_BUY_ORDER_INFO = "queryConductBuyOrder";
    //请求预估等待时长
    public static final String QUERY_WAIT_MINDURATION = "queryMinduration";
    //查询航班,发车时间
    public static final String QUERY_FIGHT_INFO = "queryFlightInfo";
    //获取车辆类型
    public static final String GET_CAR_INFO = "getCarLevels";
    //逆地址解析
    public static final String GET_REGEOCODE_ADDRESS = "getReGeoAddress";
    //地址输入框推荐词，可根据该词搜索到地址信息
    public static final String PLACE_API = "getGeoAddress";
    //可选的附加服务
    public static final String GET_SUPPORTED_CAR_AND_FEE = "getSupportedCarAndFee";
    //获取预计价格
    public static final String GET_PRICE_INFO = "getPredictFee";
    //最近路线
    public static final String GET_HISTORY_ADDRESS = "getLatestRoutes";
    //上车地址联想推荐
    public static final String UP_RECOMMEND_ADDRESS = "getUpRecommendAddress";
    //下车地址联想推荐
    public static final String OFF_RECOMMEND_ADDRESS = "getOffRecommendAddress";
    //上车热词
    public static final String HAND_UP_RECOMMEND_ADDRESS = "getOnAddressInfos";
    //下车热词
    public static final String RECOMMEND_ADDRESS = "queryHotAddressInfos";
    //用车规定
    public static final String VALIDATE_USE_CAR_RULE = "validateUseCarRuleNew";
    //原需要结算的销售单列表
    public static final String QUERY_NO_PAY_SALE_ORDER = "queryNoPaySaleOrder";
    /**
     * Follows the same pattern, with "carpubapi/transportOrder/" in front of the plain name.
     */
    public static final String GATEWAY_QUERY_NO_PAY_SALE_ORDER = "carpubapi/transportOrder/queryNoPaySaleOrder";
    //更新的需要结算的销售单列表
    public static final String QUERY_ALL_SALE_ORDER_DETAIL = "queryAllSaleOrderDetail";
    //查询销售订单明细
    public static final String QUERY_SALE_ORDER_DETAIL = "querySaleOrderDetail";
    //查询所有可用超标原因模板列表
    public static final String QUERY_OVERSTANDARD_TEMPLATE = "queryOverStandardTemplate";
    //查询订单支付状态
    public static final String QUERY_ORDER_PAY_STATUS = "transportPayQuery";

    /**********************************订单***************************************/
    //        先叫车后用车订单
    public static final String CALL_ORDER_DETAIL = "callOrderDetail";
    //      原单再叫
    public static final String RECALL_ORDER = "reCallOrderDetail";
    //        取消订单
    public static final String CANCEL_ORDER = "cancelOrderDetail";
    //        强制取消订单---自由行需要支付的费用
    public static final String CANCEL_ORDER_PAY_FEE = "forceCancelOrderDetail";
    //        轮询接单
    public static final String QUERY_ACCEPT_ORDER = "confirmHaveDriver";

    //乘客预支付金额
    public static final String PASSENGER_PAY = "passengerPay";
    //        乘客支付月结订单
    public static final String PASSENGER_PAY_MONTH = "passengerPayMonth";
    //          订单超标申请
    public static final String OVER_PROOF_APPLY = "overProofApply";

    /************************** 地址信息相关接口 ************************/
    /** 查询地址信息*/
    public static final String QUERY_POI_ADDRESS = "getPois";
    /** 添加地址信息*/
    public static final String CAR_ADD_POI = "addPoi";
    /** 修改地址信息*/
    public static final String UPDATE_POI_ADDRESS = "updatePoi";
    /** 删除地址信息*/
    public static final String DELETE_POI_ADDRESS = "deletePoi";
}

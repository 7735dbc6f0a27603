/*
 * Gathers train-ticket endpoints: a direct base, plus a gateway base with its service identifier.
 * It also holds account-binding and order-detail operations; each account operation exists as a
 * bare name and as a GATEWAY_ form under "hcppubapi/orderquery/". The last two constants query
 * airline and hotel channel brands.
 */
package com.lanvedor.config.url;

/**
 * 火车票接口
 */
public class UrlRailwayPath {

    public final static String RAILWAY_ROOT_PATH = "https://hc_jk.corptravel.example/trainTicket/api";
    /**
     * The gateway base, the service name and the first two gateway paths are not final, so they
     * can be reassigned while the app runs, unlike the account constants below.
     */
    public static String RAILWAY_GATEWAY_ROOT_PATH = "https://hcpgatewayzs.corptravel.example";
    public static String RAILWAY_GATEWAY_SERVICE = "TRAINTRADEINTEGRATESERVICE";
    public static String TRIAN_GATEWAY_ORDER_DETAIL = "hcppubapi/orderquery/queryOrderDetail";
    public static String GATEWAY_QUERY_STATION_CITY_NEW = "hcppubapi/orderquery/queryStationInfo";

    //绑定12306账号
    public final static String BIND_ACCOUNT = "add12306Account";
    public final static String GATEWAY_BIND_ACCOUNT = "hcppubapi/orderquery/add12306Account";
    //校验12306账号
    public final static String QUERY_ACCOUNT = "query12306Account";
    public final static String GATEWAY_QUERY_ACCOUNT = "hcppubapi/orderquery/query12306Account";
    //删除已绑定的12306账号
    public final static String DELETE_ACCOUNT = "del12306Account";
    public final static String GATEWAY_DELETE_ACCOUNT = "hcppubapi/orderquery/del12306Account";


    /** 查询去程订单详情 */
    public static final String RAILWAY_FORWARD_ORDER_DETAIL = "queryTrainOrderDetail";

    /** 查询退票订单详情 */
    public static final String RAILWAY_DEFUND_ORDER_DETAIL = "queryTrainRefundOrderDetail";

    /** 机加酒品牌 */
    //机加酒品牌查询
    public final static String QUERY_AIR_BRANDS = "queryAirTicketChannelBrands";
    public final static String QUERY_HOTEL_BRANDS = "queryHotelChannelBrands";
}

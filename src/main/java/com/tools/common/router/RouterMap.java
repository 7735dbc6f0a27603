/*
 * Holds the fully qualified class names that RoterUtils uses to reach screens and components in
 * other modules without compile-time references. The fields are public, static and not final, so
 * any code can reassign one at run time, and every later route that reads it follows the new name.
 */
package com.tools.common.router;

public class RouterMap {


    /**
     * 火车票订单列表界面
     */
    public static String TRAIN_ORDER_LIST_PAGE = "com.na517.railway.activity.TrainOrderListActivity";

    public static String HOME_MAIN = "com.lanvedor.activity.TravelMainActivity";
    public static String ORDER_ENTRY_PAGE = "com.lanvedor.activity.OrderEntryActivity";
    public static String FLIGHT_ORDER_LIST_PAGE = "com.lanvedor.activity.flight.FlightOrderListActivity";
    public static String FLIGHT_NEW_ORDER_LIST_PAGE = "com.na517.flight.activity.FlightNewOrderListActivity";
    public static String ACTIVITY_SELECT_APPROVAL = "com.lanvedor.activity.approval.SelectApprovalActivity";
    public static String BIND_ACCOUNT = "com.lanvedor.activity.AddAccountActivity";

    public static String RAILWAY_SHARE = "com.lanvedor.activity.share.RailwayForwardOrderActivity";//火车票订单分享
    public static String TrainOrderDetail = "com.na517.railway.activity.TrainOrderDetailActivity";//火车票订单详情页面
    public static String REFUND_RAILWAY_SHARE = "com.lanvedor.activity.share.RailwayRefundOrderActivity";//退票分享

    public static String APPROAL_COMMIT_PAGE = "com.lanvedor.activity.approval.ApprovalActivity";//审批申请页
    public static String FAVOR_HOTEL = "com.lanvedor.activity.hotel.HotelFavorActivity";//酒店收藏列表

    /**
     * RoterUtils never starts this class as an Activity; it loads it with Class.forName and
     * invokes its static callHotel and entryCustomerService methods.
     */
    public static String ROUTER_MANAGER = "com.lanvedor.utils.ComponentUtil";

    /**
     * Used the same reflective way by RoterUtils.entryCarComponent, which picks one of its three
     * static entry methods.
     */
    public static String CAR_COMPNENT = "com.na517.car.CarComponent";//用车模块


}

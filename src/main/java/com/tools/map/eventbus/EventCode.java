/*
 * Integer codes that name map actions, their results, and a few page events such as order-page
 * clicks and a flight filter. Callers pass a code to say which action is meant, so every value
 * must stay unique. Values are not sequential: 10–15, 26–31, 42–47 and 58–63 are unused, and the
 * highest is 68. Several codes come in request/result pairs, such as LOCATION_EVENT 1 with
 * LOCATION_DONE_EVENT 2, and MAP_REVERSE_GEOCODE_CHANGED 8 with its response 9.
 */
package com.tools.map.eventbus;

/**
 * Declaration order does not follow value order: CLEAR_POLYLINE_EVENT 39 is declared after 40, and
 * CREATE_ORDER_ARRIVE_CLICK 56 after 65. Before adding a code, check the full list for clashes
 * rather than taking the last value plus one. These are compile-time constants inlined into
 * callers, so changing a value needs every user recompiled. They also work as switch case labels.
 */
public class EventCode {
    //定位
    public static final int LOCATION_EVENT = 1;
    //定位结束
    public static final int LOCATION_DONE_EVENT = 2;
    //逆地理编码
    public static final int REVERSE_GEOCODE_EVENT = 3;
    //逆地理编码完成
    public static final int REVERSE_GEOCODE_DONE_EVENT = 4;
    //设置地图中心点
    public static final int SET_MAP_CENTER_EVENT = 5;
    //清除地图上的marker
    public static final int CLEAR_MAP_MARKER_EVENT = 6;
    //居中且地图不可拖动
    public static final int CENTER_AND_NOT_GRAGBLE_MAP_EVENT = 7;
    //地图拖动结束
    public static final int MAP_REVERSE_GEOCODE_CHANGED = 8;
    //地图逆地理编码获取到地址
    public static final int MAP_REVERSE_GEOCODE_CHANGED_RESPONSE = 9;
    //地图上添加line
    public static final int ADD_POLYLINE_EVENT = 40;
    //清除地图上的line
    public static final int CLEAR_POLYLINE_EVENT = 39;
    //停止地图上marker平滑移动
    public static final int STOP_MARKER_SMOOTH_MOVE = 41;
    //添加带边框的地图marker
    public static final int ADD_MAP_MARKER_WITH_BORDOR = 16;
    //在当前视野区域内添加地图marker
    public static final int ADD_MAP_MARKER_IN_BOUNDS = 17;
    //添加带边框的定位marker
    public static final int ADD_LOCATION_MARKER_WITH_BORDOR = 18;
    //司机marker平滑移动
    public static final int SMOOTH_DRIVER_MARKER = 19;
    //清除规划的路径图
    public static final int CLEAR_POLYLINE_AND_ROUTE_OVERLAY = 20;
    //开始进行路径规划
    public static final int START_DRIVE_ROUTE_SEARCH = 21;
    //清除规划的路径图和不再使用的marker
    public static final int CLEAR_POLYLINE_AND_ROUTE_OVERLAY_AND_NO_USED_MARKERS = 22;
    //恢复地图上之前的缩放率和中心经纬度
    public static final int RESUME_MAP_STATUS = 23;
    //地图初次加载完成
    public static final int MAP_FIRST_LOAD_DONE = 24;
    //添加带边框的recomend级别地图marker
    public static final int ADD_RECOMEND_MARKER_WITH_BORDOR = 25;
    //清除recomend级别地图marker
    public static final int CLEAR_RECOMEND_MARKER = 32;
    //清除指定级别下的marker
    public static final int CLEAR_SPCIFY_RECOMEND_MARKER = 34;
    //设置地图中心点(有动画效果)
    public static final int SET_MAP_CENTER_EVENT_WITH_ANIMATION = 33;
    //清除地图上的marker且之后设置地图中心点
    public static final int SET_MAP_CENTER_EVENT_AFTER_CLEAR = 35;
    //设置地图中心点(按默认地图级别)
    public static final int SET_MAP_CENTER_EVENT_WITH_DEFAULT_LEVEL = 36;
    //恢复地图上之前的缩放率和中心经纬度同时清除地图marker
    public static final int RESUME_MAP_STATUS_AND_CLEAR_MAP_MARKER = 37;
    //更新司机marker标题
    public static final int UPDATE_DRIVER_MARKER_TITLE = 38;
    //添加底部对齐的地图marker
    public static final int ADD_MAP_MARKER_BASE_BOTTOM = 48;
    //添加地图路径规划
    public static final int ADD_MAP_ROUTE_OVERLAY = 49;
    //根据起终点坐标规划驾车路线
    public static final int CALCULATE_DRIVE_ROUTE = 50;
    //机票筛选条件
    public static final int FLIGHT_FILTER_CONDITION = 51;
    //添加带圆圈的定位marker
    public static final int ADD_LOCATION_MARKER_WITH_CIRCLE = 52;
    //添加recomend级别地址
    public static final int ADD_RECOMEND_ADDRESS = 53;
    //清除recomend级别地址
    public static final int CLEAR_RECOMEND_ADDRESS = 54;
    //创建订单页面点击起点
    public static final int CREATE_ORDER_START_CLICK = 55;
    //地图级别设置为默认级别
    public static final int SET_DEFUALT_MAP_LEVEL = 57;
    //添加地理围栏地址
    public static final int ADD_DILIWEILAN_ADDRESS = 64;
    //设置地理围栏地图级别
    public static final int SET_DLWL_MAP_LEVEL = 65;

    //创建订单页面点击终点
    public static final int CREATE_ORDER_ARRIVE_CLICK = 56;

    //定位数据改变
    public static final int ON_LOCATION_CHANGE = 66;
    //marker点击
    public static final int ON_MAKER_CLICK = 67;
    //定位失败
    public static final int ON_LOCATION_FAIL = 68;
}

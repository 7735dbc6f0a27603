/*
 * Holds integer codes, one for each kind of address or flight selection request, which identify
 * the selection a returned result belongs to. The values sit in two blocks, 2001–2010 and
 * 2109–2114, plus the small values 9 and 16. All eighteen are distinct, and any new code must keep
 * them that way.
 */
package com.na517.car.interfaces;

/**
 * Description：接收地址列表请求结果类型
 */
public interface IRequestAddressType {
    /**
     * 起点请求开始位置
     */
    int REQUEST_START_ADDRESS = 2001;
    /**
     * 终点请求开始位置
     */
    int REQUEST_ARRIVE_ADDRESS = 2002;
    /**
     * 历史记录开始地址
     */
    int REQUEST_COMMON_ADDRESS = 2003;
    /**
     * 在首页选择家
     * */
    int REQUEST_HOME_ADDRESS = 2004;
    /**
     * 在首页选择公司
     * */
    int REQUEST_COMPANY_ADDRESS = 2005;
    /**
     * 根据订单号请求航班
     * */
    int REQUEST_FLIGHT_INFO_FROM_NET = 2006;
    /**
     * 从航班列表中请求航班号
     * */
    int REQUEST_FLIGHT_INFO_FROM_LIST = 2007;
    /**
     * 班车的目的地
     * */
    int REQUEST_SHUTTLE_ARRIVE_ADDRESS = 2008;
    /**
     * 编辑家庭地址
     * */
    int REQUEST_EDIT_HOME_ADDRESS = 2009;
    /** 编辑公司地址*/
    int REQUEST_EDIT_COMPANY_ADDRESS = 2010;
    /**
     * 返回编辑地址
     */
    int REQUEST_EDIT_BACK_HOME_ADDRESS = 9;
    /**
     * Pairs with the home value 9 above for coming back from company-address editing. Like 9, it
     * lies outside the 2xxx blocks, so new codes must avoid both small values as well.
     */
    int REQUEST_EDIT_BACK_COMPANY_ADDRESS = 16;
    //起点终点搜索
    /**
     * 班车起点 网约车班车使用
     * */
    int REQUEST_SITE_FROM_ADDRESS = 2109;
    /**
     * 班车终点
     * */
    int REQUEST_SITE_ARRIVE_ADDRESS = 2110;
    /**
     * 地图页面班车起点
     * */
    int REQUEST_SHUTTLE_FROM_ADDRESS = 2111;
    /**
     * 地图页面的点
     * */
    int REQUEST_MAP_START_ADDRESS = 2112;
    /**
     * End-point counterpart of the map start code 2112.
     */
    int REQUEST_MAP_ARRIVE_ADDRESS = 2113;

    /**
     * 改变终点
     * */
    int REQUEST_CHANGE_ARRIVE_ADDRESS = 2114;
}

/*
 * Restaurant record shared by query results and add/modify requests, with tags in labelValus and
 * addUser/modifyUser alongside. Latitude and longitude are Strings, so they must be parsed before
 * any numeric use, unlike the double fields of QueryHotelInfo.
 */
package com.lanvedor.business.reception.response;

import com.lanvedor.model.BaseCarModel;

import java.util.ArrayList;

/**
 * 接待餐厅，查询返回与新增/修改入参共用
 */
public class QueryRestaurantInfo extends BaseCarModel {
    private static final long serialVersionUID = 1L;

    public String keyID;
    public String companyNo;
    public String companyName;
    public String restaurantName;
    public String restaurantAddress;
    /** 餐厅地址纬度（百度坐标） */
    public String restaurantAddreLat;
    /** 餐厅地址经度（百度坐标） */
    public String restaurantAddreLong;
    /** 客户经理 */
    public String restaurantCustomerManager;
    /** 联系手机 */
    public String restaurantPhone;
    /** 联系座机 */
    public String restaurantTel;
    public ArrayList<LabelValueVo> labelValus;
    public String addUser;
    public String modifyUser;
}

/*
 * Hotel record shared by query results and add/modify requests, with its tags in labelValus. The
 * coordinates are doubles, so an unset value reads as 0.0, unlike the String coordinates in
 * QueryRestaurantInfo.
 */
package com.lanvedor.business.reception.response;

import com.lanvedor.model.BaseCarModel;

import java.util.ArrayList;

/**
 * 接待酒店，查询返回与新增/修改入参共用
 */
public class QueryHotelInfo extends BaseCarModel {
    private static final long serialVersionUID = 1L;

    public String keyID;
    public String companyNo;
    public String companyName;
    public String hotelName;
    public String hotelAddress;
    /** 酒店地址纬度（百度坐标） */
    public double hotelAddreLat;
    /** 酒店地址经度（百度坐标） */
    public double hotelAddreLong;
    /** 客户经理 */
    public String hotelCustomerManager;
    /** 联系手机 */
    public String hotelPhone;
    /** 联系座机 */
    public String hotelTel;
    public ArrayList<LabelValueVo> labelValus;
    public String addUser;
    public String modifyUser;
}

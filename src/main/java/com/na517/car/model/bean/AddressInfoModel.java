/*
 * Public-field bean with a place name and three coordinate pairs; nothing here converts between
 * pairs.
 */
package com.na517.car.model.bean;

import java.io.Serializable;

/**
 * 导航终点：同一地点的高德（火星）坐标和百度坐标
 */
public class AddressInfoModel implements Serializable {
    public String poiAddress; //地点名称
    public double poiLat; //纬度
    public double poiLng; //经度
    public double poiLatMars; //高德纬度
    public double poiLngMars; //高德经度
    public double poiLatBaiDu; //百度纬度
    public double poiLngBaiDu; //百度经度
}

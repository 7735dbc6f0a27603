package com.lanvedor.model;

/**
 * 导航终点：同一地点的高德（火星）坐标和百度坐标，与 com.na517.car.model.bean.AddressInfoModel 相同
 */
public class AddressInfoModel extends com.na517.car.model.bean.AddressInfoModel {
}

/*
 * Public-field bean pairing a start and end address with a distance and a saved route time.
 */
package com.na517.car.model.business;

import com.na517.car.model.PoiAddressModel;

import java.io.Serializable;

/**
 * 推荐路线或推荐上/下车点
 */
public class RecomendAddressModel implements Serializable {
    public PoiAddressModel startRouteModel; //推荐起点
    public PoiAddressModel endRouteModel; //推荐终点
    public double distance; //与当前位置的距离（米）
    public long routeTime; //历史路线的保存时间
}

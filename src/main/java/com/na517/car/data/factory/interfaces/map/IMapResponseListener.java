package com.na517.car.data.factory.interfaces.map;

import com.tools.map.model.LocationResultModel;
import com.tools.map.model.ReverseGeoCodeResultModel;

/**
 * 地图页向业务页提供的定位和逆地理编码结果
 */
public interface IMapResponseListener {

    /**
     * 最近一次定位结果
     */
    LocationResultModel getLocationData();

    /**
     * 最近一次逆地理编码结果
     */
    ReverseGeoCodeResultModel getReverseGeocodeData();
}

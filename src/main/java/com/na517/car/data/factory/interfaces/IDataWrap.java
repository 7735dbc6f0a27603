package com.na517.car.data.factory.interfaces;

import com.na517.car.model.PoiAddressModel;
import com.tools.map.model.LatLngModel;

/**
 * 业务数据到地图数据的转换
 */
public interface IDataWrap {

    /**
     * 由起点获取地图中心点
     */
    LatLngModel getBusMapCenter(PoiAddressModel startModel);
}

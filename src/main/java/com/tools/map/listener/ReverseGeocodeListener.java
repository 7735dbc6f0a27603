/*
 * Reverse geocoding callback; the failure method receives the point that was queried rather than
 * an error.
 */
package com.tools.map.listener;

import com.tools.map.model.LatLngModel;
import com.tools.map.model.ReverseGeoCodeResultModel;

/**
 * 逆地址解析(坐标转地址)回调，失败时返回查询的点
 */
public interface ReverseGeocodeListener {
    void onGetReverseGeoCodeSuccess(ReverseGeoCodeResultModel result);

    void onGetReverseGeoCodeFail(LatLngModel latLngModel);
}

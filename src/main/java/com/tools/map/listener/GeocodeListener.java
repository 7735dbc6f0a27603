/*
 * Geocoding callback; success carries the result model that reverse geocoding also uses.
 */
package com.tools.map.listener;

import com.tools.map.model.ReverseGeoCodeResultModel;

/**
 * 地址解析(地名转坐标)回调
 */
public interface GeocodeListener {
    void onGetGeoCodeSuccess(ReverseGeoCodeResultModel result);

    void onGetGeoCodeFail();
}

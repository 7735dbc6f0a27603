/*
 * Map-center callbacks, one called as the map begins to move and one when it settles.
 */
package com.tools.map.listener;

import com.tools.map.model.LatLngModel;

/**
 * 地图状态(中心点)变化回调，给出当前地图中心
 */
public interface MapStatusChanageListener {
    void onMapChangeStart(LatLngModel latLngModel);

    void onMapChangeFinish(LatLngModel latLngModel);
}

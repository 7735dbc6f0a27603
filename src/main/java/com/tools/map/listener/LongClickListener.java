/*
 * Single-method callback that receives the map coordinate where a long press happened.
 */
package com.tools.map.listener;

import com.tools.map.model.LatLngModel;

/**
 * 地图长按回调，给出长按处的坐标
 */
public interface LongClickListener {
    void onLongClick(LatLngModel latLngModel);
}

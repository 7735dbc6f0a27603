/*
 * Marker click callback that identifies the marker only by its title string.
 */
package com.tools.map.listener;

/**
 * Marker点击回调，给出被点击Marker的标题
 */
public interface MarkerClickListener {
    void onMarkerClickListener(String title);
}

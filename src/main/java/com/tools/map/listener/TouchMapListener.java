/*
 * Receives the raw MotionEvent for each touch on the map.
 */
package com.tools.map.listener;

import android.view.MotionEvent;

/**
 * 地图触摸回调
 */
public interface TouchMapListener {
    void onTouchMap(MotionEvent motionEvent);
}

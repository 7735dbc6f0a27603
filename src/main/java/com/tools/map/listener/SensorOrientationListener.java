/*
 * Single callback, onOrientatinChanged, called with the new angle as a float.
 */
package com.tools.map.listener;

/**
 * 方向传感器角度变化回调
 */
public interface SensorOrientationListener {
    void onOrientatinChanged(float angle);
}

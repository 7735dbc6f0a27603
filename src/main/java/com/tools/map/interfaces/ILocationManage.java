/*
 * Contract for starting and stopping location, with results delivered to the listener given
 * through setLocationListener.
 */
package com.tools.map.interfaces;

import com.tools.map.listener.LocationResultListener;

/**
 * 定位服务：开始、停止定位，结果交给 LocationResultListener
 */
public interface ILocationManage {
    void startLocation();

    void stopLocation();

    void setLocationListener(LocationResultListener listener);
}

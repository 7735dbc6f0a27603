/*
 * Static entry point that hands out map services as interface types, each backed by a Gaode
 * implementation built from the given Context, so callers never depend on the implementation
 * classes.
 */
package com.tools.map;

import android.content.Context;

import com.tools.map.gaode.GaodeLocation;
import com.tools.map.gaode.GaodeReverseGeocode;
import com.tools.map.gaode.GaodeSuggestSearch;
import com.tools.map.interfaces.IGeocodeManage;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.interfaces.ISuggestSearchManage;

/**
 * 地图服务工厂，每次调用返回一个新的高德实现
 */
public class MapManageFactory {

    /**
     * Private so the class is used only through its static methods.
     */
    private MapManageFactory() {
    }

    /**
     * 定位服务
     */
    public static ILocationManage getLocationManage(Context context) {
        // Builds a new object on each call, so a caller that needs one ongoing location session
        // must keep the returned instance.
        return new GaodeLocation(context);
    }

    /**
     * 地址解析与逆地址解析服务
     */
    public static IGeocodeManage getGeocodeManage(Context context) {
        return new GaodeReverseGeocode(context);
    }

    /**
     * 搜索提示与兴趣点搜索服务，不限制兴趣点类别
     */
    public static ISuggestSearchManage getSuggestSearchManage(Context context) {
        return new GaodeSuggestSearch(context);
    }
}

/*
 * Adapts IMapManage to a MapView by forwarding each host lifecycle call one to one to the matching
 * MapView method, with onDestory going to onDestroy. The host must therefore call these methods
 * from its own lifecycle callbacks, in lifecycle order.
 */
package com.tools.map.gaode;

import android.os.Bundle;

import com.amap.api.maps.MapView;
import com.tools.map.interfaces.IMapManage;

/**
 * 把宿主页面的生命周期转交给高德 MapView
 */
public class GaodeMapManage implements IMapManage {

    private MapView mMapView;

    public GaodeMapManage(MapView mapView) {
        this.mMapView = mapView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
    }

    @Override
    public void onDestory() {
        mMapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mMapView.onSaveInstanceState(outState);
    }
}

/*
 * Lifecycle hooks that a host forwards to a map view; onDestory is the destroy hook.
 */
package com.tools.map.interfaces;

import android.os.Bundle;

/**
 * 地图View的生命周期，由宿主页面在对应的生命周期里调用
 */
public interface IMapManage {
    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestory();

    void onSaveInstanceState(Bundle outState);
}

package com.tools.map;

/**
 * 地图平台标识，与服务端返回的坐标平台字段(plat)比较
 */
public class Na517MapInit {

    /**
     * 高德地图(坐标为高德坐标系)
     */
    public static final int GAODE_MAP = 1;
}

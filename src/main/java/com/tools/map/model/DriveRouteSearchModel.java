package com.tools.map.model;

/**
 * 驾车路线规划结果：所选路线的总里程与用时
 */
public class DriveRouteSearchModel {

    /*总里程，单位公里*/
    public float distance;

    /*总用时，单位分钟*/
    public int time;
}

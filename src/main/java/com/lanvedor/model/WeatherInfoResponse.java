/*
 * Weather results, one per requested city in request order, plus a flag for whether all were
 * found.
 */
package com.lanvedor.model;

import java.util.ArrayList;

/**
 * 天气查询结果，与请求的城市顺序一致
 */
public class WeatherInfoResponse {
    /**
     * 全部城市都查到时为 true
     */
    public boolean isAllSuccess;
    public ArrayList<OutQueryWetherByCitySub> outQueryWetherInfo;
}

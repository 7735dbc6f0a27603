package com.na517.car.activity.share;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 天气查询结果
 */
public class WeatherInfoResponse implements Serializable {
    /**
     * 全部城市都查询成功
     */
    public boolean isAllSuccess;
    /**
     * 各城市的天气
     */
    public ArrayList<JSONObject> outQueryWetherInfo;
}

package com.na517.car.activity.share;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * 分享内容中的天气查询结果
 */
public interface IShareWeather {

    /**
     * @param weatherInfos 天气信息，查询失败或没有数据时为 null
     */
    void notifyWeather(ArrayList<JSONObject> weatherInfos);
}

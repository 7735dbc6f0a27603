package com.na517.car.model.request;

import java.io.Serializable;

/**
 * 按关键字搜索地点
 */
public class SearchPoiReq implements Serializable {
    /**
     * 城市，空时只按关键字搜索
     */
    public String city;
    /**
     * 关键字
     */
    public String address;
}

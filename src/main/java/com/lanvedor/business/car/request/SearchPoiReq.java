package com.lanvedor.business.car.request;

import java.io.Serializable;

/**
 * 按城市和关键字查询地点
 */
public class SearchPoiReq implements Serializable {
    public String city;
    public String address;
}

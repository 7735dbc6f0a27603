package com.lanvedor.business.car.request;

/**
 * 按城市和关键字查询地点，与 com.na517.car.model.request.SearchPoiReq 相同
 */
public class SearchPoiReq extends com.na517.car.model.request.SearchPoiReq {
}

package com.lanvedor.model;

/**
 * 用车轮询请求和结果的基类，与 com.na517.car.model.bean.BaseCarModel 相同
 */
public class BaseCarModel extends com.na517.car.model.bean.BaseCarModel {
}

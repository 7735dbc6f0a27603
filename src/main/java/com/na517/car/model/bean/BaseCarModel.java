package com.na517.car.model.bean;

import java.io.Serializable;

/**
 * 可交给轮询服务携带的用车数据基类
 */
public class BaseCarModel implements Serializable {
}

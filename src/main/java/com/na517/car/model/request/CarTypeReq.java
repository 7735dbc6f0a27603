package com.na517.car.model.request;

import java.io.Serializable;

/**
 * 查询城市可用车型
 */
public class CarTypeReq implements Serializable {
    /**
     * 出发城市
     */
    public String formcity;
}

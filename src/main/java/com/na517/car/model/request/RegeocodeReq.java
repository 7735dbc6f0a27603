package com.na517.car.model.request;

import java.io.Serializable;

/**
 * 逆地理编码查询
 */
public class RegeocodeReq implements Serializable {
}

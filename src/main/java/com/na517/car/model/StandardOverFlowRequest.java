/*
 * Serializable public-field request with a company ID and standard type.
 */
package com.na517.car.model;

import java.io.Serializable;

/**
 * 查询超标原因的请求
 */
public class StandardOverFlowRequest implements Serializable {
    public String CompanyID; //企业编号
    public int StandardType; //标准类型
}

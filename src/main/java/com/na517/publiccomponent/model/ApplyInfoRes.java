package com.na517.publiccomponent.model;

import java.io.Serializable;

/**
 * 订单填写页申请单号的配置
 */
public class ApplyInfoRes implements Serializable {

    /**
     * 显示名称
     */
    public String showName;

    /**
     * 是否必填，1为必填
     */
    public int mustInsert;
}

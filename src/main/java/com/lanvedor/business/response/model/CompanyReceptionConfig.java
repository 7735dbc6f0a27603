/*
 * One reception config option as a Key/Value string pair, the Key being the category number.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

/**
 * 接待配置项：Key 为分类编号（1 客户，2 餐厅，3 酒店，4 车辆，5 会议室），Value 为分类名称
 */
public class CompanyReceptionConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    public String Key;
    public String Value;
}

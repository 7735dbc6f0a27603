/*
 * Serializable public-field bean for one company's permission entry.
 */
package com.na517.car.model;

import java.io.Serializable;

/**
 * 企业权限设置项
 */
public class HotelPermissionSetting implements Serializable {
    /**
     * Company that the entry applies to.
     */
    public String companyID;
    /**
     * 权限编号：61 可修改乘车人姓名电话，62 可选择乘车人，63 免校验
     */
    public String permissionID;
    /**
     * 1 启用
     */
    public String isEnable;
}

package com.lanvedor.model;

/**
 * 订单分享中可勾选的一项内容，如票号、天气
 */
public class OrderShareResultModel {
    /**
     * 项目名称
     */
    public String typeName;
    /**
     * 项目内容
     */
    public String typeValue;
    /**
     * 是否选中
     */
    public boolean isChecked;
}

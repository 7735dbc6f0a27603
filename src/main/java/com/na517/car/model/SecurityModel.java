/*
 * Serializable bean naming an entry's type and the page address it opens.
 */
package com.na517.car.model;

import java.io.Serializable;

/**
 * 安全中心入口
 */
public class SecurityModel implements Serializable {
    /**
     * 入口类型，safety_center 为安全中心
     */
    private String type_name;
    /**
     * 入口页面地址
     */
    private String url;

    /**
     * Returns the type as stored; nothing here compares it with safety_center.
     */
    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

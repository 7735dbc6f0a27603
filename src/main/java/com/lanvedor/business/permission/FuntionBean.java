/*
 * Holds one function-module entry for a multi-type list adapter: display name, count, permission
 * key, order and an isShow flag, plus a uiType that getItemType returns so the adapter can choose
 * a layout for each entry.
 */
package com.lanvedor.business.permission;

import com.tools.common.adapter.base.entity.MultiItemEntity;

public class FuntionBean implements MultiItemEntity {
    public String name;
    public int count;
    //key是对应权限参数
    public String key;
    public int order;
    public int uiType;
    //是否显示该模块
    public boolean isShow;


    public FuntionBean() {
    }

    public FuntionBean(String name, boolean isShow) {
        this.name = name;
        this.isShow = isShow;
    }

    public FuntionBean(String name, String key, boolean isShow) {
        this.name = name;
        this.key = key;
        this.isShow = isShow;
    }

    public FuntionBean(String name, String key, int order, boolean isShow) {
        this.name = name;
        this.key = key;
        this.order = order;
        this.isShow = isShow;
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }

    @Override
    public int getItemType() {
        // Returns 0 unless setUiType was called, because no constructor sets uiType.
        return uiType;
    }

}

/*
 * Side-menu entry with a name, index and value; the two-argument constructor leaves value null.
 */
package com.na517.car.model;

/**
 * 侧边栏菜单实体类
 */
public class CarCreateOrderMeunInfo {
    public String name, value;
    public int index;

    public CarCreateOrderMeunInfo(String name, int index) {
        this.name = name;
       this.index = index;
    }
    public CarCreateOrderMeunInfo() {

    }
}

/*
 * Plain holder pairing a name with an icon resource id.
 */
package com.tools.map.model;

public class NavigationModel {

    /**
     * 应用名称
     */
    public String name;

    /**
     * 应用图标
     */
    public int icon;

}

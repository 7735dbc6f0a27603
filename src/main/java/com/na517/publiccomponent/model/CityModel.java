/*
 * Groups the MiddleWareCity entries that share one initial letter, giving one section of an
 * indexed list.
 */
package com.na517.publiccomponent.model;

import java.util.ArrayList;

/**
 * 同一拼音首字母下的城市
 */
public class CityModel {

    /**
     * 首字母
     */
    public String charStr;

    public ArrayList<MiddleWareCity> cityLists;
}

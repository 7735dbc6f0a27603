/*
 * One city and date pair sent in a weather query.
 */
package com.lanvedor.model;

import java.io.Serializable;

/**
 * 天气查询的一个城市
 */
public class InQueryWetherByCitySub implements Serializable {
    public String city;
    /**
     * 日期，yyyy-MM-dd HH:mm:ss
     */
    public String date;
}

/*
 * The weather for one city: its name, the condition text and the temperature range, all as
 * strings.
 */
package com.lanvedor.model;

import java.io.Serializable;

/**
 * 一个城市的天气
 */
public class OutQueryWetherByCitySub implements Serializable {
    public String city;
    /**
     * 天气，如“晴”
     */
    public String wether;
    /**
     * 气温，如“10~20℃”
     */
    public String temperature;
}

/*
 * Weather query body: a list of city and date pairs, which the response answers in the same order.
 */
package com.lanvedor.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 按城市和日期查询天气
 */
public class WeatherInfoRequest implements Serializable {
    public ArrayList<InQueryWetherByCitySub> inQueryWetherInfo;
}

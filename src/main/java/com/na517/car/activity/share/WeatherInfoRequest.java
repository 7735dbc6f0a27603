package com.na517.car.activity.share;

import java.io.Serializable;

/**
 * 天气查询请求
 */
public class WeatherInfoRequest implements Serializable {
}

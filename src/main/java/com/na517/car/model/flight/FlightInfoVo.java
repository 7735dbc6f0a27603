/*
 * Public-field bean for one flight's cities, airports, terminal and times.
 */
package com.na517.car.model.flight;

import java.io.Serializable;
import java.util.Date;

/**
 * 按航班号查到的航班动态
 */
public class FlightInfoVo implements Serializable {
    public String depCityName; //出发城市
    public String arrCityName; //到达城市
    public String depCode; //出发机场三字码
    public String arrCode; //到达机场三字码
    public String deptportName; //出发机场
    public String airportName; //到达机场
    public String hTerminal; //到达航站楼
    public Date planDate; //计划起飞时间
    public Date arrDate; //计划到达时间
    /**
     * Coordinates come as strings, so they must be parsed before use as numbers.
     */
    public String locationLa; //到达机场纬度
    public String locationLo; //到达机场经度
}

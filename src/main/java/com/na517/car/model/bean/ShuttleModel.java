/*
 * Holds one flight's airports, cities, terminal and departure/arrival times for booking an airport
 * pickup or drop-off ride. createShuttleModelFromNet fills it from a FlightInfoVo, normalizing
 * names and deriving display strings and epoch times. setShuttleEnable and setShuttleToEnable then
 * compare timeArr or timeStart with the current clock. Each shows a toast for the first rule
 * broken and returns whether booking may go ahead.
 */
package com.na517.car.model.bean;

import android.text.TextUtils;

import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.flight.FlightInfoVo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;

import java.io.Serializable;
import java.util.Date;

public class ShuttleModel implements Serializable {
    /**
     * 出发机场
     */
    public String depAirport;
    /**
     * 到达航站楼
     */
    public String dstjetquay;
    public String orgjetquay;
    /**
     * 到达机场
     */
    public String arrAirPort;
    /**
     * 到达三字码
     */
    public String arrCode;
    /**
     * 到达城市
     */
    public String arrCity;
    /**
     * 出发时间
     */
    public String depTime;
    /**
     * 航班号
     */
    public String flightNo;
    /**
     * 到达时间
     */
    public String arrTime;
    /**
     * 出发日期
     */
    public Date depTimeFullDate;
    /**
     * 到达日期
     */
    public Date arrTimeFullDate;
    /**
     * 出发城市
     */
    public String depCity;
    /**
     * 出发日期
     */
    public String depDate;
    /**
     * 到达日期
     */
    public String arrDate;
    /**
     * 出发三字码
     */
    public String depCode;
    /**
     * 用于预约送机
     */
    public long timeStart;
    /**
     * 用于预约接机
     */
    public long timeArr;
    /**
     * No factory here sets it, so it stays null unless a caller assigns it.
     */
    public PoiAddressModel poiAddressModel;

    /**
     * 用户预约接机时判断航班到达时间是否可约
     */
    public static boolean setShuttleEnable(long timeArr) {
        // Checks run in order: more than 3 days ahead, already landed, then less than 50 minutes
        // ahead. The 3-day product is 259,200,000 ms and fits in int. 50 minutes is 3,000,000 ms,
        // so a landing 40 minutes away (2,400,000) is refused as too near, while one 2 hours away
        // passes.
        if (timeArr - System.currentTimeMillis() > 24 * 60 * 60 * 1000 * 3) {//超过3天
            ToastUtils.showMessage("预约接机时间不能超过3天");
            return false;
        } else if (timeArr < System.currentTimeMillis()) {// 航班到达
            ToastUtils.showMessage("该航班已降落");
            return false;

        } else if (timeArr - System.currentTimeMillis() < 50 * 60 * 1000) {//距降落不足50分钟
            String content = "预约接机时间太近";
            ToastUtils.showMessage(content);
            return false;
        }

        return true;
    }

    /**
     * 用户预约送机时判读是否超过起飞时间
     */
    public static boolean setShuttleToEnable(ShuttleModel shuttleModel) {

        // Same 3-day cap and past check, but the near limit is 180 minutes, 10,800,000 ms. A
        // departure 2 hours away (7,200,000) is refused, while 4 hours away passes.
        if (shuttleModel.timeStart - System.currentTimeMillis() > 24 * 60 * 60 * 1000 * 3) {//超过3天
            ToastUtils.showMessage("预约送机时间不能超过3天");
            return false;
        } else if (shuttleModel.timeStart < System.currentTimeMillis()) { //已经起飞

            ToastUtils.showMessage("该航班已起飞");

            return false;
        } else if (shuttleModel.timeStart - System.currentTimeMillis() < 180 * 60 * 1000) {//距起飞不足3小时
            String content = "预约送机时间太近不能叫车";

            ToastUtils.showMessage(content);
            return false;
        }
        return true;
    }

    // 未实现，始终返回 null
    public static ShuttleModel createShuttleModelFromFlight(Object response) {

        return null;

    }


    // 未实现，始终返回 null
    public static ShuttleModel createShuttleModelFromRefund(Object response) {

        return null;

    }

    // 未实现，始终返回 null
    public static ShuttleModel createShuttleModelFromREndorse(Object response) {

        return null;

    }

    // 未实现，始终返回 null
    public static ShuttleModel createShuttleModelFromOrder(Object response) {

        return null;

    }


    /**
     * FlightInfoVo到网约车的筛选
     */
    public static ShuttleModel createShuttleModelFromNet(FlightInfoVo response) {
        // A null response gives null. A non-null one needs arrCityName, depCityName, airportName,
        // arrDate and planDate set; deptportName may be empty.
        ShuttleModel shuttleModel = null;
        if (response != null) {
            shuttleModel = new ShuttleModel();
            // Normalizes the passed FlightInfoVo in place, so the caller sees the suffixed names
            // afterward.
            if(!response.arrCityName.endsWith("市"))
                response.arrCityName=response.arrCityName+"市";
            if(!response.depCityName.endsWith("市"))
                response.depCityName=response.depCityName+"市";
            if(!TextUtils.isEmpty(response.deptportName)&&!response.deptportName.contains("机场"))
                response.deptportName=response.deptportName+"机场";
            // When the name lacks 机场, the suffix is added and the response's own hTerminal is
            // kept.
            if(!response.airportName.contains("机场"))
                response.airportName=response.airportName+"机场";
            else{
                // 机场名后的部分作为航站楼
                String hTermial=response.airportName.substring(response.airportName.indexOf("机场")+2);
                if(!TextUtils.isEmpty(hTermial)){
                    response.hTerminal=hTermial;
                    response.airportName=response.airportName.replace(response.hTerminal,"");
                }
            }
            if(!TextUtils.isEmpty(response.hTerminal)&&!response.hTerminal.contains("航站楼"))
                response.hTerminal=response.hTerminal+"航站楼";
            shuttleModel.arrCity = response.arrCityName;
            shuttleModel.depCity = response.depCityName;
            shuttleModel.arrAirPort = response.airportName;
            shuttleModel.depAirport = response.deptportName;
            // HH:mm times and MM月dd日 dates come from the same Date objects that are also kept
            // whole in the full-date fields.
            shuttleModel.arrTime = TimeUtils.getFormatTimeStr(response.arrDate.getTime(), "HH:mm");
            shuttleModel.depTime = TimeUtils.getFormatTimeStr(response.planDate.getTime(), "HH:mm");
            shuttleModel.arrTimeFullDate = response.arrDate;
            shuttleModel.depTimeFullDate = response.planDate;
            shuttleModel.arrDate = DateUtil.dateToStringFormat(response.arrDate, "MM月dd日");
            shuttleModel.depDate = DateUtil.dateToStringFormat(response.planDate, "MM月dd日");

            // Only the arrival terminal is filled; orgjetquay is left null.
            shuttleModel.dstjetquay = response.hTerminal;
            // These epoch milliseconds are what setShuttleToEnable and setShuttleEnable compare
            // with the clock.
            shuttleModel.timeStart = response.planDate.getTime();
            shuttleModel.timeArr = response.arrDate.getTime();
            shuttleModel.arrCode = response.arrCode;
            shuttleModel.depCode = response.depCode;
        }
        return shuttleModel;

    }


}

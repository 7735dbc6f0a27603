/*
 * One schedule built from a calendar event. The reminder flag is an int, but the lead time, the
 * whole-day flag and the times are Strings, so starttime must follow the documented pattern.
 */
package com.lanvedor.business.reschedule;

import java.io.Serializable;

/**
 * 日程内容，来自系统日历的一个事件
 */
public class ScheduleBaseInfoVo implements Serializable {
    /**
     * 系统日历中的事件编号
     */
    public String eventid;
    public String title;
    public String description;
    public String address;
    public String colorno;
    /**
     * 1 为需要提醒
     */
    public int needremind;
    /**
     * 提前提醒的分钟数
     */
    public String beforeminute;
    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public String starttime;
    public String endtime;
    public String iswholeday;
}

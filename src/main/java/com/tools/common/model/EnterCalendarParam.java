/*
 * Serializable calendar entry parameters: two request-code constants, plus the calendar type,
 * check-in time, year, month and day as plain ints.
 */
package com.tools.common.model;

import java.io.Serializable;

/**
 * 进入日历的參數
 */
public class EnterCalendarParam  implements Serializable
{
    /**航班日历的请求code*/
    public static final int  SELECT_DATE_FLIGHT_REQUEST = 1;
    /**时间改签日历的请求code*/
    public static final int  SELECT_DATE_ENDORSE_REQUEST = 2;

    // 进入日历的類型
    public int type;

    public int checkintime;
    public  int day;
    public  int month;
    public  int year;



}

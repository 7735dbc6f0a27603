/*
 * Builds a DateData of today's year, month and day, adding 1 so that Calendar's 0-based month
 * becomes 1-based.
 */
package com.lanvedor.utils;

import com.lanvedor.model.DateData;

import java.util.Calendar;

/**
 * 描述: 得到当前日历
 */
public class CurrentCalendar {
    public static DateData getCurrentDateData(){
        Calendar instance = Calendar.getInstance();
        DateData date= new DateData(instance.get(Calendar.YEAR),instance.get(Calendar.MONTH)+1,instance.get(Calendar.DAY_OF_MONTH));
        return date;
    }
}

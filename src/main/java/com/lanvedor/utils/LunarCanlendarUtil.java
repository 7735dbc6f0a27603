/*
 * Produces the lunar line of a calendar cell, creating a fresh CalendarLunar on each call.
 */
package com.lanvedor.utils;

/**
 * 日历格子中显示的农历文字
 */
public class LunarCanlendarUtil {

    /**
     * 公历日期对应的农历节日，不是节日时为农历日（初一显示月名）
     *
     * @param year  公历年
     * @param month 公历月（1~12）
     * @param day   公历日
     */
    public static String getChineseDay(int year, int month, int day) {
        return new CalendarLunar().getLunarDate(year, month, day, true);
    }
}

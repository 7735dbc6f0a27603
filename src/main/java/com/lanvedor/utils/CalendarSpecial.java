/*
 * Supplies calendar arithmetic: a leap-year test, the weekday of a month's first day and a month's
 * length, with months counted from 1.
 */
package com.lanvedor.utils;

import java.util.Calendar;

public class CalendarSpecial {
    /**
     * 判断是否是闰年
     * @param year
     * @return
     */
    public boolean isLeapYear(int year) {
        boolean flag = false;
        // Century years are leap only when divisible by 400, other years when divisible by 4: 1900
        // gives false, while 2000 and 2024 give true.
        if (year % 100 == 0) {
            if (year % 400 == 0) {
                flag = true;
            }
        } else {
            if (year % 4 == 0) {
                flag = true;
            }
        }
        return flag;

    }

    /**
     *
     *  获得传入月份的第一天是星期几
     * @param year
     * @param month
     * @return
     */
    public int getWeekdayOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // Calendar months are 0-based, hence month - 1; the time of day stays as it is now.
        cal.set(year, month - 1, 1);
        // Subtracting 1 maps Calendar's SUNDAY=1 to 0, so the result runs from 0 (Sunday) to 6
        // (Saturday).
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        return dayOfWeek ;
    }

    /**
     *  获得传入月份的总天数
     * @param isLeapyear
     * @param month
     * @return
     */
    public int getDaysOfMonth(boolean isLeapyear, int month) {
        // A month outside 1..12 matches no case and returns 0.
        int daysOfMonth = 0;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                daysOfMonth = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                daysOfMonth = 30;
                break;
            case 2:
                daysOfMonth = isLeapyear ? 29 : 28;
                break;
        }
        return daysOfMonth;
    }
}

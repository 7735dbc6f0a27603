/*
 * Converts a Gregorian date through ICU's ChineseCalendar and names its lunar festival or lunar
 * day. As a side effect it records the year's leap month in a field. Zodiac and stem-branch names
 * come from modular arithmetic on the Gregorian year alone.
 */
package com.tools.common.util;

import android.icu.util.ChineseCalendar;
import android.os.Build;

import java.util.Calendar;
import java.util.Locale;

/**
 * Description [农历：农历节日、生肖、干支、闰月（农历换算用系统的ChineseCalendar，Android 7.0起可用）]
 */
public class CalendarLunar {

    private static final String[] ANIMALS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};

    private static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};

    private static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};

    private static final String[] MONTH_NAMES = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};

    private static final String[] DAY_PREFIX = {"初", "十", "廿", "三"};

    private static final String[] DAY_DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * 最近一次getLunarDate所在农历年的闰月，0表示该年没有闰月
     */
    public int leapMonth;

    /**
     * 公历日期对应的农历节日
     *
     * @param year         公历年
     * @param month        公历月（1~12，超出时顺延到相邻年份）
     * @param day          公历日
     * @param showLunarDay 不是节日时是否返回农历日（如“初八”，初一返回月名）
     * @return 农历节日名；不是节日且showLunarDay为false时返回空串
     */
    public String getLunarDate(int year, int month, int day, boolean showLunarDay) {
        // On older systems it returns empty and leaves leapMonth unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return "";
        }
        Calendar solar = Calendar.getInstance();
        // clear zeroes the time fields. The lenient Calendar rolls month 13 into January of the
        // next year.
        solar.clear();
        solar.set(year, month - 1, day);
        ChineseCalendar lunar = new ChineseCalendar(solar.getTime());
        int lunarMonth = lunar.get(ChineseCalendar.MONTH) + 1;
        int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        boolean isLeap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        leapMonth = findLeapMonth(lunar);
        // Days in a leap month never match a festival.
        if (!isLeap) {
            ChineseCalendar next = (ChineseCalendar) lunar.clone();
            next.add(ChineseCalendar.DAY_OF_MONTH, 1);
            // 除夕在节日表中记为0100：次日是正月初一
            boolean isNewYearEve = next.get(ChineseCalendar.MONTH) == 0
                    && next.get(ChineseCalendar.DAY_OF_MONTH) == 1
                    && next.get(ChineseCalendar.IS_LEAP_MONTH) == 0;
            String key = isNewYearEve ? "0100" : String.format(Locale.US, "%02d%02d", lunarMonth, lunarDay);
            for (String holiday : DateUtil.lunarHoliday) {
                if (holiday.startsWith(key)) {
                    // Entries match on their first four characters, and the name is everything
                    // from index 5 on.
                    return holiday.substring(5);
                }
            }
        }
        if (!showLunarDay) {
            return "";
        }
        if (lunarDay == 1) {
            return (isLeap ? "闰" : "") + MONTH_NAMES[lunarMonth - 1];
        }
        if (lunarDay == 10) {
            return "初十";
        } else if (lunarDay == 20) {
            return "二十";
        } else if (lunarDay == 30) {
            return "三十";
        }
        // Day 15 gives DAY_PREFIX[1] "十" plus DAY_DIGITS[4] "五", so 十五; day 21 gives 廿一. Days 10
        // and 20 are handled above because this formula would give 十十 and 廿十.
        return DAY_PREFIX[lunarDay / 10] + DAY_DIGITS[(lunarDay - 1) % 10];
    }

    /**
     * 公历年对应的生肖
     */
    public String animalsYear(int year) {
        // The offset of 4 puts year 4 at 鼠, and the added 12 keeps negative years in range. For
        // example, 2024 gives 2020 % 12 = 4, which is 龙.
        return ANIMALS[((year - 4) % 12 + 12) % 12];
    }

    /**
     * 公历年对应的干支纪年，如1984年为甲子
     */
    public String cyclical(int year) {
        int offset = year - 4;
        // Year 1 gives an offset of -3, which after the same sign correction selects GAN[7] 辛 and
        // ZHI[9] 酉.
        return GAN[(offset % 10 + 10) % 10] + ZHI[(offset % 12 + 12) % 12];
    }

    /**
     * 农历年中的闰月（1~12），没有闰月返回0
     */
    private static int findLeapMonth(ChineseCalendar lunar) {
        // Walks month by month from the first day of month one until the extended year changes. A
        // leap month repeats its predecessor's MONTH value with IS_LEAP_MONTH set, so the number
        // returned is the month it follows.
        ChineseCalendar month = (ChineseCalendar) lunar.clone();
        month.set(ChineseCalendar.MONTH, 0);
        month.set(ChineseCalendar.IS_LEAP_MONTH, 0);
        month.set(ChineseCalendar.DAY_OF_MONTH, 1);
        int lunarYear = month.get(ChineseCalendar.EXTENDED_YEAR);
        while (month.get(ChineseCalendar.EXTENDED_YEAR) == lunarYear) {
            if (month.get(ChineseCalendar.IS_LEAP_MONTH) == 1) {
                return month.get(ChineseCalendar.MONTH) + 1;
            }
            month.add(ChineseCalendar.MONTH, 1);
        }
        return 0;
    }
}

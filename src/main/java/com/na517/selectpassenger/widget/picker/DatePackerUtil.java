/*
 * Builds the label lists for the date wheels, and each call returns a new ArrayList. Numbered
 * lists start at 1 and carry a unit suffix, so wheel index i stands for the value i + 1. Callers
 * must strip the suffix before parsing a label.
 */
package com.na517.selectpassenger.widget.picker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日期滚轮的数据：年带“年”，月带“月”，日带“日”
 */
public class DatePackerUtil {

    /**
     * 出生年份：今年及之前的99年，由远到近
     */
    public static List<String> getBirthYearList() {
        // With current year Y, the list runs from Y-99 through Y: 100 entries, oldest first.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        List<String> list = new ArrayList<>();
        for (int i = year - 99; i <= year; i++) {
            list.add(i + "年");
        }
        return list;
    }

    /**
     * 证件有效期年份：今年及之后的50年
     */
    public static List<String> getCertificateValidityYear() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        List<String> list = new ArrayList<>();
        // Y through Y+50 inclusive, which is 51 entries.
        for (int i = year; i <= year + 50; i++) {
            list.add(i + "年");
        }
        return list;
    }

    public static List<String> getBirthMonthList2() {
        return getNumberList(12, "月");
    }

    public static List<String> getBirthDay28List() {
        return getNumberList(28, "日");
    }

    public static List<String> getBirthDay29List() {
        return getNumberList(29, "日");
    }

    public static List<String> getBirthDay30List() {
        return getNumberList(30, "日");
    }

    public static List<String> getBirthDay31List() {
        return getNumberList(31, "日");
    }

    public static List<String> getBirthDay31List2() {
        return getBirthDay31List();
    }

    /**
     * 是否闰年，year为数字年份，如 "2000"
     */
    public static boolean isRunYear(String year) {
        // The text must be only digits after trimming. A suffixed label such as "2000年" throws
        // NumberFormatException, so strip the unit first. Gregorian rule: 1900 is not a leap year,
        // 2000 is.
        int y = Integer.parseInt(year.trim());
        return (y % 4 == 0 && y % 100 != 0) || y % 400 == 0;
    }

    /**
     * For example, (3, "日") gives "1日", "2日", "3日".
     */
    private static List<String> getNumberList(int count, String unit) {
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            list.add(i + unit);
        }
        return list;
    }
}

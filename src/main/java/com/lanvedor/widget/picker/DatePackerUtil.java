/*
 * Produces the string lists shown in date and time picker wheels, each entry carrying its unit
 * suffix. The year, hour and minute lists are built here, and the month list comes from the
 * inherited getBirthMonthList2.
 */
package com.lanvedor.widget.picker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日期时间滚轮的数据：年带“年”，月带“月”，日带“日”，时带“时”，分带“分”；
 * 日的列表与闰年判断同选乘客组件
 */
public class DatePackerUtil extends com.na517.selectpassenger.widget.picker.DatePackerUtil {

    /**
     * 预约年份：今年及之后的10年
     */
    public static List<String> getYearList() {
        // Read from the device clock on each call. A current year Y yields Y年 through (Y+10)年,
        // eleven entries in all.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        List<String> list = new ArrayList<>();
        for (int i = year; i <= year + 10; i++) {
            list.add(i + "年");
        }
        return list;
    }

    /**
     * 1月到12月
     */
    public static List<String> getBirthMonthList() {
        return getBirthMonthList2();
    }

    /**
     * 00时到23时
     */
    public static List<String> getHoursList() {
        return getTwoDigitList(24, "时");
    }

    /**
     * 00分到59分
     */
    public static List<String> getMinutesList() {
        return getTwoDigitList(60, "分");
    }

    private static List<String> getTwoDigitList(int count, String unit) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Pads single digits with a leading zero. Count 24 gives 00时 to 23时, and i = 5 becomes
            // 05时.
            list.add((i < 10 ? "0" + i : String.valueOf(i)) + unit);
        }
        return list;
    }
}

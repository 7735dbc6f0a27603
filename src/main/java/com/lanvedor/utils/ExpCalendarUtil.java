/*
 * Maps pager positions of the expandable calendar to dates. Month pages go through CalendarUtil.
 * Week pages count from the position and date saved in CellConfig when the view switched to weeks.
 */
package com.lanvedor.utils;

import com.lanvedor.model.DateData;

import java.util.Calendar;

/**
 * 可展开日历的翻页位置与日期的换算：月视图每页一个月，周视图每页一周（周日开始）
 */
public class ExpCalendarUtil {

    /**
     * 月视图第 position 页对应月份的第一天
     */
    public static DateData position2Month(int position) {
        return new DateData(CalendarUtil.position2Year(position), CalendarUtil.position2Month(position), 1);
    }

    /**
     * 周视图第 position 页对应那一周的周日。切换到周视图时的页码为 CellConfig.Month2WeekPos，
     * 该页显示 CellConfig.m2wPointDate 所在的周（未记录时为当天所在的周）
     */
    public static DateData position2Week(int position) {
        DateData pointDate = CellConfig.m2wPointDate != null ? CellConfig.m2wPointDate : CalendarUtil.date;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(pointDate.getYear(), pointDate.getMonth() - 1, pointDate.getDay());
        // Moves whole weeks from the anchor date. For example, position Month2WeekPos+2 lands 14
        // days later.
        calendar.add(Calendar.DAY_OF_MONTH, (position - CellConfig.Month2WeekPos) * 7);
        // Steps back to that week's Sunday. For example, a Thursday (DAY_OF_WEEK 5) moves back 1 -
        // 5 = 4 days.
        calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
        return new DateData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }
}

/*
 * Builds the list of day cells for one page of the expandable calendar. ExpCalendarUtil turns the
 * page number into a month or a week. CellConfig.isMonth chooses which layout is built, so that
 * flag must be set before construction.
 */
package com.lanvedor.model;

import android.graphics.Color;

import com.lanvedor.utils.CellConfig;
import com.lanvedor.utils.ExpCalendarUtil;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 可展开日历一页的数据：月视图为该月所在的整周（周日开始，不属于该月的日期为浅灰色），
 * 周视图为该周的七天
 */
public class MonthWeekData {

    private ArrayList<DayData> mData = new ArrayList<DayData>();

    public MonthWeekData(int position) {
        Calendar calendar = Calendar.getInstance();
        // Clearing drops the current time, so only the date fields set below count.
        calendar.clear();
        if (CellConfig.isMonth) {
            DateData first = ExpCalendarUtil.position2Month(position);
            calendar.set(first.getYear(), first.getMonth() - 1, 1);
            // Counts the days from the Sunday column to the 1st. For example, a month starting on
            // Wednesday gives 4 - 1 = 3 leading cells from the previous month.
            int leading = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            int cells = leading + calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            // Rounds up to whole weeks. For example, 3 leading cells plus 31 days make 34, which
            // becomes 35 cells in five rows.
            cells = (cells + 6) / 7 * 7;
            calendar.add(Calendar.DAY_OF_MONTH, -leading);
            for (int i = 0; i < cells; i++) {
                int month = calendar.get(Calendar.MONTH) + 1;
                mData.add(new DayData(toDateData(calendar), month == first.getMonth() ? Color.BLACK : Color.LTGRAY));
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        } else {
            DateData sunday = ExpCalendarUtil.position2Week(position);
            // A week page always starts on the Sunday returned by position2Week, and all seven
            // cells are black.
            calendar.set(sunday.getYear(), sunday.getMonth() - 1, sunday.getDay());
            for (int i = 0; i < 7; i++) {
                mData.add(new DayData(toDateData(calendar), Color.BLACK));
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    private static DateData toDateData(Calendar calendar) {
        return new DateData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    public ArrayList<DayData> getData() {
        return mData;
    }
}

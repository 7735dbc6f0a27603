/*
 * Immutable year and month pair, set only in the constructor.
 */
package com.lanvedor.model;

/**
 * 日历翻页后显示的年月（月份从 1 开始）
 */
public class CalendarViewResponseBean {
    public final int year;
    public final int month;

    public CalendarViewResponseBean(int year, int month) {
        this.year = year;
        this.month = month;
    }
}

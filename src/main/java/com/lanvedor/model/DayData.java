/*
 * One cell of the expandable calendar: a DateData paired with an ARGB text colour. getText shows
 * only the day-of-month number.
 */
package com.lanvedor.model;

/**
 * 可展开日历中的一格：日期及其文字颜色
 */
public class DayData {

    private DateData date;
    private int textColor;

    public DayData(DateData date, int textColor) {
        this.date = date;
        this.textColor = textColor;
    }

    public String getText() {
        return String.valueOf(date.getDay());
    }

    public DateData getDate() {
        return date;
    }

    public int getTextColor() {
        return textColor;
    }
}

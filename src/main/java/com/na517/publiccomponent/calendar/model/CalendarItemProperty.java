package com.na517.publiccomponent.calendar.model;

import java.util.Date;

/**
 * 日历中的一天
 */
public class CalendarItemProperty {

    /**
     * 日期
     */
    public Date date;
    /**
     * 是否可以选择
     */
    public boolean isCanBeChoose;
    /**
     * 是否选中
     */
    public boolean isChecked;
    /**
     * 选中时日期下方的文字，如"入住"、"离店"
     */
    public String infoText;
    /**
     * 节日或农历文字
     */
    public String holidayText;
}

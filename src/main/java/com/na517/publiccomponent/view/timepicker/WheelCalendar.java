package com.na517.publiccomponent.view.timepicker;

/**
 * 时间滚轮的默认选中时间
 */
public class WheelCalendar {
}

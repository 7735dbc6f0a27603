package com.lanvedor.utils;

/**
 * 农历工具，与 com.tools.common.util.CalendarLunar 相同
 */
public class CalendarLunar extends com.tools.common.util.CalendarLunar {
}

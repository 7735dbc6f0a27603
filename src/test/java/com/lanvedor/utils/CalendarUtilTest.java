/*
 * Checks CalendarUtil's page-to-month mapping: page 500 is the current month, and across sixty
 * pages around it each page is exactly one month after the one before. For example, if page p maps
 * to December of year y, page p + 1 must map to January of year y + 1.
 */
package com.lanvedor.utils;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

/**
 * 日历按月翻页：第 500 页是本月，每翻一页前进一个月，跨年时年份随之变化
 */
public class CalendarUtilTest {

    @Test
    public void eachPageIsTheMonthAfterThePreviousOne() {
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR), CalendarUtil.position2Year(500));
        // Calendar.MONTH counts from zero, while position2Month returns 1 to 12, hence the +1.
        assertEquals(today.get(Calendar.MONTH) + 1, CalendarUtil.position2Month(500));

        for (int position = 470; position < 530; position++) {
            int year = CalendarUtil.position2Year(position);
            int month = CalendarUtil.position2Month(position);
            int expectedYear = month == 12 ? year + 1 : year;
            int expectedMonth = month == 12 ? 1 : month + 1;
            assertEquals("year after page " + position, expectedYear, CalendarUtil.position2Year(position + 1));
            assertEquals("month after page " + position, expectedMonth, CalendarUtil.position2Month(position + 1));
        }
    }
}

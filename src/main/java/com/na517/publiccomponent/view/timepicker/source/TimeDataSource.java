/*
 * Declares the range queries a wheel-style date and time picker uses, cascading from year down to
 * minute. Each getter's bounds take the values of every larger unit as parameters. The isMin
 * predicates test whether a value sits at its lower bound, and getDefaultCalendar supplies the
 * starting WheelCalendar.
 */
package com.na517.publiccomponent.view.timepicker.source;

import com.na517.publiccomponent.view.timepicker.WheelCalendar;

/**
 * Minute has only max and min getters. Year, month, day and hour each also have an isMin check.
 */
public interface TimeDataSource {
    /**
     * 获取最新年份
     */
    int getMaxYear();

   /**
    * 获取最早年份
    */
    int getMinYear();

   /**
    * 判断是否为最早年份
    */
    boolean isMinYear(int year);
   
   /**
    * 获取该年最大月份
    */
    int getMaxMonth(int year);

   /**
    * 获取该年最小月份
    */
    int getMinMonth(int year);

   /**
    * 判断是否为该年的最小月份
    */
    boolean isMinMonth(int year, int month);

   /**
    * 获取该年，该月最大天数
    */
    int getMaxDay(int year, int month);

   /**
    * 获取该年，该月最小天数
    */
    int getMinDay(int year, int month);

   /**
    * 判断是否为该年，该月的最小天数
    */
    boolean isMinDay(int year, int month, int day);

   /**
    * 获取该年，该月，该日最大小时
    */
    int getMaxHour(int year, int month, int day);

   /**
    * 获取该年，该月，该日的最小小时
    */
    int getMinHour(int year, int month, int day);

   /**
    * 判断是否为该年，该月，该日的最小小时
    */
    boolean isMinHour(int year, int month, int day, int hour);

   /**
    * 获取该年，该月，该日，该小时的最大分钟
    */
    int getMaxMinute(int year, int month, int day, int hour);

   /**
    * 获取该年，该月，该日，该小时的最小分钟
    */
    int getMinMinute(int year, int month, int day, int hour);


    /**
     * 获取默认数据源
     */
    WheelCalendar getDefaultCalendar();

}

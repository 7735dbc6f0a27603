package com.na517.publiccomponent.calendar.data;

import io.reactivex.Flowable;

/**
 * 日历数据仓库
 */
public interface CalendarRepository {

    /**
     * 火车票可预订的天数
     */
    Flowable<Integer> getMaxSpan();
}

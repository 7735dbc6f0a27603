/*
 * Supplies the train booking span as a one-item Flowable. Subscribers receive the constant right
 * away, with no I/O or scheduling involved.
 */
package com.na517.publiccomponent.calendar.data;

import io.reactivex.Flowable;

/**
 * 日历数据仓库：火车票按铁路预售期开放预订
 */
public class CalendarRepositoryImpl implements CalendarRepository {

    /**
     * 铁路售票预售期（含当天）
     */
    private static final int TRAIN_PRESALE_DAYS = 15;

    @Override
    public Flowable<Integer> getMaxSpan() {
        return Flowable.just(TRAIN_PRESALE_DAYS);
    }
}

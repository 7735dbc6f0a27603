/*
 * Builds a flat, date-ordered list of day cells for a calendar grid and handles date taps for
 * flight, train and hotel bookings. getCalendarData picks the selectable span for the business
 * type, fills mCalendarData through initData and constructShowData, and then has the view render
 * it. For hotels it also chooses the check-in and checkout cells. setDate then treats taps as two
 * steps: the first tap sets check-in and limits the range, and later taps either move check-in or
 * set checkout and report the result. startDate, endDate and mCalendarData are shared between
 * these calls, so setDate expects getCalendarData to have left startDate and endDate non-null, as
 * the hotel branch does.
 */
package com.na517.publiccomponent.calendar.presenter;

import com.na517.publiccomponent.calendar.data.CalendarRepository;
import com.na517.publiccomponent.calendar.data.CalendarRepositoryImpl;
import com.na517.publiccomponent.calendar.model.CalendarItemProperty;
import com.na517.publiccomponent.calendar.model.EnterCalendarParam;
import com.tools.common.model.BizType;
import com.tools.common.presenter.AbstractPresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class CalendarPresenter extends AbstractPresenter<CalendarContract.View> implements CalendarContract.Presenter {
    private final int FLIGHT_MAX_SPAN = 180;
    private final int TRAIN_MAX_SPAN = 180;
    /**
     * Hotel span is 60 days while isFirst is true, and 30 once a check-in tap has happened.
     */
    private final int HOT_MAX_CAN_SELECT_SPAN = 60;
    private final int HOT_MAX_CAN_SELECT_WITH_START = 30;
    /**
     * Count of selectable cells that constructShowData appends starting from today; each business
     * type sets it before the list is built.
     */
    private int maxSpan = FLIGHT_MAX_SPAN;
    /**
     * Holds the disabled days earlier this month, then maxSpan selectable days, then disabled days
     * to the end of the last month.
     */
    private List<CalendarItemProperty> mCalendarData;
    private BizType bizType;
    /**
     * Stays true until the first setDate tap; it switches taps from check-in to checkout mode and
     * picks the hotel span.
     */
    private boolean isFirst = true;
    private CalendarItemProperty startDate;
    private CalendarItemProperty endDate;
    private CalendarRepository repository;

    public CalendarPresenter() {
        repository = new CalendarRepositoryImpl();
    }

    @Override
    public void getCalendarData(BizType bizType, final EnterCalendarParam param) {
        this.bizType = bizType;
        switch (bizType) {
            case FLIGHT:
                initData(param.year, param.month, param.day);
                view.renderBasicView(mCalendarData);
                break;
            case TRAIN:
                // For trains the span arrives asynchronously, so building and rendering happen in
                // the callbacks, with 180 days used if the repository fails.
                repository.getMaxSpan().subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        maxSpan = integer;
                        initData(param.year, param.month, param.day);
                        view.renderBasicView(mCalendarData);
                    }

                    @Override
                    public void onError(Throwable t) {
                        maxSpan = TRAIN_MAX_SPAN;
                        initData(param.year, param.month, param.day);
                        view.renderBasicView(mCalendarData);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
                break;
            case HOTEL:
                // initData reads maxSpan, so maxSpan must be set before it is called.
                maxSpan = isFirst ? HOT_MAX_CAN_SELECT_SPAN : HOT_MAX_CAN_SELECT_WITH_START;
                initData(param.year, param.month, param.day);
                view.renderBasicView(mCalendarData);
                int index = 0;
                // The cell flagged by constructShowData as matching the param date becomes
                // check-in.
                for (CalendarItemProperty calendarItemProperty : mCalendarData) {
                    if (calendarItemProperty.isChecked) {
                        calendarItemProperty.infoText = "入住";
                        startDate = calendarItemProperty;
                        index = mCalendarData.indexOf(calendarItemProperty);
                        break;
                    }
                }
                // If the param date was not a selectable cell, check-in and checkout become new
                // cells for today and tomorrow that are not in mCalendarData.
                if (startDate == null) {
                    startDate = new CalendarItemProperty();
                    startDate.date = new Date();
                    startDate.infoText = "入住";
                    startDate.isChecked = true;

                    endDate = new CalendarItemProperty();
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    endDate.date = calendar.getTime();
                    endDate.isChecked = true;
                    endDate.infoText = "离店";
                } else {
                    // Cells are consecutive days, so check-in at index 10 with checkintime 2 gives
                    // checkout at index 12, two days later; index plus checkintime must stay below
                    // the list size.
                    endDate = mCalendarData.get(index + param.checkintime);
                    endDate.isChecked = true;
                    endDate.infoText = "离店";
                }
                view.renderStartView(startDate);
                view.renderEndView(endDate);
                break;
            default:
                throw new IllegalArgumentException("illegal business type");
        }
    }

    private void initData(int year, int month, int day) {
        // A fresh list is created on every call, so cells from an earlier build are dropped.
        mCalendarData = new ArrayList<>();
        constructShowData(year, month, day);
    }

    public void constructShowData(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();

        //构建当月已过日期，设置成不可点击
        int beforeDays = calendar.get(Calendar.DAY_OF_MONTH);
        // Before 6 am a hotel stay may start the previous day, so at 03:00 on the 15th the
        // selectable run begins on the 14th.
        if (bizType == BizType.HOTEL && calendar.get(Calendar.HOUR_OF_DAY) < 6) {
            beforeDays = beforeDays - 1;//入住时间
        }
        // On the 1st before 6 am beforeDays is 0, so this block is skipped and the run still
        // starts today.
        if (beforeDays > 0) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            for (int i = 0; i < beforeDays - 1; i++) {
                CalendarItemProperty item = new CalendarItemProperty();
                // Only the day field moves, so every cell's Date keeps the current time of day,
                // and setDate matches cells by exact Date equality.
                item.date = calendar.getTime();
                item.isCanBeChoose = false;
                item.isChecked = false;
                mCalendarData.add(item);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }

        //构建当前日期之后的可选择的日期
        for (int i = 0; i < maxSpan; i++) {
            CalendarItemProperty item = new CalendarItemProperty();
            item.date = calendar.getTime();
            item.isCanBeChoose = true;
            // Calendar.MONTH is zero-based, so one is added to compare with the one-based param
            // month.
            item.isChecked = (calendar.get(Calendar.YEAR) == year) && (calendar.get(Calendar.MONTH) + 1 == month) && (calendar.get(Calendar.DAY_OF_MONTH) == day);
            mCalendarData.add(item);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        //补全末尾月份总日期
        int lastDaySpan = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - calendar.get(Calendar.DAY_OF_MONTH);
        for (int i = 0; i <= lastDaySpan; i++) {
            CalendarItemProperty item = new CalendarItemProperty();
            item.date = calendar.getTime();
            item.isCanBeChoose = false;
            item.isChecked = false;
            mCalendarData.add(item);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    @Override
    public boolean hasEndDate() {
        // Only hotel bookings take a checkout date.
        return bizType.equals(BizType.HOTEL);
    }

    /**
     * 设置用户点击日历选择的日期
     *
     * @param date
     */
    @Override
    public void setDate(Date date) {
        if (isFirst) {//酒店的第一次点击，重置【入住】日期，可选范围，然后到第一个else里面去【离店】日期
            //清除已选择的值
            startDate.infoText = null;
            startDate.isChecked = false;
            startDate = null;
            endDate.infoText = null;
            endDate.isChecked = false;
            startDate = null;
            //重设可选范围
            for (CalendarItemProperty calendarItem : mCalendarData) {
                if (calendarItem.date.equals(date)) {
                    calendarItem.infoText = "入住";
                    calendarItem.isChecked = true;
                    startDate = calendarItem;
                }
                if (startDate != null && (calendarItem.date.getTime() - startDate.date.getTime()) / (24 * 3600 * 1000) > 30) {
                    calendarItem.isCanBeChoose = false;
                }
            }

            if (bizType != BizType.HOTEL) {
                view.renderBasicView(mCalendarData);
            }
            view.renderStartView(startDate);
            // Nothing here sets isFirst back to true, so every later tap takes the checkout
            // branch.
            isFirst = false;
        } else {//第二次点击，【离店】日期
            // A click on or before check-in moves the check-in there and stays in checkout mode.
            // isCanBeChoose is never reset to true, so days disabled for an earlier check-in stay
            // disabled.
            if (!date.after(startDate.date)) {//要是点击的这次比【入住】日期还要早，那么重新选择【入住】日期
                startDate.infoText = null;
                startDate.isChecked = false;
                endDate.infoText = null;
                endDate.isChecked = false;
                for (CalendarItemProperty calendarItem : mCalendarData) {
                    if (calendarItem.date.equals(date)) {
                        calendarItem.infoText = "入住";
                        calendarItem.isChecked = true;
                        startDate = calendarItem;
                    }
                    if (startDate != null && (calendarItem.date.getTime() - startDate.date.getTime()) / (24 * 3600 * 1000) > 30) {
                        calendarItem.isCanBeChoose = false;
                    }
                }
                view.renderStartView(startDate);//设置【入住】日期
            } else {
                // When endDate equals the check-in cell, clearing it would also wipe the check-in
                // label.
                if (!startDate.equals(endDate)) {//两者不相同才执行此
                    endDate.infoText = null;
                    endDate.isChecked = false;
                    endDate = null;
                }
                // The loop stops at the first exact Date match; if none matches, endDate is passed
                // to the view as null.
                for (CalendarItemProperty calendarItem : mCalendarData) {
                    if (calendarItem.date.equals(date)) {
                        calendarItem.infoText = "离店";
                        endDate = calendarItem;
                        calendarItem.isChecked = true;
                        break;
                    }
                }
                view.renderEndView(endDate);
                // setResult runs only after a checkout later than check-in has been chosen.
                view.setResult();
            }
        }
    }
}

/*
 * Presenter and View split date picking. getCalendarData builds the day list that renderBasicView
 * shows, and setDate hands each tapped day to the presenter. The presenter reports the chosen days
 * through renderStartView and renderEndView and finishes through setResult. hasEndDate says
 * whether an end day belongs to the selection.
 */
package com.na517.publiccomponent.calendar.presenter;

import com.na517.publiccomponent.calendar.model.CalendarItemProperty;
import com.na517.publiccomponent.calendar.model.EnterCalendarParam;
import com.tools.common.model.BizType;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.Date;
import java.util.List;

/**
 * 日期选择
 */
public interface CalendarContract {

    interface View extends BaseView {
        /**
         * 渲染全部日期
         */
        void renderBasicView(List<CalendarItemProperty> datas);

        /**
         * 渲染开始（入住）日期
         */
        void renderStartView(CalendarItemProperty data);

        /**
         * 渲染结束（离店）日期
         */
        void renderEndView(CalendarItemProperty data);

        /**
         * 选择完成，返回结果
         */
        void setResult();
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * 按业务类型构建日历数据，param为预选日期
         */
        void getCalendarData(BizType bizType, EnterCalendarParam param);

        /**
         * 是否需要选择结束日期
         */
        boolean hasEndDate();

        /**
         * 用户点击了某天
         */
        void setDate(Date date);
    }
}

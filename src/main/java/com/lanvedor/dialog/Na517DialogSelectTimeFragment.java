/*
 * Lets the user pick a date, optionally with hour and minute, on five wheels and reports it to the
 * host activity as a compact digit string. onCreate copies the dialog tag and content text from
 * the exchange model. onCreateView hides the hour and minute wheels for one tag value, fills each
 * wheel starting from the current time, and wires one shared listener that rebuilds the day wheel
 * whenever any wheel moves. On confirm, onClick turns the wheel indices back into zero-padded
 * fields and passes them to showtime, but only when the activity implements
 * Na517SelectTimeFragementCallBack.
 */
package com.lanvedor.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lanvedor.widget.wheelView.OnWheelChangedListener;
import com.lanvedor.widget.wheelView.WheelView;
import com.lanvedor.widget.wheelView.adapter.ArrayWheelAdapter;
import com.lanvedor.widget.wheelView.adapter.NumericWheelAdapter;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Calendar;

/** 时间选择弹框 **/
public class Na517DialogSelectTimeFragment extends Na517BaseDialogFragment implements View.OnClickListener {
    private ImageView mImvCacel;
    private ImageView mImvSave;

    /**
     * Wheel positions are indices: year is an offset from the current year, month and day are
     * zero-based, and hour and minute equal their values because both ranges start at 0.
     */
    private WheelView mYear;
    private WheelView mMonth;
    private WheelView mDay;
    private WheelView mHour;
    private WheelView mMinute;

    private String[] mMonths;
    private String[] mHours;

    public static Na517DialogSelectTimeFragment getInstance(Bundle arguments) {
        Na517DialogSelectTimeFragment dialog = new Na517DialogSelectTimeFragment();
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only tag and content are read here; the content text later decides which label is passed
        // to showtime.
        if (getArguments() != null) {
            Na517DialogExchangeModel exchangeModel = ((Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments().getSerializable("CtripHDBaseDialogFragment")).creat();
            if (exchangeModel != null) {
                mDialogTag = exchangeModel.getTag();
                mContentTxt = exchangeModel.getDialogContext();
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.dialog_select_time_fragment, null);

        mImvCacel = (ImageView) layout.findViewById(com.na517.R.id.cancel_imv);
        mImvSave = (ImageView) layout.findViewById(com.na517.R.id.choose_imv);

        mYear = (WheelView) layout.findViewById(com.na517.car.R.id.year);
        mMonth = (WheelView) layout.findViewById(com.na517.car.R.id.month);
        mDay = (WheelView) layout.findViewById(com.na517.car.R.id.day);
        mHour = (WheelView) layout.findViewById(com.na517.car.R.id.hour);
        mMinute = (WheelView) layout.findViewById(com.na517.car.R.id.minute);

        mImvCacel.setOnClickListener(this);
        mImvSave.setOnClickListener(this);
        Calendar calendar = Calendar.getInstance();
        // Only the exact tag "显示到年月日" hides hour and minute, while onClick picks its output format
        // by the tag "显示到年月日时分", so any other tag, null included, keeps the wheels visible but
        // returns a date-only string.
        if (mDialogTag != null && mDialogTag.equals("显示到年月日")) {
            mHour.setVisibility(View.GONE);
            mMinute.setVisibility(View.GONE);
        }

        // 添加change事件
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Every wheel, hour and minute included, shares this listener, so any scroll
                // rebuilds the day adapter for the selected year and month.
                updateDays(mYear, mMonth, mDay);
            }
        };

        // year
        int currentYear = calendar.get(Calendar.YEAR);
        // The year adapter holds 21 entries, from the current year to 20 years later; index 0 is
        // the current year, and the highlight value 0 marks it.
        mYear.setViewAdapter(new DateNumericAdapter(getActivity(), currentYear, currentYear + 20, 0));// 当前年份加20年

        mYear.setCurrentItem(currentYear);
        mYear.addChangingListener(listener);

        // month
        int curMonth = calendar.get(Calendar.MONTH);
        String months[] = new String[] { "01月", "02月", "03月", "04月", "05月", "06月", "07月", "08月", "09月", "10月", "11月", "12月" };
        mMonths = months;
        String[] hoursss = { "00时", "01时", "02时", "03时", "04时", "05时", "06时", "07时", "08时", "09时", "10时", "11时", "12时", "13时", "14时", "15时", "16时", "17时", "18时", "19时", "20时",
                "21时", "22时", "23时" };
        mHours = hoursss;
        // Calendar.MONTH is zero-based like the array index, so curMonth both selects and
        // highlights the current month.
        mMonth.setViewAdapter(new DateArrayAdapter(getActivity(), months, curMonth));
        mMonth.setCurrentItem(curMonth);
        mMonth.addChangingListener(listener);

        // day
        updateDays(mYear, mMonth, mDay);
        // This selection must follow the updateDays call above, which creates the day adapter;
        // DAY_OF_MONTH is one-based, hence the minus one.
        mDay.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        mDay.addChangingListener(listener);

        // hour
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // The hour array has 24 labels indexed 0 to 23, so HOUR_OF_DAY is used directly as both
        // index and highlight.
        mHour.setViewAdapter(new DateArrayAdapter(getActivity(), hoursss, hour));
        mHour.setCurrentItem(hour);
        mHour.addChangingListener(listener);

        // minute
        int minute = calendar.get(Calendar.MINUTE);
        // Minutes run from 0 to 59, so each minute value doubles as its index.
        mMinute.setViewAdapter(new DateNumericAdapter(getActivity(), 0, 59, minute));
        mMinute.setCurrentItem(minute);
        mMinute.addChangingListener(listener);
        return layout;
    }

    @Override
    public void onClick(View v) {
        // Cancel only dismisses; the tracker call at the end of this method runs for every click.
        if (v.getId() == com.na517.R.id.cancel_imv) {
            dismissSelf();
        }
        if (v.getId() == com.na517.R.id.choose_imv) {
            FragmentActivity attachedActivity = getActivity();
            // When the host activity does not implement the callback, the dialog still closes
            // without reporting anything.
            if (attachedActivity instanceof Na517SelectTimeFragementCallBack) {
                String time = null;
                // 年份滚轮从当前年份开始
                String year = "" + String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + mYear.getCurrentItem());
                // Month and day indices are zero-based, so one is added and single digits are
                // padded: month index 2 becomes "03" and day index 4 becomes "05".
                String month = "" + String.valueOf(mMonth.getCurrentItem() + 1);
                String day = "" + String.valueOf(mDay.getCurrentItem() + 1);

                if (month.length() == 1) month = "0" + String.valueOf(mMonth.getCurrentItem() + 1);
                if (day.length() == 1) day = "0" + String.valueOf(mDay.getCurrentItem() + 1);
                // The full format is the year followed by MMddHHmm, so with hour 9 and minute 5
                // the example above gives the year followed by "03050905"; hour and minute are
                // padded the same way.
                if (mDialogTag != null && mDialogTag.equals("显示到年月日时分")) {
                    String hour = "" + String.valueOf(mHour.getCurrentItem());
                    String minute = String.valueOf(mMinute.getCurrentItem());
                    if (hour.equals("24")) {
                        hour = "00";
                    }
                    if (hour.length() == 1) hour = "0" + hour;
                    if (minute.length() == 1) minute = "0" + minute;
                    time = year + month + day + hour + minute;
                    // The label passed back is chosen by the content text; content matching
                    // neither label sends nothing, but the dialog still closes below.
                    if (mContentTxt.equals("开始时间")) {
                        ((Na517SelectTimeFragementCallBack) attachedActivity).showtime("开始时间", time);
                    }
                    if (mContentTxt.equals("截止时间")) {
                        ((Na517SelectTimeFragementCallBack) attachedActivity).showtime("截止时间", time);
                    }
                } else {
                    // The date-only format is the year followed by MMdd.
                    time = year + month + day;
                    if (mContentTxt.equals("开始时间")) {
                        ((Na517SelectTimeFragementCallBack) attachedActivity).showtime("开始时间", time);
                    }
                    if (mContentTxt.equals("截止时间")) {
                        ((Na517SelectTimeFragementCallBack) attachedActivity).showtime("截止时间", time);
                    }
                }
            }
            dismissSelf();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * This runs on every wheel change. It starts from the first day of the current month, offsets
     * the year by the wheel index, sets the month, then rebuilds the day wheel as
     * 1..getActualMaximum(DAY_OF_MONTH) with today's day index highlighted.
     */
    private void updateDays(WheelView year, WheelView month, WheelView day) {
        Calendar calendar = Calendar.getInstance();
        // The day is pinned to 1 before year and month change, so a current day of the 31st cannot
        // roll a shorter month over into the next one.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + year.getCurrentItem());
        calendar.set(Calendar.MONTH, month.getCurrentItem());

        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The new adapter highlights today's day index in every month, not only in the current
        // one.
        day.setViewAdapter(new DateNumericAdapter(getActivity(), 1, maxDays, Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1));
        // The previous selection is clamped to the new month's length: day index 30 moved to a
        // 28-day month gives min(28, 31) = 28, that is index 27.
        int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
        day.setCurrentItem(curDay - 1, true);
    }

    // 用来控制年，日，分
    private class DateNumericAdapter extends NumericWheelAdapter {
        /**
         * currentItem is the index last passed to getItem, and currentValue is the index to
         * highlight; for the year adapter, 0 means the first year, not a year number.
         */
        int currentItem;
        int currentValue;

        public DateNumericAdapter(Context context, int minValue, int maxValue, int current) {
            super(context, minValue, maxValue);
            this.currentValue = current;
            setTextSize(16);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            // The view being configured is highlighted only when the index last recorded by
            // getItem matches currentValue.
            if (currentItem == currentValue) {
                view.setTextColor(0xFF0000F0);
            }
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // The index is recorded before delegating, so a configureTextView call made while this
            // item is built compares the right index.
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }

    // 用来控制月，时
    private class DateArrayAdapter extends ArrayWheelAdapter<String> {
        /**
         * Uses the same highlighting scheme as DateNumericAdapter, for string labels; currentValue
         * is an index into items.
         */
        int currentItem;
        int currentValue;

        public DateArrayAdapter(Context context, String[] items, int current) {
            super(context, items);
            this.currentValue = current;
            setTextSize(16);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            if (currentItem == currentValue) {
                view.setTextColor(0xFF0000F0);
            }
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }

    }
}

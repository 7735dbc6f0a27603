/*
 * Shows a full-width dialog at the bottom of the screen in which the user picks a date and a time
 * on five wheels, starting from a default time given as "yyyy-MM-dd HH:mm:ss". The constructor
 * must run initPop, initData and initView in that order: the layout has to be set before views are
 * looked up, and initView positions wheels in lists that initData has built. Each wheel's listener
 * writes its choice, with the unit character removed, into the shared mYear to mMinute strings.
 * Changes of year or month swap the day list to match the month's length. Tapping OK joins those
 * strings and hands the result to the registered listener after a delay, while the two labels
 * switch between the date wheels and the time wheels.
 */
package com.lanvedor.widget.picker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.TimeUtils;

import java.util.Calendar;
import java.util.List;

public class PopTelephonemeetingTimeHelper extends Dialog {
    /**
     * Display lists for the wheels; mListDay is replaced whenever the month length changes, so the
     * listeners use its size to tell which day list is showing.
     */
    private List<String> mListYear, mListMonth;
    private List<String> mListDay, mListHour, mListMinute;
    /**
     * Current selection as bare numbers without unit characters; month and day are not zero-padded
     * ("3", "5"), while hour and minute start as two-digit text taken from the default time.
     */
    private String mYear, mMonth, mDay;
    private String mHour, mMinute;
    /**
     * Must parse with "yyyy-MM-dd HH:mm:ss", because it seeds every wheel, both labels and the
     * length of the first day list.
     */
    private String mDefaultTime;

    private OnClickOkListener mOnClickListener;

    /**
     * Builds the whole view at once from defaultTime, so that text must be valid before
     * construction; the OK listener is attached separately afterwards.
     */
    public PopTelephonemeetingTimeHelper(Context context, String defaultTime) {
        super(context);
        this.mDefaultTime = defaultTime;
        initPop();
        initData();
        initView();
    }

    private void initPop() {
        // Window features must be requested before setContentView, which fixes the order of these
        // two calls.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.picker_telephone_meeting_time);
        setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Full display width, height sized to the content, anchored to the bottom edge.
        lp.width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);

        getWindow().setBackgroundDrawableResource(R.drawable.dialog_done_and_cancel_shape);
    }

    private void initData() {
        mListYear = DatePackerUtil.getYearList();
        mListMonth = DatePackerUtil.getBirthMonthList();
        // The day list depends on mDefaultTime, so this has to run after the constructor stores
        // that field.
        mListDay = getDefaultDayList();
        mListHour = DatePackerUtil.getHoursList();
        mListMinute = DatePackerUtil.getMinutesList();
    }

    private void initView() {
        Button btnOk = (Button) findViewById(com.na517.car.R.id.btn_ok);
        final TextView tvDate = (TextView) findViewById(com.na517.R.id.tv_date);
        final TextView tvTime = (TextView) findViewById(R.id.tv_time);
        final LoopView loopViewYear = (LoopView) findViewById(R.id.loopView_year);
        final LoopView loopViewMonth = (LoopView) findViewById(R.id.loopView_month);
        final LoopView loopViewDay = (LoopView) findViewById(R.id.loopView_day);
        final LoopView loopViewHour = (LoopView) findViewById(R.id.loopView_hour);
        final LoopView loopViewMinute = (LoopView) findViewById(R.id.loopView_minute);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(TimeUtils.setStringToDate(mDefaultTime, "yyyy-MM-dd HH:mm:ss"));
        tvDate.setText(TimeUtils.getFormatTimeStr(mDefaultTime, "yyyy年MM月dd") + TimeUtils.getFormatTimeStr(calendar));
        tvTime.setText(TimeUtils.getFormatTimeStr(mDefaultTime, "HH:mm"));
        tvDate.setTextColor(Color.parseColor("#119DEE"));
        tvTime.setTextColor(Color.parseColor("#949494"));

        //年
        loopViewYear.setList(mListYear);
        loopViewYear.setNotLoop();
        // The 年 suffix is kept here so that indexOf can match the year list entries; it is removed
        // below once the wheel is positioned.
        mYear = TimeUtils.getFormatTimeStr(mDefaultTime, "yyyy年");
        loopViewYear.setCurrentItem(mListYear.indexOf(mYear));
        //月
        loopViewMonth.setList(mListMonth);
        loopViewMonth.setNotLoop();
        // Calendar.MONTH is zero-based, so it is already the list index: March gives 2, which is
        // the third entry.
        loopViewMonth.setCurrentItem(calendar.get(Calendar.MONTH));
        //日
        loopViewDay.setList(mListDay);
        loopViewDay.setNotLoop();
        // DAY_OF_MONTH is one-based, so day 15 selects index 14.
        loopViewDay.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        //时
        loopViewHour.setList(mListHour);
        loopViewHour.setNotLoop();
        // Hour and minute values are used directly as indices, so these lines up only when the
        // lists start at 0 and step by one.
        loopViewHour.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        //分
        loopViewMinute.setList(mListMinute);
        loopViewMinute.setNotLoop();
        loopViewMinute.setCurrentItem(calendar.get(Calendar.MINUTE));
        // Seeds the selection so that OK with no wheel moved returns the default; for 2024-03-05
        // 09:05:00 this gives "2024", "3", "5", "09", "05".
        mYear = mYear.replace("年", "");
        mMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        mDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        mHour = TimeUtils.getFormatTimeStr(mDefaultTime, "HH");
        mMinute = TimeUtils.getFormatTimeStr(mDefaultTime, "mm");


        loopViewYear.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                // Only February depends on the year. The day list is swapped, and the day reset to
                // its first entry, only when the current list size differs from the length needed.
                String tempYear = mListYear.get(item);
                if (TextUtils.isEmpty(mYear)) {
                    mYear = TimeUtils.getFormatTimeStr(mDefaultTime, "yyyy");
                } else {
                    mYear = tempYear.replace("年", "");
                }
                if (!TextUtils.isEmpty(mMonth)) {
                    if (mMonth.equals("2")) {
                        // For example, with month "2" and year "2024", isRunYear holds and the
                        // list has 28 entries, so the 29-day list is loaded and mDay becomes that
                        // list's first entry.
                        if (DatePackerUtil.isRunYear(mYear)
                                && mListDay.size() != 29) {
                            mListDay = DatePackerUtil.getBirthDay29List();
                            loopViewDay.setList(mListDay);
                            loopViewDay.setCurrentItem(0);
                            mDay = mListDay.get(0).replace("日", "");

                        } else if (!DatePackerUtil.isRunYear(mYear)
                                && mListDay.size() != 28) {
                            mListDay = DatePackerUtil.getBirthDay28List();
                            loopViewDay.setList(mListDay);
                            loopViewDay.setCurrentItem(0);
                            mDay = mListDay.get(0).replace("日", "");
                        }
                    }
                }
            }
        });

        loopViewMonth.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                // Picks the day list by month length: February by leap year, months 1, 3, 5, 7, 8,
                // 10 and 12 get 31 days, and months 4, 6, 9 and 11 get 30. Moving between two
                // months of the same length keeps the day wheel and mDay unchanged.
                String tempMonth = mListMonth.get(item);
                if (TextUtils.isEmpty(mMonth)) {
                    mMonth = tempMonth.replace("月", "");
                } else {
                    mMonth = tempMonth.replace("月", "");
                }
                if (mMonth.equals("2")) {
                    // February needs the year; if mYear is empty, the day list is left as it is.
                    if (!TextUtils.isEmpty(mYear) && DatePackerUtil.isRunYear(mYear)
                            && mListDay.size() != 29) {
                        mListDay = DatePackerUtil.getBirthDay29List();
                        loopViewDay.setList(mListDay);
                        loopViewDay.setCurrentItem(0);
                        mDay = mListDay.get(0).replace("日", "");

                    } else if (!TextUtils.isEmpty(mYear) && !DatePackerUtil.isRunYear(mYear)
                            && mListDay.size() != 28) {
                        mListDay = DatePackerUtil.getBirthDay28List();
                        loopViewDay.setList(mListDay);
                        loopViewDay.setCurrentItem(0);
                        mDay = mListDay.get(0).replace("日", "");
                    }

                } else if (mMonth.equals("1") || mMonth.equals("3") ||
                        mMonth.equals("5") || mMonth.equals("7")
                        || mMonth.equals("8") || mMonth.equals("10")
                        || mMonth.equals("12")) {
                    if (mListDay.size() != 31) {
                        mListDay = DatePackerUtil.getBirthDay31List();
                        loopViewDay.setList(mListDay);
                        loopViewDay.setCurrentItem(0);
                        mDay = mListDay.get(0).replace("日", "");
                    }

                } else if (mMonth.equals("4") || mMonth.equals("6")
                        || mMonth.equals("9") || mMonth.equals("11")
                        ) {
                    if (mListDay.size() != 30) {
                        mListDay = DatePackerUtil.getBirthDay30List();
                        loopViewDay.setList(mListDay);
                        loopViewDay.setCurrentItem(0);
                        mDay = mListDay.get(0).replace("日", "");
                    }
                }
            }
        });

        loopViewDay.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                // Both branches store the entry with 日 removed, so the result does not depend on
                // the previous value.
                String tempDay = mListDay.get(item);
                if (TextUtils.isEmpty(mDay)) {
                    mDay = tempDay.replace("日", "");
                } else {
                    mDay = tempDay.replace("日", "");
                }
            }
        });

        loopViewHour.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                // The 时 character is removed, and the stored value is the same whichever branch
                // runs.
                String hourText = mListHour.get(item);
                if (TextUtils.isEmpty(mHour)) {
                    mHour = hourText.replace("时", "");
                } else {
                    mHour = hourText.replace("时", "");
                }
            }
        });

        loopViewMinute.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                String minuteText = mListMinute.get(item);
                if (TextUtils.isEmpty(mMinute)) {
                    mMinute = minuteText.replace("分", "");
                } else {
                    mMinute = minuteText.replace("分", "");
                }
            }
        });

        //确定按钮
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first and then delivers the result 500 ms later through a Handler on
                // the clicking thread's looper. setOnClickOkListener must have been called by
                // then, because the listener is invoked without a null check.
                dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Month and day are not padded, so the default example produces "2024-3-5
                        // 09:05:00".
                        String dateTime = mYear + "-"
                                + mMonth + "-"
                                + mDay + " "
                                + mHour + ":"
                                + mMinute + ":00";
                        mOnClickListener.onClickOk(dateTime);
                    }
                }, 500);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Date tab: highlights this label, shows the year, month and day wheels, hides hour and
        // minute, and refreshes the time label from the current selection.
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvDate.setTextColor(Color.parseColor("#119DEE"));
                tvTime.setTextColor(Color.parseColor("#949494"));
                loopViewYear.setVisibility(View.VISIBLE);
                loopViewMonth.setVisibility(View.VISIBLE);
                loopViewDay.setVisibility(View.VISIBLE);
                loopViewHour.setVisibility(View.GONE);
                loopViewMinute.setVisibility(View.GONE);

                tvTime.setText(mHour + ":" + mMinute);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Time tab, the mirror of the date tab. It rebuilds the date label from the selected year,
        // month and day, parsed again with "yyyy-MM-dd" so that the calendar suffix matches the
        // chosen date.
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvTime.setTextColor(Color.parseColor("#119DEE"));
                tvDate.setTextColor(Color.parseColor("#949494"));
                loopViewYear.setVisibility(View.GONE);
                loopViewMonth.setVisibility(View.GONE);
                loopViewDay.setVisibility(View.GONE);
                loopViewHour.setVisibility(View.VISIBLE);
                loopViewMinute.setVisibility(View.VISIBLE);

                Calendar calendar = Calendar.getInstance();
                String date = mYear + "-" + mMonth + "-" + mDay;
                calendar.setTime(TimeUtils.setStringToDate(date, "yyyy-MM-dd"));
                tvDate.setText(mYear + "年" + mMonth + "月" + mDay + "日" + TimeUtils.getFormatTimeStr(calendar));

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Sizes the first day list to the real length of the default month using getActualMaximum; for
     * example, February 2023 gives 28. Any other maximum falls to the 31-day list.
     */
    private List<String> getDefaultDayList() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(TimeUtils.setStringToDate(mDefaultTime, "yyyy-MM-dd HH:mm:ss"));
        switch (calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            case 28:
                return DatePackerUtil.getBirthDay28List();
            case 29:
                return DatePackerUtil.getBirthDay29List();
            case 30:
                return DatePackerUtil.getBirthDay30List();
            default:
                return DatePackerUtil.getBirthDay31List();
        }
    }

    /**
     * Must be called before OK is tapped.
     */
    public void setOnClickOkListener(OnClickOkListener l) {
        this.mOnClickListener = l;
    }

    /**
     * Receives the joined date-time text that OK builds from the current selection.
     */
    public interface OnClickOkListener {
        void onClickOk(String dateTime);
    }

}

/*
 * Shows a bottom popup with year, month and day wheels and returns the chosen date as yyyy-MM-dd.
 * The wheels' listeners copy each selection into mYear, mMonth and mDay. A change of year or month
 * rebuilds the day wheel through resetDays. The OK button formats the three fields for
 * OnClickOkListener.
 */
package com.na517.selectpassenger.widget.picker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.na517.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 底部弹出的出生日期选择框，年、月、日三个滚轮，确定后以 yyyy-MM-dd 返回
 */
public class PopBirthHelper {

    private PopupWindow mPopupWindow;
    private OnClickOkListener mOnClickOkListener;
    private LoopView mLoopDay;
    private List<String> mListYear;
    private int mYear;
    /**
     * These start at 1 to match the month and day wheels' initial index 0.
     */
    private int mMonth = 1;
    private int mDay = 1;

    public PopBirthHelper(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.sp_picker_birth, null);
        // Focusable popup that spans the full width and takes its content's height.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        initView(view);
    }

    private void initView(View view) {
        LoopView loopYear = (LoopView) view.findViewById(R.id.loopView1);
        LoopView loopMonth = (LoopView) view.findViewById(R.id.loopView2);
        mLoopDay = (LoopView) view.findViewById(R.id.loopView3);
        mListYear = DatePackerUtil.getBirthYearList();
        loopYear.setList(mListYear);
        loopYear.setNotLoop();
        // If the year list lacks this label, indexOf returns -1 and the wheel falls back to its
        // first, oldest year.
        loopYear.setCurrentItem(mListYear.indexOf("1990年"));
        loopMonth.setList(DatePackerUtil.getBirthMonthList2());
        loopMonth.setCurrentItem(0);
        mLoopDay.setList(DatePackerUtil.getBirthDay31List());
        mLoopDay.setCurrentItem(0);
        // Listeners are attached after the lists are set because setListener reports the current
        // item at once. This fills mYear first, then mMonth, then mDay; the year and month reports
        // each rebuild the days.
        loopYear.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                mYear = Integer.parseInt(mListYear.get(item).replace("年", ""));
                resetDays();
            }
        });
        loopMonth.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                mMonth = item + 1;
                resetDays();
            }
        });
        mLoopDay.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                mDay = item + 1;
            }
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.findViewById(R.id.btnOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickOkListener != null) {
                    // Locale.US keeps ASCII digits, and %02d pads single digits: 1990, 3, 5 gives
                    // 1990-03-05.
                    mOnClickOkListener.onClickOk(String.format(Locale.US, "%d-%02d-%02d", mYear, mMonth, mDay));
                }
                mPopupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 按年月换成该月的天数，所选日超出时改为该月最后一天
     */
    private void resetDays() {
        // mYear stays 0 until the year wheel's listener has run, so no days are built before then.
        if (mYear == 0) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time fields. Months are zero-based, and day 1 keeps the date
        // valid in every month.
        calendar.clear();
        calendar.set(mYear, mMonth - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> list;
        if (days == 28) {
            list = DatePackerUtil.getBirthDay28List();
        } else if (days == 29) {
            list = DatePackerUtil.getBirthDay29List();
        } else if (days == 30) {
            list = DatePackerUtil.getBirthDay30List();
        } else {
            list = DatePackerUtil.getBirthDay31List();
        }
        // Example: day 31, then February 2000, gives 29 days, so index 28 is selected, and that
        // wheel's listener sets mDay to 29.
        int day = Math.min(mDay, days);
        mLoopDay.setList(list);
        mLoopDay.setCurrentItem(day - 1);
    }

    public void setOnClickOkListener(OnClickOkListener listener) {
        mOnClickOkListener = listener;
    }

    /**
     * 在parent所在窗口底部弹出
     */
    public void show(View parent) {
        // Anchored to the bottom edge of parent's window, with no offset.
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public interface OnClickOkListener {
        void onClickOk(String birthday);
    }
}

/*
 * Shows one month's days as square cells in a list view, each with its date, lunar day, today mark
 * and selected mark. The chosen date is stored in SPUtils, and isChoise compares each cell against
 * it. Tapping an unchosen date saves it, notifies the global OnDateClickListener and sends the
 * "com.lanvedor.calendar" broadcast.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanvedor.model.DateData;
import com.lanvedor.model.DayData;
import com.lanvedor.utils.CurrentCalendar;
import com.lanvedor.utils.LunarCanlendarUtil;
import com.lanvedor.utils.SPUtils;
import com.lanvedor.widget.MarkStyleExp;
import com.lanvedor.widget.OnDateClickListener;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.DisplayUtil;

import java.util.ArrayList;

public class CalendarExpAdapter extends ArrayAdapter<DayData> {
    private ArrayList<DayData> data;

    public CalendarExpAdapter(Context context, int textViewResourceId,
                              ArrayList<DayData> objects) {
        // The superclass gets no item list; cells are read from data, which is why getCount is
        // overridden below.
        super(context, textViewResourceId);
        this.data = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DayData dd = data.get(position);
        // A new view is inflated for every call, and each cell is sized to a seventh of
        // DisplayUtil.WIDTH_PI on both sides.
        final View calenView = LayoutInflater.from(getContext()).inflate(
                R.layout.item_calen, null);
        calenView.setLayoutParams(new AbsListView.LayoutParams(DisplayUtil.WIDTH_PI / 7, DisplayUtil.WIDTH_PI / 7));
        TextView tvDate = (TextView) calenView.findViewById(com.na517.R.id.tv_date);
        TextView tvLurDate = (TextView) calenView.findViewById(R.id.tv_lur_date);
        tvDate.setText(dd.getText());
        tvLurDate.setText(LunarCanlendarUtil.getChineseDay(dd.getDate().getYear(), dd.getDate().getMonth(), dd.getDate().getDay()));
        tvDate.setTextColor(dd.getTextColor());
        tvLurDate.setTextColor(dd.getTextColor());
        // 当前日期
        if (dd.getDate().equals(CurrentCalendar.getCurrentDateData()))
        {
            tvDate.setBackgroundDrawable(MarkStyleExp.today);
            tvDate.setTextColor(Color.rgb(105, 75, 125));
        }

        // 已选日期
        if (isChoise(dd.getDate()) && dd.getTextColor() != Color.LTGRAY)
        {
            tvDate.setBackgroundDrawable(MarkStyleExp.choose);
            tvDate.setTextColor(Color.WHITE);
        }

        if (OnDateClickListener.instance != null)
        {
            // Cells that are already chosen, or cells drawn while no listener is registered, get
            // no click handler.
            if (!isChoise(dd.getDate()))
            {
                calenView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SPUtils sp = new SPUtils(getContext());
                        // The stored date is what isChoise reads back when the cells are drawn
                        // again.
                        sp.setValue("cal_y", dd.getDate().getYear());
                        sp.setValue("cal_m", dd.getDate().getMonth());
                        sp.setValue("cal_d", dd.getDate().getDay());
                        OnDateClickListener.instance.onDateClick(calenView, dd.getDate());
                        getContext().sendBroadcast(new Intent("com.lanvedor.calendar"));

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
        return calenView;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * 判断是否已选
     *
     * @param current
     * @return
     */
    private boolean isChoise(DateData current) {
        SPUtils sp = new SPUtils(getContext());
        // When nothing has been stored yet the defaults are 1, 1, 1, so only a date with year 1,
        // month 1 and day 1 would count as chosen.
        int year = sp.getValue("cal_y", 1);
        int month = sp.getValue("cal_m", 1);
        int day = sp.getValue("cal_d", 1);

        boolean result = false;
        if ((current.getYear() == year) && (current.getMonth() == month)
                && (current.getDay() == day)) {
            result = true;
        }
        return result;
    }
}

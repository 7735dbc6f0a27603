/*
 * A seven-column GridView whose cells come from a MonthWeekData built for a day position and shown
 * through CalendarExpAdapter.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.lanvedor.adapter.CalendarExpAdapter;
import com.lanvedor.model.MonthWeekData;

public class MonthViewExpd extends GridView {
    private CalendarExpAdapter adapter;
    private MonthWeekData monthWeekData;

    public MonthViewExpd(Context context) {
        super(context);
        setNumColumns(7);
    }

    public MonthViewExpd(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(7);
    }

    /**
     * Must run before notifyData, which uses the adapter created here. Calling it again replaces
     * both the data and the adapter.
     */
    public void initMonthAdapter(int dayPos) {
        getMonthWeekData(dayPos);
        adapter = new CalendarExpAdapter(getContext(), 1, monthWeekData.getData());
        this.setAdapter(adapter);
    }

    private void getMonthWeekData(int dayPos) {
        monthWeekData = new MonthWeekData(dayPos);
    }

    public void notifyData() {
        adapter.notifyDataSetChanged();
    }

}

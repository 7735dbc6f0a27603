/*
 * Pager adapter with 1000 pages, each a new MonthExpFragment given its page index through setData.
 * Pages are built fresh by getItem and, through getItemPosition, all rebuilt on every refresh.
 */
package com.lanvedor.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lanvedor.fragment.MonthExpFragment;
import com.lanvedor.model.DateData;

/**
 * 按页提供各月日历 Fragment 的适配器
 */
public class CalendarViewExpAdapter extends FragmentStatePagerAdapter {
    public CalendarViewExpAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    public CalendarViewExpAdapter setDate(DateData data) {
        return this;
    }

    @Override
    public MonthExpFragment getItem(int position) {
        MonthExpFragment result = new MonthExpFragment();
        result.setData(position);
        return result;
    }

    @Override
    public int getCount() {
        return 1000;
    }

    /**
     * 返回 POSITION_NONE，刷新时重建所有页面
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

/*
 * Page listener that forwards each scroll offset to onMonthScroll and, on selection, reports the
 * page's year and month. It chooses month or week position mapping by the shared
 * CellConfig.isMonth flag.
 */
package com.lanvedor.widget;

import androidx.viewpager.widget.ViewPager;

import com.lanvedor.model.DateData;
import com.lanvedor.utils.CellConfig;
import com.lanvedor.utils.ExpCalendarUtil;

public abstract class OnMonthScrollListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float positionOffset, int arg2) {
        onMonthScroll(positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        // Stores the selected position in static CellConfig state before the callback, so the
        // subclass already sees the updated value.
        CellConfig.middlePosition = position;
        DateData dateData;
        if (CellConfig.isMonth) {
            dateData = ExpCalendarUtil.position2Month(position);
        } else {
            dateData = ExpCalendarUtil.position2Week(position);
        }
        onMonthChange(dateData.getYear(), dateData.getMonth());

    }

    public abstract void onMonthScroll(float positionOffset);

    public abstract void onMonthChange(int displayYear, int displayMonth);
}

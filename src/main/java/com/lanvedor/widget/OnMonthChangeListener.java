/*
 * Page listener that turns each selected pager position into a display year and month through
 * CalendarUtil and passes them to onMonthChange; scroll events are ignored.
 */
package com.lanvedor.widget;

import androidx.viewpager.widget.ViewPager;

import com.lanvedor.utils.CalendarUtil;

public abstract class OnMonthChangeListener implements ViewPager.OnPageChangeListener
{

	@Override
	public void onPageScrollStateChanged(int arg0)
	{

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{

	}

	@Override
	public void onPageSelected(int position)
	{
		onMonthChange(CalendarUtil.position2Year(position),
					  CalendarUtil.position2Month(position));
	}


	public abstract void onMonthChange(int displayYear, int displayMonth);
}

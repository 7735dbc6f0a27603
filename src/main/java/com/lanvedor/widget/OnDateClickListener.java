/*
 * Keeps one global date-click handler in a static field, and every calendar cell reports taps to
 * whatever instance is set at that moment.
 */
package com.lanvedor.widget;

import android.view.View;

import com.lanvedor.model.DateData;

/**
 * 可展开日历的日期点击监听，设置到instance后对所有日历格生效
 */
public abstract class OnDateClickListener {

    public static OnDateClickListener instance;

    public abstract void onDateClick(View view, DateData date);
}

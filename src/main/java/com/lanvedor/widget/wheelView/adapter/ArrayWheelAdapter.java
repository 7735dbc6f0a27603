/*
 * Adapts a caller's array for the wheel. The item count is the array length, and each label is
 * String.valueOf of the element, so a null element shows as the text null.
 */
package com.lanvedor.widget.wheelView.adapter;

import android.content.Context;

/**
 * 数组滚轮的适配器：每项显示数组元素的toString
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return String.valueOf(items[index]);
    }
}

/*
 * Adapts an inclusive integer range, mapping index i to the label minValue + i.
 */
package com.lanvedor.widget.wheelView.adapter;

import android.content.Context;

/**
 * 数字滚轮的适配器：minValue到maxValue（含两端）
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private int minValue;
    private int maxValue;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // The range is inclusive, so 1 to 12 gives 12 items. A maxValue below minValue gives zero
        // or less, and then every index is out of range.
        return maxValue - minValue + 1;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return String.valueOf(minValue + index);
    }
}

/*
 * Base adapter that turns item indices into styled TextViews for WheelView. Subclasses supply
 * getItemsCount and getItemText. getItem range-checks the index, reuses a TextView passed as
 * convertView or creates a new one, sets the text, and then applies configureTextView.
 */
package com.lanvedor.widget.wheelView.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 文字滚轮的适配器：每项一个TextView，子类给出项数和每项的文字，可重写configureTextView调整样式
 */
public abstract class AbstractWheelTextAdapter {

    private static final int DEFAULT_TEXT_COLOR = 0xFF585858;

    protected Context context;
    /**
     * Passed to TextView.setTextSize, which takes scaled pixels. A change affects only views
     * styled after the call.
     */
    private int textSize = 18;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * 每项的默认样式，getItem中调用
     */
    protected void configureTextView(TextView view) {
        view.setTextColor(DEFAULT_TEXT_COLOR);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(textSize);
        // Keeps every row to a single line of text.
        view.setLines(1);
    }

    /**
     * index超出范围时返回null
     */
    public View getItem(int index, View convertView, ViewGroup parent) {
        // WheelView relies on this null to place empty rows past either end of the list.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        textView.setText(getItemText(index));
        configureTextView(textView);
        return textView;
    }
}

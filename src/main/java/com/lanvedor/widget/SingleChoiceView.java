/*
 * A row with a title and a check icon that implements Checkable, so a list in choice mode can mark
 * it. The checked state is shown by swapping the icon between a tick drawable and a transparent
 * one.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.lanvedor.R;

/**
 * 单选框
 */

public class SingleChoiceView extends LinearLayout implements Checkable {

    private ImageView mCheckBox;
    private boolean mIsChecked = false;
    private TextView mText;

    public SingleChoiceView(Context context) {
        super(context);
        initView(context);
    }

    public SingleChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SingleChoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {

        View rootView = LayoutInflater.from(context).inflate(R.layout.single_choice_item_layout, this, true);
        mText = (TextView) rootView.findViewById(com.tools.R.id.title);
        mCheckBox = (ImageView) rootView.findViewById(com.tools.R.id.checkbox);
    }

    /**
     * Public flag read by setChecked; setting it back to true makes the next setChecked call be
     * skipped again.
     */
    public boolean mIsFirst = true;

    @Override
    public void setChecked(boolean checked) {

        // the first call is ignored
        if (mIsFirst) {

            mIsFirst = false;
            return;
        }

        if (checked) {

            mCheckBox.setImageResource(com.na517.car.R.drawable.single_choice_icon);
        } else {

            // A fully transparent color drawable clears the icon while the ImageView keeps its
            // place in the row.
            mCheckBox.setImageDrawable(new ColorDrawable(0));
        }
        mIsChecked = checked;
    }

    @Override
    public boolean isChecked() {

        return mIsChecked;
    }

    @Override
    public void toggle() {

        if (mIsChecked) {
            mCheckBox.setImageDrawable(new ColorDrawable(0));
        } else {
            mCheckBox.setImageResource(com.na517.car.R.drawable.single_choice_icon);
        }
        // Image and flag flip together: an unchecked view shows the tick and mIsChecked becomes
        // true.
        mIsChecked = !mIsChecked;
    }

    public void setTitle(String title) {

        mText.setText(title);
    }

    public void defaultSwitch() {

        // Shows the tick without touching mIsChecked, so isChecked can still report false
        // afterwards.
        mCheckBox.setImageResource(com.na517.car.R.drawable.single_choice_icon);
    }
}

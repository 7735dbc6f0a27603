/*
 * Draws one row of a single-choice list: a title and a check icon whose image follows the checked
 * state. Implementing Checkable lets a ListView in single-choice mode drive setChecked for each
 * row. The first setChecked call on an instance is dropped, so the row starts unchecked whatever
 * that call asks for.
 */
package com.na517.selectpassenger.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;

public class SingleChoiceView  extends LinearLayout implements Checkable {

    private TextView mText;
    private ImageView mCheckBox;
    /**
     * Tracks the state reported by isChecked; it changes only through setChecked after the first
     * call, or toggle.
     */
    private boolean mIsChecked = false;

    /**
     * Public so owners can reset it to have the next setChecked call skipped again.
     */
    public boolean mIsFirst = true;//首次调用setChecked时忽略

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

    private void initView(Context context)
    {
        View itemView = LayoutInflater.from(context).inflate(R.layout.sp_single_choice_item_layout, this, true);
        mText = (TextView) itemView.findViewById(R.id.title);
        mCheckBox = (ImageView) itemView.findViewById(R.id.checkbox);
    }

    @Override
    public void setChecked(boolean b) {
        // A skipped call leaves both the icon and mIsChecked as they were.
        if(mIsFirst){
            mIsFirst = false;
            return;
        }

        if(b == true){
            mCheckBox.setImageResource(R.drawable.single_choice_icon);
        }else{
            // Unchecked rows get a transparent drawable so the icon slot keeps its place but shows
            // nothing.
            mCheckBox.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mIsChecked = b;
    }

    @Override
    public boolean isChecked() {
        return mIsChecked;
    }

    @Override
    public void toggle() {
        // Updates the icon from the old state before flipping, so the image and mIsChecked stay in
        // step.
        if(mIsChecked){
            mCheckBox.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        }else{
            mCheckBox.setImageResource(R.drawable.single_choice_icon);
        }
        mIsChecked = !mIsChecked;
    }

    public void setTitle(String info){
        mText.setText(info);
    }

    /**
     * Shows the check icon without touching mIsChecked, so isChecked can still report false after
     * this call.
     */
    public void defaultSwitch(){
        mCheckBox.setImageResource(R.drawable.single_choice_icon);
    }

}

/*
 * Non-looping wheel over a list of Long values, built on LoopView. It overrides getItemCount,
 * getItemText and onItemSelected so they read mData instead of the base string list. Row text
 * comes from the listener's getTextToDraw, and selections go to onSelect. Because onItemSelected
 * does not call the base method, a LoopListener set through setListener is never notified.
 */
package com.na517.selectpassenger.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.na517.selectpassenger.widget.picker.LoopView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：数据为一组数值，每项显示的文字由监听的getTextToDraw给出
 */
public class AppointmentPickView extends LoopView {

    private List<Long> mData = new ArrayList<>();
    private onSelectListener mSelectListener;

    public AppointmentPickView(Context context) {
        super(context);
        setNotLoop();
    }

    public AppointmentPickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNotLoop();
    }

    public void setData(List<Long> data) {
        // A null list becomes an empty one. Re-setting the current position falls back to 0 when
        // it is out of range for the new data, and it notifies the listener unless the list is
        // empty.
        mData = data == null ? new ArrayList<Long>() : data;
        setCurrentItem(getCurrentItem());
    }

    public void setCurrent(int position) {
        setCurrentItem(position);
    }

    public int getPosition() {
        return getCurrentItem();
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
        invalidate();
    }

    @Override
    protected int getItemCount() {
        return mData.size();
    }

    @Override
    protected String getItemText(int index) {
        // Without a listener, the value is drawn as its decimal number.
        return mSelectListener == null ? String.valueOf(mData.get(index)) : mSelectListener.getTextToDraw(index, mData);
    }

    @Override
    protected void onItemSelected(int item) {
        if (mSelectListener != null) {
            mSelectListener.onSelect(this, item, mData.get(item));
        }
    }

    public interface onSelectListener {
        void onSelect(View view, int position, Long item);

        String getTextToDraw(int position, List<Long> list);
    }
}

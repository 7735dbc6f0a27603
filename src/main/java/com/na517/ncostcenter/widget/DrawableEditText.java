/*
 * EditText that detects taps on its right compound drawable. onTouchEvent measures the release
 * position against the drawable's width from the right edge. On a hit it calls the registered
 * OnDrawableRightListener instead of the normal touch handling.
 */
package com.na517.ncostcenter.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 带图标的输入框：点击右侧图标（如清除图标）时回调 OnDrawableRightListener
 */
public class DrawableEditText extends AppCompatEditText {

    /**
     * Null until set; while null, every touch goes to the EditText unchanged.
     */
    private OnDrawableRightListener mOnDrawableRightListener;

    public DrawableEditText(Context context) {
        super(context);
    }

    public DrawableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnDrawableRightListener(OnDrawableRightListener listener) {
        mOnDrawableRightListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release is tested, and only when a listener is set; down and move events always
        // reach the EditText first.
        if (event.getAction() == MotionEvent.ACTION_UP && mOnDrawableRightListener != null) {
            // Index 2 is the right drawable in left, top, right, bottom order. Example hit zone:
            // width 600, paddingRight 20 and a drawable 40 wide give a hit for any x at or beyond
            // 540.
            Drawable right = getCompoundDrawables()[2];
            // 抬起点落在右侧图标范围内（含右内边距）视为点击图标
            if (right != null && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
                mOnDrawableRightListener.onDrawableRightClick();
                // Consuming the release keeps the EditText from also treating it as a tap on the
                // text.
                return true;
            }
        }
        // Misses, other actions and missing drawables keep the default editing behaviour.
        return super.onTouchEvent(event);
    }

    /**
     * 右侧图标点击监听
     */
    public interface OnDrawableRightListener {
        void onDrawableRightClick();
    }
}

/*
 * Lets a multi-line text field scroll its own content inside a scrolling parent, then hands the
 * gesture back to the parent once the text reaches its top or bottom edge. onMeasure computes the
 * maximum scroll offset and onScrollChanged sets a flag at either edge. dispatchTouchEvent then
 * cancels the rest of that gesture until the next finger-down event.
 */
package com.tools.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class NetScrollEditText extends EditText {
    private int        mOffsetHeight;
    private boolean mBottomFlag = false;

    public NetScrollEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public NetScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NetScrollEditText(Context context) {
        super(context);
        init();
    }

    private void init() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This is the maximum vertical scroll: with a 500px text layout, 20px of total padding and
        // a 200px measured height, the offset is 320.
        mOffsetHeight = getLayout().getHeight() + getTotalPaddingTop() + getTotalPaddingBottom()
                - getMeasuredHeight();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mBottomFlag = false;
        }
        if (mBottomFlag) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean onTouchEvent = super.onTouchEvent(event);
        if (!mBottomFlag) {
            // Stops the parent from taking over move events while this field can still scroll.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return onTouchEvent;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (t == mOffsetHeight || t == 0) {
            getParent().requestDisallowInterceptTouchEvent(false);
            mBottomFlag = true;
        }
    }

}

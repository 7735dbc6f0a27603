/*
 * ViewFlipper subclass that hands touches to the stock handling and adds a shortcut that stops
 * parent views from intercepting touch events.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

public class FixedViewFlipper extends ViewFlipper {
    public FixedViewFlipper(Context context) {
        super(context);
    }

    public FixedViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    /**
     * Asks ancestor views not to intercept the current touch stream.
     */
    public void disallowInterceptTouchEvent() {
        this.requestDisallowInterceptTouchEvent(true);
    }
}

/*
 * Subclasses the parent LoopView picker without adding behaviour. Each constructor hands its
 * arguments to the matching parent constructor, so creation from XML and from code works as in the
 * parent.
 */
package com.lanvedor.widget.picker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 滚轮选择器，即选乘客组件的滚轮（setList、setNotLoop、setCurrentItem、setListener）
 */
public class LoopView extends com.na517.selectpassenger.widget.picker.LoopView {

    public LoopView(Context context) {
        super(context);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

/*
 * Selector bar whose items share the full width equally instead of scrolling.
 */
package com.tools.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 标签选项条：选项平分整条宽度
 */
public class HorizontalTabSelectorBar extends HorizontalSelectorBar {

    public HorizontalTabSelectorBar(Context context) {
        this(context, null);
    }

    public HorizontalTabSelectorBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalTabSelectorBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fill-viewport stretches the container to the bar's width, so the weights have room to
        // share.
        setFillViewport(true);
    }

    @Override
    protected LinearLayout.LayoutParams createItemParams(View item) {
        // Zero width with weight 1 gives every item an equal share and ignores the item layout's
        // own parameters.
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
    }
}

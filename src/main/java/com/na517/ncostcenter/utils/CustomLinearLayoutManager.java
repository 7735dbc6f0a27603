/*
 * Vertical LinearLayoutManager whose canScrollVertically always returns false, so the RecyclerView
 * never scrolls by itself and vertical drags are left to the scrolling parent.
 */
package com.na517.ncostcenter.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 嵌在可滚动页面中的纵向列表布局管理器：列表自身不滚动，随外层页面一起滚动
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}

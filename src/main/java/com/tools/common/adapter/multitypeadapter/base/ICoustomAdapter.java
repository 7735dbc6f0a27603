package com.tools.common.adapter.multitypeadapter.base;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Description : 可定制处理的适配器接口
 */
public interface ICoustomAdapter {
    /**
     * 视图附加到窗口时的可定制处理
     */
    void onViewAttachedToWindow(RecyclerView.ViewHolder holder, int position);
}

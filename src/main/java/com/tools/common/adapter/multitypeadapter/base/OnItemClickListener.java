/*
 * Callback pair for item taps and long presses, receiving the clicked view, its holder, an extra
 * value of type T and the position.
 */
package com.tools.common.adapter.multitypeadapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Description : 添加Item点击事件
 */

public interface OnItemClickListener<T> {
    void onItemClick(View view, RecyclerView.ViewHolder holder, T extra, int position);

    boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, T extra, int position);
}

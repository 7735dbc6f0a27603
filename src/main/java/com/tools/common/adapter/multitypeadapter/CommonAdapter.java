/*
 * Turns the multi-type adapter into a single-type one by registering one item view in the
 * constructor. That view returns the given layout and forwards each bind to the subclass's
 * convert. The second constructor also overrides getMaxRecycleCount to return the caller's count.
 */
package com.tools.common.adapter.multitypeadapter;

import android.content.Context;

import com.tools.common.adapter.multitypeadapter.base.MultiItemView;
import com.tools.common.adapter.multitypeadapter.base.ViewHolder;

/**
 * Description : 通用的单类型Item适配器
 */

public abstract class CommonAdapter<T> extends MultiTypeAdapter {
    /**
     * Stored copy of the layout; the registered view returns the captured constructor argument
     * instead, so changing this field later does not change binding.
     */
    int layoutId;
    Context mContext;

    public CommonAdapter(Context context, Class<? extends T> mClass, int layoudId) {
        mContext = context;
        this.layoutId = layoudId;
        register(mClass, new MultiItemView<T>() {
            @Override
            public int getLayoutId() {
                return layoudId;
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, T o, int position) {
                CommonAdapter.this.convert(holder, o, position);
            }
        });
    }

    public CommonAdapter(Context context, Class<? extends T> mClass, int layoudId, int maxRecyclerCount) {
        mContext = context;
        this.layoutId = layoudId;
        register(mClass, new MultiItemView<T>() {
            @Override
            public int getLayoutId() {
                return layoudId;
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, T o, int position) {
                CommonAdapter.this.convert(holder, o, position);
            }

            // Replaces the item view's default with the caller-supplied count for this type only.
            @Override
            public int getMaxRecycleCount() {
                return maxRecyclerCount;
            }
        });
    }

    /**
     * 用户绑定数据
     */
    protected abstract void convert(ViewHolder holder, T item, int position);
}

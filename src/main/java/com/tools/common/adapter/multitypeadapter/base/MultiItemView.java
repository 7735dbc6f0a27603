/*
 * Binds one data type to a list row for MultiTypeAdapter: the layout to inflate, how to fill it,
 * and an optional recycle-pool limit, where -1 means no limit is set.
 */
package com.tools.common.adapter.multitypeadapter.base;

/**
 * Description : 一种数据类型对应的列表项：布局和绑定方法
 */
public abstract class MultiItemView<T> {

    /**
     * 回收池不限制数量时返回此值
     */
    public static final int DEFAULT_RECYCLE_COUNT = -1;

    public abstract int getLayoutId();

    public abstract void onBindViewHolder(ViewHolder holder, T item, int position);

    /**
     * 该类型在 RecyclerView 回收池中保留的最大数量
     */
    public int getMaxRecycleCount() {
        return DEFAULT_RECYCLE_COUNT;
    }
}

/*
 * Abstract adapter that passes the context, the data and a single item layout id to the shared
 * base adapter unchanged.
 */
package com.na517.selectpassenger.widget;

import android.content.Context;

import java.util.List;

/**
 * 单一布局的RecyclerView适配器，与 com.na517.publiccomponent.common.BaseRecyclerViewAdapter 相同
 */
public abstract class BaseRecyclerViewAdapter<T> extends com.na517.publiccomponent.common.BaseRecyclerViewAdapter<T> {

    public BaseRecyclerViewAdapter(Context context, List<T> data, int layoutId) {
        super(context, data, layoutId);
    }
}

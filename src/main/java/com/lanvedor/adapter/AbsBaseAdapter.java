/*
 * Base list adapter that keeps its items in mData. getCount, getItem and getItemId all read that
 * list, item IDs equal positions, and subclasses supply getView.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 持有一份列表数据的ListView适配器基类，子类实现getView
 *
 * @param <ItemDataType>
 */
public abstract class AbsBaseAdapter<ItemDataType> extends BaseAdapter {

    protected Context mContext;
    /**
     * Never null: it starts empty, and setData replaces null with a new empty list.
     */
    protected List<ItemDataType> mData = new ArrayList<ItemDataType>();

    public AbsBaseAdapter(Context context) {
        mContext = context;
    }

    /**
     * 保留传入列表的引用，调用方修改列表后notifyDataSetChanged即可刷新；null视为空列表
     */
    public void setData(List<ItemDataType> data) {
        mData = data == null ? new ArrayList<ItemDataType>() : data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public ItemDataType getItem(int position) {
        // A position outside 0..size-1 throws from List.get.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

/*
 * ListView adapter base that holds a replaceable list and an optional ListView reference and
 * answers count, item and id from the list. A null list is treated as empty for count and item
 * lookups.
 */
package com.tools.common.adapter;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * Description : 持有一份列表数据的 ListView 适配器基类，子类自行实现 getView
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mList;
    private ListView mListView;

    public ArrayListAdapter() {
    }

    public ArrayListAdapter(Context context) {
        mContext = context;
    }

    public List<T> getList() {
        return mList;
    }

    /**
     * 替换数据并刷新
     */
    public void setList(List<T> list) {
        // The caller's list reference is kept, not copied, so later changes to it show after the
        // next refresh.
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * 显示本适配器的列表，供条目内的控件转发点击
     */
    public ListView getListView() {
        return mListView;
    }

    public void setListView(ListView listView) {
        mListView = listView;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        // Returns null only when no list is set. Otherwise an out-of-range position throws as
        // List.get does.
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

/*
 * Wraps a caller-owned list for TagFlowLayout, which reads the count, items and views from it. The
 * layout registers a callback that notifyDataChanged fires so it can rebuild its tags. A null list
 * becomes an empty one.
 */
package com.lanvedor.widget.tag;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * TagFlowLayout的数据适配器：保留传入列表的引用，列表变化后调用notifyDataChanged重新生成标签
 */
public abstract class TagAdapter<T> {

    private List<T> mTagDatas;
    private Runnable mOnDataChanged;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    int getCount() {
        return mTagDatas.size();
    }

    T getItem(int position) {
        return mTagDatas.get(position);
    }

    /**
     * Holds only one callback, and TagFlowLayout clears it when it switches to another adapter.
     */
    void setOnDataChanged(Runnable onDataChanged) {
        mOnDataChanged = onDataChanged;
    }

    /**
     * Does nothing until the adapter has been given to a TagFlowLayout.
     */
    public void notifyDataChanged() {
        if (mOnDataChanged != null) {
            mOnDataChanged.run();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}

/*
 * RecyclerView adapter that picks each row's layout from the item's getItemType. Types are mapped
 * to layouts by addItemType, which the subclass must call before any holder is created.
 */
package com.tools.common.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.tools.common.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Description : 多布局适配器：按数据项的 itemType 选择 addItemType 注册的布局
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private SparseIntArray mLayouts;

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = getItem(position);
        // A null item falls back to the parent's default view type.
        return item != null ? item.getItemType() : super.getDefItemViewType(position);
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // SparseIntArray returns 0 for a type with no entry, so every itemType present in the data
        // needs a registered layout.
        return createBaseViewHolder(parent, mLayouts.get(viewType));
    }

    /**
     * 注册一种类型对应的布局
     */
    protected void addItemType(int type, int layoutResId) {
        if (mLayouts == null) {
            mLayouts = new SparseIntArray();
        }
        mLayouts.put(type, layoutResId);
    }
}

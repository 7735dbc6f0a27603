/*
 * RecyclerView adapter where each item's exact runtime class picks a registered MultiItemView. The
 * class's index in registration order is the view type. That index selects the layout to inflate,
 * the binder that fills each row, and the optional recycle-pool limit applied when the adapter is
 * attached.
 */
package com.tools.common.adapter.multitypeadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tools.common.adapter.multitypeadapter.base.MultiItemView;
import com.tools.common.adapter.multitypeadapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 多类型适配器：按数据项的类注册列表项，每种类一种 viewType
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<ViewHolder> {

    private final List<Class<?>> mClasses = new ArrayList<>();
    private final List<MultiItemView<?>> mItemViews = new ArrayList<>();
    private List<?> mItems = new ArrayList<>();

    /**
     * 注册 clazz 类型的数据使用 itemView 显示；重复注册时替换之前的
     */
    public <T> void register(Class<? extends T> clazz, MultiItemView<T> itemView) {
        int index = mClasses.indexOf(clazz);
        // Re-registering a class replaces its view in place, so its index, and therefore its view
        // type, stays the same.
        if (index >= 0) {
            mItemViews.set(index, itemView);
        } else {
            mClasses.add(clazz);
            mItemViews.add(itemView);
        }
    }

    /**
     * 设置数据列表，保留传入的引用
     */
    public void setItems(List<?> items) {
        // The list is not copied and no notify is sent here, so the caller must refresh the
        // adapter after changing items.
        mItems = items == null ? new ArrayList<>() : items;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Matching uses the exact class. An item whose class is a subclass of a registered class
        // finds no entry and throws, and a null item throws NullPointerException.
        Class<?> clazz = mItems.get(position).getClass();
        int index = mClasses.indexOf(clazz);
        if (index < 0) {
            throw new IllegalStateException("No item view registered for " + clazz.getName());
        }
        return index;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(mItemViews.get(viewType).getLayoutId(), parent, false);
        return new ViewHolder(view);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The view type is the registration index, so this retrieves the same MultiItemView whose
        // layout built the holder.
        MultiItemView<Object> itemView = (MultiItemView<Object>) mItemViews.get(holder.getItemViewType());
        itemView.onBindViewHolder(holder, mItems.get(position), position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        for (int i = 0; i < mItemViews.size(); i++) {
            int max = mItemViews.get(i).getMaxRecycleCount();
            // Only views that set a limit change the pool. Index i is also that view's type, so
            // the limit applies to its rows, and it is set only for views registered before
            // attachment.
            if (max != MultiItemView.DEFAULT_RECYCLE_COUNT) {
                recyclerView.getRecycledViewPool().setMaxRecycledViews(i, max);
            }
        }
    }
}

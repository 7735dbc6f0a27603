/*
 * RecyclerView adapter base for a list of data items, with an optional empty view and a footer.
 * When the data is empty and an empty view is set, the list shows one row holding that view.
 * Otherwise it shows one row per item, then one footer row if any footers exist. Row types are
 * chosen in getItemViewType, onCreateViewHolder builds the holder, and onBindViewHolder hands only
 * data rows to convert. onCreateViewHolder also stores the context and inflater that
 * createBaseViewHolder uses.
 */
package com.tools.common.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Description : RecyclerView 通用适配器：一个布局、一份数据，子类在 convert 中绑定每一项
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * 数据为空时显示空视图所用的 viewType
     */
    private static final int EMPTY_VIEW = 0x00000555;
    /**
     * 列表尾部（所有尾部视图依次排在一个容器里）所用的 viewType
     */
    private static final int FOOTER_VIEW = 0x00000333;

    protected Context mContext;
    private int mLayoutResId;
    private LayoutInflater mLayoutInflater;
    protected List<T> mData;

    private OnItemClickListener mOnItemClickListener;
    private View mEmptyView;
    private LinearLayout mFooterLayout;

    /**
     * @param layoutResId 每一项的布局
     * @param data        数据，为 null 时使用空列表
     */
    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    /**
     * 布局由子类按类型给出（见 BaseMultiItemQuickAdapter）
     */
    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    /**
     * 绑定一项数据
     */
    protected abstract void convert(K helper, T item);

    @Override
    public int getItemCount() {
        // With 3 items and footers present the count is 4. With no items and an empty view set it
        // is 1, and the footer is not counted.
        return isShowEmptyView() ? 1 : mData.size() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowEmptyView()) {
            return EMPTY_VIEW;
        }
        // Positions past the data, which can only be the footer row, get FOOTER_VIEW.
        return position >= mData.size() ? FOOTER_VIEW : getDefItemViewType(position);
    }

    protected int getDefItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // These fields are set here before any holder is built, since createBaseViewHolder
        // inflates with mLayoutInflater.
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        if (viewType == EMPTY_VIEW) {
            return createEmptyViewHolder(parent);
        }
        if (viewType == FOOTER_VIEW) {
            return createFooterViewHolder();
        }
        final K holder = onCreateDefViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it reflects inserts or removals made
                // after the holder was bound. NO_POSITION, seen while the row is being removed, is
                // ignored.
                int position = holder.getLayoutPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        // The cast assumes K is BaseViewHolder itself; a subclass with its own holder type must
        // override this.
        return (K) new BaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }

    @SuppressWarnings("unchecked")
    private K createEmptyViewHolder(ViewGroup parent) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // A View can have only one parent, so the empty view is detached from any earlier
        // container before it is wrapped in a new one.
        ViewParent oldParent = mEmptyView.getParent();
        if (oldParent instanceof ViewGroup) {
            ((ViewGroup) oldParent).removeView(mEmptyView);
        }
        container.addView(mEmptyView);
        return (K) new BaseViewHolder(container);
    }

    @SuppressWarnings("unchecked")
    private K createFooterViewHolder() {
        // The footer container is detached from any earlier parent so it can become the item view
        // of this new holder.
        ViewParent oldParent = mFooterLayout.getParent();
        if (oldParent instanceof ViewGroup) {
            ((ViewGroup) oldParent).removeView(mFooterLayout);
        }
        return (K) new BaseViewHolder(mFooterLayout);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // Empty and footer rows have no data item, so convert is never called for them.
        if (holder.getItemViewType() == EMPTY_VIEW || holder.getItemViewType() == FOOTER_VIEW) {
            return;
        }
        convert(holder, getItem(position));
    }

    /**
     * 设置数据为空时显示的视图
     */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    private boolean isShowEmptyView() {
        return mEmptyView != null && mData.isEmpty();
    }

    /**
     * 越界时返回 null
     */
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * 替换数据源（保留传入的列表引用）并刷新
     */
    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /**
     * 用传入数据替换当前列表的内容并刷新
     */
    public void replaceData(Collection<? extends T> data) {
        // When the argument is the current list itself, clearing would also empty the source, so
        // the contents are left as they are.
        if (data != mData) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 在 position 处插入一项并刷新
     */
    public void addItem(int position, T item) {
        mData.add(position, item);
        // When the empty view is set and this is the first item, the single empty row becomes a
        // data row, so a full refresh is used instead of a single insert.
        if (mEmptyView != null && mData.size() == 1) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(position);
        }
    }

    /**
     * 删除 position 处的一项并刷新
     */
    public void removeItem(int position) {
        mData.remove(position);
        // When removing the last item makes the empty view appear, the row shape changes, so the
        // whole list is refreshed.
        if (isShowEmptyView()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    /**
     * 头部布局数：本适配器不带头部，数据位置即列表位置
     */
    public int getHeaderLayoutCount() {
        return 0;
    }

    /**
     * 在列表末尾添加一个尾部视图
     */
    public void addFooterView(View footer) {
        if (mFooterLayout == null) {
            // All footers go into one vertical LinearLayout, which takes up a single list row.
            mFooterLayout = new LinearLayout(footer.getContext());
            mFooterLayout.setOrientation(LinearLayout.VERTICAL);
            mFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mFooterLayout.addView(footer);
        notifyDataSetChanged();
    }

    public void removeAllFooterView() {
        if (getFooterLayoutCount() == 0) {
            return;
        }
        mFooterLayout.removeAllViews();
        notifyDataSetChanged();
    }

    /**
     * 有尾部视图时为 1（尾部占列表最后一项），否则为 0
     */
    public int getFooterLayoutCount() {
        // A footer container with no children counts as no footer, so removeAllFooterView drops
        // the footer row.
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    /**
     * 列表项点击回调
     */
    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}

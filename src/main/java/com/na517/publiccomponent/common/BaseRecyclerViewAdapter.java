/*
 * A generic RecyclerView adapter for lists whose rows all share one layout. It keeps the item
 * list, inflates mLayoutId for every row, and on each bind wires the row click to an optional
 * OnItemClickListener before handing the item to the subclass's getView. BaseRecyclerViewHolder
 * finds child views by ID and offers setters that return the holder, so a subclass can chain
 * several calls inside getView. The list-changing methods swap or edit mData and then ask for a
 * full refresh.
 */
package com.na517.publiccomponent.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.widget.Na517ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView的Adapter基类
 * 封装操作ViewHolder的公共方法
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewAdapter.BaseRecyclerViewHolder> {

    //数据集合
    protected List<T> mData = new ArrayList<>();
    /**
     * Used only to get the LayoutInflater that builds each row.
     */
    protected Context mContext;
    //单布局item的资源ID
    protected int mLayoutId;

    public List<T> getData() {
        return mData;
    }

    /**
     * 构造函数
     */
    public BaseRecyclerViewAdapter(Context context, List<T> data, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
        // The caller's list is kept as is, not copied, so later changes to it show up here. A null
        // list leaves the empty ArrayList in place, so getItemCount returns 0 and addItem still
        // works.
        if (data != null)
            mData = data;
    }

    /**
     * 点击监听
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Only one listener is held: calling this again replaces the previous one, and passing null
     * turns row clicks back into analytics-only events.
     */
    public void addOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder,
                                 int position, List<Object> payloads) {
        // The base RecyclerView implementation forwards to the two-argument onBindViewHolder, so
        // payloads are ignored and every partial update becomes a full rebind through getView.
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * viewType is ignored, so every row uses the single mLayoutId. attachToRoot is false because
     * RecyclerView attaches the row itself.
     */
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //解析并生成对应的ViewHolder
        BaseRecyclerViewHolder baseHolder = new BaseRecyclerViewHolder(
                LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
        return baseHolder;
    }

    /**
     * 实例化数据
     *
     * @param list
     */
    public void notityAdapter(List<T> list) {
        // The passed list becomes mData by reference, and notifyDataSetChanged rebinds every
        // visible row.
        mData = list;
        notifyDataSetChanged();
    }

    /**
     * 添加项
     *
     * @param entiy
     */
    public void addItem(T entiy) {
        // Appends to the current backing list and refreshes everything rather than notifying a
        // single insertion.
        mData.add(entiy);
        notifyDataSetChanged();
    }

    /**
     * 取子项
     */
    public void subList(int pos) {
        // Keeps the first pos items, indices 0 to pos-1: with five items, pos 3 leaves three. The
        // result is a view backed by the old list, and a pos larger than the size throws
        // IndexOutOfBoundsException.
        mData = mData.subList(0, pos);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final BaseRecyclerViewHolder holder, final int position) {
        // A new listener is set on every bind. It reads onItemClickListener at click time, so a
        // listener added after binding still fires, but the position it reports is the one
        // captured when this row was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
                // Reports every row click to the Sensors analytics helper, whether or not a
                // listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        getView(holder, getItem(position), position);
    }

    /**
     * 设置每项具体绑定的视图及操作
     */
    public abstract void getView(BaseRecyclerViewHolder holder,
                                 T itemBean, int position);

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        // mData is null only after notityAdapter(null); in that case this guard returns 0.
        return mData == null ? 0 : mData.size();
    }

    /**
     * 定义一个类继承与RecyclerView的ViewHolder，封装条目操作
     */
    public static class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

        public BaseRecyclerViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The return type comes from the caller's assignment, so the cast is unchecked. A view of
         * another type throws ClassCastException where the result is assigned. An unknown ID
         * returns null, which makes the setters below throw NullPointerException.
         */
        @SuppressWarnings("unchecked")
        public <T extends View> T getView(int viewId) {
            return (T) itemView.findViewById(viewId);
        }

        /**
         * 设置文字
         *
         * @param viewId
         * @param text
         * @return
         */
        public BaseRecyclerViewHolder setText(int viewId, String text) {
            TextView view = getView(viewId);
            view.setText(text);
            // Every setter returns this, so calls can be chained.
            return this;
        }

        /**
         * 显示图片
         *
         * @param viewId
         * @param resId
         * @return
         */
        public BaseRecyclerViewHolder setImageResource(int viewId, int resId) {
            ImageView view = getView(viewId);
            view.setImageResource(resId);
            return this;
        }

        /**
         * 显示图片
         *
         * @param viewId
         * @param bitmap
         * @return
         */
        public BaseRecyclerViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
            ImageView view = getView(viewId);
            view.setImageBitmap(bitmap);
            return this;
        }

        /**
         * 显示头像
         *
         * @param viewId
         * @param url
         * @return
         */
        public BaseRecyclerViewHolder setHeadImageView(int viewId, String url) {
            Na517ImageView iv = getView(viewId);
            // Hands the URL to Na517ImageLoader, which loads it as a circular image into the view.
            Na517ImageLoader.loadCircleImage(iv, url);
            return this;
        }

        /**
         * 设置文字颜色
         */
        public BaseRecyclerViewHolder setTextColor(int viewId, int color) {
            TextView view = getView(viewId);
            view.setTextColor(color);
            return this;
        }

        public BaseRecyclerViewHolder setText(int viewId, SpannableString text) {
            TextView view = getView(viewId);
            view.setText(text);
            return this;
        }

        public BaseRecyclerViewHolder setText(int viewId, SpannableStringBuilder text) {
            TextView view = getView(viewId);
            view.setText(text);
            return this;
        }

        /**
         * 设置是否显示/隐藏
         *
         * @param viewID
         * @param visibility
         * @return
         */
        public BaseRecyclerViewHolder setVisibility(int viewID, int visibility) {
            View view = getView(viewID);
            view.setVisibility(visibility);
            return this;
        }

        /**
         * 设置点击事件监听器
         *
         * @param viewId
         * @param listener
         * @return
         */
        public BaseRecyclerViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
            View view = getView(viewId);
            view.setOnClickListener(listener);
            return this;
        }

        /**
         * 设置标签
         *
         * @param viewId
         * @return
         */
        public BaseRecyclerViewHolder setTag(int viewId, String name) {
            View view = getView(viewId);
            // The tag stored here is what getTag below returns for the same view ID.
            view.setTag(name);
            return this;
        }

        /*
         * 获取标签
         */
        public Object getTag(int viewId) {
            View view = getView(viewId);
            return view.getTag();
        }

        /**
         * 设置背景
         *
         * @param viewId
         * @param resId
         * @return
         */
        public BaseRecyclerViewHolder setBackgroundResource(int viewId, int resId) {
            View view = getView(viewId);
            view.setBackgroundResource(resId);
            return this;
        }

        /**
         * 设置背景
         *
         * @param viewId
         * @param color
         * @return
         */
        public BaseRecyclerViewHolder setBackgroundColor(int viewId, int color) {
            View view = getView(viewId);
            view.setBackgroundColor(color);
            return this;
        }

        /**
         * 获取itemView
         *
         * @return
         */
        public View getContentView() {
            return itemView;
        }

    }
}

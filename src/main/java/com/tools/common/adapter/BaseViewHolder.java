/*
 * ViewHolder for ListView rows. It is created once per inflated row, stored in the row view's tag,
 * and reused whenever the ListView passes that row back as convertView. Child views are found once
 * by id and cached in a SparseArray. The setters return this so bindings can be chained, and each
 * one assumes the id exists in the layout and matches the type it casts to.
 */
package com.tools.common.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tools.common.util.Na517ImageLoader;

/**
 * Description : ListView 通用 ViewHolder，保存在 convertView 的 tag 中并缓存子控件
 */
public class BaseViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private int mPosition;

    private BaseViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        mPosition = position;
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Saving the holder in the tag lets getInstance find it again from a recycled convertView.
        mConvertView.setTag(this);
    }

    /**
     * convertView 为空时新建并填充布局，否则复用其中保存的 ViewHolder
     */
    public static BaseViewHolder getInstance(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A convertView whose tag is not a BaseViewHolder is not reused, and a fresh row is
        // inflated instead.
        if (convertView == null || !(convertView.getTag() instanceof BaseViewHolder)) {
            return new BaseViewHolder(context, parent, layoutId, position);
        }
        BaseViewHolder holder = (BaseViewHolder) convertView.getTag();
        // A reused holder keeps its cached children but must take the new row's position.
        holder.mPosition = position;
        return holder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // The first lookup for an id runs findViewById, and later lookups for that id come from
        // the cache.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public BaseViewHolder setVisibility(int viewId, int visibility) {
        View view = getView(viewId);
        view.setVisibility(visibility);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * 加载圆形头像
     */
    public BaseViewHolder setHeadImageView(int viewId, String url) {
        ImageView view = getView(viewId);
        Na517ImageLoader.loadCircleImage(view, url);
        return this;
    }

    /**
     * 在子控件上保存标记，随 convertView 复用
     */
    public BaseViewHolder setTag(int viewId, Object tag) {
        // The tag goes on the child view, not the row, so it never replaces the holder stored in
        // the row's tag.
        View view = getView(viewId);
        view.setTag(tag);
        return this;
    }

    public Object getTag(int viewId) {
        View view = getView(viewId);
        return view.getTag();
    }
}

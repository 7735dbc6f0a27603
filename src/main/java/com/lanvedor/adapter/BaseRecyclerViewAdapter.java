/*
 * Generic RecyclerView adapter that inflates one layout for every item and binds each one through
 * the subclass's getView with the holder, item and position. mData can be replaced, appended to or
 * cut down, and each change triggers a full notifyDataSetChanged. BaseRecyclerViewHolder finds
 * child views by id on each call and offers chainable setters for text, images, colour,
 * visibility, clicks and backgrounds.
 */
package com.lanvedor.adapter;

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

import com.tools.common.util.Na517ImageLoader;
import com.tools.common.widget.Na517ImageView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewAdapter.BaseRecyclerViewHolder> {
    /**
     * Starts as an empty list, so a null data argument to the constructor still leaves a usable
     * list.
     */
    protected List<T> mData = new ArrayList<>();
    protected int mLayoutId;
    protected Context mContext;

    public List<T> getData() {
        return mData;
    }

    public BaseRecyclerViewAdapter(Context context, List<T> data, int layoutId) {
        mContext = context;
        this.mLayoutId = layoutId;
        if (data != null) {
            this.mData = data;
        }
    }

    public abstract void getView(BaseRecyclerViewHolder holder, T t, int position);

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every item uses mLayoutId. Passing the parent with attachToRoot
        // false gives the view its layout params and leaves attaching to RecyclerView.
        return new BaseRecyclerViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent , false));
    }

    /**
     * 刷新适配器
     * @param data
     */
    public void notityAdapter(List<T> data){
        // Replaces the list reference, so later addItem and subList calls act on the caller's
        // list. A null list is allowed here and makes getItemCount return 0.
        this.mData = data;
        notifyDataSetChanged();
    }

    public void addItem(T t) {
        mData.add(t);
        notifyDataSetChanged();
    }

    public void subList( int toIndex) {
        // mData becomes a view over the first toIndex items of the previous list, not a copy.
        // toIndex must lie between 0 and the current size.
        mData = mData.subList(0, toIndex);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        getView(holder, getItem(position), position);
    }

    public  T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        // Needed because notityAdapter can set mData to null.
        if (mData == null) {
            return 0;
        }
        return mData.size();
    }

    public static class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

        public BaseRecyclerViewHolder(View itemView) {
            super(itemView);
        }

        // 通过viewId获取控件
        public <T extends View> T getView(int viewId) {
            return itemView.findViewById(viewId);
        }

        public BaseRecyclerViewHolder setText(int viewId, String value) {
            TextView view = getView(viewId);
            view.setText(value);
            return this;
        }

        public BaseRecyclerViewHolder setImageResource(int viewId, int resId) {
            ImageView view = getView(viewId);
            view.setImageResource(resId);
            return this;
        }

        public BaseRecyclerViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
            ImageView view = getView(viewId);
            view.setImageBitmap(bitmap);
            return this;
        }

        public BaseRecyclerViewHolder setHeadImageView(int viewId, String pathUrl) {
            Na517ImageView view = getView(viewId);
            // Loads the image at pathUrl into the Na517ImageView as a circle.
            Na517ImageLoader.loadCircleImage(view,pathUrl);
            return this;
        }

        public BaseRecyclerViewHolder setTextColor(int viewId, int res) {
            TextView view = getView(viewId);
            // res is passed to TextView.setTextColor(int), so it must be a colour value, not a
            // colour resource id.
            view.setTextColor(res);
            return this;
        }

        public BaseRecyclerViewHolder setText(int id, SpannableString text) {
            TextView view = getView(id);
            view.setText(text);
            return this;
        }

        public BaseRecyclerViewHolder setText(int id, SpannableStringBuilder text) {
            TextView view = getView(id);
            view.setText(text);
            return this;
        }

        public BaseRecyclerViewHolder setVisibility(int id, int visibility) {
            View view = getView(id);
            view.setVisibility(visibility);
            return this;
        }

        public BaseRecyclerViewHolder setOnClickListener(int id, View.OnClickListener listener) {
            View view = getView(id);
            view.setOnClickListener(listener);
            return this;
        }

        public BaseRecyclerViewHolder setBackgroundResource(int id, int resId) {
            View view = getView(id);
            view.setBackgroundResource(resId);
            return this;
        }

        /**
         * 得到记录的view
         * @return
         */
        public View getContentView() {
            return this.itemView;
        }
    }
}

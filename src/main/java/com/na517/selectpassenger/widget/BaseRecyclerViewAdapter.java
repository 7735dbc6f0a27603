package com.na517.selectpassenger.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的RecyclerView适配器：每一项由mLayoutId填充，子类在getView中绑定
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewAdapter.BaseRecyclerViewHolder> {
    protected List<T> mData = new ArrayList<>();
    protected int mLayoutId;
    protected Context mContext;

    public BaseRecyclerViewAdapter(Context context, List<T> data, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
        if (data != null) {
            mData = data;
        }
    }

    public abstract void getView(BaseRecyclerViewHolder holder, T item, int position);

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        getView(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

        public BaseRecyclerViewHolder(View itemView) {
            super(itemView);
        }

        public View getContentView() {
            return itemView;
        }

        public BaseRecyclerViewHolder setText(int viewId, CharSequence value) {
            ((TextView) itemView.findViewById(viewId)).setText(value);
            return this;
        }

        public BaseRecyclerViewHolder setTextColor(int viewId, int color) {
            ((TextView) itemView.findViewById(viewId)).setTextColor(color);
            return this;
        }

        public BaseRecyclerViewHolder setVisibility(int viewId, int visibility) {
            itemView.findViewById(viewId).setVisibility(visibility);
            return this;
        }
    }
}

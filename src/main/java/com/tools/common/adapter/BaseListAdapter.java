package com.tools.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : ListView 通用适配器：一个布局、一份数据，子类在 getView(holder, item) 中绑定每一项
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    protected int mLayoutId;

    /**
     * @param datas 数据，保留传入的列表引用；为 null 时使用空列表
     */
    public BaseListAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mLayoutId = layoutId;
    }

    /**
     * 绑定一项数据
     */
    public abstract void getView(BaseViewHolder holder, T item);

    /**
     * 绑定一项数据，需要位置时重写；默认交给 getView(holder, item)
     */
    public void getView(BaseViewHolder holder, T item, int position) {
        getView(holder, item);
    }

    /**
     * 替换数据并刷新
     */
    public void notityAdapter(List<T> datas) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    /**
     * 添加一项并刷新
     */
    public void addItem(T item) {
        mDatas.add(item);
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder = BaseViewHolder.getInstance(mContext, convertView, parent, mLayoutId, position);
        getView(holder, getItem(position), position);
        return holder.getConvertView();
    }
}

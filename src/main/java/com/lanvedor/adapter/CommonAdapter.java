/*
 * Funnels BaseListAdapter's two getView hooks into one convert method with an explicit position.
 * The two-argument form takes the position from the view holder; the three-argument form passes
 * its own. Subclasses implement only convert.
 */
package com.lanvedor.adapter;

import android.content.Context;

import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;

import java.util.List;

/**
 * 单布局ListView通用适配器，子类在convert中按位置绑定每一项
 */
public abstract class CommonAdapter<T> extends BaseListAdapter<T> {

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public abstract void convert(BaseViewHolder holder, int position, T item);

    @Override
    public void getView(BaseViewHolder holder, T item) {
        convert(holder, holder.getPosition(), item);
    }

    @Override
    public void getView(BaseViewHolder holder, T item, int position) {
        convert(holder, position, item);
    }
}

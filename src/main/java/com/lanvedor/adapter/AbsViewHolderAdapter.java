/*
 * Base for list adapters that build each row through a shared BaseViewHolder: getView takes the
 * item for the position, gets a holder for the layout that getLayoutId returns, and passes both to
 * convert.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tools.common.adapter.BaseViewHolder;

/**
 * ViewHolder适配器
 * 
 * @param <ItemDataType>
 */
public abstract class AbsViewHolderAdapter<ItemDataType> extends AbsBaseAdapter<ItemDataType> {

	public AbsViewHolderAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemDataType item = getItem(position);
		// The holder comes from the layout id and the recycled convertView, and its root view is
		// what the list shows, so convert only fills in data.
		BaseViewHolder holder = BaseViewHolder.getInstance(mContext, convertView, parent,
				getLayoutId(), position);
		convert(holder, item);
		return holder.getConvertView();
	}

	/**
	 * 获取Item布局Id
	 * @return
	 */
	public abstract int getLayoutId();

	/**
	 * 绑定Item数据
	 * @param holder
	 * @param item
	 */
	public abstract void convert(BaseViewHolder holder, ItemDataType item);

}

/*
 * Base for adapters over a list of string maps in which every row uses one fixed layout. getView
 * gets a BaseViewHolder for that layout and hands it, with the row position, to setViewData.
 * Subclasses read their row's map from mList. A null list counts as empty.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.na517.lanvedor.R;
import com.tools.common.adapter.BaseViewHolder;

import java.util.List;
import java.util.Map;

public abstract class AccountAcmmonBaseAdapter extends BaseAdapter {

	protected List<Map<String, String>> mList;
	private BaseViewHolder mHolderView;
	private Context mContext;

	public AccountAcmmonBaseAdapter(Context context, List<Map<String, String>> list) {
		mList = list;
		mContext = context;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so the list never calls getItem on it.
		if (null != mList)
			return mList.size();

		return 0;
	}

	@Override
	public Map<String, String> getItem(int iPosition) {
		return mList.get(iPosition);
	}

	@Override
	public long getItemId(int iPosition) {
		return iPosition;
	}

	@Override
	public View getView(int iPosition, View convertView, ViewGroup parent) {
		// The row layout is fixed here, so every subclass fills the same views and differs only in
		// setViewData.
		mHolderView = BaseViewHolder.getInstance(mContext, convertView, parent, R.layout.account_acmmon_listview_adapter_model, iPosition);
		convertView = mHolderView.getConvertView();

		setViewData(mHolderView, iPosition);
		return convertView;
	}

	/**
	 * 右侧布局Resid
	 * @return
	 */
	public abstract int getRightViewLayoutId();

	public abstract void setViewData(BaseViewHolder holder, int iPosition);
}

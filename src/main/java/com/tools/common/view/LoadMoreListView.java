/*
 * Extends a list view so that scrolling to the end triggers a one-shot load-more callback and
 * shows a footer spinner. onScroll records the last visible position and the item count, and
 * onScrollStateChanged checks them once scrolling stops. setFooterInvisible must be called after
 * each load to hide the footer and allow the next request.
 */
package com.tools.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.tools.R;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
	private View mFooterView;

	/**
	 * Set when a load starts, and blocks further callbacks until setFooterInvisible clears it.
	 */
	private boolean isLoading = false;
	private int mLastItemIndex;
	private int mTotalItemCount;

	private ILoadMoreListener mLoadMoreListener;

	public LoadMoreListView(Context context) {
		super(context);
		initView(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public interface ILoadMoreListener {
		void onLoadMore();
	}

	public void setmLoadMoreListener(ILoadMoreListener mLoadMoreListener) {
		this.mLoadMoreListener = mLoadMoreListener;
	}

	private void initView(Context context) {
		mFooterView = LayoutInflater.from(context).inflate(R.layout.footer_load, null);
		mFooterView.findViewById(R.id.load_footer_layout).setVisibility(View.GONE);

		addFooterView(mFooterView);

		setOnScrollListener(this);
	}

	public void setFooterInvisible() {
		isLoading = false;
		mFooterView.findViewById(R.id.load_footer_layout).setVisibility(View.GONE);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
		// This is one past the last visible position: with first 15, visible 5 and total 20 the
		// sum equals the total, so the end of the list, footer included, is on screen.
		mLastItemIndex = firstVisibleItem + visibleItemCount;

		mTotalItemCount = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 如果到达底部，而且是停止状态
		if (scrollState == SCROLL_STATE_IDLE && mLastItemIndex == mTotalItemCount) {
			if (!isLoading) {
				isLoading = true;
				// 回调加载函数
				if (mLoadMoreListener != null) {
					mFooterView.findViewById(R.id.load_footer_layout).setVisibility(View.VISIBLE);
					mLoadMoreListener.onLoadMore();
				}
			}
		}
	}

}

/*
 * Base screen with a back button, a title, optional top and bottom containers and a list, all
 * inside one fixed layout. setUpView finds the shared views and then calls setTitle, the two
 * container hooks and getListViewAdapoter in that order, so each hook can already use the view
 * fields. The back button finishes the activity.
 */
package com.lanvedor.activity;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public abstract class AccountAcmmonListViewActivity extends AbsBaseFragmentActivity implements
		View.OnClickListener {
	protected ListView mListView;

	protected TextView mBack;

	protected TextView mTitle;

	protected TextView mTitleRightButton;

	protected LinearLayout mTopContainer;

	protected LinearLayout mBottomContainer;

	/**
	 * Runs from AbsBaseFragmentActivity.onCreate, because getInflateLayout returns a real layout
	 * id.
	 */
	@Override
	protected void setUpView(View layout) {
		mListView = $(R.id.search_org_listView);
		mBack = $(R.id.account_acmmon_back_button);
		mTitle = $(R.id.account_acmmon_title);
		mTitleRightButton = $(R.id.account_title_right_button);
		mTopContainer = $(R.id.account_top_layout);
		mBottomContainer = $(R.id.account_acmmon_bottom_button_layout);
		setTitle();
		setTopContaine(mTopContainer);
		setBottomContaine(mBottomContainer);
		// The adapter is requested once, so later data changes must be notified on that same
		// adapter.
		mListView.setAdapter(getListViewAdapoter());
		mBack.setOnClickListener(this);

	}

	/**
	 * 设置TitleBar
	 */
	abstract protected void setTitle();

	/**
	 * 设置顶部布局
	 */
	protected void setTopContaine(LinearLayout topContainer) {

	}

	/**
	 * 设置底部布局
	 */
	protected void setBottomContaine(LinearLayout bottomContainer) {

	}

	/**
	 * 获取ListView的Adapoter
	 */
	abstract protected BaseAdapter getListViewAdapoter();

	@Override
	protected int getInflateLayout() {
		return R.layout.account_acmmon_listview_page;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.account_acmmon_back_button:
			finish();
			break;

		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}

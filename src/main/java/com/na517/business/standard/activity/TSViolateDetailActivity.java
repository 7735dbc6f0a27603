/*
 * Shows a read-only list of over-standard entries taken from the launching intent's extras under
 * "violateList", one row per entry with staff name and detail text, between a header and a footer.
 * The footer shows the reason of the first entry only. The presenter callbacks do nothing, so
 * every value on screen comes from the intent.
 */
package com.na517.business.standard.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.R;
import com.na517.business.standard.model.TSViolationModel;
import com.na517.business.standard.presenter.ViolateDetailContract;
import com.na517.business.standard.presenter.ViolateDetailPresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.activity.BaseMvpActivity;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;

import java.util.ArrayList;

/**
 *
 * 超标详情界面
 *
 */

public class TSViolateDetailActivity extends BaseMvpActivity<ViolateDetailPresenter>
		implements ViolateDetailContract.View {

	TextView mReasonTv;
	TextView mTitleName;
	ListView mViolateDetailList;
	LinearLayout mLayoutBack;
	private ArrayList<TSViolationModel> mViolationLists;
	private BaseListAdapter<TSViolationModel> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.standard_activity_tsviolate_detail);

		// Needs both the extras bundle and an ArrayList of TSViolationModel under "violateList"; a
		// missing bundle or a different type fails here, before any view is set up.
		mViolationLists = (ArrayList<TSViolationModel>) getIntent().getExtras().getSerializable("violateList");
		mLayoutBack = (LinearLayout) findViewById(R.id.layout_back);
		mTitleName = (TextView) findViewById(R.id.tv_title_name);
		mViolateDetailList = (ListView)findViewById(R.id.lv_violate_detail_list);
		mTitleName.setText("超标详情");

		View footerView = LayoutInflater.from(mContext).inflate(R.layout.standard_violation_detail_footer_bar, null);
		View headerView = LayoutInflater.from(mContext).inflate(R.layout.standard_violation_detail_header_bar, null);

		mReasonTv = (TextView) footerView.findViewById(R.id.tv_violate_reason);
		// The list must hold at least one entry, because the reason is read from index 0; reasons
		// on later entries are not shown.
		mReasonTv.setText(mViolationLists.get(0).overBookingReason);

		// Passing false as the selectable flag keeps the header and footer out of item selection,
		// so only the data rows act as list items.
		mViolateDetailList.addHeaderView(headerView, null, false);
		mViolateDetailList.addFooterView(footerView, null, false);

		mAdapter = new BaseListAdapter<TSViolationModel>(mContext,mViolationLists, R.layout.standard_item_violation_detail_list) {
			@Override
			public void getView(BaseViewHolder holder, TSViolationModel model) {
				holder.setText(R.id.tv_passenger_name, model.staffName);
				holder.setText(R.id.tv_violation_detail, model.overStandardDetail);
			}
		};

		mViolateDetailList.setAdapter(mAdapter);
		// The back area closes the screen, then reports the click to the analytics tracker.
		mLayoutBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

	}

	@Override
	public void showErrorView(String msId) {

	}

	@Override
	public void showErrorMsg(String msg) {

	}

	@Override
	public void initPresenter() {

	}
}

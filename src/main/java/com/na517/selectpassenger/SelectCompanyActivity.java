/*
 * Lets the user choose an external company and returns it to the caller under the "Company" key.
 * The presenter is given the company number and asked to load companies. Two adapters are shown:
 * one filled from presenter.getFrequentOutCompany(), and one filled when the presenter calls
 * renderCompanyView. A company can also come back from the add screen or the search screen through
 * onActivityResult. Long-pressing a row shows a delete control that hands the item to the
 * presenter, which then pushes new lists through the render callbacks.
 */
package com.na517.selectpassenger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.na517.R;
import com.na517.selectpassenger.adapter.OuterPassengerCompanyAdapter;
import com.na517.selectpassenger.model.response.OutCompanyInfo;
import com.na517.selectpassenger.presenter.SelectCompanyContract;
import com.na517.selectpassenger.presenter.impl.SelectCompanyPresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.IntentUtils;
import com.tools.common.widget.InScrollListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择外部旅客公司
 **/
public class SelectCompanyActivity
extends TitleBarMVPActivity<SelectCompanyContract.Presenter>
implements View.OnClickListener, SelectCompanyContract.View {
	/**
	 * Request codes that onActivityResult uses to tell which child screen answered.
	 */
	private static final int ADD_OUTER_COMPANY = 10005;
	private static final int SEARCH_OUTER_COMPANY = 10006;
	private String mCompanyNo;
	private String mCompanyName;
	private OuterPassengerCompanyAdapter mAdapterFrequent;
	private OuterPassengerCompanyAdapter mAdapterOther;
	//常用公司显示条
	private TextView mTvOffenCompany;
	private InScrollListView mFrequentListView;
	private InScrollListView mOtherListView;
	private LinearLayout mLayoutAddCompany;
	private LinearLayout mLySearchContainer;
	private ScrollView mScrollView;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sp_activity_add_company);
		mCompanyNo = getIntent().getStringExtra("companyNo");
		// The company number is given to the presenter before loading is requested.
		presenter.setCompanyNo(mCompanyNo);
		presenter.getOutCompanyInfo();
		initView();
	}
	
	private void initView(){
		setTitle(getString(R.string.choosecompany));

		mCompanyNo = getIntent().getStringExtra("companyNo");
		mCompanyName = getIntent().getStringExtra("companyName");
		mScrollView = (ScrollView) findViewById(R.id.scroll_view);
		mTvOffenCompany = (TextView) findViewById(R.id.tv_offen_company);
		mFrequentListView = (InScrollListView) findViewById(R.id.list_view1);
		mOtherListView = (InScrollListView) findViewById(R.id.list_view2);
		mLayoutAddCompany = (LinearLayout) findViewById(R.id.ll_add_company);
		mLySearchContainer = (LinearLayout) findViewById(R.id.ly_search_container);

		//默认ScrollView滚动到顶部
		mScrollView.post(new Runnable() {
			public void run() {
				mScrollView.scrollTo(0, 0);
			}
		});
		mAdapterFrequent = new OuterPassengerCompanyAdapter(mContext);
		mAdapterFrequent.setList(presenter.getFrequentOutCompany());
		mFrequentListView.setAdapter(mAdapterFrequent);
		mAdapterOther = new OuterPassengerCompanyAdapter(mContext);
		mOtherListView.setAdapter(mAdapterOther);
		// A frequent company is returned directly.
		mFrequentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("Company", (Serializable)mAdapterFrequent.getList().get(position));
				qSetResult(bundle);
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
		mOtherListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A company from the other list is first passed to
				// presenter.sinkFrequentOutCompany, then returned.
				presenter.sinkFrequentOutCompany(mAdapterOther.getItem(position));

				Bundle bundle = new Bundle();
				bundle.putSerializable("Company", (Serializable)mAdapterOther.getItem(position));
				qSetResult(bundle);
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
		//长按删除项
		mFrequentListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				// Long-press only reveals the row's delete view. The deletion happens when that
				// view is clicked, using the position captured at the long-press.
				TextView delete = (TextView) view.findViewById(R.id.tv_delete);
				delete.setVisibility(View.VISIBLE);
				delete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						presenter.deleteCompanyInFrequent(mAdapterFrequent.getItem(position));
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				// Returning true consumes the long-press so the item click listener does not also
				// return the company.
				return true;
			}
		});
		//长按删除项
		mOtherListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				TextView delete = (TextView) view.findViewById(R.id.tv_delete);
				delete.setVisibility(View.VISIBLE);
				delete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						presenter.deleteCompanyInOther(mAdapterOther.getItem(position));
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				return true;
			}
		});
		mTvOffenCompany.setOnClickListener(this);
		mLayoutAddCompany.setOnClickListener(this);
		mLySearchContainer.setOnClickListener(this);
	}

	@Override public void onClick(View v) {
		if (v == mTvOffenCompany) {
			// Toggles the frequent list and swaps the triangle icon between right (collapsed) and
			// down (expanded), then jumps back to the top.
			if(mFrequentListView.getVisibility() == View.VISIBLE)
			{
				mFrequentListView.setVisibility(View.GONE);
				mTvOffenCompany.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gray_triangle_right, 0, 0, 0);
			}
			else
			{
				mFrequentListView.setVisibility(View.VISIBLE);
				mTvOffenCompany.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gray_triangle_down, 0, 0, 0);
			}
			mScrollView.scrollTo(0, 0);
		} else if (v == mLayoutAddCompany) {
			Bundle bundle = new Bundle();
			bundle.putString("companyNo", mCompanyNo);
			bundle.putString("companyName", mCompanyName);
			// The add screen gets the same companyNo and companyName this screen was started with.
			IntentUtils.startActivityForResult(this, AddNewCompanyActivity.class, bundle, ADD_OUTER_COMPANY);
		} else if (v == mLySearchContainer) {
			List<OutCompanyInfo> totalList = new ArrayList<OutCompanyInfo>();
			Bundle bundle = new Bundle();
			// The search list, other companies followed by frequent ones, is sent only when the
			// other list is non-null. Otherwise the search screen gets an empty bundle.
			if (mAdapterOther.getList() != null) {
				totalList.addAll(mAdapterOther.getList());
				totalList.addAll(presenter.getFrequentOutCompany());
				bundle.putSerializable("SearchList", (Serializable) totalList);
			}
			IntentUtils.startActivityForResult(this, SearchCompanyActivity.class, bundle,
					SEARCH_OUTER_COMPANY);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are ignored unless the child returned RESULT_OK with non-null data and extras.
		if (resultCode == Activity.RESULT_OK && data != null) {
			Bundle bundle = data.getExtras();
			if (bundle == null) {
				return;
			}
			switch (requestCode) {
			case ADD_OUTER_COMPANY:
				// A newly added company is passed to sinkFrequentOutCompany and then returned at
				// once.
				OutCompanyInfo addedCompany = (OutCompanyInfo) bundle.getSerializable("AddCompany");
				presenter.sinkFrequentOutCompany(addedCompany);
				
				Bundle addedResult = new Bundle();
				addedResult.putSerializable("Company", addedCompany);
				qSetResult(addedResult);
				break;
			case SEARCH_OUTER_COMPANY:
				// A company picked in search is returned as is, without the frequent-list call.
				OutCompanyInfo searchedCompany = (OutCompanyInfo) bundle.getSerializable("OutCompany");
				Bundle searchedResult = new Bundle();
				searchedResult.putSerializable("Company", searchedCompany);
				qSetResult(searchedResult);
				break;
			}
		}
	}

	@Override public void showErrorMsg(String msg) {

	}

	@Override public void onLeftClose() {

	}

	@Override public void initPresenter() {
		this.presenter = new SelectCompanyPresenter(this);
	}

	@Override public void showErrorView(String errmsg) {

	}

	@Override public void renderDeleteFrequentCompanyView(List<OutCompanyInfo> searchList) {
		// Replaces the frequent adapter's contents with the list the presenter sends after a
		// delete.
		mAdapterFrequent.setList(searchList);
	}

	@Override public void renderCompanyView(List<OutCompanyInfo> infoList) {
		// Fills the other-companies list once the presenter has the data; the search button reads
		// this list.
		mAdapterOther.setList(infoList);
	}
}

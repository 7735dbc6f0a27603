/*
 * Shows job positions for a company in two tabs, management line and professional line, each held
 * by its own fragment in a ViewPager. One gateway request, keyed by the "companyNoParam" extra,
 * fetches every position type. The reply is split by line type and given to the matching fragment.
 * The fragments report picks through the listener methods, which keep the latest choice per line.
 * The confirm button returns whichever of the two choices exist.
 */
package com.lanvedor.activity.addressbook;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.model.PositionInfoTo;
import com.lanvedor.business.addressBook.model.PositionTypeAndPositionInfoTo;
import com.lanvedor.fragment.addressBook.ManagePositionFragment;
import com.lanvedor.fragment.addressBook.ProfessionalPositionFragment;
import com.google.android.material.tabs.TabLayout;
import com.na517.approval.util.UserRequestUtil;
import com.na517.lanvedor.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectPositionActivity extends BaseActivity implements
		ProfessionalPositionFragment.OnFragmentProfessionListener,
		ManagePositionFragment.OnFragmentManageListener {

	private TabLayout mTypeTab;
	private ViewPager mContentVp;
	private List<String> mTitleLists;
	/**
	 * Fragments in tab order. The index matches mTitleLists, so tab 0 is management line and tab 1
	 * is professional line.
	 */
	private List<Fragment> mTypeLists;
	private ManagePositionFragment mMFragment;
	private ProfessionalPositionFragment mPFragment;
	/**
	 * Latest management-line pick reported by its fragment, or null if none has been made.
	 */
	private PositionInfoTo mManagePositionInfo;
	/**
	 * Latest professional-line pick reported by its fragment, or null if none has been made.
	 */
	private PositionInfoTo mProPositionInfo;
	/**
	 * These lists are only added to and never cleared, which works because the request runs once
	 * from onCreate.
	 */
	private ArrayList<PositionTypeAndPositionInfoTo> mManageLineLists;
	private ArrayList<PositionTypeAndPositionInfoTo> mProfessionalLineLists;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_position);
		setTitle("职位选择");
		setRightTitle("确定");
		mManageLineLists = new ArrayList<>();
		mProfessionalLineLists = new ArrayList<>();
		mTypeTab = (TabLayout) findViewById(R.id.tab_layout);
		mContentVp = (ViewPager) findViewById(R.id.vp_fra);
		mTitleLists = new ArrayList<>();
		mTitleLists.add("管理线");
		mTitleLists.add("专业线");
		mTypeLists = new ArrayList<>();
		mMFragment = new ManagePositionFragment();
		mTypeLists.add(mMFragment);
		mPFragment = new ProfessionalPositionFragment();
		mTypeLists.add(mPFragment);
		TabAdapter tabAdapter = new TabAdapter(getSupportFragmentManager());
		mContentVp.setAdapter(tabAdapter);
		// The tabs take their labels from the adapter's getPageTitle, so mTitleLists must be
		// filled before this call.
		mTypeTab.setupWithViewPager(mContentVp);
		getPositionLists();
	}

	private void getPositionLists() {
		JSONObject jsonParam = new JSONObject();
		String companyNo = getIntent().getStringExtra("companyNoParam");
		jsonParam.put("companyNO", companyNo);
		NetWorkUtils.startByGatewayNew(mContext, "https://jcgateway.example",
				"CLBUSSINFOADMINSERVICE", null,
				"api/integrationController/queryPositionTypeInfoByCompanyForCloud",
				jsonParam, UserRequestUtil.getUserRequest(),
				new ResponseCallback() {
					@Override
					public void onLoading() {
						showLoadingDialog();
					}

					@Override
					public void onSuccess(String response) {
						dismissLoadingDialog();
						JSONObject jsonObject = JSON.parseObject(response);
						ArrayList<PositionTypeAndPositionInfoTo> positionLists = new ArrayList<>();
						JSONArray jsonArray = jsonObject
								.getJSONArray("positionTypeList");
						// If the reply has no "positionTypeList", nothing is grouped and the
						// fragments receive no data.
						if (jsonArray != null) {
							int count = jsonArray.size();
							for (int i = 0; i < count; i++) {
								positionLists.add(JSON.parseObject(
										jsonArray.getString(i),
										PositionTypeAndPositionInfoTo.class));
							}
							// 按职位线类型分组：0 管理线，1 专业线
							for (PositionTypeAndPositionInfoTo positionTo : positionLists) {
								// Positions with a line type other than 0 or 1 fall into neither
								// group and are dropped.
								if (positionTo.positionType.posiLineType == 0) {
									mManageLineLists.add(positionTo);
								} else if (positionTo.positionType.posiLineType == 1) {
									mProfessionalLineLists.add(positionTo);
								}
							}
							// Each fragment gets only its own line's positions.
							mMFragment.setData(mManageLineLists);
							mPFragment.setData(mProfessionalLineLists);
						}

					}

					@Override
					public void onError(ErrorInfo error) {
						// The error message is shown as a toast and the loading dialog is closed,
						// leaving both tabs without data.
						ToastUtils.showMessage(error.getMessage());
						dismissLoadingDialog();
					}
				});

	}

	/**
	 * Serves the two fixed fragments from mTypeLists, so the page count is always the size of that
	 * list.
	 */
	class TabAdapter extends FragmentPagerAdapter {
		public TabAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return mTypeLists.get(position);
		}

		@Override
		public int getCount() {
			return mTypeLists.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The index is wrapped by the title count. For example, position 3 with two titles
			// gives 1, which is "专业线". With two pages, positions 0 and 1 map directly.
			position %= mTitleLists.size();
			return mTitleLists.get(position);
		}
	}

	@Override
	public void rightBtnClick() {
		Bundle bundle = new Bundle();
		if (mManagePositionInfo != null) {
			// Each position is added only when one was picked, so the caller may receive either
			// key, both, or neither.
			bundle.putSerializable("manPosition", mManagePositionInfo);
		}
		if (mProPositionInfo != null) {
			bundle.putSerializable("proPosition", mProPositionInfo);
		}
		IntentUtils.setResult(this, bundle);
	}

	@Override
	public void onFragmentProfession(PositionInfoTo positionTo) {
		// A later pick replaces the earlier one, so only the last choice per line is returned.
		mProPositionInfo = positionTo;

	}

	@Override
	public void onFragmentManage(PositionInfoTo positionTo) {
		mManagePositionInfo = positionTo;
	}
}

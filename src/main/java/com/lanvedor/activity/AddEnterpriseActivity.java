/*
 * Shows a three-item menu for joining a company inside the shared list screen of
 * AccountAcmmonListViewActivity, which calls setTitle and getListViewAdapoter to fill its mTitle
 * and mListView. Each row logs an analytics event and then opens the search, join-by-command or
 * application-history screen.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.lanvedor.adapter.AddOrgNavagationAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 加入企业
 */
public class AddEnterpriseActivity extends AccountAcmmonListViewActivity {
	private List<Map<String, String>> mArraylList;
	private Map<String, String> mHashMap;
	private AddOrgNavagationAdapter mAddOrgNavagationAdapter;

	@Override
	protected void setTitle() {
		mTitle.setText("加入企业");

	}

	@Override
	protected BaseAdapter getListViewAdapoter() {
		// The list is rebuilt on every call, but the adapter is created only on the first call and
		// keeps the list built then.
		mArraylList = new ArrayList<Map<String, String>>();
		mHashMap = new HashMap<String, String>();
		mHashMap.put("orgNagegationName", "搜索企业");
		mArraylList.add(mHashMap);

		mHashMap = new HashMap<String, String>();
		mHashMap.put("orgNagegationName", "口令申请");
		mArraylList.add(mHashMap);

		mHashMap = new HashMap<String, String>();
		mHashMap.put("orgNagegationName", "申请记录");
		mArraylList.add(mHashMap);
		if (mAddOrgNavagationAdapter == null) {
			mAddOrgNavagationAdapter = new AddOrgNavagationAdapter(this, mArraylList);
		}
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions follow the order in which the rows were added above, so reordering the
				// rows means changing these cases too.
				switch (position) {
				case 0:
					MobclickAgent.onEvent(mContext, "WD_JRQY_SSQY");
					startActivity(new Intent(AddEnterpriseActivity.this, SearchOrgActivity.class));
					break;
				case 1:
					MobclickAgent.onEvent(mContext, "WD_JRQY_KLSQ");
					startActivity(new Intent(AddEnterpriseActivity.this, EnterCommandActivity.class));
					break;
				case 2:
					MobclickAgent.onEvent(mContext, "WD_JRQY_SQJL");
					startActivity(new Intent(AddEnterpriseActivity.this, ApplyForRecordActivity.class));
					break;
				default:
					break;
				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
		return mAddOrgNavagationAdapter;
	}

}

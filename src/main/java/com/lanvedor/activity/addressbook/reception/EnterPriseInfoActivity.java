/*
 * Shows a fixed menu of four company-information categories and opens the record list for the one
 * tapped. initView builds the entries in code, each with a key and a display name, and gives them
 * to a list adapter that hides the divider under the last row. onItemClick forwards the launching
 * intent's extras, plus the chosen entry under "recepLabel", to ReceptionInfomationListActivity.
 */
package com.lanvedor.activity.addressbook.reception;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.response.model.CompanyReceptionConfig;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class EnterPriseInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ListView mLabelList;
	private BaseListAdapter<CompanyReceptionConfig> mListAdapter;
	private List<CompanyReceptionConfig> mLabelType = new ArrayList<CompanyReceptionConfig>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_label_management);
		initView();
	}

	private void initView() {
		setTitle("企业信息");
		mLabelList = (ListView)findViewById(R.id.lv_label_list);
		mListAdapter = new BaseListAdapter<CompanyReceptionConfig>(mContext, mLabelType, R.layout.item_label_management) {
			@Override
			public void getView(BaseViewHolder viewHolder, CompanyReceptionConfig labeInfo) {
					// The divider is hidden only on the last row. Setting it in both branches
					// stops a reused row view from carrying over the previous row's state.
					viewHolder.setText(R.id.tv_label_name,String.valueOf(labeInfo.Value));
					if(viewHolder.getPosition()==mLabelType.size()-1){
						viewHolder.getView(com.na517.car.R.id.v_line).setVisibility(View.GONE);
					}else{
						viewHolder.getView(com.na517.car.R.id.v_line).setVisibility(View.VISIBLE);
					}
			}
		};
		
		// Entries are added in display order, not key order: keys 2, 3, 5, 4. So position 3
		// (vehicle) carries key "4", the value CarSettingActivity passes on delete, and position 1
		// (hotel) carries "3", the value HotelSettingActivity uses.
		CompanyReceptionConfig labe2 = new CompanyReceptionConfig();
		labe2.Key = "2";
		labe2.Value = "接待餐厅";
		this.mLabelType.add(labe2);
		
		CompanyReceptionConfig labe3 = new CompanyReceptionConfig();
		labe3.Key = "3";
		labe3.Value = "接待酒店";
		this.mLabelType.add(labe3);
		
		CompanyReceptionConfig labe5 = new CompanyReceptionConfig();
		labe5.Key = "5";
		labe5.Value = "会议室";
		this.mLabelType.add(labe5);
		
		CompanyReceptionConfig labe4 = new CompanyReceptionConfig();
		labe4.Key = "4";
		labe4.Value = "车辆";
		this.mLabelType.add(labe4);
		
		mLabelList.setAdapter(mListAdapter);
		mListAdapter.notityAdapter(mLabelType);
		mLabelList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CompanyReceptionConfig type = mLabelType.get(position);
		// A null entry still gets its click tracked before returning.
		if(type==null){
			SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			return;
		}
		// Reuses the caller's extras so any company data passed in reaches the list screen. This
		// requires the activity to have been started with extras.
		Bundle bundle = getIntent().getExtras();
		bundle.putSerializable("recepLabel", type);
		IntentUtils.startActivity(mContext, ReceptionInfomationListActivity.class,bundle);
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}


}

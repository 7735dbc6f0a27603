/*
 * Shows a fixed list of five label categories that are built in code, not loaded from the server.
 * Tapping a category forwards this screen's own intent extras, plus the chosen category, to the
 * label group list screen. The right title button passes the same extras on to the enterprise info
 * screen.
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

/**
 * 标签管理：列出各类标签，点选后进入该类的标签组列表；右上方进入企业接待信息
 */
public class LabelManagementActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Filled once in initView. Its order defines the positions that onItemClick reads back.
	 */
	private List<CompanyReceptionConfig> mLabelType = new ArrayList<CompanyReceptionConfig>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_label_management);
		setTitle("标签管理");
		setRightTitle("企业信息");
		initView();
	}

	private void initView() {
		// 分类编号与标签组列表页面的标题一一对应
		String[] names = {"客户标签", "用餐标签", "酒店标签", "用车标签", "会议标签"};
		for (int i = 0; i < names.length; i++) {
			CompanyReceptionConfig config = new CompanyReceptionConfig();
			// Keys are 1-based, so "客户标签" gets "1" and "会议标签" gets "5".
			config.Key = String.valueOf(i + 1);
			config.Value = names[i];
			mLabelType.add(config);
		}
		ListView labelList = (ListView) findViewById(R.id.lv_label_list);
		labelList.setAdapter(new BaseListAdapter<CompanyReceptionConfig>(mContext, mLabelType, R.layout.item_label_management) {
			@Override
			public void getView(BaseViewHolder viewHolder, CompanyReceptionConfig config) {
				viewHolder.setText(R.id.tv_label_name, config.Value);
				// The divider is hidden only on the last row, which is position 4 of the 5.
				viewHolder.getView(R.id.v_line).setVisibility(viewHolder.getPosition() == mLabelType.size() - 1 ? View.GONE : View.VISIBLE);
			}
		});
		labelList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reuses the extras the caller put in this screen's intent, so they travel on with
		// "recepLabel" added.
		Bundle bundle = getIntent().getExtras();
		bundle.putSerializable("recepLabel", mLabelType.get(position));
		IntentUtils.startActivity(mContext, ReceptionLabelListActivity.class, bundle);
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	@Override
	public void rightBtnClick() {
		IntentUtils.startActivity(mContext, EnterPriseInfoActivity.class, getIntent().getExtras());
	}
}

/*
 * A position picker for adding an employee: it fills a fixed list of three position names and
 * shows them through the parent's list screen. A tap toggles that row's selected flag, refreshes
 * the adapter, and finishes with RESULT_OK and the chosen name under "positionName".
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.lanvedor.adapter.SelsetPositionAdapter;
import com.lanvedor.model.SelectDepartmentModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * <p>
 * Description:添加员工 选择职位
 * </p>
 * 
 */
public class SelectPositionActivity extends AccountAcmmonListViewActivity
		implements View.OnClickListener {
	private ArrayList<SelectDepartmentModel> mPositionList;
	private SelectDepartmentModel mSelectDepartmentModel;
	private SelsetPositionAdapter mSelectPositionAdapter;

	@Override
	protected void setTitle() {
		mTitle.setText("添加员工");
		// The item listener is registered here, so it depends on the parent having created
		// mListView before calling setTitle.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The toggle is guarded by the range check; the result is then built from the same
				// position and the screen finishes at once.
				if (arg2 >= 0 && arg2 < mPositionList.size()) {
					SelectDepartmentModel model = mPositionList.get(arg2);
					model.setSelected(!model.isSelected());
					mSelectPositionAdapter.notifyDataSetChanged();
				}
				Intent intent = new Intent();
				intent.putExtra("positionName", mPositionList.get(arg2).getDepartmentName());
				setResult(RESULT_OK, intent);
				finish();
				SensorsDataAutoTrackHelper.trackListView(arg0, arg1, arg2 );
			}
		});
	}

	@Override
	protected BaseAdapter getListViewAdapoter() {
		// The list is rebuilt on every call, but the adapter is created and given a list only on
		// the first call.
		mPositionList = new ArrayList<>();
		mSelectDepartmentModel = new SelectDepartmentModel();
		mSelectDepartmentModel.setDepartmentName("总经理");
		mPositionList.add(mSelectDepartmentModel);
		mSelectDepartmentModel = new SelectDepartmentModel();
		mSelectDepartmentModel.setDepartmentName("财务总监");
		mPositionList.add(mSelectDepartmentModel);
		mSelectDepartmentModel = new SelectDepartmentModel();
		mSelectDepartmentModel.setDepartmentName("人事经理");
		mPositionList.add(mSelectDepartmentModel);
		if (mSelectPositionAdapter == null) {
			mSelectPositionAdapter = new SelsetPositionAdapter(this);
			mSelectPositionAdapter.setData(mPositionList);
		}
		return mSelectPositionAdapter;
	}

	@Override
	public void onClick(View v) {
		// Click handling is left to the parent; this override only adds analytics tracking.
		super.onClick(v);
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

}

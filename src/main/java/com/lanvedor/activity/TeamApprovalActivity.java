/*
 * Lists approval or team notifications in one adapter-backed list, with the "msg_type" extra
 * choosing the title. Only in team mode does tapping an item open the review invitation list for a
 * result.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.MessageCenterAdapter;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.IntentUtils;

/**
 * 团队审批通知
 * 
 */

public class TeamApprovalActivity extends BaseActivity {
	private ListView mLvMsg;
	//0-审批通知 其他-团队通知
	private int msgType = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_approval);
		// A missing extra defaults to 0, which means approval notices.
		msgType =  getIntent().getIntExtra("msg_type",0);
		if(msgType == 0){
			setTitle("审批通知");
		}else{
			setTitle("团队通知");
		}
		mLvMsg =(ListView) findViewById(R.id.ll_msg);
		mLvMsg.setAdapter(new MessageCenterAdapter(mContext));
		mLvMsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// In approval mode a tap does nothing but get tracked; in team mode it opens the
				// invitation list with request code 1001.
				if(msgType != 0)
				{
					IntentUtils.startActivityForResult(mContext, ReviewInvitationListActivity.class, null, 1001);
				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}

/*
 * Shows and edits a company's address-book security settings, held in one CompanySetVo. onCreate
 * only starts the query, and the screen is wired up in initView once
 * notifyQueryCompanyWMAndSetResult delivers the settings. initView runs again when the
 * staff-detail settings screen returns an edited copy. The watermark switch and its label change
 * IsDisplayWatermark locally, and the whole object is uploaded when the user leaves by the left
 * button or the back key. After the upload succeeds, the matching cached account entry gets the
 * new watermark flag.
 */
package com.lanvedor.activity.addressbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.IBuinessQueryCompanyWMAndSet;
import com.lanvedor.business.addressBook.IBuinessUpdateCompanyWMAndSet;
import com.lanvedor.business.addressBook.QueryCompanyWMAndSetPresent;
import com.lanvedor.business.addressBook.UpdateCompanyWMAndSetPresent;
import com.lanvedor.business.addressBook.response.CompanySetVo;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.IntentUtils;

import java.util.List;

import support.widget.custom.SkinSwitch;

/**
 * 功 能: 通讯录安全主界面
 * 参 数：公司id
 * ------------------------------------------------
 */

public class AddressBookSecurityActivity extends BaseActivity implements View.OnClickListener, IBuinessQueryCompanyWMAndSet, IBuinessUpdateCompanyWMAndSet {

	private TextView mTvWatermark;
	private SkinSwitch mWatermarkSS;
	private CompanySetVo mCompanySetVo;
	/**
	 * Request code for the staff-detail settings screen; its result replaces mCompanySetVo.
	 */
	private static  final  int STAFF_PRIVACY_TYPE_REQUESTCODE=1001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addressbook_security);
		setTitle("安全中心");
		// Views are not looked up here. initView runs from the query callback because it reads
		// mCompanySetVo, so clicks are only wired after the data arrives.
		new QueryCompanyWMAndSetPresent(mContext, this).QueryCompanyWMAndSet();

	}
	private void initView(){

		mTvWatermark=(TextView)findViewById(R.id.tv_show_watermark);
		mWatermarkSS=(SkinSwitch)findViewById(R.id.ss_watermark);

		findViewById(R.id.tv_staff_detail_check_setting).setOnClickListener(this);
		findViewById(R.id.tv_excutive_mode).setOnClickListener(this);
		findViewById(R.id.tv_hide_dept).setOnClickListener(this);
		findViewById(R.id.tv_dept_staff_invisible).setOnClickListener(this);
		mTvWatermark.setOnClickListener(this);

		mWatermarkSS.setOnCheckedChangeListener(new SkinSwitch.OnCheckedChangeListener() {
			@Override
			public void onSwitchCheckedChanged(View view, boolean isChecked) {
				// Checked maps to 1 and unchecked maps to 0.
				mCompanySetVo.IsDisplayWatermark=isChecked==false?0:1;
			}
		});

		//在加载的时候判断原始的状态
		if(mCompanySetVo.IsDisplayWatermark==1){
			// A loaded value of 1 checks the switch and any other value unchecks it, so calling
			// initView again with a returned object refreshes the switch.
			mWatermarkSS.setChecked(true);
		}else{
			mWatermarkSS.setChecked(false);
		}
	}

	@Override
	public void onClick(View v) {
		Bundle b = new Bundle();
		switch (v.getId()) {
			// Passes the whole settings object, and the edited copy comes back under the same key.
			case R.id.tv_staff_detail_check_setting:
				b.putSerializable("StaffPrivacyType",mCompanySetVo);
				IntentUtils.startActivityForResult(mContext, StaffDetailCheckAndSettingActivity.class, b,STAFF_PRIVACY_TYPE_REQUESTCODE);
				break;
			case R.id.tv_excutive_mode:
				b.putString("companyNo", mCompanySetVo.companyNO);
				IntentUtils.startActivity(mContext, ExecutiveModeSettingActivity.class, b);
				break;
			case R.id.tv_hide_dept:
				b.putInt("type", 1);   //跳转到隐藏部门；
				b.putString("companyNo", mCompanySetVo.companyNO);
				IntentUtils.startActivity(mContext, HideDepartmentAndStaffInvisiableListActivity.class, b);
				break;
			case R.id.tv_dept_staff_invisible:  //部门隐身；
				b.putInt("type", 2);
				b.putString("companyNo", mCompanySetVo.companyNO);
				// tmcNo is forwarded from this screen's own extras, and only for this entry.
				b.putString("tmcNo", getIntent().getStringExtra("tmcNo"));
				IntentUtils.startActivity(mContext, HideDepartmentAndStaffInvisiableListActivity.class,b);
				break;
			case R.id.tv_show_watermark:
				// Tapping the label flips the flag and the switch together, from 0 to 1 or from
				// any other value to 0.
				if (mCompanySetVo.IsDisplayWatermark == 0) {
					mWatermarkSS.setChecked(true);
					mCompanySetVo.IsDisplayWatermark=1;
				}else{
					mWatermarkSS.setChecked(false);
					mCompanySetVo.IsDisplayWatermark=0;
				}
				break;
			default:
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public JSONObject QueryCompanyWMAndSetRequestParam() {
		JSONObject jObj = new JSONObject();
		// The query key is companyNO, filled from this screen's companyNo extra.
		jObj.put("companyNO", getIntent().getStringExtra("companyNo"));
		return jObj;
	}
	//存住所有的数据传递到下一个界面
	@Override
	public void notifyQueryCompanyWMAndSetResult(CompanySetVo vo) {
		mCompanySetVo=vo;
		initView();
	}

	@Override
	public CompanySetVo updateCompanyWMAndSetRequestParam() {
		// The update presenter sends whatever mCompanySetVo holds at call time, including local
		// watermark edits.
		return mCompanySetVo;
	}

	@Override
	public void notifyUpdateCompanyWMAndSetResult() {
		//更新本地缓存的水印设置;
		List<EntAndTmcShortInfo> list = Na517Application.getInstance().getAccountInfo().getmInfoTo().entAndTmcShortInfoList;
		// Only the first cached entry whose enterpriseNum equals the company number is updated.
		for(EntAndTmcShortInfo info:list){
			if(info.enterpriseNum.equals(mCompanySetVo.companyNO)){
				info.isDisplayWatermark=mCompanySetVo.IsDisplayWatermark;
				break;
			}
		}
	}

	@Override
	public void leftBtnClick() {
		//上传水印和安全设置;
		if(mCompanySetVo!=null){
			// No upload is started if the query never returned.
			new UpdateCompanyWMAndSetPresent(mContext, AddressBookSecurityActivity.this).updateCompanyWMAndSet();
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key the upload starts first, then the default key handling runs.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			//上传水印和安全设置
			if(mCompanySetVo!=null){
				new UpdateCompanyWMAndSetPresent(mContext, AddressBookSecurityActivity.this).updateCompanyWMAndSet();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode != Activity.RESULT_OK)
		{
			return;
		}

		switch (requestCode) {
			case STAFF_PRIVACY_TYPE_REQUESTCODE:
				mCompanySetVo=(CompanySetVo) data.getSerializableExtra("StaffPrivacyType");
				initView();
				break;

		}
	}
}

/*
 * A security center screen shows the account's phone number, with an optional "+code" prefix, and
 * sends taps on three rows to password change, safe-password management, or phone binding or
 * verification. onCreate sets the phone text only when the phone is marked authenticated. onResume
 * runs after onCreate and sets it again from the account info with no such check, so the text is
 * refreshed each time the screen comes back.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.model.UserInfoTo;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class SecurityCenterActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout mModifi_login_password_rl;// 修改登录密码布局
	private RelativeLayout mTestingnum_phone_rl;//验证手机布局
	private RelativeLayout mSafety_password_manage_rl;// 安全密码管理布局
	/**
	 * 1 means authenticated; only that value makes onCreate write the phone text.
	 */
	private int tele;

	private TextView mPhoneNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_center_page);
		setTitle(getResources().getString(com.na517.R.string.safecenter));
		mModifi_login_password_rl = (RelativeLayout) $(R.id.modifi_login_password_rl);
		mTestingnum_phone_rl = (RelativeLayout) $(R.id.testingnum_phone_rl);
		mPhoneNum = (TextView) $(R.id.security_phoneNum_title);
		mSafety_password_manage_rl = (RelativeLayout) $(R.id.safety_password_manage_rl);
		mModifi_login_password_rl.setOnClickListener(this);// 绑定监听器
		mTestingnum_phone_rl.setOnClickListener(this);
		mSafety_password_manage_rl.setOnClickListener(this);
		UserInfoTo to = Na517Application.getInstance().getAccountInfo().getmInfoTo();
		tele = to.isTelephoneAuthed;
		if(tele ==1){
			String phone0l = "";
            if(!StringUtils.isEmpty(to.phoneStateCode)){
				// A state code of "86" with telephone "13800000000" shows as "+86  13800000000",
				// with two spaces; an empty code shows the number alone.
				phone0l = "+"+to.phoneStateCode +"  ";
			}
			mPhoneNum.setText(phone0l + to.telephone);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modifi_login_password_rl:
			// Each branch logs its own analytics event id before navigating.
			MobclickAgent.onEvent(mContext, "WD_AQZX_XGAQMM");
			Bundle bundle = new Bundle();
			bundle.putString("phone", Na517Application.getInstance().getAccountInfo().getTelePhone());
			bundle.putString("phoneStateCode",Na517Application.getInstance().getAccountInfo().getmInfoTo().phoneStateCode);
			IntentUtils
					.startActivity(mContext, ChangePasswordActivity.class, bundle);

			break;
		case R.id.safety_password_manage_rl:
			MobclickAgent.onEvent(mContext, "WD_AQZX_AQMM_AQMMGL");
			Intent safePasswordIntent = new Intent(this,
					SafePasswordManageActivity.class);
			startActivity(safePasswordIntent);
			break;
		case R.id.testingnum_phone_rl:
			MobclickAgent.onEvent(mContext, "WD_AQZX_SSYZ");
			UserInfoTo infoTo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
			// Exactly 0 opens the binding screen with bindType 2 and bindSoure 3; any other value
			// opens the verification screen.
			if(infoTo.isTelephoneAuthed == 0){
				MobclickAgent.onEvent(mContext, "WD_AQZX_SSYZ_SJYZ_HQDXYZM");
				Bundle b = new Bundle();
				b.putInt("bindType", 2);
				b.putInt("bindSoure", 3);
				IntentUtils
						.startActivity(mContext, BindPhoneActivity.class, b);
			}else{
				Intent intent = new Intent(this,VertifyPhoneActivity.class);
				startActivity(intent);
				
			}
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UserInfoTo to = Na517Application.getInstance().getAccountInfo().getmInfoTo();
		String country = "";
        // Account info is read again on every resume, so no cached copy from onCreate is used
        // here.
        if(!StringUtils.isEmpty(to.phoneStateCode)){
			country = "+"+to.phoneStateCode +"  ";
		}
		mPhoneNum.setText(country + to.telephone);
	}
	
}

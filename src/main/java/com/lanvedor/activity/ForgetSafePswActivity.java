/*
 * Sets a new six-character security password after a phone verification step. onCreate reads the
 * authcode and phonenumber extras. The confirm button runs findSafePsw, which checks both inputs
 * and then posts userNO, securityPassword, number and authCode to findSecurityPassWord under
 * UrlUserPath.USER_ROOT_PATH. The outcome is shown only as a toast, and the page stays open.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.config.url.UrlUserPath;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class ForgetSafePswActivity extends BaseActivity {

	private EditText mSafePsw_edt;
	private EditText mInsureSafePsw_edt;
	private Button mInsureSafePsw_btn;
	private String mAuthCode;
	private String mPhonenumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetsafepsw);
		setTitle("设置安全密码");
		mSafePsw_edt = (EditText) findViewById(R.id.safepasw_edt);
		mInsureSafePsw_edt = (EditText) findViewById(R.id.insuresafepasw_edt);
		mInsureSafePsw_btn = (Button) findViewById(R.id.insuresafepsw_btn);

		Intent intent = getIntent();
		// Without an intent, both fields stay null.
		if (null != intent) {
			mAuthCode = intent.getStringExtra("authcode");
			mPhonenumber = intent.getStringExtra("phonenumber");
		}

		mInsureSafePsw_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				findSafePsw();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	private void findSafePsw() {
		String input_pass = mSafePsw_edt.getText().toString();
		String input_pass_check = mInsureSafePsw_edt.getText().toString();
		if (null == input_pass || null == input_pass_check) {
			return;
		}
		// Length is checked before equality: "12345" against "123456" gets the length message,
		// while two different six-character values reach the mismatch message.
		if (input_pass.length() != 6 || input_pass_check.length() != 6) {
			Toast.makeText(mContext, "安全密码长度不一致，请核对后再输入", Toast.LENGTH_LONG).show();
			return;
		}
		if (!input_pass.equals(input_pass_check)) {
			Toast.makeText(mContext, "两次输入安全密码不一致，请核对后再输入", Toast.LENGTH_LONG).show();
			return;
		} else {
			JSONObject jObj = new JSONObject();
			// The user number comes from the application's current account info, not from the
			// intent.
			jObj.put("userNO", Na517Application.getInstance().getAccountInfo().getmUserNo());
			jObj.put("securityPassword", input_pass);
			jObj.put("number", mPhonenumber);
			jObj.put("authCode", mAuthCode);

			NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH,
					"findSecurityPassWord", jObj, new ResponseCallback() {
						// Success only shows a toast; the activity does not finish.
						@Override
						public void onSuccess(String responseCallback) {
							Toast.makeText(mContext, "找回密码成功",
									Toast.LENGTH_LONG).show();
						}

						@Override
						public void onError(ErrorInfo error) {
							Toast.makeText(mContext, "找回密码失败",
									Toast.LENGTH_LONG).show();
						}

						@Override
						public void onLoading() {
						}
					});
		}
	}

}

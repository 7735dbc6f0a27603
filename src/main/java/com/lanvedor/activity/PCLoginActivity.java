/*
 * Confirms a QR-code login for a PC session. intoPCLoginActivity stores the scanned code, the
 * calling activity and the scan callback in static fields, then opens this screen only if the code
 * is non-empty. The confirm button posts the code as "uid" to a gateway scan-callback service, and
 * the page closes after either a success or an error toast. The title bar's left button reopens
 * the scanner from the stored caller with the stored callback. Because state is static,
 * intoPCLoginActivity must run before the activity starts.
 */
package com.lanvedor.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.utils.RequestUtil;
import com.google.zxing.activity.CaptureActivity;
import com.google.zxing.callback.ScanCallBack;
import com.na517.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

public class PCLoginActivity extends BaseActivity {
	/**
	 * Static and shared by every instance: written by intoPCLoginActivity, read by the confirm
	 * button and by leftBtnClick.
	 */
	private static String uniqelCode;
	private static Activity activity;
	private static ScanCallBack scanBack;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_109ded));
        }
		setContentView(com.na517.lanvedor.R.layout.activity_pc_login);
		setTitle("扫码登录");
		findViewById(com.na517.lanvedor.R.id.ensureLoginBtn)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Sends the code stored by the most recent intoPCLoginActivity call.
						uploadPc(uniqelCode);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
		findViewById(com.na517.lanvedor.R.id.cancelLoginBtn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
	}

	/**
	 * Stores all three arguments before the code check, so even a failed scan overwrites the
	 * previous static values.
	 */
	public static void intoPCLoginActivity(Activity activity, String uniqelCode,ScanCallBack scanBack) {
		PCLoginActivity.uniqelCode = uniqelCode;
		PCLoginActivity.activity = activity;
		PCLoginActivity.scanBack = scanBack;
		if (uniqelCode != null && uniqelCode.length() > 0) {
				IntentUtils.startActivity(activity,
						PCLoginActivity.class);
		} else {
			ToastUtils.showMessage("扫描失败");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == 4) {
			NetWorkUtils.cancelRequestByTag(this);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * An empty code sends nothing and leaves the page open.
	 */
	private void uploadPc(String uniqelCode) {
		if (StringUtils.isNotEmpty(uniqelCode)) {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("uid", uniqelCode);
			NetWorkUtils.startByGatewayNew(PCLoginActivity.this,
					"https://gateway.example", "CLLOGINBUSSINFOADMINSERVICE", null,
					"api/scan/appScanCallBack", jsonObject,
					RequestUtil.getUserRequest(), new ResponseCallback() {
						@Override
						public void onSuccess(String value) {
							Toast.makeText(PCLoginActivity.this, "确认登录成功",
									Toast.LENGTH_SHORT).show();
							// Both outcomes close the page, so each confirmation is sent only
							// once.
							PCLoginActivity.this.finish();
						}

						@Override
						public void onError(ErrorInfo errorInfo) {
							Toast.makeText(PCLoginActivity.this,
									errorInfo.getMessage(), Toast.LENGTH_SHORT)
									.show();
							PCLoginActivity.this.finish();
						}

						@Override
						public void onLoading() {

						}
					}
					, true);
		}
	}


	/**
	 * 显示信息
	 *
	 *
	 * @param type   2:确认登陆  3 取消登陆
	 * @param state  状态
	 * @param info   信息
	 */
	private void getMessage(int type, int state, String info) {
		// A non-empty info is shown as it is. Otherwise state 1 means success and state 4 means
		// server error, and any other state is a failure; type 2 or 3 picks the confirm or cancel
		// wording. For example, state 1 with type 3 shows the cancel-success toast.
		if (info == null || "".equals(info)) {

			if (state == 1) {
				if (type == 2) {
					Toast.makeText(PCLoginActivity.this, "确认登录成功",
							Toast.LENGTH_SHORT).show();
				}

				if (type == 3) {
					Toast.makeText(PCLoginActivity.this, "取消登录成功", Toast.LENGTH_SHORT)
							.show();
				}
			} else if (state == 4) {
				Toast.makeText(this, "服务端错误", Toast.LENGTH_SHORT).show();
			} else {
				if (type == 2) {
					Toast.makeText(PCLoginActivity.this, "确认登录失败", Toast.LENGTH_SHORT)
							.show();
				}

				if (type == 3) {
					Toast.makeText(PCLoginActivity.this, "取消登录失败", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}else {
            Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Collects the user, TMC and company numbers from the app's account info, plus the given
	 * unique string, token state and modify time, with a fixed appSourceID.
	 */
	private JSONObject getPCLoginParams(String uniqueString, String modifyTime, int tokenState) {
		JSONObject jsonObject = new JSONObject();
		AccountInfo account = Na517Application.getInstance().getAccountInfo();
		jsonObject.put("uniqueString", uniqueString);
		jsonObject.put("userNo", account.getmUserNo());
		jsonObject.put("tokenState", tokenState);
		jsonObject.put("tmcNo", account.getmTMCNo());
		jsonObject.put("appSourceID", "travel517");
		jsonObject.put("companyNo", account.getCompanyID());
		jsonObject.put("modifyTime", modifyTime);
		return jsonObject;
	}


	@Override
	public void leftBtnClick() {
		super.leftBtnClick();
		IntentUtils.startActivity(activity,CaptureActivity.class);
		CaptureActivity.setScanCallBack(scanBack);
		PCLoginActivity.this.finish();
	}
}

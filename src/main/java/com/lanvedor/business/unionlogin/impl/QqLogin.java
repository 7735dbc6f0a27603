/*
 * Runs QQ login through the Tencent SDK. login starts authorization with scope "all", and the host
 * activity must forward its onActivityResult here so that the SDK result reaches mUiListener. On
 * success the listener fills mRequestParam with the openid, access token, local IP and current
 * user number, then starts UnionLoginAuthenticationPresent with type 1. getThirdPlatfromParams and
 * the success callback build and pass on the shared mThirdParams, either to the phone-binding page
 * or to LoginSuccessHander.
 */
package com.lanvedor.business.unionlogin.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.UnionLoginBindPhoneNumberActivity;
import com.lanvedor.activity.UnionLoginListActivity;
import com.lanvedor.business.request.model.UnionLoginAuthenticationRequestParam;
import com.lanvedor.business.request.model.firstbinding.BindingAnotherModel;
import com.lanvedor.business.request.model.firstbinding.UserLoginMappingBo;
import com.lanvedor.business.request.model.thirdplatfrom.Body;
import com.lanvedor.business.request.model.thirdplatfrom.ThirdPlatfromModel;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.business.unionlogin.ILogin;
import com.lanvedor.business.unionlogin.IUnionLoginAuthentication;
import com.lanvedor.business.unionlogin.LoginSuccessHander;
import com.lanvedor.business.unionlogin.UnionLoginAuthenticationPresent;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tools.common.BaseApplication;
import com.tools.common.activity.ParentActivity;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * QQ登录
 */
public class QqLogin implements ILogin, IUnionLoginAuthentication {

	// QQ互联appId
	private static final String APP_ID = "YOUR_QQ_APP_ID";

	/**
	 * This activity is fixed at construction and used for the SDK login, the IP lookup, page
	 * starts and the loading dialogs.
	 */
	private Activity mActivity;

	// 第三方联合登陆参数
	ThirdPlatfromModel mThirdParams = new ThirdPlatfromModel();

	// 联合登录验证入参
	UnionLoginAuthenticationRequestParam mRequestParam;

	/**
	 * QQ授权结果：成功时返回openid与access_token
	 */
	private final IUiListener mUiListener = new IUiListener() {
		// The response is parsed as JSON text. If parsing fails, openId stays null; if the key is
		// missing, optString gives an empty string. Both cases are caught by the isEmpty check
		// below and shown the failure toast.
		@Override
		public void onComplete(Object response) {
			String openId = null;
			String accessToken = null;
			try {
				JSONObject jo = new JSONObject(String.valueOf(response));
				openId = jo.optString("openid");
				accessToken = jo.optString("access_token");
			} catch (Exception e) {
				// 无法解析的结果按授权失败处理
			}
			if (StringUtils.isEmpty(openId)) {
				ToastUtils.showMessage("QQ授权失败");
				return;
			}
			// The request object is built only once an openid exists, so
			// getUnionLoginAuthenticationRequestParam returns null before the first successful
			// authorization.
			mRequestParam = new UnionLoginAuthenticationRequestParam();
			mRequestParam.thirdType = 1;
			mRequestParam.appId = APP_ID;
			mRequestParam.ip = StringUtils.getLocalIP(mActivity);
			mRequestParam.openId = openId;
			mRequestParam.accToken = accessToken;
			// The user number is read from the current account at callback time, not when the
			// login starts.
			mRequestParam.userNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
			new UnionLoginAuthenticationPresent(mActivity, QqLogin.this).unionLoginAuthentication(1);
		}

		@Override
		public void onError(UiError uiError) {
			ToastUtils.showMessage("QQ授权失败：" + uiError.errorMessage);
		}

		@Override
		public void onCancel() {
			ToastUtils.showMessage("QQ授权取消！");
		}
	};

	public QqLogin(Activity activity) {
		this.mActivity = activity;
	}

	@Override
	public void login() {
		// A Tencent instance is created on every login call with the application context; the
		// result comes back through onActivityResult to mUiListener.
		Tencent.createInstance(APP_ID, mActivity.getApplicationContext()).login(mActivity, "all", mUiListener);
	}

	/**
	 * 回调方法
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The hosting activity must call this from its own onActivityResult, because that is how
		// the SDK result reaches mUiListener.
		Tencent.onActivityResultData(requestCode, resultCode, data, mUiListener);
	}

	@Override
	public UnionLoginAuthenticationRequestParam getUnionLoginAuthenticationRequestParam() {
		return mRequestParam;
	}

	@Override
	public ThirdPlatfromModel getThirdPlatfromParams() {
		// This method reads mRequestParam.openId, so it needs a completed authorization first. The
		// openid serves as both the voucher and the code entry, and useVoucherLogin is true.
		mThirdParams.body = new Body();
		mThirdParams.body.bundleIdentifier = PackageUtils.getPackageName(BaseApplication.getContext());
		mThirdParams.body.businessType = 1;
		mThirdParams.body.businessTypeName = "QQ";
		mThirdParams.body.loginTypeName = "第三方应用登录";
		mThirdParams.body.version = String.valueOf(PackageUtils.getVersionCode(BaseApplication.getContext()));
		mThirdParams.body.thirdLoginVoucher = mRequestParam.openId;
		mThirdParams.body.useVoucherLogin = true;
		mThirdParams.body.param = new HashMap<>();
		mThirdParams.body.param.put("code", mRequestParam.openId);
		mThirdParams.body.param.put("appId", APP_ID);
		return mThirdParams;
	}

	@Override
	public BindingAnotherModel getBindingListParams() {
		String phoneNumber = Na517Application.getInstance().getAccountInfo().getTelePhone();
		BindingAnotherModel model = new BindingAnotherModel();
		model.body = new com.lanvedor.business.request.model.firstbinding.Body();
		// Login type 1 matches the type passed to the authentication call and to the binding page
		// bundle.
		model.body.setLoginType(1);
		model.body.setLoginTypeDesc("QQ");
		model.body.setPhoneNum(phoneNumber);
		model.body.setSubLoginType(0);
		model.body.setSubLoginTypeDesc("手机号");
		UserLoginMappingBo userLoginMappingBo = new UserLoginMappingBo();
		userLoginMappingBo.setLoginVoucher(phoneNumber);
		model.body.setUserLoginMappingBo(userLoginMappingBo);
		return model;
	}

	@Override
	public void notifyUnionLoginAuthenticationSuccess(LoginResultTo loginResult) {
		// A null result is ignored, and no message is shown.
		if (loginResult == null) {
			return;
		}
		// 未绑定差旅账号的先绑定手机号，已绑定的直接完成登录
		if (!loginResult.bind) {
			Bundle bundle = new Bundle();
			bundle.putString("thirdLoginType", "QQ");
			bundle.putInt("thirdLoginTypeint", 1);
			bundle.putString("third_name", loginResult.nickName);
			bundle.putString("thirdUuid", loginResult.thirdUuid);
			bundle.putString("openid", loginResult.thirdLoginVoucher);
			// The bundle carries mThirdParams as it stood after the last getThirdPlatfromParams
			// call.
			bundle.putSerializable("requestParams", mThirdParams);
			IntentUtils.startActivity(mActivity, UnionLoginBindPhoneNumberActivity.class, bundle);
		} else {
			LoginSuccessHander.manageIntent(loginResult, mActivity);
		}
	}

	@Override
	public void notifyUnionLoginBindSuccess() {
		// The list page is restarted only when the flow began from it.
		if (mActivity instanceof UnionLoginListActivity) {
			IntentUtils.startActivity(mActivity, UnionLoginListActivity.class);
		}
	}

	@Override
	public void notifyUnionLoginAuthenticationError() {
	}

	@Override
	public void showLoadingDialog() {
		// Activities that are not a ParentActivity show no loading dialog, and the same check
		// guards dismissLoadingDialog.
		if (mActivity instanceof ParentActivity) {
			((ParentActivity) mActivity).showLoadingDialog();
		}
	}

	@Override
	public void dismissLoadingDialog() {
		if (mActivity instanceof ParentActivity) {
			((ParentActivity) mActivity).dismissLoadingDialog();
		}
	}
}

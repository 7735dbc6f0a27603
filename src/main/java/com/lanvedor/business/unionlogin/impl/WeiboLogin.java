/*
 * Drives Weibo sign-in. The login method registers the app with the Weibo SDK and requests
 * authorization. On a valid token it fills mRequestParam and starts a
 * UnionLoginAuthenticationPresent, passing this object as its IUnionLoginAuthentication. The
 * getters build request bodies from the stored values, and the notify methods move the user on
 * once the check or the binding finishes. mRequestParam is set only inside the authorization
 * callback, so getThirdPlatfromParams must run after a successful authorization. The host activity
 * must forward onActivityResult here so the SDK can finish authorization.
 */
package com.lanvedor.business.unionlogin.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.TravelMainActivity;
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
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.SdkListener;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.tools.common.BaseApplication;
import com.tools.common.activity.ParentActivity;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.HashMap;

/**
 * 微博登录
 * 
 */
public class WeiboLogin implements ILogin, IUnionLoginAuthentication {

	// 第三方联合登陆参数
	ThirdPlatfromModel mThirdParams = new ThirdPlatfromModel();

	// 联合登录验证入参
	UnionLoginAuthenticationRequestParam mRequestParam;

	// 微博appKey
	private static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
	// 应用的回调页
	private static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

	/**
	 * 微博开放平台申请的权限Scope
	 */
	private static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog,invitation_write";

	/**
	 * Host screen used for the SDK calls. Its type also decides what notifyUnionLoginBindSuccess
	 * does, and whether the loading dialog can be shown, which needs a ParentActivity.
	 */
	public Activity mActivity;

	/**
	 * Created in login and null until then, which onActivityResult checks before forwarding.
	 */
	public IWBAPI mWBAPI;

	BindingAnotherModel mBindingAnotherModel = new BindingAnotherModel();

	public WeiboLogin(Activity activity) {
		this.mActivity = activity;
	}

	/**
	 * Optional; it is invoked only after a bind succeeds while the host is a TravelMainActivity.
	 */
	private BindCallBack bindCallBack;

	public interface BindCallBack {
		void success();
	}

	public void setBindCallBack(BindCallBack bindCallBack) {
		this.bindCallBack = bindCallBack;
	}

	@Override
	public void login() {
		AuthInfo mAuthInfo = new AuthInfo(mActivity, APP_KEY, REDIRECT_URL,
				SCOPE);

		// A new API instance is created on every login call, replacing any earlier one that
		// onActivityResult would have used.
		mWBAPI = WBAPIFactory.createWBAPI(mActivity);
		mWBAPI.registerApp(mActivity, mAuthInfo, new SdkListener() {
			@Override
			public void onInitSuccess() {
				// Authorization is requested only after SDK registration succeeds; if registration
				// fails the exception message is logged and the user sees nothing.
				mWBAPI.authorize(mActivity, new WbAuthListener() {
					@Override
					public void onComplete(final Oauth2AccessToken mAccessToken) {
						if (mAccessToken.isSessionValid()) {

							// Each successful authorization replaces the earlier parameter object.
							// thirdType 2 matches the 2 passed to unionLoginAuthentication and the
							// Weibo type 2 used in the bodies and bundle below.
							mRequestParam = new UnionLoginAuthenticationRequestParam();
							mRequestParam.thirdType = 2;
							mRequestParam.appId = APP_KEY;
							mRequestParam.ip = StringUtils.getLocalIP(mActivity);
							// The Weibo uid serves as openId and later becomes the login voucher
							// and the code entry in getThirdPlatfromParams.
							mRequestParam.openId = mAccessToken.getUid();
							mRequestParam.accToken = mAccessToken.getAccessToken();
							mRequestParam.userNo = Na517Application.getInstance().getAccountInfo().getmUserNo();

							UnionLoginAuthenticationPresent mAuthenticationPresent = new UnionLoginAuthenticationPresent(
									mActivity, WeiboLogin.this);
							// The presenter receives this object, so the results come back through
							// the notify and loading-dialog methods of this class.
							mAuthenticationPresent.unionLoginAuthentication(2);

						} else {
							// An invalid session stops here with a toast, and no authentication
							// request is sent.
							ToastUtils.showMessage("您注册的微博应用签名不正确！");
						}
					}

					@Override
					public void onError(UiError uiError) {
						ToastUtils.showMessage("微博授权失败：" + uiError.errorMessage);
					}

					@Override
					public void onCancel() {
						ToastUtils.showMessage("微博授权取消！");
					}
				});
			}

			@Override
			public void onInitFailure(Exception e) {
				LogUtils.e(e.getMessage());
			}
		});
	}

	@Override
	public UnionLoginAuthenticationRequestParam getUnionLoginAuthenticationRequestParam() {
		return mRequestParam;
	}

	@Override
	public ThirdPlatfromModel getThirdPlatfromParams() {
		// A new Body replaces the previous one on each call. mRequestParam must already be set,
		// otherwise reading openId throws NullPointerException.
		mThirdParams.body = new Body();

		mThirdParams.body.bundleIdentifier = PackageUtils.getPackageName(BaseApplication.getContext());
		mThirdParams.body.businessType = 2;
		mThirdParams.body.businessTypeName = "微博";
		mThirdParams.body.loginTypeName = "第三方应用登录";
		mThirdParams.body.version = String.valueOf(PackageUtils.getVersionCode(BaseApplication.getContext()));
		mThirdParams.body.thirdLoginVoucher = mRequestParam.openId;
		mThirdParams.body.useVoucherLogin = true;

		mThirdParams.body.param = new HashMap<>();
		// A null openId leaves out the code key, while thirdLoginVoucher above still takes the
		// null value.
		if (mRequestParam.openId != null) {
			mThirdParams.body.param.put("code", mRequestParam.openId);
		}
		mThirdParams.body.param.put("appId", APP_KEY);
		return mThirdParams;
	}

	@Override
	public BindingAnotherModel getBindingListParams() {
		// The account's stored phone number fills both the phone field and the login voucher of
		// the mapping.
		String mPhoneNumber = Na517Application.getInstance().getAccountInfo().getTelePhone();

		// Fully qualified because the thirdplatfrom Body is the one imported under the short name.
		mBindingAnotherModel.body = new com.lanvedor.business.request.model.firstbinding.Body();
		mBindingAnotherModel.body.setLoginType(2);
		mBindingAnotherModel.body.setLoginTypeDesc("微博");

		mBindingAnotherModel.body.setPhoneNum(mPhoneNumber);
		mBindingAnotherModel.body.setSubLoginType(0);
		mBindingAnotherModel.body.setSubLoginTypeDesc("手机号");
		UserLoginMappingBo mUserLoginMappingBo = new UserLoginMappingBo();
		mUserLoginMappingBo.setLoginVoucher(mPhoneNumber);
		mBindingAnotherModel.body.setUserLoginMappingBo(mUserLoginMappingBo);
		return mBindingAnotherModel;
	}

	@Override
	public void notifyUnionLoginAuthenticationSuccess(LoginResultTo mLoginResult) {
		// Unbound accounts go to the phone-binding screen with the Weibo type and the returned
		// ids. mThirdParams carries whatever getThirdPlatfromParams last filled in.
		if (!mLoginResult.bind) {
			Bundle mBundle = new Bundle();
			mBundle.putString("thirdLoginType", "微博");
			mBundle.putInt("thirdLoginTypeint", 2);
			mBundle.putString("third_name", mLoginResult.nickName);
			mBundle.putString("thirdUuid", mLoginResult.thirdUuid);
			mBundle.putString("openid", mLoginResult.thirdLoginVoucher);
			mBundle.putSerializable("requestParams", mThirdParams);
			IntentUtils.startActivity(mActivity, UnionLoginBindPhoneNumberActivity.class, mBundle);
		} else {
			LoginSuccessHander.manageIntent(mLoginResult, mActivity);
		}
	}

	@Override
	public void notifyUnionLoginAuthenticationError() {
	}

	@Override
	public void notifyUnionLoginBindSuccess() {
		// The host type decides: the list screen is started again, the main screen leaves the
		// follow-up to bindCallBack, and any other host is closed.
		if (mActivity instanceof UnionLoginListActivity) {
			IntentUtils.startActivity(mActivity, UnionLoginListActivity.class);
		} else if (mActivity instanceof TravelMainActivity) {
			if (null != bindCallBack) {
				bindCallBack.success();
			}
		} else {
			mActivity.finish();
		}
	}

	@Override
	public void showLoadingDialog() {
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

	/**
	 * 回调方法
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Before login has run there is no API to hand the result to, so the call is skipped.
		if (mWBAPI != null) {
			mWBAPI.authorizeCallback(mActivity, requestCode, resultCode, data);
		}
	}
}

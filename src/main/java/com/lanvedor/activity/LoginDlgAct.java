/*
 * Runs the login screen, which offers three modes: account and password, phone and SMS code, or
 * both together (mLoginType 0, 1 and 2). The mode set comes from the stored "login_guide" string
 * in initLoginType, and the radio group's onCheckedChanged switches between them. The login button
 * checks the inputs in confirmData and hands over to NormalLogin, whose request fields come from
 * userLoginParam (or userLoginThridParam for the page-launched auto login). The SMS-code button
 * drives LoginSendSMSPresent through sendSMSparam and a 60-second resend timer. A horizontal list
 * of installed third-party apps starts the matching login class, and onActivityResult routes
 * returning results back to the QQ, Weibo and country-picker flows.
 */
package com.lanvedor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.NormalLogin;
import com.lanvedor.business.accountinformation.ILoginSendSMS;
import com.lanvedor.business.accountinformation.LoginSendSMSPresent;
import com.lanvedor.business.accountinformation.SmsLoginDao;
import com.lanvedor.business.request.model.PhoneInfo;
import com.lanvedor.business.request.model.SendSMSTo;
import com.lanvedor.business.request.model.SmsLoginRequestBean;
import com.lanvedor.business.request.model.UserLoginTo;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.business.response.model.UnionLoginListResponse;
import com.lanvedor.business.unionlogin.IUnionLoginList;
import com.lanvedor.business.unionlogin.LoginSuccessHander;
import com.lanvedor.business.unionlogin.impl.AliLogin;
import com.lanvedor.business.unionlogin.impl.DdingLogin;
import com.lanvedor.business.unionlogin.impl.FeiShuLogin;
import com.lanvedor.business.unionlogin.impl.QqLogin;
import com.lanvedor.business.unionlogin.impl.WeiboLogin;
import com.lanvedor.business.unionlogin.impl.WeixinLogin;
import com.lanvedor.config.Constants;
import com.lanvedor.config.url.UrlLoginPath;
import com.lanvedor.config.url.UrlUserPath;
import com.lanvedor.login.LoginEditLayout;
import com.lanvedor.login.LoginListener;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.utils.ComponentUtil;
import com.lanvedor.utils.PrivacyAgreementUtils;
import com.lanvedor.utils.SM2Util;
import com.lanvedor.utils.SPUtils;
import com.na517.approval.util.UserRequestUtil;
import com.na517.publiccomponent.country.SelectCountryCodeActivity;
import com.na517.publiccomponent.country.model.CountryInfoModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.ss.android.larksso.LarkSSO;
import com.tools.R;
import com.tools.common.BaseApplication;
import com.tools.common.adapter.base.BaseQuickAdapter;
import com.tools.common.adapter.base.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.util.DeviceUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SoftKeyboardUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import support.Na517SkinManager;
import support.widget.custom.RadioButtonWithBottomLine;

/**
 * 登录页面
 */

public class LoginDlgAct extends BaseActivity implements View.OnClickListener, LoginListener,
		RadioGroup.OnCheckedChangeListener, SmsLoginDao, ILoginSendSMS, IUnionLoginList {
	/**
	 * Account field; the space-stripping filter and a 30-character limit are set in initView.
	 */
	private LoginEditLayout mPhoneNumEdit;
	private RadioGroup mRadioGroup;
	private LoginEditLayout mPasswordEdit;
	private LoginEditLayout mCodeEdit;
	private TextView mTvGetCode;
	private TextView mOutLandLogin;
	private TextView mTvCountryCode;
	private RecyclerView mRecycleViewUnionLogin;
	/**
	 * Stays null when initAdapter is skipped for "htkg" packages.
	 */
	private BaseQuickAdapter mRecyclerViewAdapterUnionLogin;
	/**
	 * Kept as a field because onActivityResult forwards request code 11101 to this instance.
	 */
	private QqLogin mQQLogin;
	private String mUserPwd;
	private SPUtils mSPUtils;
	private TextView mTvAgreement;
	/**
	 * Filled only by the getLoginInfo response, together with thirdPassWord; userLoginThridParam
	 * sends both in place of the typed fields.
	 */
	private String thirdPlatformUserName;
	private String thirdPassWord;
	/**
	 * 是否可以看到密码
	 */
	private boolean mIsCouldSeePwd = false;
	/**
	 * Only ever switched from true to false, by getLoginStyle; once false, the password-only mode
	 * shows supportLoginTips for the rest of this activity's life.
	 */
	private boolean isSupportLoginWithPassWordStyle = true;
	/**
	 * Replaced by the third "|" segment of a matching LOGIN_STYLE_SWITCH entry.
	 */
	private String supportLoginTips = "由于贵司管理要求，您不能使用账号密码登录方式，请使用其他登录方式。";

	/**
	 * 是否同意协议
	 */
	private boolean agreementPrivacy = false;
	/**
	 * Mode list read from SPUtils key "login_guide"; initLoginType looks for substrings in it, so
	 * the order of its checks matters.
	 */
	private String loginGuide = "";
	/**
	 * 0 means account and password, 1 means SMS code only, 2 means password plus SMS code;
	 * onCheckedChanged keeps it in line with the checked radio button.
	 */
	private int mLoginType = 0;
	/**
	 * Read by the list's LinearLayoutManager; hand scrolling stays off until the "more" icon is
	 * tapped.
	 */
	private boolean canScroll = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.na517.lanvedor.R.layout.act_login_dlg);
		setTitleBarVisible(View.GONE);
		// The warning is only a toast; the screen still builds and the requests below still run.
		if (NetworkRequest.isNetworkConnected() == false) {
			ToastUtils.showMessage(getString(com.na517.R.string.no_net_tip));
		}

		// initView must run first: initLoginType uses the radio button fields and mSPUtils that it
		// assigns.
		initView();
		initLoginType();
		if (!Na517SkinManager.sIsInit) {
			Na517SkinManager.updateSkinInfo(this);
		}
		// Applies the initial hidden-password look and makes ll_password visible before any mode
		// is chosen.
		setPwdStatus();
		// Any extras start the auto login; with a null companyNo or idNo the request is still
		// sent, carrying those nulls.
		if (getIntent().getExtras() != null) {
			String companyNo = getIntent().getExtras().getString("companyNo");
			String idNo = getIntent().getExtras().getString("idNo");
			// 网页自动登录 原理，先查询账号密码，在登录
			getLoginInfo(companyNo,idNo);
		}
		mPasswordEdit.setOnRightViewClickLisener(new LoginEditLayout.OnRightViewClickLisener() {
			@Override
			public void onRightViewClick() {
				// Each tap on the field's right icon flips between masked and plain text, and
				// setPwdStatus swaps the icon to match.
				mIsCouldSeePwd = !mIsCouldSeePwd;
				setPwdStatus();
			}
		});

		privacyAgreementUtils = new PrivacyAgreementUtils();
		privacyAgreementUtils.setPrivacyAgreementResult(
				new PrivacyAgreementUtils.PrivacyAgreementResult() {
			@Override
			public void setAgreeState(boolean isAgree) {
				// Declining the privacy agreement closes the login screen at once; accepting
				// leaves it open.
				if (!isAgree) {
					finish();
				}
			}
		});
		privacyAgreementUtils.checkPrivacyAgreement(this);
	}

	private boolean isFirstLogin;
	/**
	 * Picks the start mode from "login_guide". Example: with "accountLogin,doubleReasonLoginOnce"
	 * and isFirstLogin true, the radio_button2 tab is hidden and mode 2 is chosen; once
	 * onLoginSuccess has cleared isFirstLogin, the same string gives mode 0 and shows
	 * radio_button1. An empty string always gives mode 0 with the combined tab hidden.
	 */
	private void initLoginType() {
		loginGuide = mSPUtils.getValue("login_guide", "");
		isFirstLogin = mSPUtils.getValue("isFirstLogin", true);
		if (loginGuide.isEmpty()) {
			mLoginType = 0;
			mRadioButton.setVisibility(View.GONE);
		} else {
			if (!loginGuide.contains("doubleReasonLogin")) {
				mRadioButton.setVisibility(View.GONE);
			}
			if (!loginGuide.contains("accountLogin")) {
				mRadioButton1.setVisibility(View.GONE);
			}
			if (!loginGuide.contains("authcodeLogin")) {
				mRadioButton2.setVisibility(View.GONE);
			}
			// Tested before "doubleReasonLogin" because "doubleReasonLoginOnce" contains that
			// substring and would otherwise always take the plain combined branch.
			if (loginGuide.contains("doubleReasonLoginOnce")) {
				if (isFirstLogin) {
					mLoginType = 2;
					mRadioButton.setVisibility(View.VISIBLE);
				} else {
					mLoginType = 0;
					mRadioButton.setVisibility(View.GONE);
					mRadioButton1.setVisibility(View.VISIBLE);
				}
			} else if (loginGuide.contains("doubleReasonLogin")) {
				mLoginType = 2;
			} else if (loginGuide.contains("accountLogin")) {
				mLoginType = 0;
			} else if (loginGuide.contains("authcodeLogin")) {
				mLoginType = 1;
			}
		}
		// The delay defers selection until after layout. check() alone fires the listener only
		// when the id changes, so onCheckedChanged is also called directly to apply the mode's
		// views even if that button was already checked; repeating it gives the same state.
		mRadioGroup.postDelayed(new Runnable() {
			@Override
			public void run() {
				switch (mLoginType) {
					case 0:
						mRadioGroup.check(com.na517.lanvedor.R.id.radio_button1);
						onCheckedChanged(mRadioGroup, com.na517.lanvedor.R.id.radio_button1);
						break;
					case 1:
						mRadioGroup.check(com.na517.lanvedor.R.id.radio_button2);
						onCheckedChanged(mRadioGroup, com.na517.lanvedor.R.id.radio_button2);
						break;
					default:
						mRadioGroup.check(com.na517.lanvedor.R.id.radio_button);
						onCheckedChanged(mRadioGroup, com.na517.lanvedor.R.id.radio_button);
						break;
				}
			}
		}, 200);
	}

	/**
	 * Asks the gateway for the LOGIN_STYLE_SWITCH parameter. Each paramList entry is split on "|";
	 * an entry shaped "package|0|tip" whose first part equals this app's package name disables
	 * password-only login and supplies the tip. Called from every onResume.
	 */
	private void getLoginStyle() {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("id", "LOGIN_STYLE_SWITCH");
		jsonObject.put("type", "1");
		NetWorkUtils
				.startByGatewayNew(
						BaseApplication.getInstance(),
						"https://gateway.example",
						"CLBUSSINFOADMINSERVICE",
						null,
						"api/integrationController/getUnifiedParamForCloud",
						jsonObject,
						UserRequestUtil.getUserRequest(),
						new ResponseCallback() {
							@Override
							public void onLoading() {
							}

							@Override
							public void onSuccess(String mResponse) {
								try {
									dismissLoadingDialog();
									if (mResponse == null) return;
									JSONObject result = JSON.parseObject(mResponse);
									JSONArray paramList = result.getJSONArray("paramList");
									int size = paramList.size();
									for (int i = 0; i < size; i++) {
										if (paramList.get(i) == null) continue;
										String paramId = (String) paramList.get(i);
										// The pipe is escaped because split takes a regular
										// expression, where a bare "|" would match the empty
										// string.
										String[] splitValue = paramId.split("\\|");
										// Needs at least three parts; with fewer, the entry is
										// skipped even when the package name matches.
										if (splitValue.length >= 3
												&& splitValue[1].equalsIgnoreCase("0")
												&& splitValue[0]
												.equalsIgnoreCase(PackageUtils.getPackageName(LoginDlgAct.this))) {
											isSupportLoginWithPassWordStyle = false;
											if (splitValue[2] != null) {
												supportLoginTips = splitValue[2];
											}
											// Stops at the first matching entry, so its tip is the
											// one shown.
											break;
										}
									}
								} catch (Exception ignored) {

								}
							}

							@Override
							public void onError(ErrorInfo error) {
								dismissLoadingDialog();
								ToastUtils.showMessage(error.getMessage());
							}
						});
	}

	private RadioButtonWithBottomLine mRadioButton;
	private RadioButtonWithBottomLine mRadioButton1;
	private RadioButtonWithBottomLine mRadioButton2;

	/**
	 * Looks up the stored account for a company number and employee id, keeps the returned
	 * userName and password in the third-party fields, then starts a NormalLogin built with the
	 * true flag.
	 */
	private void getLoginInfo(String companyNo,  String empId) {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("companyNO", companyNo);
		jsonObject.put("empID", empId);
		NetWorkUtils.startByGatewayNew(mContext,
				"https://gateway.example",
				"CLBUSSINFOADMINSERVICE",
				null,
				UrlUserPath.QUERY_USER_WITH_OUT_STAFFID,
				jsonObject,
				UserRequestUtil.getUserRequest(),
				new ResponseCallback() {
					@Override
					public void onLoading() {
						// The dialog is closed on error here; on success it stays up while
						// NormalLogin runs.
						showLoadingDialog();
					}

					@Override
					public void onSuccess(String mResponse) {
						NormalLogin mNormalLogin;
						mNormalLogin = new NormalLogin(LoginDlgAct.this, true);
						JSONObject jsonObject = JSON.parseObject(mResponse);
						thirdPlatformUserName = jsonObject.getString("userName");
						thirdPassWord = jsonObject.getString("password");
						mNormalLogin.login(mContext);
					}

					@Override
					public void onError(ErrorInfo error) {
						ToastUtils.showMessage(error.getMessage());
						dismissLoadingDialog();
					}
				}, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Parsed on every resume as well as in onNewIntent, so an intent that comes back to this
		// screen either way is handled.
		LarkSSO.inst().parseIntent(this, getIntent());
		getLoginStyle();
		String packageName = PackageUtils.getPackageName(mContext);
		// "htkg" packages never show the out-of-land login entry; the same test is repeated after
		// each mode switch because the switch changes its visibility.
		if(packageName.contains("htkg")){
			mOutLandLogin.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LarkSSO.inst().parseIntent(this, intent);
	}

	private LinearLayout mLlCodeInput;
	private LinearLayout ll_password;
	private RadioButtonWithBottomLine mVerificationCodeLoginRb;

	private void initView() {
		// Marks in shared preferences that the login page has been entered before any other setup.
		mSPUtils = new SPUtils(mContext);
		mSPUtils.setValue(Constants.ENTER_LOGIN_PAGE, "yes");
		mRadioGroup = (RadioGroup) $(com.na517.lanvedor.R.id.radio_group);
		mPhoneNumEdit = (LoginEditLayout) $(com.na517.lanvedor.R.id.cv_single_mobile);
		mPasswordEdit = (LoginEditLayout) $(com.na517.lanvedor.R.id.cv_single_password);
		mLlCodeInput = (LinearLayout) $(com.na517.lanvedor.R.id.ll_code_login);
		mCodeEdit = (LoginEditLayout) $(com.na517.lanvedor.R.id.cv_single_code);
		mTvGetCode = (TextView) $(com.na517.lanvedor.R.id.tv_get_code);
		mRecycleViewUnionLogin = (RecyclerView) $(com.na517.lanvedor.R.id.recycler_view_union_login);
		mVerificationCodeLoginRb = (RadioButtonWithBottomLine) $(com.na517.lanvedor.R.id.radio_button2);
		mOutLandLogin = (TextView) $(com.na517.lanvedor.R.id.tv_outland_login);
		mTvCountryCode = (TextView) $(com.na517.car.R.id.tv_country_code);
		mTvAgreement = (TextView) $(com.na517.lanvedor.R.id.tv_agreement_des);
		mTvAgreement.setOnClickListener(this);
		$(com.na517.lanvedor.R.id.tv_agreement).setOnClickListener(this);
		Na517ImageView naImageView = (Na517ImageView) $(com.na517.lanvedor.R.id.iv_login_logo);
		ll_password = (LinearLayout) $(com.na517.lanvedor.R.id.ll_password);
		mRadioButton = (RadioButtonWithBottomLine) $(com.na517.lanvedor.R.id.radio_button);
		mRadioButton1 = (RadioButtonWithBottomLine) $(com.na517.lanvedor.R.id.radio_button1);
		mRadioButton2 = (RadioButtonWithBottomLine) $(com.na517.lanvedor.R.id.radio_button2);
		mPhoneNumEdit.setEditTextHint(getResources().getString(com.na517.R.string.enterphone));
		mPasswordEdit.setEditTextHint(getResources().getString(com.na517.R.string.enterpassword));
		mCodeEdit.setEditTextHint(getResources().getString(R.string.entercode));
		Na517ImageLoader.loadNoDefaultImage(naImageView, "https://cdn.example/app/img/custom/qnr/login_header.png");

		String packageName = PackageUtils.getPackageName(BaseApplication.getInstance());
		if (!packageName.contains("htkg")) {
			initAdapter();
		}


		$(com.na517.lanvedor.R.id.tv_find_password).setOnClickListener(this);
		$(com.na517.lanvedor.R.id.tv_register).setOnClickListener(this);
		mOutLandLogin.setOnClickListener(this);
		mTvCountryCode.setOnClickListener(this);

		$(com.na517.R.id.btn_login_12306).setOnClickListener(this);
		mTvGetCode.setOnClickListener(this);
		mRadioGroup.setOnCheckedChangeListener(this);
		// The visible-password variation keeps the text readable while asking the keyboard for no
		// suggestions or autocorrect.
		mCodeEdit.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		mPhoneNumEdit.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		// Spaces are dropped from typed or pasted text, so userName never holds inner spaces; a
		// 30-character limit applies.
		mPhoneNumEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(30), new InputFilter() {
			@Override
			public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
				return charSequence.toString().replaceAll(" ", "");
			}
		}});
		// Same space stripping for the password, with a 20-character limit.
		mPasswordEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), new InputFilter() {
			@Override
			public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
				return charSequence.toString().replaceAll(" ", "");
			}
		}});

		// Prefills from the account saved by onLoginSuccess; the third-party name is used only
		// when it has already been filled by the time this runs.
		mPhone = Na517Application.getInstance().getAccountInfo().getPassport();
		mUserPwd = Na517Application.getInstance().getAccountInfo().getPassWord();
		if (!StringUtils.isEmpty(thirdPlatformUserName)) {
			mPhoneNumEdit.getEditText().setText(thirdPlatformUserName);
			mPasswordEdit.getEditText().setText(thirdPassWord);
		} else {
			mPhoneNumEdit.getEditText().setText(mPhone);
			mPasswordEdit.getEditText().setText(mUserPwd);
		}
	}

	/**
	 * Builds the row of third-party login icons from the ids that PackageUtils reports as
	 * installed. With five or more ids the row is fixed at 280dp wide. With more than five,
	 * position 4 shows a "more" image until tapped. Example: 7 ids give four icons plus "more";
	 * the tap shows the fifth icon, turns on canScroll and scrolls to position 6.
	 */
	private void initAdapter() {
		final List<Integer> installApksByLogin = PackageUtils.getInstallApksByLogin(mContext);
		// The width is only pinned from five items up; smaller lists keep the layout's own width.
		if (installApksByLogin.size() >= 5) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecycleViewUnionLogin.getLayoutParams();
			layoutParams.width = DisplayUtil.dp2px(280);
			mRecycleViewUnionLogin.setLayoutParams(layoutParams);
		}
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
			@Override
			public boolean canScrollHorizontally() {
				//是否允许横向滚动
				return canScroll;
			}
		};
		mRecycleViewUnionLogin.setLayoutManager(layoutManager);
		mRecycleViewUnionLogin.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dp2px(20)));
		mRecyclerViewAdapterUnionLogin = new BaseQuickAdapter<Integer, BaseViewHolder>(com.na517.lanvedor.R.layout.item_union_login, installApksByLogin) {
			@Override
			protected void convert(final BaseViewHolder helper, final Integer item) {
				final ImageView ivUnionLogo = helper.getView(com.na517.lanvedor.R.id.iv_union_logon);
				final ImageView img_more = helper.getView(com.na517.lanvedor.R.id.iv_loading_logon);
				// The check is repeated on each bind, so any other position, and every position
				// when there are five or fewer ids, hides the "more" image.
				if (helper.getLayoutPosition() == 4 && installApksByLogin.size() > 5) {
					img_more.setVisibility(View.VISIBLE);
					ivUnionLogo.setVisibility(View.GONE);
					img_more.setImageResource(com.na517.lanvedor.R.drawable.other_login_more);
					img_more.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							img_more.setVisibility(View.GONE);
							ivUnionLogo.setVisibility(View.VISIBLE);
							canScroll = true;
							mRecycleViewUnionLogin.smoothScrollToPosition(installApksByLogin.size() - 1);
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});
				} else {
					img_more.setVisibility(View.GONE);
				}
				// Ids map to drawables one to one; unknown ids leave the icon as inflated but
				// still clickable, and unionLogin ignores them.
				switch (item) {
					case 1:
						ivUnionLogo.setImageResource(com.na517.lanvedor.R.drawable.weixin_larger);
						break;
					case 2:
						ivUnionLogo.setImageResource(com.na517.lanvedor.R.drawable.dingding_larger);
						break;
					case 3:
						ivUnionLogo.setImageResource(com.na517.lanvedor.R.drawable.qq_larger);
						break;
					case 4:
						ivUnionLogo.setImageResource(com.na517.lanvedor.R.drawable.weibo_larger);
						break;
					case 5:
						ivUnionLogo.setImageResource(com.na517.lanvedor.R.drawable.zhifubao_larger);
						break;
					case 6:
						ivUnionLogo.setImageResource(com.na517.lanvedor.R.drawable.huawei_larger);
						break;
					case 7:
						ivUnionLogo.setImageResource(com.na517.lanvedor.R.drawable.feishu_larger);
						break;
					default:
						break;
				}
				ivUnionLogo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Every third-party login is blocked until the agreement checkbox has been
						// ticked.
						if (!agreementPrivacy) {
							ToastUtils.showCenterMessage(getResources().getString(com.na517.R.string.pleasereadandagreed));
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
							return;
						}
						unionLogin(item);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}
		};
		mRecycleViewUnionLogin.setAdapter(mRecyclerViewAdapterUnionLogin);
	}

	/**
	 * Replaces the icon list with the server's loginList. When checkQQApkExist reports false, the
	 * first entry equal to 1 is removed.
	 */
	private void setUnionLoginView(String data) {
		UnionLoginListResponse unionLoginListResponse = JSON.parseObject(data, UnionLoginListResponse.class);
		for (Integer seed : unionLoginListResponse.loginList) {
			if (!PackageUtils.checkQQApkExist(mContext)) {
				if (seed == 1) {
					// seed is an Integer, so List.remove(Object) removes that value, not an index;
					// the break leaves the loop before the iterator sees the changed list.
					unionLoginListResponse.loginList.remove(seed);
					break;
				}
			}

		}
		if (unionLoginListResponse.loginList != null) {
			unionLoginListResponse.loginList.isEmpty();
		}
		mRecyclerViewAdapterUnionLogin.replaceData(unionLoginListResponse.loginList);
	}

	private WeiboLogin weiboLogin;

	/**
	 * Records in preferences that a third-party login started, then launches the login class for
	 * the icon id: 1 WeixinLogin, 2 DdingLogin, 3 QqLogin, 4 WeiboLogin, 5 AliLogin, 7
	 * FeiShuLogin. Id 6 only logs an analytics event.
	 */
	private void unionLogin(int loginWay) {
		mSPUtils.setValue(Constants.THIRD_LOGIN_TYPE, "1");
		switch (loginWay) {
			case 5:
				AliLogin aliLogin = new AliLogin(mContext);
				aliLogin.login();
				break;
			case 1:
				MobclickAgent.onEvent(mContext, "DL_WXDL");
				WeixinLogin weixinLogin = new WeixinLogin(mContext);
				weixinLogin.login();
				break;
			case 3:
				MobclickAgent.onEvent(mContext, "DL_QQDL");
				mQQLogin = new QqLogin(mContext);
				mQQLogin.login();

				break;
			case 4:
				MobclickAgent.onEvent(mContext, "DL_WBDL");
				// Kept in a field so onActivityResult can hand it request codes other than 1 and
				// 1002.
				weiboLogin = new WeiboLogin(mContext);
				weiboLogin.login();
				break;
			case 7:
				FeiShuLogin feiShuLogin = new FeiShuLogin(mContext);
				feiShuLogin.login();
				break;
			case 6:
				MobclickAgent.onEvent(mContext, "DL_HWDL");
				break;
			case 2:
				MobclickAgent.onEvent(mContext, "DL_DDDL");
				DdingLogin dingLogin = new DdingLogin(this);
				dingLogin.login();
				break;
		}
	}

	/**
	 * Adds the same right gap after every item, including the last; the list uses 20dp.
	 */
	class SpaceItemDecoration extends RecyclerView.ItemDecoration {
		int mSpace;

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			super.getItemOffsets(outRect, view, parent, state);
			outRect.right = mSpace;
		}

		public SpaceItemDecoration(int space) {
			mSpace = space;
		}
	}

	/**
	 * Must run whenever ll_password has to be shown again, because SMS-code mode hides it and only
	 * this method restores it.
	 */
	private void setPwdStatus() {
		if (mIsCouldSeePwd) {
			mPasswordEdit.setPasswordCouldSeeStyle();
		} else {
			mPasswordEdit.setPasswordStyle();
		}
		ll_password.setVisibility(View.VISIBLE);
		mPasswordEdit.setRightImg(mIsCouldSeePwd ? com.na517.R.drawable.svg_icon_see_pwd :
				com.na517.R.drawable.svg_icon_not_see_pwd);
	}

	@Override
	public void onClick(View v) {
		new Bundle();
		switch (v.getId()) {
			// The agreement text acts as a checkbox: each tap flips agreementPrivacy and swaps the
			// left drawable to match.
			case com.na517.lanvedor.R.id.tv_agreement_des:
				if (agreementPrivacy) {
					agreementPrivacy = false;
					mTvAgreement.setCompoundDrawablesWithIntrinsicBounds(com.na517.car.R.drawable.check_box_false, 0, 0, 0);
				} else {
					agreementPrivacy = true;
					mTvAgreement.setCompoundDrawablesWithIntrinsicBounds(com.na517.car.R.drawable.check_box_true, 0, 0, 0);
				}
				break;
			case com.na517.R.id.btn_login_12306:
				SoftKeyboardUtil.hideSoftInput(mContext, mPasswordEdit);
				if (!agreementPrivacy) {
					ToastUtils.showCenterMessage(getResources().getString(com.na517.R.string.pleasereadandagreed));
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				MobclickAgent.onEvent(mContext, "DLY_DL");
				final NormalLogin mNormalLogin;
				mNormalLogin = new NormalLogin(this);
				// The combined mode is handled before the radio check, so it needs a phone, a
				// password and a non-empty code. The SM2 public key is fetched first, since
				// userLoginParam encrypts the password with it.
				if (mLoginType == 2) {
					if (confirmData()) {
						mCode = mCodeEdit.getEditText().getText().toString().trim();
						if (StringUtils.isEmpty(mCode)) {
							ToastUtils.showMessage(getResources().getString(R.string.entercode));
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
							return;
						}
						showLoadingDialog();
						SM2Util.getPublicKey(mContext, new SM2Util.Callback() {
							@Override
							public void onSuccess() {
								mNormalLogin.login(mContext);
							}
						});
					}
					break;
				}
				// In password mode the server switch from getLoginStyle can refuse this mode
				// before any input is checked.
				if (mRadioGroup.getCheckedRadioButtonId() == com.na517.lanvedor.R.id.radio_button1) {
					if (!isSupportLoginWithPassWordStyle) {
						ToastUtils.showMessage(supportLoginTips);
						break;
					}
					if (confirmData()) {
						showLoadingDialog();
						SM2Util.getPublicKey(mContext, new SM2Util.Callback() {
							@Override
							public void onSuccess() {
								mNormalLogin.login(mContext);
							}
						});
					}
				} else {
					// Code-only mode skips the key fetch because no password is encrypted;
					// confirmData accepts an empty password when mLoginType is 1.
					if (confirmData()) {
						mCode = mCodeEdit.getEditText().getText().toString().trim();
						if (StringUtils.isEmpty(mCode)) {
							ToastUtils.showMessage(getResources().getString(R.string.entercode));
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
							return;
						}
						showLoadingDialog();
						mNormalLogin.login(mContext);
					}
				}
				break;
			case com.na517.lanvedor.R.id.tv_find_password:
				MobclickAgent.onEvent(mContext, "DLY_ZHMM");
				IntentUtils.startActivity(mContext, ReFindPwdActivity.class);
				break;
			case com.na517.lanvedor.R.id.tv_register:
				// 手机注册：注册页按 type 1 走注册接口
				Bundle regBundle = new Bundle();
				regBundle.putInt("type", 1);
				IntentUtils.startActivity(mContext, RegPhoneConfirmAct.class, regBundle);
				break;
			case com.na517.lanvedor.R.id.tv_outland_login:
				IntentUtils.startActivity(mContext, OutLandLoginDlgAct.class);
				break;
			case com.na517.lanvedor.R.id.tv_get_code:
				// confirmData stores the phone in mPhone, which sendSMSparam reads, so it has to
				// run before the SMS is sent. The button is disabled and the countdown started
				// before the request; onSmsCodeError undoes both.
				if (confirmData()) {
					if (!StringUtils.checkFigure(mPhoneNumEdit.getEditTextString())) {
						mPhoneNumEdit.setEditTextHint("");
						ToastUtils.showMessage(getResources().getString(com.na517.R.string.enterphone));
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					timer.start();
					setCodeLoginEnable(false);
					LoginSendSMSPresent loginSendSMSPresent = new LoginSendSMSPresent(this);
					loginSendSMSPresent.sendSMSBusiness(this);
				}
				break;
			case com.na517.car.R.id.tv_country_code:
				IntentUtils.startActivityForResult(mContext,SelectCountryCodeActivity.class,null,1);
				break;
			case com.na517.lanvedor.R.id.tv_agreement:
				checkAgreement(v);
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}


	/**
	 * Copies the current field values into mPhone and mUserPwd, then requires a phone, and a
	 * password in every mode except 1. Shows a toast for the first missing value and returns
	 * false.
	 */
	private boolean confirmData() {
		mPhone = mPhoneNumEdit.getEditTextString();
		mUserPwd = mPasswordEdit.getEditTextString();
		if (StringUtils.isEmpty(mPhone)) {
			ToastUtils.showMessage(getResources().getString(com.na517.R.string.enterphone));
			return false;
		}
		if (StringUtils.isEmpty(mUserPwd) && mLoginType != 1) {
			ToastUtils.showMessage(getResources().getString(com.na517.R.string.enterpassword));
			return false;
		}
		return true;
	}

	@Override
	public void onBindPhone(LoginResultTo result) {
		dismissLoadingDialog();
		Bundle bundle = new Bundle();
		bundle.putSerializable("userInfo", result);
		bundle.putInt("bindSoure", 1);
		bundle.putString("bindAccountName", mPhoneNumEdit.getEditTextString());
		bundle.putString("bindAccountPwd", mPasswordEdit.getEditTextString());
		IntentUtils.startActivity(mContext, BindPhoneActivity.class, bundle);
	}

	@Override
	public void onLoginSuccess(LoginResultTo result) {
		// Clearing the flag ends the first-login combined mode that "doubleReasonLoginOnce" forces
		// in initLoginType.
		if (isFirstLogin) {
			mSPUtils.setValue("isFirstLogin", false);
		}
		dismissLoadingDialog();
		String phone = mPhoneNumEdit.getEditTextString();
		String userPwd = mPasswordEdit.getEditTextString();
		// The typed account and password are stored on the shared AccountInfo, which initView
		// reads to prefill the next visit.
		AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
		accountInfo.setPassport(phone);
		accountInfo.setPassWord(userPwd);
		if (result != null && result.userInfoTo != null) {
			accountInfo.setTelePhone(result.userInfoTo.telephone);
		}
		LoginSuccessHander.manageIntent(result, this);
		new com.na517.publiccomponent.common.utils.SPUtils(BaseApplication.getContext()).remove("tmc_result");
		// Reports whether apps with list ids 7, 1 and 2 are installed; any failure here is
		// swallowed so the login already handled above is not affected.
		try {
			List<Integer> installApksByLogin = PackageUtils.getInstallApksByLogin(mContext);
			boolean feishuIsInstall = installApksByLogin.contains(7);
			boolean qiyeWexinIsInstall = installApksByLogin.contains(1);
			boolean dingdingIsInstall = installApksByLogin.contains(2);
			org.json.JSONObject properties = new org.json.JSONObject();
			properties.put("phone", accountInfo.getTelePhone());
			properties.put("FeishuHasInstall", feishuIsInstall);
			properties.put("EntWechatHasInstall", qiyeWexinIsInstall);
			properties.put("DingtalkHasInstall", dingdingIsInstall);
			SensorsDataAPI.sharedInstance().track("AppApplicationInstall", properties);
		} catch (Exception ignored) {

		}
	}

	@Override
	public UserLoginTo userLoginParam() {
		UserLoginTo mUserLoginTo = new UserLoginTo();
		if (mLoginType == 1) {
			mUserLoginTo.authCode = mCodeEdit.getEditText().getText().toString().trim();
		} else if (mLoginType == 0){
			mUserLoginTo.password = SM2Util.sm2Encrypt(mPasswordEdit.getEditTextString());
		} else {
			mUserLoginTo.authCode = mCodeEdit.getEditText().getText().toString().trim();
			mUserLoginTo.password = SM2Util.sm2Encrypt(mPasswordEdit.getEditTextString());
		}
		if (countryInfo != null && !TextUtils.isEmpty(mTvCountryCode.getText()) && mTvCountryCode.getText().toString().equals("+" + countryInfo.getCode())) {
			mUserLoginTo.phoneStateCode = "" + countryInfo.getCode();
			mUserLoginTo.phoneCountry = countryInfo.getCountry();
		}
		mUserLoginTo.userName = mPhoneNumEdit.getEditTextString().trim().replaceAll(" ", "");
		mUserLoginTo.loginType = 0;
		mUserLoginTo.loginTypeName = "0";
		mUserLoginTo.ip = "";
		mUserLoginTo.machineCode = "";

		mUserLoginTo.bundleIdentifier = PackageUtils.getPackageName(mContext);
		mUserLoginTo.version = "" + PackageUtils.getVersionCode(mContext);
		// Sends the key used for encryption along with the request; the button paths fetch it
		// through SM2Util.getPublicKey before password logins.
		mUserLoginTo.publicKey = SM2Util.KEY;

		mUserLoginTo.phoneInfoVo = new PhoneInfo();
		mUserLoginTo.phoneInfoVo.deviceIdentifier = Na517Application.getInstance().getPushId();
		mUserLoginTo.phoneInfoVo.phoneManufacturer = Na517Application.getInstance().getMobileType();
		mUserLoginTo.phoneInfoVo.ipAddress = DeviceUtil.getNetIPAdress(mContext);
		mUserLoginTo.phoneInfoVo.appVersion = "" + PackageUtils.getVersionCode(mContext);
		mUserLoginTo.phoneInfoVo.deviceModel = Build.MODEL;

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mUserLoginTo.phoneInfoVo.systemVersion = Build.VERSION.RELEASE;
		mUserLoginTo.phoneInfoVo.deviceResolution = dm.widthPixels + "*" + dm.heightPixels;
		return mUserLoginTo;
	}

	@Override
	public UserLoginTo userLoginThridParam() {
		UserLoginTo mUserLoginTo = new UserLoginTo();
		if (!StringUtils.isEmpty(thirdPlatformUserName)) {
			mUserLoginTo.userName = thirdPlatformUserName.trim().replaceAll(" ", "");
		}
		mUserLoginTo.password = thirdPassWord;
		mUserLoginTo.loginType = 0;
		mUserLoginTo.loginTypeName = "0";
		mUserLoginTo.ip = "";
		mUserLoginTo.machineCode = "";

		mUserLoginTo.phoneInfoVo = new PhoneInfo();
		mUserLoginTo.phoneInfoVo.deviceIdentifier = Na517Application.getInstance().getPushId();
		mUserLoginTo.phoneInfoVo.phoneManufacturer = Na517Application.getInstance().getMobileType();
		mUserLoginTo.phoneInfoVo.ipAddress = DeviceUtil.getNetIPAdress(mContext);
		mUserLoginTo.phoneInfoVo.appVersion = "" + PackageUtils.getVersionCode(mContext);
		mUserLoginTo.phoneInfoVo.deviceModel = Build.MODEL;

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mUserLoginTo.phoneInfoVo.systemVersion = Build.VERSION.RELEASE;
		mUserLoginTo.phoneInfoVo.deviceResolution = dm.widthPixels + "*" + dm.heightPixels;
		return mUserLoginTo;
	}

	@Override
	public void onErrorMsg(ErrorInfo error) {
		dismissLoadingDialog();
		ToastUtils.showMessage(error.getMessage());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels any login request still tagged USERLOGIN, so no callback arrives after the
		// screen is gone; onBackPressed does the same.
		NetWorkUtils.cancelRequestByTag(UrlLoginPath.USERLOGIN);
	}

	private PrivacyAgreementUtils privacyAgreementUtils;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		NetWorkUtils.cancelRequestByTag(UrlLoginPath.USERLOGIN);
	}

	private String mPhone;
	private String mCode;

	/**
	 * One-minute resend countdown ticking once per second. The text uses whole seconds: 59,400 ms
	 * left shows 59 followed by the resend string. onFinish re-enables the button.
	 */
	private CountDownTimer timer = new CountDownTimer(60000, 1000) {
		public void onTick(long millisUntilFinished) {
			mTvGetCode.setText(millisUntilFinished / 1000 + getResources().getString(R.string.resend));
		}

		public void onFinish() {
			setCodeLoginEnable(true);
		}
	};

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == com.na517.lanvedor.R.id.radio_button) {
			mLoginType = 2;
			mPhoneNumEdit.setEditTextHint(getResources().getString(com.na517.R.string.enterphoneoraccount));
			mPasswordEdit.setEditTextHint(getResources().getString(com.na517.R.string.enterpassword));
			mTvGetCode.setVisibility(View.VISIBLE);
			mOutLandLogin.setVisibility(View.INVISIBLE);
			mTvCountryCode.setVisibility(View.VISIBLE);
			setPwdStatus();
			mLlCodeInput.setVisibility(View.VISIBLE);
			countryInfo = null;
			String packageName = PackageUtils.getPackageName(mContext);
			if(packageName.contains("htkg")){
				mOutLandLogin.setVisibility(View.GONE);
			}
			// The theme-coloured bar marks the active tab: modes 2 and 0 both light the
			// normal-login bar, and mode 1 lights the code bar.
			findViewById(com.na517.lanvedor.R.id.view_normal_login).setBackgroundColor(Na517SkinManager.getColorArgb(getResources().getColor(com.na517.lanvedor.R.color.main_theme_color), com.na517.lanvedor.R.color.main_theme_color));
			findViewById(com.na517.lanvedor.R.id.view_code_login).setBackgroundColor(getResources().getColor(com.na517.R.color.color_A9ABAB));
			packageName = PackageUtils.getPackageName(mContext);
			if(packageName.contains("htkg")){
				mOutLandLogin.setVisibility(View.GONE);
			}
		} else if (checkedId == com.na517.lanvedor.R.id.radio_button1) {
			mLoginType = 0;
			mPhoneNumEdit.setEditTextHint(getResources().getString(com.na517.R.string.enterphoneoraccount));
			mPasswordEdit.setEditTextHint(getResources().getString(com.na517.R.string.enterpassword));
			mPasswordEdit.setRightImg(mIsCouldSeePwd ? com.na517.R.drawable.svg_icon_see_pwd :
					com.na517.R.drawable.svg_icon_not_see_pwd);
			mTvGetCode.setVisibility(View.GONE);
			mOutLandLogin.setVisibility(View.VISIBLE);
			mTvCountryCode.setVisibility(View.GONE);
			mLlCodeInput.setVisibility(View.GONE);
			setPwdStatus();
			countryInfo = null;
			String packageName = PackageUtils.getPackageName(mContext);
			if(packageName.contains("htkg")){
				mOutLandLogin.setVisibility(View.GONE);
			}
			findViewById(com.na517.lanvedor.R.id.view_normal_login).setBackgroundColor(Na517SkinManager.getColorArgb(getResources().getColor(com.na517.lanvedor.R.color.main_theme_color), com.na517.lanvedor.R.color.main_theme_color));
			findViewById(com.na517.lanvedor.R.id.view_code_login).setBackgroundColor(getResources().getColor(com.na517.R.color.color_A9ABAB));


		} else {
			mLoginType = 1;
			mPhoneNumEdit.setEditTextHint(getResources().getString(com.na517.R.string.enterphone));
			// Only this branch hides the password row; the other two restore it through
			// setPwdStatus.
			ll_password.setVisibility(View.GONE);
			mOutLandLogin.setVisibility(View.INVISIBLE);
			mTvCountryCode.setVisibility(View.VISIBLE);
			mLlCodeInput.setVisibility(View.VISIBLE);
			mTvGetCode.setVisibility(View.VISIBLE);
			findViewById(com.na517.lanvedor.R.id.view_normal_login).setBackgroundColor(getResources().getColor(com.na517.R.color.color_A9ABAB));
			findViewById(com.na517.lanvedor.R.id.view_code_login).setBackgroundColor(Na517SkinManager.getColorArgb(getResources().getColor(com.na517.lanvedor.R.color.main_theme_color), com.na517.lanvedor.R.color.main_theme_color));
		}
		SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
	}


	@Override
	public SendSMSTo sendSMSparam() {
		SendSMSTo mSendSMSTo = new SendSMSTo();
		mSendSMSTo.type = 6;
		mSendSMSTo.content = "验证码登录";
		mSendSMSTo.phone = mPhone;
		mSendSMSTo.packageName = PackageUtils.getPackageName(mContext);
		if (countryInfo != null && !TextUtils.isEmpty(mTvCountryCode.getText()) && mTvCountryCode.getText().toString().equals("+" + countryInfo.getCode())) {
			mSendSMSTo.phoneStateCode = "" + countryInfo.getCode();
			mSendSMSTo.phoneCountry = countryInfo.getCountry();
		}
		return mSendSMSTo;
	}

	@Override
	public void notifySmsCodeResult(String result) {
		dismissLoadingDialog();
		ToastUtils.showMessage(getResources().getString(R.string.codeissend));
	}

	@Override
	public void onSmsCodeError(ErrorInfo error) {
		// Stops the countdown and restores the button at once, so the user can ask again without
		// waiting out the minute.
		timer.cancel();
		ToastUtils.showMessage(error.getMessage());
		dismissLoadingDialog();
		setCodeLoginEnable(true);
	}

	/**
	 * Disabling only greys the text; the countdown then writes the seconds over it, and enabling
	 * puts back the "get code" text.
	 */
	private void setCodeLoginEnable(boolean enable) {
		if (enable) {
			mTvGetCode.setEnabled(true);
			mTvGetCode.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, com.na517.lanvedor.R.color.main_theme_color));
			mTvGetCode.setText(getResources().getString(R.string.getcode));
		} else {
			mTvGetCode.setEnabled(false);
			mTvGetCode.setTextColor(getResources().getColor(com.na517.car.R.color.color_949494));
		}
	}

	@Override
	public SmsLoginRequestBean smsLoginParam() {
		SmsLoginRequestBean smsLoginParam = new SmsLoginRequestBean();
		smsLoginParam.phone = mPhone;
		smsLoginParam.authCode = mCode;
		smsLoginParam.type = 2;
		smsLoginParam.loginType = "0";
		smsLoginParam.loginTypeName = "0";
		smsLoginParam.ip = "";
		smsLoginParam.machineCode = "";
		if (countryInfo != null && !TextUtils.isEmpty(mTvCountryCode.getText()) && mTvCountryCode.getText().toString().equals("+" + countryInfo.getCode())) {
			smsLoginParam.phoneStateCode = "" + countryInfo.getCode();
			smsLoginParam.phoneCountry = countryInfo.getCountry();
		}
		return smsLoginParam;
	}

	@Override
	public void notifySmsLoginResult(LoginResultTo result) {
		dismissLoadingDialog();
		// Saves the phone as the passport and writes the AccountInfo back through setAccountInfo
		// before leaving for the home screen.
		Na517Application.getInstance().getAccountInfo().setPassport(mPhone);
		Na517Application.getInstance().setAccountInfo(Na517Application.getInstance().getAccountInfo());
		Bundle bundle = new Bundle();
		bundle.putSerializable("loginResult", result);
		if (Na517Application.getInstance().isH5Home()) {
			ComponentUtil.loadHome(mContext);
		} else {
			IntentUtils.startActivityForClearTask(mContext, TravelMainActivity.class);
		}
		// The countdown is cancelled before finish so its ticks no longer touch this screen's
		// views.
		timer.cancel();
		finish();
	}

	private CountryInfoModel countryInfo;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is offered to LarkSSO first, whatever its request code.
		LarkSSO.inst().parseIntent(this, data);
		// Code 11101 goes only to the QQ login and stops here. Code 1 with RESULT_OK is the
		// country picker. Every other code except 1002, including a cancelled picker, is passed to
		// the Weibo login if one was started.
		if (requestCode == 11101 && mQQLogin != null) {
			mQQLogin.onActivityResult(requestCode, resultCode, data);
			return;
		}
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			countryInfo = (CountryInfoModel) data.getExtras().getSerializable("country_code");
			// The label written here is what the request builders compare against "+" plus the
			// code before they attach country data.
			mTvCountryCode.setText("+" + countryInfo.getCode());
		} else if (requestCode != 1002) {
			if (weiboLogin != null) {
                weiboLogin.onActivityResult(requestCode, resultCode, data);
            }
		}
	}


	@Override
	public void notifyUnionLoginList(String data) {
		setUnionLoginView(data);
		mSPUtils.setValue(Constants.UNION_LOGIN_LIST, data);
	}


	/**
	 * Opens the privacy policy page in the native web view, passing the app name as a query
	 * parameter and the service agreement string as the title.
	 */
	public void checkAgreement(View v){
		Bundle b = new Bundle();
		b.putString("Url","https://cdn.example/app-source/appSecretCLALL.html?"+"appName="+ getResources().getString(org.litepal.R.string.app_name));
		b.putString("title", getString(com.na517.lanvedor.R.string.title_service_agreement));
		IntentUtils.startActivity(this,PrivacyPolicyNativeWebViewActivity.class, b);
	}

}

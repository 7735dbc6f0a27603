package com.lanvedor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.activity.base.BaseWebViewActivity;
import com.lanvedor.business.request.model.CheckAppVersionReq;
import com.lanvedor.business.response.model.CheckAppVersionRes;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.dialog.Na517UpdateVersionDialog;
import com.lanvedor.model.AccountInfo;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.tmc.TmcGetBaseValueUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.SPUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ImageView;
import com.tools.share.config.UrlSharePath;
import com.tools.share.util.RequestUtil;

/**
 * 关于我们
 */
public class AboutMeActivity extends BaseActivity implements View.OnClickListener, ResponseCallback {

	/**
	 * Red hint under the update row; onSuccess shows it when the server asks for a red remind, and
	 * onResume shows it from the stored flag.
	 */
	private TextView mTvUpdateTip;

	/**
	 * Last parsed check result; once it is set, checkUpdate answers from it and makes no further
	 * network calls for the life of this screen.
	 */
	private CheckAppVersionRes mAppVersionRes;

	/**
	 * Starts true and is cleared only in onSuccess on an empty response; while it is true, empty
	 * responses and errors stay silent.
	 */
	private boolean mFirstLoading = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_me);

		setTitle(getString(com.na517.R.string.aboutus));

		((TextView) findViewById(R.id.tv_version)).setText(String.format("v.%s版", "8.2.9.2"));

		findViewById(R.id.layout_update).setOnClickListener(this);
		findViewById(R.id.tv_feedback).setOnClickListener(this);
		findViewById(R.id.tv_ping_jia).setOnClickListener(this);
		findViewById(R.id.tv_introduce_app).setOnClickListener(this);
		findViewById(R.id.tv_introduce_new_function).setOnClickListener(this);

		Na517ImageView mNa517ImageView = ((Na517ImageView) findViewById(R.id.niv_company_logo));
		mTvUpdateTip = (TextView) findViewById(R.id.tv_version_update);

		// 加载公司logo图标
		Na517ImageLoader.loadNoDefaultImage(mNa517ImageView, "https://cdn.travel.example/app/img/custom/partner/about_us_icon.png");

		// The TMC, user and company numbers of the logged-in account drive the service contact
		// lookup, which fills the three contact text views; the listener sends call-center taps to
		// the shared call-center entry.
		AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
		TmcGetBaseValueUtil.setTmcNameAndPhone("", (TextView) findViewById(com.na517.R.id.tv_naservice_phone), "差旅服务", null,
							"",(TextView) findViewById(com.na517.R.id.tv_tmc_service),"更多详情请进入",(TextView) findViewById(com.na517.R.id.tv_tmc_phone),
				"技术服务",null,accountInfo.getmTMCNo(),accountInfo.getmUserNo(),accountInfo.getCompanyID(),
				new TmcGetBaseValueUtil.TMCListener(){
					@Override
					public void targetCallCenter() {
						BuinessUrlConfig.targetCallCenter(BaseApplication.getInstance());
					}
				});

        TextView tv_copyright = (TextView) findViewById(R.id.tv_copyright);
        Time time = new Time();
        time.setToNow();
        // The end year comes from the device clock, so the range always ends in the current year.
        tv_copyright.setText(String.format("Copyright@2016-%d LanveDor One", time.year));
		((TextView)$(R.id.tv_introduce_app)).setText(getString(R.string.app_name)+getString(com.na517.R.string.introduction));
	}

	/**
	 * Debounce keyed on the view's tag -1. On the first tap there is no tag, so the last time is 0
	 * and the tap passes. The stamp is rewritten on every call, allowed or not, so taps 600 ms
	 * apart are refused and steady tapping under one second keeps being refused.
	 */
	private static boolean avoidRepeatClick(View v) {
		long lastClickTime = (v.getTag(-1) == null ? 0 : (Long) v.getTag(-1));
		boolean isAllowClick = (System.currentTimeMillis() - lastClickTime) > 1000;
		v.setTag(-1, System.currentTimeMillis());
		return isAllowClick;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_update:
			// Only the update row is debounced; the other rows open their screens on every tap.
			if(avoidRepeatClick(findViewById(R.id.layout_update))){
				checkUpdate(true);
			};
			break;
		case R.id.tv_feedback:
			BuinessUrlConfig.enterBlog(mContext);
			break;
		case R.id.tv_introduce_app:
			IntentUtils.startActivity(mContext, AppIntroductionActivity.class);
			break;
		case R.id.tv_introduce_new_function:
			Bundle congfig = new Bundle();
			congfig.putBoolean("type", true);
			IntentUtils.startActivity(mContext, GuideActivity.class, congfig);
			break;
		case R.id.tv_ping_jia:
			Bundle b = new Bundle();
			// The app name is appended as the appName query value, and the web view's title comes
			// from the service agreement string.
			b.putString("Url", "https://cdn.travel.example/app-source/appSecretCLALL.html?navType=0&appName=" + getResources().getString(R.string.app_name));
			b.putString("title", getString(R.string.title_service_agreement));
			IntentUtils.startActivity(this,BaseWebViewActivity.class, b);
			break;
		}
		// Click tracking runs after the switch for every tapped view, including ids with no case.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

  /**
   * 检查应用更新
   */
	private void checkUpdate(boolean update) {
		// The request carries environment type 1, the numeric version code, the version name, the
		// app name, the package and the time the update dialog was last shown.
		CheckAppVersionReq req = new CheckAppVersionReq();
		req.appEnvType=  1;
		req.appVersion = "8292";
		req.appVersionName = req.appEnvType==0? "8.2.9.2".substring(0,"8.2.9.2".lastIndexOf(".")):"8.2.9.2";
		req.appName = getString(R.string.app_name);
		req.packageName = getPackageName();
		// Empty string until a dialog has been shown; onSuccess stores the time of each dialog
		// here.
		req.lastPopoutRemindTime = new SPUtils(this).getValue("lastVersionUpdate", "");
		if (mAppVersionRes == null) {// 当前无缓存数据，请求网络判断是否更新
			// This activity is the callback, so the reply arrives in onSuccess or onError.
			NetWorkUtils.startByGatewayNew(mContext, UrlSharePath.SHARE_ROOT_PATH, "CLMIDPLATEXTENDEDSERVICE", null, "api/appVersion/checkUpdate", req,
					RequestUtil.getUserRequest(), this, true);
		} else {// 有上次请求结果缓存
			// With a cached result, a no-update answer gives only a toast, and an update answer
			// reopens the dialog without a new request.
			if (!mAppVersionRes.isUpdate) {
				ToastUtils.showMessage("当前APP已是最新版本!");
				return;
			}
			if (mAppVersionRes.isUpdate) {
				new Na517UpdateVersionDialog(this, mAppVersionRes).show();
			}
		}
	}

	@Override
	public void onSuccess(String response) {
		// An empty body is treated as no update; the toast is held back only while mFirstLoading
		// is still true, and the flag is then cleared.
		if (TextUtils.isEmpty(response)) {
			if (!mFirstLoading) {// 首次加载时不提示
				ToastUtils.showMessage("当前APP已是最新版本!");
			}
			mFirstLoading = false;
			return;
		} else {
			LogUtils.e("VersionUpdate:"+response);
			// fastjson maps the body onto CheckAppVersionRes and replaces any earlier cached
			// result.
			mAppVersionRes = JSON.parseObject(response, CheckAppVersionRes.class);
			// The dialog needs both the update flag and a non-empty download url. When it shows,
			// the current time is saved as lastVersionUpdate and sent with the next check.
			if (mAppVersionRes.isUpdate && !TextUtils.isEmpty(mAppVersionRes.url)) {
				new Na517UpdateVersionDialog(this, mAppVersionRes).show();
				new SPUtils(this).setValue("lastVersionUpdate",
						DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()).toString());
			}
			// 标红更新提示文案
			if (mAppVersionRes.isUpdate && mAppVersionRes.isRedRemind && mTvUpdateTip.getVisibility() != View.VISIBLE) {
				// Set only when the hint is not already visible, for example after onResume has
				// shown it from the stored flag.
				mTvUpdateTip.setText("检测到新版本");
				mTvUpdateTip.setVisibility(View.VISIBLE);
			}
		}

		// Reached only for a non-empty body, because the empty case returned above.
		if (!mAppVersionRes.isUpdate) {
				ToastUtils.showMessage("当前APP已是最新版本!");
			}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The show_update_red_dot flag is read from preferences on each resume, so a flag set
		// while this screen was hidden shows when the user returns to it.
		LogUtils.e("VersionUpdate:"+new SPUtils(this).getValue("show_update_red_dot", false));
		if(new SPUtils(this).getValue("show_update_red_dot", false)){
			mTvUpdateTip.setText("检测到新版本");
			mTvUpdateTip.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLoading() {
	}

	@Override
	public void onError(ErrorInfo errorInfo) {
		// Errors give the same latest-version toast as an empty response, and stay silent while
		// mFirstLoading is true.
		if (!mFirstLoading) {// 首次加载时不提示
			mFirstLoading = false;
			ToastUtils.showMessage("当前APP已是最新版本!");
		}
	}

}

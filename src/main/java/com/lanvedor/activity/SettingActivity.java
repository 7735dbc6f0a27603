/*
 * Settings screen that links to about, security center and union login pages, clears cached
 * download folders, logs the user out, and switches the app language. Views and listeners are
 * bound in onResume, so red dots, the update tip and the language highlight reflect the latest
 * stored preferences each time the screen returns. Implementing UserLogoutDao lets the logout
 * presenter pull request fields from getRequestUserLogoutParam and report back through the notify
 * methods. The language choice is kept under "language" in the tools SPUtils, where 0 means
 * Chinese and 1 means English. It is stored separately from the com.lanvedor SPUtils that holds
 * the red-dot flags.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.LocaleList;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.accountinformation.UserLogoutDao;
import com.lanvedor.business.accountinformation.UserLogoutPresent;
import com.lanvedor.business.request.model.UserLogoutRequestBean;
import com.lanvedor.config.Constants;
import com.lanvedor.utils.SPUtils;
import com.na517.R;
import com.na517.costcenter.utils.CCSPUtils;
import com.na517.publiccomponent.model.AccountInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.cache.CacheCompont;
import com.tools.common.BaseApplication;
import com.tools.common.util.FileUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.io.File;
import java.util.Locale;

public class SettingActivity extends BaseActivity implements android.view.View.OnClickListener,
        UserLogoutDao {

    private LinearLayout mLayoutAbout;
    private LinearLayout mLayoutUnionLogin;
    private TextView mClearCache;
    private Button mLogoutButton;
    private TextView mTvSecurityCenter;
    private SPUtils mSPUtils;
    private TextView mTvThirdLogin;

    private LinearLayout mLanguageLayout;
    private TextView tx_cn;
    private TextView tx_en;

    /**
     * Set to false when the screen is started with extra "type" equal to 1, which hides the
     * language row.
     */
    private boolean isHaveLanguage = true;	//  是否有切换语言功能

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        if (getIntent().getIntExtra("type",0)==1){
            isHaveLanguage = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binding happens on every resume, not once in onCreate, so indicators and the language
        // highlight are re-read from preferences after returning from another screen.
        initView();
    }

    private void initView() {
        setTitle(getResources().getString(R.string.setting));
        mTvSecurityCenter = (TextView) $(com.na517.lanvedor.R.id.tv_security_center);

        // The security center entry and the divider above it are hidden when the package name
        // contains "lvcheng" or equals the wcsl package name.
        if (PackageUtils.getPackageName(mContext).contains("lvcheng") || "com.na517.lanvedor.wcsl".equals(PackageUtils.getPackageName(mContext))) { // 第三方定制时隐藏
            findViewById(com.na517.lanvedor.R.id.first_divider_line).setVisibility(View.GONE);
            mTvSecurityCenter.setVisibility(View.GONE);
        }

        mLayoutAbout = (LinearLayout) $(com.na517.lanvedor.R.id.ll_about);
        mLogoutButton = (Button) $(com.na517.lanvedor.R.id.account_logout_button);
        mLayoutUnionLogin = (LinearLayout) $(com.na517.lanvedor.R.id.layout_union_login);
        mTvThirdLogin = (TextView) $(R.id.tv);

        mClearCache = (TextView) $(com.na517.lanvedor.R.id.tv_clear_cache);
        mClearCache.setOnClickListener(this);
        mSPUtils = new SPUtils(mContext);

        mLanguageLayout = (LinearLayout) $(com.na517.lanvedor.R.id.native_language);
        if (!isHaveLanguage){
            mLanguageLayout.setVisibility(View.GONE);
        }
        tx_cn = (TextView) $(com.na517.lanvedor.R.id.setting_chiness);
        tx_en = (TextView) $(com.na517.lanvedor.R.id.setting_english);


        // Any non-empty value under IS_SHOW_RED_DOT shows the red dot on the third-party login
        // entry. A missing or empty value removes all compound drawables.
        if (StringUtils.isNotEmpty(mSPUtils.getValue(Constants.IS_SHOW_RED_DOT, ""))) {
            mTvThirdLogin.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.na517.lanvedor.R.drawable.red_dot_mine, 0);
        } else {
            mTvThirdLogin.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // The update tip and its red dot are always shown or hidden together, driven by a boolean
        // that defaults to false.
        if (mSPUtils.getValue("show_update_red_dot", false)) {
            findViewById(com.na517.lanvedor.R.id.tv_update_tip).setVisibility(View.VISIBLE);
            findViewById(com.na517.lanvedor.R.id.iv_red_dot).setVisibility(View.VISIBLE);
        } else {
            findViewById(com.na517.lanvedor.R.id.tv_update_tip).setVisibility(View.GONE);
            findViewById(com.na517.lanvedor.R.id.iv_red_dot).setVisibility(View.GONE);
        }
        // Only a stored value of 1 highlights the English segment. Any other value, including the
        // default 0, highlights Chinese.
        if (new com.tools.common.util.SPUtils(mContext).getValue("language", 0) == 1){
            tx_cn.setBackgroundResource(com.na517.lanvedor.R.drawable.transparent);
            tx_en.setBackgroundResource(com.na517.lanvedor.R.drawable.bg_right_white);
        }else {
            tx_cn.setBackgroundResource(com.na517.lanvedor.R.drawable.bg_left_white);
            tx_en.setBackgroundResource(com.na517.lanvedor.R.drawable.transparent);
        }



        mTvSecurityCenter.setOnClickListener(this);
        mLayoutAbout.setOnClickListener(this);
        mLogoutButton.setOnClickListener(this);
        mLayoutUnionLogin.setOnClickListener(this);
        tx_cn.setOnClickListener(this);
        tx_en.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.na517.lanvedor.R.id.ll_about:
                IntentUtils.startActivity(mContext, AboutMeActivity.class);
                break;
            case com.na517.lanvedor.R.id.tv_security_center:
                IntentUtils.startActivity(mContext, SecurityCenterActivity.class);
                break;
            case com.na517.lanvedor.R.id.account_logout_button:
                UserLogoutPresent userLogoutPresent = new UserLogoutPresent(this);
                // 解绑本机推送设备，须在清除账号信息之前
                userLogoutPresent.loginOut(this);
                userLogoutPresent.userLogoutBusiness(this);
                // 退出登录清除缓存
                CacheCompont.closeCache();
                Toast.makeText(this, "退出登录", Toast.LENGTH_SHORT).show();
                // After the presenter calls, the cached account's password, session and user
                // number are blanked, the company index goes back to 1, the account and
                // cost-center preferences are cleared, and the emptied account is set back on the
                // application.
                Na517Application.getInstance().getAccountInfo().setPassWord("");
                Na517Application.getInstance().getAccountInfo().setSessionID("");
                Na517Application.getInstance().getAccountInfo().setmUserNo("");
                mSPUtils.setValue("sessionId", "sessionId");
                Na517Application.getInstance().companyIndex = 1;
                AccountInfo.clearData();
                CCSPUtils.clear(mContext);
                Na517Application.getInstance().setAccountInfo(Na517Application.getInstance().getAccountInfo());

                // The login screen is opened and this screen finishes, so logout does not leave
                // the settings screen on top.
                IntentUtils.startActivityForClearTask(this, LoginDlgAct.class);
                finish();
                break;
            case com.na517.lanvedor.R.id.setting_chiness:
            case com.na517.lanvedor.R.id.setting_english:
                // Both language buttons share this branch. English stores 1 and Chinese stores 0,
                // and the segment highlight is updated at once.
                if (v.getId() == com.na517.lanvedor.R.id.setting_english){
                    new com.tools.common.util.SPUtils(mContext).setValue("language", 1);
                    tx_cn.setBackgroundResource(com.na517.lanvedor.R.drawable.transparent);
                    tx_en.setBackgroundResource(com.na517.lanvedor.R.drawable.bg_right_white);
                }else{
                    new com.tools.common.util.SPUtils(mContext).setValue("language", 0);
                    tx_cn.setBackgroundResource(com.na517.lanvedor.R.drawable.bg_left_white);
                    tx_en.setBackgroundResource(com.na517.lanvedor.R.drawable.transparent);
                }
                // The locale is applied only on API 17 and above. On older versions only the
                // preference is stored.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1){
                    setLanguage();
                }
                Intent mintent = new Intent(this,TravelMainActivity.class);
                // NEW_TASK together with CLEAR_TASK drops the current activities, this one
                // included, so the main screen is rebuilt with the new locale's resources.
                mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mintent);
                break;
            case com.na517.lanvedor.R.id.layout_union_login:
                IntentUtils.startActivity(mContext, UnionLoginListActivity.class);
                break;
            case com.na517.lanvedor.R.id.tv_clear_cache:
                // Deletion runs on a worker thread so the UI thread is not blocked. Looper.prepare
                // gives this thread a Looper, while the toast itself is posted back to the UI
                // thread.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        Looper.prepare();
                        // Both targets sit under the app's external Downloads directory:
                        // "Cache517" and the hidden ".cacheFile" folder.
                        String path = BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "";
                        path = path + "/Cache517/";
                        String filePath = BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "";
                        filePath = filePath + "/.cacheFile/";
                        if (!"".equals(path)) {
                            FileUtils.deleteAllFiles(new File(path));
                            FileUtils.deleteAllFiles(new File(filePath));
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The success toast appears once both delete calls have returned.
                                ToastUtils.showMessage(getResources().getString(com.na517.lanvedor.R.string.qingchuchenggong));
                            }
                        });
                    }
                }.start();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public UserLogoutRequestBean getRequestUserLogoutParam() {
        UserLogoutRequestBean requestBean = new UserLogoutRequestBean();

        com.lanvedor.model.AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        requestBean.sessionID = accountInfo.getSessionID();
        requestBean.userNO = accountInfo.getmUserNo();
        requestBean.tMCNumber = accountInfo.getmTMCNo();
        requestBean.deviceIdentifier = Na517Application.getInstance().getPushId();

        return requestBean;
    }

    @Override
    public void notifyUserLogoutIsSucceed(String str) {
        dismissLoadingDialog();
    }

    @Override
    public void notifyError(String message) {
        ToastUtils.showMessage(message);
        dismissLoadingDialog();
    }

    /**
     * Reads the stored preference instead of taking a parameter: 0 selects Chinese, 1 selects
     * English, and any other value leaves the locale unchanged. On API 24 and above, both
     * setLocale and a one-entry LocaleList are set, and older versions assign the locale field.
     */
    public void setLanguage() {
        Resources resources = BaseApplication.getContext().getResources();
        // The configuration and display metrics come from the application context's resources but
        // are applied to this activity's resources below.
        Configuration config = BaseApplication.getContext().getResources().getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();

        switch (new com.tools.common.util.SPUtils(BaseApplication.getContext()).getValue("language", 0)) {
            case 0:
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
                {
                    config.setLocale(Locale.CHINESE);
                    LocaleList localeList = new LocaleList(Locale.CHINESE);
                    config.setLocales(localeList);
                }else
                {
                    config.locale = Locale.CHINESE;
                }
                break;
            case 1:
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
                {
                    config.setLocale(Locale.ENGLISH);
                    LocaleList localeList = new LocaleList(Locale.ENGLISH);
                    config.setLocales(localeList);
                }else
                {
                    config.locale = Locale.ENGLISH;
                }
                break;
        }

        this.getResources().updateConfiguration(config, dm);
    }
}

/*
 * Launch screen that decides where the app goes on start-up. onCreate drops redundant launches,
 * then asks for privacy-agreement consent; agreeing initializes the SDKs and runs
 * onPermissionsReady, and refusing finishes the screen. onPermissionsReady sends first-time
 * external-link users straight to login. Otherwise it starts background fetches (ads, remote
 * config, H5 home lists) and a stored-session auto-login, then shows either the upgrade guide or a
 * 3-second skippable ad countdown. countDownFinished reads isBackRunning, isLinkFirstLogin and
 * outBundle, which outLinkSet fills in, to pick login, the native home or the H5 home. onStop
 * finishes the activity, so it is never returned to.
 */
package com.lanvedor.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.amap.api.maps.MapsInitializer;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.activity.base.BaseWebViewActivity;
import com.lanvedor.business.accountinformation.AvdPresent;
import com.lanvedor.business.accountinformation.IBuinessAvd;
import com.lanvedor.business.request.model.PhoneInfo;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.business.unionlogin.IUnionAutoLoginListener;
import com.lanvedor.business.unionlogin.IUnionLoginList;
import com.lanvedor.business.unionlogin.UnionAutoLoginPresent;
import com.lanvedor.config.AppAutoConfigUtil;
import com.lanvedor.config.Constants;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.AdvBean;
import com.lanvedor.model.AdvRequestBean;
import com.lanvedor.model.AdvResponseBean;
import com.lanvedor.push.PushUtils;
import com.lanvedor.utils.ComponentUtil;
import com.lanvedor.utils.PrivacyAgreementUtils;
import com.lanvedor.utils.PushHelper;
import com.lanvedor.utils.SPUtils;
import com.lanvedor.utils.ThirdManage;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.fileCompont.FileCompont;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.msdk.dns.MSDKDnsResolver;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.permission.PermissionUtils;
import com.tools.common.permission.callBack.PermissionCallBack;
import com.tools.common.util.DeviceUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentShareUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.PermissionsChecker;
import com.tools.common.util.StatusBarUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.Na517ImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONObject;

/**
 * 欢迎页
 */
public class WelcomeAct extends BaseActivity implements IUnionAutoLoginListener, IBuinessAvd, IUnionLoginList, PermissionCallBack {
    /**
     * Created in initView but started only in the non-guide branch of onPermissionsReady;
     * countDownFinished and onDestroy cancel it and set it to null, so a later cancel or
     * navigation check sees it as gone.
     */
    private CountDownTimer countDownTimer;
    private Na517ImageView mImageView;
    /**
     * Holds the whole ad list from the last response that had at least one entry with image
     * content.
     */
    private List<AdvBean> mAdList;
    private TextView mTvCountdown;
    private SPUtils spUtils;
    /**
     * When true, countDownFinished and onPermissionsReady skip navigation entirely.
     */
    private boolean isBackRunning = false;//判断是否是后台返回的
    /**
     * Set true by outLinkSet only when the link's id query parameter is "008"; it makes
     * countDownFinished and onPermissionsReady open LoginDlgAct with outBundle.
     */
    private boolean isLinkFirstLogin = false;//是否是外链登录
    /**
     * Filled by outLinkSet with companyNo and idNo (the latter from the link's empID parameter);
     * it stays null for ordinary launches and is then passed as-is to LoginDlgAct.
     */
    private Bundle outBundle;
    private ActivityManager am;
    private int taskId = -1;
    private PrivacyAgreementUtils privacyAgreementUtils;
    private PermissionsChecker permissionsChecker;
    private PermissionUtils mPermissionUtils;
    private final String[] permissionArr = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private final String[] permissionArrR = new String[]{
            Manifest.permission.MANAGE_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // When this activity is not the root of its task, the app is already running beneath it.
        // In that case a VIEW intent with data is closed at once unless its id parameter is "008".
        // For example, a link with id=005 only finishes this screen, while id=008 or a non-VIEW
        // launch continues into the normal start-up.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            Uri uri = null;
            if (intent != null) uri = intent.getData();
            if (intent != null
                    && Intent.ACTION_VIEW.equals(intent.getAction())
                    && uri != null
                    && !"008".equals(uri.getQueryParameter("id"))) {
                finish();
                return;
            }
        }
        StatusBarUtil.fillStatusBar(this);
        setContentView(R.layout.act_welcome);

        LogUtils.e("hou", "getFile02");

        //初始化SharedPreferences工具
        spUtils = new SPUtils(mContext);

        // initView builds the countdown timer here, but the timer is not started until consent has
        // been given and the guide check is done.
        initView();
        DisplayUtil.init(this);
        privacyAgreementUtils = new PrivacyAgreementUtils();
        // The callback fires after the consent check. Both application singletons are marked
        // agreed before any SDK is initialized, and a refusal finishes the screen without going
        // anywhere.
        privacyAgreementUtils.setPrivacyAgreementResult(new PrivacyAgreementUtils.PrivacyAgreementResult() {
            @Override
            public void setAgreeState(boolean agree) {
                if (agree) {
                    Na517Application.getInstance().setIsAgreed(true);
                    BaseApplication.getInstance().setAgreed(true);
                    // The permission helpers exist only after consent; nothing in this screen
                    // touches them before this point.
                    initPermissionsUtils();
                    PushHelper.init(Na517Application.getInstance());
                    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
                    // 声明已显示并获得用户同意高德地图隐私政策
                    MapsInitializer.updatePrivacyShow(mContext, true, true);
                    MapsInitializer.updatePrivacyAgree(mContext, true);
                    // 初始化腾讯X5 WebView内核
                    Na517Application.initTencentWebView();
                    // 初始化腾讯云httpDns
                    MSDKDnsResolver.getInstance().init(Na517Application.getInstance());
                    // 初始化第三方推送SDK
                    LogUtils.i("PushUtils", "init");
                    PushUtils.init();
                    // This is one of two entry points into the start-up flow; the other is
                    // hasAllPermission.
                    onPermissionsReady();
                } else {
                    finish();
                }
            }
        });
        // The result arrives asynchronously or synchronously through setAgreeState above; onCreate
        // does nothing further after this call.
        privacyAgreementUtils.checkPrivacyAgreement(this);
    }

    private void initPermissionsUtils() {
        permissionsChecker = new PermissionsChecker(this);
        mPermissionUtils = new PermissionUtils(mContext);
    }

    /**
     * 初始化控件
     */
    private void initView() {

        setTitleBarVisible(View.GONE);

        mTvCountdown = (TextView) findViewById(R.id.tv_countdown);
        // Tapping skip calls countDownFinished directly. That cancels and nulls the timer, so
        // onFinish cannot trigger a second navigation afterwards.
        mTvCountdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countDownFinished();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        initCountDownTimer();

        mImageView = (Na517ImageView) findViewById(R.id.niv_ad);

        //屏幕高于1900时，上移广告图
        if (DisplayUtil.HEIGHT_PI > 1900) {
            // The cast assumes the ad image's parent is a FrameLayout; on tall screens its bottom
            // margin is set to 150 dp.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mImageView.getLayoutParams();
            layoutParams.bottomMargin = DisplayUtil.dp2px(150);
            mImageView.setLayoutParams(layoutParams);
        }

    }

    /**
     * 初始化自动消失、跳过的倒计时
     */
    private void initCountDownTimer() {
        //启动广告页的计时器
        countDownTimer = new CountDownTimer(3000, 1000) {
            // Skips UI updates once the activity is finishing, because the timer can still tick
            // during teardown.
            @Override
            public void onTick(long millisUntilFinished) {
                if (isFinishing()) {
                    return;
                }
                // The value is rounded up by adding one. For example, 2950 ms left gives 2 + 1,
                // shown as "3S", and 950 ms left gives 0 + 1, shown as "1S"; onFinish then sets
                // "0S".
                long seconds = millisUntilFinished / 1000;
                mTvCountdown.setText(String.format("%dS 跳过>", seconds + 1));
            }

            @Override
            public void onFinish() {
                mTvCountdown.setText("0S 跳过>");
                countDownFinished();
            }
        };

        // Shows the full 3 seconds before the first tick arrives, so the label never starts blank.
        mTvCountdown.setText(String.format("%dS 跳过>", 3));
    }

    /**
     * Checked before the timer is started in onPermissionsReady; while it is false, the start goes
     * ahead.
     */
    private boolean countDownTimerStarted = false;

    /**
     * 计时器完成后的操作
     */
    private void countDownFinished() {
        // Cancelling and nulling makes later calls from the skip button, onFinish or onDestroy
        // harmless for the timer, although the navigation below still runs on each call.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        LogUtils.i("WelcomeAct", "countDownFinished 12 + " + System.currentTimeMillis());
        // A return from the background leaves the user where they are and opens nothing.
        if (isBackRunning) return;
        // A first-time external link or no network goes to login. outBundle carries the link's
        // company and employee values, or is null for the offline case.
        if (isLinkFirstLogin || !NetworkRequest.isNetworkConnected()) {
            IntentUtils.startActivity(mContext, LoginDlgAct.class, outBundle);
        } else {
            // An empty stored session or user number means there is no usable login, so the login
            // screen opens. Otherwise the staff ID is sent to analytics and the home flag picks
            // the native or H5 home.
            if (StringUtils.isEmpty(Na517Application.getInstance().getAccountInfo().getSessionID())
                    || StringUtils.isEmpty(Na517Application.getInstance().getAccountInfo().getmUserNo())) {
                //跳转到登陆页
                IntentUtils.startActivity(mContext, LoginDlgAct.class);
            }else{
                //神策分析
                SensorsDataAPI.sharedInstance().login(Na517Application.getInstance().getAccountInfo().getStaffID());

                //未启用H5首页时进入原生主页
                if(!Na517Application.getInstance().isH5Home()){
                    IntentUtils.startActivity(mContext, TravelMainActivity.class);
                }else{
                    //直接H5首页
                    ComponentUtil.loadHome(mContext);
                }

            }
        }
    }

    @Override
    protected void onStop() {
        // Finishing on every stop removes the splash once any next screen covers it, so Back from
        // that screen never lands here again.
        super.onStop();
        finish();
    }

    private void onPermissionsReady() {
        // outLinKInTo is called first because it sets isLinkFirstLogin as a side effect. Only a
        // matching link with id "008" takes this branch, which skips ads, auto-login, the guide
        // and the countdown.
        if (outLinKInTo() && isLinkFirstLogin) {
            //外链首次登录时,去登录界面
            if (!isBackRunning && isLinkFirstLogin) {
                IntentUtils.startActivity(mContext, LoginDlgAct.class, outBundle);
                finish();
            }
            return;
        }
        // After a 500 ms delay, analytics is initialized on the main thread. The ad request, the
        // H5 home query, remote config, static H5 info and share-app lookup then run on a new
        // plain thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                initSC();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        new AvdPresent(mContext, WelcomeAct.this).getAvdData();

                        queryH5HomeCompany();

                        //远程配置服务初始
                        AppAutoConfigUtil.setupConfigService(getApplicationContext());

                        //启用H5静态首页时拉取静态资源信息
                       if(Na517Application.getInstance().isH5StaticHome()){
                          // Static H5 resource info is fetched only when the application reports
                          // the static H5 home as enabled at that moment.
                          FileCompont.getH5ManagerInfo();
                       }
                        IntentShareUtils.getTextShareApps(WelcomeAct.this);
                    }
                }).start();
            }
        }, 500);

        // Auto-login is started here, before the guide or countdown decision, but its result is
        // not awaited.
        showWelcomeView();

        // The guide branch stores the current version code so the next launch skips the guide, and
        // sets the red-dot, other-dialog and new-version-time preferences. It then opens the guide
        // after 1500 ms and finishes. The countdown is never started in this branch, so
        // countDownFinished does not navigate.
        if (needShowGuidePage()) {
            spUtils.setValue("versonCode", PackageUtils.getVersionCode(mContext));
            spUtils.setValue(Constants.IS_SHOW_RED_DOT, "true");
            spUtils.setValue(Constants.IS_SHOW_OTHER_DIALOG, "true");
            spUtils.setValue(Constants.NEW_VERSION_TIME, System.currentTimeMillis());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //更新版本显示引导页
                    enterGuidePage();
                    finish();
                }
            }, 1500);

        } else {
            //当不更新版本显示引导页时,开启广告页
            mImageView.setVisibility(View.VISIBLE);
            mTvCountdown.setVisibility(View.VISIBLE);
            // This is the only place the countdown starts; its onFinish (or the skip tap) then
            // performs the navigation.
            if (countDownTimer != null && !countDownTimerStarted) {
                countDownTimer.start();
            }
        }
        queryH5HomeCompany();
        queryH5StaticHomeCompany();
        // Launch intents that carry a skipUrl open the web page right away and cancel the
        // countdown.
        dealNotification(getIntent());
    }


    /**
     * 初始化神策
     */
    private void initSC() {
        //采集配置
        final SAConfigOptions options = new SAConfigOptions("https://analytics.example/sa?project=production");
        //可视化全埋点
        options.enableVisualizedAutoTrack(true);
        //可视化全埋点
        options.enableVisualizedProperties(true);
        //js交互 web全埋点
        options.enableJavaScriptBridge(true);
        //AppStart,AppEnd,AppClick,AppViewScreen
        options.setAutoTrackEventType(15)
                .enableLog(true);
        // Analytics must be started with these options before the install event below can be
        // reported.
        SensorsDataAPI.startWithConfigOptions(this, options);

        // 已获得读取手机状态权限时上报激活事件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android 6.0 and later, the install event is reported only if phone-state
            // permission is already granted; on older versions permissions are granted at install
            // time, so it is always reported.
            int hasPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
            if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                //您的app申请到了相关权限
                trackAppInstall();
            }
        } else {
            trackAppInstall();
        }
    }

    private void trackAppInstall() {
        try {
            // The install event is sent with an empty property object, and any exception is
            // swallowed so start-up continues.
            org.json.JSONObject properties = new org.json.JSONObject();
            SensorsDataAPI.sharedInstance().trackAppInstall(properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearH5File() {
        FileCompont.getH5ManagerInfo();
    }

    private void showWelcomeView() {
        // Auto-login runs only when both the session ID and the user number are non-empty, the
        // same pair countDownFinished checks.
        if (StringUtils.isEmpty(Na517Application.getInstance().getAccountInfo()
                .getSessionID()) == false
                && StringUtils.isEmpty(Na517Application.getInstance()
                .getAccountInfo().getmUserNo()) == false) {
            //进入应用时进行自动登录验证
            com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
            AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
            object.put("userNO", accountInfo.getmUserNo());
            object.put("bundleIdentifier",
                    PackageUtils.getPackageName(mContext));
            object.put("sessionID", accountInfo.getSessionID());
            // The login payload carries the stored user number, package name and session ID plus
            // fixed version and source values.
            object.put("loginVersion", 1);
            object.put("loginSourcePlat", 0);//自动登陆时传0
            PhoneInfo phoneInfo = new PhoneInfo();
            phoneInfo.deviceIdentifier = Na517Application.getInstance().getPushId();
            phoneInfo.phoneManufacturer = Na517Application.getInstance().getMobileType();//手机厂商
            phoneInfo.ipAddress = DeviceUtil.getNetIPAdress(mContext);
            // The app version is sent as the version code in string form.
            phoneInfo.appVersion = "" + PackageUtils.getVersionCode(mContext);
            phoneInfo.deviceModel = android.os.Build.MODEL;
            DisplayMetrics dm = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(dm);
            phoneInfo.systemVersion = android.os.Build.VERSION.RELEASE;
            // The resolution is sent as width*height in pixels, for example "1080*2340".
            phoneInfo.deviceResolution = dm.widthPixels + "*" + dm.heightPixels;
            object.put("phoneInfoVo", com.alibaba.fastjson.JSONObject
                    .toJSON(phoneInfo));
            LogUtils.e("hou", "getFile3");
            Na517Application.getInstance().companyIndex = 1;
            //自动登陆
            UnionAutoLoginPresent autoLogin = new UnionAutoLoginPresent(
                    WelcomeAct.this);
            // The outcome comes back through notifyAutoLoginSuccess and notifyAutoLoginFail, whose
            // bodies here are empty, so navigation depends only on the stored account in
            // countDownFinished.
            autoLogin.login(mContext, object, false);
        }

        // Third-party info is requested on every launch, whether or not a session exists.
        ThirdManage third = new ThirdManage(Na517Application.getContext());
        third.getThridInfo();
    }

    /***
     * 判断是否需要显示引导页
     *
     * @return 是否需要显示引导页
     */
    private boolean needShowGuidePage() {
        // A missing stored value reads as 0, so a fresh install always shows the guide. For
        // example, stored 12 and current 13 gives true, while stored 13 and current 13 gives
        // false.
        int versonCode = spUtils.getValue("versonCode", 0);
        boolean isNewVerson = versonCode < PackageUtils.getVersionCode(mContext);
        return isNewVerson;
    }

    /***
     * 进入引导页
     */
    private void enterGuidePage() {
        String outLinkInfo = "";
        // A launch without data makes getData() null; the resulting exception is caught and
        // outLinkInfo stays empty, so the bundle goes out with no outLinkInfo key.
        try {
            outLinkInfo = getIntent().getData().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bundle outbundle = new Bundle();
        if (outLinkInfo.isEmpty() == false) {
            outbundle.putString("outLinkInfo", outLinkInfo);
        }
        IntentUtils.startActivity(mContext, GuideActivity.class, outbundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any pending ticks or onFinish after destruction so they cannot navigate from a
        // dead activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void notifyAutoLoginFail(String loginResult) {

    }

    @Override
    public void notifyAutoLoginSuccess(LoginResultTo loginResultTo) {

    }

    @Override
    public AdvRequestBean getAvdReqestParam() {
        // AvdPresent pulls these parameters when getAvdData runs on the background thread. The
        // first page of up to 5 enabled ads is requested for the fixed ad space and channel.
        AdvRequestBean advRequestBean = new AdvRequestBean();
        //公司渠道号
        advRequestBean.advertPackage = "travel517";
        //查询每页条数
        advRequestBean.pageSize = 5;
        //是否区分场景 0不区分；1区分
        advRequestBean.isDistinguishLabelSenceType = 0;
        //查询开始页
        advRequestBean.pageIndex = 1;
        //来源分类-2APP
        advRequestBean.sourceType = 2;
        //状态：启用
        advRequestBean.state = 1;
        //广告位代码
        advRequestBean.advertSpaceNo = "DLFSGGW-APP";
        //公司号
        if (Na517Application.getInstance().getAccountInfo() != null) {
            // The company and TMC numbers are added only when an account object exists; otherwise
            // they are left unset.
            advRequestBean.companyNo = Na517Application.getInstance().getAccountInfo().getCompanyID();
            advRequestBean.tMCNumber = Na517Application.getInstance().getAccountInfo().getmTMCNo();
        }
        return advRequestBean;
    }

    @Override
    public void notifyAvdResult(AdvResponseBean responseBean) {
        // A null response leaves the ad view empty, while the countdown keeps running.
        if (responseBean == null) {
            return;
        }
        // Each entry with image content is loaded into the same view with a fade-in, so the last
        // such entry is the one shown. For example, with [image A, image B], B ends up displayed.
        // Entries that have only a text title store it as login_guide, so the last title wins.
        for (int i = 0; i < responseBean.mAdList.size(); i++) {
            if (StringUtils.isNullOrEmpty(responseBean.mAdList.get(i).adContent) == false) {
                mAdList = responseBean.mAdList;
                //设置透明渐进的动画效果
                Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.alpha_in);
                mImageView.startAnimation(anim);
                Na517ImageLoader.loadNoDefaultImage(mImageView, mAdList.get(i).adContent);
            } else if (StringUtils.isNullOrEmpty(responseBean.mAdList.get(i).textTitle) == false) {
                spUtils.setValue("login_guide", responseBean.mAdList.get(i).textTitle);
            }

        }
    }


    @Override
    public void notifyUnionLoginList(String list) {
        // The raw list string is saved as-is under the union-login key, with no parsing.
        SPUtils sp = new SPUtils(mContext);
        sp.setValue(Constants.UNION_LOGIN_LIST, list);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 100 reports the install event whatever the grant results are.
        if (requestCode == 100) {
            trackAppInstall();
        }
    }

    @Override
    public void hasAllPermission(boolean hasAllPermission) {
        // The boolean is ignored; start-up proceeds whether or not every permission was granted.
        onPermissionsReady();
    }

    /**
     * 判断是否由外链启动
     *
     * @return 是否为外链启动
     */
    private boolean outLinKInTo() {
        // Only a package name containing "lvcheng" or equal to the listed one checks for links.
        // Any other package returns false and leaves the link flags unchanged.
        String packageName = PackageUtils.getPackageName(BaseApplication.getInstance());

        if (packageName.contains("lvcheng") || packageName.equals("com.na517.lanvedor")) {

            boolean result = outLinkSet();
            if (!result) {
                isBackRunning = false;
                isLinkFirstLogin = false;
            } else return true;
        }
        return false;
    }


    private boolean outLinkSet() {
        // A URL counts as an external link when it contains this string: the app's scheme resource
        // followed by the fixed host and path.
        String scheme = getResources().getString(R.string.scheme) + "://com.android.na517/open";

        am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        Uri data = null;
        Intent intent = getIntent();
        if (intent != null) {
            // An explicit outLinkInfo extra takes precedence over the intent's own data URI.
            String url = intent.getStringExtra("outLinkInfo");
            if (!TextUtils.isEmpty(url)) {
                data = Uri.parse(url);
            } else {
                data = intent.getData();
                if (null == data) {
                    url = "";
                } else {
                    url = data.toString();
                }
            }
            String id = "";
            if (data != null) {
                id = data.getQueryParameter("id");
            }
            // Any URL containing the scheme returns true. For example,
            // "<scheme>://com.android.na517/open?id=008&companyNo=C1&empID=E9" also sets outBundle
            // to {companyNo=C1, idNo=E9} and isLinkFirstLogin to true. Another id returns true
            // without a bundle.
            if (url != null && url.contains(scheme)) {
                //外链处理页
                if ("008".equals(id)) {
                    //外链注册
                    outBundle = new Bundle();
                    outBundle.putString("companyNo", data.getQueryParameter("companyNo"));
                    outBundle.putString("idNo", data.getQueryParameter("empID"));
                    isLinkFirstLogin = true;
                }
                return true;
            }
        }
        // A non-link launch resets both flags, so countDownFinished takes the normal session-based
        // route.
        isBackRunning = false;
        isLinkFirstLogin = false;
        return false;
    }

    private void queryH5HomeCompany() {

        com.alibaba.fastjson.JSONObject jsonObjectParam = new com.alibaba.fastjson.JSONObject();
        // Asks the config gateway for the H5 home parameter, sending the Base64 user header from
        // getUserRequest.
        jsonObjectParam.put("id", "App_Async_Config_Android");
        jsonObjectParam.put("type", "1");
        NetWorkUtils.startByGatewayNew(BaseApplication.getInstance(),
                "https://gateway.example",
                "CLBUSSINFOADMINSERVICE",
                null,
                "api/integrationController/getUnifiedParamForCloud",
                jsonObjectParam,
                getUserRequest(),
                new ResponseCallback() {

                    @Override
                    public void onSuccess(String strBody) {
                        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(strBody);
                        JSONArray jsonArray = jsonObject.getJSONArray("paramList");
                        // Only the first paramList entry is used, split on "|". For example,
                        // "C1|C2" sets the H5 home list to ["C1","C2"]. An empty list or an error
                        // leaves the previous value untouched.
                        if (jsonArray != null && jsonArray.size() != 0) {
                            String res = jsonArray.get(0).toString();
                            Na517Application.getInstance().setH5HomeList(res.split("\\|"));
                        }
                    }

                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                    }
                });
    }

    private void queryH5StaticHomeCompany(){
        com.alibaba.fastjson.JSONObject jsonObjectParam = new com.alibaba.fastjson.JSONObject();
        // This mirrors queryH5HomeCompany with a different parameter id; the split result goes to
        // the static H5 home list instead.
        jsonObjectParam.put("id", "CLYPG_CLYW_APPH5CORP");
        jsonObjectParam.put("type", "1");
        NetWorkUtils.startByGatewayNew(BaseApplication.getInstance(),
                "https://gateway.example",
                "CLBUSSINFOADMINSERVICE",
                null,
                "api/integrationController/getUnifiedParamForCloud",
                jsonObjectParam,
                getUserRequest(),
                new ResponseCallback() {

                    @Override
                    public void onSuccess(String strBody) {
                        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(strBody);
                        JSONArray jsonArray = jsonObject.getJSONArray("paramList");
                        if (jsonArray != null && jsonArray.size() != 0) {
                            LogUtils.d("queryH5StaticHomeCompany" + jsonArray.get(0));
                            String res = jsonArray.get(0).toString();
                            Na517Application.getInstance().setH5HomeStaticList(res.split("\\|"));
                        }
                    }

                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                    }
                });

    }

    /**
     * The account fields are packed into JSON and Base64-encoded with NO_WRAP, so the header value
     * is a single line without line breaks.
     */
    private String getUserRequest() {
        AccountInfo info = Na517Application.getInstance().getAccountInfo();
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("sid", info.getmStaffIDForPay());
        jsonObject.put("uid", info.getmUserNo());
        jsonObject.put("uname", info.getStaffName());
        jsonObject.put("entNo", info.getCompanyID());
        jsonObject.put("entName", info.getCompanyName());
        jsonObject.put("depNo", info.getDepartmentID());
        jsonObject.put("depName", info.getDepartmentName());
        jsonObject.put("tmcno", info.getmTMCNo());
        jsonObject.put("tmcname", info.getTMCName());
        String base64Str = new String(Base64.encode(jsonObject.toJSONString()
                .getBytes(), Base64.NO_WRAP));
        return base64Str;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A notification delivered to the running instance is handled the same way as the launch
        // intent in onPermissionsReady.
        dealNotification(intent);
    }

    private void dealNotification(Intent intent){
        // Only URLs that BaseWebViewActivity accepts as its own host are opened from the direct
        // string extra.
        if (intent != null && intent.getStringExtra("skipUrl") != null) {
            String url = intent.getStringExtra("skipUrl");
            if (!BaseWebViewActivity.isOwnHost(url)) {
                return;
            }
            // The authSign is appended after "&", so the URL is expected to already have a query.
            // A URL containing "formId" gets it as authSign, and any other URL gets it as ticket.
            // For example, "page?formId=7" becomes "page?formId=7&authSign=<sign>".
            if(url!=null && url.contains("formId")){
                startActivity(new Intent(mContext, BaseWebViewActivity.class)
                        .putExtra("Url", url+"&authSign="+Na517Application.getInstance().getAccountInfo().authSign)
                        .putExtra("isEnterByNotification", true)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }else {
                startActivity(new Intent(mContext, BaseWebViewActivity.class)
                        .putExtra("Url", url+"&ticket="+Na517Application.getInstance().getAccountInfo().authSign)
                        .putExtra("isEnterByNotification", true)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            // The timer is cancelled so the countdown cannot also navigate. It is left non-null,
            // and the web page covering this screen triggers onStop, which finishes it.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }


        } else if (intent != null && intent.getExtras() != null && intent.getExtras().getString("skipUrl") != null) {
            // This branch reads skipUrl from the extras bundle and opens it without the own-host
            // check; the formId and ticket handling is the same as above.
            String url = intent.getExtras().getString("skipUrl");
            if(url!=null && url.contains("formId")){
                startActivity(new Intent(mContext, BaseWebViewActivity.class)
                        .putExtra("Url", url+"&authSign="+Na517Application.getInstance().getAccountInfo().authSign)
                        .putExtra("isEnterByNotification", true)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }else {
                startActivity(new Intent(mContext, BaseWebViewActivity.class)
                        .putExtra("Url", url+"&ticket="+Na517Application.getInstance().getAccountInfo().authSign)
                        .putExtra("isEnterByNotification", true)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }
}

/*
 * Runs the car-booking flow. A map fragment sits in one container, and the flow steps (fill-in
 * info, diversion fill-in, create order, calling, driving) are added one at a time to a second
 * container. The static InCarNode.nextNode decides which step shows. It is set from the launching
 * intent's entryType and read again each time a step calls back onFragmentChanged; each branch
 * then records node and lastNode and sets nextNode back to -1. Back presses go to whichever
 * create, call or drive fragment is visible, and otherwise leave the flow. During the call or
 * drive steps, setShowDiDi can open an overlay WebView panel whose three layouts are switched by
 * changeH5Status.
 */
package com.na517.car;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.m7.imkfsdk.utils.DensityUtil;
import com.na517.approval.data.res.ApplicationTravelTripExts;
import com.na517.car.activity.CarOrderTabActivity;
import com.na517.car.activity.base.BaseActivity;
import com.na517.car.data.factory.Na517CarFactory;
import com.na517.car.fragment.CarCallFragment;
import com.na517.car.fragment.CarCreateOrderNewFragment;
import com.na517.car.fragment.CarDiversionFillInfoFragment;
import com.na517.car.fragment.CarDrivingFragment;
import com.na517.car.fragment.CarFillInfoFragment;
import com.na517.car.fragment.Na517MapFragment;
import com.na517.car.interfaces.IFragmentViewListener;
import com.na517.car.model.account.CarAccountInfo;
import com.na517.car.model.business.InCarNode;
import com.na517.car.persenter.controller.CreateOrderPresenter;
import com.na517.car.utils.CarUserRequestUtil;
import com.na517.car.widgets.UseCarDistanceTimeBar;
import com.na517.car.widgets.UseCarTransparencyNavigationBar;
import com.na517.ncostcenter.CostCenterComponent;
import com.na517.ncostcenter.model.req.CostCenterCofigReqBody;
import com.na517.ncostcenter.model.req.CostcenterConfigurationReq;
import com.na517.publiccomponent.applicationForm.activity.base.BaseWebViewActivity;
import com.na517.publiccomponent.model.AccountInfo;
import com.na517.publiccomponent.napplicationForm.config.ApplicationCache;
import com.na517.publiccomponent.napplicationForm.tools.ApplicationReserveUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.permission.PermissionUtils;
import com.tools.common.permission.callBack.PermissionCallBack;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.PermissionsChecker;
import com.tools.common.util.PixelUtil;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StatusBarUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.X5WebView;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.map.utils.SensorOrientationUtil;

import java.util.ArrayList;
import java.util.List;

import support.Na517SkinManager;

public class Na517CarMapActivity extends BaseActivity implements IFragmentViewListener {
    private static final String TAG = Na517CarMapActivity.class.getSimpleName();
    /**
     * Tags passed to add() and later to findFragmentByTag in destroyFragment. Both fill fragments
     * share the FILL tag, and destroyFragment is never asked to remove it.
     */
    private static final String TAG_FILL_FRAGMENT = "FILL";
    private static final String TAG_CREATE_FRAGMENT = "CREATE";
    private static final String TAG_CALL_FRAGMENT = "CALL";
    private static final String TAG_DRIVE_FRAGMENT = "DRIVE";
    private static final String TAG_MAP_FRAGMENT = "MAP";

    /**
     * Created and added directly in initView into its own container, not through addFragment, so
     * showFragment never hides it.
     */
    public Na517MapFragment mMapFragmnet;
    private CarCreateOrderNewFragment mCreateOrderFragmnet;
    private CarFillInfoFragment mFillInfoFragmnet;
    private CarCallFragment mCarCallFragment;
    private CarDrivingFragment mCarDriveFragmnet;
    /**
     * Used instead of mFillInfoFragmnet when the step-0 bundle carries a non-empty arrivePoi, or
     * once isOterCallCar is set. onBackEvent clears it before leaving.
     */
    private CarDiversionFillInfoFragment diversionFillInfoFragment;

    /**
     * Every flow fragment passed through addFragment, in the order added. showFragment uses it to
     * find the fragment to hide, and onActivityResult uses it to pick the visible fragment for
     * results. destroyFragment does not change this list.
     */
    private List<Fragment> mFragmentLists;
    private TextView mTvRight;
    /**
     * Current trip type, starting at 1. setTripTypeChanged compares against it so repeated
     * selections of the same type do nothing.
     */
    private int titleTripType = 1;
    /**
     * Empty until getPayManagerInfo succeeds. While it stays empty, tapping the pay manager entry
     * opens nothing.
     */
    private String payManagerH5 = "";
    /**
     * Set to true the first time step 0 sees an arrivePoi, and this class never sets it back.
     * Later returns to step 0 keep using the diversion fragment, and the final back press finishes
     * instead of going home.
     */
    private boolean isOterCallCar = false;

    /**
     * Built in initTitle and inserted above the title bar. showTitle makes it visible only for
     * types 2 and 3, and setShowDiDi recolours it when the panel opens.
     */
    private View statusBarPlaceholder;
    private UseCarTransparencyNavigationBar useCarTransparencyNavigationBar;
    public UseCarDistanceTimeBar useCarDistanceTimeBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // With null, the superclass restores no saved fragments, so the map and step fragments are
        // always rebuilt below from the intent and the static node.
        savedInstanceState = null;
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_map_test);

        LogUtils.e(TAG + " onCreate");
        // initView has to run before initListener, because the navigation bars that receive
        // listeners are looked up in initTitle.
        initView();
        initListener();
        getPermission();
        // The request is asynchronous; payManagerH5 is only filled in when the callback succeeds.
        getPayManagerInfo();
    }

    /**
     * Prompts only when the coarse or fine location permission is missing. The left button
     * dismisses without asking; the right button starts the system request.
     */
    private void getPermission() {
        final PermissionsChecker mPermissionsChecker = new PermissionsChecker(this);
        final String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (mPermissionsChecker.lacksPermissions(permissions)) {
            new Na517ConfirmDialog(this,
                    "提示",
                    "为了方便获取您当前的位置信息，请打开定位权限",
                    "取消",
                    "确定",
                    new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onRightClick() {
                            PermissionUtils permissionUtils = new PermissionUtils(Na517CarMapActivity.this);
                            permissionUtils.requestPermission(Na517CarMapActivity.this, new PermissionCallBack() {
                                @Override
                                public void hasAllPermission(boolean b) {
                                    if (!b) {
                                        ToastUtils.showMessage("请打开定位权限");
                                    }
                                }
                            }, false, permissions);
                        }

                        @Override
                        public void onLeftClick() {

                        }
                    }
            ).show();
        }
    }

    /**
     * Both the base activity's event listener and the transparent navigation bar send trip type
     * changes to setTripTypeChanged, so the selector bars and fragments stay in step either way.
     */
    private void initListener() {
        LogUtils.e(TAG + " initListener");
        setOnEventListener(new OnEventListener() {
            @Override
            public void onTripTypeChanged(int type) {
                setTripTypeChanged(type);
            }
        });

        useCarTransparencyNavigationBar.setOnEventListener(new UseCarTransparencyNavigationBar.OnEventListener() {
            @Override
            public void onClickBack() {
                leftBtnClick();
            }

            @Override
            public void onTripTypeChanged(int type) {
                setTripTypeChanged(type);
            }

            @Override
            public void onClickPayManager() {
                if (StringUtils.isNotEmpty(payManagerH5)) {
                    Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                    // Appends the account's authSign as ticket and qyFrom=app to the returned page
                    // URL with '&'.
                    intent.putExtra("Url", payManagerH5 + "&ticket=" + AccountInfo.getAccountInfo().authSign + "&qyFrom=app");
                    startActivity(intent);
                }
            }

            @Override
            public void onClickOrderList() {
                Bundle bundle = new Bundle();
                // The order list opens with officeType 1 and orderType 0.
                bundle.putInt("officeType", 1);
                bundle.putInt("orderType", 0);
                IntentUtils.startActivity(Na517CarMapActivity.this, CarOrderTabActivity.class, bundle);
            }

            @Override
            public void onClickCustomerService() {
                RoterUtils.startToService(Na517CarMapActivity.this.mContext, "用车", null);
            }
        });

        useCarDistanceTimeBar.setOnEventListener(new UseCarDistanceTimeBar.OnEventListener() {
            @Override
            public void onClickBack() {
                leftBtnClick();
            }

            @Override
            public void onClickCustomerService() {
                RoterUtils.startToService(Na517CarMapActivity.this.mContext, "用车", null);
            }
        });
    }

    /**
     * Ignores a type equal to the current one. Otherwise it stores the type and forwards it to
     * each of the two fill fragments and the create fragment that is currently visible. It then
     * syncs both selector bars, which show the first option only for type 1; for example, type 2
     * calls setSelectorBarSelection(false, false) on each.
     */
    private void setTripTypeChanged(int type) {
        if (titleTripType == type) {
            return;
        }
        titleTripType = type;

        if (mCreateOrderFragmnet != null && mCreateOrderFragmnet.isVisible()) {
            mCreateOrderFragmnet.onTripTypeChanged(type);
        }

        if (mFillInfoFragmnet != null && mFillInfoFragmnet.isVisible()) {
            mFillInfoFragmnet.onTripTypeChanged(type);
        }
        if (diversionFillInfoFragment != null && diversionFillInfoFragment.isVisible()) {
            diversionFillInfoFragment.onTripTypeChanged(type);
        }
        setSelectorBarSelection(1 == type, false);
        useCarTransparencyNavigationBar.setSelectorBarSelection(1 == type, false);
    }

    private void initView() {
        initTitle();
        initDiDiView();

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The map fragment is created once and added only if it is not already attached. It is
        // then shown on every pass, so it stays visible under the step container.
        if (mMapFragmnet == null) {
            mMapFragmnet = Na517MapFragment.newInstance(true);
        }
        if (!mMapFragmnet.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fra_map_container, mMapFragmnet).commitAllowingStateLoss();
        }
        getSupportFragmentManager().beginTransaction().show(mMapFragmnet).commitAllowingStateLoss();

        // Clears any cached travel application reservation before this launch may query a new one
        // by ID from the intent.
        ApplicationCache.getInstance().clearApplicationResver();
        if (getIntent().getExtras() != null) {
            //出差流程跳转
            ApplicationTravelTripExts applicationInfo = (ApplicationTravelTripExts) getIntent().getSerializableExtra("applicationInfo");
            if (applicationInfo != null) {
                ApplicationReserveUtils.applicationQueryByIDNew(applicationInfo.getApplicationID());
            }
            // Maps the launch entry to a first step: entryType 0 to 3 go to the fill-in step (0),
            // 4 to the calling step (2), and 5 to the driving step (3). Any other value leaves
            // nextNode at whatever the static field already held.
            int entryType = getIntent().getIntExtra("entryType", 0);
            if (entryType == 0
                    || entryType == 1
                    || entryType == 2
                    || entryType == 3) {
                InCarNode.nextNode = 0;
            } else if (entryType == 4) {
                InCarNode.nextNode = 2;
            } else if (entryType == 5) {
                InCarNode.nextNode = 3;
            }
        } else {
            InCarNode.nextNode = 0;
        }
        // The extras, which may be null, become the bundle for the first step; the calling and
        // driving fragments receive it as their arguments.
        onFragmentChanged(getIntent().getExtras());

        //组织工号城市 初始化接口
        CostCenterComponent costCenterComponent = new CostCenterComponent();
        CostcenterConfigurationReq req = new CostcenterConfigurationReq();

        CostCenterCofigReqBody body = new CostCenterCofigReqBody();
        // Business type 6 together with the company from CarAccountInfo is what the cost center
        // component is initialised with.
        body.queryBusiType = 6; // 业务类型
        body.companyID = CarAccountInfo.getAccountInfo().getCompanyID();
        body.companyName = CarAccountInfo.getAccountInfo().getCompanyName();
        req.body = body;

        costCenterComponent.initCostCenter(req);
    }

    private ConstraintLayout con_didi;
    private X5WebView web_didi;
    private ImageView img_didi_back;
    private ImageView img_didi_close;
    private TextView tx_didi_btn;

    private View view_bg;
    private View view_didi_long_space;
    private View view_didi_all_space;
    private ImageView img_tips;
    private View view_didi_tips_top;
    private View view_didi_tips_bottom;
    private ImageView img_didi_btn_bg;

    /**
     * Looks up the overlay panel views once and attaches their click handlers. The WebView itself
     * is configured later in setShowDiDi.
     */
    private void initDiDiView() {
        con_didi = (ConstraintLayout) findViewById(R.id.car_map_didih5_layout);
        img_didi_back = (ImageView) findViewById(R.id.car_map_didi_back);
        img_didi_close = (ImageView) findViewById(R.id.car_map_didi_close);
        tx_didi_btn = (TextView) findViewById(R.id.car_map_didi_btn);
        view_didi_long_space = findViewById(R.id.car_map_didi_long_space);
        view_didi_all_space = findViewById(R.id.car_map_didi_all_space);
        view_didi_tips_top = findViewById(R.id.car_map_top_tips_bg);
        view_didi_tips_bottom = findViewById(R.id.car_map_bottom_tips_bg);
        img_didi_btn_bg = (ImageView) findViewById(R.id.car_map_didi_btn_bg);

        view_bg = findViewById(R.id.car_map_didi_bg);
        img_tips = (ImageView) findViewById(R.id.car_map_top_tips);

        ViewGroup.LayoutParams layoutParams = view_didi_all_space.getLayoutParams();
        // Space shown only in panel state 2, equal to window height minus status bar minus 505dp.
        // For example, a 2000px window with a 60px status bar at density 3 gives 2000 - 60 - 1515
        // = 425px.
        layoutParams.height = PixelUtil.getWindowHeight(this) - DisplayUtil.getStatusHeight(this) - PixelUtil.dp2px(this, 505);
        view_didi_all_space.setLayoutParams(layoutParams);

        img_didi_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the cache, loads a blank page and pauses timers before hiding, so the
                // closed page stops running. onFragmentChanged tears the panel down the same way.
                web_didi.clearCache(true);
                JSHookAop.loadUrl(web_didi,"about:blank");
                web_didi.loadUrl("about:blank");
                web_didi.pauseTimers();
                con_didi.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // A click listener makes this dim background clickable, so taps on it are consumed and do
        // not reach the map beneath; they are only tracked.
        view_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        img_didi_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In panel-only mode, back destroys the car factory state and goes home directly.
                // Otherwise it follows the normal back chain in onBackEvent.
                if (isOnlyDiDi) {
                    Na517CarFactory.getInstance().destory();
                    homeIvClick();
                } else {
                    leftBtnClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The toolbar consumes taps in the same way as view_bg, so they do not fall through to
        // views under the panel.
        findViewById(R.id.car_map_didi_toolbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initTitle() {
        // Sizes the home spacer to the status bar height, so content starts below the status bar.
        View space = findViewById(R.id.car_home_space);
        ViewGroup.LayoutParams layoutParams = space.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(this);
        space.setLayoutParams(layoutParams);

        LinearLayout titleBarParent = (LinearLayout) mTitleBar.getParent();
        useCarTransparencyNavigationBar = (UseCarTransparencyNavigationBar) findViewById(R.id.use_car_transparency_navigation_bar);
        useCarDistanceTimeBar = (UseCarDistanceTimeBar) findViewById(R.id.use_car_distance_time_bar);

        if (getRightTv() != null) {
            mTvRight = getRightTv();
            // Configures the base title bar's right text as a consult button, with the service
            // icon drawn above 9sp text.
            mTvRight.setText("咨询");
            mTvRight.setGravity(Gravity.CENTER);
            mTvRight.setTextSize(9);
            mTvRight.setCompoundDrawablePadding(DisplayUtil.dp2px(2));
            mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_ask_service, 0, 0);
        }

        //状态栏高度补全
        statusBarPlaceholder = new View(this);
        // A 25dp transparent view inserted at index 0 of the title bar's parent, so it sits above
        // the title bar.
        statusBarPlaceholder.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(25)));
        titleBarParent.addView(statusBarPlaceholder, 0);
        int color = Na517SkinManager.getColorArgbByContext(this, com.tools.R.color.transparent);
        statusBarPlaceholder.setBackgroundColor(color);

        StatusBarUtil.fillStatusBar(this);
        StatusBarUtil.statusBarLightMode(this);

        // Resets the trip type to 1 so it matches the selector bars' starting selection.
        titleTripType = 1;
    }

    /**
     * Type 0 shows the transparent navigation bar and type 1 the distance/time bar. Types 2 and 3
     * show only the status bar placeholder. The base title bar is hidden in all of these cases,
     * and any other type changes nothing.
     */
    private void showTitle(int type) {
        switch (type) {
            case 0:
                useCarTransparencyNavigationBar.setVisibility(View.VISIBLE);
                useCarDistanceTimeBar.setVisibility(View.GONE);
                statusBarPlaceholder.setVisibility(View.GONE);
                mTitleBar.setVisibility(View.GONE);
                StatusBarUtil.statusBarLightMode(this, true, true);
                break;
            case 1:
                useCarTransparencyNavigationBar.setVisibility(View.GONE);
                useCarDistanceTimeBar.setVisibility(View.VISIBLE);
                statusBarPlaceholder.setVisibility(View.GONE);
                mTitleBar.setVisibility(View.GONE);
                StatusBarUtil.statusBarLightMode(this, true, true);
                break;
            case 2:
            case 3:
                useCarTransparencyNavigationBar.setVisibility(View.GONE);
                useCarDistanceTimeBar.setVisibility(View.GONE);
                statusBarPlaceholder.setVisibility(View.VISIBLE);
                mTitleBar.setVisibility(View.GONE);
                StatusBarUtil.statusBarLightMode(this, true, true);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing for a null target or before any fragment has been added. It finds the first
     * visible fragment other than the target, hides it and shows the target in two separate
     * transactions, then stops. If no other fragment is visible, nothing is committed here, and a
     * just-added fragment is shown because add() leaves it visible.
     */
    private void showFragment(Fragment targetFragment) {
        if (targetFragment == null) {
            return;
        }
        if (mFragmentLists == null) {
            return;
        }
        for (Fragment fragmentExist : mFragmentLists) {
            if (targetFragment != fragmentExist && fragmentExist.isVisible()) {
                getSupportFragmentManager().beginTransaction().hide(fragmentExist).commitAllowingStateLoss();
                getSupportFragmentManager().beginTransaction().show(targetFragment).commitAllowingStateLoss();
                break;
            }
        }
    }

    private void addFragment(Fragment fragment, String tag) {
        if (fragment == null) {
            return;
        }
        // Adds only fragments not yet attached. CarFillInfoFragment enters without animation and
        // every other fragment with fragment_open. The tag is what destroyFragment later looks up.
        if (fragment.isAdded() == false) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (fragment instanceof CarFillInfoFragment) {
                transaction.setCustomAnimations(0, 0);
            } else {
                transaction.setCustomAnimations(R.anim.fragment_open, 0);
            }
            transaction.add(R.id.fra_container, fragment, tag).commitAllowingStateLoss();

            if (mFragmentLists == null) {
                mFragmentLists = new ArrayList<>();
            }
            // Tracked here so showFragment and onActivityResult can reach it.
            mFragmentLists.add(fragment);
        }
    }

    @Override
    public void leftBtnClick() {
        LogUtils.e("leftBtnClick back");
        onBackEvent();
    }

    @Override
    public void rightBtnClick() {
        RoterUtils.startToService(mContext, "用车", null);
    }

    /**
     * The hardware back key is always consumed and routed through onBackEvent, the same path as
     * the title bar's back button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackEvent();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Checks the create, call and drive fragments in that order and lets the first visible one
     * handle back. The fill fragments are not consulted, so back from step 0 leaves the flow: car
     * factory state is destroyed, then the app goes home, or this activity finishes when it was a
     * cross-station booking.
     */
    private void onBackEvent() {
        if (mCreateOrderFragmnet != null && mCreateOrderFragmnet.isVisible()) {
            mCreateOrderFragmnet.onBackEvent();
            return;
        }
        if (mCarCallFragment != null && mCarCallFragment.isVisible()) {
            mCarCallFragment.onBackEvent();
            return;
        }
        if (mCarDriveFragmnet != null && mCarDriveFragmnet.isVisible()) {
            mCarDriveFragmnet.onBackEvent();
            return;
        }

        diversionFillInfoFragment = null;
        Na517CarFactory.getInstance().destory();
        if (!isOterCallCar) {
            homeIvClick();
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.e(TAG + " onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e(TAG + " onResume ");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.e(TAG + " onSaveInstanceState");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtils.e(TAG + " onLowMemory");
    }

    @Override
    public void recreate() {
        super.recreate();
        LogUtils.e(TAG + " recreate 重启");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results only when they are RESULT_OK with extras. They go to the first visible
        // non-map fragment in mFragmentLists, and only that one receives them.
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            for (Fragment fragment : mFragmentLists) {
                if (fragment instanceof Na517MapFragment) {
                    continue;
                }
                if (fragment.isVisible()) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the orientation sensor helper and the static state held by
        // CreateOrderPresenter, so the next booking starts fresh.
        SensorOrientationUtil.remove();
        LogUtils.e(TAG + " onDestroy");

        CreateOrderPresenter.clear();
    }

    @Override
    public void onFragmentChanged(Bundle bundle) {
        // The step-0 block is not part of the else-chain below. Because it sets nextNode to -1,
        // that chain then matches nothing. For example, entryType 4 sets nextNode 2, so this block
        // is skipped, the chain shows title 2, removes the create fragment, adds the call fragment
        // with the bundle and records node 2.
        if (InCarNode.nextNode == 0) {
            showTitle(0);
            mTvRight.setVisibility(View.VISIBLE);
            String arrivePoi = null;
            if (bundle != null) {
                // A missing bundle or key both end up as an empty or null arrivePoi, which selects
                // the local fill-in fragment unless isOterCallCar is already set.
                arrivePoi = bundle.getString("arrivePoi", "");
            }
            if (isOterCallCar || StringUtils.isNotEmpty(arrivePoi)) {
                //跨站用车方式
                isOterCallCar = true;
                if (diversionFillInfoFragment == null) {
                    diversionFillInfoFragment = CarDiversionFillInfoFragment.newInstance(true);
                    addFragment(diversionFillInfoFragment, TAG_FILL_FRAGMENT);
                } else {
                    // An existing fill fragment is not re-added, only told to refresh through
                    // onFillInfoResume.
                    diversionFillInfoFragment.onFillInfoResume();
                }
                showFragment(diversionFillInfoFragment);
            } else {
                //本土用车方式
                if (mFillInfoFragmnet == null) {
                    mFillInfoFragmnet = CarFillInfoFragment.newInstance(true);
                    addFragment(mFillInfoFragmnet, TAG_FILL_FRAGMENT);
                } else {
                    mFillInfoFragmnet.onFillInfoResume();
                }
                showFragment(mFillInfoFragmnet);
            }

            // Returning to step 0 removes the call, create and drive fragments and nulls their
            // fields, so those steps are rebuilt from scratch next time.
            destroyFragment(TAG_CALL_FRAGMENT);
            destroyFragment(TAG_CREATE_FRAGMENT);
            destroyFragment(TAG_DRIVE_FRAGMENT);

            InCarNode.lastNode = -1;
            InCarNode.node = 0;
            InCarNode.nextNode = -1;
        }
        // The create-order fragment is kept across returns and only created if missing. This is
        // the only step that records lastNode as 0.
        if (InCarNode.nextNode == 1) {
            showTitle(1);
            if (mCreateOrderFragmnet == null) {
                mCreateOrderFragmnet = CarCreateOrderNewFragment.newInstance(true);
                addFragment(mCreateOrderFragmnet, TAG_CREATE_FRAGMENT);
            }
            mTvRight.setVisibility(View.VISIBLE);
            InCarNode.lastNode = 0;
            InCarNode.node = 1;
            InCarNode.nextNode = -1;
            showFragment(mCreateOrderFragmnet);
        } else if (InCarNode.nextNode == 2) {
            showTitle(2);
            mTvRight.setVisibility(View.GONE);

            // The create fragment is removed before the call step; the calling fragment keeps the
            // bundle it was first created with.
            destroyFragment(TAG_CREATE_FRAGMENT);
            if (mCarCallFragment == null) {
                mCarCallFragment = CarCallFragment.newInstance();
                mCarCallFragment.setArguments(bundle);

                addFragment(mCarCallFragment, TAG_CALL_FRAGMENT);
            }
            InCarNode.lastNode = -1;
            InCarNode.node = 2;
            InCarNode.nextNode = -1;
            showFragment(mCarCallFragment);
        } else if (InCarNode.nextNode == 3) {

            showTitle(3);
            mTvRight.setVisibility(View.GONE);
            destroyFragment(TAG_CALL_FRAGMENT);
            destroyFragment(TAG_CREATE_FRAGMENT);
            if (mCarDriveFragmnet == null) {
                mCarDriveFragmnet = CarDrivingFragment.newInstance();
                // Any exception from setArguments is ignored, and the drive fragment is still
                // added without those arguments.
                try {
                    mCarDriveFragmnet.setArguments(bundle);
                } catch (Exception ex) {

                }
                addFragment(mCarDriveFragmnet, TAG_DRIVE_FRAGMENT);
            }
            InCarNode.lastNode = -1;
            InCarNode.node = 3;
            InCarNode.nextNode = -1;
            showFragment(mCarDriveFragmnet);
        }
        // When the resulting step is neither calling nor driving, an open overlay panel is torn
        // down and hidden, because setShowDiDi only opens it for those steps.
        if (InCarNode.node != 2 && InCarNode.node != 3) {
            if (web_didi != null && con_didi.getVisibility() == View.VISIBLE) {
                web_didi.clearCache(true);
                JSHookAop.loadUrl(web_didi,"about:blank");
                web_didi.loadUrl("about:blank");
                web_didi.pauseTimers();
                con_didi.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Removes the tagged fragment only if it is found and visible, but always nulls the matching
     * field. The next onFragmentChanged therefore creates a new instance. The FILL tag clears no
     * field.
     */
    private void destroyFragment(String fragmentFILL) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Fragment fragment = supportFragmentManager.findFragmentByTag(fragmentFILL);
        if (fragment != null && fragment.isVisible()) {
            supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        if (TAG_CALL_FRAGMENT.equals(fragmentFILL)) {
            mCarCallFragment = null;
        } else if (TAG_CREATE_FRAGMENT.equals(fragmentFILL)) {
            mCreateOrderFragmnet = null;
        } else if (TAG_DRIVE_FRAGMENT.equals(fragmentFILL)) {
            mCarDriveFragmnet = null;
        }
    }

    /**
     * A non-empty title is shown and hides the trip type selector. Null empties the title bar. An
     * empty string brings the selector back.
     */
    @Override
    public void setTitleByFragment(String title) {
        if (StringUtils.isNotEmpty(title)) {
            setTitle(title);
            mTitleBar.hideSelectorBar();
        } else if (title == null) {
            mTitleBar.setEmptyTitleBar();
        } else {
            mTitleBar.resumeSelectorBar();
        }
    }

    @Override
    public void setLeftImageView(int leftRes) {
        setLeftImgRes(leftRes);
    }

    /**
     * Panel layout state as understood by changeH5Status: 0, 1 or 2. The panel button reads it to
     * decide its next state.
     */
    private int showStatus = 0;
    /**
     * Only ever set to true within this class, which stops setShowDiDi from opening or
     * reconfiguring the panel a second time.
     */
    public boolean isShowDiDi = false;
    public boolean isOnlyDiDi = false;
    /**
     * Returns without action unless a call or drive fragment exists, and after the first
     * successful call. Panel-only mode starts in state 2 with the close button hidden; otherwise
     * it starts in state 0 with close visible.
     */
    public void setShowDiDi(String url, boolean isOnlyDiDi) {

        if (mCarCallFragment == null && mCarDriveFragmnet == null) {
            return;
        }

        if (isShowDiDi) {
            return;
        }
        isShowDiDi = true;
        this.isOnlyDiDi = isOnlyDiDi;
        if (isOnlyDiDi) {
            showStatus = 2;
        } else {
            showStatus = 0;
        }
        changeH5Status(showStatus);

        img_didi_close.setVisibility(isOnlyDiDi ? View.GONE : View.VISIBLE);

        // The tips show only the first time a closable panel opens. The stored flag is then
        // written false, so later panels skip them.
        boolean isShowTipsFlag = new SPUtils(this).getValue("isShowDIDIH5Tips", true);
        if (isShowTipsFlag && !isOnlyDiDi) {
            view_didi_tips_top.setVisibility(View.VISIBLE);
            view_didi_tips_bottom.setVisibility(View.VISIBLE);
            img_tips.setVisibility(View.VISIBLE);
            img_tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view_didi_tips_top.setVisibility(View.GONE);
                    view_didi_tips_bottom.setVisibility(View.GONE);
                    img_tips.setVisibility(View.GONE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            new SPUtils(this).setValue("isShowDIDIH5Tips", false);
        }

        // The panel button switches between states 0 and 1. State 2 hides the button, so it cannot
        // be left this way.
        tx_didi_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showStatus == 0) {
                    //展开
                    changeH5Status(1);
                } else {
                    //收起
                    changeH5Status(0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The WebView is looked up and configured only on first use. Its height is set to the full
        // window height.
        if (web_didi == null) {
            web_didi = (X5WebView) findViewById(R.id.car_map_didi_web);

            ViewGroup.LayoutParams params = web_didi.getLayoutParams();
            params.height = PixelUtil.getWindowHeight(this);
            web_didi.setLayoutParams(params);

            web_didi.setWebChromeClient(new WebChromeClient());
            //可缩放
            web_didi.getSettings().setSupportZoom(true);
            //排版适应屏幕
            web_didi.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            web_didi.getSettings().setLoadWithOverviewMode(true);
            //不显示缩放控件
            web_didi.getSettings().setDisplayZoomControls(false);
            web_didi.getSettings().setDomStorageEnabled(true);// DOM storage API 是否打开
            web_didi.getSettings().setDatabaseEnabled(true); // 是否打开数据库
            web_didi.getSettings().setDatabasePath(getApplicationContext().getCacheDir().getAbsolutePath());
            web_didi.getSettings().setGeolocationEnabled(true); // 允许WebView使用Geolocation API
            web_didi.getSettings().setBlockNetworkImage(false);
            web_didi.getSettings().setUseWideViewPort(true);
            web_didi.getSettings().setJavaScriptEnabled(true);
            // On API 21 and above, HTTP subresources on HTTPS pages are blocked.
            if (Build.VERSION.SDK_INT >= 21) {
                web_didi.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }


            web_didi.setWebViewClient(new WebViewClient() {
                //拦截url
                @Override
                public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                    boolean canOpen = false;
                    if ("tel".equals(url.split(":")[0]) && (url.split(":").length == 2)) {
                        canOpen = true;
                    }

                    if (canOpen) {
                        Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(Na517CarMapActivity.this, url.split(":")[1], getString(R.string.cancel), getString(R.string.call));
                        confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                            public void onRightClick() {
                                IntentUtils.call(mContext, url.split(":")[1]);
                            }

                            public void onLeftClick() {
                            }
                        });
                        confirmDialog.show();
                    } else {
                        JSHookAop.loadUrl(view,url);//根据传入的参数再去加载新的网页
                        view.loadUrl(url);//根据传入的参数再去加载新的网页
                    }
                    return true;//表示当前WebView可以处理打开新网页的请求，不用借助系统浏览器
                }


                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                //加载错误的时候会回调
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                }

                //加载https
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Cancelling makes any page with a certificate error fail to load instead of
                    // proceeding.
                    handler.cancel();
                }

            });
        }
        // With an empty URL, the panel is shown with whatever page the WebView already holds.
        if (!TextUtils.isEmpty(url)) {
            JSHookAop.loadUrl(web_didi,url);//这是WebView提供的方法,这个url就是网页的http地址或者file://socket://等


            web_didi.loadUrl(url);//这是WebView提供的方法,这个url就是网页的http地址或者file://socket://等
        }

        // Recolours the placeholder above the title bar while the panel is open; the panel itself
        // is made visible last, after every view is configured.
        int color = Na517SkinManager.getColorArgbByContext(this, com.tools.R.color.color_119dee);
        statusBarPlaceholder.setBackgroundColor(color);

        con_didi.setVisibility(View.VISIBLE);
    }

    private void changeH5Status(int showStatus) {
        // The state is stored before the views change, so the button's click handler sees the
        // current state. Values other than 0, 1 and 2 are stored but change no views.
        this.showStatus = showStatus;
        switch (showStatus) {
            case 0: //展开
                // State 0 hides both spacers and the dim background and shows the button with its
                // short background.
                view_didi_long_space.setVisibility(View.GONE);
                view_didi_all_space.setVisibility(View.GONE);
                view_bg.setVisibility(View.GONE);
                tx_didi_btn.setText("展开");
                tx_didi_btn.setVisibility(View.VISIBLE);

                img_didi_btn_bg.setVisibility(View.VISIBLE);
                img_didi_btn_bg.setImageResource(R.drawable.car_didih5_btn);
                break;
            case 1: //收起
                // State 1 shows the long spacer and the dim background, and swaps in the long
                // button background.
                view_didi_long_space.setVisibility(View.VISIBLE);
                view_didi_all_space.setVisibility(View.GONE);
                tx_didi_btn.setText("收起");
                view_bg.setVisibility(View.VISIBLE);
                tx_didi_btn.setVisibility(View.VISIBLE);
                img_didi_btn_bg.setVisibility(View.VISIBLE);
                img_didi_btn_bg.setImageResource(R.drawable.car_didih5_btn_long);
                break;
            case 2: //完全展开
                // State 2 shows both spacers and hides the button and background, leaving no
                // in-panel toggle.
                view_didi_long_space.setVisibility(View.VISIBLE);
                view_didi_all_space.setVisibility(View.VISIBLE);
                view_bg.setVisibility(View.GONE);
                tx_didi_btn.setVisibility(View.GONE);
                img_didi_btn_bg.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Posts an empty JSON body through the gateway to the sign-contract path of the transport
     * order service, with the current user request attached.
     */
    private void getPayManagerInfo() {

        JSONObject json = new JSONObject();

        String serviceName = "CLTRANSPORTORDERSERVICE";
        final String serverLocation = "https://api.example";
        String url = "carpubapi/transportOrder/getSignContract";

        NetWorkUtils.startByGateway(mContext, serverLocation, serviceName, null, url,
                json, CarUserRequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onSuccess(String result) {
                        // The raw response string is stored as the pay manager page URL. Errors
                        // and loading states are ignored, so payManagerH5 stays empty in those
                        // cases.
                        payManagerH5 = result;
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                    }

                    @Override
                    public void onLoading() {

                    }
                });

    }
}

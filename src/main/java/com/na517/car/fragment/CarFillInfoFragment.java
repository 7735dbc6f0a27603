/*
 * Runs the ride-booking form that sits over the map. A tab strip switches among immediate,
 * reserved, airport/station transfer and charter orders, and click handlers open address, flight
 * and time pickers through FillInfoPresenter. onActivityResult passes the results back into the
 * presenter's data pool. Map results arrive over the event bus in onReceiveMapEvent, and the
 * fragment posts its own map requests the same way. A WebView loads a configuration page whose
 * window._config_unisys object sets company-specific flags, and later builds recommendation URLs.
 * The static instance, the cached root view and the flags isOnPause, checkedIndex and
 * airport_pickup_isSubscribe tie the lifecycle callbacks together.
 */
package com.na517.car.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.car.R;
import com.na517.car.activity.TailoredCarActivity;
import com.na517.car.activity.YCFlightNumberSearchActivity;
import com.na517.car.config.ConstantCarConfig;
import com.na517.car.data.factory.Na517CarFactory;
import com.na517.car.data.factory.convert.BusinessDataWrapImpl;
import com.na517.car.data.factory.convert.CarDataWrapper;
import com.na517.car.data.factory.convert.CarViewRender;
import com.na517.car.event.MapRequestEvent;
import com.na517.car.event.MapResponseEvent;
import com.na517.car.interfaces.IFragmentViewListener;
import com.na517.car.model.EntryWaitDriverParamModel;
import com.na517.car.model.OrderInfoReturnVo;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.account.CarAccountInfo;
import com.na517.car.model.bean.ShuttleModel;
import com.na517.car.model.business.InCarNode;
import com.na517.car.model.request.HotAddressParam;
import com.na517.car.persenter.contract.FillInfoContract;
import com.na517.car.persenter.controller.FillInfoPresenter;
import com.na517.car.widgets.ScaleTransitionPagerTitleView;
import com.na517.car.widgets.dialog.Na517AppointmentTimeDialog;
import com.na517.car.widgets.dialog.Na517DriverWaitTimeDialog;
import com.na517.car.widgets.dialog.Na517RecStartAddressDialog;
import com.na517.car.widgets.dialog.Na517TowAppointmentsDialog;
import com.na517.car.interfaces.IRequestAddressType;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tools.common.BaseApplication;
import com.tools.common.fragment.BaseMvpFragment;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.map.eventbus.EventBusUtils;
import com.tools.map.eventbus.EventMessage;
import com.tools.map.model.LatLngModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.apache.commons.lang3.StringEscapeUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import support.Na517SkinManager;
import support.widget.custom.HollowButton;

/**
 * View side of the fill-info MVP pair. onCreateView, onPause and most handlers dereference
 * presenter without a null check, so initPresenter must have set it before the view is created.
 * The host activity must implement IFragmentViewListener, because several methods cast
 * getActivity() or mContext to it.
 */
public class CarFillInfoFragment extends BaseMvpFragment<FillInfoPresenter> implements View.OnClickListener, FillInfoContract.IView {
    private static final String TAG = "CarFillInfoFragment";
    /**
     * Shared instance handed out by newInstance. onCreateView restores it on view re-creation and
     * onDestroyView clears it. showLocation and showGpsTipView use a null value to tell that the
     * view is gone.
     */
    public static CarFillInfoFragment mCarFillInfoFragment;
    /**
     * Root view inflated once and reused by later onCreateView calls. dismissLocation searches it
     * directly, so it must not be cleared while the fragment can still receive presenter
     * callbacks.
     */
    private View view;

    /**
     * Returns the shared instance, creating a new one only when none exists or isNewInstance is
     * true. For example, newInstance(false) twice returns the same object, and a following
     * newInstance(true) replaces the static reference with a fresh fragment.
     */
    public static CarFillInfoFragment newInstance(boolean isNewInstance) {
        if (mCarFillInfoFragment == null || isNewInstance) {
            synchronized (Na517MapFragment.class) {
                mCarFillInfoFragment = new CarFillInfoFragment();
            }
        }

        LogUtils.e(TAG + "newInstance");
        return mCarFillInfoFragment;
    }

    private WebView webView;
    private MagicIndicator magicIndicator;
    private LinearLayout mLayoutTimeInfo;
    private RelativeLayout mLocationLayout;
    private LinearLayout mLocationShadowLayout;
    private TextView mTvShuttleToStartAddr;
    private TextView mTvShuttleToEndAddr;
    private LinearLayout mLayoutShuttleSelect;
    private LinearLayout mLayoutWaitTimeInfo;
    private ImageView mIvLocationImg;
    private View mRelocationV;
    private TextView mTvLocationTip;
    private TextView tx_weilan;
    private TextView mTvManagerTip;
    private LinearLayout mLlSingleManagerOrder;
    private TextView mTvSingleManagerOrderType;
    private TextView mTvSingleManagerOrderDetail;
    private View mIncludeShuttleLayout;
    private TextView mTvSelectTime;
    private HollowButton mFromShuttle;
    private HollowButton mToShuttle;
    private TextView mTvWaitTime;
    private HollowButton mFromSite;
    private HollowButton mToSite;
    private View mIncludeNowBookLayout;
    private TextView mTvNowStartAddress;
    private TextView mTvNowArriveAddress;
    private View mTvHomeRecomend;
    private View mTvCompanyRecomend;
    private TextView mRecomendArriveAddressTv;
    private ImageView mDeleteHistoryAddress;
    private View mBtnCommonAddr;
    private LinearLayout mLlManageOrder;
    private TextView mTvShuttleFromStartAddr;
    private TextView mTvShuttleFromEndAddr;
    private TextView ll_shuttle_order_get_flight;
    private RelativeLayout mRlHistory;
    private View mRlShuttleRecommendAddress;
    private View tv_shuttle_home_recomend;
    private View tv_shuttle_company_recomend;
    private RelativeLayout rl_shuttle_to_start_address;
    private View rl_shuttle_start_history;
    private View history_shuttle_start_address;
    private View delete_shuttle_start_address;
    private View layout_airport_pickup_type;
    private TextView tv_airport_pickup_type;
    /**
     * Tab labels: now, reservation, airport/station transfer and charter. Their index order is the
     * contract used by changeOrderType, initAotuSelectTime, onActivityResult and
     * restoreSelectedOrderType: 0 immediate, 1 reservation, 2 transfer, 3 charter. The adapter's
     * tab count is this array's length.
     */
    public String[] OrderTypes = {"现在", "预约","接送机/站","包车"};
    /**
     * Transfer pick-up mode. True means booking by flight number (SHUTTLE_FROM_CALL_CAR,
     * appointment type 1). False means an immediate pick-up where the user picks the departure
     * airport (SHUTTLE_FROM_CURRENT_CALL_CAR, appointment type 0). The pickup-type link flips it,
     * and the tv_from_shuttle branch then rebuilds the layout for the new mode.
     */
    private boolean airport_pickup_isSubscribe = true;//接送机是否预约
    /**
     * Value read from the config page. While it stays empty, every page finish reads
     * window._config_unisys again. Once a non-empty value is stored, later page loads skip the
     * whole config read.
     */
    private String noDefaultStandard = "";

    /**
     * Created on the first GPS prompt and never cleared, so showGpsTipView shows at most one
     * prompt per fragment instance.
     */
    Na517ConfirmDialog mGpsTipDialog;
    /**
     * Built once with the first unpaid-order list. Later calls to showNotPayDoneOrderDialog reshow
     * this same dialog and do not pass it their new list.
     */
    Na517TowAppointmentsDialog mAppointmentsDialog;

    //是否在Resume()中，首次不执行
    boolean isFirstResume = false;
    //是否在Pause()中，用于首次地图未加载成功，不更新地图数据
    boolean isOnPause = false;

    /**
     * Index of the tab last applied by changeOrderType. onActivityResult and initAotuSelectTime
     * use it to decide whether to open the time picker automatically. A value of 3 tells
     * restoreSelectedOrderType that the charter screen was opened and a real tab must be selected
     * again.
     */
    int checkedIndex = 0;//Resume的Indicator
    //orderType=2，跳转到接送机，指示器没有点击事件不会改变状态
    private boolean isShuttleAutoChecked = false;

    /**
     * Recommended pick-up points received with map event 53 and emptied by event 54. A non-empty
     * list makes the location tip open the recommendation dialog, and it lets
     * refreshStartAddressViewTips show the tip text.
     */
    List<PoiAddressModel> mPoiAddressModelList = new ArrayList<>();
    /**
     * True until the first location result, which marks the first map load as done on the
     * presenter.
     */
    private boolean isFirstAddLocationMarker = true;// 是否第一次定位回调

    @Override
    protected void initPresenter() {
        // Creates the presenter. onFillInfoResume also calls this when presenter is null.
        presenter = new FillInfoPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the fill-info step as the current flow node. onHiddenChanged does the same
        // whenever the fragment is shown again.
        InCarNode.currentnode = 0;
        LogUtils.e(TAG + " onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation. Listeners and presenter intent data
        // are set up only on the first inflation; the event-bus registration is made every time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_car_fill_info, container, false);
            initView(view);
            initEventListener();

            presenter.initIntentData();
            EventBusUtils.register(this);
        } else {
            // A view can have only one parent, so the cached view is detached from its old
            // container before being returned; otherwise adding it again would throw
            // IllegalStateException.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            // onDestroyView cleared the static reference, so it is restored here to re-enable
            // showLocation and showGpsTipView.
            mCarFillInfoFragment = this;
            // Pairs with the unregister in onDestroyView, so map events are received again for the
            // reused view.
            EventBusUtils.register(this);
        }
        return view;
    }


    /**
     * Binds every view field, starts loading the configuration page and builds the tab navigator.
     * It must run before initEventListener, which dereferences the fields bound here.
     */
    private void initView(View view) {
        magicIndicator = (MagicIndicator) view.findViewById(R.id.car_fill_info_indicator);
        mLocationLayout = (RelativeLayout) view.findViewById(R.id.rl_location_view_layout);
        mLocationShadowLayout = (LinearLayout) view.findViewById(R.id.tv_loction_tip_layout);
        mTvLocationTip = (TextView) view.findViewById(R.id.tv_loction_tip_value);
        tx_weilan = (TextView) view.findViewById(R.id.tv_loction_tip_recommend);
        // The location tip's listener is attached here rather than in initEventListener; both
        // routes lead to onClick.
        mTvLocationTip.setOnClickListener(this);
        mIvLocationImg = (ImageView) view.findViewById(R.id.iv_location_img);
        mRelocationV = view.findViewById(R.id.iv_relocation_img);
        mLlManageOrder = (LinearLayout) view.findViewById(R.id.ll_manage_order_tip);
        mTvManagerTip = (TextView) view.findViewById(R.id.tv_manager_tip);
        mLlSingleManagerOrder = (LinearLayout) view.findViewById(R.id.ll_single_order_detail);
        mTvSingleManagerOrderType = (TextView) view.findViewById(R.id.tv_manage_order_type);
        mTvSingleManagerOrderDetail = (TextView) view.findViewById(R.id.tv_manage_order_time);
        mLayoutTimeInfo = (LinearLayout) view.findViewById(R.id.layout_time_info);
        mTvSelectTime = (TextView) view.findViewById(R.id.tv_select_order_time);
        mLayoutShuttleSelect = (LinearLayout) view.findViewById(R.id.layout_shuttle_select);
        mFromShuttle = (HollowButton) view.findViewById(R.id.tv_from_shuttle);
        mToShuttle = (HollowButton) view.findViewById(R.id.tv_to_shuttle);
        mFromSite = (HollowButton) view.findViewById(R.id.tv_from_site);
        mToSite = (HollowButton) view.findViewById(R.id.tv_to_site);
        mLayoutWaitTimeInfo = (LinearLayout) view.findViewById(R.id.ll_wait_time_info);
        mTvWaitTime = (TextView) view.findViewById(R.id.tv_wait_time);

        //获取webview对象
        webView = (WebView) view.findViewById(R.id.fill_info_webview);
        //配置webview属性，支持js
        webView.getSettings().setJavaScriptEnabled(true);
        //重置审批事由显示配置
        new SPUtils(mContext).setValue("car_apply_show_reason", 0);

        //加载推荐地址页面
        String weburl = "https://cdn.carhost.example/h5-common/didiRecom/index.html?environment=" + 3;
        // The car_apply_show_reason preference was reset to 0 just above. It stays 0 unless the
        // config read below finds this company in isHasInertFontType.
        JSHookAop.loadUrl(webView, weburl);
        webView.loadUrl(weburl);
        //页面加载完成后读取配置
        webView.setWebViewClient(new WebViewClient() {
            // Config values become readable only after the page has run its scripts, so the read
            // happens once the page has finished loading.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Skips the read once noDefaultStandard holds a value, so reloads of the page do
                // not overwrite flags already applied.
                if (StringUtils.isEmpty(noDefaultStandard)){
                    // evaluateJavascript hands back the expression's value as a JSON literal. A
                    // configuration object is therefore expected to arrive as a quoted, escaped
                    // JSON string.
                    view.evaluateJavascript("window._config_unisys", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            // Requires at least two characters, so that stripping the first and
                            // last character below cannot fail on an empty result.
                            if (s != null && s.length() > 1) {
                                try {
                                    // Removes the surrounding quotes, undoes Java-style escapes,
                                    // then parses the rest as a JSON object. For example, the
                                    // literal "{\"a\":1}" becomes {"a":1}. Any parse or number
                                    // failure lands in the empty catch, and flags set before the
                                    // failure keep their new values.
                                    JSONObject unisys = JSON.parseObject(StringEscapeUtils.unescapeJava(s.substring(1, s.length() - 1)));
                                    noDefaultStandard = unisys.getString("noDefaultStandard");
                                    String isApplyLimitType = unisys.getString("isApplyLimitType");
                                    String isApplyReasonToBusiValue = unisys.getString("applyReasonToBusiValue");
                                    String isApplyDefault = unisys.getString("isApplyDefault");
                                    String isApplyDefaultOne = unisys.getString("isApplyDefaultOne");
                                    String isHasInertFontType = unisys.getString("isHasInertFontType");
                                    String noPayOrderNum = unisys.getString("noPayOrderNum");
                                    String didiWaitCallCarTime = unisys.getString("didiWaitCallCarTime");
                                    // Every flag below is a plain substring test of the company ID
                                    // against the configured text. An absent or empty key leaves
                                    // the matching data-pool flag untouched.
                                    if (StringUtils.isNotEmpty(noDefaultStandard))
                                        presenter.dataPoolManage.setNoStandard(noDefaultStandard.contains(CarAccountInfo.getAccountInfo().getCompanyID()));
                                    if (StringUtils.isNotEmpty(isApplyLimitType))
                                        presenter.dataPoolManage.setApplyLimit(isApplyLimitType.contains(CarAccountInfo.getAccountInfo().getCompanyID()));
                                    // The reason-to-business flag is also switched on for every
                                    // company when the config value is exactly "000000".
                                    if (StringUtils.isNotEmpty(isApplyReasonToBusiValue))
                                        presenter.dataPoolManage.setApplyReasonToBusiValue("000000".equals(isApplyReasonToBusiValue) || isApplyReasonToBusiValue.contains(CarAccountInfo.getAccountInfo().getCompanyID()));
                                    // Overrides the in-progress order limit that the attn-role
                                    // checks in onClick compare against. A non-numeric value
                                    // throws here, and the empty catch then skips the keys after
                                    // it.
                                    if (StringUtils.isNotEmpty(noPayOrderNum))
                                        ConstantCarConfig.CAR_MANAGE_ORDER_MAX = Integer.parseInt(noPayOrderNum);
                                    // Entries are separated by "|", and the first entry containing
                                    // the company ID wins. Its last character is parsed as the
                                    // stored value. For example, with company ID C7 and value
                                    // "C1:1|C7:2", the second entry matches and 2 is saved.
                                    if (StringUtils.isNotEmpty(isHasInertFontType)) {
                                        for (String isHasInertFontTypeByOrg : isHasInertFontType.split("\\|")) {
                                            if (isHasInertFontTypeByOrg.contains(CarAccountInfo.getAccountInfo().getCompanyID())) {
                                                new SPUtils(mContext).setValue("car_apply_show_reason", Integer.parseInt(isHasInertFontTypeByOrg.substring(isHasInertFontTypeByOrg.length() - 1)));
                                                break;
                                            }
                                        }
                                    }
                                    // Both default-apply flags match against the key built as TMC
                                    // number, "^", company ID.
                                    if (StringUtils.isNotEmpty(isApplyDefault))
                                        presenter.dataPoolManage.setApplyDefault(isApplyDefault.contains(CarAccountInfo.getAccountInfo().getmTMCNo() + "^" + CarAccountInfo.getAccountInfo().getCompanyID()));
                                    if (StringUtils.isNotEmpty(isApplyDefaultOne))
                                        presenter.dataPoolManage.setApplyDefaultOne(isApplyDefaultOne.contains(CarAccountInfo.getAccountInfo().getmTMCNo() + "^" + CarAccountInfo.getAccountInfo().getCompanyID()));
                                    // Driver wait time for calling a car, parsed as an integer and
                                    // stored on the data pool.
                                    if (StringUtils.isNotEmpty(didiWaitCallCarTime))
                                        presenter.dataPoolManage.setDiDiWaitTime(Integer.parseInt(didiWaitCallCarTime));
                                } catch (Exception e) {
                                }
                            }
                        }
                    });
                }

            }
        });

        mIncludeNowBookLayout = view.findViewById(R.id.include_now_book_layout);
        mTvNowStartAddress = (TextView) view.findViewById(R.id.tv_select_start_address);
        mTvNowArriveAddress = (TextView) view.findViewById(R.id.tv_select_end_address);
        mTvHomeRecomend = view.findViewById(R.id.tv_home_recomend);
        mTvCompanyRecomend = view.findViewById(R.id.tv_company_recomend);
        mRlHistory = (RelativeLayout) view.findViewById(R.id.rl_history);
        mRecomendArriveAddressTv = (TextView) view.findViewById(R.id.history_arrive_address);
        mDeleteHistoryAddress = (ImageView) view.findViewById(R.id.delete_history_address);
        mBtnCommonAddr = view.findViewById(R.id.btn_common_address);

        // ---------------------------接送机样式---------------------------
        mIncludeShuttleLayout = view.findViewById(R.id.include_shuttle_layout);
        mTvShuttleFromStartAddr = (TextView) view.findViewById(R.id.tv_shuttle_from_select_start_address);
        mTvShuttleFromEndAddr = (TextView) view.findViewById(R.id.tv_shuttle_from_select_end_address);
        ll_shuttle_order_get_flight = (TextView) view.findViewById(R.id.ll_shuttle_order_get_flight);
        mRlShuttleRecommendAddress = view.findViewById(R.id.rl_shuttle_recomend_common);
        tv_shuttle_home_recomend = view.findViewById(R.id.tv_shuttle_home_recomend);
        tv_shuttle_company_recomend = view.findViewById(R.id.tv_shuttle_company_recomend);
        rl_shuttle_to_start_address = (RelativeLayout) view.findViewById(R.id.rl_shuttle_to_start_address);
        mTvShuttleToStartAddr = (TextView) view.findViewById(R.id.tv_shuttle_to_select_start_address);
        mTvShuttleToEndAddr = (TextView) view.findViewById(R.id.tv_shuttle_to_select_end_address);
        rl_shuttle_start_history = view.findViewById(R.id.rl_shuttle_start_history);
        history_shuttle_start_address = view.findViewById(R.id.history_shuttle_start_address);
        delete_shuttle_start_address = view.findViewById(R.id.delete_shuttle_start_address);
        layout_airport_pickup_type = view.findViewById(R.id.layout_airport_pickup_type);
        tv_airport_pickup_type = (TextView) view.findViewById(R.id.tv_airport_pickup_type);
        tv_airport_pickup_type.setOnClickListener(this);
        // ---------------------------接送机样式---------------------------

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Tabs come from OrderTypes, one title per label.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return OrderTypes.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_999999));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_333333));
                simplePagerTitleView.setText(OrderTypes[index]);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No ViewPager drives the indicator, so a tap moves the indicator and its
                        // line by hand, then applies the order type for that tab.
                        magicIndicator.onPageSelected(index);
                        magicIndicator.onPageScrolled(index, 0.0f, 0);
                        changeOrderType(index);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(getResources().getColor(R.color.color_119dee));
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
    }

    /**
     * 滑动切换订单类型
     */
    private void changeOrderType(int index) {
        // setShuttleChecked sets this flag before calling changeOrderType(2). The call only clears
        // the flag and returns, so the caller's own layout is not reset, and checkedIndex keeps
        // its previous value on that path.
        if (isShuttleAutoChecked){
            isShuttleAutoChecked = false;
            return;
        }
        airportShuttleShowLocation("", false);
        switch (index) {
            // Immediate order: hides the time row and the transfer views, then posts event 1, the
            // relocation request that onClickRelocation also sends.
            case 0:
                layout_airport_pickup_type.setVisibility(View.GONE);
                presenter.setInCarType(ConstantCarConfig.CURRENT_CALL_CAR);
                mBtnCommonAddr.setVisibility(View.VISIBLE);
                mLayoutTimeInfo.setVisibility(View.GONE);
                mLayoutShuttleSelect.setVisibility(View.GONE);
                mIncludeNowBookLayout.setVisibility(View.VISIBLE);
                mIncludeShuttleLayout.setVisibility(View.GONE);
                EventBusUtils.post(new EventMessage(1));
                break;
            case 1:
                layout_airport_pickup_type.setVisibility(View.GONE);
                presenter.setInCarType(ConstantCarConfig.APPINT_CALL_CAR);
                mBtnCommonAddr.setVisibility(View.VISIBLE);
                mTvSelectTime.setText("");
                // Clearing both the text and the stored departure time forces a new reservation
                // time to be chosen after every switch to this tab.
                presenter.dataPoolManage.setDepTime(null);
                mTvSelectTime.setHint("请选择预约时间");
                mLayoutTimeInfo.setVisibility(View.VISIBLE);
                mLayoutShuttleSelect.setVisibility(View.GONE);
                mIncludeNowBookLayout.setVisibility(View.VISIBLE);
                mIncludeShuttleLayout.setVisibility(View.GONE);
                //切换后重新定位
                EventBusUtils.post(new EventMessage(1));
                break;
            // Transfer tab always starts in flight-number pick-up mode with empty fields. It
            // resets airport_pickup_isSubscribe to true whatever mode was used before.
            case 2://接送机/站
                presenter.setInCarType(ConstantCarConfig.SHUTTLE_FROM_CALL_CAR);
                mBtnCommonAddr.setVisibility(View.GONE);
                mIncludeNowBookLayout.setVisibility(View.GONE);
                mIncludeShuttleLayout.setVisibility(View.VISIBLE);
                mLayoutShuttleSelect.setVisibility(View.VISIBLE);
                mLayoutTimeInfo.setVisibility(View.GONE);
                mTvSelectTime.setHint("输入用车时间");
                mFromShuttle.setTextColor(Na517SkinManager.getColorArgbByContext(mContext,R.color.main_theme_color));
                mFromShuttle.setBackground(getResources().getDrawable(R.drawable.car_shuttle_indicator));
                mToShuttle.setTextColor(getResources().getColor(R.color.color_999999));
                mToShuttle.setBackground(null);
                mFromSite.setTextColor(getResources().getColor(R.color.color_999999));
                mFromSite.setBackground(null);
                mToSite.setTextColor(getResources().getColor(R.color.color_999999));
                mToSite.setBackground(null);
                mTvShuttleFromEndAddr.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car_address_end), null, null, null);
                mTvShuttleFromStartAddr.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car_from_plane), null, null, null);
                mTvShuttleToEndAddr.setVisibility(View.GONE);
                rl_shuttle_to_start_address.setVisibility(View.GONE);
                mTvShuttleFromStartAddr.setText("");
                mTvShuttleFromEndAddr.setText("");
                layout_airport_pickup_type.setVisibility(View.VISIBLE);

                SpannableStringBuilder spannableStringBuilder = SpannableStringUtils.setTextColor("航班已抵达？马上用车", 6, getResources().getColor(R.color.color_119dee));
                tv_airport_pickup_type.setText(spannableStringBuilder);
                mTvShuttleFromStartAddr.setHint("输入航班号");
                presenter.setAppointMentType(1);
                airport_pickup_isSubscribe = true;

                break;
            // The charter tab opens a separate activity instead of changing this form.
            // checkedIndex still becomes 3, and restoreSelectedOrderType relies on that when the
            // fragment returns.
            case 3:
                Activity activity = getActivityContext();
                if (activity != null) {
                    IntentUtils.startActivity(activity, TailoredCarActivity.class);
                }
                break;
        }
        checkedIndex = index;
    }

    /**
     * Routes every form control to onClick; only the location tip and the pickup-type link are
     * wired in initView instead.
     */
    private void initEventListener() {
        mRelocationV.setOnClickListener(this);
        mLlManageOrder.setOnClickListener(this);
        mTvSelectTime.setOnClickListener(this);
        mFromShuttle.setOnClickListener(this);
        mToShuttle.setOnClickListener(this);
        mFromSite.setOnClickListener(this);
        mToSite.setOnClickListener(this);
        mLayoutWaitTimeInfo.setOnClickListener(this);
        mTvNowStartAddress.setOnClickListener(this);
        mTvNowArriveAddress.setOnClickListener(this);
        mTvHomeRecomend.setOnClickListener(this);
        mTvCompanyRecomend.setOnClickListener(this);
        mRecomendArriveAddressTv.setOnClickListener(this);
        mDeleteHistoryAddress.setOnClickListener(this);
        mBtnCommonAddr.setOnClickListener(this);
        mTvShuttleFromStartAddr.setOnClickListener(this);
        mTvShuttleFromEndAddr.setOnClickListener(this);
        ll_shuttle_order_get_flight.setOnClickListener(this);
        tv_shuttle_home_recomend.setOnClickListener(this);
        tv_shuttle_company_recomend.setOnClickListener(this);
        mTvShuttleToEndAddr.setOnClickListener(this);
        mTvShuttleToStartAddr.setOnClickListener(this);
        rl_shuttle_start_history.setOnClickListener(this);
        delete_shuttle_start_address.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tracking is recorded on every early return as well as at the end, so any new return
        // added to this method needs the same trackViewOnClick call.
        if(limitStaffPersonOrderMaximum(v.getId())){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The id checks below are separate ifs, not an else chain, so each handled view runs its
        // own block and then falls through to the final tracking call.
        if (v.getId() == R.id.iv_relocation_img) {
            onClickRelocation();
        }
        if (v.getId() == R.id.tv_select_start_address) {
            // Limit for attn-role users: once the in-progress order count reaches
            // CAR_MANAGE_ORDER_MAX, address selection is refused. For example, with a limit of 5,
            // a count of 5 is blocked and a count of 4 passes. The same check is repeated in most
            // address branches below.
            if(CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo() != null
                    &&CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo().isAttnRole == 1
                    && presenter.dataPoolManage.getManageOderCount() >= ConstantCarConfig.CAR_MANAGE_ORDER_MAX){
                showErrorMsg("当前进行中订单超过上限，无法继续叫车");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (presenter != null) {
                presenter.selectAddress(IRequestAddressType.REQUEST_START_ADDRESS, true);// 普通订单-打开选择上车地点页面
            }
        }
        if (v.getId() == R.id.tv_select_end_address) {
            if(CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo() != null
                    &&CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo().isAttnRole == 1
                    && presenter.dataPoolManage.getManageOderCount() >= ConstantCarConfig.CAR_MANAGE_ORDER_MAX){
                showErrorMsg("当前进行中订单超过上限，无法继续叫车");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            MobclickAgent.onEvent(mContext, "YC_XZMDD");
            if (presenter != null) {
                presenter.selectAddress(IRequestAddressType.REQUEST_ARRIVE_ADDRESS, false);// 普通订单-打开选择目的地页面
            }
        }
        if (v.getId() == R.id.tv_shuttle_from_select_start_address) {
            if(CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo() != null
                    &&CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo().isAttnRole == 1
                    && presenter.dataPoolManage.getManageOderCount() >= ConstantCarConfig.CAR_MANAGE_ORDER_MAX){
                showErrorMsg("当前进行中订单超过上限，无法继续叫车");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // In booking mode the start field is a flight number and opens the flight search
            // screen. Otherwise it opens the airport address picker.
            if(airport_pickup_isSubscribe){
                YCFlightNumberSearchActivity.intoFlightSearch(mContext);
            }else {
                presenter.selectAddress(IRequestAddressType.REQUEST_SHUTTLE_FROM_ADDRESS, true);
            }
        }
        if (v.getId() == R.id.tv_shuttle_to_select_start_address) {
            if(CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo() != null
                    &&CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo().isAttnRole == 1
                    && presenter.dataPoolManage.getManageOderCount() >= ConstantCarConfig.CAR_MANAGE_ORDER_MAX){
                showErrorMsg("当前进行中订单超过上限，无法继续叫车");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (presenter != null) {
                // Car type 5 takes its start point from the station picker; every other type uses
                // the ordinary start-address request.
                if(presenter.getCarType() == 5){
                    presenter.selectAddress(IRequestAddressType.REQUEST_SITE_FROM_ADDRESS, true);
                }else {
                    presenter.selectAddress(IRequestAddressType.REQUEST_START_ADDRESS, true);// 普通订单-打开选择上车地点页面
                }

            }
        }
        if (v.getId() == R.id.tv_shuttle_from_select_end_address) {
            if(CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo() != null
                    &&CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo().isAttnRole == 1
                    && presenter.dataPoolManage.getManageOderCount() >= ConstantCarConfig.CAR_MANAGE_ORDER_MAX){
                showErrorMsg("当前进行中订单超过上限，无法继续叫车");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (presenter != null) {
                // The destination may only be picked after the start field is filled: a flight
                // number for type 2, a departure airport for type 7, a station for type 5. The
                // first failing check shows its message and stops.
                if(presenter.getCarType() == 2 && TextUtils.isEmpty(mTvShuttleFromStartAddr.getText())){
                    ToastUtils.showMessage("请先输入航班号");
                }else if(presenter.getCarType() == 7 && TextUtils.isEmpty(mTvShuttleFromStartAddr.getText())){
                    ToastUtils.showMessage("请选择出发机场");
                }else if(presenter.getCarType() == 5 && TextUtils.isEmpty(mTvShuttleToStartAddr.getText().toString())){//接送站
                    ToastUtils.showMessage("请先选择火车站点");
                }else {
                    presenter.selectAddress(IRequestAddressType.REQUEST_ARRIVE_ADDRESS, false);// 普通订单-打开选择目的地页面
                }
            }
        }
        if(v.getId() == R.id.tv_shuttle_to_select_end_address){
            if(CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo() != null
                    &&CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo().isAttnRole == 1
                    && presenter.dataPoolManage.getManageOderCount() >= ConstantCarConfig.CAR_MANAGE_ORDER_MAX){
                showErrorMsg("当前进行中订单超过上限，无法继续叫车");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (presenter != null) {
                // Destination request depends on car type. Type 6 uses the station-arrival
                // request. Type 5 requires a start address in the data pool first. Every other
                // type uses the transfer-arrival request.
                if(presenter.getCarType() == 6){
                    presenter.selectAddress(IRequestAddressType.REQUEST_SITE_ARRIVE_ADDRESS, false);
                }else if(presenter.getCarType() == 5){
                    if(presenter.dataPoolManage.getStartAddress() == null){
                        ToastUtils.showCenterMessage("请先选择火车站点");
                    }else {
                        presenter.selectAddress(IRequestAddressType.REQUEST_ARRIVE_ADDRESS, false);// 普通订单-打开选择目的地页面
                    }
                }else {
                    presenter.selectAddress(IRequestAddressType.REQUEST_SHUTTLE_ARRIVE_ADDRESS, false);
                }

            }
        }
        if (v.getId() == R.id.history_arrive_address) {
            if(CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo() != null
                    &&CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo().isAttnRole == 1
                    && presenter.dataPoolManage.getManageOderCount() >= ConstantCarConfig.CAR_MANAGE_ORDER_MAX){
                showErrorMsg("当前进行中订单超过上限，无法继续叫车");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Applying the suggested destination hides the history row, then opens the time picker
            // if the reservation form is now complete.
            mRlHistory.setVisibility(View.GONE);
            if (presenter != null) {
                presenter.setHistoryArriveAddress();
            }
            initAotuSelectTime();
        }
        if (v.getId() == R.id.delete_history_address) {
            mRlHistory.setVisibility(View.GONE);
        }

        if (v.getId() == R.id.delete_shuttle_start_address) {
            rl_shuttle_start_history.setVisibility(View.GONE);
        }
        if (v.getId() == R.id.rl_shuttle_start_history) {
            rl_shuttle_start_history.setVisibility(View.GONE);
            if (presenter != null) {
                presenter.setShuttleHistoryStartAddress();
            }
        }
        // Car types 5, 6 and 4 open the dialog through its three-argument constructor, and all
        // others through the two-argument one.
        if (v.getId() == R.id.tv_select_order_time) {
            Na517AppointmentTimeDialog appointmentTimeDialog = null;
            if (presenter.getCarType() == 5 || presenter.getCarType() == 6 || presenter.getCarType() == 4){
                appointmentTimeDialog = new Na517AppointmentTimeDialog(mContext, true, true);
            } else {
                appointmentTimeDialog = new Na517AppointmentTimeDialog(mContext, true);
            }
            appointmentTimeDialog.setOnIAppointmentTimeDialog(new Na517AppointmentTimeDialog.IAppointmentTimeDialog() {
                @Override
                public void onSelectTime(long selectTime) {
                    // A negative selection means "use now". The current clock time is stored as
                    // departure time and the field shows the now label.
                    if (selectTime < 0) {
                        mTvSelectTime.setText("现在用车");
                        if (presenter != null) {
                            presenter.setDepTime(System.currentTimeMillis());// 设置用车时间
                        }
                    } else {
                        mTvSelectTime.setText(DateUtil.getTimeStrByDateE(selectTime));
                        if (presenter != null) {
                            presenter.setDepTime(selectTime);// 设置用车时间
                        }
                    }
                }
            });
            appointmentTimeDialog.show();
        }
        // Flight pick-up sub-tab: highlights this button, dims the other three and hides the time
        // row. Its start field is then set up for the current pickup mode below.
        if (v.getId() == R.id.tv_from_shuttle) {
            mRlShuttleRecommendAddress.setVisibility(View.VISIBLE);
            mFromShuttle.setTextColor(Na517SkinManager.getColorArgbByContext(mContext,R.color.main_theme_color));
            mFromShuttle.setBackground(getResources().getDrawable(R.drawable.car_shuttle_indicator));
            mToShuttle.setTextColor(getResources().getColor(R.color.color_999999));
            mToShuttle.setBackground(null);
            mFromSite.setTextColor(getResources().getColor(R.color.color_999999));
            mFromSite.setBackground(null);
            mToSite.setTextColor(getResources().getColor(R.color.color_999999));
            mToSite.setBackground(null);
            mLayoutTimeInfo.setVisibility(View.GONE);
            mTvShuttleFromEndAddr.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car_address_end), null, null, null);
            mTvShuttleToEndAddr.setText("");
            mTvShuttleToEndAddr.setVisibility(View.GONE);
            rl_shuttle_to_start_address.setVisibility(View.GONE);

            layout_airport_pickup_type.setVisibility(View.VISIBLE);
            // Booking mode expects a flight number, shows the get-flight row and uses appointment
            // type 1. The departure time later comes from the chosen flight.
            if(airport_pickup_isSubscribe){
                if (presenter != null) {
                    presenter.setInCarType(ConstantCarConfig.SHUTTLE_FROM_CALL_CAR);
                }
                mTvShuttleFromStartAddr.setHint("输入航班号");
                mTvShuttleFromStartAddr.setText("");
                presenter.setAppointMentType(1);
                mTvShuttleFromStartAddr.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car_from_plane), null, null, null);
                ll_shuttle_order_get_flight.setVisibility(View.VISIBLE);


                SpannableStringBuilder spannableStringBuilder = SpannableStringUtils.setTextColor("航班已抵达？马上用车", 6, getResources().getColor(R.color.color_119dee));
                tv_airport_pickup_type.setText(spannableStringBuilder);
                airport_pickup_isSubscribe = true;

            }else {
                // Immediate mode expects the departure airport, hides the flight row and uses
                // appointment type 0. The pickup-type link then offers switching back to booking.
                if (presenter != null) {
                    presenter.setInCarType(ConstantCarConfig.SHUTTLE_FROM_CURRENT_CALL_CAR);
                }

                mTvShuttleFromStartAddr.setHint("请选择出发机场");
                mTvShuttleFromStartAddr.setText("");
                presenter.setAppointMentType(0);

                mTvShuttleFromStartAddr.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car_address_start), null, null, null);
                ll_shuttle_order_get_flight.setVisibility(View.GONE);

                SpannableStringBuilder spannableStringBuilder = SpannableStringUtils.setTextColor("选择航班，预约接机", 5, getResources().getColor(R.color.color_119dee));
                tv_airport_pickup_type.setText(spannableStringBuilder);

                airport_pickup_isSubscribe = false;
                airportShuttleShowLocation("", false);
            }

        }
        // Airport drop-off sub-tab: time defaults to now and both addresses are cleared in the
        // data pool. Event 1 is posted so the start point is located again.
        if (v.getId() == R.id.tv_to_shuttle) {
            airportShuttleShowLocation("", false);
            layout_airport_pickup_type.setVisibility(View.GONE);
            mRlShuttleRecommendAddress.setVisibility(View.GONE);
            if (presenter != null) {
                presenter.setInCarType(ConstantCarConfig.SHUTTLE_TO_CALL_CAR);
            }
            mTvSelectTime.setText("现在用车");
            if (presenter != null) {
                presenter.setDepTime(System.currentTimeMillis());// 设置用车时间
            }
            mToShuttle.setTextColor(Na517SkinManager.getColorArgbByContext(mContext,R.color.main_theme_color));
            mToShuttle.setBackground(getResources().getDrawable(R.drawable.car_shuttle_indicator));
            mFromShuttle.setTextColor(getResources().getColor(R.color.color_999999));
            mFromShuttle.setBackground(null);
            mFromSite.setTextColor(getResources().getColor(R.color.color_999999));
            mFromSite.setBackground(null);
            mToSite.setTextColor(getResources().getColor(R.color.color_999999));
            mToSite.setBackground(null);
            mTvShuttleToEndAddr.setText("");
            mTvShuttleFromStartAddr.setText("");
            mTvShuttleToEndAddr.setVisibility(View.VISIBLE);
            mTvSelectTime.setHint("输入用车时间");
            rl_shuttle_to_start_address.setVisibility(View.VISIBLE);
            mTvShuttleToStartAddr.setHint("您从哪儿出发");
            mTvShuttleToEndAddr.setHint("您要去哪儿");
            // Clearing both stored addresses keeps addresses chosen under another sub-tab from
            // leaking into this order type.
            presenter.dataPoolManage.setArriveAddress(null);
            presenter.dataPoolManage.setStartAddress(null);
            mTvShuttleToStartAddr.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car_address_start), null, null, null);
            mTvShuttleToEndAddr.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car_address_end), null, null, null);
            mLayoutTimeInfo.setVisibility(View.VISIBLE);
            EventBusUtils.post(new EventMessage(1));
        }
        // Station pick-up sub-tab: only the destination is cleared in the data pool here; the
        // start address is replaced once a station is chosen.
        if (v.getId() == R.id.tv_from_site) {
            airportShuttleShowLocation("", false);
            mRlShuttleRecommendAddress.setVisibility(View.VISIBLE);
            layout_airport_pickup_type.setVisibility(View.GONE);
            if (presenter != null) {
                presenter.setInCarType(ConstantCarConfig.SITE_FROM_CALL_CAR);
            }
            mTvSelectTime.setText("现在用车");
            if (presenter != null) {
                presenter.setDepTime(System.currentTimeMillis());// 设置用车时间
            }
            showCommonRecomendAddress(true);
            mFromSite.setTextColor(Na517SkinManager.getColorArgbByContext(mContext,R.color.main_theme_color));
            mFromSite.setBackground(getResources().getDrawable(R.drawable.car_shuttle_indicator));
            mFromShuttle.setTextColor(getResources().getColor(R.color.color_999999));
            mFromShuttle.setBackground(null);
            mToShuttle.setTextColor(getResources().getColor(R.color.color_999999));
            mToShuttle.setBackground(null);
            mToSite.setTextColor(getResources().getColor(R.color.color_999999));
            mToSite.setBackground(null);
            mTvShuttleFromEndAddr.setText("");
            mTvShuttleFromStartAddr.setText("");
            mTvShuttleToEndAddr.setVisibility(View.GONE);
            mTvSelectTime.setHint("输入用车时间");
            rl_shuttle_to_start_address.setVisibility(View.VISIBLE);
            mTvShuttleToStartAddr.setText("");
            mTvShuttleToStartAddr.setHint("选择火车站点");
            mTvShuttleFromEndAddr.setHint("您要去哪儿");
            presenter.dataPoolManage.setArriveAddress(null);
            mTvShuttleToStartAddr.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car_address_start), null, null, null);
            mTvShuttleFromEndAddr.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car_address_end), null, null, null);
            mLayoutTimeInfo.setVisibility(View.VISIBLE);
        }
        // Station drop-off sub-tab: mirrors airport drop-off, with the station picked as the
        // destination and a relocation request posted at the end.
        if (v.getId() == R.id.tv_to_site) {
            mRlShuttleRecommendAddress.setVisibility(View.GONE);
            airportShuttleShowLocation("", false);
            layout_airport_pickup_type.setVisibility(View.GONE);
            if (presenter != null) {
                presenter.setInCarType(ConstantCarConfig.SITE_TO_CALL_CAR);
            }
            mTvSelectTime.setText("现在用车");
            if (presenter != null) {
                presenter.setDepTime(System.currentTimeMillis());// 设置用车时间
            }
            mToSite.setTextColor(Na517SkinManager.getColorArgbByContext(mContext,R.color.main_theme_color));
            mToSite.setBackground(getResources().getDrawable(R.drawable.car_shuttle_indicator));
            mFromShuttle.setTextColor(getResources().getColor(R.color.color_999999));
            mFromShuttle.setBackground(null);
            mFromSite.setTextColor(getResources().getColor(R.color.color_999999));
            mFromSite.setBackground(null);
            mToShuttle.setTextColor(getResources().getColor(R.color.color_999999));
            mToShuttle.setBackground(null);
            mTvShuttleToEndAddr.setText("");
            mTvShuttleFromStartAddr.setText("");
            mTvShuttleToEndAddr.setVisibility(View.VISIBLE);
            mTvSelectTime.setHint("输入用车时间");
            mTvShuttleToStartAddr.setHint("您从哪儿出发");
            mTvShuttleToEndAddr.setHint("选择火车站点");
            rl_shuttle_to_start_address.setVisibility(View.VISIBLE);
            presenter.dataPoolManage.setArriveAddress(null);
            presenter.dataPoolManage.setStartAddress(null);
            mTvShuttleToStartAddr.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car_address_start), null, null, null);
            mTvShuttleToEndAddr.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car_address_end), null, null, null);
            mLayoutTimeInfo.setVisibility(View.VISIBLE);
            EventBusUtils.post(new EventMessage(1));
        }

        // Opens the history-route picker, subject to the same attn-role order limit.
        if (v.getId() == R.id.btn_common_address) {
            if(CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo() != null
                    &&CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo().isAttnRole == 1
                    && presenter.dataPoolManage.getManageOderCount() >= ConstantCarConfig.CAR_MANAGE_ORDER_MAX){
                showErrorMsg("当前进行中订单超过上限，无法继续叫车");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (presenter != null) {
                presenter.selectHistoryRoute();
            }
        }
        // Opens flight selection; the result comes back through onActivityResult as a flight
        // request.
        if (v.getId() == R.id.ll_shuttle_order_get_flight) {
            if(CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo() != null
                    &&CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo().isAttnRole == 1
                    && presenter.dataPoolManage.getManageOderCount() >= ConstantCarConfig.CAR_MANAGE_ORDER_MAX){
                showErrorMsg("当前进行中订单超过上限，无法继续叫车");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (presenter != null) {
                presenter.selectFlight();
            }
        }

        // The chosen number of minutes is shown with its unit suffix and passed to the presenter
        // as the flight wait time.
        if(v.getId() == R.id.ll_wait_time_info){
            Na517DriverWaitTimeDialog waitTimeDialog = new Na517DriverWaitTimeDialog(mContext);
            waitTimeDialog.setOnIDriverWaitTimeDialog(new Na517DriverWaitTimeDialog.IDriverWaitTimeDialog() {
                @Override
                public void onSelectTime(int selectTime) {
                    mTvWaitTime.setText(selectTime +"分钟");
                    if (presenter != null) {
                        presenter.setFlightWaitTime(selectTime);
                    }
                }
            });
            waitTimeDialog.show();
        }

        // Tapping the in-progress tip clears the presenter's count, asks for the orders again and
        // hides the tip at once: showOrderTip(null) counts 0 orders and hides the row until fresh
        // results arrive.
        if (v.getId() == R.id.ll_manage_order_tip) {
            if(presenter != null){
                presenter.setManageOrderCount(null,false);
                presenter.checkManageOrders();
                showOrderTip(null);
            }

        }
        // Home shortcut, shared by the normal and transfer layouts. The prerequisites match the
        // destination picker: flight number, departure airport or station must be set first. If
        // they are met, recommendation 0 is requested.
        if(v.getId() == R.id.tv_home_recomend || v.getId() == R.id.tv_shuttle_home_recomend){
            if(presenter == null){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if(CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo() != null
                    &&CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo().isAttnRole == 1
                    && presenter.dataPoolManage.getManageOderCount() >= ConstantCarConfig.CAR_MANAGE_ORDER_MAX){
                showErrorMsg("当前进行中订单超过上限，无法继续叫车");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if(presenter.dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_FROM_CALL_CAR && TextUtils.isEmpty(mTvShuttleFromStartAddr.getText())){
                ToastUtils.showMessage("请先输入航班号");
            }else if(presenter.dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_FROM_CURRENT_CALL_CAR && TextUtils.isEmpty(mTvShuttleFromStartAddr.getText())){
                ToastUtils.showMessage("请先选择出发机场");
            }else if(presenter.dataPoolManage.getTravelType() == ConstantCarConfig.SITE_FROM_CALL_CAR && presenter.dataPoolManage.getStartAddress() == null){//接送站
                ToastUtils.showMessage("请先选择火车站点");
            }else {
                presenter.selectRecomendAdress(0);
            }
        }

        // Company shortcut with the same checks as the home shortcut; it requests recommendation
        // 1.
        if(v.getId() == R.id.tv_company_recomend || v.getId() == R.id.tv_shuttle_company_recomend){
            if(presenter == null){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if(CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo() != null
                    &&CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo().isAttnRole == 1
                    && presenter.dataPoolManage.getManageOderCount() >= ConstantCarConfig.CAR_MANAGE_ORDER_MAX){
                showErrorMsg("当前进行中订单超过上限，无法继续叫车");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if(presenter.dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_FROM_CALL_CAR && TextUtils.isEmpty(mTvShuttleFromStartAddr.getText())){
                ToastUtils.showMessage("请先输入航班号");
            }else if(presenter.dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_FROM_CURRENT_CALL_CAR && TextUtils.isEmpty(mTvShuttleFromStartAddr.getText())){
                ToastUtils.showMessage("请先选择出发机场");
            }else if(presenter.dataPoolManage.getTravelType() == ConstantCarConfig.SITE_FROM_CALL_CAR && presenter.dataPoolManage.getStartAddress() == null){//接送站
                ToastUtils.showMessage("请先选择火车站点");
            }else{
                presenter.selectRecomendAdress(1);
            }
        }

        // Flips the pickup mode, then re-runs the flight pick-up branch through performClick, so
        // all hints, icons and presenter types follow the new mode.
        if(v.getId() ==  R.id.tv_airport_pickup_type){
            airport_pickup_isSubscribe = !airport_pickup_isSubscribe;
            mFromShuttle.performClick();
        }

        // Tapping the location tip normally opens a start-address picker matching the travel type.
        // For flight booking and station pick-up it instead opens the recommended-points dialog,
        // and does nothing when no points have been received.
        if(v.getId() == R.id.tv_loction_tip_value){

            if(presenter == null){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if(CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo() != null
                    &&CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo().isAttnRole == 1
                    && presenter.dataPoolManage.getManageOderCount() >= ConstantCarConfig.CAR_MANAGE_ORDER_MAX){
                showErrorMsg("当前进行中订单超过上限，无法继续叫车");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if(presenter.dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_FROM_CALL_CAR ||
                    presenter.dataPoolManage.getTravelType() == ConstantCarConfig.SITE_FROM_CALL_CAR){
                if(mPoiAddressModelList.isEmpty()){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Na517RecStartAddressDialog recStartAddressDialog = new Na517RecStartAddressDialog(mContext, mPoiAddressModelList,presenter.getCarType());
                recStartAddressDialog.setOnIFightStartArriveDialog(new Na517RecStartAddressDialog.IFightStartArriveDialog() {
                    @Override
                    public void onSelectPosition(PoiAddressModel poiAddressModel) {
                        if (poiAddressModel != null) {
                            airportShuttleShowLocation(poiAddressModel.getPoiname(), true);
                            // The chosen point becomes the start address. Event 33 carries its
                            // coordinates to the map.
                            presenter.dataPoolManage.setOnLyStartAddress(poiAddressModel);
                            EventBusUtils.post(new EventMessage(33, new MapRequestEvent(new LatLngModel(poiAddressModel.getPoilat(), poiAddressModel.getPoilng()))));
                        }
                    }
                });
                recStartAddressDialog.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }else if(presenter.dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_FROM_CURRENT_CALL_CAR){
                presenter.selectAddress(IRequestAddressType.REQUEST_SHUTTLE_FROM_ADDRESS, true);
            }else if(presenter.dataPoolManage.getTravelType() == ConstantCarConfig.SITE_FROM_CALL_CAR){
                presenter.selectAddress(IRequestAddressType.REQUEST_SITE_FROM_ADDRESS, true);
            }else{
                presenter.selectAddress(IRequestAddressType.REQUEST_START_ADDRESS, true);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns true and shows a message when a non-attn-role user already has more than one
     * in-progress order in the data pool and taps an address-entry control. For example, two
     * pooled orders block the tap, one does not. Attn-role users always pass here and face the
     * count limit inside onClick instead.
     */
    private boolean limitStaffPersonOrderMaximum(int id) {
        if (id == R.id.tv_select_start_address || id == R.id.tv_select_end_address ||
                id == R.id.tv_home_recomend || id == R.id.tv_company_recomend ||
                id == R.id.history_arrive_address || id == R.id.btn_common_address ||
                id == R.id.tv_shuttle_from_select_end_address || id == R.id.tv_shuttle_home_recomend ||
                id == R.id.tv_shuttle_company_recomend || id == R.id.tv_shuttle_to_select_start_address ||
                id == R.id.tv_shuttle_to_select_end_address || id == R.id.history_shuttle_start_address) {
            if(CarAccountInfo.isAttnRole()){//员工可以叫车
            }else {
                if(Na517CarFactory.getInstance().getDataPoolManage().getManageOrders() != null &&
                        Na517CarFactory.getInstance().getDataPoolManage().getManageOrders().size() > 1){
                    ToastUtils.showMessage("当前进行中订单超过上限，无法继续叫车");
                    return true;
                }
            }
        }
        return false;
    }

    private void onClickRelocation() {
        // Event 1 is the relocation request that the tab switches also post.
        EventBusUtils.post(new EventMessage(1));
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.e(TAG + " onPause");

        if (mIvLocationImg != null) {
            mIvLocationImg.clearAnimation();
        }
        if (mLocationLayout != null) {
            mLocationLayout.setVisibility(View.GONE);
        }
        // While paused, onReceiveMapEvent drops location results so a map that is not ready does
        // not overwrite form data.
        isOnPause = true;

        presenter.onPauseHidden();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e(TAG + " onResume");
        // The title bar and location view are always set up on the first resume, and after that
        // only when the fragment is visible.
        if (!isFirstResume || this.isVisible()) {
            isFirstResume = true;
            showTitlebarAndLocationView(true);
        }
        isOnPause = false;
        // Tab restore and presenter resume only run when the fill-info node is current and the
        // fragment is on screen.
        if (InCarNode.node == 0 && this.isVisible()) {
            restoreSelectedOrderType();
            presenter.onResumeVisible();
        }
    }

    /**
     * When called without a presenter, this only creates one and does not forward the resume to
     * it.
     */
    public void onFillInfoResume(){
        if(presenter == null){
            initPresenter();
        }else {
            presenter.onFillInfoResume();
        }
    }

    /**
     * True sets the title bar for this screen and shows the location tip after a delay. False
     * pauses the presenter and hides the location layout.
     */
    private void showTitlebarAndLocationView(boolean Visible) {
        if (Visible) {
            ((IFragmentViewListener) getActivity()).setTitleByFragment(""); // 隐藏标题
            ((IFragmentViewListener) getActivity()).setLeftImageView(R.drawable.svg_title_blue_back_img);
            // Showing the location views 200 ms later gives the map time to appear first. The UI
            // thread hop requires mContext to be an Activity.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mLocationLayout.setVisibility(View.VISIBLE);
                            mTvLocationTip.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }, 200l);
        } else {
            presenter.onPauseHidden();
            if (mLocationLayout != null) {
                mLocationLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 送机直接显示定位结果
     */
    private void airportShuttleShowLocation(String tip, boolean isShow){
        // Only a non-empty tip changes anything: it sets the text and animates the bubble in. An
        // empty tip leaves the bubble as it is, whatever isShow holds.
        if (!StringUtils.isEmpty(tip)) {
            mTvLocationTip.setText(tip);
            mTvLocationTip.setVisibility(View.VISIBLE);
            showLocationLayout();
        }
    }

    /**
     * Shows a resolved start address in the location bubble, with any geofence description on the
     * second line. Transient or repeated text is ignored so the bubble does not re-animate.
     */
    private void showLocation(String address) {
        // Returns when the view has been destroyed, which onDestroyView marks by clearing the
        // static instance.
        if (mCarFillInfoFragment == null) {
            return;
        }

        if (!TextUtils.isEmpty(address)) {
            // An address equal to the current tip is skipped to avoid restarting the bubble
            // animation, and a "locating" placeholder never replaces a real tip.
            if (StringUtils.isNotEmpty(mTvLocationTip.getText().toString()) && address.equals(mTvLocationTip.getText().toString()))
                return;
            if (address.contains("正在定位中"))
                return;
            if (address.contains("当前定位可能偏移，请确认您的上车位置")) {
                // Removes the drift warning and the two-character sequence backslash-n, not a real
                // newline, so only the place name remains.
                address = address.replace("\\n", "").replace("当前定位可能偏移，请确认您的上车位置", "");
            }
            mTvLocationTip.setVisibility(View.VISIBLE);
            tx_weilan.setVisibility(View.VISIBLE);

            showLocationLayout();
            mTvLocationTip.setText(address);
            // The geofence description is shown once. For points outside the geofence it is
            // cleared after display, so later refreshes hide the second line.
            if (presenter.dataPoolManage.getStartAddress() != null && StringUtils.isNotEmpty(presenter.dataPoolManage.getStartAddress().dlwlDes)) {
                tx_weilan.setText(presenter.dataPoolManage.getStartAddress().dlwlDes);
                if (!presenter.dataPoolManage.getStartAddress().isDLWL)
                    presenter.dataPoolManage.getStartAddress().dlwlDes = "";
            } else {
                tx_weilan.setText("");
                tx_weilan.setVisibility(View.GONE);
            }
        } else {
            // An empty address hides the bubble, the tip and the description line.
            mLocationShadowLayout.setVisibility(View.GONE);
            mTvLocationTip.setVisibility(View.GONE);
            tx_weilan.setVisibility(View.GONE);
        }
    }

    /**
     * Pops the location bubble in by scaling it from 0 to 1 in both directions over 300 ms.
     */
    private void showLocationLayout() {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mLocationShadowLayout, "ScaleX", 0f, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mLocationShadowLayout, "ScaleY", 0f, 1f);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleXAnimator, scaleYAnimator);
        set.setDuration(300);
        set.start();

        mLocationShadowLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so the destroyed view gets no more map
        // events.
        EventBusUtils.unregister(this);
        // Clearing the static reference makes showLocation and showGpsTipView return early until
        // the view is created again.
        mCarFillInfoFragment = null;
        LogUtils.e(TAG + " onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e(TAG + " onDestroy");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.e(TAG + " onSaveInstanceState");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter is told that a screen returned, for every result including cancelled ones,
        // before any data is read.
        presenter.setActBack(true);
        // Start address or station pick: stores it, then refreshes the map centre after the usual
        // 100 ms delay.
        if (resultCode == Activity.RESULT_OK
                && (requestCode == IRequestAddressType.REQUEST_START_ADDRESS || requestCode == IRequestAddressType.REQUEST_SITE_FROM_ADDRESS)) {
            PoiAddressModel startAddress = (PoiAddressModel) data.getSerializableExtra("poi_model");
            presenter.onStartAddressSelected(startAddress);
            // 选择完地点，地图中内容还是上一次店，所以刷新下
            refreshMapCenterView();

            // 判断当前选择的用车类型
            switch (checkedIndex){
                // The time picker then opens by itself when the reservation tab has both addresses
                // but no time yet. The airport drop-off transfer does the same, following the same
                // rules as initAotuSelectTime.
                case 1://预约
                    if (TextUtils.isEmpty(mTvSelectTime.getText().toString())
                            && !TextUtils.isEmpty(mTvNowStartAddress.getText().toString())
                            && !TextUtils.isEmpty(mTvNowArriveAddress.getText().toString())){
                        //预约弹出时间
                        mTvSelectTime.performClick();
                    }
                    break;
                case 2://接送机/站
                    if (Na517CarFactory.getInstance().getDataPoolManage().getTravelType() == ConstantCarConfig.SHUTTLE_TO_CALL_CAR){
                        //送机
                        if (TextUtils.isEmpty(mTvSelectTime.getText().toString())
                                && !TextUtils.isEmpty(mTvShuttleToStartAddr.getText().toString())
                                && !TextUtils.isEmpty(mTvShuttleToEndAddr.getText().toString())){
                            //预约弹出时间
                            mTvSelectTime.performClick();
                        }
                    }
                    break;
            }
        } else if (resultCode == Activity.RESULT_OK
                && (requestCode == IRequestAddressType.REQUEST_ARRIVE_ADDRESS || requestCode == IRequestAddressType.REQUEST_SHUTTLE_ARRIVE_ADDRESS ||
                requestCode == IRequestAddressType.REQUEST_EDIT_BACK_COMPANY_ADDRESS || requestCode == IRequestAddressType.REQUEST_EDIT_BACK_HOME_ADDRESS || requestCode == IRequestAddressType.REQUEST_SITE_ARRIVE_ADDRESS)) {
            // Every destination-type result, including edits of the home or company shortcut
            // addresses, goes through onArriveAddressChanged, and then the time picker may open
            // automatically.
            PoiAddressModel arriveAddress = (PoiAddressModel) data.getSerializableExtra("poi_model");

            presenter.onArriveAddressChanged(arriveAddress);
            //地址选择完成，自动弹出时间选择框
            initAotuSelectTime();
        }else if (resultCode == Activity.RESULT_OK
                && (requestCode == IRequestAddressType.REQUEST_FLIGHT_INFO_FROM_NET)) {
            // Flight results set departure time to landing time plus 10 minutes (10*60*1000 =
            // 600000 ms). For example, a 14:00 arrival gives a 14:10 departure.
            ShuttleModel shuttleModel = JSON.parseObject(data.getStringExtra("mShuttleModel"), ShuttleModel.class);
            if(shuttleModel != null){
                if(shuttleModel.arrTimeFullDate != null){
                    //预约时间，保证预约时间大于落地航班的时间
                    presenter.dataPoolManage.setDepTime(new Date(shuttleModel.arrTimeFullDate.getTime() + 10*60*1000));
                }
                if(shuttleModel.poiAddressModel != null){
                    // Tags the flight's address with poitype 101 before handing the model to the
                    // presenter, which also receives a null model unchanged.
                    shuttleModel.poiAddressModel.setPoitype(101);
                }
            }
            presenter.setShuttleAddress(shuttleModel);
        }else if (resultCode == Activity.RESULT_OK
                && (requestCode == IRequestAddressType.REQUEST_FLIGHT_INFO_FROM_LIST)) {
            // The list-based flight result is handled exactly like the network one.
            ShuttleModel shuttleModel = JSON.parseObject(data.getStringExtra("mShuttleModel"), ShuttleModel.class);
            if(shuttleModel != null){
                if(shuttleModel.arrTimeFullDate != null){
                    //预约时间，保证预约时间大于落地航班的时间
                    presenter.dataPoolManage.setDepTime(new Date(shuttleModel.arrTimeFullDate.getTime() + 10*60*1000));
                }
                if(shuttleModel.poiAddressModel != null){
                    shuttleModel.poiAddressModel.setPoitype(101);
                }
            }
            presenter.setShuttleAddress(shuttleModel);
        }else if (resultCode == Activity.RESULT_OK
                && (requestCode == IRequestAddressType.REQUEST_SHUTTLE_FROM_ADDRESS)){
            // Airport pick-up start address: poitype 0 is changed to 102 and shown in the bubble,
            // and any other type becomes 100. The map is moved to it with event 33.
            PoiAddressModel startAddress = (PoiAddressModel) data.getSerializableExtra("poi_model");
            if(startAddress != null){
                if(startAddress.getPoitype() == 0){
                    startAddress.setPoitype(102);
                    airportShuttleShowLocation(startAddress.getPoiname(), true);
                }else {
                    startAddress.setPoitype(100);
                }

                EventBusUtils.post(new EventMessage(33, new MapRequestEvent(new LatLngModel(startAddress.getPoilat(), startAddress.getPoilng()))));
            }
            // onStartAddressSelected is called even when no address came back.
            presenter.onStartAddressSelected(startAddress);
        }
    }

    /**
     * Opens the time picker by simulating a tap. It only does so when the time field is empty and
     * both addresses are filled: on the reservation tab, or on the transfer tab in airport
     * drop-off mode. Any other tab or mode never prompts.
     */
    private void initAotuSelectTime(){
        // 判断当前选择的用车类型
        switch (checkedIndex){
            case 1://预约
                if (TextUtils.isEmpty(mTvSelectTime.getText().toString())
                        && !TextUtils.isEmpty(mTvNowStartAddress.getText().toString())
                        && !TextUtils.isEmpty(mTvNowArriveAddress.getText().toString())){
                    //预约弹出时间
                    mTvSelectTime.performClick();
                }
                break;
            case 2://接送机/站
                if (Na517CarFactory.getInstance().getDataPoolManage().getTravelType() == ConstantCarConfig.SHUTTLE_TO_CALL_CAR){
                    //送机
                    if (TextUtils.isEmpty(mTvSelectTime.getText().toString())
                            && !TextUtils.isEmpty(mTvShuttleToStartAddr.getText().toString())
                            && !TextUtils.isEmpty(mTvShuttleToEndAddr.getText().toString())){
                        //预约弹出时间
                        mTvSelectTime.performClick();
                    }
                }
                break;
        }
    }

    @Override
    public void showErrorMsg(String message) {
        ToastUtils.showMessage(message);
    }

    @Override
    public void showArrive(String arriveAddress) {
        // An empty arrival string leaves the current destination text in place.
        if (StringUtils.isNotEmpty(arriveAddress))
            mTvNowArriveAddress.setText(arriveAddress);
    }

    @Override
    public void onFillInfoDone(EntryWaitDriverParamModel model) {
        if (model == null && StringUtils.isEmpty(mTvNowArriveAddress.getText().toString()))
            return;
        presenter.onPauseHidden();
        Bundle bundle = new Bundle();
        // Without a model the flow nodes are set to previous -1, current 0, next 1 and an empty
        // bundle is sent. With a model it travels under the key orderKeyData.
        if (model == null) {
            InCarNode.lastNode = -1;
            InCarNode.node = 0;
            InCarNode.nextNode = 1;
        } else {
            bundle.putSerializable("orderKeyData", model);
        }

        ((IFragmentViewListener) mContext).onFragmentChanged(bundle);
    }

    @Override
    public Activity getActivityContext() {
        return mContext;
    }

    /**
     * 刷新起点显示
     */
    @Override
    public void refreshStartAddressView(SpannableStringBuilder address) {
        // For station pick-up, an address whose text names neither a station nor a dock is
        // rejected: the pooled start address is cleared and nothing is shown.
        if(presenter.dataPoolManage.getTravelType() == ConstantCarConfig.SITE_FROM_CALL_CAR && !address.toString().contains("站") && !address.toString().contains("码头")){
            presenter.dataPoolManage.setStartAddress(null);
        }else {
            if(!TextUtils.isEmpty(address)){
                // A newline in the text switches both start fields to two lines; otherwise they
                // are single-line.
                if(address.toString().contains("\n")){
                    mTvNowStartAddress.setMaxLines(2);
                    mTvShuttleToStartAddr.setMaxLines(2);
                    mTvNowStartAddress.setSingleLine(false);
                    mTvShuttleToStartAddr.setSingleLine(false);
                }else {
                    mTvNowStartAddress.setSingleLine(true);
                    mTvShuttleToStartAddr.setSingleLine(true);
                }
                mTvNowStartAddress.setText(address);
                mTvShuttleToStartAddr.setText(address);
                // Both the normal and transfer start fields receive the text, then the bubble is
                // updated. showLocation ignores locating placeholders and repeats.
                showLocation(address.toString());
            }
        }

    }

    @Override
    public void refreshStartAddressViewTips(String address) {
        // The tip is shown only while recommended points exist; with an empty list an empty tip is
        // passed and the bubble stays as it was.
        airportShuttleShowLocation(mPoiAddressModelList.isEmpty() ? "" : address, !mPoiAddressModelList.isEmpty());
    }

    /**
     * 刷新终点显示
     */
    @Override
    public void refreshArriveAddressView(String address) {
        // Setting a destination hides the history suggestion row, since it only applies to an
        // empty destination.
        if (mTvNowArriveAddress != null) {
            mTvNowArriveAddress.setText(address);
            mTvShuttleToEndAddr.setText(address);
            mRlHistory.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshShuttleFromStartAddressView(SpannableStringBuilder address) {
        // A null address clears the transfer start field.
        mTvShuttleFromStartAddr.setText(address == null ? "" : address);
    }

    /**
     * 延迟一下请求地图,确保地图已准备好
     */
    @Override
    public void refreshMapCenterView() {
        // Waits 100 ms so the map is ready, then posts event 36 to recentre it on the current
        // data.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBusUtils.post(new EventMessage(36, new MapRequestEvent(CarDataWrapper.getInstance())));//更新中心点
            }
        }, 100);
    }

    /**
     * 延迟一下请求地图,确保地图已准备好
     */
    @Override
    public void notifyMapView() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Same 100 ms delay, posting event 9 with the current data.
                EventBusUtils.post(new EventMessage(9, new MapRequestEvent(CarDataWrapper.getInstance())));
            }
        }, 100);
    }

    /**
     * 显示GPS开关提示
     */
    @Override
    public void showGpsTipView() {
        // No prompt when the view is gone, GPS is already on, or a prompt has been made before for
        // this instance.
        if (mContext == null || mCarFillInfoFragment == null || IntentUtils.isGPSOAvailable(mContext) || mGpsTipDialog != null)
            return;
        // The right button opens the GPS settings; the left one only closes the dialog.
        mGpsTipDialog = new Na517ConfirmDialog(mContext, "", "是否打开GPS定位", "取消", "打开", new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onRightClick() {
                IntentUtils.openGPS(mContext);
            }

            @Override
            public void onLeftClick() {
            }
        });
        mGpsTipDialog.show();
    }

    @Override
    public void showCommonRecomendAddress(boolean isShow) {
    }

    @Override
    public void showErrorView(String errorMsg) {
    }

    /**
     * 显示登陆后未支付的订单数据
     */
    @Override
    public void showNotPayDoneOrderDialog(final List<OrderInfoReturnVo> appointOrdersList) {
        // Null or empty lists never open the dialog.
        if (appointOrdersList == null || appointOrdersList.isEmpty())
            return;

        // Item clicks ask the presenter to refresh that order's status.
        if (mAppointmentsDialog == null) {
            mAppointmentsDialog = new Na517TowAppointmentsDialog(mContext, appointOrdersList).setOrderItemClickListener(new Na517TowAppointmentsDialog.AppointOrderItemClickListner() {
                @Override
                public void onOrderItemClick(OrderInfoReturnVo order) {
                    presenter.refreshOrderStatus(order);
                }
            });
        }
        // Avoids stacking a second show on a dialog already on screen.
        if (!mAppointmentsDialog.isShowing())
            mAppointmentsDialog.show();
    }

    @Override
    public void showHistoryView(String historyRouteStr) {
        // The else below belongs to the inner if, so nothing changes when a destination is already
        // entered. Otherwise an empty history hides the row and a non-empty one shows it.
        if (TextUtils.isEmpty(mTvNowArriveAddress.getText()))
            if (StringUtils.isEmpty(historyRouteStr)) {
                mRlHistory.setVisibility(View.GONE);
            } else {
                mRlHistory.setVisibility(View.VISIBLE);
                mRecomendArriveAddressTv.setText(historyRouteStr);
            }
    }

    @Override
    public void setShuttleToTimeTv(String selectTimeStr) {
        // Lets the presenter fill the time field, for example after a flight sets the departure
        // time.
        mTvSelectTime.setText(selectTimeStr);
    }

    @Override
    public void setShuttleChecked(int shuttleType) {
        // Switches to the transfer tab from code. The flag makes changeOrderType(2) return without
        // resetting the fields, so this method applies the layout itself and checkedIndex is not
        // changed.
        isShuttleAutoChecked = true;
        magicIndicator.onPageSelected(2);
        magicIndicator.onPageScrolled(2, 0.0f, 0);
        changeOrderType(2);
        mBtnCommonAddr.setVisibility(View.GONE);
        mIncludeNowBookLayout.setVisibility(View.GONE);
        mIncludeShuttleLayout.setVisibility(View.VISIBLE);
        mLayoutShuttleSelect.setVisibility(View.VISIBLE);
        // Type 2 uses the flight pick-up layout with the time row hidden.
        if(shuttleType == 2){
            mFromShuttle.setTextColor(Na517SkinManager.getColorArgbByContext(mContext,R.color.main_theme_color));
            mFromShuttle.setBackground(getResources().getDrawable(R.drawable.car_shuttle_indicator));
            mToShuttle.setTextColor(getResources().getColor(R.color.color_999999));
            mToShuttle.setBackground(null);
            mLayoutTimeInfo.setVisibility(View.GONE);
            mTvShuttleFromStartAddr.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car_from_plane), null, null, null);
            mTvShuttleFromEndAddr.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car_address_end), null, null, null);
            mTvShuttleToEndAddr.setText("");
            mTvShuttleToEndAddr.setVisibility(View.GONE);
            rl_shuttle_to_start_address.setVisibility(View.GONE);
        }
        // Types 4, 5 and 6 highlight the drop-off button and show the time row. Type 5 asks for a
        // station as start and type 6 for a station as destination.
        if (shuttleType == 4) {
            mToShuttle.setTextColor(Na517SkinManager.getColorArgbByContext(mContext,R.color.main_theme_color));
            mToShuttle.setBackground(getResources().getDrawable(R.drawable.car_shuttle_indicator));
            mFromShuttle.setTextColor(getResources().getColor(R.color.color_999999));
            mFromShuttle.setBackground(null);
            mTvShuttleToEndAddr.setText("");
            mTvShuttleFromStartAddr.setText("");
            mTvShuttleToEndAddr.setVisibility(View.VISIBLE);
            rl_shuttle_to_start_address.setVisibility(View.VISIBLE);
            mTvShuttleToStartAddr.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car_address_start), null, null, null);
            mTvShuttleToEndAddr.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car_address_end), null, null, null);

            mLayoutTimeInfo.setVisibility(View.VISIBLE);
            mTvSelectTime.setHint("输入用车时间");
        }
        if (shuttleType == 5) {
            mToShuttle.setTextColor(Na517SkinManager.getColorArgbByContext(mContext,R.color.main_theme_color));
            mToShuttle.setBackground(getResources().getDrawable(R.drawable.car_shuttle_indicator));
            mFromShuttle.setTextColor(getResources().getColor(R.color.color_999999));
            mFromShuttle.setBackground(null);
            mTvShuttleToEndAddr.setText("");
            mTvShuttleFromStartAddr.setText("");
            mTvShuttleToEndAddr.setVisibility(View.VISIBLE);
            rl_shuttle_to_start_address.setVisibility(View.VISIBLE);
            mTvShuttleToStartAddr.setHint("选择火车站点");
            mTvShuttleToStartAddr.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car_address_start), null, null, null);
            mTvShuttleToEndAddr.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car_address_end), null, null, null);

            mLayoutTimeInfo.setVisibility(View.VISIBLE);
            mTvSelectTime.setHint("输入用车时间");
        }
        if (shuttleType == 6) {
            mToShuttle.setTextColor(Na517SkinManager.getColorArgbByContext(mContext,R.color.main_theme_color));
            mToShuttle.setBackground(getResources().getDrawable(R.drawable.car_shuttle_indicator));
            mFromShuttle.setTextColor(getResources().getColor(R.color.color_999999));
            mFromShuttle.setBackground(null);
            mTvShuttleToEndAddr.setText("");
            mTvShuttleFromStartAddr.setText("");
            mTvShuttleToEndAddr.setVisibility(View.VISIBLE);
            rl_shuttle_to_start_address.setVisibility(View.VISIBLE);
            mTvShuttleToEndAddr.setHint("选择火车站点");
            mTvShuttleToStartAddr.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car_address_start), null, null, null);
            mTvShuttleToEndAddr.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car_address_end), null, null, null);

            mLayoutTimeInfo.setVisibility(View.VISIBLE);
            mTvSelectTime.setHint("输入用车时间");
        }
    }

    @Override
    public void showOrderTip(List<OrderInfoReturnVo> orderInfoReturnVos) {
        // Returns when the fragment is detached, since getting resources would fail then.
        if(!isAdded()){
            return;
        }

        // A null list counts as 0 orders, which hides the tip.
        int orderCount = orderInfoReturnVos == null ? 0 : orderInfoReturnVos.size();
        if(mLlManageOrder == null){
            return;
        }
        mLlManageOrder.setVisibility(orderCount > 0 ? View.VISIBLE : View.GONE);
        mTvManagerTip.setText(CarViewRender.getManageOrderTip(orderCount, BaseApplication.getContext().getResources().getColor( R.color.primary_auxiliary_color)));
        // A single order also gets a detail line: order types 1, 2 and 4 start with the departure
        // time and three spaces, then the destination name follows.
        if(orderCount == 1){
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder("");
            if(orderInfoReturnVos.get(0).getOrdertype() == 1||orderInfoReturnVos.get(0).getOrdertype() == 2||orderInfoReturnVos.get(0).getOrdertype() == 4){
                stringBuilder.append(DateUtil.getTimeStrByDateE(orderInfoReturnVos.get(0).getDeparturetime().getTime())+"   ");
            }
            stringBuilder.append("去");
            stringBuilder.append(orderInfoReturnVos.get(0).getDestname());
            mLlSingleManagerOrder.setVisibility(View.VISIBLE);
            mTvSingleManagerOrderType.setText(orderInfoReturnVos.get(0).getOrdertypename());
            mTvSingleManagerOrderDetail.setText(stringBuilder);
        }else {
            mLlSingleManagerOrder.setVisibility(View.GONE);
        }
    }

    /**
     * 启动位置小图标跳动动画
     */
    @Override
    public void startLocationJumpAnimation() {
        // The animation is skipped while the pin icon is not visible.
        if (mIvLocationImg.getVisibility() != View.VISIBLE)
            return;

        // Puts the locating placeholder into the start fields. showLocation ignores it, so the
        // bubble keeps its last address.
        refreshStartAddressView(CarViewRender.getStartAddressText(mContext, "正在定位中...", mTvNowStartAddress.getLineCount() > 1));

        // Loaded once and reused. clearAnimation before startAnimation restarts the jump on every
        // call.
        if (mJumpAnimation == null) {
            mJumpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.view_jump_anim);
            mJumpAnimation.setFillBefore(true);

            mJumpAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }
            });
        }
        mIvLocationImg.clearAnimation();
        mIvLocationImg.startAnimation(mJumpAnimation);
    }

    /**
     * Cached jump animation, created lazily by startLocationJumpAnimation.
     */
    Animation mJumpAnimation;

    /**
     * 地图模块返回信息界面处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMapEvent(EventMessage<MapResponseEvent> response) {
        // Delivered on the main thread. Events are ignored while hidden or when another flow node
        // is current.
        if (response == null)
            return;

        if (isHidden())
            return;

        if(InCarNode.node == 0){
            switch (response.getCode()) {
                case 2: // 定位结果
                    // Location results received while paused are dropped entirely, including the
                    // first-load marking below.
                    if (isOnPause)      //暂停中接收地图消息不对地图赋值
                        return;
                    // The first location result tells the presenter the map has loaded.
                    if (isFirstAddLocationMarker) {
                        presenter.setFirstMapLoadDone(true);
                        isFirstAddLocationMarker = false;
                    }
                    // The location is always stored. For flight booking and station pick-up it
                    // does not drive the start address, because those come from a flight or
                    // station.
                    presenter.dataPoolManage.setLocation(BusinessDataWrapImpl.convertStartAddressModel(response.getData().getMapResponseListener().getLocationData()));
                    if (presenter.dataPoolManage.getTravelType() != ConstantCarConfig.SITE_FROM_CALL_CAR &&
                            presenter.dataPoolManage.getTravelType() != ConstantCarConfig.SHUTTLE_FROM_CALL_CAR) {
                        presenter.onMapLocationChanged(response.getData().getMapResponseListener().getLocationData());
                    }
                    break;
                case 68:// 定位失败
                    showLocation("定位失败，请手动选择地址");
                    break;
                case 66:
                    // Events 66 and 67 hide the bubble; 67 also replays the pin jump.
                    if (mLocationShadowLayout.getVisibility() == View.VISIBLE)
                        mLocationShadowLayout.setVisibility(View.GONE);
                    break;
                case 67:  //重新播放跳动动画
                    if (mLocationShadowLayout.getVisibility() == View.VISIBLE)
                        mLocationShadowLayout.setVisibility(View.GONE);
                    startLocationJumpAnimation();
                    break;
                case 4:// 地图中心点逆地理编码返回
                    presenter.onMapReverseGeocodeChanged(response.getData().getMapResponseListener().getReverseGeocodeData());
                    break;
                case 8:// 开始逆地理编码
                    presenter.onStartMapReverseGeocode(response.getData().isReverseGeocodeEnable);
                    break;
                case 53:
                    // Event 53 replaces the recommended points and shows the current start name
                    // when there is one. It then opens the picker dialog, whose choice becomes the
                    // start address and recentres the map.
                    List<PoiAddressModel> poiAddressModelList = response.getData().poiAddressModelList;
                    if (poiAddressModelList != null && !poiAddressModelList.isEmpty()) {
                        mPoiAddressModelList.clear();
                        mPoiAddressModelList.addAll(poiAddressModelList);
                        PoiAddressModel startAddress = presenter.dataPoolManage.getStartAddress();
                        if(startAddress != null && !StringUtils.isEmpty(startAddress.getPoiname())){
                            airportShuttleShowLocation(startAddress.getPoiname(), true);
                        }else {
                            airportShuttleShowLocation("", true);
                        }

                        Na517RecStartAddressDialog recStartAddressDialog = new Na517RecStartAddressDialog(mContext, poiAddressModelList, presenter.getCarType());
                        recStartAddressDialog.setOnIFightStartArriveDialog(new Na517RecStartAddressDialog.IFightStartArriveDialog() {
                            @Override
                            public void onSelectPosition(PoiAddressModel poiAddressModel) {
                                if (poiAddressModel != null) {
                                    airportShuttleShowLocation(poiAddressModel.getPoiname(), true);

                                    presenter.dataPoolManage.setOnLyStartAddress(poiAddressModel);
                                    EventBusUtils.post(new EventMessage(33, new MapRequestEvent(new LatLngModel(poiAddressModel.getPoilat(), poiAddressModel.getPoilng()))));
                                }
                            }
                        });
                        recStartAddressDialog.show();
                    }

                    break;
                case 54:
                    // Event 54 empties the recommended points, so the location tip goes back to
                    // the normal start-address picker.
                    airportShuttleShowLocation("", false);
                    mPoiAddressModelList.clear();
                    break;
            }
        }

    }

    /**
     * 切换行程-路径规划的类型
     */
    public void onTripTypeChanged(int tripType) {
        // Forwards the route-planning trip type to the presenter.
        presenter.setTripTypeStatus(tripType);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtils.e(TAG + " onHiddenChanged " + hidden);

        // Shows the title bar and location view when the fragment appears, and pauses the
        // presenter when it is hidden.
        showTitlebarAndLocationView(!hidden);

        if (!hidden) {
            InCarNode.currentnode = 0;

            // Clears the re-arrival time and driving time from the pool when coming back to the
            // form, then restores the tab, resumes the presenter and checks for unpaid orders.
            presenter.getDataPool().setReArravelTime(null);
            presenter.getDataPool().getPoolData().drivingTime = null;
            restoreSelectedOrderType();
            presenter.onResumeVisible();
            presenter.queryNoPayOrders();
        } else {
            presenter.onPauseHidden();
        }
    }

    /**
     * @param v 该函数由下向上显示
     */
    @SuppressWarnings("unused")
    private void showAction(View v) {
        // Slides the view up from one full height below its own position over 500 ms.
        v.setVisibility(View.VISIBLE);

        TranslateAnimation ta = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.f,
                Animation.RELATIVE_TO_SELF, 0.f,
                Animation.RELATIVE_TO_SELF, 1.f,
                Animation.RELATIVE_TO_SELF, 0.f
        );
        ta.setDuration(500);
        v.startAnimation(ta);
    }

    /**
     * Slides the view down by its own height over 500 ms and sets it GONE only once the animation
     * ends.
     */
    private void hideAction(final View v) {
        TranslateAnimation ta = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.f,
                Animation.RELATIVE_TO_SELF, 0.f,
                Animation.RELATIVE_TO_SELF, 0.f,
                Animation.RELATIVE_TO_SELF, 1.f
        );
        ta.setDuration(500);

        ta.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);
            }
        });

        v.startAnimation(ta);
    }

    private void restoreSelectedOrderType() {
        // Acts only after the charter tab was chosen. It selects the tab matching the current car
        // type: 0 immediate, 1 reservation, and 2, 4, 5 and 6 transfer. Other types leave the
        // indicator as it is.
        if (checkedIndex == 3){
            switch (presenter.getCarType()){
                case 0:
                    magicIndicator.onPageSelected(0);
                    magicIndicator.onPageScrolled(0, 0.0f, 0);
                    changeOrderType(0);
                    break;
                case 1:
                    magicIndicator.onPageSelected(1);
                    magicIndicator.onPageScrolled(1, 0.0f, 0);
                    changeOrderType(1);
                    break;
                case 2:
                case 4:
                case 5:
                case 6:
                    magicIndicator.onPageSelected(2);
                    magicIndicator.onPageScrolled(2, 0.0f, 0);
                    changeOrderType(2);
                    break;
            }
        }
    }

    @Override
    public void dismissLocation(boolean isShuttle) {
        // Transfer layouts hide the whole location container; other layouts show it.
        view.findViewById(R.id.ll_location_container).setVisibility(isShuttle ? View.GONE : View.VISIBLE);
    }

    /**
     * Asks the loaded config page to build a recommendation URL for the given coordinates. The URL
     * is stored on the request and then handed to the presenter.
     */
    public void getRecommendaddrUrl(final HotAddressParam recAddressReq, final int poiType){
        //获取推荐的详细地址
        if (webView != null) {
            // evaluateJavascript exists from KitKat on. On older systems nothing happens and the
            // presenter is not called.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                // Longitude is passed before latitude, each as a quoted string argument.
                webView.evaluateJavascript("javascript:didiRecomUrl('" + recAddressReq.lng + "','" + recAddressReq.lat + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        // The result arrives as a JSON string literal, so stripping the double
                        // quotes leaves the raw URL.
                        String url = value.replace("\"", "");
                        //赋url值
                        recAddressReq.dRecommendUrl = url;
                        presenter.getRecommendAddr( recAddressReq, poiType);
                    }
                });
            }
        }
    }
}

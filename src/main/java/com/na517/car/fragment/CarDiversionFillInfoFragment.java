/*
 * Drives a car-booking form that starts from a flight, train or hotel booking passed as JSON in
 * the activity's "arrivePoi" extra, and lets the user settle pickup and drop-off points, pickup or
 * drop-off direction, and an immediate or scheduled time. Every choice is written into the
 * presenter's dataPoolManage, and showDistence later reads that pool back to fill the address
 * texts, set the order button's state and start a driving-route search. The fragment talks to the
 * map through EventBus, sending EventMessage codes and handling replies in onReceiveMapEvent. It
 * also uses AMap POI and route searches, a local station table and a flight-info request. Setup
 * runs in a fixed order: onCreateView, then initView, initEventListener, initIntentData and
 * presenter.initIntentData. The fields startLatLngModel and arriveLatLngModel hold the endpoints
 * of the last route request, and setting them to null makes the next refresh search the route
 * again.
 */
package com.na517.car.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.SubPoiItem;
import com.amap.api.services.route.DriveRouteResult;
import com.na517.car.R;
import com.na517.car.activity.CarSelectAddrByMapActivity;
import com.na517.car.config.ConstantCarConfig;
import com.na517.car.data.factory.convert.BusinessDataWrapImpl;
import com.na517.car.data.factory.convert.CarDataWrapper;
import com.na517.car.data.factory.convert.CarViewRender;
import com.na517.car.event.MapRequestEvent;
import com.na517.car.event.MapResponseEvent;
import com.na517.car.interfaces.IFragmentViewListener;
import com.na517.car.interfaces.PoiModelCallBack;
import com.na517.car.model.EntryWaitDriverParamModel;
import com.na517.car.model.OrderInfoReturnVo;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.SubPoiModel;
import com.na517.car.model.account.CarAccountInfo;
import com.na517.car.model.bean.FillInfoCarBean;
import com.na517.car.model.bean.ShuttleModel;
import com.na517.car.model.business.InCarNode;
import com.na517.car.model.flight.FlightInfoVo;
import com.na517.car.model.request.HotAddressParam;
import com.na517.car.persenter.contract.DiversionFillInfoContract;
import com.na517.car.persenter.controller.DiversionFillInfoPresenter;
import com.na517.car.utils.CarShuttleUtils;
import com.na517.car.widgets.dialog.Na517AppointmentTimeDialog;
import com.na517.car.widgets.dialog.Na517DriverWaitTimeDialog;
import com.na517.car.widgets.dialog.Na517FightStartArriveDialog;
import com.na517.car.widgets.dialog.Na517RecStartAddressDialog;
import com.na517.car.widgets.dialog.Na517TowAppointmentsDialog;
import com.na517.car.interfaces.IRequestAddressType;
import com.na517.publiccomponent.db.dbHandle.CityRealmHandle;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tools.common.adapter.base.BaseQuickAdapter;
import com.tools.common.adapter.base.BaseViewHolder;
import com.tools.common.fragment.BaseMvpFragment;
import com.tools.common.model.BaseUseCallCarModel;
import com.tools.common.model.BizType;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.DoubleCheckUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.PixelUtil;
import com.tools.common.util.SPUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.map.eventbus.EventBusUtils;
import com.tools.map.eventbus.EventMessage;
import com.tools.map.gaode.GaodeDriveRouteSearch;
import com.tools.map.listener.DriveRouteResultListener;
import com.tools.map.model.DriveRouteSearchModel;
import com.tools.map.model.LatLngModel;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarDiversionFillInfoFragment extends BaseMvpFragment<DiversionFillInfoPresenter> implements View.OnClickListener, DiversionFillInfoContract.IView {

    /**
     * Shared instance returned by newInstance; showGpsTipView and showLocation do nothing while it
     * is null.
     */
    public static CarDiversionFillInfoFragment mCarFillInfoFragment;
    private View view;
    private ConstraintLayout con_station;
    private ConstraintLayout con_filght;
    private TextView tx_arrive_addr;
    private TextView tx_arrive_addr_des;
    private TextView tx_arrive_addr_detail;
    private TextView tx_start_addr;
    private TextView tx_start_addr_des;
    private TextView tx_deliver;
    private TextView tx_connect;
    private LinearLayout lin_map;
    private TextView tx_time_des;
    private TextView tx_station_no;
    private TextView tx_station_time1;
    private TextView tx_station_time2;
    private TextView tx_station_name1;
    private TextView tx_station_name2;


    private TextView tx_normal_choose_time;
    private TextView tx_flight_choose_time;

    private TextView tx_now;
    private TextView tx_order;
    private Button btn_order;

    //地图相关
    private ImageView mIvLocationImg;
    private TextView mTvLocationTip;
    private LinearLayout mLocationShadowLayout;
    private RelativeLayout mLocationLayout;


    private View line_now;
    private View line_order;
    Animation mJumpAnimation;

    private LinearLayout lin_normal_choose_time;
    private LinearLayout lin_flight_choose_time;


    private RecyclerView re_subPoi;
    private BaseQuickAdapter adapter_subPoi;
    /**
     * Items of the sub-address list shown under the arrive address; showRecommendAddr refills it
     * in place, while onActivityResult may swap in the list carried by a chosen address.
     */
    private List<SubPoiModel> subPoiModels = new ArrayList<>();
    private WebView webView;
    private boolean isRecommendAddr = true;
    /**
     * Stays empty until the config page has been read; while it is empty, each finished page load
     * evaluates the config again, and once it holds a value later loads skip that step.
     */
    private String noDefaultStandard = "";

    /**
     * Returns the stored instance unless none exists or needNew is true, in which case a new
     * fragment replaces it.
     */
    public static CarDiversionFillInfoFragment newInstance(boolean needNew) {
        if (mCarFillInfoFragment == null || needNew) {
            synchronized (Na517MapFragment.class) {
                mCarFillInfoFragment = new CarDiversionFillInfoFragment();
            }
        }
        return mCarFillInfoFragment;
    }

    @Override
    protected void initPresenter() {
        this.presenter = new DiversionFillInfoPresenter();
    }

    /**
     * Parsed in initIntentData. changeType, changeOrderType and several click branches read its
     * bussType and bussInfo, so they depend on that parse having succeeded.
     */
    private BaseUseCallCarModel callCarModel;
    /**
     * Endpoints of the last route search; getDriveTime compares them with the data pool and
     * searches only when either differs, so callers null them to force a new search.
     */
    private LatLngModel startLatLngModel;
    private LatLngModel arriveLatLngModel;
    /**
     * Mirrored into dataPoolManage through setAppointmentType, and read by changeOrderType and the
     * route callback to choose which time rows to show.
     */
    private int orderType = 0;//0 = now  1 = diff
    /**
     * Minutes chosen in the wait-time dialog; setDetTime keeps a positive value and otherwise sets
     * 10 or 0, depending on whether arrTime is still ahead.
     */
    private int flithWaitTime = 0;//飞机等待时长


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the shared node counter whenever the fragment is created; onHiddenChanged does
        // the same each time the fragment is shown again.
        InCarNode.currentnode = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls. It must be detached from its old
        // parent before it is returned again, or adding it throws IllegalStateException.
        // Setup happens only with the first inflation. Registration happens with every view creation.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_car_fillinfo_diversion, container, false);
            EventBusUtils.register(this);

            initView(view);
            initEventListener();
            initIntentData();
            // Runs after the fragment's own parse, so by this point callCarModel, the travel type
            // and the default addresses have already been set.
            this.presenter.initIntentData();


        } else {
            EventBusUtils.register(this);
            ViewGroup vp = (ViewGroup) view.getParent();
            if (vp != null) {
                vp.removeView(view);
            }
        }

        return view;
    }

    /**
     * Binds the views, prepares a hidden WebView that serves as a source of per-company settings
     * and recommendation URLs, and builds the adapter for the sub-address list.
     */
    private void initView(View view) {
        con_station = view.findViewById(R.id.car_diversion_station_layout);
        con_filght = view.findViewById(R.id.car_diversion_flight_layout);
        tx_arrive_addr = view.findViewById(R.id.car_diversion_arrive_addr);
        tx_arrive_addr_des = view.findViewById(R.id.car_diversion_arrive_addr_des);
        tx_arrive_addr_detail = view.findViewById(R.id.car_diversion_arrive_addr_detail);
        tx_connect = view.findViewById(R.id.car_diversion_type1);
        tx_deliver = view.findViewById(R.id.car_diversion_type2);

        tx_flight_choose_time = view.findViewById(R.id.car_diversion_flight_time);
        tx_normal_choose_time = view.findViewById(R.id.car_diversion_time);

        tx_now = view.findViewById(R.id.car_diversion_now);
        tx_order = view.findViewById(R.id.car_diversion_order);
        tx_start_addr = view.findViewById(R.id.car_diversion_start_addr);
        tx_start_addr_des = view.findViewById(R.id.car_diversion_start_addr_des);

        tx_station_name1 = view.findViewById(R.id.car_diversion_station_name1);
        tx_station_name2 = view.findViewById(R.id.car_diversion_station_name2);
        tx_station_no = view.findViewById(R.id.car_diversion_station_no);
        tx_station_time1 = view.findViewById(R.id.car_diversion_station_time1);
        tx_station_time2 = view.findViewById(R.id.car_diversion_station_time2);

        line_now = view.findViewById(R.id.car_diversion_now_line);
        line_order = view.findViewById(R.id.car_diversion_order_line);
        lin_normal_choose_time = view.findViewById(R.id.car_diversion_time_layout);
        lin_flight_choose_time = view.findViewById(R.id.car_diversion_flight_time_layout);
        btn_order = view.findViewById(R.id.car_diversion_create_order);
        //地图相关
        mTvLocationTip = view.findViewById(R.id.tv_loction_tip_value);
        mLocationLayout = view.findViewById(R.id.rl_location_view_layout);
        mLocationShadowLayout = view.findViewById(R.id.tv_loction_tip_layout);
        mIvLocationImg = view.findViewById(R.id.iv_location_img);

        tx_time_des = view.findViewById(R.id.car_diversion_flight_des);
        lin_map = view.findViewById(R.id.car_diversion_map_layout);
        re_subPoi = view.findViewById(R.id.car_diversion_arrive_addr_recommend);

        webView = view.findViewById(R.id.deliver_fill_info_webview);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on, because both the config read in onPageFinished and
        // getRecommendaddrUrl work through evaluateJavascript.
        webSettings.setJavaScriptEnabled(true);
        SPUtils spUtils = new SPUtils(mContext);
        // Clears the "car_apply_show_reason" preference on every setup, so a value left from
        // another company cannot remain; the config callback may set it again.
        spUtils.setValue("car_apply_show_reason", 0);
        String url = "https://cdn.carh5.example/h5-common/didiRecom/index.html?environment=" + 3;
        JSHookAop.loadUrl(this.webView, url);
        this.webView.loadUrl(url);
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // A bare expression is evaluated, so the callback receives the value of
                // window._config_unisys serialized as JSON; an object stored there as a string
                // comes back quoted and escaped.
                String callBackFunction = "window._config_unisys";
                if (StringUtils.isEmpty(noDefaultStandard)) {
                    webView.evaluateJavascript(callBackFunction, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            // Removes the outer quotes and undoes the Java-style escapes before
                            // parsing. For example, the raw result "{\"a\":1}" with its quotes
                            // becomes {"a":1}. A result of null arrives as the four letters null,
                            // is cut to "ul", fails to parse and is dropped by the catch.
                            if (s != null && s.length() > 1) {
                                s = s.substring(1, s.length() - 1);
                                try {
                                    s = StringEscapeUtils.unescapeJava(s);
                                    JSONObject jsonObject = JSON.parseObject(s);

                                    noDefaultStandard = jsonObject.getString("noDefaultStandard");
                                    String isApplyLimitType = jsonObject.getString("isApplyLimitType");
                                    String applyReasonToBusiValueList = jsonObject.getString("applyReasonToBusiValue");
                                    String isApplyDefault = jsonObject.getString("isApplyDefault");
                                    String isApplyDefaultOne = jsonObject.getString("isApplyDefaultOne");
                                    String isHasInertFontType = jsonObject.getString("isHasInertFontType");
                                    String noPayOrderNum = jsonObject.getString("noPayOrderNum");
                                    String didiWaitCallCarTime = jsonObject.getString("didiWaitCallCarTime");


                                    // Each of these settings is a raw string tested with contains
                                    // against the account's company ID, so it is a substring test
                                    // on the whole value, not a lookup in a parsed list.
                                    if (StringUtils.isNotEmpty(noDefaultStandard)) {
                                        presenter.dataPoolManage.setNoStandard(noDefaultStandard.contains(CarAccountInfo.getAccountInfo().getCompanyID()));
                                    }
                                    if (StringUtils.isNotEmpty(isApplyLimitType)) {
                                        presenter.dataPoolManage.setApplyLimit(isApplyLimitType.contains(CarAccountInfo.getAccountInfo().getCompanyID()));
                                    }
                                    if (StringUtils.isNotEmpty(applyReasonToBusiValueList)) {
                                        // The value "000000" turns the flag on for every company,
                                        // whatever the ID.
                                        presenter.dataPoolManage.setApplyReasonToBusiValue("000000".equals(applyReasonToBusiValueList) || applyReasonToBusiValueList.contains(CarAccountInfo.getAccountInfo().getCompanyID()));
                                    }
                                    if (StringUtils.isNotEmpty(noPayOrderNum)) {
                                        // Writes a process-wide constant. A value that is not a
                                        // number throws, and the catch below then skips every
                                        // setting after this one, while settings applied earlier
                                        // stay in effect.
                                        ConstantCarConfig.CAR_MANAGE_ORDER_MAX = Integer.parseInt(noPayOrderNum);
                                    }
                                    if (StringUtils.isNotEmpty(isHasInertFontType)) {
                                        // The pipe is escaped because split takes a regular
                                        // expression. The first segment that contains the company
                                        // ID wins, and its last character is read as a digit: a
                                        // segment "X1001" for company "X100" stores 1. A last
                                        // character that is not a digit throws and ends the parse.
                                        String[] strings = isHasInertFontType.split("\\|");
                                        for (String ss : strings) {
                                            if (ss.contains(CarAccountInfo.getAccountInfo().getCompanyID())) {
                                                SPUtils spUtils = new SPUtils(mContext);
                                                int end = ss.length();
                                                spUtils.setValue("car_apply_show_reason", Integer.parseInt(ss.substring(end - 1)));
                                                break;
                                            }
                                        }
                                    }
                                    if (StringUtils.isNotEmpty(isApplyDefault)) {
                                        // The key for these two flags is the TMC number, a caret
                                        // and the company ID, so both account values must match
                                        // together.
                                        presenter.dataPoolManage.setApplyDefault(isApplyDefault.contains(CarAccountInfo.getAccountInfo().getmTMCNo() + "^" + CarAccountInfo.getAccountInfo().getCompanyID()));
                                    }
                                    if (StringUtils.isNotEmpty(isApplyDefaultOne)) {
                                        presenter.dataPoolManage.setApplyDefaultOne(isApplyDefaultOne.contains(CarAccountInfo.getAccountInfo().getmTMCNo() + "^" + CarAccountInfo.getAccountInfo().getCompanyID()));
                                    }
                                    if (StringUtils.isNotEmpty(didiWaitCallCarTime)) {
                                        presenter.dataPoolManage.setDiDiWaitTime(Integer.parseInt(didiWaitCallCarTime));
                                    }

                                } catch (Exception ignored) {
                                }
                            }
                        }
                    });
                }
            }
        };
        webView.setWebViewClient(webViewClient);


        // Starts with no data; rows appear only after setNewData, and each row shows the
        // sub-address short name.
        adapter_subPoi = new BaseQuickAdapter<SubPoiModel, BaseViewHolder>(R.layout.item_car_devision_recommend_addr, null) {
            @Override
            protected void convert(BaseViewHolder helper, SubPoiModel item) {
                helper.setText(R.id.item_car_diversion_recommend_addr, item.getSname());
            }
        };
        adapter_subPoi.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Writes the chosen sub-address over the fields of the current arrive-address
                // object instead of replacing it. The list is filled only together with setting an
                // arrive address, and these setters depend on that address being present.
                presenter.dataPoolManage.getArriveAddress().setPoiaddress(subPoiModels.get(position).getAddress());
                presenter.dataPoolManage.getArriveAddress().setPoilat(subPoiModels.get(position).getLatitude());
                presenter.dataPoolManage.getArriveAddress().setPoilng(subPoiModels.get(position).getLongitude());
                presenter.dataPoolManage.getArriveAddress().setPoiname(subPoiModels.get(position).getName());
                // Clears the cached endpoints so the refresh below searches the route again for
                // the new coordinates, then empties and hides the list so it cannot be picked
                // twice.
                startLatLngModel = null;
                arriveLatLngModel = null;
                showDistence();
                subPoiModels.clear();
                adapter_subPoi.notifyDataSetChanged();
                re_subPoi.setVisibility(View.GONE);
            }
        });
        re_subPoi.setAdapter(adapter_subPoi);
    }

    /**
     * Routes every interactive view to onClick, which tells them apart by view ID.
     */
    private void initEventListener() {
        mTvLocationTip.setOnClickListener(this);
        btn_order.setOnClickListener(this);
        tx_arrive_addr.setOnClickListener(this);
        tx_start_addr.setOnClickListener(this);
        tx_now.setOnClickListener(this);
        tx_order.setOnClickListener(this);
        tx_connect.setOnClickListener(this);
        tx_deliver.setOnClickListener(this);
        lin_normal_choose_time.setOnClickListener(this);
        lin_flight_choose_time.setOnClickListener(this);
        view.findViewById(R.id.car_diversion_start_choose).setOnClickListener(this);
        view.findViewById(R.id.car_diversion_arrive_choose).setOnClickListener(this);
        view.findViewById(R.id.car_diversion_lacation).setOnClickListener(this);
    }

    /**
     * Reads the booking, shows the station or flight header for flight and train bookings, chooses
     * the travel direction and tab, and for a hotel booking searches AMap for the hotel as the
     * arrive address.
     */
    private void initIntentData() {

        if (mContext.getIntent().getExtras() != null) {
            String businessInfo;
            Bundle extras = mContext.getIntent().getExtras();
            businessInfo = extras.getString("arrivePoi", "");

            // A missing key falls back to the "" default, so an absent or empty booking leaves
            // callCarModel null and the form unfilled.
            if (!StringUtils.isNotEmpty(businessInfo)) {
                return;
            }

            callCarModel = JSON.parseObject(businessInfo, BaseUseCallCarModel.class);

            if (callCarModel == null) {
                return;
            }
            presenter.dataPoolManage.setApplicationID(callCarModel.applyId);

            switch (callCarModel.bussType) {
                case 1://航班
                    con_station.setVisibility(View.VISIBLE);
                    con_filght.setVisibility(View.VISIBLE);
                    tx_station_no.setText(callCarModel.bussInfo.stationCode);
                    tx_station_time1.setText(TimeUtils.getFormatTimeStr(callCarModel.bussInfo.deptTime, "MM-dd HH:mm"));
                    tx_station_time2.setText(TimeUtils.getFormatTimeStr(callCarModel.bussInfo.arrTime, "MM-dd HH:mm"));
                    // Appends 机场 only when the station name does not already end with it, then
                    // adds the terminal; "首都" with "T3" gives 首都机场T3, while 首都机场 is not doubled.
                    tx_station_name1.setText(callCarModel.bussInfo.stratStation + ((callCarModel.bussInfo.stratStation).endsWith("机场") ? "" : "机场") + callCarModel.bussInfo.orgjetquay);
                    tx_station_name2.setText(callCarModel.bussInfo.arrStation + ((callCarModel.bussInfo.arrStation).endsWith("机场") ? "" : "机场") + callCarModel.bussInfo.dstjetquay);
                    tx_connect.setText("接机");
                    tx_deliver.setText("送机");
                    tx_time_des.setText("航班到达后");
                    // The direction is chosen by comparing departure with the current time: a
                    // departure still ahead selects the TO constant and one already past selects
                    // the FROM constant. Train bookings below follow the same rule.
                    if (TimeUtils.getStringToLong(callCarModel.bussInfo.deptTime) > System.currentTimeMillis()) {
                        presenter.setInCarType(ConstantCarConfig.SHUTTLE_TO_CALL_CAR);
                    } else {
                        presenter.setInCarType(ConstantCarConfig.SHUTTLE_FROM_CALL_CAR);
                    }

                    // changeOrderType runs first to reset the addresses and load the defaults for
                    // the chosen direction; changeType then sets the tab, with userType 2 opening
                    // the appointment tab.
                    changeOrderType();
                    if (callCarModel.userType == 2) {
                        changeType(1);
                    } else {
                        changeType(0);
                    }
                    break;
                case 2://火车
                    con_station.setVisibility(View.VISIBLE);
                    con_filght.setVisibility(View.VISIBLE);
                    tx_station_no.setText(callCarModel.bussInfo.stationCode);
                    tx_station_time1.setText(TimeUtils.getFormatTimeStr(callCarModel.bussInfo.deptTime, "MM-dd HH:mm"));
                    tx_station_time2.setText(TimeUtils.getFormatTimeStr(callCarModel.bussInfo.arrTime, "MM-dd HH:mm"));
                    tx_station_name1.setText(callCarModel.bussInfo.stratStation);
                    tx_station_name2.setText(callCarModel.bussInfo.arrStation);
                    tx_connect.setText("接站");
                    tx_deliver.setText("送站");
                    tx_time_des.setText("列车到达后");

                    if (TimeUtils.getStringToLong(callCarModel.bussInfo.deptTime) > System.currentTimeMillis()) {
                        presenter.setInCarType(ConstantCarConfig.SITE_TO_CALL_CAR);
                    } else {
                        presenter.setInCarType(ConstantCarConfig.SITE_FROM_CALL_CAR);
                    }

                    changeOrderType();
                    if (callCarModel.userType == 2) {
                        changeType(1);
                    } else {
                        changeType(0);
                    }
                    break;
                case 3://酒店
                    con_station.setVisibility(View.GONE);
                    con_filght.setVisibility(View.GONE);
                    changeType(0);
                    // Searches for the hotel name within its city, asking for up to 10 results
                    // with sub-POIs, limited to a 1000 m radius around the booked coordinates.
                    PoiSearch.Query query = new PoiSearch.Query(callCarModel.bussInfo.hName, "", callCarModel.bussInfo.hCity);
                    int size = 10;
                    query.setPageSize(size);
                    query.requireSubPois(true);
                    query.setPageNum(1);
                    try {
                        PoiSearch poiSearch = new PoiSearch(mContext, query);
                        PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(new LatLonPoint(callCarModel.bussInfo.latGao, callCarModel.bussInfo.lonGao), 1000);
                        poiSearch.setBound(searchBound);
                        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                            @Override
                            public void onPoiSearched(PoiResult poiResult, int i) {
                                if (poiResult != null && poiResult.getPois() != null && poiResult.getPois().size() > 0) {
                                    // The loop body always ends in break, so only the first result
                                    // is checked. If it lies within 100 m of the booked point (for
                                    // example 80 m), the booked hotel becomes the arrive address;
                                    // at 150 m only the offset warning is shown and no address is
                                    // set.
                                    for (PoiItem item : poiResult.getPois()) {
                                        LatLng latLng1 = new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
                                        LatLng latLng2 = new LatLng(callCarModel.bussInfo.latGao, callCarModel.bussInfo.lonGao);
                                        float distanceToHotel = AMapUtils.calculateLineDistance(latLng1, latLng2);
                                        if (distanceToHotel < 100) {//小于100为准确地址
                                            tx_arrive_addr.setText(callCarModel.bussInfo.hName);
                                            tx_arrive_addr_des.setText(SpannableStringUtils.setSpecifyTextWithStyle(
                                                    "根据地图信息分析计算，该推荐地址准确率达到95%，您可通过起终点地图仔细确认地址后，进行用车。", "通过起终点地图仔细确认", false, false, PixelUtil.sp2px(mContext, 12), ContextCompat.getColor(mContext, R.color.orange))
                                            );
                                            tx_arrive_addr_detail.setVisibility(View.VISIBLE);
                                            tx_arrive_addr_des.setVisibility(View.VISIBLE);

                                            PoiAddressModel poiAddressModel = new PoiAddressModel();
                                            poiAddressModel.setPoiname(callCarModel.bussInfo.hName);
                                            poiAddressModel.setPoiaddress(callCarModel.bussInfo.addr);
                                            poiAddressModel.setPoilat(callCarModel.bussInfo.latGao);
                                            poiAddressModel.setPoilng(callCarModel.bussInfo.lonGao);
                                            poiAddressModel.setCityname(callCarModel.bussInfo.hCity);
                                            poiAddressModel.setCityid(callCarModel.bussInfo.cid);
                                            poiAddressModel.setPoitype(90);
                                            // The sub-POIs shown come from the first search
                                            // result, while the address stored is built from the
                                            // booking's own name and coordinates.
                                            showRecommendAddr(poiResult);
                                            presenter.dataPoolManage.setArriveAddress(poiAddressModel);
                                        } else {
                                            tx_arrive_addr_des.setVisibility(View.VISIBLE);
                                            tx_arrive_addr_des.setText(SpannableStringUtils.setSpecifyTextWithStyle(
                                                    "根据地图信息分析计算的结果，与您预订的酒店所在位置有较大偏移。请您手动搜索前往的位置，并在上方地图确认。", "有较大偏移", false, false, (int) (12 * DisplayUtil.DENSITY), ContextCompat.getColor(mContext, R.color.orange))
                                            );
                                        }
                                        showDistence();
                                        break;
                                    }
                                } else {
                                    // No results gets the same offset warning, and the arrive
                                    // address stays empty for the user to pick.
                                    tx_arrive_addr_des.setVisibility(View.VISIBLE);
                                    tx_arrive_addr_des.setText(SpannableStringUtils.setSpecifyTextWithStyle(
                                            "根据地图信息分析计算的结果，与您预订的酒店所在位置有较大偏移。请您手动搜索前往的位置，并在上方地图确认。", "有较大偏移", false, false, (int) (12 * DisplayUtil.DENSITY), ContextCompat.getColor(mContext, R.color.orange))
                                    );
                                }
                            }

                            @Override
                            public void onPoiItemSearched(PoiItem poiItem, int i) {

                            }
                        });
                        poiSearch.searchPOIAsyn();
                    } catch (AMapException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Records the tab, restyles the two tab labels, and for hotel bookings switches the in-car
     * type between the current and appointment constants. The immediate tab hides both time rows,
     * while for the appointment tab setDetTime decides which row appears. The cached endpoints are
     * then cleared so the route and button state are worked out again.
     */
    private void changeType(int type) {
        this.orderType = type;
        presenter.dataPoolManage.setAppointmentType(type);
        if (type == 0) {
            if (callCarModel.bussType == 3) {
                presenter.setInCarType(ConstantCarConfig.CURRENT_CALL_CAR);
            }
            tx_now.setTextColor(ContextCompat.getColor(mContext, R.color.color_119dee));
            tx_now.setTextSize(16);
            tx_now.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            line_now.setVisibility(View.VISIBLE);
            tx_order.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            tx_order.setTextSize(14);
            tx_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            line_order.setVisibility(View.GONE);
            lin_flight_choose_time.setVisibility(View.GONE);
            lin_normal_choose_time.setVisibility(View.GONE);
        } else {
            if (callCarModel.bussType == 3) {
                presenter.setInCarType(ConstantCarConfig.APPINT_CALL_CAR);
            }
            tx_order.setTextColor(ContextCompat.getColor(mContext, R.color.color_119dee));
            tx_order.setTextSize(16);
            tx_order.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            line_order.setVisibility(View.VISIBLE);
            tx_now.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            tx_now.setTextSize(14);
            tx_now.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            line_now.setVisibility(View.GONE);
        }

        setDetTime(type, draverTime);
        startLatLngModel = null;
        arriveLatLngModel = null;
        showDistence();
    }

    /**
     * Resets both addresses and reloads defaults for the current travel type. The FROM types
     * restyle the tabs for pickup and take their start point from a flight lookup or the station
     * table. The other types post map code 1 and take the arrive point from AMap when car type is
     * 4, or from the station table otherwise. It ends by setting a default departure time and
     * refreshing.
     */
    private void changeOrderType() {
        presenter.dataPoolManage.setStartAddress(null);
        presenter.dataPoolManage.setArriveAddress(null);
        re_subPoi.setVisibility(View.GONE);

        if (presenter.dataPoolManage.getTravelType() == ConstantCarConfig.SITE_FROM_CALL_CAR
                || presenter.dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_FROM_CALL_CAR) {//接
            tx_deliver.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            tx_deliver.setBackgroundResource(R.drawable.hotel_shape_tran);
            tx_connect.setTextColor(ContextCompat.getColor(mContext, R.color.color_119dee));
            tx_connect.setBackgroundResource(R.drawable.car_wihte_119dee_15);
            tx_arrive_addr_des.setVisibility(View.GONE);
            view.findViewById(R.id.car_diversion_lacation).setVisibility(View.GONE);

            if (presenter.dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_FROM_CALL_CAR) {
                // For flight pickups the flight number comes from the booking's stationCode field
                // and the date from deptTime; the result arrives asynchronously through
                // setBundleResult.
                getFlightInfoFromNet(callCarModel.bussInfo.stationCode, TimeUtils.getStringToLong(callCarModel.bussInfo.deptTime));
            } else {
                getAddrBySql();
            }
            refreshMapCenterView();


        } else {//送
            tx_deliver.setTextColor(ContextCompat.getColor(mContext, R.color.color_119dee));
            tx_deliver.setBackgroundResource(R.drawable.car_wihte_119dee_15);
            tx_connect.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            tx_connect.setBackgroundResource(R.drawable.hotel_shape_tran);
            EventBusUtils.post(new EventMessage<>(1));

            // The normal time row is shown only on the appointment tab; the flight wait row is
            // always hidden for drop-off.
            lin_normal_choose_time.setVisibility(orderType == 1 ? View.VISIBLE : View.GONE);
            lin_flight_choose_time.setVisibility(View.GONE);
            tx_start_addr_des.setVisibility(View.GONE);
            view.findViewById(R.id.car_diversion_lacation).setVisibility(View.VISIBLE);
            if (presenter.getCarType() == 4) {
                getAddrByGaoDe();
            } else {
                getAddrBySql();
            }
        }
        if (null != presenter && presenter.dataPoolManage.getTravelType() == ConstantCarConfig.SITE_FROM_CALL_CAR
                || presenter.dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_FROM_CALL_CAR) {


            //通过预估时间增加10分钟
            long carWaitTime = TimeUtils.getStringToLong(callCarModel.bussInfo.deptTime) + 600000L;
            presenter.setDepTime(carWaitTime);

        } else {
            // Any other travel type defaults to leaving now; setDetTime below may still replace
            // this for appointments.
            presenter.setDepTime(System.currentTimeMillis());
        }

        // Must follow the default above, because the appointment branches in setDetTime overwrite
        // the departure time.
        setDetTime(orderType, draverTime);
        showDistence();
    }

    /**
     * Looks up a station by Chinese name in the local city table and uses the first match. Car
     * type 5 takes the arrival station as the start address, and any other type takes the
     * departure station as the arrive address.
     */
    private void getAddrBySql() {
        if (presenter.getCarType() == 5) {
            CityRealmHandle cityRealmHandle = new CityRealmHandle();
            ArrayList list = cityRealmHandle.unifyQueryWithCondition(BizType.CAR_STATION, "cname", callCarModel.bussInfo.arrStation, false);
            if (list != null && list.size() > 0) {
                String mCname = ((MiddleWareCity) list.get(0)).chineseName;
                PoiAddressModel poiAddressModel = new PoiAddressModel();
                poiAddressModel.setPoitype(70);
                // Prefixing "" turns a null field into the text "null", so equals cannot throw.
                // The suffix 站 is added unless the field is exactly 码头.
                poiAddressModel.setPoiname(mCname + ("码头".equals("" + ((MiddleWareCity) list.get(0)).trainStationOrWharf) ? "" : "站"));
                poiAddressModel.setPoiaddress(((MiddleWareCity) list.get(0)).chineseName);
                poiAddressModel.setCityname(((MiddleWareCity) list.get(0)).nextAreaName);
                poiAddressModel.setPoilat(((MiddleWareCity) list.get(0)).latitude);
                poiAddressModel.setPoilng(((MiddleWareCity) list.get(0)).longitude);
                presenter.onStartAddressChanged(poiAddressModel);


                // Posts code 33 with the station coordinates; the same code with a point is posted
                // wherever a start point is chosen.
                EventBusUtils.post(new EventMessage<>(33, new MapRequestEvent(new LatLngModel(poiAddressModel.getPoilat(), poiAddressModel.getPoilng()))));
                SpannableStringBuilder spannableStringBuilder = SpannableStringUtils.setSpecifyTextWithStyle(
                        "根据火车票订单已为您推荐最佳上车点，请仔细确认上车位置。附近有多个推荐地址，可点击绿色字体进行选择。", "请仔细确认上车位置", false, false, (int) (12 * DisplayUtil.DENSITY), ContextCompat.getColor(mContext, R.color.orange)
                );
                // Recolors characters 30 to 37 of the message above; these are fixed offsets into
                // that exact text, so any change to the wording must move them too.
                SpannableStringUtils.setStyle(spannableStringBuilder, -1, ContextCompat.getColor(mContext, R.color.orange), false, 30, 37);
                tx_start_addr_des.setText(spannableStringBuilder);
                tx_start_addr_des.setVisibility(View.VISIBLE);
                tx_arrive_addr_des.setVisibility(View.GONE);

            }
        } else {
            CityRealmHandle cityRealmHandle = new CityRealmHandle();
            ArrayList list = cityRealmHandle.unifyQueryWithCondition(BizType.CAR_STATION, "cname", callCarModel.bussInfo.stratStation, false);
            if (list != null && list.size() > 0) {
                String mCname = ((MiddleWareCity) list.get(0)).chineseName;
                PoiAddressModel poiAddressModel = new PoiAddressModel();
                poiAddressModel.setPoitype(70);
                poiAddressModel.setPoiname(mCname + ("码头".equals("" + ((MiddleWareCity) list.get(0)).trainStationOrWharf) ? "" : "站"));
                poiAddressModel.setPoiaddress(((MiddleWareCity) list.get(0)).chineseName);
                poiAddressModel.setCityname(((MiddleWareCity) list.get(0)).nextAreaName);
                poiAddressModel.setPoilat(((MiddleWareCity) list.get(0)).latitude);
                poiAddressModel.setPoilng(((MiddleWareCity) list.get(0)).longitude);
                presenter.dataPoolManage.setArriveAddress(poiAddressModel);
                tx_arrive_addr_des.setText(SpannableStringUtils.setSpecifyTextWithStyle(
                        "根据地图信息分析计算，该推荐地址准确率达到95%，您可通过起终点地图仔细确认地址后，进行用车。", "通过起终点地图仔细确认", false, false, PixelUtil.sp2px(mContext, 12), ContextCompat.getColor(mContext, R.color.orange))
                );
                tx_arrive_addr_des.setVisibility(View.VISIBLE);
                tx_start_addr_des.setVisibility(View.GONE);
            }
        }
        // Runs whether or not a station matched, so an unmatched lookup still leaves the button
        // showing which address is missing.
        showDistence();
    }

    //获取高德地图接口数据
    private void getAddrByGaoDe() {
        if (presenter.dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_TO_CALL_CAR) {
            // The query is station plus 机场 when missing, then the terminal, then 航站楼 only when the
            // terminal is non-empty and lacks it: "浦东" with "T2" becomes 浦东机场T2航站楼.
            PoiSearch.Query query = new PoiSearch.Query(callCarModel.bussInfo.stratStation + (callCarModel.bussInfo.stratStation.endsWith("机场") ? "" : "机场")
                    + callCarModel.bussInfo.orgjetquay
                    + ((callCarModel.bussInfo.orgjetquay != null && callCarModel.bussInfo.orgjetquay.endsWith("航站楼")) || (!StringUtils.isNotEmpty(callCarModel.bussInfo.orgjetquay)) ? "" : "航站楼"), "", callCarModel.bussInfo.hCity);
            // A page size of 1 keeps only the best match, and its sub-POIs feed the recommendation
            // list.
            final int size = 1;
            query.setPageSize(size);
            query.requireSubPois(true);
            query.setPageNum(1);
            try {
                PoiSearch poiSearch = new PoiSearch(mContext, query);
                poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                    @Override
                    public void onPoiSearched(PoiResult poiResult, int i) {
                        if (poiResult != null && poiResult.getPois() != null && poiResult.getPois().size() > 0) {
                            tx_arrive_addr.setText(poiResult.getPois().get(0).getTitle());
                            tx_arrive_addr_detail.setText(poiResult.getPois().get(0).getCityName() + poiResult.getPois().get(0).getAdName() + poiResult.getPois().get(0).getSnippet());
                            tx_arrive_addr_detail.setVisibility(View.VISIBLE);

                            PoiAddressModel poiAddressModel = new PoiAddressModel();
                            poiAddressModel.setPoiname(poiResult.getPois().get(0).getTitle());
                            poiAddressModel.setPoiaddress(poiResult.getPois().get(0).getCityName() + poiResult.getPois().get(0).getAdName() + poiResult.getPois().get(0).getSnippet());
                            poiAddressModel.setPoilat(poiResult.getPois().get(0).getLatLonPoint().getLatitude());
                            poiAddressModel.setPoilng(poiResult.getPois().get(0).getLatLonPoint().getLongitude());
                            poiAddressModel.setCityname(poiResult.getPois().get(0).getCityName());
                            // The city ID comes from the booking's departure city code rather than
                            // from the POI.
                            poiAddressModel.setCityid(callCarModel.bussInfo.deptCityCode);
                            poiAddressModel.setPoitype(90);
                            presenter.onArriveAddressChanged(poiAddressModel);
                            tx_arrive_addr_des.setText(SpannableStringUtils.setSpecifyTextWithStyle(
                                    "根据地图信息分析计算，该推荐地址准确率达到95%，您可通过起终点地图仔细确认地址后，进行用车。", "通过起终点地图仔细确认", false, false, PixelUtil.sp2px(mContext, 12), ContextCompat.getColor(mContext, R.color.orange))
                            );
                            tx_arrive_addr_des.setVisibility(View.VISIBLE);
                            showRecommendAddr(poiResult);
                            showDistence();
                        }
                    }

                    @Override
                    public void onPoiItemSearched(PoiItem poiItem, int i) {

                    }
                });
                poiSearch.searchPOIAsyn();
            } catch (AMapException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Expects a non-empty result list, which its callers check first. When the first POI has no
     * sub-POIs it returns and leaves the current list and its visibility unchanged. Otherwise it
     * rebuilds the list, stopping once six items are added.
     */
    private void showRecommendAddr(PoiResult poiResult) {

        if (poiResult.getPois().get(0).getSubPois() == null || poiResult.getPois().get(0).getSubPois().size() <= 0) {
            return;
        }
        subPoiModels.clear();
        for (SubPoiItem item : poiResult.getPois().get(0).getSubPois()) {
            SubPoiModel model = new SubPoiModel();
            model.setSname(item.getSubName());
            model.setAddress(item.getSnippet());
            model.setLatitude(item.getLatLonPoint().getLatitude());
            model.setLongitude(item.getLatLonPoint().getLongitude());
            model.setName(item.getTitle());
            subPoiModels.add(model);
            // The check comes after the add, so the list holds at most six entries: with ten
            // sub-POIs, the loop stops after the sixth.
            if (subPoiModels.size() >= 6) {
                break;
            }
        }
        adapter_subPoi.setNewData(subPoiModels);
        adapter_subPoi.notifyDataSetChanged();
        re_subPoi.setVisibility(View.VISIBLE);
    }


    /**
     * Dispatches by view ID. Each path ends at the analytics call at the bottom, and early returns
     * make that call themselves so every click is recorded once.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.car_diversion_start_choose) {

            Bundle bundle = new Bundle();
            bundle.putBoolean("isStart", true);
            // The current address is passed to the map picker only if its latitude is positive, so
            // an unset address, which has latitude 0, opens the picker without a preset.
            if (presenter.dataPoolManage.getStartAddress() != null && presenter.dataPoolManage.getStartAddress().getPoilat() > 0) {
                bundle.putSerializable("addr", presenter.dataPoolManage.getStartAddress());
            }
            IntentUtils.startActivityForResult(mContext, CarSelectAddrByMapActivity.class, bundle, IRequestAddressType.REQUEST_MAP_START_ADDRESS);
        } else if (view.getId() == R.id.car_diversion_arrive_choose) {

            Bundle bundle = new Bundle();
            bundle.putBoolean("isStart", false);
            if (presenter.dataPoolManage.getArriveAddress() != null && presenter.dataPoolManage.getArriveAddress().getPoilat() > 0) {
                bundle.putSerializable("addr", presenter.dataPoolManage.getArriveAddress());
            }
            IntentUtils.startActivityForResult(mContext, CarSelectAddrByMapActivity.class, bundle, IRequestAddressType.REQUEST_MAP_ARRIVE_ADDRESS);
        } else if (view.getId() == R.id.car_diversion_start_addr || view.getId() == R.id.tv_loction_tip_value) {

            // In pickup mode the start point is picked from recommendations delivered by map event
            // 53. Until that list arrives, a tap does nothing except record the click.
            if (presenter.dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_FROM_CALL_CAR
                    || presenter.dataPoolManage.getTravelType() == ConstantCarConfig.SITE_FROM_CALL_CAR
                    ) {
                if (mPoiAddressModelList.isEmpty()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                Na517RecStartAddressDialog dialog = new Na517RecStartAddressDialog(mContext, mPoiAddressModelList, presenter.getCarType());
                dialog.setOnIFightStartArriveDialog(new Na517RecStartAddressDialog.IFightStartArriveDialog() {
                    @Override
                    public void onSelectPosition(PoiAddressModel poiAddressModel) {
                        if (poiAddressModel != null) {
                            airportShuttleShowLocation(poiAddressModel.getPoiname(), true);//设置上车地址
                            // Unlike the dialog in map event 53, this selection sets only the
                            // "OnLy" start address on the pool.
                            presenter.dataPoolManage.setOnLyStartAddress(poiAddressModel);
                            EventBusUtils.post(new EventMessage<>(33, new MapRequestEvent(new LatLngModel(poiAddressModel.getPoilat(), poiAddressModel.getPoilng()))));

                        }
                    }
                });
                dialog.show();


            } else {
                // Other modes open the address search, with a request code chosen by car type;
                // onActivityResult matches these codes.
                if (null != presenter) {
                    if (presenter.getCarType() == 5) {
                        presenter.selectAddress(IRequestAddressType.REQUEST_SITE_FROM_ADDRESS, true);
                    } else if (presenter.getCarType() == 2) {
                        presenter.selectAddress(IRequestAddressType.REQUEST_SHUTTLE_FROM_ADDRESS, true);
                    } else {
                        presenter.selectAddress(IRequestAddressType.REQUEST_START_ADDRESS, true);
                    }
                }
            }


        } else if (view.getId() == R.id.car_diversion_arrive_addr) {
            if (null != presenter) {
                if (presenter.getCarType() == 6) {
                    presenter.selectAddress(IRequestAddressType.REQUEST_SITE_ARRIVE_ADDRESS, false);
                } else if (presenter.getCarType() == 4) {
                    presenter.selectAddress(IRequestAddressType.REQUEST_SHUTTLE_ARRIVE_ADDRESS, false);
                } else {
                    presenter.selectAddress(IRequestAddressType.REQUEST_ARRIVE_ADDRESS, false);
                }
            }
        } else if (view.getId() == R.id.car_diversion_create_order) {
            // Moves on to the next step: the business type is stored as text, the presenter is
            // paused, and the node counters are set so that map events 55 and 56 are ignored while
            // nextNode is 1. The activity must implement IFragmentViewListener for the cast.
            presenter.dataPoolManage.setDaoLiuBusiType(callCarModel.bussType + "");

            presenter.onPauseHidden();

            Bundle bundle = new Bundle();
            InCarNode.lastNode = -1;
            InCarNode.node = 0;
            InCarNode.nextNode = 1;
            ((IFragmentViewListener) mContext).onFragmentChanged(bundle);
            MobclickAgent.onEvent(mContext, "YCDL-QRDZ");

            // Clears the cached endpoints so that returning to this step searches the route again.
            startLatLngModel = null;
            arriveLatLngModel = null;
        } else if (view.getId() == R.id.car_diversion_now) {
            changeType(0);
        } else if (view.getId() == R.id.car_diversion_order) {
            // For car type 2 an appointment is refused when arrTime is already past; otherwise the
            // tab switches as usual.
            if (presenter.getCarType() == 2) {
                if (TimeUtils.getLongTimeFromString(callCarModel.bussInfo.arrTime, "yyyy-MM-dd HH:mm:ss") < System.currentTimeMillis()) {
                    ToastUtils.showCenterMessage("当前航班已降落航班已降落，无法进行预约接机");
                } else {
                    changeType(1);
                }
            } else {
                changeType(1);
            }
        } else if (view.getId() == R.id.car_diversion_flight_time_layout) {
            Na517DriverWaitTimeDialog dialog = new Na517DriverWaitTimeDialog(mContext);
            dialog.setOnIDriverWaitTimeDialog(new Na517DriverWaitTimeDialog.IDriverWaitTimeDialog() {
                // Keeps the chosen minutes both locally and in the presenter, so setDetTime can
                // restore them when the tabs are switched again.
                @Override
                public void onSelectTime(int time_minute) {
                    String chooseStr = time_minute + "分钟";

                    tx_flight_choose_time.setText(chooseStr);
                    flithWaitTime = time_minute;
                    if (null != presenter) {
                        presenter.setFlightWaitTime(time_minute);
                    }
                    showDistence();
                }
            });
            dialog.show();
        } else if (view.getId() == R.id.car_diversion_time_layout) {
            Na517AppointmentTimeDialog dialog = new Na517AppointmentTimeDialog(mContext, true);
            dialog.setOnIAppointmentTimeDialog(new Na517AppointmentTimeDialog.IAppointmentTimeDialog() {
                @Override
                public void onSelectTime(long time) {
                    // The dialog reports a negative time for "use now"; the label and departure
                    // time then follow the current clock.
                    if (time < 0) {
                        tx_normal_choose_time.setText("现在用车");
                        if (null != presenter) {
                            presenter.setDepTime(System.currentTimeMillis());
                        }
                    } else {
                        tx_normal_choose_time.setText(DateUtil.getTimeStrByDateE(time));
                        if (null!=presenter){
                            presenter.setDepTime(time);
                        }
                    }
                    showDistence();
                }
            });
            dialog.show();
        } else if (view.getId() == R.id.car_diversion_type1) {//接机送机
            // Switching direction first posts map code 6; only the pickup side also stops location
            // updates. Booking types other than 1 and 2 keep their travel type but are still
            // reloaded.
            EventBusUtils.post(new EventMessage<>(6, new MapRequestEvent()));
            presenter.mLocationUtils.stopLocation();//关闭定位
            if (callCarModel.bussType == 1) {
                presenter.setInCarType(ConstantCarConfig.SHUTTLE_FROM_CALL_CAR);
            } else if (callCarModel.bussType == 2) {
                presenter.setInCarType(ConstantCarConfig.SITE_FROM_CALL_CAR);
            }
            changeOrderType();

        } else if (view.getId() == R.id.car_diversion_type2) {//接机送机
            EventBusUtils.post(new EventMessage<>(6, new MapRequestEvent()));
            if (callCarModel.bussType == 1) {
                presenter.setInCarType(ConstantCarConfig.SHUTTLE_TO_CALL_CAR);
            } else if (callCarModel.bussType == 2) {
                presenter.setInCarType(ConstantCarConfig.SITE_TO_CALL_CAR);
            }
            changeOrderType();

        } else if (view.getId() == R.id.car_diversion_lacation) {
            if (null == presenter) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            // Posts map code 1, the same code the drop-off branch of changeOrderType sends.
            EventBusUtils.post(new EventMessage<>(1));
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Driving time of the last route in milliseconds, set only when the route is over 1 km; at 0,
     * setDetTime uses 600000 ms (10 minutes) in its place.
     */
    private long draverTime = 0;

    /**
     * Sets the default departure time and the time rows for a tab. Type 0 means now with no wait.
     * For appointments the rule depends on car type. Type 2 uses a flight wait in minutes. Type 5
     * uses arrival plus 10 minutes. Type 4 uses departure minus 2 hours minus driving time, and
     * type 6 uses departure minus 30 minutes minus driving time. Any other type uses now plus 30
     * minutes. A departure time of 0 with an empty label means no default was found.
     */
    private void setDetTime(int type, long drivingTime) {
        if (type == 0) {
            presenter.setDepTime(System.currentTimeMillis());
            presenter.setFlightWaitTime(0);

        } else {
            lin_normal_choose_time.setVisibility(View.VISIBLE);
            lin_flight_choose_time.setVisibility(View.GONE);

            if (presenter.getCarType() == 2) {
                if (flithWaitTime > 0) {
                    presenter.setFlightWaitTime(flithWaitTime);
                    tx_flight_choose_time.setText(flithWaitTime + " 分钟");
                } else {
                    // With no chosen wait, a past arrival clears the wait and departure time,
                    // while a future one defaults the wait to 10 minutes.
                    if (TimeUtils.getLongTimeFromString(callCarModel.bussInfo.arrTime, "yyyy-MM-dd HH:mm:ss") < System.currentTimeMillis()) {
                        flithWaitTime = 0;
                        presenter.setDepTime(0);
                        presenter.setFlightWaitTime(0);
                        tx_flight_choose_time.setText("");
                    } else {
                        flithWaitTime = 10;
                        presenter.setFlightWaitTime(flithWaitTime);
                        tx_flight_choose_time.setText(flithWaitTime + " 分钟");
                    }
                }

                lin_flight_choose_time.setVisibility(View.VISIBLE);
                lin_normal_choose_time.setVisibility(View.GONE);
            } else if (presenter.getCarType() == 5) {
                long time = TimeUtils.getLongTimeFromString(callCarModel.bussInfo.arrTime, "yyyy-MM-dd HH:mm:ss");
                // The window runs from 30 minutes to 7 days ahead, in int milliseconds. 7 days is
                // 604,800,000 ms, which fits in an int. Widening the factor past about 24 days
                // would overflow before the value is widened to long. The window is tested on
                // arrTime, and the time that gets set is arrTime plus 10 minutes.
                if (time > System.currentTimeMillis() + 30 * 60 * 1000 && time < System.currentTimeMillis() + 60 * 60 * 24 * 7 * 1000) {
                    presenter.setDepTime(TimeUtils.getLongTimeFromString(callCarModel.bussInfo.arrTime
                            , "yyyy-MM-dd HH:mm:ss") + 600000L);
                    tx_normal_choose_time.setText(DateUtil.getTimeStrByDateE(presenter.dataPoolManage.getDepTime().getTime()));
                } else {
                    presenter.setDepTime(0);
                    tx_normal_choose_time.setText("");
                }
            } else if (presenter.getCarType() == 4) {
                // Example: departure at 18:00 with a 40-minute drive gives 15:20, if that is still
                // ahead and departure is under 7 days away. Otherwise a departure more than 30
                // minutes ahead gives now plus 30 minutes, and anything else gives 0 with an empty
                // label.
                long time = TimeUtils.getLongTimeFromString(callCarModel.bussInfo.deptTime, "yyyy-MM-dd HH:mm:ss");
                if ((time - 2 * 60 * 60 * 1000 - (drivingTime > 0 ? drivingTime : 600000L)) > System.currentTimeMillis()
                        && time < System.currentTimeMillis() + 60 * 60 * 24 * 7 * 1000) { //航班起飞2小时 行车时间 的 前面
                    presenter.setDepTime((TimeUtils.getLongTimeFromString(callCarModel.bussInfo.deptTime
                            , "yyyy-MM-dd HH:mm:ss") - 2 * 60 * 60 * 1000 - (drivingTime > 0 ? drivingTime : 600000L)));
                    tx_normal_choose_time.setText(DateUtil.getTimeStrByDateE(presenter.dataPoolManage.getDepTime().getTime()));
                } else if (time > System.currentTimeMillis() + 30 * 60 * 1000 && time < System.currentTimeMillis() + 60 * 60 * 24 * 7 * 1000) {//当前时间加30  的30分钟后
                    presenter.setDepTime(System.currentTimeMillis() + 30 * 60 * 1000);
                    tx_normal_choose_time.setText(DateUtil.getTimeStrByDateE(presenter.dataPoolManage.getDepTime().getTime()));
                } else {
                    presenter.setDepTime(0);
                    tx_normal_choose_time.setText("");
                }
            } else if (presenter.getCarType() == 6) {
                long time = TimeUtils.getLongTimeFromString(callCarModel.bussInfo.deptTime, "yyyy-MM-dd HH:mm:ss");
                // Example: departure at 18:00 with a 25-minute drive gives 17:05. The fallback
                // also adds the driving time to its 30-minute threshold, unlike the branch for
                // type 4.
                if ((time - 30 * 60 * 1000 -
                        (drivingTime > 0 ? drivingTime : 600000L)) > System.currentTimeMillis()
                        && time < System.currentTimeMillis() + 60 * 60 * 24 * 7 * 1000) {
                    presenter.setDepTime((TimeUtils.getLongTimeFromString(callCarModel.bussInfo.deptTime
                            , "yyyy-MM-dd HH:mm:ss") - 30 * 60 * 1000 - (drivingTime > 0 ? drivingTime : 600000L)));
                    tx_normal_choose_time.setText(DateUtil.getTimeStrByDateE(presenter.dataPoolManage.getDepTime().getTime()));
                } else if (time > System.currentTimeMillis() + 30 * 60 * 1000 +
                        (drivingTime > 0 ? drivingTime : 600000L)
                        && time < System.currentTimeMillis() + 60 * 60 * 24 * 7 * 1000) {//当前时间加30  的30分钟后
                    presenter.setDepTime(System.currentTimeMillis() + 30 * 60 * 1000);
                    tx_normal_choose_time.setText(DateUtil.getTimeStrByDateE(presenter.dataPoolManage.getDepTime().getTime()));
                } else {
                    presenter.setDepTime(0);
                    tx_normal_choose_time.setText("");
                }
            } else {
                // 1800000 ms is 30 minutes, so other car types default to half an hour from now.
                presenter.setDepTime(System.currentTimeMillis() + 1800000L);
                tx_normal_choose_time.setText(DateUtil.getTimeStrByDateE(presenter.dataPoolManage.getDepTime().getTime()));
            }
        }
    }


    /**
     * isFirstResume starts false, so the first resume always shows the title bar and location tip;
     * later resumes do so only while visible. The presenter resumes only on node 0 and while
     * visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstResume || isVisible()) {
            isFirstResume = true;
            showTitlebarAndLocationView(true);
        }
        isOnPause = false;
        if (InCarNode.node == 0 && isVisible()) {
            presenter.onResumeVisible();
        }
    }

    /**
     * Stops the pin animation and hides the location layout; isOnPause then makes map event 2
     * ignored until the next resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (null != mIvLocationImg) {
            mIvLocationImg.clearAnimation();
        }
        if (mLocationLayout != null) {
            mLocationLayout.setVisibility(View.GONE);
        }
        isOnPause = true;
        presenter.onPauseHidden();
    }

    /**
     * On showing, clears the re-arrival time and driving time in the pool before the presenter
     * resumes, so values from an earlier route are not reused; on hiding, the presenter is paused.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        showTitlebarAndLocationView(!hidden);
        if (!hidden) {
            InCarNode.currentnode = 0;
            presenter.getDataPool().setReArravelTime(null);
            presenter.getDataPool().getPoolData().drivingTime = null;
            presenter.onResumeVisible();
        } else {
            presenter.onPauseHidden();
        }
    }

    public void onTripTypeChanged(int tripType) {
        presenter.setTripTypeStatus(tripType);
    }

    public void onFillInfoResume() {
        presenter.onFillInfoResume();
    }

    @Override
    public Activity getActivityContext() {
        return mContext;
    }

    /**
     * Recommended pickup points from map event 53, cleared by event 54; the start-address click
     * opens its dialog only when this list is non-empty.
     */
    List<PoiAddressModel> mPoiAddressModelList = new ArrayList<>();//推荐上下车地址
    boolean isFirstResume = false;
    private boolean isOnPause = false;

    /**
     * Lets only the first location event tell the presenter that the first map load is done.
     */
    private boolean isFirstAddLocationMarker = true;

    /**
     * Expects the host activity to implement IFragmentViewListener. Showing sets the title and
     * back icon, then shows the location tip after 200 ms. Hiding pauses the presenter and hides
     * the location layout.
     */
    private void showTitlebarAndLocationView(boolean isShow) {
        if (isShow) {
            ((IFragmentViewListener) getActivity()).setTitleByFragment("");
            ((IFragmentViewListener) getActivity()).setLeftImageView(R.drawable.svg_title_blue_back_img);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTvLocationTip.setVisibility(View.VISIBLE);
                            mLocationShadowLayout.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }, 200);
        } else {
            presenter.onPauseHidden();
            if (mLocationLayout != null) {
                mLocationLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The text set here lasts only until showDistence runs 100 ms later and rewrites it from the
     * pool's arrive-address name, so the pool value is what remains.
     */
    @Override
    public void refreshArriveAddressView(String address) {
        if (tx_arrive_addr != null) {
            tx_arrive_addr.setText(address);
        }
        showDistence();
    }

    @Override
    public void refreshShuttleFromStartAddressView(SpannableStringBuilder txt) {

        showDistence();

    }

    @Override
    public void refreshMapCenterView() {
        // Delayed by 200 ms, then posts code 36 with the CarDataWrapper singleton.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBusUtils.post(new EventMessage<>(36, new MapRequestEvent(CarDataWrapper.getInstance())));
            }
        }, 200);
    }

    @Override
    public void notifyMapView() {
        // Posts code 9 with the same singleton at once, with no delay.
        EventBusUtils.post(new EventMessage<>(9, new MapRequestEvent(CarDataWrapper.getInstance())));

    }

    Na517ConfirmDialog mGpsTipDialog;

    /**
     * Neither argument is read; the tip becomes visible, and the name it shows is set by
     * showDistence from the pool.
     */
    private void airportShuttleShowLocation(String name, boolean show) {
        mTvLocationTip.setVisibility(View.VISIBLE);
        mLocationShadowLayout.setVisibility(View.VISIBLE);
        showDistence();
    }


    @Override
    public void showGpsTipView() {
        if (mContext == null || mCarFillInfoFragment == null) {
            return;
        }

        // The dialog is created only once, and only when GPS is off; since the reference is kept,
        // later calls never show it again. The left button does nothing.
        if (!IntentUtils.isGPSOAvailable(mContext) && mGpsTipDialog == null) {
            mGpsTipDialog = new Na517ConfirmDialog(mContext, "", "是否打开GPS定位", "取消", "打开", new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {
                }

                @Override
                public void onRightClick() {
                    IntentUtils.openGPS(mContext);
                }
            });
            mGpsTipDialog.show();
        }
    }


    Na517TowAppointmentsDialog mAppointmentsDialog;

    @Override
    public void showNotPayDoneOrderDialog(List<OrderInfoReturnVo> list) {
        // An empty or null list shows nothing. The dialog is built once with the first list, so
        // later lists are not passed in and an existing dialog is only shown again if it is not
        // already showing.
        if (list == null || list.isEmpty()) {
            return;
        }
        if (mAppointmentsDialog == null) {
            mAppointmentsDialog = new Na517TowAppointmentsDialog(mContext, list);
            mAppointmentsDialog.setOrderItemClickListener(new Na517TowAppointmentsDialog.AppointOrderItemClickListner() {
                @Override
                public void onOrderItemClick(OrderInfoReturnVo orderInfo) {
                    presenter.refreshOrderStatus(orderInfo);
                }
            });
        }
        if (!mAppointmentsDialog.isShowing()) {
            mAppointmentsDialog.show();
        }
    }

    @Override
    public void startLocationJumpAnimation() {
        //判断是否隐藏时，则不能设置地址以及隐藏布局
        if (mIvLocationImg.getVisibility() != View.VISIBLE) {
            return;
        }
        refreshStartAddressView(CarViewRender.
                getStartAddressText(mContext, "正在定位中...", tx_start_addr.getLineCount()>1));
        // The animation is loaded and its listener attached once, then reused. At its end the tip
        // returns after 100 ms unless the label still reads the placeholder.
        if (mJumpAnimation == null) {
            mJumpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.view_jump_anim);
            mJumpAnimation.setFillBefore(true);
            mJumpAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    if (!tx_start_addr.getText().equals("正在定位中...")) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mTvLocationTip.setVisibility(View.VISIBLE);
                                mLocationShadowLayout.setVisibility(View.VISIBLE);
                            }
                        }, 100);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        // Clears any running animation before restarting, and hides the tip while the pin jumps.
        mIvLocationImg.clearAnimation();
        mLocationShadowLayout.setVisibility(View.GONE);
        mIvLocationImg.startAnimation(mJumpAnimation);
    }

    @Override
    public void setShuttleToTimeTv(String timeInFo) {
        tx_normal_choose_time.setText(timeInFo);
    }

    @Override
    public void setShuttleChecked(int isArriveTerminal) {

    }

    @Override
    public void showOrderTip(List<OrderInfoReturnVo> list) {

    }

    @Override
    public void showCommonRecomendAddress(boolean show) {
        startLatLngModel = null;
        arriveLatLngModel = null;
        showDistence();//显示地址
    }

    @Override
    public void showHistoryView(String historyAddress) {

    }

    @Override
    public void showErrorMsg(String error) {
        ToastUtils.showMessage(error);
    }

    @Override
    public void showErrorView(String error) {
        ToastUtils.showMessage(error);
    }

    @Override
    public void onFillInfoDone(EntryWaitDriverParamModel model) {
    }

    //地图相关的
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMapEvent(EventMessage<MapResponseEvent> event) {
        if (event == null || isHidden() || InCarNode.node != 0) {
            return;
        }

        switch (event.getCode()) {
            case 2:
                // Location updates are ignored while paused. Otherwise the location is stored, but
                // only non-pickup travel types pass it to the presenter as a start point, because
                // pickups take their start from the station or airport.
                if (isOnPause) {
                    return;
                }

                if (isFirstAddLocationMarker){
                    presenter.setFirstMapLoadDone(true);
                    isFirstAddLocationMarker=false;
                }
                presenter.dataPoolManage.setLocation(BusinessDataWrapImpl.convertStartAddressModel(event.getData().getMapResponseListener().getLocationData()));
                if (presenter.dataPoolManage.getTravelType() != ConstantCarConfig.SHUTTLE_FROM_CALL_CAR
                        && presenter.dataPoolManage.getTravelType() != ConstantCarConfig.SITE_FROM_CALL_CAR) {
                    presenter.onMapLocationChanged(event.getData().getMapResponseListener().getLocationData());
                }
                break;
            case 4:
                presenter.onMapReverseGeocodeChanged(event.getData().getMapResponseListener().getReverseGeocodeData());
                break;
            case 8:
                presenter.onStartMapReverseGeocode(event.getData().isReverseGeocodeEnable);
                break;
            case 53:
                // Copies the recommendations for later taps and shows a dialog at once; choosing
                // one sets both start-address fields and posts code 33 with its point.
                List<PoiAddressModel> poiAddressModelList = event.getData().poiAddressModelList;
                if (poiAddressModelList == null || poiAddressModelList.isEmpty()) {
                    return;
                }
                //显示推荐上下车地点
                mPoiAddressModelList.clear();
                mPoiAddressModelList.addAll(poiAddressModelList);
                final PoiAddressModel currentStartAddressModel = presenter.dataPoolManage.getStartAddress();
                if (currentStartAddressModel != null && !StringUtils.isEmpty(currentStartAddressModel.getPoiname())) {
                    airportShuttleShowLocation(currentStartAddressModel.getPoiname(), true);//设置上车地址
                } else {
                    airportShuttleShowLocation("", true);//设置上车地址
                }
                final Na517RecStartAddressDialog dialog = new Na517RecStartAddressDialog(mContext, poiAddressModelList, presenter.getCarType());
                dialog.setOnIFightStartArriveDialog(new Na517RecStartAddressDialog.IFightStartArriveDialog() {
                    @Override
                    public void onSelectPosition(PoiAddressModel poiAddressModel) {
                        if (poiAddressModel != null) {
                            airportShuttleShowLocation(poiAddressModel.getPoiname(), true);//设置上车地址
                            presenter.dataPoolManage.setOnLyStartAddress(poiAddressModel);
                            presenter.dataPoolManage.setStartAddress(poiAddressModel);
                            EventBusUtils.post(new EventMessage<>(33, new MapRequestEvent(new LatLngModel(poiAddressModel.getPoilat(), poiAddressModel.getPoilng()))));
                        }
                    }
                });
                dialog.show();
                break;
            case 54:
                airportShuttleShowLocation("", false);
                mPoiAddressModelList.clear();
                break;
            case 55:
                // Map taps that open the picker are skipped when they come as a double click, or
                // after the order step has moved nextNode to 1.
                if (DoubleCheckUtil.isDoubleClick()) {
                    return;
                }
                if (InCarNode.nextNode == 1) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isStart", true);
                if (presenter.getDataPool().getStartAddress() != null && presenter.getDataPool().getStartAddress().getPoilat() > 0) {
                    bundle.putSerializable("addr", presenter.getDataPool().getStartAddress());
                }
                IntentUtils.startActivityForResult(mContext, CarSelectAddrByMapActivity.class, bundle, IRequestAddressType.REQUEST_MAP_START_ADDRESS);
                break;
            case 56:
                if (DoubleCheckUtil.isDoubleClick()) {
                    return;
                }
                if (InCarNode.nextNode == 1) {
                    return;
                }
                bundle = new Bundle();
                bundle.putBoolean("isStart", false);
                if (presenter.getDataPool().getArriveAddress() != null && presenter.getDataPool().getArriveAddress().getPoilat() > 0) {
                    bundle.putSerializable("addr", presenter.getDataPool().getArriveAddress());
                }
                IntentUtils.startActivityForResult(mContext, CarSelectAddrByMapActivity.class, bundle, IRequestAddressType.REQUEST_MAP_ARRIVE_ADDRESS);
                break;
            default:
                break;
        }
    }

    /**
     * True only for a hotel booking whose arrive label is still empty, which is the case when the
     * hotel search found no close match.
     */
    public boolean getShowHotelSearch() {
        return (callCarModel != null
                && callCarModel.bussType == 3
                && StringUtils.isEmpty(tx_arrive_addr.getText().toString()));
    }

    @Override
    public String getHotelName() {
        // Gives the hotel name only under the same condition, so callers get an empty string
        // otherwise.
        return getShowHotelSearch() && callCarModel != null && callCarModel.bussInfo != null ? callCarModel.bussInfo.hName : "";
    }

    //刷新上车地址
    @Override
    public void refreshStartAddressView(SpannableStringBuilder txt) {
        if (!TextUtils.isEmpty(txt)) {
            tx_start_addr.setSingleLine(true);
            tx_start_addr.setText(txt);
            showLocation(txt.toString());
        }
        startLatLngModel = null;
        arriveLatLngModel = null;
        showDistence();
    }

    //距离更新
    private void showDistence() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (presenter.dataPoolManage.getStartAddress() != null
                        && presenter.dataPoolManage.getStartAddress().getPoilat() != 0) {
                    showLocation(presenter.dataPoolManage.getStartAddress().getPoiname());
                    tx_start_addr.setText(presenter.dataPoolManage.getStartAddress().getPoiname());
                } else {
                    tx_start_addr.setText("");
                    showLocation("");
                }
                if (presenter.dataPoolManage.getArriveAddress() != null
                        && presenter.dataPoolManage.getArriveAddress().getPoilat() != 0) {
                    tx_arrive_addr.setText(presenter.dataPoolManage.getArriveAddress().getPoiname());
                } else {
                    tx_arrive_addr.setText("");
                }
                if (StringUtils.isNotEmpty(tx_start_addr.getText().toString()) &&
                        StringUtils.isNotEmpty(tx_arrive_addr.getText().toString())
                        && (
                        (lin_normal_choose_time.getVisibility() == View.GONE) ||
                                (tx_normal_choose_time.getVisibility() == View.VISIBLE
                                        && StringUtils.isNotEmpty(tx_normal_choose_time.getText().toString()) &&
                                        (lin_flight_choose_time.getVisibility() == View.GONE ||
                                                (tx_normal_choose_time.getVisibility() == View.VISIBLE
                                                        && StringUtils.isNotEmpty(tx_flight_choose_time.getText().toString())))))) {
                    btn_order.setText("已确认地址，填写用车信息");
                    btn_order.setBackgroundResource(R.drawable.public_car_order_pay_success_shape_119dee);
                    btn_order.setClickable(true);
                } else {
                    btn_order.setClickable(false);
                    btn_order.setBackgroundResource(R.drawable.car_diversion_order_blue_9edcff);
                    tx_arrive_addr_detail.setVisibility(View.GONE);
                    if (presenter.dataPoolManage.getStartAddress() != null &&
                            presenter.dataPoolManage.getStartAddress().getPoilat() != 0) {
                        if (presenter.dataPoolManage.getArriveAddress() != null &&
                                presenter.dataPoolManage.getArriveAddress().getPoilat() != 0) {
                            btn_order.setText("请选择预约时间");
                        } else {
                            btn_order.setText("请先选取下车地点");
                        }
                    } else {
                        btn_order.setText("请先选取上车地点");
                    }
                }
                // The route is drawn only when both latitudes are positive. Otherwise the map goes
                // back to picking a location and the route panel is hidden.
                if (presenter.dataPoolManage.getStartAddress() != null &&
                        presenter.dataPoolManage.getStartAddress().getPoilat() > 0
                        && presenter.dataPoolManage.getArriveAddress() != null &&
                        presenter.dataPoolManage.getArriveAddress().getPoilat() > 0) {
                    presenter.setMapLocation(false);
                    lin_map.setVisibility(View.VISIBLE);
                    getDriveTime();
                } else {
                    presenter.setMapLocation(true);
                    mLocationLayout.setVisibility(View.VISIBLE);
                    lin_map.setVisibility(View.GONE);
                }

            }
        }, 100);

    }

    /**
     * Blocks overlapping route searches; it is cleared on failure and at the start of result
     * handling.
     */
    private boolean isSearching = false;//防止多点同时

    private GaodeDriveRouteSearch gaodeDriveRouteSearch;

    /**
     * Compares the pool coordinates with the cached endpoints by exact equality and searches only
     * on a change. It shows a "--" distance while waiting. One search object and listener are
     * created and then reused.
     */
    private void getDriveTime() {
        if (isSearching) {
            return;
        }

        mLocationLayout.setVisibility(View.GONE);
        if (startLatLngModel == null || startLatLngModel.getLatitude() != presenter.dataPoolManage.getStartAddress().getPoilat()
                || startLatLngModel.getLongitude() != presenter.dataPoolManage.getStartAddress().getPoilng()
                || arriveLatLngModel == null || arriveLatLngModel.getLatitude() != presenter.dataPoolManage.getArriveAddress().getPoilat()
                || arriveLatLngModel.getLongitude() != presenter.dataPoolManage.getArriveAddress().getPoilng()) {
            isSearching = true;
        } else {
            return;
        }
        draverTime = 0;
        tx_arrive_addr_detail.setVisibility(View.VISIBLE);
        tx_arrive_addr_detail.setText("距上车点" + "--" + "公里" +
                (StringUtils.isNotEmpty(presenter.dataPoolManage.getArriveAddress().getPoiaddress()) ? " ｜ " + presenter.dataPoolManage.getArriveAddress().getPoiaddress() : "")
        );
        startLatLngModel = new LatLngModel(presenter.getDataPool().getStartAddress().getPoilat(),
                presenter.getDataPool().getStartAddress().getPoilng());
        arriveLatLngModel = new LatLngModel(presenter.getDataPool().getArriveAddress().getPoilat(),
                presenter.getDataPool().getArriveAddress().getPoilng());


        if (gaodeDriveRouteSearch == null) {
            gaodeDriveRouteSearch = new GaodeDriveRouteSearch(mContext, new DriveRouteResultListener() {

                @Override
                public void onDriveRouteFail() {
                    isSearching = false;
                    // After a failure the cached endpoints are cleared, so the next refresh tries
                    // again.
                    startLatLngModel = null;
                    arriveLatLngModel = null;

                }

                @Override
                public void onDriveRouteResult(DriveRouteResult result, int routeCount, DriveRouteSearchModel model, List<LatLngModel> latLngModelList) {
                    // Posts code 6 before anything else, for every result.
                    EventBusUtils.post(new EventMessage<>(6, new MapRequestEvent()));
                    if (isSearching = false) {
                        return;
                    }
                    LogUtils.d(DateUtil.dateFormat(presenter.getDataPool().getDepTime()));
                    isSearching = false;
                    // model.time is in minutes; 25 gives 1,500,000 ms. The driving time is stored
                    // as a Date holding that duration, and the re-arrival time is the departure
                    // time, or now when none is set, plus that duration.
                    presenter.getDataPool().getPoolData().drivingTime = new Date(model.time * 60 * 1000);
                    presenter.getDataPool().setReArravelTime(new Date((presenter.getDataPool().getDepTime() == null
                            ? new Date() : presenter.getDataPool().getDepTime()).getTime() + model.time * 60 * 1000));
                    presenter.getDataPool().getPoolData().distance = model.distance;
                    BigDecimal decimal = new BigDecimal(model.distance);
                    // Distances over 1 are shown in kilometres to one decimal, so 3.46 shows as
                    // 3.5公里; distances of 1 or less are shown in metres, so 0.75 shows as 750米.
                    // Only the kilometre branch stores draverTime and recomputes appointment times
                    // for car types 4 and 6.
                    if (decimal.doubleValue() > 1) {
                        decimal = decimal.setScale(1, BigDecimal.ROUND_HALF_UP);
                        DecimalFormat dfs = new DecimalFormat("#0.0");
                        String distanceKm = dfs.format(decimal.doubleValue());
                        draverTime = model.time * 60 * 1000;
                        if (orderType == 1
                                && (presenter.getCarType() == 4
                                || presenter.getCarType() == 6)) {
                            setDetTime(1, draverTime);
                        }
                        tx_arrive_addr_detail.setText("距上车点"
                                + distanceKm + "公里"
                                + (StringUtils.isNotEmpty(presenter.dataPoolManage.getArriveAddress().getPoiaddress()) ? " ｜ " + presenter.dataPoolManage.getArriveAddress().getPoiaddress() : "")
                        );
                    } else {
                        tx_arrive_addr_detail.setText("距上车点"
                                + (int) (decimal.doubleValue() * 1000) + "米"
                                + (StringUtils.isNotEmpty(presenter.dataPoolManage.getArriveAddress().getPoiaddress()) ? " ｜ " + presenter.dataPoolManage.getArriveAddress().getPoiaddress() : "")
                        );
                    }
                    // Posts code 17 with a 380 dp offset and the CarDataWrapper singleton once the
                    // label is updated.
                    EventBusUtils.post(new EventMessage<>(17,
                            new MapRequestEvent(DisplayUtil.dp2px(380), CarDataWrapper.getInstance(), "", "")));
                }

            });
        }
        gaodeDriveRouteSearch.setupDriveRouteSearch(startLatLngModel, arriveLatLngModel);
    }

    /**
     * A non-empty address pops the tip in with a scale animation; an empty one hides the tip and
     * clears its text.
     */
    private void showLocation(String address) {
        if (mCarFillInfoFragment == null || mContext == null) {
            return;
        }
        if (!TextUtils.isEmpty(address)) {
            showLocationLayout();
            mTvLocationTip.setText(address);
        } else {
            mLocationShadowLayout.setVisibility(View.GONE);
            mTvLocationTip.setText("");
        }
    }
    private void showLocationLayout() {
        // ObjectAnimator capitalizes the property name to find its setter, so "ScaleX" resolves to
        // setScaleX just as "scaleX" would.
        ObjectAnimator animX = ObjectAnimator.ofFloat(mLocationShadowLayout, "ScaleX", 0.0f, 1.0f);
        ObjectAnimator animY = ObjectAnimator.ofFloat(mLocationShadowLayout, "ScaleY", 0.0f, 1.0f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(animX, animY);
        animSet.setDuration(300);
        animSet.start();
        mLocationShadowLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Every result with RESULT_OK reads the "poi_model" extra, so these branches expect the
     * returned intent to be non-null. Start, arrive and shuttle-start codes each take their own
     * path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && (
                requestCode == IRequestAddressType.REQUEST_START_ADDRESS
                        || requestCode == IRequestAddressType.REQUEST_SITE_FROM_ADDRESS
                        || requestCode == IRequestAddressType.REQUEST_MAP_START_ADDRESS)) {

            PoiAddressModel addr = (PoiAddressModel) data.getSerializableExtra("poi_model");
            presenter.onStartAddressSelected(addr);

            refreshMapCenterView();
            showDistence();
        } else if (resultCode == Activity.RESULT_OK && (
                requestCode == IRequestAddressType.REQUEST_ARRIVE_ADDRESS
                        || requestCode == IRequestAddressType.REQUEST_SHUTTLE_ARRIVE_ADDRESS
                        || requestCode == IRequestAddressType.REQUEST_EDIT_BACK_COMPANY_ADDRESS
                        || requestCode == IRequestAddressType.REQUEST_EDIT_BACK_HOME_ADDRESS
                        || requestCode == IRequestAddressType.REQUEST_SITE_ARRIVE_ADDRESS
                        || requestCode == IRequestAddressType.REQUEST_MAP_ARRIVE_ADDRESS)) {
            PoiAddressModel addr = (PoiAddressModel) data.getSerializableExtra("poi_model");
            presenter.onArriveAddressChanged(addr);

            // An address that carries sub-POIs replaces the list object and shows it; one without
            // them empties and hides the current list.
            if (addr.getSubPois() != null) {
                subPoiModels = addr.getSubPois();
                adapter_subPoi.setNewData(subPoiModels);
                adapter_subPoi.notifyDataSetChanged();
                re_subPoi.setVisibility(View.VISIBLE);
            } else {
                subPoiModels.clear();
                adapter_subPoi.notifyDataSetChanged();
                re_subPoi.setVisibility(View.GONE);
            }
            showDistence();
        } else if (resultCode == Activity.RESULT_OK && (
                requestCode == IRequestAddressType.REQUEST_SHUTTLE_FROM_ADDRESS)) {
            PoiAddressModel addr = (PoiAddressModel) data.getSerializableExtra("poi_model");
            if (null != addr) {
                // A type of 0 is replaced with 102 and any other type with 100 before the
                // presenter sees the address. A null address skips that step and the map post, but
                // is still passed on.
                if (addr.getPoitype() == 0) {
                    addr.setPoitype(102);
                    airportShuttleShowLocation(addr.getPoiname(), true);//设置上车地址
                } else {
                    addr.setPoitype(100);
                }
                EventBusUtils.post(new EventMessage<>(33, new MapRequestEvent(new LatLngModel(addr.getPoilat(), addr.getPoilng()))));

            }
            presenter.onStartAddressSelected(addr);

            showDistence();
        }
    }

    /**
     * 从网络接口获取航班信息
     *
     * @param flightNumber     航班号
     * @param flightDate       出发时间
     */
    private void getFlightInfoFromNet(String flightNumber, long flightDate) {
        FillInfoCarBean fillInfoCarBean = new FillInfoCarBean();
        // The flight number is uppercased and the date is sent as epoch milliseconds in text form.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("flightNumber", flightNumber.toUpperCase());//大写
        jsonObject.put("depDateLocal", Long.toString(flightDate));

        jsonObject.put("orderType", 2);
        fillInfoCarBean.getFlightInfo(mContext, jsonObject, new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String jsonStr) {
                dismissLoadingDialog();
                try {
                    JSONArray jsonArray = JSON.parseArray(jsonStr);
                    // An empty reply, entries without both city names, and parse errors all end in
                    // the same "not found" toast. When nothing usable remains, both addresses are
                    // also cleared.
                    if (jsonArray == null || jsonArray.size() < 1) {
                        ToastUtils.showMessage("未查到指定日期的航班，请核对信息");
                        return;
                    }
                    List<FlightInfoVo> flightInfoVos = JSON.parseArray(jsonStr, FlightInfoVo.class);
                    final List<FlightInfoVo> availableList = new ArrayList<>();
                    if (flightInfoVos != null && !flightInfoVos.isEmpty()) {
                        for (FlightInfoVo flightInfoVo : flightInfoVos) {
                            if (TextUtils.isEmpty(flightInfoVo.depCityName) || TextUtils.isEmpty(flightInfoVo.arrCityName)) {
                                continue;
                            }
                            availableList.add(flightInfoVo);
                        }
                    }
                    if (availableList.size() == 0) {
                        ToastUtils.showMessage("未查到指定日期的航班，请核对信息");
                        presenter.onStartAddressChanged(null);
                        presenter.onArriveAddressChanged(null);
                        showDistence();
                    } else if (availableList.size() == 1) {
                        setBundleResult(availableList.get(0), flightNumber);
                    } else {
                        // With several flights, the first whose cities appear in the booking's
                        // Chinese city names is used right away. Otherwise the user picks from
                        // labels such as "北京-上海  08:00-10:15", whose order matches availableList.
                        List<String> msgList = new ArrayList<>();
                        for (FlightInfoVo flightInfoVo : availableList) {
                            if (StringUtils.isNotEmpty(callCarModel.bussInfo.deptCityCh)
                                    && callCarModel.bussInfo.deptCityCh.contains(flightInfoVo.depCityName)
                                    && StringUtils.isNotEmpty(callCarModel.bussInfo.arrCityCh)
                                    && callCarModel.bussInfo.arrCityCh.contains(flightInfoVo.arrCityName)) {
                                setBundleResult(flightInfoVo, flightNumber);
                                return;
                            }
                            String startTime = TimeUtils.getFormatTimeStr(flightInfoVo.planDate.getTime(), "HH:mm");
                            String endTime = TimeUtils.getFormatTimeStr(flightInfoVo.arrDate.getTime(), "HH:mm");
                            String sg = flightInfoVo.depCityName
                                    + "-" + flightInfoVo.arrCityName + "  "
                                    + startTime
                                    + "-"
                                    + endTime;
                            msgList.add(sg);
                        }
                        Na517FightStartArriveDialog dialog = new Na517FightStartArriveDialog(mContext, msgList);
                        dialog.setOnIFightStartArriveDialog(new Na517FightStartArriveDialog.IFightStartArriveDialog() {
                            @Override
                            public void onSelectPosition(int position) {
                                setBundleResult(availableList.get(position), flightNumber);
                            }
                        });
                        dialog.show();
                    }
                } catch (Exception e) {
                    onError(new ErrorInfo(""));
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                ToastUtils.showMessage("未查到指定日期的航班，请核对信息");
            }
        });

    }

    /**
     * The flight last passed to setBundleResult.
     */
    FlightInfoVo flightInfo;

    /**
     * 设置航班信息返回结果
     */
    private void setBundleResult(final FlightInfoVo flightInfoVo, String flightNumber) {
        flightInfo = flightInfoVo;
        final ShuttleModel shuttleModel = ShuttleModel.createShuttleModelFromNet(flightInfoVo);
        shuttleModel.flightNo = TextUtils.isEmpty(flightNumber) ? "" : flightNumber.toUpperCase();
        if (flightInfoVo.locationLa == null && flightInfoVo.locationLo == null) {
            showLoadingDialog();
            CarShuttleUtils.getInstance().getArriverPoiModel(mContext, shuttleModel.arrCity, shuttleModel.arrAirPort, shuttleModel.dstjetquay, new PoiModelCallBack() {
                @Override
                public void onSuccess(final PoiAddressModel poiAddressModel) {
                    dismissLoadingDialog();
                    shuttleModel.poiAddressModel = poiAddressModel;
                    if (shuttleModel.arrTimeFullDate != null) {
                        presenter.dataPoolManage.setDepTime(new Date(shuttleModel.arrTimeFullDate.getTime() + 600000L));//通过预估时间增加10分钟
                    }
                    if (shuttleModel.poiAddressModel != null) {
                        shuttleModel.poiAddressModel.setPoitype(101);
                    }
                    presenter.setShuttleAddress(shuttleModel);
                    SpannableStringBuilder spannableStringBuilder = SpannableStringUtils.setSpecifyTextWithStyle(
                            "根据机票订单已为您推荐最佳上车点，请仔细确认上车位置。附近有多个推荐地址，可点击绿色字体进行选择。", "请仔细确认上车位置", false, false, (int) (12 * DisplayUtil.DENSITY), ContextCompat.getColor(mContext, R.color.orange)
                    );
                    SpannableStringUtils.setStyle(spannableStringBuilder, -1, ContextCompat.getColor(mContext, R.color.orange), false, 29, 36);
                    tx_start_addr_des.setText(spannableStringBuilder);
                    tx_start_addr_des.setVisibility(View.VISIBLE);


                }

                @Override
                public void onError(ErrorInfo error) {
                    dismissLoadingDialog();
                }
            });
        } else {
            PoiAddressModel poiAddressModel = new PoiAddressModel();
            LatLngModel latLngModel = new LatLngModel(Double.parseDouble(flightInfoVo.locationLa), Double.parseDouble(flightInfoVo.locationLo));
            poiAddressModel.setPoilat(latLngModel.getLatitude());
            poiAddressModel.setPoilng(latLngModel.getLongitude());
            poiAddressModel.setPoiaddress(flightInfoVo.airportName);
            poiAddressModel.setCityname(flightInfoVo.arrCityName);
            // When the airport name contains both 机场 and 航站楼, it is cut just after 机场: 浦东国际机场T2航站楼
            // becomes 浦东国际机场.
            if (flightInfoVo.airportName.contains("航站楼") && flightInfoVo.airportName.contains("机场")) {
                poiAddressModel.setPoiname(flightInfoVo.airportName.substring(0, flightInfoVo.airportName.indexOf("机场") + "机场".length()));
            } else {
                poiAddressModel.setPoiname(flightInfoVo.airportName);
            }
            shuttleModel.poiAddressModel = poiAddressModel;
            if (shuttleModel.arrTimeFullDate != null) {
                presenter.dataPoolManage.setDepTime(new Date(shuttleModel.arrTimeFullDate.getTime() + 600000L));//通过预估时间增加10分钟
            }
            if (shuttleModel.poiAddressModel != null) {
                shuttleModel.poiAddressModel.setPoitype(101);
            }
            presenter.setShuttleAddress(shuttleModel);
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the registration made in onCreateView.
        EventBusUtils.unregister(this);
    }


    /**
     * Calls the page function with longitude first, then latitude. The quoted string result is
     * stripped of quotes, stored as the recommendation URL, and passed on to
     * presenter.getRecommendAddr. It relies on the page from initView having loaded.
     */
    public void getRecommendaddrUrl(HotAddressParam recAddressReq, int poiaddresstype) {
        this.webView.evaluateJavascript("javascript:didiRecomUrl('" + recAddressReq.lng + "','" + recAddressReq.lat + "')", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                recAddressReq.dRecommendUrl = s.replace("\"", "");
                presenter.getRecommendAddr(recAddressReq, poiaddresstype);
            }
        });
    }

    @Override
    public void refreshStartAddressViewTips(String startaddresstips) {
    }

    @Override
    public void dismissLocation(boolean vi) {
    }
}

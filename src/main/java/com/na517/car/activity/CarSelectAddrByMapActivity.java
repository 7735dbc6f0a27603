/*
 * Lets the user settle a pick-up or drop-off point by dragging the map, tapping a recommendation
 * marker, picking a sub-point or opening a search screen, and returns the choice as the activity
 * result. A location fix or failure triggers initIntentData, which reads the caller's address and
 * mode and starts the recommendation chain: getRecommendAddr, a JavaScript call in the hidden
 * WebView, then the gateway request whose fence, markers and list update the map and the dialog.
 * The touch, marker and map-change callbacks share flags (isSetMapMove, isMarkerClick, isMapMove)
 * so camera moves made by the code are not reverse-geocoded like user drags.
 */
package com.na517.car.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.route.DriveRouteResult;
import com.na517.car.R;
import com.na517.car.activity.base.BaseActivity;
import com.na517.car.data.factory.Na517CarFactory;
import com.na517.car.data.factory.convert.BusinessDataWrapImpl;
import com.na517.car.data.factory.convert.CarDataWrapper;
import com.na517.car.data.factory.interfaces.IDataPoolManage;
import com.na517.car.data.factory.interfaces.map.IMapResponseListener;
import com.na517.car.event.MapRequestEvent;
import com.na517.car.event.MapResponseEvent;
import com.na517.car.model.CarGeoFenceInfoVo;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.SubPoiModel;
import com.na517.car.model.bean.HotAddressModel;
import com.na517.car.model.business.RecomendAddressModel;
import com.na517.car.model.request.HotAddressParam;
import com.na517.car.utils.CarUserRequestUtil;
import com.na517.car.widgets.dialog.Na517RecStartAddressDialog;
import com.na517.car.interfaces.IRequestAddressType;
import com.na517.car.config.ConstantCarConfig;
import com.na517.publiccomponent.db.dbHandle.CityRealmHandle;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tools.common.BaseApplication;
import com.tools.common.adapter.base.BaseQuickAdapter;
import com.tools.common.adapter.base.BaseViewHolder;
import com.tools.common.model.BizType;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.DoubleCheckUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.PixelUtil;
import com.tools.common.util.SPUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StatusBarUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.map.MapManageFactory;
import com.tools.map.eventbus.EventBusUtils;
import com.tools.map.eventbus.EventMessage;
import com.tools.map.gaode.GaodeDriveRouteSearch;
import com.tools.map.interfaces.IGeocodeManage;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.interfaces.IMapEventManage;
import com.tools.map.listener.DriveRouteResultListener;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.listener.MapStatusChanageListener;
import com.tools.map.listener.ReverseGeocodeListener;
import com.tools.map.listener.TouchMapListener;
import com.tools.map.model.DriveRouteSearchModel;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.LocationResultModel;
import com.tools.map.model.MarkerModel;
import com.tools.map.model.ReverseGeoCodeResultModel;
import com.tools.map.widget.Na517MapView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class CarSelectAddrByMapActivity
        extends BaseActivity
        implements TouchMapListener, LocationResultListener, ReverseGeocodeListener, IMapResponseListener,
        AMap.OnMarkerClickListener {

    private ImageView img_back;
    private FrameLayout fm_location;
    private TextView tx_addr;
    private TextView tx_addr_title;
    private TextView tx_addr_des;
    private TextView tx_addr_detial;
    private Button btn_sure;
    /**
     * Shared data pool taken from the factory singleton; supplies travel type, start address,
     * current location, strategy and the cached recommendation list read by the click handlers and
     * the response code.
     */
    IDataPoolManage dataPoolManage;
    /**
     * Set only from the first location fix that carries an AOI name and never overwritten, so
     * every "from you" distance and the locate-button recentering use that first position.
     */
    private LatLngModel myLatLng = null;
    private TextView tx_location;

    private RecyclerView re_subPoi;

    /**
     * Current selection, and the model the confirm button returns. Reverse geocoding, search
     * results and setMapCenterMove replace it; sub-point, marker and dialog picks change it in
     * place. Most handlers dereference it without a null check.
     */
    private PoiAddressModel chooseModel;
    /**
     * Last reverse-geocode result; cleared to null when a geocode fails.
     */
    private ReverseGeoCodeResultModel reverseGeoCodeResultModel;
    /**
     * Last accepted location fix; stays null after locationFail and is left unchanged when the fix
     * equals the current selection.
     */
    private LocationResultModel locationResultModel;

    /**
     * Set by every touch on the map and by a locate-button fix; in the free-pick branch of
     * onMapChangeFinish no reverse geocode runs unless it is true.
     */
    private boolean isMapMove = false;
    /**
     * True from the first ACTION_MOVE until ACTION_UP, so a map change that starts during a drag
     * hides the address bubble.
     */
    private boolean isMapMoving = false;
    /**
     * Raised in onTouchMap by a second touch-down within 500 ms and cleared at the end of the next
     * map change.
     */
    boolean isMapDoubleClick = false;
    /**
     * Distinguishes a fix requested by the locate button from the first fix: it makes
     * locationSuccess recenter the map and keeps initIntentData from running again.
     */
    boolean isClickLocation = false;
    /**
     * Both mode flags default to true but are overwritten from the intent extras, where a missing
     * key reads as false.
     */
    private boolean isStartModel = true;
    private boolean isListAct = true;
    private boolean isSetMapMove = false;//判断是否是主动关联地图移动事件的动作，如果是则在地图动作完成的回调中忽略

    private float startX, startY, endX, endY;                    //触摸起止时像素点坐标

    private ILocationManage mLocationManage;                    //定位服务
    private IGeocodeManage mGeocodeManage;
    public IMapEventManage mMapEventManage;                            //地图服务
    private AMap aMap;

    /**
     * Adapter over subPoiModels for the row of sub-points under a chosen search result.
     */
    private BaseQuickAdapter adapter_subPoi;
    private List<SubPoiModel> subPoiModels = new ArrayList<>();

    /**
     * Recommendation dialog, reused while it is still showing.
     */
    Na517RecStartAddressDialog dialog;
    /**
     * Set when the address text is tapped and no recommendation list is cached; the next
     * recommendation response that yields a non-empty recommendation list then opens the dialog
     * instead of redrawing the markers.
     */
    private boolean isNeedShowDialog = false;

    private Na517MapView mMapView;
    private ImageView img_location;
    private RelativeLayout re_location;
    private LinearLayout mLocationShadowLayout;
    private WebView webView;
    /**
     * Marks a camera move caused by a marker tap or a dialog pick; whichever branch of
     * onMapChangeFinish sees it first clears it.
     */
    private boolean isMarkerClick = false;

    /**
     * These two flags make the bubble appear only after both the jump animation and the reverse
     * geocode have ended. getReverseSuccess is lowered before each geocode. If the geocode
     * succeeds while the pin is still jumping, it raises the flag and onAnimationEnd shows the
     * bubble. If the animation ends first, the geocode callback shows it. A failed geocode raises
     * the flag without showing anything.
     */
    private boolean animFinish = true;
    private boolean getReverseSuccess = true;

    /**
     * Recommendations returned by the last successful response; more than one entry switches
     * setAddrDes to the multiple-recommendation hint.
     */
    private List<RecomendAddressModel> mRecomendShowList = new ArrayList<>();
    private View view_space;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_car_choose_addr);
        setTitle("");
        dataPoolManage = Na517CarFactory.getInstance().getDataPoolManage();
        // The views must exist before mMapView.onCreate, and the map must be created before
        // initMapView reads it and registers the listeners. Only then is location started, so the
        // first fix reaches locationSuccess.
        initView();
        mMapView.onCreate(savedInstanceState);
        initClick();
        initMapView();
        mLocationManage.startLocation();
        // Plays the scale-in of the address bubble once when the screen opens.
        showLocationLayout();
    }

    private void initClick() {

        // Back asks whether to keep confirming the new point. "放弃" (give up) closes the screen
        // with no result; "继续确认" (keep confirming) only closes the dialog.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "", "您的新" + (isStartModel ? "上车点" : "下车点") + "还未确认，是否留下确认？");
                dialog.show();
                dialog.setLeftButtonText("放弃");
                dialog.setRightButtonText("继续确认");
                dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {
                        CarSelectAddrByMapActivity.this.finish();
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick() {
                        dialog.dismiss();
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        fm_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag makes locationSuccess recenter the map on myLatLng instead of running
                // initIntentData again; the label reads "locating..." until the fix arrives.
                isClickLocation = true;
                tx_location.setText("定位中...");
                mLocationManage.startLocation();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The selection is attached under "poi_model" only if its latitude is above zero;
                // otherwise an empty bundle is returned. For example, a model still at latitude 0
                // yields a result with no address.
                Bundle _bundle = new Bundle();
                if (null != chooseModel && chooseModel.getPoilat() > 0) {
                    _bundle.putSerializable("poi_model", chooseModel);
                }
                IntentUtils.setResult(CarSelectAddrByMapActivity.this, _bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tx_addr.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When opened from a list screen, tapping the address just closes this screen;
                // otherwise it opens the dialog or a search screen.
                if (isListAct) {
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // 选址页面类型
                int typeCode;
                // For a pick-up in the shuttle or site "from" modes the user chooses among
                // recommendations instead of searching. The cached pool list is shown if present;
                // otherwise a fetch is started with isNeedShowDialog set, and the response opens
                // the dialog.
                if (isStartModel
                        && (dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_FROM_CALL_CAR
                        || dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_FROM_CURRENT_CALL_CAR
                        || dataPoolManage.getTravelType() == ConstantCarConfig.SITE_FROM_CALL_CAR)) {

                    if (dataPoolManage.getPoolData().recomendAddress != null && dataPoolManage.getPoolData().recomendAddress.size() > 0) {
                        showRecomendDialog(dataPoolManage.getPoolData().recomendAddress);
                    } else {
                        isNeedShowDialog = true;
                        getRecommendAddr();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else if (!isStartModel && dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_TO_CALL_CAR) {
                    typeCode = IRequestAddressType.REQUEST_SHUTTLE_ARRIVE_ADDRESS;
                } else if (!isStartModel && dataPoolManage.getTravelType() == ConstantCarConfig.SITE_TO_CALL_CAR) {
                    typeCode = IRequestAddressType.REQUEST_SITE_ARRIVE_ADDRESS;
                } else {
                    typeCode = isStartModel ? IRequestAddressType.REQUEST_START_ADDRESS : IRequestAddressType.REQUEST_ARRIVE_ADDRESS;
                }
                List<PoiAddressModel> searchList = null;
                // For a site drop-off, the search list is built from station cities stored in the
                // local city database. If the city name yields no rows and lacks the "市" (city)
                // suffix, the query is retried with the suffix added, so a name without the suffix
                // still finds the rows stored under its suffixed form.
                if (typeCode == IRequestAddressType.REQUEST_SITE_ARRIVE_ADDRESS) {
                    String value = chooseModel.getCityname();
                    ArrayList<MiddleWareCity> cities = new CityRealmHandle()
                            .unifyQueryWithCondition(BizType.CAR_STATION, "city", value, true);

                    if (!value.contains("市") && cities.isEmpty()) {
                        value += "市";
                        cities = new CityRealmHandle()
                                .unifyQueryWithCondition(BizType.CAR_STATION, "city", value, true);
                    }
                    searchList = getPoiAddressModel(cities);
                }
                // The search is centred on the pool's current location for a pick-up and on the
                // pool's start address for a drop-off; the picked model comes back through
                // onActivityResult under "poi_model".
                SelectAddressActivity.getSelectAddressStr(mContext
                        , typeCode, chooseModel, chooseModel.getCityname(), false
                        , searchList
                        , isStartModel
                        , isStartModel ? dataPoolManage.getLocation() : dataPoolManage.getStartAddress()
                        , true, null, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void showRecomendDialog(List<PoiAddressModel> list) {
        // The dialog is built with the list passed in unless it is already showing; then the
        // list argument is not used.
        if (dialog == null || !dialog.isShowing()) {
            // The dialog is given the travel type along with the list.
            dialog = new Na517RecStartAddressDialog(mContext, list, dataPoolManage.getTravelType());
            dialog.setOnIFightStartArriveDialog(new Na517RecStartAddressDialog.IFightStartArriveDialog() {
                @Override
                public void onSelectPosition(PoiAddressModel poiAddressModel) {
                    // The name and coordinates are copied into chooseModel. isMarkerClick keeps the
                    // fixed-point branch of onMapChangeFinish from
                    // snapping back, and isSetMapMove keeps the free-pick branch from geocoding
                    // this move.
                    if (poiAddressModel != null) {
                        isMarkerClick = true;
                        isSetMapMove = true;
                        chooseModel.setPoiname(poiAddressModel.getPoiname());
                        chooseModel.setPoilat(poiAddressModel.getPoilat());
                        chooseModel.setPoilng(poiAddressModel.getPoilng());
                        tx_addr.setText(poiAddressModel.getPoiname());
                        tx_location.setText(poiAddressModel.getPoiname());
                        mMapEventManage.setMapCenter(new LatLngModel(poiAddressModel.getPoilat(), poiAddressModel.getPoilng()));
                    }
                }
            });

            dialog.show();
        } else {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Turns station city rows into address models of type 70, the type the recommendation code
     * later checks for site pick-ups. A row whose trainStationOrWharf reads "码头" (wharf) keeps its
     * plain name; any other row gets the suffix "站" (station), so "X" becomes "X站". An empty input
     * gives an empty list.
     */
    public List<PoiAddressModel> getPoiAddressModel(ArrayList<MiddleWareCity> cities) {
        List<PoiAddressModel> list = new ArrayList<>();
        for (MiddleWareCity city : cities) {
            PoiAddressModel model = new PoiAddressModel();
            model.setPoitype(70);

            StringBuilder sb = new StringBuilder();
            sb.append(city.chineseName).append("码头".equals("" + city.trainStationOrWharf) ? "" : "站");
            model.setPoiname(sb.toString());

            model.setPoiaddress(city.chineseName);

            model.setCityname(city.nextAreaName);

            model.setPoilat(city.latitude);
            model.setPoilng(city.longitude);
            list.add(model);
        }

        return list;
    }

    /**
     * 初始化高德地图View
     */
    private void initMapView() {
        // The raw AMap handle is needed for marker taps and for the accuracy circle. If fetching
        // it throws, aMap stays null, and onMarkerClick then does nothing but return true.
        try {
            aMap = mMapView.gaodeMapView.getMap();
            aMap.setOnMarkerClickListener(this);
        } catch (Exception e) {
        }
        mMapEventManage = mMapView.getMapEventManage();
        mMapEventManage.setMapDefaultSetting();                        //设置地图默认参数
        mMapEventManage.setZoomByScreenCenter(true);                    //设置地图缩放状态
        mMapEventManage.setOnTouchMapListener(this);
        // The wrapper's defaults are applied first, then zooming about the screen centre, touch
        // forwarding and zoom level 14.
        mMapEventManage.setMapLevel(14, true);    //设置地图缩放等级

        // Location and geocode managers are created here, so onCreate must call this before
        // startLocation.
        mLocationManage = MapManageFactory.getLocationManage(mContext);                    //定位服务
        mLocationManage.setLocationListener(this);

        mGeocodeManage = MapManageFactory.getGeocodeManage(mContext);
        mGeocodeManage.setReverseGeocodeListener(this);

        mMapEventManage.setMapChangeListener(new MapStatusChanageListener() {
            @Override
            public void onMapChangeStart(LatLngModel latLngModel) {
                LogUtils.e("onMapChangeStart()");
                // Only a drag hides the bubble; camera moves made by the code leave it visible.
                if (isMapMoving) {
                    mLocationShadowLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onMapChangeFinish(LatLngModel latLngModel) {
                // Fixed-point modes: a pick-up in site or shuttle "from" modes, or a drop-off in
                // shuttle or site "to" modes. Here the map cannot choose a new address. After any
                // move the labels are refreshed from chooseModel and the camera is sent back to
                // it. The one exception is a move from a marker tap or dialog pick, which clears
                // isMarkerClick instead.
                if ((isStartModel && (dataPoolManage.getTravelType() == ConstantCarConfig.SITE_FROM_CALL_CAR || dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_FROM_CALL_CAR || dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_FROM_CURRENT_CALL_CAR))
                        || ((!isStartModel && (dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_TO_CALL_CAR || dataPoolManage.getTravelType() == ConstantCarConfig.SITE_TO_CALL_CAR)))
                        ) {
                    fm_location.setVisibility(View.GONE);
                    // With no selection there is nothing to show or snap back to.
                    if (chooseModel == null) {
                        return;
                    }
                    tx_addr.setText(chooseModel.getPoiname());
                    tx_location.setText("" + chooseModel.getPoiname());
                    tx_addr_detial.setText(chooseModel.getPoiaddress());
                    showDistence();
                    isSetMapMove = true;
                    if (isMarkerClick) {
                        isMarkerClick = false;
                    } else {
                        mMapEventManage.setMapCenter(new LatLngModel(chooseModel.getPoilat(), chooseModel.getPoilng()));
                    }

                } else {
                    // Free-pick mode. A move started by the code consumes its flags and is not
                    // geocoded.
                    if (isSetMapMove) {
                        isMarkerClick = false;
                        isSetMapMove = false;
                        isMarkerClick = false;
                        return;
                    }
                    if (isMarkerClick) {
                        isMarkerClick = false;
                        return;
                    }
                    // Only a move that follows a touch or a locate-button fix reaches the reverse
                    // geocode.
                    if (!isMapMove) {
                        return;
                    }

                    // isMapMove is cleared when the larger signed delta is at least one pixel in
                    // size. Start (100,100) and end (100,130) give max(0,30)=30, so it is cleared.
                    // A plain tap gives 0 and leaves it set. A left drag of (-50,-0.5) gives -0.5
                    // and also leaves it set.
                    float distance = Math.max(endX - startX, endY - startY);
                    if (Math.abs(distance) >= 1 && isMapMove) {
                        isMapMove = false;
                    }

                    // Lowered so the bubble waits for the geocode result before reappearing; the
                    // pin jumps meanwhile.
                    getReverseSuccess = false;
                    mGeocodeManage.reverseGeocode(latLngModel);
                    startLocationJumpAnimation();
                }
                // Any double tap is forgotten once its map change has finished.
                if (isMapDoubleClick) {
                    isMapDoubleClick = false;
                }
            }
        });
    }

    /**
     * 初始化Intent传值
     */
    private void initIntentData() {
        // Runs from locationSuccess or locationFail, not from onCreate, so the caller's address is
        // applied only after the first location result. Without extras nothing is set and no
        // recommendations are fetched.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            chooseModel = (PoiAddressModel) getIntent().getExtras().getSerializable("addr");
            isStartModel = bundle.getBoolean("isStart");
            isListAct = bundle.getBoolean("isList");
            tx_addr_title.setText(isStartModel ? "您的上车位置：" : "您的下车位置：");
            btn_sure.setText(isStartModel ? "确认上车点" : "确认下车点");
            if (chooseModel != null) {
                // Raised before recentering so the resulting map change is not geocoded as a user
                // pick.
                isSetMapMove = true;
                mMapEventManage.setMapCenter(new LatLngModel(chooseModel.getPoilat(), chooseModel.getPoilng()));
                tx_addr.setText("" + chooseModel.getPoiname());
                tx_location.setText("" + chooseModel.getPoiname());
                tx_addr_detial.setText("" + chooseModel.getPoiaddress());
            }
            // Fetches recommendations (or only updates the hint for a drop-off), then fills in the
            // distance text.
            getRecommendAddr();
            showDistence();
        }
    }

    /**
     * Only enables the button and gives it the active background; passing false leaves it as it
     * is.
     */
    private void setButtonClickAble(boolean canClick) {
        if (canClick) {
            btn_sure.setClickable(true);
            btn_sure.setBackgroundResource(R.drawable.public_car_order_pay_success_shape_119dee);
        }
    }

    private void initView() {
        StatusBarUtil.fillStatusBar(this);
        view_space = findViewById(R.id.car_choose_addr_space);
        mMapView = (Na517MapView) findViewById(R.id.car_choose_addr_na517_map);
        img_back = (ImageView) findViewById(R.id.car_choose_addr_back);
        fm_location = (FrameLayout) findViewById(R.id.car_diversion_lacation);
        tx_addr = (TextView) findViewById(R.id.car_choose_addr);
        tx_addr_title = (TextView) findViewById(R.id.car_choose_addr_title);
        tx_addr_des = (TextView) findViewById(R.id.car_choose_addr_des);
        tx_addr_detial = (TextView) findViewById(R.id.car_choose_addr_detail);
        btn_sure = (Button) findViewById(R.id.car_choose_addr_sure);
        re_location = (RelativeLayout) findViewById(R.id.car_choose_rl_location_view_layout);
        img_location = (ImageView) findViewById(R.id.car_choose_iv_location_img);
        tx_location = (TextView) findViewById(R.id.car_choose_tv_loction_tip_value);
        mLocationShadowLayout = (LinearLayout) findViewById(R.id.tv_loction_tip_layout);
        re_subPoi = (RecyclerView) findViewById(R.id.car_choose_addr_recommend);
        webView = (WebView) findViewById(R.id.car_choose_addr_webview);
        // JavaScript is enabled because getRecommendaddrUrl evaluates a function in this page to
        // obtain a value for the gateway request.
        webView.getSettings().setJavaScriptEnabled(true);
        JSHookAop.loadUrl(webView, "https://cdn.carhailing.example/h5-common/didiRecom/index.html");
        webView.loadUrl("https://cdn.carhailing.example/h5-common/didiRecom/index.html");

        // Each row shows the sub-point's short name.
        adapter_subPoi = new BaseQuickAdapter<SubPoiModel, BaseViewHolder>(R.layout.item_car_devision_recommend_addr, null) {
            @Override
            protected void convert(BaseViewHolder helper, SubPoiModel item) {
                helper.setText(R.id.item_car_diversion_recommend_addr, item.getSname());
            }
        };

        adapter_subPoi.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A sub-point tap copies its name, address and coordinates into the existing
                // selection. It geocodes the point and recenters with isSetMapMove raised just
                // before setMapCenter, so that move is not geocoded again. It then refreshes
                // recommendations and distance.
                chooseModel.setPoiaddress(subPoiModels.get(position).getAddress());
                chooseModel.setPoilat(subPoiModels.get(position).getLatitude());
                chooseModel.setPoilng(subPoiModels.get(position).getLongitude());
                chooseModel.setPoiname(subPoiModels.get(position).getName());
                tx_addr.setText("" + chooseModel.getPoiname());
                tx_addr_detial.setText(chooseModel.getPoiaddress());
                tx_location.setText("" + chooseModel.getPoiname());
                LatLngModel latLngModel = new LatLngModel(subPoiModels.get(position).getLatitude(), subPoiModels.get(position).getLongitude());
                latLngModel.setShowContent(subPoiModels.get(position).getAddress());
                getReverseSuccess = false;
                mGeocodeManage.reverseGeocode(latLngModel, true);
                isSetMapMove = true;
                mMapEventManage.setMapCenter(latLngModel);
                getRecommendAddr();
                showDistence();
                // This overwrites the text showDistence just set, using kilometres truncated to
                // one decimal. For example, 1234 m gives (int)(12.34)=12, then 1.2, shown as
                // "距你1.2公里" (1.2 km from you).
                if (myLatLng != null) {
                    float distence = AMapUtils.calculateLineDistance(
                            new LatLng(myLatLng.getLatitude(), myLatLng.getLongitude())
                            , new LatLng(chooseModel.getPoilat(), chooseModel.getPoilng()));
                    distence = (int) (distence * 10 / 1000f);
                    distence = distence / (float) 10;
                    tx_addr_detial.setText("距你" + distence + "公里" + (StringUtils.isNotEmpty(chooseModel.getPoiaddress()) ? " ｜ " + chooseModel.getPoiaddress() : ""));
                }
                // Once a sub-point is used, the row is emptied and hidden.
                subPoiModels.clear();
                adapter_subPoi.notifyDataSetChanged();
                re_subPoi.setVisibility(View.GONE);
            }
        });

        re_subPoi.setAdapter(adapter_subPoi);

        // Registers this activity as the map-response listener for its own MapResponseEvent.
        mapResponseEvent = new MapResponseEvent();
        mapResponseEvent.setMapResponseListener(this);
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        // Returning true every time consumes the tap, so the map's default marker handling never
        // runs. Repeated taps and the marker titled "startPoint" are ignored.
        if (DoubleCheckUtil.isDoubleClick()) return true;
        if (marker.getTitle().equals("startPoint")) {
            return true;
        }

        if (aMap != null) {
            // Raised before the camera moves so the map-change callback neither geocodes this move
            // nor snaps it back.
            isMarkerClick = true;
            final LatLng position = marker.getPosition();
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(position));
            mLocationShadowLayout.setVisibility(View.GONE);
            startLocationJumpAnimation();

            // 300 ms later the selection takes the marker's stored title and position. If a shown
            // recommendation matches that exact name and coordinates, its recommendation source is
            // copied as well. The address field is not updated, so the detail line keeps the
            // previous address text.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String title = (String) marker.getObject();
                    LatLngModel model = new LatLngModel(position.latitude, position.longitude);
                    model.setShowContent(title);
                    if (mRecomendShowList != null && mRecomendShowList.size() > 0) {
                        for (RecomendAddressModel address : mRecomendShowList) {
                            if (title.equals(address.startRouteModel.getPoiname())
                                    && position.latitude == address.startRouteModel.getPoilat()
                                    && position.longitude == address.startRouteModel.getPoilng()
                                    ) {
                                chooseModel.setRecommendResource(address.startRouteModel.getRecommendResource());
                            }
                        }
                    }
                    chooseModel.setPoiname(title);
                    chooseModel.setPoilat(position.latitude);
                    chooseModel.setPoilng(position.longitude);

                    // Raised before the second recentering so that move is also skipped by the
                    // free-pick branch.
                    isSetMapMove = true;
                    tx_addr.setText("" + chooseModel.getPoiname());
                    tx_location.setText("" + chooseModel.getPoiname());
                    tx_addr_detial.setText("" + chooseModel.getPoiaddress());
                    showLocationLayout();
                    showDistence();
                    mMapEventManage.setMapCenter(model);
                }
            }, 300);
        }
        return true;
    }

    private void showLocationLayout() {
        // ObjectAnimator drives setScaleX and setScaleY, growing the bubble from nothing to full
        // size over 300 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mLocationShadowLayout, "ScaleX", 0f, 1f);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mLocationShadowLayout, "ScaleY", 0f, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(300);
        animatorSet.start();
        mLocationShadowLayout.setVisibility(View.VISIBLE);
    }

    Animation mJumpAnimation;

    /**
     * 开始跳动动画
     */
    public void startLocationJumpAnimation() {
        // The jump is skipped while the pin is hidden, and then animFinish keeps its previous
        // value.
        if (img_location.getVisibility() != View.VISIBLE) {
            return;
        }
        // The animation is loaded once and reused; its listener keeps animFinish in step and shows
        // the bubble at the end if the geocode has already finished.
        if (mJumpAnimation == null) {
            mJumpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.view_jump_anim);
            mJumpAnimation.setFillBefore(true);
            mJumpAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animFinish = false;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animFinish = true;
                    if (getReverseSuccess)
                        showLocationLayout();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        // Clearing first restarts the jump from the beginning if it is already running.
        img_location.clearAnimation();
        img_location.startAnimation(mJumpAnimation);
    }

    @Override
    public LocationResultModel getLocationData() {
        return locationResultModel;
    }

    @Override
    public ReverseGeoCodeResultModel getReverseGeocodeData() {
        return reverseGeoCodeResultModel;
    }

    /**
     * The one accuracy circle on the map; each new fix adds its circle before removing the old
     * one.
     */
    Circle mCircle;

    @Override
    public void locationSuccess(LocationResultModel locationResultModel, boolean cache) {
        try {

            // A fix without an AOI name returns at once: location keeps running, and no marker,
            // circle or initIntentData follows.
            if (StringUtils.isEmpty(locationResultModel.getAoiname())) {
                return;
            }

            if (null == this.myLatLng) {
                this.myLatLng = new LatLngModel(locationResultModel.getLatitude(), locationResultModel.getLongitude());
            }

            mLocationManage.stopLocation();

            // When the fix lands exactly on the current selection, only the bubble label is
            // refreshed and the locate request is marked done.
            if (chooseModel != null && chooseModel.getPoilat() == locationResultModel.getLatitude() && chooseModel.getPoilng() == locationResultModel.getLongitude()) {
                tx_location.setText(chooseModel.getPoiname());
                isClickLocation = false;
                return;
            }

            this.locationResultModel = locationResultModel;

            // After a locate-button fix, isMapMove is set and isSetMapMove cleared so the move to
            // myLatLng is geocoded like a user pick; myLatLng still holds the first fix.
            if (isClickLocation) {
                isMapMove = true;
                isSetMapMove = false;
                mMapEventManage.setMapCenter(myLatLng);
            }

            // The current-position marker is titled "location", so onMarkerClick handles a tap on
            // it like a recommendation.
            ArrayList<MarkerModel> markerModels = new ArrayList<>();
            MarkerModel markerModel = new MarkerModel();
            markerModel.resImg = R.drawable.car3_current_icon;
            markerModel.latLngModel = myLatLng;
            markerModel.title = "location";
            markerModels.add(markerModel);

            LatLng center = new LatLng(locationResultModel.getLatitude(), locationResultModel.getLongitude());
            mMapEventManage.addMarkerToMap(markerModels, false);
            // Draws a 70 m circle around this fix, which may differ from myLatLng after the first
            // fix.
            CircleOptions circleOptions = new CircleOptions()
                    .center(center)
                    .radius(70)
                    .strokeColor(Color.argb(50, 209, 233, 250))
                    .fillColor(Color.argb(40, 17, 158, 249))
                    .strokeWidth(10);

            Circle circle = aMap.addCircle(circleOptions);

            if (mCircle != null) {
                mCircle.remove();
            }
            mCircle = circle;

        } catch (Exception ex) {
            LogUtils.e(ex.toString());
        }

        // Both the first fix and an exception in the block above reach initIntentData; a
        // locate-button fix does not.
        if (!isClickLocation) {
            initIntentData();
            isClickLocation = false;
        }

    }

    @Override
    public void locationFail(String mMessage) {
        // Without a fix the caller's address is still applied, and distances stay hidden until
        // myLatLng exists.
        locationResultModel = null;
        initIntentData();
    }

    @Override
    public void onGetReverseGeoCodeSuccess(ReverseGeoCodeResultModel mReverseGeoCodeResult) {
        if (mReverseGeoCodeResult != null) {
            this.reverseGeoCodeResultModel = mReverseGeoCodeResult;
            // A fresh model built from the geocode result replaces the selection, so sub-points or
            // recommendation data on the old model are dropped; the source is set to -111.
            chooseModel = BusinessDataWrapImpl.convertStartAddressModel(mReverseGeoCodeResult);
            chooseModel.setRecommendResource(-111);
            tx_addr.setText("" + chooseModel.getPoiname());
            tx_addr_detial.setText(chooseModel.getPoiaddress());
            tx_location.setText("" + chooseModel.getPoiname());
            getRecommendAddr();
            showDistence();
            if (animFinish) {
                showLocationLayout();
            } else {
                getReverseSuccess = true;
            }
        }
    }

    /**
     * Pick-up mode uses the straight-line distance from myLatLng. Above 1000 m it shows kilometres
     * truncated to one decimal, so 1580 m gives "1.5公里"; otherwise whole metres, so 850.7 m gives
     * "850米" and exactly 1000 m gives "1000米".
     */
    private void showDistence() {
        if (isStartModel && myLatLng != null) {
            float lineDistance = AMapUtils.calculateLineDistance(
                    new LatLng(myLatLng.getLatitude(), myLatLng.getLongitude())
                    , new LatLng(chooseModel.getPoilat(), chooseModel.getPoilng()));
            float distence = (int) (lineDistance * 10 / 1000f);
            distence = distence / (float) 10;
            tx_addr_detial.setText("距你"
                    + (lineDistance > 1000 ? distence + "公里" : (int) lineDistance + "米")
                    + ((StringUtils.isNotEmpty(chooseModel.getPoiaddress()) ? " ｜ " + chooseModel.getPoiaddress() : "")));
        } else if (!isStartModel && dataPoolManage.getStartAddress() != null && dataPoolManage.getStartAddress().getPoilat() > 0) {
            LatLngModel startModel = new LatLngModel(dataPoolManage.getStartAddress().getPoilat(), dataPoolManage.getStartAddress().getPoilng());
            LatLngModel endModel = new LatLngModel(chooseModel.getPoilat(), chooseModel.getPoilng());
            GaodeDriveRouteSearch driveRouteSearch = new GaodeDriveRouteSearch(mContext, new DriveRouteResultListener() {
                @Override
                public void onDriveRouteResult(DriveRouteResult result, int errorCode, DriveRouteSearchModel mDriveRouteSearchModel, List<LatLngModel> mapLines) {
                    // The route distance is rounded half-up to one decimal and shown as kilometres
                    // from the pick-up point. For example, 2.46 gives "2.5公里", while 0.04 rounds
                    // to 0.0 and is shown as "0米". If the search fails, the text is left as it
                    // was.
                    double distence = new BigDecimal(mDriveRouteSearchModel.distance)
                            .setScale(1, BigDecimal.ROUND_HALF_UP)
                            .doubleValue();
                    String num = new DecimalFormat("#0.0").format(distence);
                    tx_addr_detial.setText("距上车点" + (distence > 0 ? num + "公里" : (int) (distence * 1000) + "米")
                            + ((StringUtils.isNotEmpty(chooseModel.getPoiaddress()) ? " ｜ " + chooseModel.getPoiaddress() : "")));
                }

                @Override
                public void onDriveRouteFail() {
                }
            });

            driveRouteSearch.setupDriveRouteSearch(startModel, endModel);
        }

    }

    private void getRecommendAddr() {
        // A drop-off gets no recommendation request; only the hint line is updated.
        if (!isStartModel) {
            setAddrDes();
            return;
        }
        // Emptying the pool list makes the address-text tap fetch again and open the dialog
        // instead of showing stale entries.
        if (dataPoolManage.getPoolData().recomendAddress != null) {
            dataPoolManage.getPoolData().recomendAddress.clear();
        }
        HotAddressParam param = CarDataWrapper.getInstance().getRecomendAddressReq(chooseModel);
        getRecommendaddrUrl(param);
    }

    private void setAddrDes() {

        // More than one recommendation shows a hint with the phrase "有多个推荐地址" (several recommended
        // addresses) in orange at 12 × density pixels.
        if (mRecomendShowList.size() > 1) {
            SpannableStringBuilder builder = SpannableStringUtils.setSpecifyTextWithStyle("附近有多个推荐地址，可点击绿色字体进行选择", "有多个推荐地址", false, false
                    , (int) (12 * DisplayUtil.DENSITY), ContextCompat.getColor(mContext, R.color.orange));
            tx_addr_des.setText(builder);
            tx_addr_des.setVisibility(View.VISIBLE);

        } else {
            // A drop-off in site or shuttle "to" mode with isDaoLiu set shows an accuracy note
            // highlighting the phrase telling the user to check the start and end on the map;
            // every other case hides the line.
            if (!isStartModel && dataPoolManage.isDaoLiu() && (dataPoolManage.getTravelType() == ConstantCarConfig.SITE_TO_CALL_CAR || dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_TO_CALL_CAR)) {
                SpannableStringBuilder builder = SpannableStringUtils.setSpecifyTextWithStyle("根据地图信息分析计算，该推荐地址准确率达到95%，您可通过起终点地图仔细确认地址后，进行用车。"
                        , "通过起终点地图仔细确认", false, false
                        , PixelUtil.sp2px(mContext, 12), ContextCompat.getColor(mContext, R.color.orange));
                tx_addr_des.setText(builder);
                tx_addr_des.setVisibility(View.VISIBLE);
            } else {
                tx_addr_des.setVisibility(View.GONE);
            }
        }
    }

    private void setMapCenterMove(boolean isStart, List<RecomendAddressModel> recomendShowList) {
        // Does nothing unless isStart is true. A strategy type of 0 posts event 33 with the first
        // entry's start point; any other type posts it with the first entry's end point.
        if (isStart) {
            LatLngModel model = dataPoolManage.getDataStrategy().getRecomendAddressType() == 0
                    ? new LatLngModel(recomendShowList.get(0).startRouteModel.getPoilat(), recomendShowList.get(0).startRouteModel.getPoilng())
                    : new LatLngModel(recomendShowList.get(0).endRouteModel.getPoilat(), recomendShowList.get(0).endRouteModel.getPoilng());
            EventBusUtils.post(new EventMessage(33, new MapRequestEvent(model)));

            // The comparison always uses the first entry's start point. If it differs from the
            // selection, that model object itself becomes chooseModel and the map recenters on it
            // with isSetMapMove raised.
            if (chooseModel.getPoilat() != recomendShowList.get(0).startRouteModel.getPoilat() ||
                    chooseModel.getPoilng() != recomendShowList.get(0).startRouteModel.getPoilng()) {
                chooseModel = recomendShowList.get(0).startRouteModel;
                isSetMapMove = true;
                mMapEventManage.setMapCenter(new LatLngModel(chooseModel.getPoilat(), chooseModel.getPoilng()));
                tx_addr.setText(chooseModel.getPoiname());
                tx_location.setText("" + chooseModel.getPoiname());
                tx_addr_detial.setText(chooseModel.getPoiaddress());

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from any request code are handled the same way; only a "poi_model" extra changes
        // anything.
        if (null == data) {
            return;
        }

        PoiAddressModel model = ((PoiAddressModel) data.getSerializableExtra("poi_model"));
        if (model != null) {
            chooseModel = model;
            tx_addr.setText(model.getPoiname());
            tx_location.setText("" + chooseModel.getPoiname());
            tx_addr_detial.setText(chooseModel.getPoiaddress());
            isSetMapMove = true;
            mMapEventManage.setMapCenter(new LatLngModel(chooseModel.getPoilat(), chooseModel.getPoilng()));
            // subPoiModels then refers to the returned model's own list, so clearing it later also
            // empties that list.
            if (model.getSubPois() != null) {
                subPoiModels = model.getSubPois();
                adapter_subPoi.setNewData(subPoiModels);
                adapter_subPoi.notifyDataSetChanged();
                re_subPoi.setVisibility(View.VISIBLE);
            } else {
                subPoiModels.clear();
                adapter_subPoi.notifyDataSetChanged();
                re_subPoi.setVisibility(View.GONE);
            }
            // A new selection from search refreshes recommendations and distance like any other
            // pick.
            getRecommendAddr();
            showDistence();
        }
    }

    @Override
    public void onGetReverseGeoCodeFail(LatLngModel latLngModel) {
        reverseGeoCodeResultModel = null;
        // Raising the flag lets a pending jump animation show the bubble; the previous selection
        // and labels stay.
        getReverseSuccess = true;
    }

    @Override
    public void onTouchMap(MotionEvent motionEvent) {
        // Every touch event, including a plain tap, marks the next map change as user-driven.
        isMapMove = true;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE:
                isMapMoving = true;
                break;
            case MotionEvent.ACTION_DOWN:
                startX = motionEvent.getX();    //获取触摸事件触摸位置的x坐标
                startY = motionEvent.getY();    //获取触摸事件触摸位置的y坐标
                // A second touch-down within 500 ms of the last accepted one counts as a double
                // tap, but only after some ACTION_UP has set endX and endY.
                if (!confirmReClick(500) && endX != 0 && endY != 0) {
                    isMapDoubleClick = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                isMapMoving = false;
                endX = motionEvent.getX();    //获取触摸事件抬起位置的x坐标
                endY = motionEvent.getY();
                break;
        }
    }

    long lastClickTime = -1;

    /**
     * Returns false when the time since the last accepted call is in (0, delay); only accepted
     * calls move lastClickTime. With touch-downs at 0, 300 and 700 ms and a delay of 500, the call
     * at 300 returns false and the one at 700 returns true.
     */
    private boolean confirmReClick(long delay) {
        long curClickTime = System.currentTimeMillis();
        long interval = curClickTime - lastClickTime;
        if (0 < interval && interval < delay) {
            return false;
        } else {
            lastClickTime = curClickTime;
            return true;
        }
    }

    private MapResponseEvent mapResponseEvent;

    /**
     * 调用新的集团推荐车上点
     */
    public void getNewOnRecAddress(final HotAddressParam recAddressReq) {

        NetWorkUtils.startByGateway(mContext
                , "https://gateway.carhailing.example"
                , "CLADDRESSSERVICE"
                , null
                , "hotAddressInfo/getOnRecommendAddressNew"
                , recAddressReq
                , CarUserRequestUtil.getUserRequest()
                , new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        // An empty body changes nothing: the old fence, markers and pool list
                        // stay.
                        if (StringUtils.isEmpty(result)) return;
                        String geoFenceInfoVo = JSON.parseObject(result).getString("geoFenceInfoVo");
                        List<HotAddressModel> list = new ArrayList<>();
                        CarGeoFenceInfoVo carGeoFenceInfoVo = StringUtils.isNotEmpty(geoFenceInfoVo) ? JSON.parseObject(geoFenceInfoVo, CarGeoFenceInfoVo.class) : null;

                        // A geofence with points posts event 54, stores its outline in the data
                        // pool and draws it as a polygon; without points the stored outline is
                        // emptied and the polygon cleared.
                        if (carGeoFenceInfoVo != null && carGeoFenceInfoVo.geoPointList.size() > 0) {
                            EventBusUtils.post(new EventMessage(54, new MapResponseEvent()));
                            List<LatLng> latLngs = new ArrayList<>();
                            for (CarGeoFenceInfoVo.GeoPointBean geoPointBean : carGeoFenceInfoVo.geoPointList) {
                                latLngs.add(new LatLng(geoPointBean.poilat, geoPointBean.poiLng));
                            }
                            Na517CarFactory.getInstance().getDataPoolManage().setWeiLanList(latLngs);
                            mMapEventManage.setMarkerByPolygonOptions(latLngs);
                        } else {
                            Na517CarFactory.getInstance().getDataPoolManage().setWeiLanList(new ArrayList<LatLng>());
                            mMapEventManage.setMarkerByPolygonOptions(null);
                        }

                        // Fence recommendations take priority over recommendAddressOutVoList. Each
                        // is marked for the map, flagged isDLWL and described as the fence type
                        // name plus "区域最佳上车点" (best pick-up point in the area).
                        if (carGeoFenceInfoVo != null && carGeoFenceInfoVo.recommendedAddress.size() > 0) {
                            for (CarGeoFenceInfoVo.RecommendAddressBean b : carGeoFenceInfoVo.recommendedAddress) {
                                HotAddressModel model = new HotAddressModel();
                                model.setCityName(b.cityName);
                                model.setPoiAddress(b.poiAddress);
                                model.setPoiDetailAddress(b.poiDetailAddress);
                                model.setPoiLatMars(b.poiLat);
                                model.setPoiLngMars(b.poiLng);
                                model.setShowMap(true);
                                model.isDLWL = true;
                                model.dlwlDes = carGeoFenceInfoVo.typeName + "区域最佳上车点";
                                list.add(model);
                            }
                        } else {
                            list = JSON.parseArray(JSON.parseObject(result).getString("recommendAddressOutVoList")
                                    , HotAddressModel.class);
                        }

                        // With no addresses, events 54 and 32 are posted and the pool list,
                        // markers and hint are left unchanged.
                        if (null == list || list.isEmpty()) {
                            EventBusUtils.post(new EventMessage(54, new MapResponseEvent()));
                            EventBusUtils.post(new EventMessage(32, new MapRequestEvent()));
                            return;
                        }
                        final List<PoiAddressModel> poiAddressModels = new ArrayList<PoiAddressModel>();

                        // 转换为地址模型
                        if (null != list && !list.isEmpty()) {
                            for (HotAddressModel addressModel : list) {
                                PoiAddressModel poiAddressModel = new PoiAddressModel();
                                poiAddressModel.setPoiname(addressModel.getPoiAddress());
                                poiAddressModel.setPoiaddress(addressModel.getPoiDetailAddress());
                                poiAddressModel.setPoilat(addressModel.getPoiLatMars());
                                poiAddressModel.setPoilng(addressModel.getPoiLngMars());
                                poiAddressModel.setCityname(addressModel.getCityName());
                                poiAddressModel.setCityid(addressModel.getCityID());
                                poiAddressModel.setPoitype(addressModel.getLabelID());
                                poiAddressModel.setKeyid(addressModel.getKeyID());
                                poiAddressModel.setDistance(addressModel.getDistance());
                                poiAddressModel.setShowMap(addressModel.isShowMap());
                                poiAddressModel.setRecommendResource(addressModel.getRecommendResource());
                                poiAddressModel.isDLWL = addressModel.isDLWL;
                                poiAddressModel.dlwlDes = addressModel.dlwlDes;
                                poiAddressModels.add(poiAddressModel);
                            }
                        }

                        // Fence results are ordered by straight-line distance from the request
                        // point, the others by their parsed distance strings. The difference is
                        // cast to int, so gaps under 1 compare equal: 0.3 against 0.8 gives
                        // (int)(-0.5)=0, and the two keep their order because Collections.sort is
                        // stable.
                        if (poiAddressModels.size() > 1) {
                            Collections.sort(poiAddressModels, new Comparator<PoiAddressModel>() {
                                @Override
                                public int compare(PoiAddressModel poiAddressModel, PoiAddressModel t1) {
                                    if (poiAddressModels.get(0).isDLWL) {
                                        return (int) (AMapUtils.calculateLineDistance(new LatLng(recAddressReq.poiLat, recAddressReq.poiLng)
                                                , new LatLng(poiAddressModel.getPoilat(), poiAddressModel.getPoilng()))
                                                - AMapUtils.calculateLineDistance(new LatLng(recAddressReq.poiLat, recAddressReq.poiLng)
                                                , new LatLng(t1.getPoilat(), t1.getPoilng())));

                                    } else {
                                        return (int) (Double.parseDouble(poiAddressModel.getDistance()) - Double.parseDouble(t1.getDistance()));
                                    }
                                }
                            });
                        }

                        // The pool holds this same list object, so the removal of hidden entries
                        // below also shrinks the pool's list.
                        dataPoolManage.getPoolData().recomendAddress = poiAddressModels;

                        // 按城市缓存推荐地址
                        if (!StringUtils.isEmpty(recAddressReq.cityName) && !poiAddressModels.isEmpty()) {
                            SPUtils sp = new SPUtils(BaseApplication.getContext());
                            sp.setValue("gateway_manulRecAddress_" + recAddressReq.cityName, JSON.toJSONString(poiAddressModels));
                        } else if (!StringUtils.isEmpty(recAddressReq.cityName)) {
                            SPUtils sp = new SPUtils(BaseApplication.getContext());
                            sp.setValue("gateway_manulRecAddress_" + recAddressReq.cityName, "");
                        }

                        //移除不显示的推荐地址
                        if (!poiAddressModels.isEmpty()) {
                            // Entries not flagged for the map are removed before markers are
                            // built.
                            Iterator<PoiAddressModel> it = poiAddressModels.iterator();    // 获得一个迭代子
                            while (it.hasNext()) {
                                PoiAddressModel poiAddressModel = it.next();  // 获得下一个元素
                                if (poiAddressModel != null) {
                                    if (!poiAddressModel.isShowMap()) {
                                        it.remove();
                                    }
                                }
                            }
                        }

                        List<RecomendAddressModel> recomendModelList = null;
                        // Recommendations are computed relative to the pool's start address;
                        // without one, nothing below runs.
                        if (dataPoolManage.getStartAddress() != null) {
                            recomendModelList = dataPoolManage.getDataStrategy()
                                    .getManulRecomend(new LatLngModel(dataPoolManage.getStartAddress()
                                                    .getPoilat(), dataPoolManage.getStartAddress().getPoilng())
                                            , dataPoolManage.getDataStrategy().getRecomendAddressType()
                                            , poiAddressModels);
                        }

                        if (null != recomendModelList && !recomendModelList.isEmpty()) {

                            int size = 0;
                            mRecomendShowList.clear();

                            // Both branches copy the whole list; size becomes 1 only when there
                            // are five or more entries, and is passed to clearRecommedMarker.
                            if (recomendModelList.size() < 5) {
                                size = 0;
                                mRecomendShowList.addAll(recomendModelList);
                            } else {
                                size = 1;
                                mRecomendShowList.addAll(recomendModelList);
                            }

                            // When a dialog was requested, it opens with the filtered list and the
                            // map markers are left as they were.
                            if (isNeedShowDialog) {
                                isNeedShowDialog = false;
                                showRecomendDialog(poiAddressModels);
                                return;
                            }

                            mMapEventManage.clearRecommedMarker(true, size == 1);

                            if (((dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_FROM_CALL_CAR || dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_FROM_CURRENT_CALL_CAR) && chooseModel.getPoitype() == 101)
                                    || (dataPoolManage.getTravelType() == ConstantCarConfig.SITE_FROM_CALL_CAR && chooseModel.getPoitype() == 70)) {
                            } else if (dataPoolManage.getTravelType() == ConstantCarConfig.SITE_FROM_CALL_CAR) {
                            }

                            // Recommendation markers are built from the full result list according
                            // to the strategy's address type.
                            mMapEventManage.addMarkerToMap(CarDataWrapper.getInstance().getRecomendMarker(recomendModelList
                                    , dataPoolManage.getDataStrategy().getRecomendAddressType()), false);

                            // A fence result always moves the selection to its first
                            // recommendation; otherwise that happens only when the first shown
                            // entry has a distance of at most 1.
                            if (poiAddressModels.size() > 0 && poiAddressModels.get(0).isDLWL) {
                                setMapCenterMove(true, recomendModelList);
                            } else if (mRecomendShowList.get(0).distance <= 1) {
                                setMapCenterMove(true, mRecomendShowList);
                            }
                            setAddrDes();
                            return;
                        }

                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        // A failed request still refreshes the hint line, unless the context is
                        // gone.
                        if (mContext == null) return;
                        setAddrDes();
                        LogUtils.e("获取新推荐地址异常：" + error.getMessage());
                    }
                });

    }

    public void getRecommendaddrUrl(final HotAddressParam recAddressReq) {
        // Below API 19 evaluateJavascript does not exist, so no recommendation request is made at
        // all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Longitude is passed first, then latitude.
            String url = "javascript:didiRecomUrl('" + recAddressReq.lng + "','" + recAddressReq.lat + "')";
            webView.evaluateJavascript(url, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    // evaluateJavascript returns the result as a JSON value, so quotes are
                    // stripped before the string is stored as dRecommendUrl; the gateway request
                    // starts only after this callback.
                    recAddressReq.dRecommendUrl = value.replace("\"", "");
                    getNewOnRecAddress(recAddressReq);
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The map view needs the activity's lifecycle forwarded to keep rendering and state in
        // step.
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map view is destroyed and the reference dropped only after unregistering from the
        // event bus.
        EventBusUtils.unregister(this);
        mMapView.onDestory();
        mMapView = null;
    }
}

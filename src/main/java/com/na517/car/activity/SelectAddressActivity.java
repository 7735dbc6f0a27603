/*
 * Lets the user choose a pickup or drop-off address, a home or company address, an airport-shuttle
 * address or a station, and hands the choice back through IntentUtils.setResult. Callers start it
 * through the static getSelectAddressStr, which packs the request type, the city and any cached
 * recommendation lists into the intent. onCreate builds the shown list from those extras, or asks
 * HotAddressInfoPresent for them; the answers come back through hotAddressList and
 * hotUpAddressList. Typing runs SuggestTextWatcher: station modes query a local station table, and
 * other modes run a map POI search whose results arrive in poiSearchSuccess. Tapping a row goes
 * through setAddressResult, which either saves a home or company address over the gateway
 * (addAddress or editAddress) or records destination history and returns the pick.
 * mTotalAddressLists is the list the history adapter shows, and mHistoryAddressLists is the
 * snapshot that onResume restores it from.
 */
package com.na517.car.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.SubPoiItem;
import com.amap.api.services.route.DriveRouteResult;
import com.na517.car.R;
import com.na517.car.activity.base.BaseActivity;
import com.na517.car.interfaces.IHotAddressInfo;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.SubPoiModel;
import com.na517.car.model.account.CarAccountInfo;
import com.na517.car.model.bean.HotAddressModel;
import com.na517.car.model.request.AddressUpdateReq;
import com.na517.car.model.request.HotAddressParam;
import com.na517.car.model.request.SearchPoiReq;
import com.na517.car.persenter.HotAddressInfoPresent;
import com.na517.car.utils.CarUserRequestUtil;
import com.na517.car.utils.ConfigUtils;
import com.na517.car.interfaces.IRequestAddressType;
import com.na517.publiccomponent.city.SelectCityActivity;
import com.na517.publiccomponent.db.dbHandle.CityRealmHandle;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.BaseApplication;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.model.BizType;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StatusBarUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.LoadingDialog;
import com.tools.common.widget.InScrollGridView;
import com.tools.map.MapManageFactory;
import com.tools.map.Na517MapInit;
import com.tools.map.gaode.GaodeDriveRouteSearch;
import com.tools.map.gaode.GaodeMapUtil;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.interfaces.ISuggestSearchManage;
import com.tools.map.listener.DriveRouteResultListener;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.listener.PoiSearchResultListener;
import com.tools.map.listener.SuggestSearchResultListener;
import com.tools.map.model.DriveRouteSearchModel;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.LocationResultModel;
import com.tools.map.model.SuggestResultInfo;
import com.tools.map.model.SuggestSearchResult;
import com.tools.map.utils.ConvertPointUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 选择上下车地址
 */

public class SelectAddressActivity extends BaseActivity implements View.OnClickListener,
        PoiSearchResultListener, SuggestSearchResultListener, IHotAddressInfo, LocationResultListener {

    /**
     * Result-bundle key for the address list sent back with a pick: setAddressResult, addAddress
     * and editAddress put mTotalAddressLists here for destination modes and mAddressLists
     * otherwise.
     */
    public static final String REQUEST_SELECT_CITY = "select_city";

    /**
     * Extra key for the city name. getSelectAddressStr removes a trailing "市" from names longer
     * than two characters before storing it, and onCreate reads it back into mLocationCity.
     */
    public static final String REQUEST_START_CITY = "start_city";

    /**
     * Extra key for the IRequestAddressType code. onCreate switches on it to pick the hint, city
     * handling and isDestination. getSelectAddressStr also uses the same code as the request code,
     * so the caller's onActivityResult can tell the modes apart.
     */
    public static final String REQUEST_TYPE_PARAM = "type_param";
    private final static String TAG = "SelectAddressActivity";
    /*上下车内容*/
    public static final String REQUEST_POI_MODEL = "poi_model";
    /*取城市的请求码*/
    public static final int REQUEST_CITY = 2203;

    /**
     * Public key kept next to the other extra keys; no shown code in this class reads or writes
     * it.
     */
    public static final String REQUEST_ADDRESS_TYPE = "address_type";
    /*搜索结果列表*/
    private ListView mSearchListView;
    /*当前城市，点击可切换*/
    private TextView mLocationCityTv;
    /**
     * City used for map searches, presenter requests and cache keys. It starts empty, is set from
     * the intent in onCreate, and is later changed by the city picker, by locationSuccess in
     * arrive modes, and by refreshAddressList, which removes a trailing "市".
     */
    private String mLocationCity = "";
    /*历史列表*/
    private ListView mHistoryListView;
    /*搜索关键词*/
    private String mKeyWord;
    /**
     * Search box. Its SuggestTextWatcher starts every keyword search, and setting its text from
     * code (the delete button, the hotel shortcut) fires that watcher too.
     */
    private EditText mSearchContentEt;
    private ImageView mDeleteSearchContentIv;
    /*取消搜索*/
    private TextView mCancelSearchTv;
    /*搜索结果数据*/
    private ArrayList<PoiAddressModel> mSearchLists;
    private LoadingDialog mLoadingDialog;
    /*上下车地址*/
    private PoiAddressModel mPoiModel;
    private BaseListAdapter<PoiAddressModel> mSearchAdapter;
    /**
     * Request type read from REQUEST_TYPE_PARAM; it defaults to 0 when the extra is missing.
     * Adapters, setAddressResult and the callbacks branch on it long after onCreate.
     */
    private int mRequestType;
    /*用车历史地址*/
    private List<PoiAddressModel> mAddressLists;
    /*历史列表数据*/
    private BaseListAdapter<PoiAddressModel> mHistoryAdapter;
    /**
     * Backing list of mHistoryAdapter. The adapter keeps this same object, so every change must be
     * made in place and followed by notifyDataSetChanged; replacing the field after the adapter is
     * built would leave the adapter showing the old list.
     */
    private List<PoiAddressModel> mTotalAddressLists = new ArrayList<>();
    /**
     * Location source whose callbacks are locationSuccess and locationFail; it is started only in
     * the start-address mode and stopped in onDestroy.
     */
    private ILocationManage mLoctionUtils;
    /*当前定位地址*/
    private PoiAddressModel mCurrentLocationModel;
    /*首页头部*/
    private View mLocationHeadView;
    /*当前定位标题*/
    private TextView mLocationTitleTv;
    /*当前定位内容地址*/
    private TextView mLocationValueTv;
    /*记录当前保存的家地址，用于编辑使用*/
    private PoiAddressModel mCurrentHomeModel;
    /*记录当前保存的公司地址*/
    private PoiAddressModel mCurrentCompanyModel;

    /**
     * Map search manager. onCreate registers this activity as its POI listener, so each poiSearch
     * call answers later in poiSearchSuccess.
     */
    private ISuggestSearchManage mSuggestionSearch;
    private boolean isDestination = false;//是否是目的地
    /**
     * Snapshot of the shown list. onResume clears mTotalAddressLists and refills it from here, so
     * any list change that must survive a return from another screen has to be copied into this
     * list as well.
     */
    private List<PoiAddressModel> mHistoryAddressLists;
    private boolean isHomeOrCompanyReset = false;//是否重设置过家或者公司

    /**
     * Manual start recommendations, from the "cityHandRecommonAddress" extra or from
     * hotUpAddressList. onCreate checks whether it is null to decide which presenter request is
     * still missing.
     */
    private List<PoiAddressModel> handLimitAddressModels = new ArrayList<>();
    /**
     * Presenter that loads hot and manual addresses; it calls back into hotAddressList,
     * hotUpAddressList and getHotAddressParam through IHotAddressInfo.
     */
    private HotAddressInfoPresent present;
    /**
     * Gate for getDistenceByStart: while a measurement is running, every other call returns at
     * once, so rows are measured one after another as each result triggers a rebind.
     */
    private boolean isSearch = false;

    /**
     * Hotel shortcut row. It is shown only when showHotelSearch is non-empty, and it is hidden as
     * soon as a keyword is typed or the row is tapped.
     */
    private ConstraintLayout com_hotel;
    private TextView tx_hotel_name;

    /**
     * From the "start" extra. It selects the distance label ("距您" versus "距上车点"), straight-line
     * versus driving distance in getDistenceByStart, and the request code used to open the map
     * picker.
     */
    private boolean startChoose;

    /*是否地图点进来*/
    private boolean isMapEnter;
    /**
     * Reference point for the distance labels, taken from the "startaddr" extra; when it is null,
     * getDistenceByStart measures nothing.
     */
    private PoiAddressModel startAddressModel;

    /**
     * Hotel name passed in the "showHotelSearch" extra; tapping the shortcut types it into the
     * search box.
     */
    private String showHotelSearch;


    /**
     * Hides the base title bar and makes the status bar transparent. The placeholder view is given
     * a dark background and the status-bar height only when statusBarLightMode returns 0.
     */
    private void initTitleBar() {
        setTitleBarInvisible();
        StatusBarUtil.transparencyBar(this);
        int result = StatusBarUtil.statusBarLightMode(this, true, true);
        if (result == 0) {
            //申请layout中的ID
            View statusBarPlaceholder = findViewById(R.id.statusBarPlaceholder);
            if (statusBarPlaceholder != null) {
                //获取statusBar设定颜色
                statusBarPlaceholder.setBackgroundColor(getResources().getColor(R.color.color_333333));
                //获取statusBar设定高度
                ViewGroup.LayoutParams lp = statusBarPlaceholder.getLayoutParams();
                //动态设定高度
                lp.height = StatusBarUtil.getStatusBarHeight(this);
                //重新设定高度
                statusBarPlaceholder.setLayoutParams(lp);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The enter animation is set before super.onCreate; finish() sets the matching exit
        // animation.
        overridePendingTransition(com.na517.R.anim.activity_a_translate_in_down_to_up, com.na517.R.anim.activity_a_translate_no);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address_in_car_modules);
        initTitleBar();
        // The presenter has to exist before the getData and getManualStartAddress calls further
        // down in this method.
        present = new HotAddressInfoPresent(mContext, this);
        setTitleBarInvisible();
        mSearchLists = new ArrayList<>();
        mTotalAddressLists = new ArrayList<>();
        mHistoryAddressLists = new ArrayList<>();
        // Location callbacks come back to this activity; the location itself is started only in
        // the start-address case of the switch below.
        mLoctionUtils = MapManageFactory.getLocationManage(this);
        mLoctionUtils.setLocationListener(this);
        // These flags come from the extras that getSelectAddressStr writes; each defaults to false
        // when missing.
        boolean hideTirle = getIntent().getBooleanExtra("hideTitle", false);
        startChoose = getIntent().getBooleanExtra("start", false);
        isMapEnter = getIntent().getBooleanExtra("map", false);
        showHotelSearch = getIntent().getStringExtra("showHotelSearch");

        if (hideTirle) {
            setTitleBarVisible(View.GONE);
        }

        mSearchListView = findViewById(R.id.lv_search_address_list);
        mHistoryListView = findViewById(R.id.lv_history_select_address);
        mCancelSearchTv = findViewById(R.id.tv_cancel_search_select_address);
        mLocationCityTv = findViewById(R.id.tv_location_city_select_address);
        mSearchContentEt = findViewById(R.id.et_search_content_select_address);
        mDeleteSearchContentIv = findViewById(R.id.iv_delete_select_address);
        com_hotel = findViewById(R.id.select_addr_hotel_search);
        tx_hotel_name = findViewById(R.id.select_addr_hotel_search_name);
        mSuggestionSearch = MapManageFactory.getSuggestSearchManage(this);
        mSuggestionSearch.setPoiSearchResultListener(this);


        if (StringUtils.isNotEmpty(showHotelSearch)) {
            com_hotel.setVisibility(View.VISIBLE);
            tx_hotel_name.setText(showHotelSearch);
            com_hotel.setOnClickListener(this);
        }


        // The location header is inflated without a parent. locationSuccess fills its title and
        // value, and the click listener set in initEvent returns mCurrentLocationModel.
        mLocationHeadView = LayoutInflater.from(mContext).inflate(R.layout.item_header_location_layout, null);
        mLocationTitleTv = mLocationHeadView.findViewById(R.id.item_tv_location_title);
        mLocationValueTv = mLocationHeadView.findViewById(R.id.item_tv_location_value);

        // Expects the intent to carry extras, as getSelectAddressStr always supplies. The city
        // given here is read again in the start and arrive cases below, where an empty value falls
        // back to ConfigUtils.getDefaultCity.
        mLocationCity = getIntent().getExtras().getString(REQUEST_START_CITY, "");
        mLocationCityTv.setText(mLocationCity);
        mPoiModel = (PoiAddressModel) getIntent().getSerializableExtra(REQUEST_POI_MODEL);
        startAddressModel = (PoiAddressModel) getIntent().getSerializableExtra("startaddr");
        if (mPoiModel == null) {
            mPoiModel = new PoiAddressModel();
        }

        // getInt returns 0 when the key is absent; such a value falls into the default branch and
        // leaves isDestination false.
        mRequestType = getIntent().getExtras().getInt(REQUEST_TYPE_PARAM);
        switch (mRequestType) {
            // Start mode: the header reads as the start location, and the location request fills
            // mCurrentLocationModel once a fix with a non-empty address arrives.
            case IRequestAddressType.REQUEST_START_ADDRESS:
                mSearchContentEt.setHint(R.string.car_start_address_hint_str);
                mLocationCity = getIntent().getExtras().getString(REQUEST_START_CITY);
                if (StringUtils.isEmpty(mLocationCity))
                    mLocationCity = ConfigUtils.getDefaultCity(mContext);
                mLocationCityTv.setText(mLocationCity);
                mLocationValueTv.setText(R.string.start_location);
                mLoctionUtils.startLocation();//开始定位首页定位信息
                isDestination = false;
                break;
            // Both arrive modes fall back to the default city when none was passed, and mark the
            // pick as a destination so it is stored as the city's first point in setAddressResult.
            case IRequestAddressType.REQUEST_ARRIVE_ADDRESS:
            case IRequestAddressType.REQUEST_CHANGE_ARRIVE_ADDRESS:
                mSearchContentEt.setHint(R.string.car_arrive_address_hint_str);
                mLocationCity = getIntent().getExtras().getString(REQUEST_START_CITY);
                if (StringUtils.isEmpty(mLocationCity))
                    mLocationCity = ConfigUtils.getDefaultCity(mContext);
                mLocationCityTv.setText(mLocationCity);
                isDestination = true;
                break;
            // Setting a home or company address. isHomeOrCompanyReset makes initEvent lock the
            // city label and makes getEditAddressList keep only entries of type above 20, so the
            // existing home and company rows are not offered as candidates.
            case IRequestAddressType.REQUEST_EDIT_BACK_HOME_ADDRESS:
            case IRequestAddressType.REQUEST_EDIT_BACK_COMPANY_ADDRESS:
            case IRequestAddressType.REQUEST_HOME_ADDRESS:
            case IRequestAddressType.REQUEST_COMPANY_ADDRESS:
            case IRequestAddressType.REQUEST_EDIT_HOME_ADDRESS:
            case IRequestAddressType.REQUEST_EDIT_COMPANY_ADDRESS:
                //设置家或公司地址
                mLocationCityTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                // Every home variant falls into the first branch; only the three company codes get
                // the company hint.
                if (mRequestType != IRequestAddressType.REQUEST_COMPANY_ADDRESS && mRequestType != IRequestAddressType.REQUEST_EDIT_COMPANY_ADDRESS && mRequestType != IRequestAddressType.REQUEST_EDIT_BACK_COMPANY_ADDRESS) {
                    mSearchContentEt.setHint(R.string.car_arrive_home_address_hint_str);
                } else {
                    mSearchContentEt.setHint(R.string.car_arrive_company_address_hint_str);
                }
                isHomeOrCompanyReset = true;
                isDestination = true;
                break;
            // Shuttle modes disable the search box, so the user can only pick from the list, which
            // filterAirport trims to airport and terminal names.
            case IRequestAddressType.REQUEST_SHUTTLE_ARRIVE_ADDRESS:
            case IRequestAddressType.REQUEST_SHUTTLE_FROM_ADDRESS:
                mSearchContentEt.setHint(R.string.car_shuttle_arrive_address_hint_str);
                mSearchContentEt.setFocusable(false);
                mSearchContentEt.setClickable(false);
                mSearchContentEt.setEnabled(false);
                setRightTitle(new SpannableStringBuilder(""));
                isDestination = true;
                break;
            // Station modes keep the search box enabled and hide the city label;
            // SuggestTextWatcher then queries the local station table instead of the map search.
            case IRequestAddressType.REQUEST_SITE_FROM_ADDRESS:
            case IRequestAddressType.REQUEST_SITE_ARRIVE_ADDRESS:
                //选择火车站
                mSearchContentEt.setHint("请您选择火车站");
                mSearchContentEt.setFocusable(true);
                mSearchContentEt.setClickable(true);
                mSearchContentEt.setEnabled(true);
                mLocationCityTv.setVisibility(View.GONE);
                setRightTitle(new SpannableStringBuilder(""));
                isDestination = true;
                break;
            default:
                break;
        }
        // Unchecked casts of serialized lists; either list may be null when the caller passed none
        // and no cached copy was found.
        mAddressLists = (List<PoiAddressModel>) getIntent().getSerializableExtra("recommonAddress");
        List<PoiAddressModel> manualRecommends = (List<PoiAddressModel>) getIntent().getSerializableExtra("cityHandRecommonAddress");

        handLimitAddressModels = manualRecommends;
        // Destinations show only the hot list, filtered by getEditAddressList, which also records
        // the current home and company models for later edits.
        if (isDestination) {
            mAddressLists = getEditAddressList();

            if (mAddressLists != null) {
                mTotalAddressLists.addAll(mAddressLists);
            }

        } else {
            // Start mode puts manual recommendations first; addUpAddressList then appends the hot
            // entries whose name and address are not already shown.
            if (manualRecommends != null) {

                mTotalAddressLists.addAll(manualRecommends);
            }
            if (mAddressLists != null) {
                addUpAddressList(mAddressLists);
            }
        }
        // With nothing to show, the presenter is asked for everything this mode needs: hot
        // addresses for destinations, and both hot and manual addresses for the start.
        if (mTotalAddressLists.size() == 0) {

            if (isDestination) {
                present.getData(mContext, true, true);
            } else {
                present.getData(mContext, false, true);
                present.getManualStartAddress(mContext, mLocationCity);
            }
        } else {

            // When only one of the two start lists came in, only the missing one is requested. For
            // example, hot addresses present with manual ones null calls getManualStartAddress
            // only. When both are present, nothing is requested.
            if (!isDestination) {
                if (handLimitAddressModels == null && mAddressLists != null) {
                    present.getManualStartAddress(mContext, mLocationCity);
                } else if (mAddressLists == null && handLimitAddressModels != null) {
                    present.getData(mContext, false, true);
                }
            }
            // Snapshot taken so that onResume can rebuild the list from it.
            mHistoryAddressLists.clear();
            mHistoryAddressLists.addAll(mTotalAddressLists);
        }
        // Adapter for search results. Besides the rows filled by the search callbacks, it also
        // shows the history entries those callbacks append.
        mSearchAdapter = new BaseListAdapter<PoiAddressModel>(mContext, mSearchLists, R.layout.item_common_used_address_list) {
            @Override
            public void getView(BaseViewHolder holder, final PoiAddressModel poiAddressModel) {

                // Names over 14 characters are cut to their first 14 plus "..."; a 20-character
                // name shows 14 characters and the ellipsis.
                if (StringUtils.isNotEmpty(poiAddressModel.getPoiname()) && poiAddressModel.getPoiname().length() > 14) {
                    String substring = poiAddressModel.getPoiname().substring(0, 14);
                    holder.setText(R.id.item_tv_common_address_title, substring + "...");
                } else {
                    holder.setText(R.id.item_tv_common_address_title, poiAddressModel.getPoiname());

                }
                // In this list the map button stays visible only for
                // REQUEST_CHANGE_ARRIVE_ADDRESS; the history adapter below uses the opposite rule.
                if (mRequestType != IRequestAddressType.REQUEST_CHANGE_ARRIVE_ADDRESS) {
                    holder.setVisibility(R.id.item_select_address_map, View.GONE);
                }
                StringBuilder builder = new StringBuilder();
                // distanceByStart reads as follows: 0 means not measured yet, a positive value is
                // shown in 公里, and -1 means measured but not shown.
                if (poiAddressModel.distanceByStart > 0) {
                    if (startChoose) {
                        builder.append("距您");
                    } else {
                        builder.append("距上车点");
                    }
                    builder.append(poiAddressModel.distanceByStart + "公里").append(" | ");
                }
                builder.append(poiAddressModel.getPoiaddress());
                holder.setText(R.id.item_tv_common_address_content, builder.toString());
                ImageView imageView = (ImageView) holder.getView(R.id.item_iv_common_address_type_img);
                TextView mAddressMarkTv = (TextView) holder.getView(R.id.item_tv_hand_address_tag);
                imageView.setVisibility(View.GONE);

                // Binding an unmeasured row starts a measurement. The isSearch gate lets only one
                // run at a time, and its notifyDataSetChanged rebinds the list, which starts the
                // next unmeasured row.
                if (poiAddressModel.distanceByStart == 0) {
                    getDistenceByStart(poiAddressModel, mSearchAdapter);
                }
                // Icons are chosen from poitype: -10 last used, 0 recommended (the only case that
                // shows the hand tag), 10 home, then wharf, 20 company, 30, 40, 50, 60, 70
                // station, and the hot icon for anything else.
                if (poiAddressModel.getPoitype() == -10) {
                    imageView.setImageResource(R.drawable.icon_address_last);
                    imageView.setVisibility(View.VISIBLE);
                    mAddressMarkTv.setVisibility(View.GONE);
                    // Every type except 0 clears the recommend resource; setAddressResult copies
                    // this value into the returned model.
                    poiAddressModel.setRecommendResource(-1);

                } else if (poiAddressModel.getPoitype() == 0) {
                    imageView.setImageResource(R.drawable.icon_address_recommend);
                    imageView.setVisibility(View.VISIBLE);
                    mAddressMarkTv.setVisibility(View.VISIBLE);
                } else if (poiAddressModel.getPoitype() == 10) {
                    imageView.setImageResource(R.drawable.icon_address_home);
                    imageView.setVisibility(View.VISIBLE);
                    mAddressMarkTv.setVisibility(View.GONE);
                    poiAddressModel.setRecommendResource(-1);
                } else if ("码头".equals(poiAddressModel.trainStationOrWharf)) {
                    // The wharf test runs before the type-20 to type-70 branches, so a station
                    // result flagged "码头" (always type 70 from the watcher) gets the wharf icon
                    // instead of the station icon.
                    imageView.setImageResource(R.drawable.icon_station_matou);
                    imageView.setVisibility(View.VISIBLE);
                    mAddressMarkTv.setVisibility(View.GONE);
                    poiAddressModel.setRecommendResource(-1);

                } else if (poiAddressModel.getPoitype() == 20) {
                    imageView.setImageResource(R.drawable.icon_company_img);
                    imageView.setVisibility(View.VISIBLE);
                    poiAddressModel.setRecommendResource(-1);

                    mAddressMarkTv.setVisibility(View.GONE);

                } else if (poiAddressModel.getPoitype() == 30) {
                    imageView.setImageResource(R.drawable.icon_address_self_history);
                    imageView.setVisibility(View.VISIBLE);
                    mAddressMarkTv.setVisibility(View.GONE);
                    poiAddressModel.setRecommendResource(-1);

                } else if (poiAddressModel.getPoitype() == 40) {
                    imageView.setImageResource(R.drawable.icon_address_workmate_company);
                    imageView.setVisibility(View.VISIBLE);
                    mAddressMarkTv.setVisibility(View.GONE);
                    poiAddressModel.setRecommendResource(-1);
                } else if (poiAddressModel.getPoitype() == 50) {
                    imageView.setImageResource(R.drawable.icon_address_workmate_history);
                    imageView.setVisibility(View.VISIBLE);
                    mAddressMarkTv.setVisibility(View.GONE);
                    poiAddressModel.setRecommendResource(-1);
                } else if (poiAddressModel.getPoitype() == 60) {
                    imageView.setImageResource(R.drawable.icon_station_airplane);
                    imageView.setVisibility(View.VISIBLE);
                    mAddressMarkTv.setVisibility(View.GONE);
                    poiAddressModel.setRecommendResource(-1);
                } else if (poiAddressModel.getPoitype() == 70) {//火车站
                    imageView.setImageResource(R.drawable.icon_station_train);
                    imageView.setVisibility(View.VISIBLE);
                    mAddressMarkTv.setVisibility(View.GONE);
                    poiAddressModel.setRecommendResource(-1);
                } else {
                    imageView.setImageResource(R.drawable.icon_address_hot);
                    imageView.setVisibility(View.VISIBLE);
                    mAddressMarkTv.setVisibility(View.GONE);
                    poiAddressModel.setRecommendResource(-1);
                }

                InScrollGridView gridView = (InScrollGridView) holder.getView(R.id.gridview_subs);
                // Sub-POI chips appear only when the row has sub POIs; both search callbacks cap
                // these at six per row.
                if (poiAddressModel.getSubPois() != null && !poiAddressModel.getSubPois().isEmpty()) {
                    gridView.setVisibility(View.VISIBLE);
                    List<SubPoiModel> models = new ArrayList<>();

                    for (SubPoiModel subPoiModel : poiAddressModel.getSubPois()) {
                        boolean isadd = true;
                        for (SubPoiModel addedSubPoi : models) {
                            if (subPoiModel.getSname().equals(addedSubPoi.getSname())) {
                                isadd = false;
                            }
                        }
                        if (isadd) {
                            models.add(subPoiModel);
                        }
                    }
                    // Each chip binds one sub POI of the row and shows its short name.
                    gridView.setAdapter(new BaseListAdapter<SubPoiModel>(mContext, poiAddressModel.getSubPois(), R.layout.item_sub_address_layout) {
                        @Override
                        public void getView(BaseViewHolder holder, final SubPoiModel subPoiModel) {
                            holder.setText(R.id.tv_sub_text, subPoiModel.getSname());

                            holder.getConvertView().setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    // A chip tap builds a fresh model: name, address and
                                    // coordinates come from the sub POI, while ids, city,
                                    // district, province, type, booker and enterprise fields come
                                    // from the parent row. It is then returned like a normal pick.
                                    PoiAddressModel model = new PoiAddressModel();
                                    // The new model carries no nested sub POIs, so
                                    // setAddressResult copies a null list into mPoiModel.
                                    model.setSubPois(null);
                                    model.setBookpersonid(poiAddressModel.getBookpersonid());
                                    model.setBookpersonname(poiAddressModel.getBookpersonname());
                                    model.setCityid(poiAddressModel.getCityid());
                                    model.setCityname(poiAddressModel.getCityname());
                                    model.setDistrictid(poiAddressModel.getDistrictid());
                                    model.setDistrictname(poiAddressModel.getDistrictname());
                                    model.setEnterpriseName(poiAddressModel.getEnterpriseName());
                                    model.setEnterpriseNumber(poiAddressModel.getEnterpriseNumber());
                                    model.setKeyid(poiAddressModel.getKeyid());


                                    model.setPoiaddress(subPoiModel.getAddress());

                                    model.setPoilat(subPoiModel.getLatitude());

                                    model.setPoilng(subPoiModel.getLongitude());
                                    model.setPoiname(subPoiModel.getName());
                                    model.setPoitype(poiAddressModel.getPoitype());
                                    model.setPoitypename(poiAddressModel.getPoitypename());
                                    model.setProvinceid(poiAddressModel.getProvinceid());
                                    model.setProvincename(poiAddressModel.getProvincename());
                                    setAddressResult(model, false);
                                }
                            });
                        }
                    });
                } else {
                    gridView.setVisibility(View.GONE);
                }


                // Opened from the map, a tap returns the row directly. Otherwise
                // CarSelectAddrByMapActivity opens for fine-tuning; its result comes back in
                // onActivityResult under the map request codes and then goes through
                // setAddressResult.
                holder.getView(R.id.item_select_address_map).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (isMapEnter) {
                            setAddressResult(poiAddressModel, false);

                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isStart", startChoose);
                            bundle.putBoolean("isList", true);
                            bundle.putSerializable("addr", poiAddressModel);
                            Activity activity = (Activity) mContext;
                            // The request code follows startChoose, and onActivityResult treats
                            // both map codes the same way.
                            int code = startChoose ? IRequestAddressType.REQUEST_MAP_START_ADDRESS : IRequestAddressType.REQUEST_MAP_ARRIVE_ADDRESS;
                            IntentUtils.startActivityForResult(activity, CarSelectAddrByMapActivity.class, bundle, code);
                        }

                    }
                });


                // Tapping the row body returns this result as the chosen address.
                holder.getView(R.id.ll_address).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        setAddressResult(poiAddressModel, false);

                    }
                });
            }
        };

        // Adapter for the recommendation and history list, bound to the same mTotalAddressLists
        // object that the callbacks edit in place.
        mHistoryAdapter = new BaseListAdapter<PoiAddressModel>(mContext, mTotalAddressLists, R.layout.item_select_address_list) {
            @Override
            public void getView(BaseViewHolder holder, final PoiAddressModel poiAddressModel) {
                TextView titleTv = (TextView) holder.getView(R.id.item_tv_select_address_title);
                TextView contentTv = (TextView) holder.getView(R.id.item_tv_select_address_content);

                TextView mAddressMarkTv = (TextView) holder.getView(R.id.item_tv_hand_address_tag);
                // Same 14-character title cut as in the search list.
                if (StringUtils.isNotEmpty(poiAddressModel.getPoiname()) && poiAddressModel.getPoiname().length() > 14) {
                    String substring = poiAddressModel.getPoiname().substring(0, 14);
                    titleTv.setText(substring + "...");
                } else {
                    titleTv.setText(poiAddressModel.getPoiname());
                }
                StringBuilder builder = new StringBuilder();
                // Same distance label rules as the search list: only positive values are shown.
                if (poiAddressModel.distanceByStart > 0) {
                    if (startChoose) {
                        builder.append("距您");
                    } else {
                        builder.append("距上车点");
                    }
                    builder.append(poiAddressModel.distanceByStart).append("公里").append(" | ");
                }
                builder.append(poiAddressModel.getPoiaddress());
                contentTv.setText(builder.toString());
                ImageView imageView = (ImageView) holder.getView(R.id.item_iv_select_address_type_img);
                if (poiAddressModel.distanceByStart == 0) {
                    // Unlike the search list, entries whose latitude is not positive are never
                    // measured, so they keep 0 and show no distance.
                    if (poiAddressModel.getPoilat() > 0) {
                        getDistenceByStart(poiAddressModel, mHistoryAdapter);

                    }
                }
                // Home (10) and company (20) rows show an edit button instead of the map button.
                if (poiAddressModel.getPoitype() == 10 || poiAddressModel.getPoitype() == 20) {
                    holder.setVisibility(R.id.item_select_address_map, View.GONE);
                    holder.setVisibility(R.id.item_iv_select_address_edit_img, View.VISIBLE);
                    holder.setOnClickListener(R.id.item_iv_select_address_edit_img, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (poiAddressModel.getPoitype() == 10) {
                                // A row still named exactly "回家" opens in REQUEST_HOME_ADDRESS
                                // mode, whose pick always adds a new record. Any other name opens
                                // in REQUEST_EDIT_HOME_ADDRESS mode, which updates the record when
                                // the child screen knows the home model's key id.
                                int requestType = "回家".equals(poiAddressModel.getPoiname()) ? IRequestAddressType.REQUEST_HOME_ADDRESS : IRequestAddressType.REQUEST_EDIT_HOME_ADDRESS;

                                // Starts another SelectAddressActivity with hideTitle true and the
                                // current list as its recommendations, so the child skips the
                                // cached lists. Its result lands in onActivityResult and then in
                                // refreshAddressList.
                                getSelectAddressStr(SelectAddressActivity.this, requestType, mPoiModel, mLocationCity, true, mTotalAddressLists, startChoose, null, false, null, null);
                            } else if (poiAddressModel.getPoitype() == 20) {
                                int requestType = "去公司".equals(poiAddressModel.getPoiname()) ? IRequestAddressType.REQUEST_COMPANY_ADDRESS : IRequestAddressType.REQUEST_EDIT_COMPANY_ADDRESS;
                                getSelectAddressStr(SelectAddressActivity.this, requestType, mPoiModel, mLocationCity, true, mTotalAddressLists, startChoose, null, false, null, null);
                            }

                        }
                    });
                } else {
                    // Other rows hide the edit button; the map button is shown unless the mode is
                    // REQUEST_CHANGE_ARRIVE_ADDRESS.
                    holder.setVisibility(R.id.item_iv_select_address_edit_img, View.GONE);
                    if (mRequestType != IRequestAddressType.REQUEST_CHANGE_ARRIVE_ADDRESS) {
                        holder.setVisibility(R.id.item_select_address_map, View.VISIBLE);
                    }
                    // Same map-button behavior as in the search list: return directly when opened
                    // from the map, otherwise open the map picker.
                    holder.setOnClickListener(R.id.item_select_address_map, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (isMapEnter) {
                                setAddressResult(poiAddressModel, false);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isStart", startChoose);
                                bundle.putBoolean("isList", true);
                                bundle.putSerializable("addr", poiAddressModel);
                                Activity activity = (Activity) mContext;
                                int code = startChoose ? IRequestAddressType.REQUEST_MAP_START_ADDRESS : IRequestAddressType.REQUEST_MAP_ARRIVE_ADDRESS;
                                IntentUtils.startActivityForResult(activity, CarSelectAddrByMapActivity.class, bundle, code);
                            }

                        }
                    });
                }


                // Same type-to-icon mapping as the search list, except that here the wharf test
                // comes after type 30, so a type-10, 20 or 30 entry keeps its own icon.
                if (poiAddressModel.getPoitype() == -10) {
                    imageView.setImageResource(R.drawable.icon_address_last);
                    imageView.setVisibility(View.VISIBLE);
                    mAddressMarkTv.setVisibility(View.GONE);
                    poiAddressModel.setRecommendResource(-1);

                } else if (poiAddressModel.getPoitype() == 0) {
                    imageView.setImageResource(R.drawable.icon_address_recommend);
                    imageView.setVisibility(View.VISIBLE);
                    mAddressMarkTv.setVisibility(View.VISIBLE);


                } else if (poiAddressModel.getPoitype() == 10) {
                    imageView.setImageResource(R.drawable.icon_address_home);
                    imageView.setVisibility(View.VISIBLE);
                    poiAddressModel.setRecommendResource(-1);

                    mAddressMarkTv.setVisibility(View.GONE);

                } else if (poiAddressModel.getPoitype() == 20) {
                    imageView.setImageResource(R.drawable.icon_company_img);
                    imageView.setVisibility(View.VISIBLE);
                    mAddressMarkTv.setVisibility(View.GONE);
                    poiAddressModel.setRecommendResource(-1);

                } else if (poiAddressModel.getPoitype() == 30) {
                    imageView.setImageResource(R.drawable.icon_address_self_history);
                    imageView.setVisibility(View.VISIBLE);
                    mAddressMarkTv.setVisibility(View.GONE);
                    poiAddressModel.setRecommendResource(-1);

                } else if ("码头".equals(poiAddressModel.trainStationOrWharf)) {
                    imageView.setImageResource(R.drawable.icon_station_matou);
                    imageView.setVisibility(View.VISIBLE);
                    mAddressMarkTv.setVisibility(View.GONE);
                    poiAddressModel.setRecommendResource(-1);

                } else if (poiAddressModel.getPoitype() == 40) {
                    imageView.setImageResource(R.drawable.icon_address_workmate_company);
                    imageView.setVisibility(View.VISIBLE);
                    mAddressMarkTv.setVisibility(View.GONE);
                    poiAddressModel.setRecommendResource(-1);
                } else if (poiAddressModel.getPoitype() == 50) {
                    imageView.setImageResource(R.drawable.icon_address_workmate_history);
                    imageView.setVisibility(View.VISIBLE);
                    mAddressMarkTv.setVisibility(View.GONE);
                    poiAddressModel.setRecommendResource(-1);
                } else if (poiAddressModel.getPoitype() == 60) {
                    imageView.setImageResource(R.drawable.icon_station_airplane);
                    imageView.setVisibility(View.VISIBLE);
                    mAddressMarkTv.setVisibility(View.GONE);
                    poiAddressModel.setRecommendResource(-1);

                } else if (poiAddressModel.getPoitype() == 70) {
                    imageView.setImageResource(R.drawable.icon_station_train);
                    imageView.setVisibility(View.VISIBLE);
                    mAddressMarkTv.setVisibility(View.GONE);
                    poiAddressModel.setRecommendResource(-1);
                } else {
                    imageView.setImageResource(R.drawable.icon_address_hot);
                    imageView.setVisibility(View.VISIBLE);
                    mAddressMarkTv.setVisibility(View.GONE);
                    poiAddressModel.setRecommendResource(-1);

                }
                // The "回家" and "去公司" rows open the setter screen instead of returning; every other
                // row, including named home and company rows, is returned as the pick.
                holder.setOnClickListener(R.id.item_select_address_layout, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (poiAddressModel.getPoitype() == 10 && "回家".equals(poiAddressModel.getPoiname())) {
                            getSelectAddressStr(SelectAddressActivity.this, IRequestAddressType.REQUEST_HOME_ADDRESS, mPoiModel, mLocationCity, true, mTotalAddressLists, startChoose, null, false, null, null);
                        } else if (poiAddressModel.getPoitype() == 20 && "去公司".equals(poiAddressModel.getPoiname())) {
                            getSelectAddressStr(SelectAddressActivity.this, IRequestAddressType.REQUEST_COMPANY_ADDRESS, mPoiModel, mLocationCity, true, mTotalAddressLists, startChoose, null, false, null, null);
                        } else {
                            setAddressResult(poiAddressModel, false);
                        }
                    }
                });

            }
        };

        // Both adapters are attached before initEvent wires the text watcher, so the first search
        // already has an adapter to notify.
        mHistoryListView.setAdapter(mHistoryAdapter);
        mSearchListView.setAdapter(mSearchAdapter);
        initEvent();
    }

    /**
     * Measures one row's distance from startAddressModel and stores it in distanceByStart, then
     * refreshes the adapter that asked. Calls made while isSearch is set are ignored, and the
     * refresh rebinds rows so the next unmeasured one triggers the following call.
     */
    private void getDistenceByStart(PoiAddressModel poiAddressModel, BaseListAdapter adapter) {
        if (isSearch) {
            return;
        }

        // Set before the measurement starts and cleared in each success path, so only one lookup
        // is in flight at a time.
        isSearch = true;
        if (startAddressModel != null) {

            if (startChoose) {
                // Straight line in meters for the start mode; the driving-route branch below is
                // used otherwise.
                float distance = AMapUtils.calculateLineDistance(new LatLng(startAddressModel.getPoilat(), startAddressModel.getPoilng()), new LatLng(poiAddressModel.getPoilat(), poiAddressModel.getPoilng()));
                // Truncates to tenths of a kilometer: 12345 m gives 12345*10/1000 = 123.45, cast
                // to 123, divided by 10 gives 12.3.
                distance = ((int) (distance * 10 / 1000)) / 10f;
                // A place at the start measures 0, which reads as "not measured": -1 marks it measured
                // and not shown, so the rebind does not measure it again and again.
                poiAddressModel.distanceByStart = distance > 0 ? distance : -1;
                isSearch = false;
                adapter.notifyDataSetChanged();
            } else {
                // Non-start mode measures by a driving route from the start address to the row,
                // which answers asynchronously.
                LatLngModel p1 = new LatLngModel(startAddressModel.getPoilat(), startAddressModel.getPoilng());
                LatLngModel p2 = new LatLngModel(poiAddressModel.getPoilat(), poiAddressModel.getPoilng());

                GaodeDriveRouteSearch driveSearchManager = new GaodeDriveRouteSearch(mContext, new DriveRouteResultListener() {
                    @Override
                    public void onDriveRouteResult(DriveRouteResult result, int routeType, DriveRouteSearchModel driveData, List<LatLngModel> latLngModels) {
                        // The adapter is captured from the call, so the callback refreshes
                        // whichever list started the lookup.
                        if (adapter == null) {
                            return;
                        }
                        double history_distance = driveData.distance;
                        BigDecimal history_building_bd = new BigDecimal(history_distance);
                        // Rounds half-up to one decimal, for example 3.46 becomes 3.5; the "#0.0"
                        // format then makes a string, which is parsed back to a float.
                        history_distance = history_building_bd.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                        DecimalFormat df = new DecimalFormat("#0.0");
                        String distance = df.format(history_distance);
                        // A zero route is stored as -1 so that the row is not measured again on
                        // every rebind.
                        poiAddressModel.distanceByStart = Float.parseFloat(distance) > 0 ? Float.parseFloat(distance) : -1;
                        isSearch = false;
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onDriveRouteFail() {
                        if (adapter == null) {
                            return;
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
                // Starts the route search; its result arrives in one of the two callbacks above.
                driveSearchManager.setupDriveRouteSearch(p1, p2);
            }

        }

    }

    //获得编辑以后的集合
    private List<PoiAddressModel> getEditAddressList() {
        // A null or empty mAddressLists yields a new empty list, never null.
        List<PoiAddressModel> addressLists = new ArrayList<>();
        if (mAddressLists == null || mAddressLists.isEmpty())
            return addressLists;
        // Scans every entry: the last type-10 entry becomes mCurrentHomeModel and the last type-20
        // entry becomes mCurrentCompanyModel, which setAddressResult uses to choose between update
        // and add.
        for (PoiAddressModel poiAddressModel : mAddressLists) {
            if (poiAddressModel.getPoitype() == 10) {
                mCurrentHomeModel = poiAddressModel;
            } else if (poiAddressModel.getPoitype() == 20) {
                mCurrentCompanyModel = poiAddressModel;
            }
            // Outside home/company editing every entry is kept; while editing, only types above 20
            // survive, which drops home, company, recommended (0) and last-used (-10) entries.
            if (!isHomeOrCompanyReset) {
                addressLists.add(poiAddressModel);
            } else if (poiAddressModel.getPoitype() > 20) {
                addressLists.add(poiAddressModel);
            }
        }
        return addressLists;
    }

    /**
     * Inserts the stored "first point" of the city shown in the label into the given list. Only
     * arrive and change-arrive modes do this, and only outside home/company editing. The parameter
     * hides the field of the same name, so it edits the list passed in (always
     * mTotalAddressLists), not the field.
     */
    private void addFirstItem(List<PoiAddressModel> mAddressLists) {
        SPUtils sp = new SPUtils(this);
        // Key is the city label text plus "-firstPoint"; setAddressResult writes the same key with
        // the picked destination as JSON and type -10.
        String value = sp.getValue((TextUtils.isEmpty(mLocationCityTv.getText()) ? "" : mLocationCityTv.getText().toString()) + "-firstPoint", "");
        if (!"".equals(value) && (mRequestType == IRequestAddressType.REQUEST_ARRIVE_ADDRESS || mRequestType == IRequestAddressType.REQUEST_CHANGE_ARRIVE_ADDRESS)) {
            if (!isHomeOrCompanyReset) {
                PoiAddressModel model = JSON.parseObject(value, PoiAddressModel.class);
                // A stored point without a city name is ignored.
                if (StringUtils.isEmpty(model.getCityname()))
                    return;
                //先把首页重新设置了位置的地址移除
                if (mAddressLists != null && mAddressLists.size() > 0) {
                    // Cities match when either name contains the other, so "北京" matches "北京市". On
                    // a match, the first -10 entry already in the list is removed so the stored
                    // one replaces it; a point stored for another city is dropped.
                    if (mAddressLists.get(0).getCityname().contains(model.getCityname()) || model.getCityname().contains(mAddressLists.get(0).getCityname())) {
                        for (PoiAddressModel poiAddressModel : mAddressLists) {
                            if (poiAddressModel.getPoitype() == -10) {
                                mAddressLists.remove(poiAddressModel);
                                break;
                            }
                        }
                    } else {
                        model = null;
                    }
                }
                if (model != null) {
                    // Looks for an entry with the same name as the stored point.
                    PoiAddressModel sameNameAddress = null;
                    for (PoiAddressModel addressModel : mAddressLists) {
                        if (addressModel.getPoiname().equals(model.getPoiname())) {
                            sameNameAddress = addressModel;
                            break;
                        }
                    }
                    //如果手动指定的地址在第三位之后并重复，则去掉老的位置
                    if (sameNameAddress != null && (mAddressLists.indexOf(sameNameAddress) > 1)) {
                        mAddressLists.remove(sameNameAddress);
                        sameNameAddress = null;
                    }
                    // When the list starts with home, the point goes to index 2, so [home,
                    // company, A] becomes [home, company, X, A]; a two-entry list gets it
                    // appended, and a one-entry list gets nothing. Otherwise it goes to the front.
                    if (sameNameAddress == null && mAddressLists.size() > 0) {
                        if (mAddressLists.get(0).getPoitype() == 10) {
                            if (mAddressLists.size() == 2) {
                                mAddressLists.add(model);
                            } else if (mAddressLists.size() > 2) {
                                mAddressLists.add(2, model);
                            }
                        } else
                            mAddressLists.add(0, model);
                    }
                }
            }
        }
    }

    /**
     * Wires the text watcher, the delete, cancel and city-label clicks, and the location header,
     * after both adapters exist.
     */
    private void initEvent() {
        mSearchContentEt.addTextChangedListener(new SuggestTextWatcher());
        mDeleteSearchContentIv.setOnClickListener(this);
        mCancelSearchTv.setOnClickListener(this);
        if (!isHomeOrCompanyReset) {//如果编辑过直接跳至目的地，否则重置位置可以选当前城市切换
            mLocationCityTv.setOnClickListener(this);
        } else {
            mLocationCityTv.setClickable(false);
        }
        // The header returns the current location only after locationSuccess has built
        // mCurrentLocationModel; before that a tap does nothing.
        mLocationHeadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCurrentLocationModel == null)
                    return;
                setAddressResult(mCurrentLocationModel, false);
            }
        });
    }

    /**
     * Single exit for every pick. It fills mPoiModel from the chosen model, then either saves a
     * home or company address or records the destination, and hands the result back. A null model
     * does nothing.
     */
    private void setAddressResult(PoiAddressModel model, boolean isCar) {
        if (model == null)
            return;
        if (mPoiModel == null)
            mPoiModel = new PoiAddressModel();
        // Sends a MobclickAgent event for start and arrive picks only.
        switch (mRequestType){
            //起点友盟统计
            case IRequestAddressType.REQUEST_START_ADDRESS:
                MobclickAgent.onEvent(mContext, "YC_QRCFD");
                break;
            case IRequestAddressType.REQUEST_ARRIVE_ADDRESS:
            case IRequestAddressType.REQUEST_CHANGE_ARRIVE_ADDRESS:
                MobclickAgent.onEvent(mContext, "YC_QRMDD");
                break;
            default:
                break;

        }
        // Hides the keyboard; when no view has focus, getCurrentFocus returns null and the catch
        // absorbs the failure.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            try {
                imm.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception ignored) {
            }
        }
        // mPoiModel keeps the caller's other fields, such as ids and booker, and receives only the
        // fields copied here.
        mPoiModel.setPoiaddress(model.getPoiaddress());
        mPoiModel.setPoiname(model.getPoiname());
        // The name is appended to the chosen model's address, not to mPoiModel, which already
        // holds the plain address. For example, address "海淀区" with name "中关村" makes the model read
        // "海淀区中关村".
        if (!model.getPoiaddress().contains(model.getPoiname())) {
            model.setPoiaddress(model.getPoiaddress() + model.getPoiname());
        }
        mPoiModel.setDistrictname(model.getDistrictname());
        mPoiModel.setCityname(model.getCityname());
        mPoiModel.setPoilat(model.getPoilat());
        mPoiModel.setPoilng(model.getPoilng());
        mPoiModel.setProvincename(model.getProvincename());
        mPoiModel.setCityname(model.getCityname());
        mPoiModel.setPoitype(model.getPoitype());
        mPoiModel.setPoitypename(model.getPoitypename());
        mPoiModel.setKeyid(model.getKeyid());
        mPoiModel.setSubPois(model.getSubPois());
        mPoiModel.setRecommendResource(model.getRecommendResource());
        //如果是回家和去公司则增加编辑操作
        switch (mRequestType) {
            // The two add modes clear the key id so the gateway creates a new record of type 1
            // (home) or 2 (company).
            case IRequestAddressType.REQUEST_EDIT_BACK_HOME_ADDRESS:
            case IRequestAddressType.REQUEST_HOME_ADDRESS:
                mPoiModel.setKeyid("");
                addAddress(mPoiModel, 1);
                break;
            case IRequestAddressType.REQUEST_EDIT_BACK_COMPANY_ADDRESS:
            case IRequestAddressType.REQUEST_COMPANY_ADDRESS:
                mPoiModel.setKeyid("");
                addAddress(mPoiModel, 2);
                break;
            // The edit modes update the saved record when its key id is known from
            // getEditAddressList or refreshAddressList, and fall back to adding one otherwise.
            case IRequestAddressType.REQUEST_EDIT_HOME_ADDRESS:
                if (mCurrentHomeModel != null && !StringUtils.isEmpty(mCurrentHomeModel.getKeyid())) {
                    mPoiModel.setKeyid(mCurrentHomeModel.getKeyid());
                    editAddress(mPoiModel, 1);
                } else {
                    mPoiModel.setKeyid("");
                    addAddress(mPoiModel, 1);
                }
                break;
            case IRequestAddressType.REQUEST_EDIT_COMPANY_ADDRESS:
                if (mCurrentCompanyModel != null && !StringUtils.isEmpty(mCurrentCompanyModel.getKeyid())) {
                    mPoiModel.setKeyid(mCurrentCompanyModel.getKeyid());
                    editAddress(mPoiModel, 2);
                } else {
                    mPoiModel.setKeyid("");
                    addAddress(mPoiModel, 2);
                }
                break;
            default:
                // The type is saved before the -10 marker below and restored afterwards, so the
                // caller sees the pick's real type while the stored copy reads as last used.
                int oldPoitype = mPoiModel.getPoitype();
                // Destinations become the city's first point, which addFirstItem inserts on later
                // visits, and are also added to the local history.
                if (isDestination) {
                    //目的地历史第一条手动存储
                    SPUtils sp = new SPUtils(mContext);
                    mPoiModel.setPoitype(-10);
                    sp.setValue((TextUtils.isEmpty(mLocationCityTv.getText()) ? "" : mLocationCityTv.getText().toString()) + "-firstPoint", JSON.toJSONString(mPoiModel));
                    PoiAddressModel.saveHistoryAddress(mPoiModel);
                }
                Bundle params = new Bundle();
                mPoiModel.setPoitype(oldPoitype);
                params.putSerializable(REQUEST_POI_MODEL, mPoiModel);
                // Destination modes other than shuttle arrival return the shown list; the start,
                // shuttle-arrival and default paths return mAddressLists.
                if (isDestination && mRequestType != IRequestAddressType.REQUEST_SHUTTLE_ARRIVE_ADDRESS)
                    params.putSerializable(REQUEST_SELECT_CITY, (Serializable) mTotalAddressLists);
                else params.putSerializable(REQUEST_SELECT_CITY, (Serializable) mAddressLists);
                // "useCar" echoes isCar; every call in this class passes false.
                params.putBoolean("useCar", isCar);
                IntentUtils.setResult(this, params);
        }
    }

    /**
     * Launcher used by callers and by this class itself to open the setter screen. It writes every
     * extra that onCreate reads and starts the activity for a result, using the request type as
     * the request code. A null address list is filled from the city caches in shared preferences.
     */
    public static void getSelectAddressStr(Activity mActivity, int mRequestChange, PoiAddressModel model, String
            mStartCity,boolean isOA, List<PoiAddressModel> mAddressLists,boolean start,PoiAddressModel startAddres,boolean map,
                                           List<PoiAddressModel> manAddressLists,String showHotel) {
        Bundle params = new Bundle();
        params.putInt(REQUEST_TYPE_PARAM, mRequestChange);
        params.putBoolean("hideTitle", isOA);
        params.putBoolean("start", start);
        params.putBoolean("map", map);
        params.putSerializable("startaddr",startAddres);
        params.putSerializable(REQUEST_POI_MODEL, model);
        // The hotel extra is added only when non-empty, and onCreate shows the shortcut only in
        // that case.
        if (StringUtils.isNotEmpty(showHotel)){
            params.putString("showHotelSearch",showHotel);
        }

        // "X市" becomes "X"; a two-character name keeps its suffix, and so do names without it.
        if (!StringUtils.isEmpty(mStartCity) && mStartCity.length() > 2 && mStartCity.endsWith("市")) {
            mStartCity = mStartCity.substring(0, mStartCity.length() - 1);
        }

        // Caches are read only when the caller passed no list; this class always passes one when
        // opening the setter screen, so it skips them.
        if (mAddressLists == null && StringUtils.isNotEmpty(mStartCity)) {
            if (mRequestChange == IRequestAddressType.REQUEST_ARRIVE_ADDRESS || mRequestChange == IRequestAddressType.REQUEST_CHANGE_ARRIVE_ADDRESS || mRequestChange == IRequestAddressType.REQUEST_SHUTTLE_ARRIVE_ADDRESS || mRequestChange == IRequestAddressType.REQUEST_EDIT_BACK_COMPANY_ADDRESS
                    || mRequestChange == IRequestAddressType.REQUEST_EDIT_BACK_HOME_ADDRESS || mRequestChange == IRequestAddressType.REQUEST_SITE_FROM_ADDRESS || mRequestChange == IRequestAddressType.REQUEST_SITE_ARRIVE_ADDRESS || mRequestChange == IRequestAddressType.REQUEST_SHUTTLE_FROM_ADDRESS) {
                // Destination-like modes read the cache that refreshAddressList writes under
                // "gateway_offRecAddress_" plus the city.
                String string = new SPUtils(BaseApplication.getContext()).getValue("gateway_offRecAddress_" + mStartCity, "");
                if (StringUtils.isNotEmpty(string)) {
                    List<HotAddressModel> hotAddressModels = JSON.parseArray(string, HotAddressModel.class);
                    if (hotAddressModels == null || hotAddressModels.isEmpty()) {
                        mAddressLists = null;
                    } else {
                        mAddressLists = new ArrayList<>();

                        // Each cached entry is converted field by field; labelID becomes poitype,
                        // so home (10) and company (20) keep their types.
                        for (HotAddressModel addressModel : hotAddressModels) {
                            PoiAddressModel poiAddressModel = new PoiAddressModel();
                            poiAddressModel.setPoiname(addressModel.getPoiAddress());
                            poiAddressModel.setPoiaddress(addressModel.getPoiDetailAddress());
                            poiAddressModel.setPoilat(addressModel.getPoiLatMars());
                            poiAddressModel.setPoilng(addressModel.getPoiLngMars());
                            poiAddressModel.setCityname(addressModel.getCityName());
                            poiAddressModel.setCityid(addressModel.getCityID());
                            poiAddressModel.setPoitype(addressModel.getLabelID());
                            poiAddressModel.setKeyid(addressModel.getKeyID());
                            // Duplicates are skipped through the model's equals.
                            if (!mAddressLists.contains(poiAddressModel))
                                mAddressLists.add(poiAddressModel);
                        }
                    }

                }
            } else if (mRequestChange == IRequestAddressType.REQUEST_START_ADDRESS) {
                // The start mode reads a separate cache that is stored as PoiAddressModel JSON and
                // parsed directly.
                String string = new SPUtils(BaseApplication.getContext()).getValue("gateway_upRecAddress_" + mStartCity, "");
                if (StringUtils.isNotEmpty(string)) {
                    mAddressLists = JSON.parseArray(string, PoiAddressModel.class);
                }
            }

        }
        // May still be null here, in which case onCreate asks the presenter.
        params.putSerializable("recommonAddress", (Serializable) mAddressLists);

        // Manual recommendations are looked up only for the start and shuttle-from modes, with a
        // city and a non-null model. The cached list replaces the passed one only when it is
        // non-empty.
        if (StringUtils.isNotEmpty(mStartCity) && (mRequestChange == IRequestAddressType.REQUEST_START_ADDRESS || mRequestChange == IRequestAddressType.REQUEST_SHUTTLE_FROM_ADDRESS) && model != null) {
            String string = new SPUtils(BaseApplication.getContext()).getValue("gateway_manulRecAddress_" + mStartCity, "");
            LatLngModel p1 = new LatLngModel(model.getPoilat(), model.getPoilng());
            if (StringUtils.isNotEmpty(string)) {
                List<PoiAddressModel> hotAddressModels = JSON.parseArray(string, PoiAddressModel.class);
                if (hotAddressModels != null && !hotAddressModels.isEmpty()) {
                    manAddressLists = new ArrayList<>();
                    for (PoiAddressModel poiAddressModel : hotAddressModels) {
                        if (!manAddressLists.contains(poiAddressModel))
                            manAddressLists.add(poiAddressModel);
                    }

                }

            }

        }
        // May be null, which onCreate treats as missing and requests through the presenter.
        params.putSerializable("cityHandRecommonAddress", (Serializable) manAddressLists);
        params.putString(REQUEST_START_CITY, mStartCity);
        IntentUtils.startActivityForResult(mActivity, SelectAddressActivity.class, params, mRequestChange);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and after every return from a child screen; an empty list is left as
        // it is.
        if (mTotalAddressLists != null && mTotalAddressLists.size() > 0) {
            mTotalAddressLists.clear();
            // Rebuilds from the snapshot, then re-adds the first point and the airport filter.
            // Neither change is in the snapshot, so this runs again on every resume.
            mTotalAddressLists.addAll(mHistoryAddressLists);
            //设置历史第一条
            addFirstItem(mTotalAddressLists);
            // Applied after addFirstItem so that a stored first point that is not an airport is
            // removed too.
            filterAirport();

            if (mHistoryAdapter != null) {
                mHistoryAdapter.notifyDataSetChanged();
            }

        }
    }


    /*过滤非机场地址*/
    private void filterAirport() {
        // Shuttle modes keep only entries whose name contains "机场" or "航站楼". The removal goes
        // through the iterator, which allows removing while looping, and touches only the shown
        // list, never the snapshot.
        if (mRequestType == IRequestAddressType.REQUEST_SHUTTLE_ARRIVE_ADDRESS || mRequestType == IRequestAddressType.REQUEST_SHUTTLE_FROM_ADDRESS) {

            Iterator<PoiAddressModel> iterator = this.mTotalAddressLists.iterator();
            while (iterator.hasNext()) {
                PoiAddressModel m = iterator.next();
                if (!m.getPoiname().contains("机场") && !m.getPoiname().contains("航站楼")) {
                    iterator.remove();
                }
            }

        }
    }

    @Override
    public void onDestroy() {
        // Stops location updates and releases the search manager started in onCreate.
        super.onDestroy();
        mLoctionUtils.stopLocation();
        mSuggestionSearch.onDestory();
    }

    @Override
    public void onClick(View v) {
        // Besides the branches below, the city label opens SelectCityActivity, whose answer comes
        // back under REQUEST_CITY.
        int id = v.getId();
        // Clearing the text fires SuggestTextWatcher with an empty keyword, which also switches
        // back to the history list.
        if (id == R.id.iv_delete_select_address) {
            mSearchListView.setVisibility(View.GONE);
            mHistoryListView.setVisibility(View.VISIBLE);
            mSearchContentEt.setText("");
        } else if (id == R.id.tv_location_city_select_address) {
            // 进入城市选择
            SelectCityActivity.entrySelectCity(this, BizType.CAR, REQUEST_CITY);
        } else if (id == R.id.tv_cancel_search_select_address) {
            // Leaves without a result; the overridden finish plays the exit animation.
            finish();
        } else if (id == R.id.select_addr_hotel_search) {
            // Setting the text lets the watcher update mKeyWord and run the search. For stations
            // the watcher looks up stations only, so the hotel is searched here.
            mSearchContentEt.setText(showHotelSearch);
            com_hotel.setVisibility(View.GONE);
            mHistoryListView.setVisibility(View.GONE);
            mSearchListView.setVisibility(View.VISIBLE);
            if (mRequestType == IRequestAddressType.REQUEST_SITE_FROM_ADDRESS || mRequestType == IRequestAddressType.REQUEST_SITE_ARRIVE_ADDRESS) {
                mSuggestionSearch.poiSearch(mLocationCity, mKeyWord);
            }
            mSearchLists.clear();
            mSearchAdapter.notifyDataSetChanged();
        }
        // Reports every click to SensorsDataAutoTrackHelper, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // City picked: the same city as now changes nothing. Otherwise the home and company models
        // and the shown list are cleared, the default city is saved, any typed keyword is searched
        // again, and the presenter is asked for the new city's addresses.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CITY) {
            //处理选择城市的回调
            MiddleWareCity cityModel = (MiddleWareCity) data.getExtras().getSerializable("cityModel");
            if (cityModel == null)
                return;
            if (mLocationCity.equals(cityModel.chineseName)) {//如果选择城市和之前城市一样，不做全部清空
                return;
            }
            // Cleared so that an edit after switching city cannot reuse the old city's key ids.
            mCurrentHomeModel = null;
            mCurrentCompanyModel = null;
            if (mTotalAddressLists != null) {
                mTotalAddressLists.clear();

                mHistoryAdapter.notifyDataSetChanged();
            }
            if (cityModel.chineseName != null) {
                mLocationCity = cityModel.chineseName;
                mLocationCityTv.setText(mLocationCity);
                ConfigUtils.setDefaultCity(mContext, mLocationCity);
                // The search reruns only when the box holds text, reusing the keyword cleaned by
                // the watcher.
                if (!TextUtils.isEmpty(mSearchContentEt.getText())) {
                    findViewById(R.id.ll_load_tip).setVisibility(View.VISIBLE);
                    mSuggestionSearch.poiSearch(mLocationCity, mKeyWord);
                    mSearchLists.clear();
                    mSearchAdapter.notifyDataSetChanged();
                }
            }

            // Results arrive in hotAddressList or hotUpAddressList and append to the emptied list.
            present.getData(mContext, isDestination, true);
            if (!isDestination) {
                present.getManualStartAddress(mContext, mLocationCity);
            }
        } else if (resultCode == RESULT_OK && (requestCode == IRequestAddressType.REQUEST_HOME_ADDRESS || requestCode == IRequestAddressType.REQUEST_EDIT_HOME_ADDRESS)) {
            //去回家
            PoiAddressModel poiModel = (PoiAddressModel) data.getSerializableExtra(SelectAddressActivity.REQUEST_POI_MODEL);
            // A home address came back from the setter screen; refreshAddressList puts it at the
            // top as type 10.
            refreshAddressList(poiModel, 10);
        } else if (resultCode == RESULT_OK && (requestCode == IRequestAddressType.REQUEST_COMPANY_ADDRESS || requestCode == IRequestAddressType.REQUEST_EDIT_COMPANY_ADDRESS)) {
            //去回公司
            PoiAddressModel poiModel = (PoiAddressModel) data.getSerializableExtra(SelectAddressActivity.REQUEST_POI_MODEL);
            // A company address came back; refreshAddressList places it as type 20, second after
            // home.
            refreshAddressList(poiModel, 20);
        } else if (resultCode == RESULT_OK && (requestCode == IRequestAddressType.REQUEST_MAP_START_ADDRESS || requestCode == IRequestAddressType.REQUEST_MAP_ARRIVE_ADDRESS)) {

            // Both map codes return the refined address as a normal pick.
            if (data != null)
                setAddressResult((PoiAddressModel) data.getSerializableExtra(SelectAddressActivity.REQUEST_POI_MODEL), false);
        }
    }

    /**
     * Places a saved home or company address into the list and persists the list. index is the
     * poitype to assign (10 home, 20 company), not a list position. Any exception, including a
     * null model, is swallowed. onActivityResult runs before onResume, so the snapshot updated
     * here is what onResume shows next.
     */
    private void refreshAddressList(PoiAddressModel poiModel, int index) {
        try {
            // Old entries are removed only when the snapshot is non-empty and the cities match by
            // containment either way.
            if (mHistoryAddressLists != null && !mHistoryAddressLists.isEmpty() && poiModel != null && (mLocationCity.contains(poiModel.getCityname()) || poiModel.getCityname().contains(mLocationCity))) {
                Iterator<PoiAddressModel> iterator = mTotalAddressLists.iterator();
                while (iterator.hasNext()) {
                    PoiAddressModel model = iterator.next();
                    // An entry is removed when it has the same type, or when both name and address
                    // equal the new model; every other entry is kept.
                    if (model.getPoitype() != index && (!model.getPoiname().equals(poiModel.getPoiname()) || !model.getPoiaddress().equals(poiModel.getPoiaddress())))
                        continue;
                    //如果编辑前面已经有了，则排除在外
                    iterator.remove();
                }
            }
            if (mHistoryAddressLists == null) {
                mHistoryAddressLists = new ArrayList<>();
            }
            if (mTotalAddressLists == null) {
                mTotalAddressLists = new ArrayList<>();
            }
            // Home always goes to index 0. In the edit-back modes the company model is also
            // re-inserted at index 1, or appended when the list holds only home.
            if (index == 10) {
                poiModel.setPoitype(10);
                mCurrentHomeModel = poiModel;
                if (mRequestType == IRequestAddressType.REQUEST_EDIT_BACK_COMPANY_ADDRESS || mRequestType == IRequestAddressType.REQUEST_EDIT_BACK_HOME_ADDRESS) {
                    mTotalAddressLists.add(0, poiModel);
                    if (mCurrentCompanyModel != null) {
                        if (mTotalAddressLists.size() == 1) {
                            mTotalAddressLists.add(mCurrentCompanyModel);
                        } else {
                            mTotalAddressLists.add(1, mCurrentCompanyModel);
                        }
                    }
                } else {
                    mTotalAddressLists.add(0, poiModel);
                }
            } else if (index == 20) {
                // Company goes to index 1, or is appended when the list has at most one entry. In
                // the edit-back modes home is re-inserted at 0 first, so [A] becomes [home,
                // company, A].
                poiModel.setPoitype(20);
                mCurrentCompanyModel = poiModel;
                if (mRequestType == IRequestAddressType.REQUEST_EDIT_BACK_COMPANY_ADDRESS || mRequestType == IRequestAddressType.REQUEST_EDIT_BACK_HOME_ADDRESS) {
                    if (mCurrentHomeModel != null) {
                        mTotalAddressLists.add(0, mCurrentHomeModel);
                    }
                    if (mTotalAddressLists.size() <= 1) {
                        mTotalAddressLists.add(poiModel);
                    } else {
                        mTotalAddressLists.add(1, poiModel);
                    }
                } else {
                    if (mTotalAddressLists.size() <= 1) {
                        mTotalAddressLists.add(poiModel);
                    } else {
                        mTotalAddressLists.add(1, poiModel);
                    }
                }
            }
            // The snapshot is updated so that onResume shows the new order.
            mHistoryAddressLists.clear();
            mHistoryAddressLists.addAll(mTotalAddressLists);
            // Removing "市" here makes the cache key match the one getSelectAddressStr builds from
            // a stripped city name; mLocationCity itself stays stripped afterwards.
            if (mLocationCity.endsWith("市")) {
                mLocationCity = mLocationCity.substring(0, mLocationCity.length() - 1);
            }
            // Converted back to the HotAddressModel shape that getSelectAddressStr parses, with
            // poitype stored as labelID.
            List<HotAddressModel> hotAddressModels = new ArrayList<>();
            for (PoiAddressModel poiAddressModel : mHistoryAddressLists) {
                HotAddressModel addressModel = new HotAddressModel();
                addressModel.setPoiAddress(poiAddressModel.getPoiname());
                addressModel.setPoiDetailAddress(poiAddressModel.getPoiaddress());
                addressModel.setPoiLatMars(poiAddressModel.getPoilat());
                addressModel.setPoiLngMars(poiAddressModel.getPoilng());
                addressModel.setCityName(poiAddressModel.getCityname());
                addressModel.setCityID(poiAddressModel.getCityid());
                addressModel.setLabelID(poiAddressModel.getPoitype());
                addressModel.setKeyID(poiAddressModel.getKeyid());
                hotAddressModels.add(addressModel);
            }


            SPUtils sp = new SPUtils(mContext);
            // Overwrites the city's cached recommendations with the whole current list.
            sp.setValue("gateway_offRecAddress_" + mLocationCity, JSON.toJSONString(hotAddressModels));
        } catch (Exception e) {

        }
    }

    @Override
    public void hotAddressList(List<PoiAddressModel> hotAddressModels) {
        // Presenter callback with hot addresses; the list is updated on the UI thread because the
        // adapter reads it there.
        final List<PoiAddressModel> addressModels = hotAddressModels;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Null or empty results leave the list unchanged. New entries are appended, not
                // substituted, so callers clear the list first when switching city.
                if (mTotalAddressLists == null || addressModels == null || addressModels.isEmpty())
                    return;
                // In home/company editing the answer replaces mAddressLists and is filtered by
                // getEditAddressList, which also refreshes the current home and company models.
                if (isHomeOrCompanyReset) {
                    if (mAddressLists == null)
                        mAddressLists = new ArrayList<>();
                    mAddressLists.clear();
                    mAddressLists.addAll(addressModels);
                    List<PoiAddressModel> editList = getEditAddressList();
                    mTotalAddressLists.addAll(editList);
                } else {
                    mTotalAddressLists.addAll(addressModels);
                }
                // With hideTitle set, the first two entries are dropped whenever more than two
                // exist, so five entries become three.
                if (getIntent().getBooleanExtra("hideTitle", false))
                    if (mTotalAddressLists != null && mTotalAddressLists.size() > 2)
                        mTotalAddressLists.subList(0, 2).clear();
                if (mTotalAddressLists.size() > 0) {
                    // The snapshot is taken before addFirstItem and filterAirport, matching what
                    // onResume rebuilds from.
                    mHistoryAddressLists.clear();
                    mHistoryAddressLists.addAll(mTotalAddressLists);
                    //设置历史第一条
                    addFirstItem(mTotalAddressLists);
                    filterAirport();
                    if (mHistoryAdapter != null) {
                        mHistoryAdapter.notifyDataSetChanged();
                    }

                }

            }
        });

    }

    @Override
    public HotAddressParam getHotAddressParam() {
        // Presenter request parameters: the current city and the account's user, company and staff
        // name.
        HotAddressParam param = new HotAddressParam();
        param.cityName = mLocationCity;
        param.userID = CarAccountInfo.getAccountInfo().getmUserNo();
        param.companyID = CarAccountInfo.getAccountInfo().getCompanyID();
        param.userName = CarAccountInfo.getAccountInfo().getStaffName();
        // Destination requests also carry the coordinates of the model passed in; the start
        // requests do not.
        if (isDestination && mPoiModel != null) {
            param.poiLat = mPoiModel.getPoilat();
            param.poiLng = mPoiModel.getPoilng();
        }
        return param;
    }

    @Override
    public void hotUpAddressList(final List<PoiAddressModel> hotUpAddressModels, final List<PoiAddressModel>
            manualRecommends, final boolean ishandler) {
        // Presenter callback with hot start addresses and manual recommendations; both fields are
        // replaced by the answer.
        mAddressLists = hotUpAddressModels;
        handLimitAddressModels = manualRecommends;

        //转换数据
        addUpAddressList(hotUpAddressModels);

        // Manual entries are merged only when the first one's city matches the passed model's city
        // by containment either way.
        if (manualRecommends != null && !manualRecommends.isEmpty() && mPoiModel != null && mPoiModel.getCityname() != null && (manualRecommends.get(0).getCityname().contains(mPoiModel.getCityname()) || mPoiModel.getCityname().contains(manualRecommends.get(0).getCityname())))//如果是同一个城市，剔除重复数据
        {

            // Shown entries with the same name and address as any manual entry are removed, so the
            // manual copy placed at the front below is not listed twice.
            if (mTotalAddressLists != null && !mTotalAddressLists.isEmpty()) {

                for (PoiAddressModel manualRecommendAddress : manualRecommends) {
                    //如果名称和详细地址都相同，则删除
                    for (Iterator<PoiAddressModel> iterator = mTotalAddressLists.iterator(); iterator.hasNext(); ) {
                        PoiAddressModel addressModel = iterator.next();
                        if (manualRecommendAddress.getPoiname().equals(addressModel.getPoiname()) && manualRecommendAddress.getPoiaddress().equals(addressModel.getPoiaddress())) {
                            iterator.remove();
                        }
                    }

                }
            }


            // Reference point for the distance filter: the passed model's coordinates.
            final LatLngModel p1 = new LatLngModel(mPoiModel.getPoilat(), mPoiModel.getPoilng());
            List<PoiAddressModel> needAddress = new ArrayList<>();
            for (PoiAddressModel manualRecommendAddress : manualRecommends) {
                LatLngModel p2 = new LatLngModel(manualRecommendAddress.getPoilat(), manualRecommendAddress.getPoilng());
                double distance = new GaodeMapUtil(mContext).getDistance(p2, p1);
                // Keeps manual entries at a getDistance of 1000 or less. For example, A at 300, B
                // at 1500 and C at 800 leaves A and C.
                if (distance <= 1000.00) {
                    needAddress.add(manualRecommendAddress);
                }
            }
            if (!needAddress.isEmpty()) {
                //排序
                Set<PoiAddressModel> set = new TreeSet<PoiAddressModel>(new Comparator<PoiAddressModel>() {
                    // The comparator orders by distance to the reference point and never returns
                    // 0, so equal distances keep both entries; A at 300 and C at 800 give [A, C].
                    @Override
                    public int compare(PoiAddressModel o1, PoiAddressModel o2) {


                        LatLngModel p1Model = new LatLngModel(o1.getPoilat(), o1.getPoilng());
                        LatLngModel p2Model = new LatLngModel(o2.getPoilat(), o2.getPoilng());
                        return new GaodeMapUtil(mContext).getDistance(p1Model, p1) <= new GaodeMapUtil(mContext).getDistance(p2Model, p1) ? -1 : 1;

                    }
                });
                //从小到大排列好

                set.addAll(needAddress);
                // The sorted set is copied back into a list to keep that nearest-first order.
                List<PoiAddressModel> poiAddressList = new ArrayList<PoiAddressModel>(set);
                needAddress = poiAddressList;
            }
            // The nearby manual entries go to the front of the list, ahead of the hot ones.
            mTotalAddressLists.addAll(0, needAddress);
        }

        // The airport filter runs before the snapshot here, so in shuttle modes the snapshot holds
        // only airport entries.
        filterAirport();
        mHistoryAddressLists.clear();
        mHistoryAddressLists.addAll(mTotalAddressLists);
        if (mHistoryAdapter != null) {
            mHistoryAdapter.notifyDataSetChanged();
        }

    }

    private void addUpAddressList(List<PoiAddressModel> hotUpAddressModels) {
        // A null or empty input changes nothing.
        if (hotUpAddressModels != null && !hotUpAddressModels.isEmpty()) {
            // Into an empty list everything is appended as given. Otherwise an entry is skipped
            // when a shown entry has the same name and address, or when an equal entry was already
            // collected from the same input.
            if (mTotalAddressLists != null && !mTotalAddressLists.isEmpty()) {
                List<PoiAddressModel> arrayList = new ArrayList<>();
                for (PoiAddressModel model : hotUpAddressModels) {
                    boolean isShown = false;
                    for (PoiAddressModel shownModel : mTotalAddressLists) {

                        if (model.getPoiname().equals(shownModel.getPoiname()) && model.getPoiaddress().equals(shownModel.getPoiaddress())) {
                            isShown = true;
                        }
                    }
                    if (!isShown && !arrayList.contains(model)) {
                        arrayList.add(model);
                    }

                }
                mTotalAddressLists.addAll(arrayList);

            } else {
                mTotalAddressLists.addAll(hotUpAddressModels);
            }

        }

    }

    private void addAddress(PoiAddressModel poiModel, int type) {


        // The record takes the booker and enterprise from the logged-in account, not from the
        // chosen address.
        poiModel.setBookpersonid(CarAccountInfo.getAccountInfo().getmInfoTo().userNO);
        poiModel.setBookpersonname(CarAccountInfo.getAccountInfo().getmInfoTo().userName);
        poiModel.setEnterpriseNumber(CarAccountInfo.getAccountInfo().getmCompanyID());
        poiModel.setEnterpriseName(CarAccountInfo.getAccountInfo().getCompanyName());
        // The gateway receives type 1 or 2; the old type is kept so that onError can restore it.
        final int oldPoitype = poiModel.getPoitype();
        poiModel.setPoitype(type);
        final PoiAddressModel requestModel = poiModel;
        showLoadingDialog();
        // Posts the address to the gateway's addPoi endpoint; the callbacks below run when it
        // answers.
        NetWorkUtils.startByGateway(mContext, "https://car-gateway.example", "CLTRANSPORTTRADEINTEGRATION", null, "carpubapi/transportAddress/addPoi", getAddressReq(requestModel), CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String requestId) {
                // The returned string becomes the new record's key id, so a later edit can update
                // it instead of adding another.
                requestModel.setKeyid(requestId);

                dismissLoadingDialog();
                // Only the edit-back modes refresh and persist the list here; the other modes
                // return the model straight away.
                if (mRequestType == IRequestAddressType.REQUEST_EDIT_BACK_COMPANY_ADDRESS) {
                    refreshAddressList(requestModel, 20);
                } else if (mRequestType == IRequestAddressType.REQUEST_EDIT_BACK_HOME_ADDRESS) {
                    refreshAddressList(requestModel, 10);
                }
                // Same result-list rule as setAddressResult: the shown list for destinations,
                // mAddressLists otherwise.
                Bundle params = new Bundle();
                params.putSerializable(REQUEST_POI_MODEL, requestModel);
                if (!isDestination) {
                    params.putSerializable(REQUEST_SELECT_CITY, (Serializable) mAddressLists);
                } else {
                    params.putSerializable(REQUEST_SELECT_CITY, (Serializable) mTotalAddressLists);
                }
                params.putBoolean("useCar", false);
                IntentUtils.setResult(SelectAddressActivity.this, params);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {

                // On failure the model regains its previous type and the user sees the gateway
                // message; no result is set.
                poiModel.setPoitype(oldPoitype);
                dismissLoadingDialog();
                ToastUtils.showMessage(errorInfo.getMessage());
            }
        });
    }

    private AddressUpdateReq getAddressReq(PoiAddressModel model) {
        // Field-by-field copy of the model into the request body that addPoi and updatePoi share.
        AddressUpdateReq req = new AddressUpdateReq();

        req.setBookPersonID(model.getBookpersonid());
        req.setBookPersonName(model.getBookpersonname());
        req.setCityID(model.getCityid());
        req.setCityName(model.getCityname());
        req.setDistrictID(model.getDistrictid());
        req.setDistrictName(model.getDistrictname());
        req.setEnterpriseName(model.getEnterpriseName());
        req.setEnterpriseNumber(model.getEnterpriseNumber());
        req.setKeyID(model.getKeyid());
        req.setPoiAddress(model.getPoiaddress());
        req.setPoiLat(model.getPoilat());
        req.setPoiLng(model.getPoilng());
        req.setPoiName(model.getPoiname());
        req.setPoiType(model.getPoitype());
        req.setPoiTypeName(model.getPoitypename());
        req.setProvinceID(model.getProvinceid());
        req.setProvinceName(model.getProvincename());
        req.setUseCount(model.getUsecount());
        return req;
    }

    //如果编辑过回家去公司为修改数据
    private void editAddress(PoiAddressModel poiModel, int type) {


        // Same account fields and type handling as addAddress; the key id was already set by
        // setAddressResult from the saved home or company model.
        poiModel.setBookpersonid(CarAccountInfo.getAccountInfo().getmInfoTo().userNO);
        poiModel.setBookpersonname(CarAccountInfo.getAccountInfo().getmInfoTo().userName);
        poiModel.setEnterpriseNumber(CarAccountInfo.getAccountInfo().getmCompanyID());
        poiModel.setEnterpriseName(CarAccountInfo.getAccountInfo().getCompanyName());
        final int oldPoitype = poiModel.getPoitype();
        poiModel.setPoitype(type);
        final PoiAddressModel model = poiModel;
        showLoadingDialog();
        // Posts to the gateway's updatePoi endpoint for an existing record.
        NetWorkUtils.startByGateway(mContext, "https://car-gateway.example", "CLTRANSPORTTRADEINTEGRATION", null, "carpubapi/transportAddress/updatePoi", getAddressReq(poiModel), CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String requestId) {
                // On success the model is returned without touching the shown list.
                Bundle params = new Bundle();
                params.putSerializable(REQUEST_POI_MODEL, model);
                if (!isDestination) {
                    params.putSerializable(REQUEST_SELECT_CITY, (Serializable) mAddressLists);
                } else {
                    params.putSerializable(REQUEST_SELECT_CITY, (Serializable) mTotalAddressLists);
                }
                params.putBoolean("useCar", false);
                IntentUtils.setResult(SelectAddressActivity.this, params);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // Failure restores the model's type and shows the gateway message; no result is
                // set.
                model.setPoitype(oldPoitype);
                dismissLoadingDialog();
                ToastUtils.showMessage(errorInfo.getMessage());
            }
        });
    }

    @Override
    public void searchResultSuccess(SuggestSearchResult data) {
        // The loading tip is hidden even when there are no suggestions.
        findViewById(R.id.ll_load_tip).setVisibility(View.GONE);
        ArrayList<SuggestResultInfo> suggestResultInfoList = data.getSuggestResultInfoList();
        // Results are appended, not replacing the list; callers clear mSearchLists when they start
        // a search.
        if (suggestResultInfoList.size() == 0)
            return;

        for (SuggestResultInfo suggestResultInfo : suggestResultInfoList) {
            PoiAddressModel poiAddressModel = new PoiAddressModel();
            poiAddressModel.setCityname(suggestResultInfo.getCity());
            poiAddressModel.setDistrictid(suggestResultInfo.getDistrict());
            poiAddressModel.setPoiname(suggestResultInfo.getName());
            // The district goes into both the district id and the address fields.
            poiAddressModel.setPoiaddress(suggestResultInfo.getDistrict());
            poiAddressModel.setPoilat(suggestResultInfo.getLatLngModel().getLatitude());
            poiAddressModel.setPoilng(suggestResultInfo.getLatLngModel().getLongitude());
            mSearchLists.add(poiAddressModel);
        }
        mSearchAdapter.notifyDataSetChanged();
    }


    /*关键字搜索*/
    private void getSearchResultFromAPI() {
        // Keyword search over HTTP, using the current city and the cleaned keyword.
        SearchPoiReq req = new SearchPoiReq();

        req.city = mLocationCity;
        req.address = mKeyWord;
        NetWorkUtils.start(mContext, "https://car-api.example/transport/api", "getGeoAddress", req, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String jsData) {
                try {
                    findViewById(R.id.ll_load_tip).setVisibility(View.GONE);
                    JSONObject jsonObject = JSON.parseObject(jsData);
                    // The "plat" field tells which coordinate system the data uses; a missing
                    // field throws, and the catch below ends the callback quietly.
                    int mapType = jsonObject.getInteger("plat");

                    JSONArray suggestResultInfoList = jsonObject.getJSONArray("data");
                    if (suggestResultInfoList == null || suggestResultInfoList.size() == 0) {
                        return;
                    }
                    int length = suggestResultInfoList.size();
                    // The history list is read so that its entries can be appended after the
                    // search results.
                    List<PoiAddressModel> addressModelList = mHistoryAdapter.getDatas();
                    // 原始数据要去重,特添加下列逻辑
                    for (int i = 0; i < length; i++) {
                        JSONObject suggestResultInfo = suggestResultInfoList.getJSONObject(i);

                        PoiAddressModel poiAddressModel = new PoiAddressModel();
                        poiAddressModel.setCityname(suggestResultInfo.getString("city"));
                        poiAddressModel.setDistrictname(suggestResultInfo.getString("district"));
                        poiAddressModel.setPoiname(suggestResultInfo.getString("poiname"));
                        poiAddressModel.setPoiaddress(suggestResultInfo.getString("address"));

                        // Coordinates of the matching map type are used as they are; any other
                        // type goes through baiduConvertToGaode first.
                        if (mapType == Na517MapInit.GAODE_MAP) { //返回的是高德地图自带的经纬度
                            poiAddressModel.setPoilat(suggestResultInfo.getDouble("latitude"));
                            poiAddressModel.setPoilng(suggestResultInfo.getDouble("longitude"));
                        } else { //百度坐标转换为高德坐标
                            LatLngModel model = ConvertPointUtil.baiduConvertToGaode(new LatLngModel(suggestResultInfo.getDouble("latitude"), suggestResultInfo.getDouble("longitude")));
                            poiAddressModel.setPoilat(model.getLatitude());
                            poiAddressModel.setPoilng(model.getLongitude());
                        }

                        JSONArray jsonArray = suggestResultInfo.getJSONArray("children");
                        if (jsonArray != null && !jsonArray.isEmpty()) {
                            List<SubPoiModel> subPoiModels = new ArrayList<>();
                            for (int j = 0; j < jsonArray.size(); j++) {
                                // At most six children are kept per result; with ten children only
                                // the first six become chips.
                                if (subPoiModels.size() == 6) {
                                    break;
                                }
                                JSONObject childJson = (JSONObject) jsonArray.get(j);
                                SubPoiModel subPoiModel = new SubPoiModel();
                                subPoiModel.setSubtype(childJson.getString("subtype"));
                                String name = childJson.getString("name");
                                if (!StringUtils.isEmpty(name)) {
                                    subPoiModel.setName(name.trim());
                                }
                                // A missing "sname" or "address" throws on trim, and the catch
                                // abandons the whole response.
                                name = childJson.getString("sname").trim();
                                if (!StringUtils.isEmpty(name)) {
                                    subPoiModel.setSname(name.trim());
                                }
                                name = childJson.getString("address").trim();
                                if (!StringUtils.isEmpty(name)) {
                                    // The sub address is prefixed with the parent's city and
                                    // district names.
                                    subPoiModel.setAddress(poiAddressModel.getCityname() + poiAddressModel.getDistrictname() + name.trim());
                                }
                                subPoiModel.setLatitude(childJson.getDouble("latitude"));
                                subPoiModel.setLongitude(childJson.getDouble("longitude"));

                                subPoiModels.add(subPoiModel);

                            }
                            poiAddressModel.setSubPois(subPoiModels);
                        }
                        addUniqueSearchAddr(addressModelList, poiAddressModel);
                    }
                    // History entries follow the results, skipping nameless ones and the "回家" and
                    // "去公司" rows.
                    if (addressModelList != null && !addressModelList.isEmpty()) {
                        for (PoiAddressModel poiAddressModel : addressModelList) {
                            if (StringUtils.isNotEmpty(poiAddressModel.getPoiname()) && !"回家".equals(poiAddressModel.getPoiname())
                                    && !"去公司".equals(poiAddressModel.getPoiname())) {
                                mSearchLists.add(poiAddressModel);
                            }
                        }
                    }
                    mSearchAdapter.notifyDataSetChanged();
                } catch (Exception e) {

                }

            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                findViewById(R.id.ll_load_tip).setVisibility(View.GONE);

            }
        });

    }

    @Override
    public void locationSuccess(LocationResultModel baiduBdLocation, boolean isCache) {
        // The two checks below need both the AOI name and the address to be non-empty.
        String aois = baiduBdLocation.getAoiname();

        String addr = baiduBdLocation.getAddress();
        // An incomplete fix leaves location running, so a later callback can supply a complete
        // one.
        if (aois.equals("") || addr.equals("")) {
            return;
        }
        // Location stops after the first complete fix.
        mLoctionUtils.stopLocation();
        mLocationTitleTv.setText(aois);
        mLocationValueTv.setText(addr);
        // The toast is shown only while a loading dialog is showing.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            ToastUtils.showMessage("定位成功");
            mLoadingDialog.cancel();
        }
        String cityName;
        LogUtils.e(TAG, "locationSuccess: 当前位置" + aois);
        LogUtils.e(TAG, "locationSuccess: 当前详细位置" + addr);
        // 去掉城市名末尾的"市"
        if (baiduBdLocation.getCity().endsWith("市"))
            cityName = baiduBdLocation.getCity().substring(0, baiduBdLocation.getCity().length() - 1);
        else cityName = baiduBdLocation.getCity();
        // Arrive modes in a different city switch to it and replace the shown list with that
        // city's local history.
        if (mRequestType == IRequestAddressType.REQUEST_ARRIVE_ADDRESS || mRequestType == IRequestAddressType.REQUEST_CHANGE_ARRIVE_ADDRESS) {
            if (!mLocationCity.equals(cityName)) {
                mLocationCity = cityName;
                mTotalAddressLists.clear();
                mTotalAddressLists.addAll(PoiAddressModel.getHistoryAddressList(mLocationCity));

                mHistoryAdapter.notifyDataSetChanged();
                mLocationCityTv.setText(mLocationCity);
            }
        } else {
            // Other modes only save the located city as the default.
            ConfigUtils.setDefaultCity(mContext, cityName);
        }
        // The header's return value: type 0, named district plus street plus number, with the city
        // and district as its address.
        mCurrentLocationModel = new PoiAddressModel();
        mCurrentLocationModel.setPoilng(baiduBdLocation.getLongitude());
        mCurrentLocationModel.setPoilat(baiduBdLocation.getLatitude());
        mCurrentLocationModel.setPoitype(0);
        mCurrentLocationModel.setPoiname(baiduBdLocation.getDistrict() + baiduBdLocation.getStreet() + baiduBdLocation.getStreetNum());
        mCurrentLocationModel.setPoiaddress(baiduBdLocation.getCity() + baiduBdLocation.getDistrict());
        mCurrentLocationModel.setBookpersonid(CarAccountInfo.getAccountInfo().getmInfoTo().userNO);
        mCurrentLocationModel.setCityname(baiduBdLocation.getCity());
        mCurrentLocationModel.setProvincename(baiduBdLocation.getProvince());
        mCurrentLocationModel.setDistrictname(baiduBdLocation.getDistrict());
        // The located address is also saved under "startAddress" as JSON.
        new SPUtils(mContext).setValue("startAddress", JSON.toJSONString(mCurrentLocationModel));
    }

    @Override
    public void locationFail(String errorMsg) {
        // Every failure restarts location at once, with no retry limit in this class.
        mLoctionUtils.startLocation();
    }

    //去重  定义排序规则
    private List<PoiAddressModel> getUniqueModelLists(List<PoiAddressModel> poiAddressList) {

        // Sorts by name and keeps the first entry for each name, because TreeSet treats a
        // comparator result of 0 as a duplicate.
        Set<PoiAddressModel> set = new TreeSet<PoiAddressModel>(new Comparator<PoiAddressModel>() {
            @Override
            public int compare(PoiAddressModel o1, PoiAddressModel o2) {
                return o1.getPoiname().compareTo(o2.getPoiname());
            }
        });
        set.addAll(poiAddressList);
        return new ArrayList<PoiAddressModel>(set);
    }

    /**
     * 地址位置搜索返回的数据
     */
    @Override
    public void poiSearchSuccess(PoiResult poiResult) {
        // A null or empty result only shows a toast asking the user to try another keyword.
        if (poiResult == null || poiResult.getPois() == null || poiResult.getPois().isEmpty()) {
            ToastUtils.showMessage("请换个地址搜索试试");
            return;
        }
        // The POIs are copied into a new list before being read.
        ArrayList<PoiItem> poiItems = new ArrayList<>(poiResult.getPois());

        findViewById(R.id.ll_load_tip).setVisibility(View.GONE);
        if (poiItems.size() == 0){
            ToastUtils.showMessage("请换个地址搜索试试");
            return;
        }
        // History entries are appended after the results, as in getSearchResultFromAPI.
        List<PoiAddressModel> addressModelList = mHistoryAdapter.getDatas();
        for (PoiItem poiItem : poiItems) {
            PoiAddressModel poiAddressModel = new PoiAddressModel();
            poiAddressModel.setCityname(poiItem.getCityName());
            poiAddressModel.setDistrictid(poiItem.getAdCode());
            poiAddressModel.setPoiname(poiItem.getTitle());
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
            // The address is built as province, then city unless already contained, then district,
            // then the title unless contained. For example, "广东省" + "深圳市" + "南山区" + title gives
            // "广东省深圳市南山区" followed by the title, and a city already inside the province name is
            // added once.
            if (!StringUtils.isEmpty(poiItem.getProvinceName())) {
                spannableStringBuilder.append(poiItem.getProvinceName());
            }
            if (!spannableStringBuilder.toString().contains(poiItem.getCityName())) {
                spannableStringBuilder.append(poiItem.getCityName());
            }
            spannableStringBuilder.append(poiItem.getAdName());
            if (!spannableStringBuilder.toString().contains(poiItem.getTitle())) {
                spannableStringBuilder.append(poiItem.getTitle());
            }
            poiAddressModel.setPoiaddress(spannableStringBuilder.toString());
            poiAddressModel.setPoilat(poiItem.getLatLonPoint().getLatitude());
            poiAddressModel.setPoilng(poiItem.getLatLonPoint().getLongitude());
            List<SubPoiItem> subItems = poiItem.getSubPois();
            // POIs without sub POIs are added straight away with no chips.
            if (subItems == null || subItems.isEmpty()) {
                addUniqueSearchAddr(addressModelList, poiAddressModel);
                continue;
            }

            List<SubPoiModel> subPoiModels = new ArrayList<>();
            for (int j = 0; j < subItems.size(); j++) {
                // As in the HTTP search, at most six sub POIs are kept per result.
                if (subPoiModels.size() == 6) {
                    break;
                }
                SubPoiItem subPoiItem = subItems.get(j);

                SubPoiModel subPoiModel = new SubPoiModel();
                subPoiModel.setLatitude(subPoiItem.getLatLonPoint().getLatitude());
                subPoiModel.setLongitude(subPoiItem.getLatLonPoint().getLongitude());
                subPoiModel.setSname(subPoiItem.getSubName());
                subPoiModel.setName(subPoiItem.getTitle());
                spannableStringBuilder = new SpannableStringBuilder("");
                // The sub address is built like the parent's, except that the district is also
                // skipped when already contained.
                if (!StringUtils.isEmpty(poiItem.getProvinceName()))
                    spannableStringBuilder.append(poiItem.getProvinceName());
                if (!spannableStringBuilder.toString().contains(poiItem.getCityName()))
                    spannableStringBuilder.append(poiItem.getCityName());
                if (!spannableStringBuilder.toString().contains(poiItem.getAdName()))
                    spannableStringBuilder.append(poiItem.getAdName());
                if (!spannableStringBuilder.toString().contains(subPoiItem.getTitle()))
                    spannableStringBuilder.append(subPoiItem.getTitle());
                subPoiModel.setAddress(spannableStringBuilder.toString());
                subPoiModel.setSubtype(subPoiItem.getSubTypeDes());

                subPoiModels.add(subPoiModel);

            }
            poiAddressModel.setSubPois(subPoiModels);
            // Each result goes through addUniqueSearchAddr rather than straight into mSearchLists.
            addUniqueSearchAddr(addressModelList, poiAddressModel);
        }

        // Nameless entries and the "回家" and "去公司" rows are left out of the appended history.
        if (addressModelList != null && !addressModelList.isEmpty()) {
            for (PoiAddressModel poiAddressModel : addressModelList) {
                if (StringUtils.isNotEmpty(poiAddressModel.getPoiname()) && !"回家".equals(poiAddressModel.getPoiname())
                        && !"去公司".equals(poiAddressModel.getPoiname())) {
                    mSearchLists.add(poiAddressModel);
                }
            }
        }
        mSearchAdapter.notifyDataSetChanged();


    }

    private void addUniqueSearchAddr(List<PoiAddressModel> addressModelList, PoiAddressModel poiAddressModel) {

        // With no history every result is added. Otherwise a result is added once, as soon as one
        // history entry differs from it in both address and name.
        if (addressModelList != null && !addressModelList.isEmpty()) {

            for (PoiAddressModel addressModel : addressModelList) {
                // For example, with history [name a, address x]: a result named a with address y
                // is not added, while one named b with address y is added.
                if (!addressModel.getPoiaddress().equals(poiAddressModel.getPoiaddress()) && !addressModel.getPoiname().equals(poiAddressModel.getPoiname())) {
                    mSearchLists.add(poiAddressModel);
                    break;
                }
            }

        } else mSearchLists.add(poiAddressModel);
    }

    /**
     * Drives searching from the search box: only afterTextChanged acts, choosing between the local
     * station lookup and the map POI search.
     */
    private class SuggestTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Without a network only a toast is shown, even for the local station lookup.
            if (!NetworkRequest.isNetworkConnected()) {
                ToastUtils.showMessage("当前网络不可用，请检查您的网络设置噢~~");
                return;
            }
            // Keeps only ASCII letters, digits, underscore and CJK ideographs, so "北京 南站!" becomes
            // "北京南站".
            String keyWord = s.toString().replaceAll("[^a-zA-Z0-9\\u4E00-\\u9FA5_]", "");

            int length = keyWord.length();
            // Any keyword switches to the results list and hides the hotel shortcut; an emptied
            // keyword goes back to history.
            if (length >= 1) {
                com_hotel.setVisibility(View.GONE);
                mHistoryListView.setVisibility(View.GONE);
                mSearchListView.setVisibility(View.VISIBLE);
                mKeyWord = keyWord;
                findViewById(R.id.ll_load_tip).setVisibility(View.VISIBLE);
                // Station modes search the local station table for the upper-cased keyword in the
                // cname, jp and qp fields, using wildcards on both sides.
                if (mRequestType == IRequestAddressType.REQUEST_SITE_FROM_ADDRESS || mRequestType == IRequestAddressType.REQUEST_SITE_ARRIVE_ADDRESS) {
                    //本地查询火车站
                    mSearchLists.clear();
                    mSearchAdapter.notifyDataSetChanged();
                    List<MiddleWareCity> cities = new ArrayList<>();
                    mKeyWord = mKeyWord.toUpperCase();

                    cities.addAll(new CityRealmHandle().unifyQueryWithCondition(BizType.CAR_STATION, "cname", "*" + mKeyWord + "*", true));
                    cities.addAll(new CityRealmHandle().unifyQueryWithCondition(BizType.CAR_STATION, "jp", "*" + mKeyWord + "*", true));
                    cities.addAll(new CityRealmHandle().unifyQueryWithCondition(BizType.CAR_STATION, "qp", "*" + mKeyWord + "*", true));

                    //按关键词的前缀和后缀匹配
                    for (int i = 0; i < mKeyWord.length() - 1; i++) {
                        // Also matches every prefix and suffix shorter than the keyword: "ABC"
                        // adds "A" and "AB", then "C" and "BC". The results are appended, so the
                        // same station can appear more than once.
                        String substring = mKeyWord.substring(0, i + 1);
                        cities.addAll(new CityRealmHandle().unifyQueryWithCondition(BizType.CAR_STATION, "cname", substring, true));
                        cities.addAll(new CityRealmHandle().unifyQueryWithCondition(BizType.CAR_STATION, "jp", substring, true));
                        cities.addAll(new CityRealmHandle().unifyQueryWithCondition(BizType.CAR_STATION, "qp", substring, true));
                        substring = mKeyWord.substring(mKeyWord.length() - i - 1);
                        cities.addAll(new CityRealmHandle().unifyQueryWithCondition(BizType.CAR_STATION, "cname", substring, true));
                        cities.addAll(new CityRealmHandle().unifyQueryWithCondition(BizType.CAR_STATION, "jp", substring, true));
                        cities.addAll(new CityRealmHandle().unifyQueryWithCondition(BizType.CAR_STATION, "qp", substring, true));
                    }
                    findViewById(R.id.ll_load_tip).setVisibility(View.GONE);
                    // No match shows the try-again toast and leaves the results list empty.
                    if (cities.size() == 0) {
                        ToastUtils.showMessage("请换个地址搜索试试");
                        return;
                    }
                    for (MiddleWareCity city : cities) {
                        PoiAddressModel poiAddressModel = new PoiAddressModel();
                        poiAddressModel.setPoitype(70);
                        // Stations are typed 70; their names get "站" unless the entry is a wharf.
                        poiAddressModel.setPoiname(city.chineseName + ("码头".equals("" + city.trainStationOrWharf) ? "" : "站"));
                        poiAddressModel.setPoiaddress(city.chineseName);
                        poiAddressModel.setCityname(city.nextAreaName);
                        poiAddressModel.setPoilat(city.latitude);
                        poiAddressModel.setPoilng(city.longitude);
                        poiAddressModel.trainStationOrWharf = city.trainStationOrWharf;
                        mSearchLists.add(poiAddressModel);
                    }
                    mSearchAdapter.notifyDataSetChanged();
                } else {
                    // The search starts first and the list is cleared right after; results arrive
                    // later in poiSearchSuccess and fill the cleared list.
                    mSuggestionSearch.poiSearch(mLocationCity, mKeyWord);
                    mSearchLists.clear();
                    mSearchAdapter.notifyDataSetChanged();
                }
            } else {
                // With an empty keyword the history list is shown again and no search runs.
                mHistoryListView.setVisibility(View.VISIBLE);
                mSearchListView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void finish() {
        super.finish();
        // Slides the screen out downward, matching the enter animation set in onCreate.
        overridePendingTransition(0, com.na517.R.anim.activity_a_translate_out_up_to_down);
    }
}

/*
 * Runs the in-progress stage of a ride order. It shows driver, car and status details, and lets
 * the rider call, cancel, navigate, share, reach support or change the destination, while
 * mirroring the order on a map owned by the host activity. DriveCarPresenter loads order data and
 * calls back through the DriveCarContract.IView methods here, which update views and the shared
 * fields mTripStatus, mDriveModel and mCurrentBuyOrderRes. Map drawing is never done directly:
 * markers, polylines and route searches are posted as numbered EventMessage objects on the event
 * bus. requestHandle polls the order while the fragment is resumed, and timerHandle counts down
 * the driver's waiting seconds once arrival is shown. initCreateOrderInfo and initSaledOrderRes
 * have to run before the map-building methods, because those read mDriveModel and
 * mCurrentBuyOrderRes without null checks.
 */
package com.na517.car.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.na517.car.Na517CarMapActivity;
import com.na517.car.R;
import com.na517.car.activity.CarCancelReasonActivity;
import com.na517.car.activity.CarOrderDetailActivity;
import com.na517.car.activity.CarRecordGrantActivity;
import com.na517.car.activity.SelectAddressActivity;
import com.na517.car.config.ConstantCarConfig;
import com.na517.car.data.factory.Na517CarFactory;
import com.na517.car.data.factory.convert.CarDataWrapper;
import com.na517.car.data.factory.convert.CarViewRender;
import com.na517.car.data.factory.interfaces.IDataPoolManage;
import com.na517.car.event.MapRequestEvent;
import com.na517.car.interfaces.IFragmentViewListener;
import com.na517.car.model.CarPassengerInfo;
import com.na517.car.model.EntryWaitDriverParamModel;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.SaleOrderInfoListVo;
import com.na517.car.model.SecurityModel;
import com.na517.car.model.TimeModel;
import com.na517.car.model.bean.AddressInfoModel;
import com.na517.car.model.business.InCarNode;
import com.na517.car.model.response.QueryBuyOrderInfoRes;
import com.na517.car.model.response.QuerySaleOrderDetailRes;
import com.na517.car.persenter.contract.DriveCarContract;
import com.na517.car.persenter.controller.DriveCarPresenter;
import com.na517.car.utils.CarFileUtil;
import com.na517.car.utils.CarUserRequestUtil;
import com.na517.car.utils.NavigationUtil;
import com.na517.car.interfaces.IRequestAddressType;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.fragment.BaseMvpFragment;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.PixelUtil;
import com.tools.common.util.SPUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.common.widget.Na517ImageView;
import com.tools.map.MapManageFactory;
import com.tools.map.eventbus.EventBusUtils;
import com.tools.map.eventbus.EventMessage;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.listener.DriveRouteResultListener;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.model.DriveRouteSearchModel;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.LocationResultModel;
import com.tools.map.model.MarkerModel;
import com.tools.map.utils.ConvertPointUtil;
import com.tools.share.config.UrlSharePath;
import com.tools.share.model.ChannelRequest;
import com.tools.share.model.ChannelResponse;
import com.tools.share.util.RequestUtil;
import com.tools.share.view.ShareBottomPopWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 用车 订单执行中
 */
public class CarDrivingFragment extends BaseMvpFragment<DriveCarPresenter> implements
        View.OnClickListener, DriveCarContract.IView, ViewTreeObserver.OnGlobalLayoutListener, DriveRouteResultListener {

    private static final String TAG = CarDrivingFragment.class.getSimpleName();
    private LinearLayout mLlOrderInfo;
    private TextView mOrderStatusTv;// 订单状态提示文字
    private TextView mDriverInfoTv;
    private TextView mCarNumTv;// 车牌号
    private TextView mCarInfoTv;// 车辆类型
    private TextView mCarNumOnTv;// 车牌号
    private TextView mCarInfoOnTv;// 车辆类型
    private TextView mCarInfoType;// 车型
    private TextView mCarInfoTypeGoing;// 车型（行程中）
    private ImageView mCallPhoneImg; //打电话
    private ImageView mSecurityImg; //安全中心图片
    private Na517ImageView mDriverHeadImg;// 司机头像
    private TextView mDriverScoreTv;// 司机评分
    private LinearLayout mShenzhouLayout;
    private LinearLayout mDidiLayout;
    private TextView mShenZhoutTipTv;
    private QueryBuyOrderInfoRes mCurrentBuyOrderRes;
    private ILocationManage mLocationUtils;//定位
    private LocationResultModel mLocationModel;//当前位置
    private LinearLayout mLlDriveInfoLayout;//司机信息布局（行程中）
    private LinearLayout mLlDriveInfoOnLayout;//司机信息布局
    private LinearLayout lin_cancel_order, lin_share_order, lin_service;//取消订单，分享行程，客服
    private TextView mCancelOrderTv; //取消订单
    private TextView mShareOrderTv; //分享行程
    private TextView mComplainOrderTv;//客服服务
    private String mSaleOrderId;//订单号
    /**
     * Distance and time of the driver's route, taken from route results. Both are reset to 0 on
     * arrival and on entering the trip, and they feed the driver marker tips.
     */
    private float mDriverDistance;//司机距离
    private int mDriverTime;//到达时间
    public static final float SHOW_RATE = 0.6F;
    /**
     * Seconds the driver waits after arrival, 180 by default. initCreateOrderInfo may replace it
     * with the seconds until a future departure, setDriverArrivedView may replace it with a
     * restored saved count, and each timerHandle tick lowers it by one. onDestroyView hands it to
     * the presenter to save unless the order was cancelled.
     */
    private int mDriverWaitCount = 30 * 6;//司机等待总时间（秒）
    private EntryWaitDriverParamModel mDriveModel;
    private LinearLayout mChangeAddrLayout;
    /**
     * Assigned only inside onTripStatusChanged; polling speed, map drawing, titles and button
     * roles all branch on it.
     */
    private int mTripStatus = 0; //行程状态.0 未开始. 1.等待中 2.已到达 3.进行中 4.已结束.
    private TextView tx_status;//订单状态标题
    /**
     * Shared instance handed out by newInstance; onDestroyView sets it back to null so the next
     * call builds a fresh fragment.
     */
    public static CarDrivingFragment mDriveCarFragment;
    private int orderType = -1;//订单类型
    private View view;
    private TextView mStartTimeTv; //行程起始时间
    Na517ConfirmDialog driverCanceldialog;
    private LinearLayout mLlStartTimeLayout;
    private boolean isBackgroundShow = false;// 后台切换到前台,出发地图在可视区域时,司机位置不需要平滑显示
    /**
     * Set once setDriverArrivedView has started the countdown, so a repeated arrival callback only
     * redraws markers instead of starting a second timer; setOnDrivingView also checks it before
     * redrawing the status tip.
     */
    private boolean mIsOpenTimer = false; //司机等待时间定时
    private Na517ConfirmDialog mCancelTipDialog;
    /**
     * Steps of the most recent route path. addRoutePointBound appends their points to marker
     * lists, and both arrival and route clearing drop them.
     */
    private List<DriveStep> driveSteps;
    /**
     * Safety-page URL filled by querySecurityUrl. Once non-empty it stops further lookups and lets
     * the security icon click open the grant page.
     */
    private String securityCenterUrl;
    /**
     * Set when the order is cancelled or handed to the detail page. It suppresses route results,
     * the driver-cancel dialog and arrival handling, and makes onDestroyView delete the saved wait
     * time instead of saving it.
     */
    private boolean isCancelSuccess = false;

    public CarDrivingFragment() {
        // Required empty public constructor
    }

    /**
     * Double-checked lock on the class, so a new fragment is created only while the static field
     * is null; otherwise the cached one is returned.
     */
    public static CarDrivingFragment newInstance() {
        if (mDriveCarFragment == null) {
            synchronized (CarDrivingFragment.class) {
                if (mDriveCarFragment == null) {
                    mDriveCarFragment = new CarDrivingFragment();
                }
            }
        }
        LogUtils.e(TAG + "newInstance");
        return mDriveCarFragment;
    }

    @Override
    protected void initPresenter() {
        presenter = new DriveCarPresenter();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map is reached only through the event bus; this request goes out at creation, before
        // any view or order data exists.
        EventBusUtils.post(new EventMessage(37, new MapRequestEvent()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so initView, the listeners and
        // presenter.start run only the first time. A reused view is first detached from its old
        // parent, because a View may have only one parent.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_car_driving_layout, container, false);
            initView(view);
            initEventListener();
            initData();
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        LogUtils.e(TAG + " onCreateView");
        return view;
    }

    private void initData() {
        // Hands the fragment arguments to the presenter, which starts loading the order and later
        // drives the IView callbacks below.
        presenter.start(getArguments());
    }

    private void initEventListener() {
        // The layout listener records the order panel's measured height; see onGlobalLayout for
        // when it detaches.
        mLlOrderInfo.getViewTreeObserver().addOnGlobalLayoutListener(this);
        mCallPhoneImg.setOnClickListener(this);
        mSecurityImg.setOnClickListener(this);
        lin_cancel_order.setOnClickListener(this);
        lin_share_order.setOnClickListener(this);
        lin_service.setOnClickListener(this);
    }

    private void initView(View view) {
        mLlOrderInfo = (LinearLayout) view.findViewById(R.id.ll_order_info_layout);
        mOrderStatusTv = (TextView) view.findViewById(R.id.fra_tv_order_status_tip);
        mDriverInfoTv = (TextView) view.findViewById(R.id.fra_tv_driver_info_tv);
        mCarNumTv = (TextView) view.findViewById(R.id.fra_tv_car_num);
        mCarInfoTv = (TextView) view.findViewById(R.id.fra_tv_car_info_tv);
        mCarNumOnTv = (TextView) view.findViewById(R.id.tv_car_num);
        mCarInfoOnTv = (TextView) view.findViewById(R.id.tv_car_info_tv);
        mCarInfoType = (TextView) view.findViewById(R.id.tv_cartype);
        mCarInfoTypeGoing = (TextView) view.findViewById(R.id.tv_cartype_going);
        mDriverHeadImg = (Na517ImageView) view.findViewById(R.id.fra_civ_driver_header);
        mCallPhoneImg = (ImageView) view.findViewById(R.id.fra_iv_call_phone_img);
        mSecurityImg = (ImageView) view.findViewById(R.id.iv_security_center);
        mDriverScoreTv = (TextView) view.findViewById(R.id.fra_tv_driver_score);
        mShenzhouLayout = (LinearLayout) view.findViewById(R.id.shen_zhou_layout);
        mDidiLayout = (LinearLayout) view.findViewById(R.id.none_shen_zhou_layout);
        mShenZhoutTipTv = (TextView) view.findViewById(R.id.fra_tv_shen_zhou_order_status_tip);
        mCancelOrderTv = (TextView) view.findViewById(R.id.fra_cancel_order);
        mShareOrderTv = (TextView) view.findViewById(R.id.fra_share_order);
        mComplainOrderTv = (TextView) view.findViewById(R.id.fra_complain_order);
        mStartTimeTv = (TextView) view.findViewById(R.id.fra_tv_start_time);
        mLlStartTimeLayout = (LinearLayout) view.findViewById(R.id.ll_start_time);
        mLlDriveInfoLayout = (LinearLayout) view.findViewById(R.id.ll_drive_info);
        mLlDriveInfoOnLayout = (LinearLayout) view.findViewById(R.id.ll_drive_on_layout);
        lin_cancel_order = (LinearLayout) view.findViewById(R.id.ll_cancel_order);
        lin_share_order = (LinearLayout) view.findViewById(R.id.ll_share_order);
        lin_service = (LinearLayout) view.findViewById(R.id.ll_complain_order);
        mChangeAddrLayout = (LinearLayout) view.findViewById(R.id.car_driving_change_address_layout);
        tx_status = (TextView) view.findViewById(R.id.fra_tv_order_status_title);

        view.findViewById(R.id.fragment_drive_car_back).setOnClickListener(this);

        mChangeAddrLayout.setOnClickListener(this);

        // Lays out the button row for three buttons after a 100 ms delay; initSaledOrderRes later
        // redoes the layout with the server's allowModifyDestination flag.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setButtonWidth(false);
            }
        }, 100);
    }

    @Override
    public void onClick(View v) {

        // Not chained with else, so after the back dialog opens the method still runs to the end
        // and records the click.
        if (v.getId() == R.id.fragment_drive_car_back) {
            onBackEvent();
        }
        if (v.getId() == R.id.fra_iv_call_phone_img) {//拨打司机电话
            // Every early return records the click itself, since returning skips the tracking call
            // at the end of the method.
            if (mCurrentBuyOrderRes == null || StringUtils.isEmpty(mCurrentBuyOrderRes.getDriverphone())) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            MobclickAgent.onEvent(getActivity(), "YC_BDSJDH");
            // The confirmation shows the driver's number; only the right button dials, the left
            // callback is empty.
            Na517ConfirmDialog callDialog = new Na517ConfirmDialog(getActivity(), "", mCurrentBuyOrderRes.getDriverphone(), "取消", "呼叫");
            callDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    IntentUtils.call(mContext, mCurrentBuyOrderRes.getDriverphone());
                }
            });
            callDialog.show();
        } else if (v.getId() == R.id.ll_cancel_order) {//取消
            // One button has two roles, chosen by its label. After setChangeNavigationEnable
            // relabels it during the trip, a click starts navigation; while it carries the cancel
            // label, a click opens the cancel confirmation.
            if (mTripStatus == ConstantCarConfig.DRIVING_STATUS_ON_DRIVING && mCancelOrderTv.getText().toString().contains("导航")) {//行程中，显示导航

                // Navigation needs the order's arrival address and an earlier location fix;
                // without either, the click is only recorded.
                if (mDriveModel == null || mLocationModel == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                showLoadingDialog();
                // A separate location manager is started just for this click and stopped on the
                // first fix or failure. The origin passed to navigation is this new fix.
                final ILocationManage mNaviLocationUtil = MapManageFactory.getLocationManage(mContext);
                mNaviLocationUtil.startLocation();
                mNaviLocationUtil.setLocationListener(new LocationResultListener() {
                    @Override
                    public void locationSuccess(LocationResultModel locationResult, boolean b) {
                        dismissLoadingDialog();
                        mNaviLocationUtil.stopLocation();
                        // A null fix keeps the earlier mLocationModel, which the check above
                        // guarantees is set.
                        if (locationResult != null) {
                            mLocationModel = locationResult;
                        }
                        // The destination is stored twice: the order's own coordinates in the Mars
                        // fields, and a copy converted by ConvertPointUtil in the BaiDu fields,
                        // with the POI name as the address label.
                        LatLngModel poiLatLng = new LatLngModel(mDriveModel.getArriveAddress().getPoilat(), mDriveModel.getArriveAddress().getPoilng());
                        AddressInfoModel addressInfoModel = new AddressInfoModel();
                        addressInfoModel.poiLatMars = poiLatLng.getLatitude();
                        addressInfoModel.poiLngMars = poiLatLng.getLongitude();
                        poiLatLng = ConvertPointUtil.gaodeConvertToBaidu(poiLatLng);
                        addressInfoModel.poiLatBaiDu = poiLatLng.getLatitude();
                        addressInfoModel.poiLngBaiDu = poiLatLng.getLongitude();
                        addressInfoModel.poiAddress = mDriveModel.getArriveAddress().getPoiname();
                        // The origin is the fresh fix, or the previous one if the fix was null,
                        // labelled with its aoiname.
                        NavigationUtil.navigationToMap(mContext, mLocationModel.getLatitude(),
                                mLocationModel.getLongitude(), mLocationModel.getAoiname(),
                                addressInfoModel);
                    }

                    @Override
                    public void locationFail(String s) {
                        // On failure, location is stopped and the loading dialog is closed.
                        mNaviLocationUtil.stopLocation();
                        dismissLoadingDialog();
                    }
                });
            } else if (mCancelOrderTv.getText().toString().contains("取消")) { //取消订单

                MobclickAgent.onEvent(getActivity(), "YC_QXXC");
                // The cancel dialog is built once and reused on later clicks.
                if (mCancelTipDialog == null) {
                    mCancelTipDialog = new Na517ConfirmDialog(getActivity(), "", getActivity()
                            .getResources().getString(R.string.car_cancel_order_tip_str),
                            "确认取消", "继续用车");
                    mCancelTipDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onLeftClick() {
                            // The left button is the confirm-cancel choice. The shared passenger
                            // in the data pool is reset to default data, and the data wrapper is
                            // posted as map request 36 before the presenter sends the cancel
                            // request.
                            IDataPoolManage dataPoolManage = Na517CarFactory.getInstance().getDataPoolManage();
                            CarPassengerInfo info = new CarPassengerInfo();
                            info.initDefaultData();
                            dataPoolManage.setPassenger(info);
                            EventBusUtils.post(new EventMessage(36, new MapRequestEvent(CarDataWrapper.getInstance())));
                            presenter.cancelCarOrder();

                        }

                        @Override
                        public void onRightClick() {

                        }
                    });
                }
                mCancelTipDialog.show();
            }
        } else if (v.getId() == R.id.ll_share_order) {//分享行程

            // Sharing needs the order keys held in mDriveModel.
            if (mDriveModel == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            MobclickAgent.onEvent(getActivity(), "YC_FXXC");
            // The order detail is fetched first; its raw JSON string is passed unchanged to
            // getShareType and on to the share window.
            JSONObject requestParams = new JSONObject();

            requestParams.put("keyID", mDriveModel.getSaleorderkeyid());
            requestParams.put("orderCreateTime", mDriveModel.getSaleordercreatetime());
            requestParams.put("orderID", mDriveModel.getSaleorderid());
            NetWorkUtils.startByGateway(mContext, "https://gateway.example", "CLTRANSPORTORDERSERVICE", null, "carpubapi/transportOrder/querySaleOrderDetail", requestParams, CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
                @Override
                public void onLoading() {

                }

                @Override
                public void onSuccess(String data) {
                    dismissLoadingDialog();
                    getShareType(mDriveModel.getSaleorderid(), data);

                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    // Shows the gateway's message when there is one; the loading dialog is
                    // dismissed either way.
                    if (!StringUtils.isEmpty(errorInfo.getMessage()))
                        ToastUtils.showMessage(errorInfo.getMessage());

                    dismissLoadingDialog();
                }
            });
        } else if (v.getId() == R.id.ll_complain_order) {//客服服务

            if (mCurrentBuyOrderRes == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The support number comes from the order's own kefuPhone, falling back to a
            // per-platform number from ConstantCarConfig. If both are empty, the click is only
            // recorded.
            String customerPhone = mCurrentBuyOrderRes.kefuPhone;
            if (StringUtils.isEmpty(customerPhone)) {
                customerPhone = ConstantCarConfig.getComplainPhone(mCurrentBuyOrderRes.getPlatformid());
            }
            if (StringUtils.isEmpty(customerPhone)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, customerPhone,
                    mContext.getString(R.string.cancel),
                    mContext.getString(R.string.call));
            final String finalCustomerPhone = customerPhone;
            dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {
                    dialog.dismiss();
                }

                @Override
                public void onRightClick() {
                    IntentUtils.call(mContext, finalCustomerPhone);
                }
            });
            dialog.show();

        } else if (v.getId() == R.id.iv_security_center) {//安全中心
            // Opens the grant page only after querySecurityUrl has stored a URL; the order id
            // comes from mDriveModel.
            if (StringUtils.isNotEmpty(securityCenterUrl)) {
                Bundle bundle = new Bundle();
                bundle.putString("Url", securityCenterUrl);
                bundle.putString("saleOrderID", mDriveModel.getSaleorderid());
                IntentUtils.startActivity(mContext, CarRecordGrantActivity.class, bundle);
            }

        } else if (v.getId() == R.id.car_driving_change_address_layout) {//更改地址

            // Opens the address picker for a new arrival address; the chosen address comes back in
            // onActivityResult.
            SelectAddressActivity.getSelectAddressStr(mContext, IRequestAddressType.REQUEST_CHANGE_ARRIVE_ADDRESS,
                    null, "", false, null, false,
                    null, false, null, null);
        }
        // Reached by every branch that does not return early.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    private void getShareType(String saleOrderID, String data) {
        /**
         * 分享请求内容对象
         */
        ChannelRequest channelRequest = new ChannelRequest();
        // The share config is looked up by the template code "YCDD" with both enable flags set to
        // 1; the same template code is passed on to the share window.
        channelRequest.shareTemplateNo = "YCDD";
        channelRequest.sharingPlatformTypeIsEnable = 1;
        channelRequest.shareConfigIsEnable = 1;
        NetWorkUtils.startByGatewayNew(mContext, UrlSharePath.SHARE_ROOT_PATH, "CLMidPlatExtendedService", null, "api/shareConfig/getShareConfigByTemplateNoPlatformType", channelRequest, RequestUtil.getUserRequest(), new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String object) {

                final ChannelResponse response = JSON.parseObject(object, ChannelResponse.class);
                // The window opens only when the first config entry has at least one sharing form.
                // Any missing level ends silently, and network errors do the same.
                if (response == null || response.dataInfo == null || response.dataInfo.size() == 0 || response.dataInfo.get(0).sharingForms == null || response.dataInfo.get(0).sharingForms.size() == 0)
                    return;
                // The window is anchored to the status title view.
                new ShareBottomPopWindow(mContext, response, saleOrderID, data, "YCDD").showWindows(tx_status);

            }


            @Override
            public void onError(ErrorInfo errorInfo) {

            }
        }, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling and location stop while paused, and onResume restarts both. The waiting
        // countdown in timerHandle is not stopped here.
        LogUtils.e(TAG + " onPause");
        //停止请求订单
        if (requestHandle != null)
            requestHandle.removeMessages(16387);
        //关闭定位
        if (mLocationUtils != null) {
            mLocationUtils.stopLocation();
        }
    }

    /**
     * Lays out the bottom row for either four buttons (isAllow true, change-address shown) or
     * three (change-address hidden). It returns early when the change-address view is already in
     * the requested state, so repeated calls change nothing.
     */
    private void setButtonWidth(boolean isAllow) {//启动车程，根据是否有按钮区分宽度，
        if (isAllow && mChangeAddrLayout.getVisibility() == View.VISIBLE
                || !isAllow && mChangeAddrLayout.getVisibility() == View.GONE) {
            return;
        }
        int width = PixelUtil.getWindowWidth(mContext);
        int itemWidth;
        if (isAllow) {
            // Four-button case: each item gets 10/32 of the width left after 39 dp. With a 1080 px
            // window and 39 dp equal to 117 px, (1080 - 117) * 10 / 32 gives 300 px, because
            // integer division drops the fraction.
            itemWidth = (width - PixelUtil.dp2px(mContext, 39)) * 10 / 32;
            LinearLayout.LayoutParams changeAddrParams = (LinearLayout.LayoutParams) mChangeAddrLayout.getLayoutParams();
            changeAddrParams.width = itemWidth;
            changeAddrParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            changeAddrParams.setMargins(0, 0, PixelUtil.dp2px(mContext, 7), 0);
            mChangeAddrLayout.setLayoutParams(changeAddrParams);
            mChangeAddrLayout.setVisibility(View.VISIBLE);
        } else {
            // Three-button case: the width minus 40 dp is split three ways. With 1080 px and 40 dp
            // equal to 120 px, each item gets 320 px.
            itemWidth = (width - PixelUtil.dp2px(mContext, 40)) / 3;
            mChangeAddrLayout.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams cancelParams = (LinearLayout.LayoutParams) lin_cancel_order.getLayoutParams();
        cancelParams.width = itemWidth;
        cancelParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        cancelParams.setMargins(0, 0, PixelUtil.dp2px(mContext, 7), 0);
        lin_cancel_order.setLayoutParams(cancelParams);
        LinearLayout.LayoutParams shareParams = (LinearLayout.LayoutParams) lin_share_order.getLayoutParams();
        shareParams.width = itemWidth;
        shareParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        shareParams.setMargins(0, 0, PixelUtil.dp2px(mContext, 7), 0);
        lin_share_order.setLayoutParams(shareParams);
        LinearLayout.LayoutParams serviceParams = (LinearLayout.LayoutParams) lin_service.getLayoutParams();
        serviceParams.width = itemWidth;
        serviceParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        // The support button keeps a 7 dp right margin only in the four-button layout; in the
        // three-button layout it has none.
        serviceParams.setMargins(0, 0, isAllow ? PixelUtil.dp2px(mContext, 7) : 0, 0);
        lin_service.setLayoutParams(serviceParams);
    }

    @Override
    public void showDIDI(String didiPhone, boolean isDidi) {

        // When the order is handed to the other view, both the countdown and polling stop. The
        // host must be a Na517CarMapActivity, because mContext is cast to it.
        if (isDidi) {
            timerHandle.removeMessages(16388);
            requestHandle.removeMessages(16387);
        }
        ((Na517CarMapActivity) mContext).setShowDiDi(didiPhone, isDidi);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e(TAG + " onResume");
        // The title is redrawn from the current mTripStatus.
        setStatusTitle();
        // Location restarts only while waiting for the driver or after arrival, and only if
        // startLocation has already built the manager. In every other case the safety-page lookup
        // is tried directly, since location fixes would otherwise be what trigger it.
        if (mLocationUtils != null) {
            if (mTripStatus == ConstantCarConfig.DRIVING_STATUS_WAIT_DRIVER || mTripStatus == ConstantCarConfig.DRIVING_STATUS_ARRIVE) {
                mLocationUtils.startLocation();
            } else {
                queryDiSecurity();
            }
        } else {
            queryDiSecurity();
        }
        if (requestHandle != null) {
            // An immediate message starts the poll loop, and requestHandle then reschedules itself
            // according to the status.
            requestHandle.sendEmptyMessage(16387);
        }
        // Lets refreshDriverPosition skip one smooth move after a resume and then clear this flag.
        if (mCurrentBuyOrderRes != null && (mTripStatus == ConstantCarConfig.DRIVING_STATUS_WAIT_DRIVER
                || mTripStatus == ConstantCarConfig.DRIVING_STATUS_ON_DRIVING)) {
            isBackgroundShow = true;
        }
    }

    private void setStatusTitle() {//设置行程状态标题

        // The case literals 1 to 4 follow the mTripStatus numbering. In the waiting state,
        // orderType 1 shows the booking-success title instead of the driver-accepted one.
        switch (mTripStatus) {
            case 1://等待司机
                if (orderType == 1) {
                    tx_status.setText("订单预约成功");
                } else {
                    tx_status.setText("司机已接单");
                }
                break;
            case 2://司机已到达
                tx_status.setText("司机已到达");
                break;
            case 3://行程中
                tx_status.setText("行程中");
                break;
            case 4://行程结束
                tx_status.setText("行程已完成");
                break;
            default:
                tx_status.setText("");
                break;
        }
    }

    public void onBackEvent() {

        // Leaving does not touch the order: confirming only resets InCarNode.nextNode and routes
        // away through RoterUtils.
        Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "", "我们将为您保留订单并实时更新状态<br/>点击\"用车\"即可查看", "", "我知道了", new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                InCarNode.nextNode = 0;
                RoterUtils.startToBuinesss(mContext, 0);

            }
        });
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests tagged with this context are cancelled before teardown.
        NetWorkUtils.cancelRequestByTag(mContext);
        dismissLoadingDialog();
        EventBusUtils.post(new EventMessage(6, new MapRequestEvent()));
        // A cancelled or finished order has its saved wait time deleted. Otherwise the remaining
        // seconds are passed to the presenter to save.
        if (isCancelSuccess) {
            presenter.deleteTimeModel();
        } else {
            if (presenter != null)
                presenter.saveTimeInfo(mDriverWaitCount);
        }
        //关闭handle定时 和计时
        timerHandle.removeMessages(16388);
        // Both message loops are stopped, and the static instance is cleared so newInstance
        // creates a new fragment next time.
        requestHandle.removeMessages(16387);

        mDriveCarFragment = null;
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


    /**
     * 轮训刷新订单
     */
    Handler requestHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message triggers one poll and then sets the next delay from the status: 10 s
            // during the trip, and 5 s while the status is 0, waiting or arrived. Once the trip is
            // done nothing is scheduled, and any other status also schedules nothing, so polling
            // stays off until onResume sends a new message.
            presenter.startPollOrder();

            if (mTripStatus == ConstantCarConfig.DRIVING_STATUS_ON_DRIVING) {//行程中时请求速度慢点
                requestHandle.sendEmptyMessageDelayed(16387, 10000);
            } else if (mTripStatus == ConstantCarConfig.DRIVING_STATUS_WAIT_DRIVER || mTripStatus == ConstantCarConfig.DRIVING_STATUS_ARRIVE || mTripStatus == 0) {
                requestHandle.sendEmptyMessageDelayed(16387, 5000);
            } else if (mTripStatus == ConstantCarConfig.DRIVING_STATUS_TRAVEL_DONE) {
                requestHandle.removeMessages(16387);
            }
        }
    };

    @Override
    public void showErrorMsg(String errMsg) {
        ToastUtils.showMessage(errMsg);
    }

    @Override
    public void showErrorView(String errMsg) {

    }


    /**
     * 更新司机等待倒计时
     */
    Handler timerHandle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick lowers the count by one second and posts the refreshed arrival tip as map
            // request 38.
            mDriverWaitCount -= 1;
            EventBusUtils.post(new EventMessage(38,
                    new MapRequestEvent(CarViewRender.getDriverArriveTip(mContext, mDriverWaitCount).toString())));

            // Reschedules every 1000 ms while seconds remain. From the default 180, the tip runs
            // 179, 178 and so on down to 0, and the tick that reaches 0 clears all pending
            // messages instead of rescheduling.
            if (mDriverWaitCount > 0) {
                timerHandle.sendEmptyMessageDelayed(16388, 1000);
            } else {
                timerHandle.removeCallbacksAndMessages(null);
            }
        }
    };

    private int measueredOrderHeight = 0;

    @Override
    public void onGlobalLayout() {
        // A measured height of 0 equals the field's starting value, so the listener stays attached
        // until the panel has a real height. The first different height is stored and the listener
        // is removed.
        if (measueredOrderHeight == mLlOrderInfo.getMeasuredHeight()) {
            return;
        }
        measueredOrderHeight = mLlOrderInfo.getMeasuredHeight();
        //避免多次无限调用
        mLlOrderInfo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }


    @Override
    public Context getActivityContext() {
        return mContext;
    }


    @Override
    public void startLocation() {

        // A new location manager replaces any earlier one and keeps reporting fixes until onPause
        // or setOnDrivingView stops it.
        mLocationUtils = MapManageFactory.getLocationManage(mContext);
        mLocationUtils.startLocation();
        mLocationUtils.setLocationListener(new LocationResultListener() {
            @Override
            public void locationSuccess(LocationResultModel locationResult, boolean isSuccess) {
                // Each fix updates mLocationModel and retries the safety-page lookup, which
                // returns at once when the URL is already known.
                mLocationModel = locationResult;
                queryDiSecurity();
                // Outside the trip, the rider's position is drawn as a single marker titled
                // location.
                if (mLocationModel != null && mTripStatus != ConstantCarConfig.DRIVING_STATUS_ON_DRIVING) {

                    ArrayList<MarkerModel> markerModels = new ArrayList<>();
                    LatLngModel latLng = new LatLngModel(mLocationModel.getLatitude()
                            , mLocationModel.getLongitude());
                    MarkerModel markerModel = new MarkerModel();
                    markerModel.latLngModel = latLng;
                    markerModel.resImg = R.drawable.car3_current_icon;
                    markerModel.title = "location";
                    markerModels.add(markerModel);
                    EventBusUtils.post(new EventMessage(18, new MapRequestEvent(markerModels)));
                }
                // Map request 39 is posted on every fix, and its second flag is true only in the
                // arrived state. While waiting and not cancelled, the rider-to-pickup line is
                // drawn only once a driver route result exists; after arrival it is always drawn.
                if ((!isCancelSuccess && mTripStatus == ConstantCarConfig.DRIVING_STATUS_WAIT_DRIVER) || mTripStatus == ConstantCarConfig.DRIVING_STATUS_ARRIVE) {
                    if (mTripStatus == ConstantCarConfig.DRIVING_STATUS_WAIT_DRIVER) {//等待司机
                        EventBusUtils.post(new EventMessage(39, new MapRequestEvent(true, false)));
                        if (lastRouteSearchResult != null) {
                            addPolyLine();
                        }
                    } else {
                        EventBusUtils.post(new EventMessage(39, new MapRequestEvent(true, true)));
                        addPolyLine();
                    }
                } else {
                    EventBusUtils.post(new EventMessage(39, new MapRequestEvent(true, false)));
                }
            }

            @Override
            public void locationFail(String s) {

            }
        });
    }


    private void queryDiSecurity() {
        int platFormId = 0;
        // The platform id comes from the order model first and from the buy-order response as a
        // fallback. Each source is used only when its value is one of the two platform constants
        // tested; otherwise the id stays 0.
        if (mDriveModel != null && (mDriveModel.getBuyorderplatformid() == ConstantCarConfig.PLATFORM_TYPE_DIDI
                || mDriveModel.getBuyorderplatformid() == ConstantCarConfig.PLATFORM_TYPE_DDYX)) {
            platFormId = mDriveModel.getBuyorderplatformid();
        }
        if (platFormId == 0 && mCurrentBuyOrderRes != null && (mCurrentBuyOrderRes.getPlatformid() == ConstantCarConfig.PLATFORM_TYPE_DIDI
                || mCurrentBuyOrderRes.getPlatformid() == ConstantCarConfig.PLATFORM_TYPE_DDYX)) {
            platFormId = mCurrentBuyOrderRes.getPlatformid();
        }
        // The lookup goes ahead only with an order model, a platform id of 1 or 6, and no URL
        // stored yet.
        if (mDriveModel == null || (platFormId != 1 &&
                platFormId != 6) || !StringUtils.isEmpty(securityCenterUrl)) {
            return;
        }
        querySecurityUrl();
    }

    private void querySecurityUrl() {

        JSONObject requestParams = new JSONObject();
        requestParams.put("saleOrderID", mDriveModel.getSaleorderid());
        NetWorkUtils.startByGateway(mContext, "https://gateway.example", "CLTRANSPORTORDERSERVICE", null, "carpubapi/securityCenter/getPlatSafeComponent", requestParams, CarUserRequestUtil.getUserRequest(), new ResponseCallback() {


            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String data) {

                // The response is a JSON array. The first entry whose type_name is safety_center
                // supplies the URL, and the icon becomes visible if that URL is non-empty.
                List<SecurityModel> securityModels = JSON.parseArray(data, SecurityModel.class);
                if (securityModels == null) return;

                for (int i = 0; i < securityModels.size(); i++) {
                    if ("safety_center".equals(securityModels.get(i).getType_name())) {
                        securityCenterUrl = securityModels.get(i).getUrl();
                        if (StringUtils.isNotEmpty(securityCenterUrl) && mSecurityImg.getVisibility() == View.GONE) {
                            mSecurityImg.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                LogUtils.e("查询安全中心异常 " + errorInfo.getMessage());
                // On error the URL is reset to an empty string and the icon is left as it was.
                securityCenterUrl = "";

            }
        });

    }

    @Override
    public void setCustomerText(String customerText) {

        mComplainOrderTv.setText(customerText);
    }


    @Override
    public void setOrderTypeView(int orderType) {

        // Order type 0 hides the start-time row and the alternate layout. Any other type shows the
        // start time and leaves that layout's visibility to refreshContentView.
        if (orderType == 0) {
            mStartTimeTv.setVisibility(View.GONE);
            mLlStartTimeLayout.setVisibility(View.GONE);
            mShenzhouLayout.setVisibility(View.GONE);
        } else {
            mStartTimeTv.setVisibility(View.VISIBLE);
            mLlStartTimeLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void setStartTimeView(SpannableStringBuilder spStr) {

        mStartTimeTv.setText(spStr);
    }

    @Override
    public void setSZTimeTip(SpannableStringBuilder spStr) {

        mShenZhoutTipTv.setText(spStr);
    }

    @Override
    public void refreshContentView(boolean isNeedSZ) {
        // The two content layouts are mutually exclusive: exactly one of them is visible after
        // each call.
        if (isNeedSZ) {
            mShenzhouLayout.setVisibility(View.VISIBLE);
            mDidiLayout.setVisibility(View.GONE);
        } else {
            mShenzhouLayout.setVisibility(View.GONE);
            mDidiLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setDriverName(String driverName) {
        if (StringUtils.isNotEmpty(driverName)) {
            // Three trailing spaces pad the name. With a name, the info block replaces the
            // placeholder tip; without one, the tip comes back.
            mDriverInfoTv.setText(driverName + "   ");//加三个空格
            view.findViewById(R.id.ll_driver_info_tip).setVisibility(View.GONE);
            view.findViewById(R.id.rl_driver_info).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.ll_driver_info_tip).setVisibility(View.VISIBLE);
            view.findViewById(R.id.rl_driver_info).setVisibility(View.GONE);
        }
    }

    @Override
    public void setOrderType(int orderType) {

        this.orderType = orderType;
    }

    @Override
    public void setDriverCarNumInfo(String carNumInfo) {
        // The same plate text fills both plate views; an empty value leaves the earlier text in
        // place.
        if (StringUtils.isNotEmpty(carNumInfo)) {
            mCarNumTv.setText(carNumInfo);
            mCarNumOnTv.setText(carNumInfo);
        }
    }

    @Override
    public void setDriverCarTypeInfo(String carTypeInfo) {
        if (StringUtils.isNotEmpty(carTypeInfo)) {
            mCarInfoTv.setText(carTypeInfo);
            mCarInfoOnTv.setText(carTypeInfo);
        }
    }

    @Override
    public void setCarType(String carType) {

        if (StringUtils.isNotEmpty(carType)) {
            // Picks the in-trip label or the normal one from mTripStatus at call time, so a later
            // status change does not move the text by itself.
            if (mTripStatus == ConstantCarConfig.DRIVING_STATUS_ON_DRIVING) {
                mCarInfoTypeGoing.setVisibility(View.VISIBLE);
                mCarInfoType.setVisibility(View.GONE);
                mCarInfoTypeGoing.setText(carType);

            } else {
                mCarInfoTypeGoing.setVisibility(View.GONE);
                mCarInfoType.setVisibility(View.VISIBLE);
                mCarInfoType.setText(carType);
            }
        } else {
            mCarInfoType.setVisibility(View.GONE);
            mCarInfoTypeGoing.setVisibility(View.GONE);
        }

    }

    @Override
    public void setDriverCarScoreInfo(double carScoreInfo) {

        // Scores below 1, such as 0.0, show as blank; a score of 4.8 shows as "4.8".
        if (carScoreInfo < 1) {
            mDriverScoreTv.setText("");
        } else {
            mDriverScoreTv.setText("" + carScoreInfo);
        }
    }

    @Override
    public void setDriverAvatar(String avatar) {
        // An empty URL keeps the current image.
        if (StringUtils.isNotEmpty(avatar)) {
            Na517ImageLoader.loadNoDefaultImage(mDriverHeadImg, avatar);
        }
    }

    @Override
    public void setOrderStatusText(SpannableStringBuilder orderStatusTip) {

        // Empty tips are ignored, so the previous text and visibility remain.
        if (!TextUtils.isEmpty(orderStatusTip)) {
            mOrderStatusTv.setText(orderStatusTip);
            mOrderStatusTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshCaocaoArriveTip(int tripStatus) {

        if (mOrderStatusTv == null) return;
        // Builds a throwaway response that copies the platform name and order type from the
        // current order but forces sale-order status 6, so CarViewRender renders the tip for that
        // status instead of the live one. mCurrentBuyOrderRes must already be set.
        QueryBuyOrderInfoRes item = new QueryBuyOrderInfoRes();
        item.setPlatformname(mCurrentBuyOrderRes.getPlatformname());
        item.setSaleorderstatus(6);
        item.setOrdertype(mCurrentBuyOrderRes.getOrdertype());

        SpannableStringBuilder orderStatusTip = CarViewRender.getOrderStatusTip(getActivityContext(), item);

        if (!TextUtils.isEmpty(orderStatusTip)) {
            mOrderStatusTv.setText(orderStatusTip);
            mOrderStatusTv.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void initSaledOrderRes(QueryBuyOrderInfoRes res) {

        mCurrentBuyOrderRes = res;
        // The response is kept for calls, support, markers and route searches; its
        // allowModifyDestination flag decides whether the change-address button is shown.
        setButtonWidth(res.allowModifyDestination);
    }

    @Override
    public void setChangeNavigationEnable() {//一键导航可用

        // Relabels the cancel button so its next click navigates instead of cancelling (see
        // onClick), and shows the share button.
        if (mCancelOrderTv != null) {
            mCancelOrderTv.setText("一键导航");
            mCancelOrderTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_navigation_gray, 0, 0, 0);
            mShareOrderTv.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onTripStatusChanged(int tripStatus) {

        // Entering the trip from any other status posts map request 6 once; further calls while
        // already in the trip do not repeat it.
        if (this.mTripStatus != ConstantCarConfig.DRIVING_STATUS_ON_DRIVING && tripStatus == ConstantCarConfig.DRIVING_STATUS_ON_DRIVING) {
            EventBusUtils.post(new EventMessage(6, new MapRequestEvent()));
        }

        // The title changes only when the status does.
        if (this.mTripStatus != tripStatus) {
            this.mTripStatus = tripStatus;
            setStatusTitle();
        }
        // Runs on every call while in the trip, so the driver panels and the navigation button
        // stay switched across repeated updates.
        if (this.mTripStatus == ConstantCarConfig.DRIVING_STATUS_ON_DRIVING) {
            if (mLlDriveInfoOnLayout != null) {
                mLlDriveInfoOnLayout.setVisibility(View.GONE);
            }
            if (mLlDriveInfoLayout != null) {
                mLlDriveInfoLayout.setVisibility(View.VISIBLE);
            }
            setChangeNavigationEnable();
        }
    }


    @Override
    public void initCreateOrderInfo(EntryWaitDriverParamModel driveModel) {

        mSaleOrderId = driveModel.getSaleorderid();
        mDriveModel = driveModel;
        // For order type 2 with a future departure, the wait count becomes the seconds until
        // departure; ten minutes ahead gives 600.
        if (mDriveModel != null && mDriveModel.getOrdertype() == 2 && mDriveModel.getDeparturetime() != null &&
                mDriveModel.getDeparturetime().getTime() > System.currentTimeMillis()) {

            mDriverWaitCount = (int) (mDriveModel.getDeparturetime().getTime()
                    - System.currentTimeMillis()) / 1000;
        }
        // Location starts for every order, and the pickup point is posted as map request 33 when
        // the order has one.
        startLocation();
        if (mDriveModel != null && mDriveModel.getStartAddress() != null) {

            LatLngModel departLatLng = new LatLngModel(mDriveModel.getStartAddress().getPoilat(),
                    mDriveModel.getStartAddress().getPoilng());
            EventBusUtils.post(new EventMessage(33,
                    new MapRequestEvent(departLatLng)));
        }
    }


    @Override
    public void refreshCancelPregress(boolean isConfirm, final double cost) {

        // isConfirm true means a fee applies: the dialog quotes the cost, and its left button
        // forces the cancel with that amount. Otherwise the cancel has already succeeded, so the
        // fragment is marked cancelled, torn down through cancelOrderDone, and the cancel-reason
        // page opens with the order id.
        if (isConfirm) {//确认取消
            Na517ConfirmDialog dialog = new Na517ConfirmDialog(getActivity(), "", "取消本次订单将产生" + cost + "的费用<br>是否取消？",
                    "确认取消", "继续用车");
            dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {
                    presenter.forceCancelOrder(cost);
                }

                @Override
                public void onRightClick() {

                }
            });
            dialog.show();
        } else {//取消成功
            isCancelSuccess = true;
            showErrorMsg("取消订单成功");
            cancelOrderDone();
            Bundle bundle = new Bundle();
            bundle.putString("SaleOrderId", mSaleOrderId);
            IntentUtils.startActivity(mContext, CarCancelReasonActivity.class, bundle);

        }
    }

    @Override
    public void cancelOrderDone() {//取消订单成功

        // Clears the map, records the InCarNode move to node 3, stops polling and the countdown,
        // then asks the host to change fragments.
        EventBusUtils.post(new EventMessage(6, new MapRequestEvent()));
        InCarNode.lastNode = InCarNode.node;
        InCarNode.node = 3;
        InCarNode.nextNode = 0;
        requestHandle.removeMessages(16387);
        timerHandle.removeMessages(16388);
        // The cast and call are wrapped so that a null host, or one that is not an
        // IFragmentViewListener, does not throw; such exceptions are ignored.
        try {
            ((IFragmentViewListener) getActivity()).onFragmentChanged(null);
        } catch (Exception e) {
        }
    }

    @Override
    public void forceCancelSuccessOnPay(final double cost) { //强制取消成功,跳转到订单详情

        // Marking the order cancelled first makes onDestroyView delete the saved wait time. The
        // detail page receives the order keys with cost as the total price, and the host activity
        // is finished.
        isCancelSuccess = true;
        QuerySaleOrderDetailRes orderInfo = new QuerySaleOrderDetailRes();
        orderInfo.setSaleorderid(mDriveModel.getSaleorderid());
        orderInfo.setSaleorderkeyid(mDriveModel.getSaleorderkeyid());
        orderInfo.setSaleordercreatetime(mDriveModel.getSaleordercreatetime());
        orderInfo.setOrdertotalprice(cost);
        Bundle orderInfoBundle = new Bundle();
        orderInfoBundle.putSerializable("QuerySaleOrderDetailRes", orderInfo);
        IntentUtils.startActivity(mContext, CarOrderDetailActivity.class, orderInfoBundle);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void entryOrderDetail(int intentType) { //跳转到订单详情

        // Polling stops and the order counts as closed before the detail page opens.
        isCancelSuccess = true;
        requestHandle.removeMessages(16387); //取消请求
        SaleOrderInfoListVo orderInfo = new SaleOrderInfoListVo();
        orderInfo.setSaleorderkeyid(mDriveModel.getSaleorderkeyid());
        orderInfo.setSaleorderid(mDriveModel.getSaleorderid());
        orderInfo.setSaleordercreatetime(mDriveModel.getSaleordercreatetime());
        Bundle orderInfoBundle = new Bundle();
        orderInfoBundle.putSerializable("SaleOrderInfoListVo", orderInfo);
        // intentType -1 means no intent_type extra is added; any other value is forwarded to the
        // detail page.
        if (intentType != -1) {
            orderInfoBundle.putInt("intent_type", intentType);
        }
        IntentUtils.startActivity(mContext, CarOrderDetailActivity.class, orderInfoBundle);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void startDriverSmoothMove(final LatLngModel latLng) {

        //平滑显示
        int smoothTime = 1;
        // The animation length depends on status: 5000 while waiting, 10000 during the trip, and 1
        // otherwise, so in other states the marker jumps almost at once.
        if (mTripStatus == ConstantCarConfig.DRIVING_STATUS_WAIT_DRIVER) {
            smoothTime = 5000;
        } else if (mTripStatus == ConstantCarConfig.DRIVING_STATUS_ON_DRIVING) {
            smoothTime = 10000;
        }
        EventBusUtils.post(new EventMessage(19, new MapRequestEvent(latLng, smoothTime)));
    }

    @Override
    public void refreshDriverPosition(LatLngModel latLng) {

        // Only the waiting state animates. After a resume, the first update only clears
        // isBackgroundShow and moves nothing; later updates animate again.
        if (!isBackgroundShow && mTripStatus == ConstantCarConfig.DRIVING_STATUS_WAIT_DRIVER) {
            startDriverSmoothMove(latLng);
        } else if (isBackgroundShow) {
            isBackgroundShow = false;
        }
    }

    @Override
    public void setDriverCancelOrderView() {
        // Built once, and only while the order was not cancelled here. Back presses are swallowed
        // and outside touches are disabled, so the rider has to confirm, which runs
        // cancelOrderDone.
        if (driverCanceldialog == null && !isCancelSuccess) {
            driverCanceldialog = new Na517ConfirmDialog(mContext, "订单取消，请重新下单", "", "确认") {
                @Override
                public void onBackPressed() {

                }
            };
            driverCanceldialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    driverCanceldialog.dismiss();
                    cancelOrderDone();
                }
            });
            driverCanceldialog.setCanceledOnTouchOutside(false);
        }
        // Repeated polling callbacks do not stack dialogs, because it is shown only when not
        // already visible.
        if (driverCanceldialog != null && !driverCanceldialog.isShowing()) {
            driverCanceldialog.show();
        }
    }

    @Override
    public void refreshWaitDriverView() {
        // Status 0 becomes 1 first, so the first driver data moves the order into the waiting
        // state.
        if (mTripStatus == 0) {
            onTripStatusChanged(1);
        }
        if (mTripStatus == ConstantCarConfig.DRIVING_STATUS_WAIT_DRIVER) {
            LatLngModel departLatLng = new LatLngModel(mDriveModel.getStartAddress().getPoilat(),
                    mDriveModel.getStartAddress().getPoilng());

            LatLngModel driverLatLng = new LatLngModel(mCurrentBuyOrderRes.getDriverlat(),
                    mCurrentBuyOrderRes.getDriverlng());
            // The driver latitude has to lie strictly between 1 and 90 to count as usable, so an
            // unset 0 skips the route search.
            if (driverLatLng.getLatitude() > 1 && driverLatLng.getLatitude() < 90) {//位置可用
                startDriveRouteSearch(driverLatLng, departLatLng);
            }
        }
        if (mTripStatus == ConstantCarConfig.DRIVING_STATUS_ARRIVE && mCurrentBuyOrderRes.getPlatformid() == ConstantCarConfig.PLATFORM_TYPE_CAOCAO) {
            refreshCaocaoArriveTip(mTripStatus);
            setDriverArrivedView();
        }
    }


    @Override
    public void setDriverArrivedView() {

        // Ignored after cancellation. Arrival pushes status 2 and drops the stored route data and
        // distance figures.
        if (isCancelSuccess) return;
        onTripStatusChanged(2);

        mDriverDistance = 0;
        mDriverTime = 0;
        EventBusUtils.post(new EventMessage(41));
        lastRouteSearchResult = null;
        driveSteps = null;
        // When the countdown is already running, only the markers are redrawn, so repeated arrival
        // callbacks never start a second timer.
        if (mIsOpenTimer) {
            //刷新
            EventBusUtils.post(new EventMessage(48, new MapRequestEvent(showStartPointAndDriverPoint(),
                    mLlOrderInfo.getMeasuredHeight())));
            return;
        }
        //加载保存过的
        String timeJson = new SPUtils(mContext).getValue("timeInfo", "");
        if (!StringUtils.isNullOrEmpty(timeJson)) {
            ArrayList<TimeModel> timeInfoes = (ArrayList<TimeModel>) JSON.parseArray(timeJson, TimeModel.class);
            for (TimeModel timeModel : timeInfoes) {
                //再次进入该车单
                if (timeModel.orderId.equals(mDriveModel.getSaleorderid())) {
                    long count;
                    long saveTime = timeModel.currentCount;
                    long newTime = System.currentTimeMillis();
                    count = saveTime - (newTime - timeModel.saveTime) / 1000;
                    if (count > 0) {
                        mDriverWaitCount = Integer.parseInt(count + "");
                    } else {
                        mDriverWaitCount = 0;
                    }

                    break;
                }

            }
        }

        // Markers are redrawn with the order panel's height, then the first tick is scheduled one
        // second later and mIsOpenTimer marks the timer as running.
        EventBusUtils.post(new EventMessage(48, new MapRequestEvent(showStartPointAndDriverPoint(),
                mLlOrderInfo.getMeasuredHeight())));
        //开始计时器
        timerHandle.sendEmptyMessageDelayed(16388, 1000);
        mIsOpenTimer = true;
    }

    @Override
    public void clearAllMapPolyline() {

        EventBusUtils.post(new EventMessage(20));
    }

    private void startDriveRouteSearch(LatLngModel startPoint, LatLngModel endPoint) {

        // Needs the buy-order response. The search is run by the map side, which reports to
        // onDriveRouteResult or onDriveRouteFail because this fragment is passed as the listener.
        if (mCurrentBuyOrderRes == null) return;
        EventBusUtils.post(new EventMessage(50,
                new MapRequestEvent(startPoint, endPoint, this)));
    }


    @Override
    public void setOnDrivingView() {

        // The status tip is redrawn from the current order only when switching into the trip
        // without a countdown having started.
        if (!mIsOpenTimer && mTripStatus != ConstantCarConfig.DRIVING_STATUS_ON_DRIVING) {
            mDriverDistance = 0;
            mDriverTime = 0;
            SpannableStringBuilder orderStatusTip = CarViewRender.getOrderStatusTip(getActivityContext(), mCurrentBuyOrderRes);
            setOrderStatusText(orderStatusTip);
        }

        // On entering the trip, the waiting-leg route is cleared with map request 22 and the
        // stored previous result is dropped.
        if (mTripStatus != ConstantCarConfig.DRIVING_STATUS_ON_DRIVING) {
            EventBusUtils.post(new EventMessage(22));
            lastRouteSearchResult = null;
        }
        // The countdown and its saved time are discarded. Then the status moves to 3, location
        // stops, and a route from driver to destination is requested if the driver latitude is
        // usable.
        timerHandle.removeCallbacksAndMessages(null);
        presenter.deleteTimeModel();

        onTripStatusChanged(3);
        if (mLocationUtils != null) {
            mLocationUtils.stopLocation();
        }
        LatLngModel endPoint = new LatLngModel(mDriveModel.getArriveAddress().getPoilat(),
                mDriveModel.getArriveAddress().getPoilng());
        if (mCurrentBuyOrderRes.getDriverlat() > 1 && mCurrentBuyOrderRes.getDriverlat() < 90) {
            startDriveRouteSearch(new LatLngModel(mCurrentBuyOrderRes.getDriverlat(), mCurrentBuyOrderRes.getDriverlng()), endPoint);
        }

    }

    @Override
    public boolean setCarCancelReason(int cancelSence, double reason) {//判断是否进入取消详情
        isCancelSuccess = true;
        requestHandle.removeMessages(16387); //取消请求
        cancelOrderDone();
        Bundle intentBundle = new Bundle();
        // Scene 1 sends a list entry and scene 2 sends a detail with reason as the total price;
        // any other scene sends only the scene number and the order id. The method always returns
        // true after cancelling locally.
        if (cancelSence == 1) {

            SaleOrderInfoListVo orderInfo = new SaleOrderInfoListVo();
            orderInfo.setSaleorderkeyid(mDriveModel.getSaleorderkeyid());
            orderInfo.setSaleorderid(mDriveModel.getSaleorderid());
            orderInfo.setSaleordercreatetime(mDriveModel.getSaleordercreatetime());
            intentBundle.putSerializable("SaleOrderInfoListVo", orderInfo);
        } else if (cancelSence == 2) {
            QuerySaleOrderDetailRes orderInfo = new QuerySaleOrderDetailRes();
            orderInfo.setSaleorderid(mDriveModel.getSaleorderid());
            orderInfo.setSaleorderkeyid(mDriveModel.getSaleorderkeyid());
            orderInfo.setSaleordercreatetime(mDriveModel.getSaleordercreatetime());
            orderInfo.setOrdertotalprice(reason);
            intentBundle.putSerializable("QuerySaleOrderDetailRes", orderInfo);
        }
        intentBundle.putInt("sence", cancelSence);
        intentBundle.putString("SaleOrderId", mSaleOrderId);
        IntentUtils.startActivity(mContext, CarCancelReasonActivity.class, intentBundle);
        return true;
    }

    /**
     * 结合司机和起点
     */
    private ArrayList<MarkerModel> showStartPointAndDriverPoint() {
        LogUtils.e("mapClear showstartdriver");
        // Builds the pickup-leg marker list in order: rider position (only when known and the
        // order type is below 2), then driver, then pickup point, then route points from
        // addRoutePointBound.
        ArrayList<MarkerModel> markerModels = new ArrayList<>();
        /**
         * 添加当前位置到页面
         */
        if (mLocationModel != null && mDriveModel.getOrdertype() < 2) {
            LatLngModel currentLatLng = new LatLngModel(mLocationModel.getLatitude()
                    , mLocationModel.getLongitude());
            MarkerModel currentMarker = new MarkerModel();
            currentMarker.latLngModel = currentLatLng;
            currentMarker.resImg = R.drawable.car3_current_icon;
            currentMarker.title = "location";
            markerModels.add(currentMarker);
        }
        //司机
        LatLngModel driverLatLng = new LatLngModel(mCurrentBuyOrderRes.getDriverlat(),
                mCurrentBuyOrderRes.getDriverlng());
        MarkerModel driverMarker = new MarkerModel();
        driverMarker.latLngModel = driverLatLng;
        driverMarker.title = "driverPoint";
        driverMarker.markerType = 0;
        driverMarker.carType = 1;
        int resId;
        // The marker image is chosen by platform id; paired ids share one image, and any id not
        // listed gets car3_default.
        switch (mCurrentBuyOrderRes.getPlatformid()) {
            case ConstantCarConfig.PLATFORM_TYPE_DIDI://滴滴
                resId = R.drawable.car3_didi;
                break;
            case ConstantCarConfig.PLATFORM_TYPE_YIDAO://易到用车
                resId = R.drawable.car3_yidao;
                break;
            case ConstantCarConfig.PLATFORM_TYPE_SHENZHOU://神州专车
                resId = R.drawable.car3_shenzhou;
                break;
            case ConstantCarConfig.PLATFORM_TYPE_SHOUQI://首汽约车
                resId = R.drawable.car3_shouqi;
                break;
            case ConstantCarConfig.PLATFORM_TYPE_CAOCAO://曹操出行
                resId = R.drawable.car3_caocao;
                break;
            case ConstantCarConfig.PLATFORM_TYPE_DDYX:
                resId = R.drawable.car3_ddyx;
                break;
            case ConstantCarConfig.PLATFORM_TYPE_YCX_OUT:
            case ConstantCarConfig.PLATFORM_TYPE_YCX:
                resId = R.drawable.car3_ycx;
                break;
            case ConstantCarConfig.PLATFORM_TYPE_AACX_OUT:
            case ConstantCarConfig.PLATFORM_TYPE_AACX:
                resId = R.drawable.car3_aacx;
                break;
            case ConstantCarConfig.PLATFORM_TYPE_T3CX_OUT:
            case ConstantCarConfig.PLATFORM_TYPE_T3CX:
                resId = R.drawable.car3_t3cx;
                break;
            case ConstantCarConfig.PLATFORM_TYPE_QMCX_OUT:
            case ConstantCarConfig.PLATFORM_TYPE_QMCX:
                resId = R.drawable.car3_qmcx;
                break;
            case ConstantCarConfig.PLATFORM_TYPE_YGCX106:
            case ConstantCarConfig.PLATFORM_TYPE_YGCX:
                resId = R.drawable.car3_ygcx;
                break;
            default:
                resId = R.drawable.car3_default;
                break;
        }
        driverMarker.resImg = resId;
        String imgSrc = mCurrentBuyOrderRes.imgSrc;
        if (!TextUtils.isEmpty(imgSrc)) {
            // The remote image name is imgSrc without its extension plus Circle.png, so car_a.png
            // becomes car_aCircle.png.
            String subStr = imgSrc.substring(0, imgSrc.lastIndexOf("."));
            driverMarker.imgUrl = "http://cdn.example/h5-car/img/" + subStr + "Circle.png";
        }
        driverMarker.imgUrlByGaode = mCurrentBuyOrderRes.plantformIconUrl;
        // The driver tip shows distance and time while waiting, the wait countdown once arrived,
        // and nothing in other states.
        if (mTripStatus == ConstantCarConfig.DRIVING_STATUS_WAIT_DRIVER) {//等待
            driverMarker.showContent = CarViewRender.getWaitDriverTip(mContext, mDriverDistance, mDriverTime);
        } else if (mTripStatus == ConstantCarConfig.DRIVING_STATUS_ARRIVE) { //已到达
            driverMarker.showContent = CarViewRender.getDriverArriveTip(mContext, mDriverWaitCount);
        }

        markerModels.add(driverMarker);
        //出发地址
        LatLngModel departLatLng = new LatLngModel(mDriveModel.getStartAddress().getPoilat(),
                mDriveModel.getStartAddress().getPoilng());
        MarkerModel departMarker = new MarkerModel();
        departMarker.latLngModel = departLatLng;
        departMarker.title = "startPoint";
        departMarker.resImg = R.drawable.car_start_point_img;
        departMarker.markerType = 3;
        departMarker.carType = 1;
        SpannableStringBuilder showTip = new SpannableStringBuilder(mDriveModel.getStartAddress().getPoiname());
        departMarker.showContent = showTip;
        markerModels.add(departMarker);
        addRoutePointBound(markerModels);
        return markerModels;
    }

    private ArrayList<MarkerModel> showDriverAndEndPoint() {
        // Trip-leg counterpart of the pickup list: destination marker, then the driver marker with
        // the on-trip tip, then route points. The rider position is not included.
        ArrayList<MarkerModel> markerModels = new ArrayList<>();
        LatLngModel endLatLng = new LatLngModel(mDriveModel.getArriveAddress().getPoilat()
                , mDriveModel.getArriveAddress().getPoilng());

        MarkerModel endMarker = new MarkerModel();
        endMarker.latLngModel = endLatLng;
        endMarker.title = "endPoint";
        endMarker.resImg = R.drawable.car_arrive_point_img;
        endMarker.markerType = 3;
        SpannableStringBuilder showTip = new SpannableStringBuilder(mDriveModel.getArriveAddress().getPoiname());
        endMarker.showContent = showTip;
        markerModels.add(endMarker);

        LatLngModel driverLatLng = new LatLngModel(mCurrentBuyOrderRes.getDriverlat(),
                mCurrentBuyOrderRes.getDriverlng());
        MarkerModel driverMarker = new MarkerModel();
        driverMarker.latLngModel = driverLatLng;
        driverMarker.markerType = 0;
        driverMarker.title = "driverPoint";
        int resId;
        switch (mCurrentBuyOrderRes.getPlatformid()) {
            case ConstantCarConfig.PLATFORM_TYPE_DIDI://滴滴
                resId = R.drawable.car3_didi;
                break;
            case ConstantCarConfig.PLATFORM_TYPE_YIDAO://易到用车
                resId = R.drawable.car3_yidao;
                break;
            case ConstantCarConfig.PLATFORM_TYPE_SHENZHOU://神州专车
                resId = R.drawable.car3_shenzhou;
                break;
            case ConstantCarConfig.PLATFORM_TYPE_SHOUQI://首汽约车
                resId = R.drawable.car3_shouqi;
                break;
            case ConstantCarConfig.PLATFORM_TYPE_CAOCAO://曹操出行
                resId = R.drawable.car3_caocao;
                break;
            case ConstantCarConfig.PLATFORM_TYPE_DDYX:
                resId = R.drawable.car3_ddyx;
                break;
            case ConstantCarConfig.PLATFORM_TYPE_YCX_OUT:
            case ConstantCarConfig.PLATFORM_TYPE_YCX:
                resId = R.drawable.car3_ycx;
                break;
            case ConstantCarConfig.PLATFORM_TYPE_AACX_OUT:
            case ConstantCarConfig.PLATFORM_TYPE_AACX:
                resId = R.drawable.car3_aacx;
                break;
            case ConstantCarConfig.PLATFORM_TYPE_T3CX_OUT:
            case ConstantCarConfig.PLATFORM_TYPE_T3CX:
                resId = R.drawable.car3_t3cx;
                break;
            case ConstantCarConfig.PLATFORM_TYPE_QMCX_OUT:
            case ConstantCarConfig.PLATFORM_TYPE_QMCX:
                resId = R.drawable.car3_qmcx;
                break;
            case ConstantCarConfig.PLATFORM_TYPE_YGCX106:
            case ConstantCarConfig.PLATFORM_TYPE_YGCX:
                resId = R.drawable.car3_ygcx;
                break;
            default:
                resId = R.drawable.car3_default;
                break;
        }
        driverMarker.resImg = resId;
        String imgSrc = mCurrentBuyOrderRes.imgSrc;
        if (!TextUtils.isEmpty(imgSrc)) {
            String subStr = imgSrc.substring(0, imgSrc.lastIndexOf("."));
            driverMarker.imgUrl = "http://cdn.example/h5-car/img/" + subStr + "Circle.png";
        }
        driverMarker.imgUrlByGaode = mCurrentBuyOrderRes.plantformIconUrl;
        driverMarker.showContent = CarViewRender.getOnDrivingTip(mContext, mDriverDistance, mDriverTime);
        markerModels.add(driverMarker);
        addRoutePointBound(markerModels);
        return markerModels;
    }


    private void addRoutePointBound(ArrayList<MarkerModel> markerModels) {
        // Does nothing without stored steps. Otherwise it appends one marker with markerType -1
        // for each polyline point of every step, after the visible markers.
        if (driveSteps == null || driveSteps.isEmpty() || markerModels == null) {
            return;
        }
        for (DriveStep driveStep : driveSteps) {
           List<LatLonPoint> polyPintes = driveStep.getPolyline();
            for (LatLonPoint latLonPoint : polyPintes) {//遍历所有点
                MarkerModel bloundMarker = new MarkerModel();
                bloundMarker.markerType = -1;
                bloundMarker.latLngModel = new LatLngModel(latLonPoint.getLatitude(),
                        latLonPoint.getLongitude());
                markerModels.add(bloundMarker);
            }
        }
    }

    /**
     * Result of the previous search during the pickup leg; onDriveRouteResult reads distance and
     * time from it before replacing it.
     */
    private DriveRouteSearchModel lastRouteSearchResult; //上次路线规划结果
    /**
     * Counts consecutive searches whose time went up; while it is 1 or 2, pickup-leg marker
     * redraws are held back.
     */
    int count = 0; //上升次数
    @Override
    public void onDriveRouteResult(DriveRouteResult result, int index, DriveRouteSearchModel routeSearchResult, List<LatLngModel> latLngs) {

        // Every result is written to the car data log before any checks.
        CarFileUtil.writeCarData("路线规划结果："+ JSON.toJSONString(routeSearchResult));

        if (isCancelSuccess) {
            return;
        }

        DriveRouteSearchModel previousResult;
        // Outside the trip, the figures come from the previous result, so the shown distance and
        // time lag one search behind; the first search has no previous result and uses itself.
        // During the trip, the new result is used directly.
        if (mTripStatus != ConstantCarConfig.DRIVING_STATUS_ON_DRIVING) {
            previousResult = lastRouteSearchResult;
            if (previousResult == null) {
                previousResult = routeSearchResult;//防止第一次时上次路线为空
            }
            lastRouteSearchResult = routeSearchResult;
        } else {
            previousResult = routeSearchResult;
        }
        float remainDistance = previousResult.distance;
        // On the one platform tested here, a waiting driver whose remaining distance is below 0.05
        // is treated as arrived, instead of the route being redrawn.
        if (mTripStatus == ConstantCarConfig.DRIVING_STATUS_WAIT_DRIVER && mCurrentBuyOrderRes.getPlatformid() == ConstantCarConfig.PLATFORM_TYPE_CAOCAO && remainDistance < 0.05) {
            refreshCaocaoArriveTip(mTripStatus);
            setDriverArrivedView();
        } else {
            mDriverDistance = remainDistance;
            mDriverTime = previousResult.time;
            // Trace with times 300, 320, 340, 360: the first result is compared with itself and
            // sets no rise, 320 makes count 1, 340 makes it 2 and 360 makes it 3. A time that does
            // not rise while count is 1 or 2 resets it to 0.
            if (routeSearchResult.time > mDriverTime) {//上升
                count++;
            } else {
                if (count == 1 || count == 2) {
                    count = 0;
                }
            }

            // The chosen path's steps are kept for addRoutePointBound. The route is drawn with a
            // flag that is true when the new distance is 300 or less.
            DrivePath drivePath = result.getPaths().get(index);
            driveSteps = drivePath.getSteps(); //保存路线规划结果
            if (driveSteps != null && !driveSteps.isEmpty()) {
                if (routeSearchResult.distance <= 300) {//剩余300m以内
                    EventBusUtils.post(new EventMessage(49, new MapRequestEvent(result, index, true)));
                } else {
                    EventBusUtils.post(new EventMessage(49, new MapRequestEvent(result, index, false)));
                }
            }
            // During the trip, the map gets the trip-leg markers on every result. While waiting,
            // markers are redrawn only with a non-zero distance and a count other than 1 or 2;
            // count 3 is reset to 0 and redraws. In the trace above, 320 and 340 are skipped and
            // 360 redraws.
            if (mTripStatus == ConstantCarConfig.DRIVING_STATUS_ON_DRIVING) {

                EventBusUtils.post(new EventMessage(39, new MapRequestEvent(true, false)));
                EventBusUtils.post(new EventMessage(48, new MapRequestEvent(showDriverAndEndPoint(),
                        mLlOrderInfo.getMeasuredHeight())));
            } else {
                if (mTripStatus == ConstantCarConfig.DRIVING_STATUS_WAIT_DRIVER) {
                    if ((mDriverDistance != 0) && count != 1 && count != 2) {
                        if (count == 3) {
                            count = 0;
                        }
                        EventBusUtils.post(new EventMessage(48, new MapRequestEvent(showStartPointAndDriverPoint(),
                                mLlOrderInfo.getMeasuredHeight())));
                    }
                }
            }

        }
    }

    @Override
    public void onDriveRouteFail() {
    }


    private void addPolyLine() {
        ArrayList<LatLngModel> latLngs = new ArrayList<>();
        // Needs a location fix, and then draws a two-point line from the rider to the pickup point
        // in color_0f85cc.
        if (mLocationModel == null) {
            return;
        }
        //当前位置到上车点连线
        if (mDriveModel != null) {
            // Skipped while waiting on an order of type above 0 from the one platform tested here.
            if (mTripStatus == ConstantCarConfig.DRIVING_STATUS_WAIT_DRIVER && mDriveModel.getOrdertype() > 0 && mDriveModel.getBuyorderplatformid() == ConstantCarConfig.PLATFORM_TYPE_SHENZHOU) {//预约订单
                return;
            }
            LatLngModel startLatLng = new LatLngModel(mLocationModel.getLatitude()
                    , mLocationModel.getLongitude());
            latLngs.add(startLatLng);

            LatLngModel endLatLng = new LatLngModel(mDriveModel.getStartAddress().getPoilat()
                    , mDriveModel.getStartAddress().getPoilng());
            latLngs.add(endLatLng);
            EventBusUtils.post(new EventMessage(40, new MapRequestEvent(latLngs, R.color.color_0f85cc, true)));
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.e(TAG + " onDetach");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {

            // The picked address arrives as the poi_model extra. Confirming asks the presenter to
            // change the destination, and the dialog text highlights the address name at 14 sp in
            // color_119dee.
            final PoiAddressModel addressModel = (PoiAddressModel) data.getSerializableExtra("poi_model");
            if (addressModel != null) {
                final Na517ConfirmDialog changeDialog = new Na517ConfirmDialog(mContext, "", "取消", "确定修改");
                changeDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {

                        presenter.changeArriveAddr(addressModel);
                    }
                });
                //确认修改
                String temp = "行程只能修改一次目的地址，是否确认修改 " + addressModel.getPoiname() + " 为目的地址？";
                changeDialog.show();
                changeDialog.setContent(SpannableStringUtils.setSpecifyTextWithStyle(temp, addressModel.getPoiname(),
                        false, false, PixelUtil.sp2px(mContext, 14),
                        ContextCompat.getColor(mContext, R.color.color_119dee)));
            }
        }
    }

    @Override
    public void changeArriveAddr(final PoiAddressModel addressModel, final boolean isSuccess) {

        // On success, the map is cleared, the order model takes the new destination, and the
        // trip-leg markers are redrawn before the result dialog opens; confirming that dialog then
        // polls the order once.
        if (isSuccess) {
            EventBusUtils.post(new EventMessage(6));
            mDriveModel.setArriveAddress(addressModel);
            EventBusUtils.post(new EventMessage(48, new MapRequestEvent(showDriverAndEndPoint(),
                    mLlOrderInfo.getMeasuredHeight())));
        }
        final Na517ConfirmDialog changeDialog = new Na517ConfirmDialog(mContext, "", "", isSuccess ? "确定" : "返回行程");
        changeDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {

                if (isSuccess) {
                    presenter.startPollOrder();
                }
            }
        });

        changeDialog.show();
        if (isSuccess) {
            String temp = "地址修改为 " + addressModel.getPoiname() + " 成功，订单已修改";
            changeDialog.setContent(SpannableStringUtils.setSpecifyTextWithStyle(temp, addressModel.getPoiname(),
                    false, false, PixelUtil.sp2px(mContext, 14),
                    ContextCompat.getColor(mContext, R.color.color_119dee)));
        } else {
            // The failure text ends with dlwlDes, and that tail is styled as well: with a
            // 20-character message and a 3-character reason, the span runs from 17 to 20.
            String temp = "地址修改为 " + addressModel.getPoiname() + " 失败，原因为：" + addressModel.dlwlDes;
            SpannableStringBuilder stringBuilder = SpannableStringUtils.setSpecifyTextWithStyle(temp, addressModel.getPoiname(),
                    false, false, PixelUtil.sp2px(mContext, 14),
                    ContextCompat.getColor(mContext, R.color.color_119dee));
            SpannableStringUtils.setStyle(stringBuilder, PixelUtil.sp2px(mContext, 14),
                    ContextCompat.getColor(mContext, R.color.color_119dee), false,
                    temp.length() - addressModel.dlwlDes.length(), temp.length());
            changeDialog.setContent(stringBuilder);
        }
    }

    @Override
    public void showShenZhouState() {
    }
}

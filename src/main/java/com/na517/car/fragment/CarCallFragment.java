/*
 * Runs the waiting screen shown while a car is being called. It starts a seconds counter and a
 * spreading animation, loads the nearby platform list through CallCarPresenter into a
 * RecyclerView, and follows the device location to move a marker on the host map through EventBus
 * messages. The presenter drives the flow by calling the CallCarContract.IView methods.
 * onPollDataEnable starts a repeating order poll, and continueOrder or backToCreateOrder end the
 * wait; both of these go through onCallCarDone, which hands the arguments and poll result to the
 * host activity. onDestroyView stops the timer, the poll loop and location updates, and clears the
 * shared static instance.
 */
package com.na517.car.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.na517.car.Na517CarMapActivity;
import com.na517.car.R;
import com.na517.car.data.factory.Na517CarFactory;
import com.na517.car.data.factory.interfaces.IDataPoolManage;
import com.na517.car.event.MapRequestEvent;
import com.na517.car.interfaces.IFragmentViewListener;
import com.na517.car.model.CarPassengerInfo;
import com.na517.car.model.EntryWaitDriverParamModel;
import com.na517.car.model.NearByPlatformModel;
import com.na517.car.model.business.InCarNode;
import com.na517.car.model.response.QueryBuyOrderInfoRes;
import com.na517.car.persenter.contract.CallCarContract;
import com.na517.car.persenter.controller.CallCarPresenter;
import com.na517.car.widgets.SelectDriverPopWindow;
import com.na517.car.config.ConstantCarConfig;
import com.na517.publiccomponent.view.DiffuseView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.BaseApplication;
import com.tools.common.adapter.base.BaseQuickAdapter;
import com.tools.common.adapter.base.BaseViewHolder;
import com.tools.common.fragment.BaseMvpFragment;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.map.MapManageFactory;
import com.tools.map.eventbus.EventBusUtils;
import com.tools.map.eventbus.EventMessage;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.LocationResultModel;
import com.tools.map.model.MarkerModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 叫车流程
 */


public class CarCallFragment extends BaseMvpFragment<CallCarPresenter> implements View.OnClickListener, CallCarContract.IView, LocationResultListener {

    private static final String TAG = "CarCallFragment";

    private View view;
    private TextView mStartTime;//发车时间
    /**
     * Elapsed-seconds counter shown in mTimeTipTv. It starts at 1 and each timerHandle tick adds
     * one, so the value N is reached about N-1 seconds after initView posts the first tick.
     */
    private int mTimeCount = 1;
    private TextView mTimeTipTv, mCancelOrderTv;//倒计时及取消订单
    private TextView mIvMarkerAddress;//地图marker地址

    private TextView mOnCallPlatformNum;

    private DiffuseView mDiffuseView;

    private ILocationManage mLocationUtils;

    private EntryWaitDriverParamModel mDriveModel;

    /**
     * Set while the "no car" dialog has been shown and no recall has finished. It blocks repeat
     * dialogs from refreshHaveNoCarView until reCallOrderDone clears it.
     */
    private boolean mIsClickComeOn = false;
    /**
     * Kept in step with onPause/onResume so that continueOrder and backToCreateOrder do nothing
     * while the fragment is not in the foreground.
     */
    private boolean isOnPaused = false;

    /**
     * Poll result passed in by continueOrder and forwarded to the next screen as "orderPollData"
     * by onCallCarDone; it stays null when continueOrder is called with null.
     */
    private QueryBuyOrderInfoRes mOrderPollInfo;
    /**
     * Once true, dismissing the driver pop window no longer restarts order polling.
     */
    private boolean cancelOrder = false;


    private BaseQuickAdapter adapter_platform;
    /**
     * Backing list of the platform adapter. notifyNearbyPlatFormList replaces it, and the timer
     * mutates its entries in place.
     */
    private List<NearByPlatformModel> nearByPlatformModelList = new ArrayList<>();

    /**
     * One-second ticker that reposts itself with HANDLE_INCREAM_NAME. Only removeMessages in
     * onDestroyView or showDIDI(true) stops it.
     */
    Handler timerHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mTimeCount = mTimeCount + 1;
            mTimeTipTv.setText(TimeUtils.getTimeStr(mTimeCount));
            // Exact equality, so this fires on a single tick only. For example, with a wait time
            // of 30 it fires about 29 seconds in, and only when the presenter allows the H5 flow
            // and no detail URL exists yet.
            if (mTimeCount == Na517CarFactory.getInstance().getDataPoolManage().getDiDiWaitTime() && presenter.isDIDIH5Enable && !presenter.didiH5DetailUrlExist) {
                if (adapter_platform != null) {
                    for (NearByPlatformModel model : nearByPlatformModelList) {
                        // Only the first PLATFORM_TYPE_DIDI entry gets its button turned on, and
                        // the loop stops there.
                        if (model.platId == ConstantCarConfig.PLATFORM_TYPE_DIDI) {
                            //是滴滴
                            //显示滴滴按钮
                            model.showBtn = true;
                            // The whole list is handed back so the adapter rebinds and convert
                            // shows the button and its label instead of the description text.
                            adapter_platform.setNewData(nearByPlatformModelList);
                            break;
                        }
                    }

                }
            }
            timerHandle.sendEmptyMessageDelayed(HANDLE_INCREAM_NAME, REQUEST_INCREAM_TIME);
        }
    };
    /**
     * Order-poll loop that calls presenter.startPollOrder and then reposts what value 1 every 3000
     * ms. Value 1 equals HANDLE_MSG_NAME, so the removeMessages calls elsewhere cancel it.
     */
    Handler requestHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            presenter.startPollOrder();
            requestHandle.sendEmptyMessageDelayed(1, 3000);
        }
    };

    private final static int REQUEST_ORDER_TIME = 1000 * 5;
    private final static int HANDLE_MSG_NAME = 1;

    private final static int REQUEST_DRIVER_TIME = 1000 * 3;
    private final static int REQUEST_INCREAM_TIME = 1000 * 1;
    private final static int HANDLE_INCREAM_NAME = 2;

    private SelectDriverPopWindow popWindow;

    /**
     * Set by the first successful continueOrder so that later poll results cannot trigger a second
     * hand-off to the next screen.
     */
    private boolean mIsSelectPlatform = false;

    /**
     * Shared instance returned by newInstance. onDestroyView resets it to null, so the next
     * newInstance builds a fresh fragment.
     */
    public static CarCallFragment mCarCallFragment;

    /**
     * Double-checked lock on the class: only the first caller after a reset creates the fragment,
     * and every later call returns the same object.
     */
    public static CarCallFragment newInstance() {
        if (mCarCallFragment == null) {
            synchronized (CarCallFragment.class) {
                if (mCarCallFragment == null) {
                    mCarCallFragment = new CarCallFragment();
                }
            }
        }
        LogUtils.e(TAG + "newInstance");
        return mCarCallFragment;
    }



    @Override
    protected void initPresenter() {
        presenter = new CallCarPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e(TAG + " onCreate");
        // Posts event code 6 with an empty MapRequestEvent to the map side as soon as the fragment
        // is created, before any view exists.
        EventBusUtils.post(new EventMessage(6, new MapRequestEvent()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so initView and initData run only on the first onCreateView
        // for this instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_call_car_layout, container, false);
            initView(view);
            initData();
        } else {
            // A reused view may still belong to its previous container, and a View with a parent
            // cannot be added to another one, so it is detached first.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        LogUtils.e(TAG + " onCreateView");
        return view;
    }

    /**
     * The presenter reads the fragment arguments first, then requests the platform list, whose
     * result arrives in notifyNearbyPlatFormList.
     */
    private void initData() {
        presenter.start(getArguments());
        presenter.getCarPlatformList();
    }

    private RecyclerView recyclerView;

    private void initView(View view) {
        mTimeTipTv = view.findViewById(R.id.tv_time_tip_value);
        mStartTime = view.findViewById(R.id.fra_tv_start_time);
        mOnCallPlatformNum = view.findViewById(R.id.tv_on_call_platform_num);
        mCancelOrderTv = view.findViewById(R.id.call_car_cancel_order);
        mDiffuseView = view.findViewById(R.id.iv_spread_anim);
        recyclerView = view.findViewById(R.id.car_callcar_platform_list);


        // The animation and the first timer tick start together here, so the counter begins with
        // the screen.
        mDiffuseView.setVisibility(View.VISIBLE);
        mDiffuseView.start();
        timerHandle.sendEmptyMessageDelayed(HANDLE_INCREAM_NAME, REQUEST_INCREAM_TIME);
        mCancelOrderTv.setOnClickListener(this);
        view.findViewById(R.id.fragment_call_car_back).setOnClickListener(this);
        mIvMarkerAddress = view.findViewById(R.id.iv_marker_address);


        // Binds each platform row. The row shows a driver-count message, or a call button plus its
        // label when showBtn is set, and an icon chosen by platId.
        adapter_platform = new BaseQuickAdapter<NearByPlatformModel, BaseViewHolder>(R.layout.item_callcar_platform, nearByPlatformModelList) {

            @Override
            protected void convert(BaseViewHolder helper, NearByPlatformModel item) {
                helper.setText(R.id.item_callcar_platform_name, item.platName);
                // Picks the text by count. 0 gives the "few drivers, dispatching" text, 2 or more
                // gives the "N drivers nearby" text with the number, and any other value,
                // including 1, gives the single-driver text.
                helper.setText(R.id.item_callcar_platform_des, item.count == 0 ? "附近司机较少，系统调度中" :
                        item.count > 1 ? "附近有" + item.count + "位司机，正在指派最优司机" : "附近有1位司机，正在指派订单");
                // The button and its label are shown together and the description takes their
                // place, so a row shows either the button or the description.
                helper.setVisible(R.id.item_callcar_platform_btn, item.showBtn).setVisible(R.id.item_callcar_platform_qiye, item.showBtn)
                        .setVisible(R.id.item_callcar_platform_des, !item.showBtn);
                ImageView iconImg = helper.getView(R.id.item_callcar_platform_icom);
                helper.setOnClickListener(R.id.item_callcar_platform_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks the user to confirm calling on an extra platform, which creates a
                        // second order. Only the right-hand "确定" button acts.
                        Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext,
                                "提示",
                                "您即将使用不同的叫车平台叫车，系统会同时为您进行呼叫并生成两个订单，呼叫成功后，请及时取消未使用的订单，如未及时取消将会产生需要您支付的额外取消费用",
                                "取消", "确定");
                        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                            @Override
                            public void onLeftClick() {
                            }

                            @Override
                            public void onRightClick() {
                                // Requests the H5 URL. The first flag is true when no detail URL
                                // exists yet, and the second is true when the user's selected
                                // platform id is 1. The button is then hidden so the same row
                                // cannot start a second request.
                                presenter.getDiDiH5Url(!presenter.didiH5DetailUrlExist, presenter.userSelectPlatID == 1);
                                item.showBtn = false;
                                notifyDataSetChanged();
                            }
                        });
                        dialog.show();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // Every branch builds the URL the same way; the cases differ only in the local
                // drawable used as the placeholder and the fallback image.
                switch (item.platId) {
                    case ConstantCarConfig.PLATFORM_TYPE_DIDI:
                        // When imgSrc is empty the code uses plantformIconUrl instead. The + ""
                        // concatenation turns a null value into the text "null" rather than
                        // passing null to the loader.
                        setImageIcon(StringUtils.isNotEmpty(item.imgSrc) ? ("http://cdn.carimg.example/h5-car/img/" + item.imgSrc) : (item.plantformIconUrl + ""), iconImg, R.drawable.car3_plat_didi);
                        break;
                    case ConstantCarConfig.PLATFORM_TYPE_YIDAO:
                        setImageIcon(StringUtils.isNotEmpty(item.imgSrc) ? ("http://cdn.carimg.example/h5-car/img/" + item.imgSrc) : (item.plantformIconUrl + ""), iconImg, R.drawable.car3_plat_yidao);
                        break;
                    case ConstantCarConfig.PLATFORM_TYPE_SHENZHOU:
                        setImageIcon(StringUtils.isNotEmpty(item.imgSrc) ? ("http://cdn.carimg.example/h5-car/img/" + item.imgSrc) : (item.plantformIconUrl + ""), iconImg, R.drawable.car3_plat_shenzhou);
                        break;
                    case ConstantCarConfig.PLATFORM_TYPE_SHOUQI:
                        setImageIcon(StringUtils.isNotEmpty(item.imgSrc) ? ("http://cdn.carimg.example/h5-car/img/" + item.imgSrc) : (item.plantformIconUrl + ""), iconImg, R.drawable.car3_plat_shouqi);
                        break;
                    case ConstantCarConfig.PLATFORM_TYPE_CAOCAO:
                        setImageIcon(StringUtils.isNotEmpty(item.imgSrc) ? ("http://cdn.carimg.example/h5-car/img/" + item.imgSrc) : (item.plantformIconUrl + ""), iconImg, R.drawable.car3_plat_caocao);
                        break;
                    case ConstantCarConfig.PLATFORM_TYPE_DDYX:
                        setImageIcon(StringUtils.isNotEmpty(item.imgSrc) ? ("http://cdn.carimg.example/h5-car/img/" + item.imgSrc) : (item.plantformIconUrl + ""), iconImg, R.drawable.car3_plat_didi);
                        break;

                    case ConstantCarConfig.PLATFORM_TYPE_YCX_OUT:
                    // The paired constants share one branch and the same fallback drawable.
                    case ConstantCarConfig.PLATFORM_TYPE_YCX:
                        setImageIcon(StringUtils.isNotEmpty(item.imgSrc) ? ("http://cdn.carimg.example/h5-car/img/" + item.imgSrc) : (item.plantformIconUrl + ""), iconImg, R.drawable.car3_plat_ycx);
                        break;

                    case ConstantCarConfig.PLATFORM_TYPE_T3CX_OUT:
                    case ConstantCarConfig.PLATFORM_TYPE_T3CX:
                        setImageIcon(StringUtils.isNotEmpty(item.imgSrc) ? ("http://cdn.carimg.example/h5-car/img/" + item.imgSrc) : (item.plantformIconUrl + ""), iconImg, R.drawable.car3_plat_t3);
                        break;

                    case ConstantCarConfig.PLATFORM_TYPE_YGCX106:
                    case ConstantCarConfig.PLATFORM_TYPE_YGCX:
                        setImageIcon(StringUtils.isNotEmpty(item.imgSrc) ? ("http://cdn.carimg.example/h5-car/img/" + item.imgSrc) : (item.plantformIconUrl + ""), iconImg, R.drawable.car3_plat_yg);
                        break;

                    case ConstantCarConfig.PLATFORM_TYPE_QMCX:
                    case ConstantCarConfig.PLATFORM_TYPE_QMCX_OUT:
                        setImageIcon(StringUtils.isNotEmpty(item.imgSrc) ? ("http://cdn.carimg.example/h5-car/img/" + item.imgSrc) : (item.plantformIconUrl + ""), iconImg, R.drawable.car3_plat_qm);
                        break;

                    case ConstantCarConfig.PLATFORM_TYPE_AACX_OUT:
                    case ConstantCarConfig.PLATFORM_TYPE_AACX:
                        setImageIcon(StringUtils.isNotEmpty(item.imgSrc) ? ("http://cdn.carimg.example/h5-car/img/" + item.imgSrc) : (item.plantformIconUrl + ""), iconImg, R.drawable.car3_plat_aa);
                        break;

                    default:
                        setImageIcon(StringUtils.isNotEmpty(item.imgSrc) ? ("http://cdn.carimg.example/h5-car/img/" + item.imgSrc) : (item.plantformIconUrl + ""), iconImg, R.drawable.car3_plat_default);
                        break;
                }

            }
        };
        recyclerView.setAdapter(adapter_platform);
    }


    /**
     * Loads the icon through Glide with the application context, center-cropped with a cross-fade.
     * The given drawable shows while loading and replaces the image if the load fails.
     */
    private void setImageIcon(String imgsrc, ImageView iconImg, int repalseImg) {
        Glide.with(BaseApplication.getContext())
                .load(imgsrc)
                .centerCrop()
                .crossFade()
                .placeholder(repalseImg)
                .error(repalseImg)
                .into(iconImg);
    }

    @Override
    public void onClick(View v) {
        // Cancelling does not act at once. It first asks the presenter for the order status, whose
        // answer comes back in refershOrderStatus or onQueryOrderStatusFail.
        if (v.getId() == R.id.call_car_cancel_order) {
            MobclickAgent.onEvent(mContext, "YC_QXJC");
            presenter.queryOrderStatus();
        } else if (v.getId() == R.id.fragment_call_car_back) {
            onBackEvent();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.e(TAG + " onPause");
        // Checked by continueOrder and backToCreateOrder, which return early while this is set.
        isOnPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e(TAG + " onResume");
        isOnPaused = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.e(TAG + " onDestroyView");
        // Only the reference is dropped, so the next view creation builds a new pop window in
        // showSelectWindow.
        popWindow = null;
        dismissLoadingDialog();
        NetWorkUtils.cancelRequestByTag(mContext);
        // Posts event code 23 with an empty MapRequestEvent to the map side when the view goes
        // away.
        EventBusUtils.post(new EventMessage(23, new MapRequestEvent()));
        if (mLocationUtils != null) {
            mLocationUtils.stopLocation();
            // Makes locationSuccess ignore any fix that is still delivered after location was
            // stopped.
            isStopLocation = true;
        }
        if (mDiffuseView != null) {
            mDiffuseView.stop();
        }
        // Removes both pending loops; without this the handlers would keep rescheduling themselves
        // after the view is gone.
        timerHandle.removeMessages(HANDLE_INCREAM_NAME);
        requestHandle.removeMessages(HANDLE_MSG_NAME);

        // Clears the shared instance so newInstance cannot return a fragment whose view was
        // destroyed.
        mCarCallFragment = null;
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
    public void showErrorMsg(String msg) {
        ToastUtils.showMessage(msg);
    }

    /**
     * A back press first closes an open driver pop window and stops there. Otherwise it shows a
     * notice that the order is kept, and its only button leaves the car flow.
     */
    public void onBackEvent() {
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
            return;
        }
        Na517ConfirmDialog na517ConfirmDialog = new Na517ConfirmDialog(mContext,
                "",
                "我们将为您保留订单并实时更新状态" + "<" + "br" + "/" + ">" + "点击\"用车\"即可查看",
                "",
                "我知道了");
        na517ConfirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                // Routes to the business screen with 0 and then tears down the car data factory.
                // The factory is torn down only after the route call returns.
                RoterUtils.startToBuinesss(mContext, 0);
                Na517CarFactory.getInstance().destory();
            }
        });
        na517ConfirmDialog.show();
    }

    @Override
    public void initMapView(LatLngModel latLngModel, String fromName) {
        // Posts event code 7 carrying the start coordinate to the map, then shows the start name
        // and begins location updates that arrive in locationSuccess.
        EventBusUtils.post(new EventMessage(7, new MapRequestEvent(latLngModel)));
        mIvMarkerAddress.setText(fromName);
        //----------定位监控----------
        mLocationUtils = MapManageFactory.getLocationManage(mContext);
        mLocationUtils.setLocationListener(this);// 设置定位监听
        mLocationUtils.startLocation();// 开始定位
    }

    @Override
    public void initOnCallPlatformNum(int platformNum, int platformCarTypeNum) {
        // For example, 3 platforms and 5 car types give "正在同时呼叫3个平台,5种车型...".
        mOnCallPlatformNum.setText("正在同时呼叫" + platformNum + "个平台," + platformCarTypeNum + "种车型...");
    }

    @Override
    public void refreshBookTimeView(boolean isVisibility) {
        // Shows or hides the departure-time row; it looks the row up on the cached view each time.
        if (isVisibility)
            view.findViewById(R.id.ll_departure_time).setVisibility(View.VISIBLE);
        else
            view.findViewById(R.id.ll_departure_time).setVisibility(View.GONE);
    }

    @Override
    public void refreshStartTimeView(boolean isCanUse, SpannableStringBuilder message) {
        // When isCanUse is false the start-time text keeps whatever it showed before.
        if (isCanUse) {
            mStartTime.setText(message);
        }
    }

    @Override
    public void onCallCarDone() {
        // Ends the waiting UI by hiding the location row and stopping and hiding the animation,
        // then builds the bundle for the next screen.
        view.findViewById(R.id.ll_call_location).setVisibility(View.GONE);
        mDiffuseView.stop();
        mDiffuseView.setVisibility(View.GONE);
        Bundle dataBundle = new Bundle();
        // Copies all fragment arguments into the bundle and adds the poll result only when one
        // exists. The host activity must implement IFragmentViewListener for the cast that
        // follows.
        dataBundle.putAll(getArguments());
        if (mOrderPollInfo != null)
            dataBundle.putSerializable("orderPollData", mOrderPollInfo);
        ((IFragmentViewListener) getActivity()).onFragmentChanged(dataBundle);
    }

    @Override
    public Context getActivityContext() {
        return mContext;
    }

    @Override
    public void reCallOrderDone() {
        mIsClickComeOn = false;
    }

    @Override
    public void refershOrderStatus(String Message) {
        // Boolean.valueOf is true only for the text "true" in any letter case. Any other value,
        // including null, shows the cancel/continue dialog; "true" skips the dialog and continues
        // with no poll data.
        if (!Boolean.valueOf(Message)) {
            final Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext,
                    "",
                    getResources().getString(R.string.car_confirm_cancel_order_tip_str),
                    "取消叫车",
                    "继续叫车");
            confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {
                    // Before cancelling, the shared passenger is reset to a freshly defaulted
                    // CarPassengerInfo, and only then does the presenter cancel with true.
                    IDataPoolManage dataPoolManage = Na517CarFactory.getInstance().getDataPoolManage();
                    CarPassengerInfo passengerInfo = new CarPassengerInfo();
                    passengerInfo.initDefaultData();
                    dataPoolManage.setPassenger(passengerInfo);
                    presenter.cancelOrder(true);
                }

                @Override
                public void onRightClick() {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show();
        } else {
            continueOrder(null);
        }
    }

    @Override
    public void onQueryOrderStatusFail() {
        // When the status query fails, the same cancel/continue choice is offered as for a false
        // status.
        final Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext,
                "",
                getResources().getString(R.string.car_confirm_cancel_order_tip_str),
                "取消叫车",
                "继续叫车");
        confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                IDataPoolManage dataPoolManage = Na517CarFactory.getInstance().getDataPoolManage();
                CarPassengerInfo passengerInfo = new CarPassengerInfo();
                passengerInfo.initDefaultData();
                dataPoolManage.setPassenger(passengerInfo);
                presenter.cancelOrder(true);
            }

            @Override
            public void onRightClick() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    @Override
    public void continueOrder(QueryBuyOrderInfoRes orderPollData) {
        // Returns if a hand-off already happened or the fragment is paused; the poll result is
        // then dropped.
        if (this.mIsSelectPlatform || isOnPaused)
            return;
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
        // Set before the hand-off so that repeated poll callbacks cannot send the user on twice.
        mIsSelectPlatform = true;
        this.mOrderPollInfo = orderPollData;
        // Node values 1, 2 and 3 are set here; backToCreateOrder sets 1, 2 and 0, so nextNode is
        // the only difference between the two exits.
        InCarNode.lastNode = 1;
        InCarNode.node = 2;
        InCarNode.nextNode = 3;
        onCallCarDone();
    }

    @Override
    public void refreshHaveNoCarView() {
        // Returns while a dialog in this field is still showing or a recall is pending, so
        // repeated "no car" callbacks give at most one dialog.
        if ((na517ConfirmDialog != null && na517ConfirmDialog.isShowing()) || this.mIsClickComeOn)
            return;
        this.mIsClickComeOn = true;
        // "返回" cancels with false and returns to order creation; "继续叫车" asks the presenter to call
        // again, and reCallOrderDone later re-arms this dialog.
        na517ConfirmDialog = new Na517ConfirmDialog(mContext, "附近暂时无车可用，您可以返回增加平台或车型后重新叫车，或继续叫车", "返回", "继续叫车");
        na517ConfirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                //返回
                presenter.cancelOrder(false);
                backToCreateOrder();
            }

            @Override
            public void onRightClick() {
                presenter.reCallOrder();
            }
        });
        // Touching outside the dialog does not close it, so the user must pick one of the two
        // buttons.
        na517ConfirmDialog.setCanceledOnTouchOutside(false);
        na517ConfirmDialog.show();

    }

    @Override
    public void onPollDataEnable() {
        // Sends the first poll message at once; from then on requestHandle repeats it every 3
        // seconds.
        requestHandle.sendEmptyMessage(HANDLE_MSG_NAME);
    }

    private Na517ConfirmDialog na517ConfirmDialog;

    @Override
    public void backToCreateOrder() {
        // Set even when the fragment is paused and the method returns early, so a later pop window
        // dismiss will not restart polling.
        cancelOrder = true;
        if (isOnPaused)
            return;
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
        if (na517ConfirmDialog != null && na517ConfirmDialog.isShowing()) {
            na517ConfirmDialog.dismiss();
        }
        InCarNode.lastNode = 1;
        InCarNode.node = 2;
        // nextNode 0 marks the return path, in contrast with 3 in continueOrder; both then hand
        // off through onCallCarDone.
        InCarNode.nextNode = 0;
        onCallCarDone();
    }

    @Override
    public void notifyNearbyPlatFormList(List<NearByPlatformModel> nearByPlatformModels) {
        // 将滴滴放列表末尾
        for (NearByPlatformModel model : nearByPlatformModels) {
            // Moves the first PLATFORM_TYPE_DIDI entry to the end. The break right after the
            // change stops the for-each from stepping on with its iterator, which would fail once
            // the list was modified.
            if (model.platId == ConstantCarConfig.PLATFORM_TYPE_DIDI) {
                nearByPlatformModels.remove(model);
                nearByPlatformModels.add(model);
                break;
            }
        }
        if (adapter_platform != null) {
            // The adapter list is replaced only once initView has created the adapter; if it has
            // not, the new list is ignored.
            nearByPlatformModelList = nearByPlatformModels;
            adapter_platform.setNewData(nearByPlatformModelList);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void showDIDI(String h5Url, boolean shouldShow) {
        if (shouldShow) {
            // When the H5 view is shown, the counter and order polling stop before the host
            // activity is told. The host context must be a Na517CarMapActivity for the cast that
            // follows.
            timerHandle.removeMessages(HANDLE_INCREAM_NAME);
            requestHandle.removeMessages(HANDLE_MSG_NAME);
        }
        ((Na517CarMapActivity) mContext).setShowDiDi(h5Url, shouldShow);
    }

    @Override
    public void showSelectWindow() {
        // The window is built at most once per view. A second call while one exists does nothing,
        // and a null mOrderParam skips creation.
        if (popWindow == null) {
            if (presenter.mOrderParam == null)
                return;
            // Passes the sale order id, key id and creation time in milliseconds taken from the
            // presenter's order parameters.
            popWindow = new SelectDriverPopWindow(mContext, presenter.mOrderParam.getSaleorderid(), presenter.mOrderParam.getSaleorderkeyid(), presenter.mOrderParam.getSaleordercreatetime().getTime());
            popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                // Closing the window restarts polling unless an order cancel has already set
                // cancelOrder.
                @Override
                public void onDismiss() {
                    if (!cancelOrder)
                        presenter.startPollOrder();
                }
            });
            popWindow.showWindows(mCancelOrderTv);
        }
    }

    private LocationResultModel locationModel;
    private boolean isStopLocation = false;

    @Override
    public void locationSuccess(LocationResultModel bdLocation, boolean isSuc) {
        // Null results and results that arrive after onDestroyView stopped location are ignored
        // without updating locationModel.
        if (bdLocation == null || isStopLocation)
            return;
        // The marker is sent on the first fix and then only when latitude or longitude differs
        // exactly from the last fix. It goes out as event code 18 with a one-item marker list
        // titled "location".
        if (locationModel == null || (locationModel != null && (locationModel.getLatitude() != bdLocation.getLatitude() || locationModel.getLongitude() != bdLocation.getLongitude()))) {
            ArrayList<MarkerModel> options = new ArrayList<>();
            //上车地图上添加或更新一个点
            MarkerModel option = new MarkerModel();
            option.latLngModel = new LatLngModel(bdLocation.getLatitude(), bdLocation.getLongitude());
            option.resImg = R.drawable.car3_current_icon;
            option.title = "location";
            options.add(option);
            EventBusUtils.post(new EventMessage(18, new MapRequestEvent(options)));
        }
        // Every accepted fix is stored, so the next comparison is always against the latest
        // location, moved or not.
        locationModel = bdLocation;
    }

    @Override
    public void locationFail(String Type) {
    }



    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.e(TAG + " onDetach");
    }

}

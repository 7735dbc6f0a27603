/*
 * Drives the trip-details step of a car booking screen. It reads launch extras, picks a data
 * strategy and initialises the shared data pool, then fires independent backend queries whose
 * callbacks fill the pool in no fixed order. Start and arrival addresses arrive from location
 * fixes, reverse geocoding, recommendation lists and user picks. Each passes the strategy's veto
 * before it is written to the pool and rendered. Map changes go out as EventBus messages with
 * integer codes. Results that arrive while the screen is paused, the map is still loading, or the
 * step node is not 0 are parked in fields and replayed later from setFirstMapLoadDone or
 * onResumeVisible.
 */
package com.na517.car.persenter.controller;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.approval.util.UserRequestUtil;
import com.na517.car.activity.CarOrderTabActivity;
import com.na517.car.activity.HistoryAddressActivity;
import com.na517.car.activity.Na517CarNotPayDialogActivity;
import com.na517.car.activity.SelectAddressActivity;
import com.na517.car.data.InCarDataRepository;
import com.na517.car.data.factory.Na517CarFactory;
import com.na517.car.data.factory.convert.BusinessDataWrapImpl;
import com.na517.car.data.factory.convert.CarDataWrapper;
import com.na517.car.data.factory.convert.CarViewRender;
import com.na517.car.data.factory.interfaces.IDataPoolManage;
import com.na517.car.data.factory.strategy.IDataStrategy;
import com.na517.car.data.factory.strategy.IDataTrigger;
import com.na517.car.data.impl.CarAddressManageImpl;
import com.na517.car.event.MapRequestEvent;
import com.na517.car.event.MapResponseEvent;
import com.na517.car.fragment.CarFillInfoFragment;
import com.na517.car.model.EntryWaitDriverParamModel;
import com.na517.car.model.HistoryRouteGatewayModel;
import com.na517.car.model.HotelPermissionSetting;
import com.na517.car.model.OrderInfoReturnVo;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.account.CarAccountInfo;
import com.na517.car.model.bean.ShuttleModel;
import com.na517.car.model.business.CarTypePlatformSource;
import com.na517.car.model.business.InCarNode;
import com.na517.car.model.business.RecomendAddressModel;
import com.na517.car.model.request.HotAddressParam;
import com.na517.car.model.response.StandardVo;
import com.na517.car.persenter.contract.FillInfoContract;
import com.na517.car.utils.CarUserRequestUtil;
import com.na517.car.interfaces.IRequestAddressType;
import com.na517.car.config.ConstantCarConfig;
import com.na517.ncostcenter.CostCenterComponent;
import com.na517.ncostcenter.data.BaseResponse;
import com.na517.ncostcenter.data.DataCacheHelper;
import com.na517.ncostcenter.model.req.CostCenterCofigReqBody;
import com.na517.ncostcenter.model.req.CostcenterConfigurationReq;
import com.na517.ncostcenter.model.res.BaseDataRuleBoList;
import com.na517.ncostcenter.model.res.CostcenterSetBaseRes;
import com.na517.publiccomponent.db.dbHandle.CityRealmHandle;
import com.na517.publiccomponent.model.AccountInfo;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.BaseApplication;
import com.tools.common.model.BizType;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.BaseResponseCallback;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.map.MapManageFactory;
import com.tools.map.eventbus.EventBusUtils;
import com.tools.map.eventbus.EventMessage;
import com.tools.map.gaode.GaodeMapUtil;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.LocationResultModel;
import com.tools.map.model.ReverseGeoCodeResultModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Also implements IDataTrigger and passes itself to dataPoolManage.init in onCreate. Every field
 * read below is first assigned in onCreate, so no other method may run before it.
 */
public class FillInfoPresenter extends AbstractPresenter<FillInfoContract.IView>
        implements FillInfoContract.IPresenter, IDataTrigger {


    /**
     * Launch extras captured once in onCreate and read again by initIntentData. When they are
     * null, shuttleType stays -1 and isFirstStartPointChanged stays true.
     */
    Bundle roterBundle;
    private ILocationManage mLocationUtils;

    /**
     * Shared pool holding the current addresses, travel type, orders and configuration. Nearly
     * every method reads or writes it.
     */
    public IDataPoolManage dataPoolManage;

    /**
     * Recommended history trip that the strategy picks for the current start point in
     * onStartPointChanged. It is null when there is none. Its end shows in the history view, and
     * its distance decides one map-centering branch in getRecommendAddr.
     */
    private RecomendAddressModel recomendHistoryRoute;
    /**
     * Candidate pickup points drawn as markers. The list is cleared on every start-point change,
     * optionally seeded with the history route, then merged with server recommendations.
     * Reverse-geocode results are matched against it by name or by a 1 m distance.
     */
    private List<RecomendAddressModel> mRecomendShowList = new ArrayList<>();

    /**
     * Unpaid-order query result parked until it can be shown: screen not paused, step node 0, or
     * map load done. It is set back to null once handled or when the query returns empty.
     */
    private List<OrderInfoReturnVo> mOrderInfoReturnVos;
    /**
     * Orders counted as really unpaid, as filtered by CarDataWrapper. The same instance is handed
     * to the pool. checkManageOrders consumes it and resets it to null.
     */
    private List<OrderInfoReturnVo> mManageOrderInfoReturnVos;

    private PoiAddressModel mHomeAddress;//回家地址
    private PoiAddressModel mCompanyAddress;//去公司地址

    /**
     * -1 means the launch extras carried no "shuttleType". Any other value selects the strategy
     * and pool mode in onCreate and delays the shuttle map move in setShuttleAddress.
     */
    private int shuttleType = -1;
    private int manageOrderCount = 0;

    /**
     * Last city reported by a location fix. selectAddress falls back to it when no start address
     * exists yet. It starts empty until the first fix.
     */
    private String city = "";
    /**
     * Copied into the fence event's isAddrBack flag in onResumeVisible and cleared in
     * onPauseHidden, so it only lasts for one visible period.
     */
    private boolean isActBack = false;
    private boolean isMapLoadDone = false;
    /**
     * Stays true until the first onStartPointChanged, or is set false in onCreate when extras
     * exist. While false, onResumeVisible re-queries unpaid orders and restarts location.
     */
    private boolean isFirstStartPointChanged = true;
    /**
     * One-shot flag. getRecommendAddr recentres the map on a recommendation within 50 m only while
     * this is still true, then clears it.
     */
    private boolean isFirstLocation = true;
    /**
     * Single-use bypass. When setMapCenterMove sets it false, the next onStartAddressChanged
     * stores the address with setOnLyStartAddress instead of setStartAddress and re-arms it to
     * true.
     */
    private boolean isInterceptEnable = true;
    /**
     * Set by onMapLocationChanged for a coarse fix and cleared on a user selection. Every
     * start-address text rendered through CarViewRender receives it.
     */
    private boolean isLocationShift = false;
    private SPUtils mSpUtil;
    private IDataStrategy dataStrategy;
    /**
     * Guarantees the GPS tip appears at most once per presenter, even though the unpaid-order
     * query reruns on each resume.
     */
    boolean isGpsTipShowed = false;
    /**
     * True between onPauseHidden and onResumeVisible. Async callbacks check it to hold back
     * dialogs and map events while the screen is hidden.
     */
    boolean isOnPaused = false;


    @Override
    public void onCreate() {
        super.onCreate();
        // The step node is reset to 0 before the queries below start. The unpaid-order callback
        // only shows its dialog when InCarNode.node is 0.
        InCarNode.lastNode = -1;
        InCarNode.node = 0;
        InCarNode.nextNode = -1;


        mSpUtil = new SPUtils(BaseApplication.getContext());

        mLocationUtils = MapManageFactory.getLocationManage(view.getActivityContext());
        dataPoolManage = Na517CarFactory.getInstance().getDataPoolManage();

        roterBundle = view.getActivityContext().getIntent().getExtras();
        if (null != roterBundle) {
            // A launch with extras counts as already past the first start-point change. That makes
            // onResumeVisible restart location and refresh unpaid orders from the first resume.
            isFirstStartPointChanged = false;
            shuttleType = roterBundle.getInt("shuttleType", -1);
        }
        // Approval data left over from an earlier booking is cleared before the pool is
        // re-initialised.
        dataPoolManage.setApproval(null);//重置审批数据

        // The strategy and the pool must be initialised with the same travel type: the shuttle
        // type from the extras, or CURRENT_CALL_CAR by default. CarDataWrapper is then bound to
        // both, because the query requests below are built from it.
        if (shuttleType != -1) {
            dataStrategy = Na517CarFactory.getInstance().getDataStrategy(shuttleType);
            dataPoolManage.init(this, 1, shuttleType);
        } else {
            dataStrategy = Na517CarFactory.getInstance().getDataStrategy(ConstantCarConfig.CURRENT_CALL_CAR);
            dataPoolManage.init(this, 1, ConstantCarConfig.CURRENT_CALL_CAR);
        }
        CarDataWrapper.getInstance().init(dataPoolManage, dataStrategy);
        // Each query is asynchronous and only writes to the pool or the strategy on success.
        // Nothing here waits for them, and failures leave earlier values in place.
        queryStandardInfo();//查询标准
        queryHistoryRoute();//查询历史行程
        queryCostcenterConfig();//查询成本中心
        queryNoPayOrders();//查询未支付订单
        queryRecordGrantSetting(); //查询是否授权
        fetchContactsConfig();


    }

    /**
     * Returns the same instance as the public dataPoolManage field.
     */
    public IDataPoolManage getDataPool() {
        return dataPoolManage;
    }

    public void setActBack(boolean shouldInterceptOnResume) {
        isActBack = shouldInterceptOnResume;
    }

    @Override
    public void onStartAddressChanged(PoiAddressModel startAddress) {
        //设置接送机起点等条件判定
        if (!dataStrategy.onAddressFillEnable(startAddress, dataPoolManage.getArriveAddress(), view)) {
            return;
        }
        //单次拦截，一次定位(change to one time)
        if (isInterceptEnable && startAddress.getPoitype() != 0 && startAddress.getPoitype() != 102) { //正常情况
            dataPoolManage.setStartAddress(startAddress);
        } else {//(退出返回后，首次定位反编码)(拖动拦截)
            dataPoolManage.setOnLyStartAddress(startAddress);
            isInterceptEnable = true;
        }

        if (startAddress != null) {
            view.refreshStartAddressView(CarViewRender.getStartAddressText(view.getActivityContext(), startAddress.getPoiname(), isLocationShift));
            // For poitype 100 or 102 the shuttle line shows the POI name, or is cleared when the
            // name is empty. For any other type it is cleared, except under the two shuttle-from
            // travel types, where the existing text is kept.
            if (startAddress.getPoitype() == 100
                    || startAddress.getPoitype() == 102) {
                if (!StringUtils.isEmpty(startAddress.getPoiname())) {
                    //刷新接机文案，搜索可能会自己触发接送机判定，所以在非自定义机场里面也需要判断
                    view.refreshShuttleFromStartAddressView(new SpannableStringBuilder(startAddress.getPoiname()));
                } else {
                    view.refreshShuttleFromStartAddressView(null);
                }
            } else if (dataPoolManage.getTravelType() != ConstantCarConfig.SHUTTLE_FROM_CALL_CAR && dataPoolManage.getTravelType() != ConstantCarConfig.SHUTTLE_FROM_CURRENT_CALL_CAR) {
                view.refreshShuttleFromStartAddressView(null);
            }
        }

    }

    @Override
    public void onStartAddressSelected(PoiAddressModel startAddress) {

        // A null selection is ignored. The shift flag is cleared so the chosen address is rendered
        // as an exact point, then it follows the same path as a location change.
        if (startAddress != null) {
            isLocationShift = false;
            onStartAddressChanged(startAddress);
        }
    }

    @Override
    public void setManageOrderCount(List<OrderInfoReturnVo> mOrderInfoReturnVos, boolean isShowTip) {
        // A null or empty list counts as 0. The count always reaches the pool, but the order tip
        // is only shown on request.
        manageOrderCount = (mOrderInfoReturnVos != null && !mOrderInfoReturnVos.isEmpty()) ? mOrderInfoReturnVos.size() : 0;
        dataPoolManage.setManageOderCount(manageOrderCount);
        if (isShowTip) {
            view.showOrderTip(mOrderInfoReturnVos);
        }
    }

    @Override
    public void checkManageOrders() {
        // With exactly one managed order the app jumps straight to that order's status page. With
        // none or several it opens the order tabs, passing officeType 1 if any order has
        // officetype 1 and 2 otherwise.
        if (mManageOrderInfoReturnVos != null && mManageOrderInfoReturnVos.size() == 1) {
            refreshOrderStatus(mManageOrderInfoReturnVos.get(0));//跳转到对应状态去
        } else {//进入订单管理
            Bundle bundle = new Bundle();
            bundle.putInt("orderType", 1);
            boolean hasOfficeType = false;
            if (mManageOrderInfoReturnVos != null) {
                for (OrderInfoReturnVo returnVo : mManageOrderInfoReturnVos) {
                    if (returnVo.getOfficetype() == 1) {
                        hasOfficeType = true;
                        break;
                    }
                }
            }
            bundle.putInt("officeType", hasOfficeType ? 1 : 2);
            IntentUtils.startActivity(view.getActivityContext(), CarOrderTabActivity.class, bundle);
        }

        // After either path the managed orders are dropped and the count becomes 0 without a tip.
        // The badge stays cleared until the next unpaid-order query fills it again.
        mManageOrderInfoReturnVos = null;
        dataPoolManage.setManageOrders(null);
        setManageOrderCount(mManageOrderInfoReturnVos, false);
    }

    @Override
    public void selectRecomendAdress(int type) {//0 回家 1 去公司

        // Needs a start address, because the cached home and work addresses are looked up by its
        // city. type 0 handles home and type 1 handles work.
        if (dataPoolManage.getStartAddress() == null) {
            return;
        }
        initRecomendAddress(dataPoolManage.getStartAddress().getCityname());
        if (type == 0) {
            if (mHomeAddress != null) {
                // A stored entry whose name equals this fixed literal is not filled in as a
                // destination. Instead the address picker opens with request code 9 (home) or 16
                // (work). When the field is null, nothing happens.
                if (!"\u56de\u5bb6".equals(mHomeAddress.getPoiname())) {
                    onArriveAddressChanged(mHomeAddress);
                } else {
                    SelectAddressActivity.getSelectAddressStr(view.getActivityContext(), 9, dataPoolManage.getStartAddress(),
                            dataPoolManage.getStartAddress() == null ? "" : dataPoolManage.getStartAddress().getCityname(), false, null, false, null, false, null, null);
                }
            }

        }
        if (type == 1) {
            if (mCompanyAddress != null) {
                if (!"\u53bb\u516c\u53f8".equals(mCompanyAddress.getPoiname())) {
                    onArriveAddressChanged(mCompanyAddress);
                } else {
                    SelectAddressActivity.getSelectAddressStr(view.getActivityContext(), 16, dataPoolManage.getStartAddress(),
                            dataPoolManage.getStartAddress() == null ? "" : dataPoolManage.getStartAddress().getCityname(), false, null, false, null, false, null, null);
                }
            }
        }


    }

    @Override
    public int getCarType() {
        return dataPoolManage.getTravelType();
    }

    private void initRecomendAddress(String city) {
        // One trailing character equal to the literal suffix is stripped, so the preference key
        // "gateway_offRecAddress_" + city matches with or without it.
        if (city.endsWith("\u5e02")) {
            city = city.substring(0, city.length() - 1);
        }
        List<PoiAddressModel> addressModelList = new ArrayList<>();
        SPUtils spUtils = new SPUtils(BaseApplication.getContext());
        String address = spUtils.getValue("gateway_offRecAddress_" + city, "");
        if (StringUtils.isNotEmpty(address)) {
            addressModelList.addAll(new CarAddressManageImpl().dealOffRecomendAddress(address));
            PoiAddressModel mFinalCompanyAddress = null;
            PoiAddressModel mFinalHomeAddress = null;
            // The fields are only overwritten once both a type-10 and a type-20 entry have been
            // seen. Example: a cache holding only a type-10 entry leaves mHomeAddress and
            // mCompanyAddress unchanged, possibly null.
            for (PoiAddressModel poiAddressModel : addressModelList) {
                if (poiAddressModel.getPoitype() == 10) {
                    mFinalHomeAddress = poiAddressModel;
                } else if (poiAddressModel.getPoitype() == 20) {
                    mFinalCompanyAddress = poiAddressModel;
                }
                if (mFinalHomeAddress != null && mFinalCompanyAddress != null) {
                    mHomeAddress = mFinalHomeAddress;
                    mCompanyAddress = mFinalCompanyAddress;
                    break;
                }
            }
        }
    }

    @Override
    public void onArriveAddressChanged(PoiAddressModel arriveAddress) {
        //设置接送机终点等条件判定
        if (!dataStrategy.onAddressFillEnable(dataPoolManage.getStartAddress(), arriveAddress, view)) {
            return;
        }

        view.refreshArriveAddressView(arriveAddress.getPoiname());
        dataPoolManage.setArriveAddress(arriveAddress);

    }

    @Override
    public void initIntentData() {

        // A JSON "arrivePoi" extra takes priority. The shuttle path runs only when the extras also
        // carried a shuttle type. On a missing shuttle POI the method returns early, so event 1
        // below is not posted.
        if (roterBundle != null) {
            String arriveAddress = roterBundle.getString("arrivePoi", "");
            if (StringUtils.isNotEmpty(arriveAddress)) {
                onArriveAddressChanged(JSON.parseObject(arriveAddress, PoiAddressModel.class));
            } else if (shuttleType != -1) {
                view.setShuttleChecked(shuttleType);

                ShuttleModel mShuttleModel = JSON.parseObject(roterBundle.getString("shuttleInfo"), ShuttleModel.class);
                if (mShuttleModel == null || mShuttleModel.poiAddressModel == null) {
                    ToastUtils.showMessage("\u83b7\u53d6\u673a\u573a\u4f4d\u7f6e\u4fe1\u606f\u5931\u8d25!");
                    return;
                }
                //重置单程始发地作用范围,只针对接送机
                setShuttleAddress(mShuttleModel);
            }
        }

        // Event 1 is posted for every travel type except shuttle-from and site-from.
        if(!(dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_FROM_CALL_CAR || dataPoolManage.getTravelType() == ConstantCarConfig.SITE_FROM_CALL_CAR)){
            EventBusUtils.post(new EventMessage(1));
        }
    }


    /*****以下基本为接口调用****************/

    /**
     * 查询标准信息
     */
    @Override
    public void queryStandardInfo() {
        InCarDataRepository.getInstance().queryStandardInfo(view.getActivityContext(), CarDataWrapper.getInstance().getStandardInfoReq(), new BaseResponseCallback<StandardVo>() {
            @Override
            public void onLoading() {//nothing
            }

            @Override
            public void onSuccess(StandardVo result) {
                // The standard goes to both the pool and the strategy. Errors are ignored, so a
                // failed refresh keeps the previous standard.
                dataPoolManage.setStandardVo(result);
                dataStrategy.setStandardEnable(result);
            }

            @Override
            public void onError(ErrorInfo error) {//nothing
            }
        });
    }

    /**
     * 查询历史行程站点
     */
    @Override
    public void queryHistoryRoute() {
        InCarDataRepository.getInstance().getHistoryRoute(view.getActivityContext(), 0, CarDataWrapper.getInstance().getHistoryRouteReq(), new BaseResponseCallback<ArrayList<HistoryRouteGatewayModel>>() {
            @Override
            public void onLoading() {//nothing
            }

            @Override
            public void onSuccess(ArrayList<HistoryRouteGatewayModel> result) {
                // Only a successful response replaces the pool's history routes.
                // selectHistoryRoute passes that stored list to the history screen.
                dataPoolManage.setHistoryRoutes(result);
            }

            @Override
            public void onError(ErrorInfo error) {//nothing
            }
        });
    }


    /**
     * 成本中心配置查询
     */
    @Override
    public void queryCostcenterConfig() {
        // The cost-center component is created lazily and kept in the pool, so later calls from
        // onFillInfoResume reuse the same instance.
        if (dataPoolManage.getCostCenterComponent() == null) {
            dataPoolManage.setCostCenterComponent(new CostCenterComponent());
        }
        CostcenterConfigurationReq req = new CostcenterConfigurationReq();
        CostCenterCofigReqBody body = new CostCenterCofigReqBody();
        body.queryBusiType = 6;
        body.companyID = CarAccountInfo.getAccountInfo().getCompanyID();
        body.companyName = CarAccountInfo.getAccountInfo().getCompanyName();
        req.body = body;
        dataPoolManage.getCostCenterComponent().initCostCenter(req, new BaseResponse<CostcenterSetBaseRes>() {
            @Override
            public void success(CostcenterSetBaseRes result) {
                // The first non-null rule with dataIsEnable == 1 decides, and it enables cost
                // centers only if its enableComponent is 1. Example: [null, {data 0, comp 1},
                // {data 1, comp 0}, {data 1, comp 1}] stops at the third rule and yields false. A
                // null result or an empty list also yields false.
                boolean isCostcenterEnable = false;
                if (result != null) {
                    List<BaseDataRuleBoList> list = DataCacheHelper.getInstance().getCostcenteraSetBybusiType();
                    if (list != null && !list.isEmpty()) {
                        // 以第一条数据启用的配置为准
                        for (BaseDataRuleBoList baseDataRuleBoList : list) {
                            if (baseDataRuleBoList == null)
                                continue;
                            boolean isComponent = baseDataRuleBoList.enableComponent == 1;
                            boolean isData = baseDataRuleBoList.dataIsEnable == 1;
                            if (!isData)
                                continue;
                            if (isComponent) {
                                isCostcenterEnable = true;
                            }
                            break;
                        }
                    }
                }
                dataStrategy.setCostcenterEnable(isCostcenterEnable);
            }

            // On error the strategy is not told anything, so its cost-center setting keeps its
            // last value.
            @Override
            public void onError(String msg) {
                //nothing
            }
        });

    }


    /**
     * 查询待支付订单
     */
    @Override
    public void queryNoPayOrders() {
        InCarDataRepository.getInstance().queryNoPayOrderInfo(view.getActivityContext(), CarDataWrapper.getInstance().getNoPayReq(), new BaseResponseCallback<List<OrderInfoReturnVo>>() {
            @Override
            public void onLoading() {//nothing
            }

            @Override
            public void onSuccess(List<OrderInfoReturnVo> result) {
                // An empty or null result still calls setManageOrderCount(null, true), which sets
                // the count to 0 and passes null to showOrderTip.
                if (result == null || result.size() == 0) {
                    if(!isGpsTipShowed){
                        view.showGpsTipView();
                        isGpsTipShowed = true;
                    }

                    setManageOrderCount(null, true);
                    mOrderInfoReturnVos = null;
                    return;
                }

                // A non-empty result is parked first. While paused it stays parked for
                // setFirstMapLoadDone. It is handled immediately only at step node 0, otherwise it
                // also stays parked.
                mOrderInfoReturnVos = result;
                if (isOnPaused) {
                    return;
                }

                if (InCarNode.node == 0) {
                    dealNoPayOrderRes(mOrderInfoReturnVos);
                    mOrderInfoReturnVos = null;
                }

            }

            @Override
            public void onError(ErrorInfo error) {
                LogUtils.e("\u67e5\u8be2\u5f85\u652f\u4ed8\u8ba2\u5355\u5f02\u5e38" + error.getMessage());
            }
        });
    }


    private void dealNoPayOrderRes(List<OrderInfoReturnVo> result) {
        List<OrderInfoReturnVo> mList = new ArrayList<>();
        for (OrderInfoReturnVo orderInfoReturnVo : result) {
            // Orders in statuses 5, 8, 10, 11 or 20 go to the unpaid dialog. refreshOrderStatus
            // sends this same set to the dialog for a single order.
            if (orderInfoReturnVo.getSaleorderstatus() == 5
                    || orderInfoReturnVo.getSaleorderstatus() == 8
                    || orderInfoReturnVo.getSaleorderstatus() == 10
                    || orderInfoReturnVo.getSaleorderstatus() == 11
                    || orderInfoReturnVo.getSaleorderstatus() == 20
            ) {
                new SPUtils(view.getActivityContext()).getValue("not_pay_param", 0);
                mList.add(orderInfoReturnVo);
            }
        }

        //对话框已展示时不再重复弹出
        if (mList.size() > 0 && !Na517CarNotPayDialogActivity.isShow) {
            showNoPayOrders(mList);
        }

        // Only the list from CarDataWrapper.getRealNotPayOrder drives the badge count. When it is
        // null or empty, the previous managed list and count are left as they were.
        List<OrderInfoReturnVo> realNotPayList = CarDataWrapper.getRealNotPayOrder(result);
        if (CarAccountInfo.isAttnRole() && realNotPayList != null && !realNotPayList.isEmpty()) {
            if (mManageOrderInfoReturnVos == null) {
                mManageOrderInfoReturnVos = new ArrayList<>();
            }
            // The existing list instance is cleared and refilled, and that instance is what the
            // pool and the count receive.
            mManageOrderInfoReturnVos.clear();
            mManageOrderInfoReturnVos.addAll(realNotPayList);
            dataPoolManage.setManageOrders(mManageOrderInfoReturnVos);
            setManageOrderCount(mManageOrderInfoReturnVos, true);
        } else if (realNotPayList != null && !realNotPayList.isEmpty()) {
            if (mManageOrderInfoReturnVos == null) {
                mManageOrderInfoReturnVos = new ArrayList<>();
            }
            mManageOrderInfoReturnVos.clear();
            mManageOrderInfoReturnVos.addAll(realNotPayList);
            dataPoolManage.setManageOrders(mManageOrderInfoReturnVos);
            setManageOrderCount(mManageOrderInfoReturnVos, true);
        }
    }



    /**
     * 查询城市车型平台
     *
     * @param cityName
     */
    @Override
    public void queryCarTypePlatforms(String cityName) {
        // An empty city name is ignored. Otherwise the pool's platforms are set to null before the
        // request, so a previous city's platforms are not visible while waiting. On error they
        // stay null.
        if (StringUtils.isEmpty(cityName)) {
            return;
        }
        dataPoolManage.setCarTypePlatforms(null);
        InCarDataRepository.getInstance().getCarTypePlatforms(view.getActivityContext(), cityName, 0, new BaseResponseCallback<CarTypePlatformSource>() {
            @Override
            public void onLoading() {//nothing
            }

            @Override
            public void onSuccess(CarTypePlatformSource result) {
                dataPoolManage.setCarTypePlatforms(result);
            }

            @Override
            public void onError(ErrorInfo error) {
                LogUtils.e("\u67e5\u8be2\u5e73\u53f0\u8f66\u578b\u5f02\u5e38\uff1a" + error.getMessage());
            }
        });

    }


    /**
     * 常用推荐地址
     */
    @Override
    public void queryRecomendAddress(final boolean isFirstLocation, int recomendAddressType) {
        // A start address is required because the request parameter is built from it, including
        // the cityName that is compared on success.
        if (dataPoolManage.getStartAddress() == null) {
            return;
        }
        HotAddressParam hotAddressParam = CarDataWrapper.getInstance().getRecomendAddressReq(dataPoolManage.getStartAddress());
        CarFillInfoFragment.newInstance(false).getRecommendaddrUrl(hotAddressParam, recomendAddressType);
        InCarDataRepository.getInstance().getOffRecAddress(view.getActivityContext(), hotAddressParam, new BaseResponseCallback<List<PoiAddressModel>>() {
            @Override
            public void onLoading() {//nothing
            }

            @Override
            public void onSuccess(List<PoiAddressModel> addrlist) {
                PoiAddressModel mFinalCompanyAddress = null;
                PoiAddressModel mFinalHomeAddress = null;
                // The home and work fields are reset before the empty check, so an empty reply
                // leaves both null.
                mHomeAddress = null;
                mCompanyAddress = null;

                if (addrlist == null || addrlist.isEmpty()) {
                    return;
                }
                // Each type-10 or type-20 entry overwrites the current candidate until both exist.
                // Example: [10a, 10b, 20c] gives home 10b and work 20c.
                for (PoiAddressModel poiAddressModel : addrlist) {
                    if (poiAddressModel.getPoitype() == 10) {
                        mFinalHomeAddress = poiAddressModel;
                    } else if (poiAddressModel.getPoitype() == 20) {
                        mFinalCompanyAddress = poiAddressModel;
                    }
                    if (mFinalCompanyAddress != null && mFinalHomeAddress != null) {
                        break;
                    }
                }

                mHomeAddress = mFinalHomeAddress;
                mCompanyAddress = mFinalCompanyAddress;

                // The shortcut is shown only when both exist, share a non-empty city, and that
                // city contains the request's cityName. Otherwise the view keeps whatever
                // visibility it already had.
                if (mCompanyAddress != null && mHomeAddress != null) {
                    if (StringUtils.isNotEmpty(mHomeAddress.getCityname())
                            && StringUtils.isNotEmpty(mCompanyAddress.getCityname())
                            && mHomeAddress.getCityname().equals(mCompanyAddress.getCityname())
                            && mHomeAddress.getCityname().contains(hotAddressParam.cityName)) {

                        view.showCommonRecomendAddress(true);
                    }
                }

            }

            @Override
            public void onError(ErrorInfo error) {
                // A failure hides the home/work shortcut.
                view.showCommonRecomendAddress(false);

                LogUtils.e("\u83b7\u53d6\u4e0b\u8f66\u63a8\u8350\u5730\u5740\u5f02\u5e38\uff1a" + error.getMessage());
            }
        });

    }

    /**
     * Two requests go out. The first passes a null callback. The second's callback merges the
     * result into the marker list, posts map events and may recentre the map.
     */
    public void getRecommendAddr(HotAddressParam hotAddressParam, final int recomendAddressType) {
        InCarDataRepository.getInstance().getOnRecAddress(view.getActivityContext(), hotAddressParam, null);
        InCarDataRepository.getInstance().getNewOnRecAddress(view.getActivityContext(), hotAddressParam, new BaseResponseCallback<List<PoiAddressModel>>() {
            @Override
            public void onLoading() {//nothing
            }

            @Override
            public void onSuccess(List<PoiAddressModel> result) {
                boolean isManual = false;
                // The pool gets a reference to the same list that the iterator prunes next, so the
                // pool also holds the filtered list. Entries with isShowMap false are removed, and
                // null entries are kept.
                dataPoolManage.getPoolData().recomendAddress = result;
                if (result != null && !result.isEmpty()) {

                    Iterator<PoiAddressModel> iterator = result.iterator();
                    while (iterator.hasNext()) {
                        PoiAddressModel address = iterator.next();
                        if (address != null && !address.isShowMap()) {
                            iterator.remove();
                        }
                    }

                }

                // The strategy ranks the filtered result against the start coordinates. It stays
                // null when there is no start address.
                List<RecomendAddressModel> mModels = null;
                if (dataPoolManage.getStartAddress() != null) {
                    mModels = dataStrategy.getManulRecomend(new LatLngModel(dataPoolManage.getStartAddress().getPoilat(), dataPoolManage.getStartAddress().getPoilng()), dataStrategy.getRecomendAddressType(), result);
                }

                if (mModels != null && !mModels.isEmpty()) {
                    // If the first new model is not a low-point site, the first entry already in
                    // the list (for example the seeded history route) is dropped when any server
                    // point lies within 50 m of it, and isManual is set. A low-point first model
                    // clears the old list instead.
                    if (!mRecomendShowList.isEmpty()) {
                        if (!mModels.get(0).startRouteModel.isDLWL) {
                            PoiAddressModel address = mRecomendShowList.get(0).startRouteModel;
                            LatLngModel center = new LatLngModel(address.getPoilat(), address.getPoilng());
                            for (PoiAddressModel recomAddr : result) {
                                LatLngModel latLngModel = new LatLngModel(recomAddr.getPoilat(), recomAddr.getPoilng());
                                GaodeMapUtil mapUtil = new GaodeMapUtil(BaseApplication.getContext());
                                if (mapUtil.getDistance(center, latLngModel) < 50) {
                                    // 剔除 在小于50米时，上车地点重复
                                    mRecomendShowList.remove(0);
                                    isManual = true;
                                    break;
                                }
                            }
                        } else {
                            mRecomendShowList.clear();
                        }
                    }

                    // Fewer than 5 models are appended. Five or more replace the list and set
                    // isManual. Example: list [history], 3 models, nothing within 50 m: the list
                    // grows to 4 and isManual stays false.
                    if (mModels.size() < 5) {
                        mRecomendShowList.addAll(mModels);
                    } else {
                        isManual = true;
                        mRecomendShowList.clear();
                        mRecomendShowList.addAll(mModels);
                    }
                    // When paused, the list is updated but no map events are sent. onResumeVisible
                    // reposts the markers from the list.
                    if (isOnPaused) {
                        return;
                    }
                    EventBusUtils.post(new EventMessage(34, new MapRequestEvent(true, isManual)));

                    // The raw result goes to the map as event 53 for shuttle-from with type 101,
                    // site-from with type 70, or shuttle-from-current with any type.
                    if ((dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_FROM_CALL_CAR && recomendAddressType == 101)
                            || (dataPoolManage.getTravelType() == ConstantCarConfig.SITE_FROM_CALL_CAR && recomendAddressType == 70)
                            || (dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_FROM_CURRENT_CALL_CAR)) {
                        EventBusUtils.post(new EventMessage(53, new MapResponseEvent(result)));
                    }

                    // Markers are drawn only when InCarNode.currentnode is 0. Event 32 precedes
                    // them when the first model is a low-point site.
                    if (InCarNode.currentnode == 0) {
                        if (mModels.get(0).startRouteModel.isDLWL) { //低点位
                            EventBusUtils.post(new EventMessage(32, new MapRequestEvent(true, true)));
                        }
                        EventBusUtils.post(new EventMessage(25, new MapRequestEvent(CarDataWrapper.getInstance().getRecomendMarker(mModels, dataStrategy.getRecomendAddressType()))));
                    }
                    // The centering rules are checked in order. A low-point first result always
                    // recentres. Otherwise, on the first location, the list's first entry
                    // recentres if it is within 50 m. Otherwise a history route at least as far as
                    // the top model lets the top model recentre if it is within 50 m. Example:
                    // history at 80 m, top model at 30 m: the second check fails, the third
                    // recentres on the top model.
                    if (result != null && result.size() > 0 && result.get(0).isDLWL) {
                        setMapCenterMove(true, mModels);
                    } else if (isFirstLocation && mRecomendShowList.get(0).distance <= 50) {  // 首次定位且距离小于50
                        isFirstLocation = false;
                        setMapCenterMove(true, mRecomendShowList);
                    } else if (recomendHistoryRoute != null && recomendHistoryRoute.distance >= mModels.get(0).distance) {  // 存在推荐 历史行程
                        if (isFirstLocation && mModels.get(0).distance <= 50) { // 距离小于50
                            isFirstLocation = false;
                            setMapCenterMove(true, mModels);
                        }
                    }
                } else {

                    // Without models, event 54 clears the map's list for the same travel types as
                    // above, except that site-from is matched here without a type check. Event 34
                    // is sent without the manual flag.
                    if ((dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_FROM_CALL_CAR && recomendAddressType == 101)
                            || dataPoolManage.getTravelType() == ConstantCarConfig.SITE_FROM_CALL_CAR
                            || dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_FROM_CURRENT_CALL_CAR) {
                        EventBusUtils.post(new EventMessage(54, new MapResponseEvent()));
                    }

                    EventBusUtils.post(new EventMessage(34, new MapRequestEvent(true)));
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                // On failure the map still receives events 32 and 34, the same as on a success
                // with no models.
                EventBusUtils.post(new EventMessage(32, new MapRequestEvent(true, true)));
                EventBusUtils.post(new EventMessage(34, new MapRequestEvent(true)));
                LogUtils.e("\u83b7\u53d6\u65b0\u63a8\u8350\u5730\u5740\u5f02\u5e38\uff1a" + error.getMessage());
            }
        });
    }

    private void setMapCenterMove(boolean isSetCenterAdress, List<RecomendAddressModel> mModels) {
        if (isSetCenterAdress) { // 设置地图中心点到 距离中心最小的点
            // The target is the first model's start point when the recommendation type is 0, and
            // its end point otherwise. Event 33 moves the map centre there.
            LatLngModel latLngModel = dataStrategy.getRecomendAddressType() == 0 ? new LatLngModel(mModels.get(0).startRouteModel.getPoilat(), mModels.get(0).startRouteModel.getPoilng()) : new LatLngModel(mModels.get(0).endRouteModel.getPoilat(), mModels.get(0).endRouteModel.getPoilng());
            EventBusUtils.post(new EventMessage(33, new MapRequestEvent(latLngModel)));
            if (dataStrategy.getRecomendAddressType() == 0) {
                // Disarming the intercept makes the following onStartAddressChanged store this
                // point with setOnLyStartAddress. The dlwlDes text is attached before the call so
                // it travels with the stored model.
                isInterceptEnable = false;  // 去拦截
                mModels.get(0).startRouteModel.dlwlDes = "\u4e3a\u60a8\u63a8\u8350\u9644\u8fd1\u5408\u9002\u7684\u4e0a\u8f66\u5730\u70b9"; // 设置低点位 说明
                onStartAddressChanged(mModels.get(0).startRouteModel);
            }
        }
    }


    /**
     * 訂單狀態跳轉刷新
     *
     * @param refreshOrder
     */
    public void refreshOrderStatus(OrderInfoReturnVo refreshOrder) {
        // The order is converted before the switch, even for statuses that only open the dialog.
        // Statuses 1 and 12 set the next node to 2, statuses 2, 6 and 7 set it to 3, and any other
        // status outside the dialog set does nothing.
        EntryWaitDriverParamModel entryWaitDriverParamModel = CarDataWrapper.getInstance().convertOrderReturnVo(refreshOrder);
        switch (refreshOrder.getSaleorderstatus()) {
            case 1:
            case 12:
                InCarNode.lastNode = -1;
                InCarNode.node = 0;
                InCarNode.nextNode = 2;
                view.onFillInfoDone(entryWaitDriverParamModel);
                break;
            case 2:
            case 6:
            case 7:
                InCarNode.lastNode = -1;
                InCarNode.node = 0;
                InCarNode.nextNode = 3;
                view.onFillInfoDone(entryWaitDriverParamModel);
                break;
            case 5:
            case 8:
            case 10:
            case 11:
            case 20:
                List<OrderInfoReturnVo> entityList = new ArrayList<>();
                entityList.add(refreshOrder);
                showNoPayOrders(entityList);
                break;
        }
    }


    public void showNoPayOrders(List<OrderInfoReturnVo> entityList) {
        // Opens the unpaid-order dialog activity with the given list and the flag set to true.
        Na517CarNotPayDialogActivity.entryCarNetPayDialogActivity(view.getActivityContext(), entityList, true);
    }


    /**
     * 选择机场/接驾
     *
     * @param requestCode
     */
    @Override
    public void selectAddress(int requestCode, boolean isStart) {
        String city;
        List<PoiAddressModel> carAddressList = null;
        // For the two site request codes, the station list comes from the local city table for the
        // start city, or the last located city. If nothing matches and the name lacks the suffix
        // literal, the lookup is retried with the suffix appended. For other codes no list is
        // passed.
        if (requestCode == IRequestAddressType.REQUEST_SITE_FROM_ADDRESS || requestCode == IRequestAddressType.REQUEST_SITE_ARRIVE_ADDRESS) {//搜索机场城市
            if (dataPoolManage.getStartAddress() == null) {
                city = this.city;
            } else {
                city = dataPoolManage.getStartAddress().getCityname();
            }
            ArrayList<MiddleWareCity> middleWareCityList = new CityRealmHandle().unifyQueryWithCondition(BizType.CAR_STATION, "city", city, true);
            if (!city.contains("\u5e02") && middleWareCityList.isEmpty()) {
                city = city + "\u5e02";
                middleWareCityList = new CityRealmHandle().unifyQueryWithCondition(BizType.CAR_STATION, "city", city, true);
            }

            carAddressList = getPoiAddressModel(middleWareCityList);
        }

        Activity activity = view.getActivityContext();
        PoiAddressModel currentAddress = dataPoolManage.getStartAddress();
        String currentCity;
        PoiAddressModel locationModel = null;
        // Picking a start uses the start city and the pool's location as reference. Picking an
        // arrival prefers the arrival city, then the start city, then the located city, and uses
        // the start address as reference.
        if (isStart) {
            currentCity = dataPoolManage.getStartAddress() == null ? this.city : dataPoolManage.getStartAddress().getCityname();
            locationModel = dataPoolManage.getLocation();
        } else {
            currentCity = dataPoolManage.getArriveAddress() == null ? dataPoolManage.getStartAddress() == null ? this.city : dataPoolManage.getStartAddress().getCityname() : dataPoolManage.getArriveAddress().getCityname();
            locationModel = dataPoolManage.getStartAddress();
        }

        SelectAddressActivity.getSelectAddressStr(
                activity
                , requestCode
                , currentAddress
                , currentCity
                , false
                , carAddressList
                , isStart
                , locationModel
                , false
                , null
                , null);
    }


    public List<PoiAddressModel> getPoiAddressModel(ArrayList<MiddleWareCity> objs) {
        List<PoiAddressModel> poiAddressModels = new ArrayList<>();
        for (MiddleWareCity item : objs) {
            PoiAddressModel poiAddressModel = new PoiAddressModel();
            poiAddressModel.setPoitype(70);
            // Each row becomes a type-70 POI. The name gets a suffix unless trainStationOrWharf
            // equals the fixed literal. The "" + prefix turns a null value into the text "null",
            // which never matches, so a null value always gets the suffix.
            poiAddressModel.setPoiname(item.chineseName + (("" + item.trainStationOrWharf).equals("\u7801\u5934") ? "" : "\u7ad9"));
            poiAddressModel.setPoiaddress(item.chineseName);
            poiAddressModel.setCityname(item.nextAreaName);
            poiAddressModel.setPoilat(item.latitude);
            poiAddressModel.setPoilng(item.longitude);
            poiAddressModel.trainStationOrWharf = item.trainStationOrWharf;
            poiAddressModels.add(poiAddressModel);
        }
        return poiAddressModels;
    }

    /**
     * 选择历史行程
     */
    @Override
    public void selectHistoryRoute() {
        // The history screen is started first and its static result listener is registered
        // afterwards. The listener fires later, when the user picks a trip.
        Bundle bundle = new Bundle();
        bundle.putSerializable("locationCity", dataPoolManage.getStartAddress());
        bundle.putSerializable("historyRoutes", dataPoolManage.getHistoryRoutes());
        IntentUtils.startActivity(view.getActivityContext(), HistoryAddressActivity.class, bundle);
        //展示历史行程点位
        HistoryAddressActivity.setOnIHistoryAddressActivity(new HistoryAddressActivity.IHistoryAddressActivity() {
            @Override
            public void onHistoryAddressResult(HistoryRouteGatewayModel model) {
                // Both ends are parsed from JSON, and a null on either end ignores the pick.
                // Unlike onSelectHistoryRoute, these addresses go to the pool through
                // setHistoryRouteModel without the strategy veto.
                PoiAddressModel start = JSON.parseObject(model.getStartObj(), PoiAddressModel.class);
                PoiAddressModel arrive = JSON.parseObject(model.getEndObj(), PoiAddressModel.class);
                //起点或终点为空时不回填
                if (start == null || arrive == null) return;
                //跳转：如果此时用户点击了历史轨迹的某一项，那么需要同时回填城市与终点
                //显示历史行程文案
                view.showArrive(arrive.getPoiname());
                dataPoolManage.setHistoryRouteModel(start, arrive);
            }
        });
    }


    @Override
    public void selectFlight() {
        // Opens the flight order list with business 3. The result comes back under
        // REQUEST_FLIGHT_INFO_FROM_LIST.
        ARouter.getInstance().build("/flight/orderList").withInt("business", 3).navigation(view.getActivityContext(), IRequestAddressType.REQUEST_FLIGHT_INFO_FROM_LIST);
    }

    @Override
    public void onMapLocationChanged(LocationResultModel locationResultModel) {
        if (locationResultModel == null) {
            return;
        }
        //预处理定位反馈数据
        if (locationResultModel.getLocationType() == 6 || locationResultModel.getAccuracy() > 100) {
            isLocationShift = true;
        } else {
            isLocationShift = false;
        }
        onStartAddressChanged(BusinessDataWrapImpl.convertStartAddressModel(locationResultModel));
        // The city is stored after the address change, so fallbacks read during that call still
        // see the previous city.
        this.city = locationResultModel.getCity();
    }

    @Override
    public void onMapReverseGeocodeChanged(ReverseGeoCodeResultModel reverseGeoCodeResultModel) {
        LogUtils.e("\u8bf7\u6c42 onMapReverseGeocodeChanged");
        //基于当前轮数,设置反编码结果
        //起点
        PoiAddressModel poiAddressModel = null;

        // A notify-only result reuses the recommended entry whose name matches exactly. If several
        // match, the last one wins because the loop does not break.
        if (reverseGeoCodeResultModel.isOnlyNotify()) {
            boolean mark = false;
            for (RecomendAddressModel recomendAddressModel : mRecomendShowList) {
                if (recomendAddressModel.startRouteModel.getPoiname().equals(reverseGeoCodeResultModel.getPoiname())) {
                    mark = true;
                    poiAddressModel = recomendAddressModel.startRouteModel;
                }
            }

            if (!mark) {
                poiAddressModel = null;
            }

        }

        // Without a match, the geocode result is converted and tagged with recommend resource
        // -111.
        if (poiAddressModel == null) {
            poiAddressModel = BusinessDataWrapImpl.convertStartAddressModel(reverseGeoCodeResultModel);
            poiAddressModel.setRecommendResource(-111);
        }
        //设置距离地图中心点最小的点位
        if (dataStrategy.getRecomendAddressType() == 0 && !reverseGeoCodeResultModel.isOnlyNotify()) {
            LatLngModel address = new LatLngModel(poiAddressModel.getPoilat(), poiAddressModel.getPoilng());
            boolean isMarkerAddrress = false;
            if (mRecomendShowList != null && !mRecomendShowList.isEmpty()) {
                for (RecomendAddressModel recomendAddressModel : mRecomendShowList) {
                    LatLngModel center = new LatLngModel(recomendAddressModel.startRouteModel.getPoilat(), recomendAddressModel.startRouteModel.getPoilng());
                    GaodeMapUtil mapUtil = new GaodeMapUtil(BaseApplication.getContext());
                    if (mapUtil.getDistance(address, center) <= 1) {
                        isMarkerAddrress = true;
                        EventBusUtils.post(new EventMessage(33, new MapRequestEvent(center)));

                        view.refreshStartAddressView(CarViewRender.getStartAddressText(view.getActivityContext(), recomendAddressModel.startRouteModel.getPoiname(), isLocationShift));
                        //刷新接机文案，搜索可能会自己触发接送机判定，所以在非自定义机场里面也需要判断
                        view.refreshShuttleFromStartAddressView(null);
                        dataPoolManage.setOnLyStartAddress(recomendAddressModel.startRouteModel);

                        break;
                    }
                }
            }
            if(isMarkerAddrress)return;
        }

        //unify flow
        if (reverseGeoCodeResultModel.isOnlyNotify()) {
            //特殊用车判定
            if (!dataStrategy.onAddressFillEnable(poiAddressModel, dataPoolManage.getArriveAddress(), view)) {
                return;
            }
            if (poiAddressModel != null) {
                int travelType = dataPoolManage.getTravelType();
                if (travelType == ConstantCarConfig.SITE_FROM_CALL_CAR) {
                    view.refreshStartAddressViewTips(poiAddressModel.getPoiname());
                } else {
                    view.refreshStartAddressView(CarViewRender.getStartAddressText(view.getActivityContext(), poiAddressModel.getPoiname(), isLocationShift));
                }
                if (travelType == ConstantCarConfig.SHUTTLE_FROM_CALL_CAR || travelType == ConstantCarConfig.SHUTTLE_FROM_CURRENT_CALL_CAR) {
                    view.refreshStartAddressViewTips(poiAddressModel.getPoiname());
                } else {
                    view.refreshShuttleFromStartAddressView(null);
                }
            }

            dataPoolManage.setOnLyStartAddress(poiAddressModel);
        } else {
            // A real geocode goes through onStartAddressChanged and the intercept rules.
            onStartAddressChanged(poiAddressModel);
        }
    }


    /**
     * 设置当前用车类型
     *
     * @param travelType
     */
    @Override
    public void setInCarType(int travelType) {
        // The type is stored first and the strategy is then re-read from the pool, so the
        // notification and all later calls use the strategy matching the new type.
        dataPoolManage.setTravelType(travelType);
        dataStrategy = dataPoolManage.getDataStrategy();
        dataStrategy.onTravelTypeChanged(view);
        // A history trip takes precedence over the home/work shortcut. The shortcut needs both
        // addresses in the same non-empty city, and that city and the start city must contain one
        // another. Example: home city "AB" with start city "A" passes.
        if (recomendHistoryRoute != null && recomendHistoryRoute.endRouteModel != null) {
            //出现历史行程
            view.showHistoryView(recomendHistoryRoute.endRouteModel.getPoiname());
        } else if (dataPoolManage.getStartAddress() != null && mCompanyAddress != null) {//判断出现公司回家
            if (mHomeAddress != null
                    && StringUtils.isNotEmpty(mHomeAddress.getCityname())
                    && StringUtils.isNotEmpty(mCompanyAddress.getCityname())
                    && mHomeAddress.getCityname().equals(mCompanyAddress.getCityname())
                    && (mHomeAddress.getCityname().contains(dataPoolManage.getStartAddress().getCityname()) || dataPoolManage.getStartAddress().getCityname().contains(mHomeAddress.getCityname()))) {

                view.showCommonRecomendAddress(true);
            }

        }

        // Shuttle-from, site-from and shuttle-from-current call dismissLocation(true), and every
        // other type calls it with false.
        if(!(travelType == ConstantCarConfig.SHUTTLE_FROM_CALL_CAR || travelType == ConstantCarConfig.SITE_FROM_CALL_CAR || travelType == ConstantCarConfig.SHUTTLE_FROM_CURRENT_CALL_CAR)){
            view.dismissLocation(false);
        }else{
            view.dismissLocation(true);
        }

    }

    /**
     * 设置预订/即时
     *
     * @param appointmentType
     */
    public void setAppointMentType(int appointmentType) {
        dataPoolManage.setAppointmentType(appointmentType);
    }

    @Override
    public void setDepTime(long depTime) {
        // The epoch milliseconds are wrapped in a Date before being stored in the pool.
        dataPoolManage.setDepTime(new Date(depTime));
    }

    public void setFlightWaitTime(int waitTime) {
        dataPoolManage.setFlightWaitTime(waitTime);
    }

    /**
     * 设置接机单程终点或者送机单程起点:接送机点位选定
     */
    @Override
    public void setShuttleAddress(final ShuttleModel mShuttleModel) {
        LogUtils.e("\u63a5\u9001\u673aModel:\n" + JSON.toJSONString(mShuttleModel));
        // A missing model or POI shows an error and leaves the pool unchanged.
        if (mShuttleModel == null || mShuttleModel.poiAddressModel == null) {
            view.showErrorMsg("\u83b7\u53d6\u673a\u573a\u4f4d\u7f6e\u4fe1\u606f\u5931\u8d25!");
            return;
        }

        if (dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_TO_CALL_CAR
                && ShuttleModel.setShuttleToEnable(mShuttleModel)) {
            //接送机-设置去机场的时间
            long mInitTime = (System.currentTimeMillis() / (1000 * 60 * 10) + 5) * 10 * 60 * 1000; //下50分钟入座时间
            dataPoolManage.setDepTime(new Date(mInitTime));
            view.setShuttleToTimeTv(DateUtil.getTimeStrByDateE(mInitTime));
            //接送机-設置去机场
            onArriveAddressChanged(mShuttleModel.poiAddressModel);
        }


        // The pick-up branch applies only for shuttle-from travel with a valid time. The airport
        // is set as the start through onStartAddressChanged, so the strategy veto and the
        // intercept rules apply.
        if (dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_FROM_CALL_CAR
                && ShuttleModel.setShuttleEnable(mShuttleModel.timeArr)) {//预约并且接机
            //接送机-设置日期
            dataPoolManage.setShuttlePickModel(mShuttleModel);
            // 首先加入起点单次拦截锁
            onStartAddressChanged(mShuttleModel.poiAddressModel);
            //接送机从机场搭乘，定位到对应机场
            view.refreshShuttleFromStartAddressView(CarViewRender.renderShuttleFromStartText(mShuttleModel));

            // When launched with a shuttle type, the map move is delayed by 100 ms. Otherwise
            // event 33 is posted immediately.
            if (shuttleType != -1) {//app内调起接送机,延迟移动地图
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBusUtils.post(new EventMessage(33, new MapRequestEvent(new LatLngModel(mShuttleModel.poiAddressModel.getPoilat(), mShuttleModel.poiAddressModel.getPoilng()))));
                    }
                }, 100);

            } else {
                EventBusUtils.post(new EventMessage(33, new MapRequestEvent(new LatLngModel(mShuttleModel.poiAddressModel.getPoilat(), mShuttleModel.poiAddressModel.getPoilng()))));
            }
        }

    }

    /**
     * 进入拖动地图配置
     *
     * @param mapDragEnable
     */
    @Override
    public void onStartMapReverseGeocode(boolean mapDragEnable) {
        //不允许逆地理编码
        if (!mapDragEnable) {
            return;
        }
        //特殊资源位,特殊处理
        if (!dataStrategy.onMapReverseGeoEnable()) {
            // When the strategy forbids reverse geocoding, the map receives event 5 with the
            // CarDataWrapper singleton, and the jump animation is skipped.
            EventBusUtils.post(new EventMessage(5, new MapRequestEvent(CarDataWrapper.getInstance())));
            return;
        }
        //开启动画
        view.startLocationJumpAnimation();
        view.notifyMapView();
    }


    /**
     * 暂停用车弹框返回
     */
    @Override
    public void onFillInfoResume() {
        // Without a start address, the same location event 1 as in initIntentData is posted.
        // Otherwise the strategy resumes. Unpaid orders, the standard and the cost-center config
        // are always refreshed.
        if (dataPoolManage.getStartAddress() == null) {
            EventBusUtils.post(new EventMessage(1));
        } else {
            dataStrategy.onFillInfoResume(view);
        }
        queryNoPayOrders();
        queryStandardInfo();
        queryCostcenterConfig();
    }

    /**
     * activity/fragment可见
     */
    @Override
    public void onResumeVisible() {
        // The pause flag is cleared first, so callbacks that complete from here on can show
        // dialogs and map events again.
        isOnPaused = false;

        LogUtils.e("CarFillInfoFragment onResumeVisible " + isOnPaused);

        // Markers from the list kept while hidden are redrawn, because getRecommendAddr posts
        // nothing while paused.
        if (mRecomendShowList != null && !mRecomendShowList.isEmpty()) {
            EventBusUtils.post(new EventMessage(32, new MapRequestEvent(true, true)));
            EventBusUtils.post(new EventMessage(25, new MapRequestEvent(CarDataWrapper.getInstance().getRecomendMarker(mRecomendShowList, dataStrategy.getRecomendAddressType()))));
            //展示历史行程文案
            if (recomendHistoryRoute != null && recomendHistoryRoute.endRouteModel != null) {
                view.showHistoryView(recomendHistoryRoute.endRouteModel.getPoiname());
            }
        }
        // A non-empty fence list is sent as event 64, carrying isActBack and the fence type.
        if (dataPoolManage.getWeiLan() != null && dataPoolManage.getWeiLan().size() > 0) {
            //处理围栏着色
            MapRequestEvent mapRequestEvent = new MapRequestEvent();
            mapRequestEvent.latLngList = dataPoolManage.getWeiLan();
            mapRequestEvent.isAddrBack = isActBack;
            mapRequestEvent.weilanType = dataPoolManage.getWeiLanType();
            Na517CarFactory.getInstance().getDataPoolManage().setWeiLanList(dataPoolManage.getWeiLan());
            EventBusUtils.post(new EventMessage(64, mapRequestEvent));
        }

        // Home/work visibility is recomputed on each resume using the same mutual-containment city
        // test as setInCarType.
        if (mCompanyAddress != null &&
                mHomeAddress != null && dataPoolManage.getStartAddress() != null
                && StringUtils.isNotEmpty(mHomeAddress.getCityname())
                && StringUtils.isNotEmpty(mCompanyAddress.getCityname())
                && mHomeAddress.getCityname().equals(mCompanyAddress.getCityname())
                && (mHomeAddress.getCityname().contains(dataPoolManage.getStartAddress().getCityname()) || dataPoolManage.getStartAddress().getCityname().contains(mHomeAddress.getCityname()))) {

            view.showCommonRecomendAddress(true);
        } else {
            view.showCommonRecomendAddress(false);
        }

        // The parked orders are discarded before the new query. Location is stopped and restarted,
        // and each fix is posted as event 52 unless the screen is paused.
        if (!isFirstStartPointChanged) {
            mOrderInfoReturnVos = null;
            queryNoPayOrders();//查询待支付订单
            mLocationUtils.stopLocation();
            mLocationUtils.startLocation();

            mLocationUtils.setLocationListener(new LocationResultListener() {
                @Override
                public void locationSuccess(LocationResultModel locationResultModel, boolean isChangedCity) {
                    LogUtils.d("CarFillInfoFragment locationSuccess " + isOnPaused);
                    if (locationResultModel != null && !isOnPaused) {
                        EventBusUtils.post(new EventMessage(52, new MapRequestEvent(locationResultModel)));
                        LogUtils.d("fillInfo location\u5b9a\u4f4d\u6210\u529f\uff01");
                    }

                }

                @Override
                public void locationFail(String errorMsg) {

                }
            });
        }

    }

    /**
     * activity/fragment不可见
     */
    @Override
    public void onPauseHidden() {
        // Marking the screen paused holds back dialogs and map events from callbacks that are
        // still running.
        isActBack = false;

        isOnPaused = true;

        LogUtils.e("CarFillInfoFragment onPauseHidden " + isOnPaused);

        if (mLocationUtils != null) {
            mLocationUtils.stopLocation();
        }
    }

    /**
     * 设置多人同行/拼车
     *
     * @param tripType
     */
    @Override
    public void setTripTypeStatus(int tripType) {
        dataPoolManage.setTripType(tripType);
    }

    /**
     * 地图页面加载完成,执行初始化处理
     *
     * @param isDone
     */
    @Override
    public void setFirstMapLoadDone(boolean isDone) {

        // Location starts only when true is passed. Parked unpaid orders are handled when the map
        // is done, the screen is not paused and the step node is 0. Otherwise they stay parked,
        // while the done flag is reset to false.
        if (isDone) {
            mLocationUtils.startLocation();
        }
        isMapLoadDone = isDone;

        if (isMapLoadDone && mOrderInfoReturnVos != null) {
            isMapLoadDone = false;
            if (!isOnPaused && InCarNode.node == 0) {
                dealNoPayOrderRes(mOrderInfoReturnVos);
                mOrderInfoReturnVos = null;
            }
        }


    }

    /**
     * 设置历史行程起点
     */
    @Override
    public void setShuttleHistoryStartAddress() {
        // Routed through onStartAddressChanged, so the strategy veto and the intercept rules still
        // apply.
        if (recomendHistoryRoute != null) {
            onStartAddressChanged(recomendHistoryRoute.startRouteModel);
        }
    }

    @Override
    public void setHistoryArriveAddress() {
        // The end of the recommended history trip goes through the arrival veto before it is
        // stored.
        if (recomendHistoryRoute != null) {
            onArriveAddressChanged(recomendHistoryRoute.endRouteModel);
        }
    }

    @Override
    public void onFillInfoDone() {
        // Passes null, unlike refreshOrderStatus, which passes a converted order.
        view.onFillInfoDone(null);
    }


    /**
     * 起点城市变化
     *
     * @param startAddress
     */
    @Override
    public void onStartCityChanged(PoiAddressModel startAddress) {

        // Each city change refetches platforms and the grant URL, and hides the home/work shortcut
        // until queryRecomendAddress finds new addresses.
        onQueryplatform(startAddress.getCityname());//查询当前城市平台车型
        queryRecordGrantUrl(startAddress.getCityname());//查询授权地址
        resetCommonRecomendState();//重置回家去公司状态
    }

    /**
     * 重置回家去公司状态
     */
    private void resetCommonRecomendState() {
        view.showCommonRecomendAddress(false);
        mHomeAddress = null;
        mCompanyAddress = null;

    }

    /**
     * 查询是否授权
     */
    public void queryRecordGrantSetting() {
        // The passenger's contact phone overrides the account phone. Granted phones are cached as
        // one space-separated preference string, and a substring match skips the request.
        String currentPhone = CarAccountInfo.getAccountInfo().getTelePhone();
        if (dataPoolManage.getPassenger() != null) {
            currentPhone = dataPoolManage.getPassenger().commonContactPhone;
        }
        String grantPhones = mSpUtil.getValue("recordGrantPhones", "");
        if (grantPhones.contains(currentPhone)) {
            return;
        }

        final String recordPhone = currentPhone;
        JSONObject object = new JSONObject();
        object.put("phone", currentPhone);
        object.put("staffNo", CarAccountInfo.getAccountInfo().getmStaffIDForPay());
        object.put("companyNo", CarAccountInfo.getAccountInfo().getCompanyID());
        NetWorkUtils.startByGateway(view.getActivityContext(), "https://api-car.example"
                , "CLTRANSPORTORDERSERVICE"
                , null
                , "carpubapi/securityCenter/getRecordAuthorize"
                , object
                , CarUserRequestUtil.getUserRequest()
                , new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String data) {
                        // The payload sits as a JSON string under key "1". Only when both record
                        // and video status are 1 is " " + phone appended, and only if it is
                        // absent. Example: "" becomes " 123".
                        com.alibaba.fastjson.JSONObject jsonResult = JSON.parseObject(data);
                        String resutlJson = jsonResult.getString("1");
                        com.alibaba.fastjson.JSONObject result = JSON.parseObject(resutlJson);
                        if (null != result) {
                            Integer recordOpenStatus = result.getInteger("recordOpenStatus");
                            Integer videoOpenStatus = result.getInteger("videoOpenStatus");
                            if (recordOpenStatus == 1 && videoOpenStatus == 1) {
                                String grantPhones = mSpUtil.getValue("recordGrantPhones", "");
                                if(!grantPhones.contains(recordPhone)){
                                    grantPhones = grantPhones + " " + recordPhone;
                                }

                                mSpUtil.setValue("recordGrantPhones", grantPhones);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        LogUtils.e("\u67e5\u8be2\u662f\u5426\u6388\u6743\u5f02\u5e38 " + error.getMessage());
                    }
                });
    }

    /**
     * 查询授权地址
     *
     * @param cityName
     */
    private void queryRecordGrantUrl(final String cityName) {
        // Uses the account phone, not the passenger phone. The raw response string is stored as
        // the grant URL, and errors are only logged.
        JSONObject object = new JSONObject();
        object.put("phone", CarAccountInfo.getAccountInfo().getTelePhone());
        object.put("cityName", cityName);
        object.put("staffNo", CarAccountInfo.getAccountInfo().getmStaffIDForPay());
        object.put("companyNo", CarAccountInfo.getAccountInfo().getCompanyID());
        NetWorkUtils.startByGateway(view.getActivityContext(), "https://api-car.example"
                , "CLTRANSPORTORDERSERVICE"
                , null
                , "carpubapi/securityCenter/getAuthorizationUrl"
                , object
                , CarUserRequestUtil.getUserRequest()
                , new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String data) {
                        dataPoolManage.setGrantUrl(data);
                    }

                    @Override
                    public void onError(ErrorInfo error) {

                        LogUtils.e("\u83b7\u53d6\u6388\u6743\u5730\u5740\u5f02\u5e38 " + error.getMessage());
                    }
                });
    }

    /**
     * 主点位变化 反编码成功后
     *
     * @param recomendType 推荐地址类型
     */
    @Override
    public void onStartPointChanged(int recomendType) {
        // When the strategy reports the step as done, the list and the markers are left untouched.
        if (dataStrategy.onFillNodeDone()) {
            return;
        }
        // The list is cleared and the markers are hidden with event 34 before the history route is
        // seeded, so each start point begins with a fresh list.
        mRecomendShowList.clear();
        EventBusUtils.post(new EventMessage(34, new MapRequestEvent(false)));

        recomendHistoryRoute = dataStrategy.getRecomendHistoryRoute(dataPoolManage.getStartAddress());
        //设置历史行程、
        if (recomendHistoryRoute != null && recomendHistoryRoute.endRouteModel != null) {
            view.showHistoryView(recomendHistoryRoute.endRouteModel.getPoiname());
            mRecomendShowList.add(recomendHistoryRoute);
            EventBusUtils.post(new EventMessage(25, new MapRequestEvent(CarDataWrapper.getInstance().getRecomendMarker(recomendHistoryRoute, dataStrategy.getRecomendAddressType()))));
        } else {
            view.showHistoryView(null);

        }
        // The first-change flag is passed before it is cleared, so only the first call sees true.
        queryRecomendAddress(isFirstStartPointChanged, recomendType);
        if (isFirstStartPointChanged) {
            isFirstStartPointChanged = false;
        }
    }

    /**
     * 查询可用平台车型列表
     *
     * @param cityName
     */
    @Override
    public void onQueryplatform(String cityName) {
        // Delegates to queryCarTypePlatforms, which ignores empty names.
        queryCarTypePlatforms(cityName);
    }

    @Override
    public void onSelectHistoryRoute(PoiAddressModel start, PoiAddressModel arrive) {
        // The start is set first, so the arrival veto is checked against the new start.
        onStartAddressChanged(start);//起点
        onArriveAddressChanged(arrive);//终点
    }


    /**
     * 接口人配置以及操作用户能否选择出行人配置
     */
    public void fetchContactsConfig() {
        //拉取接口人配置以及操作用户能否选择出行人配置
        JSONObject object = new JSONObject();
        // Requests one permission group: page 1 with size 1.
        object.put("busiSceneID", 2);
        object.put("busiID", 3);
        object.put("pageIndex", 1);
        object.put("pageSize", 1);
        NetWorkUtils.startByGateway(BaseApplication.getInstance()
                , "https://api-permission.example"
                , "CLUNIVERSALPERMISSIONSERVICE"
                , null
                , "clpubapi/bookPermissionAPI/queryEntPermissonGroups"
                , object
                , UserRequestUtil.getUserRequest()
                , new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String data) {

                        // Only the first group is read, and only settings whose companyID matches
                        // the account. IDs "62", "61" and "63" set the three flags, and a later
                        // duplicate overwrites an earlier one. The defaults are true, true and
                        // false. The flags are written to preferences even when the array is
                        // empty.
                        boolean isCanSelectPassenger = true;
                        JSONObject resultObject = JSON.parseObject(data);

                        JSONArray jsonArray = resultObject.getJSONArray("t");
                        int size = jsonArray.size();
                        boolean isCanEditPassengerNamePhone = true;
                        boolean isPassValidateYWXL = false;
                        if (size > 0){

                            JSONObject permissionGroups = JSON.parseObject(jsonArray.getString(0));

                            JSONArray permissionSettingBoList = permissionGroups.getJSONArray("permissionSettingBoList");

                            if (permissionSettingBoList.size() > 0) {
                                for (int i = 0; i < permissionSettingBoList.size(); i++) {
                                    HotelPermissionSetting permissionSettingBo = JSON.parseObject(permissionSettingBoList.getString(i), HotelPermissionSetting.class);
                                    if (permissionSettingBo.companyID.equalsIgnoreCase(AccountInfo.getAccountInfo().getCompanyID())) {
                                        if (permissionSettingBo.permissionID.equalsIgnoreCase("62")) {
                                            isCanSelectPassenger = permissionSettingBo.isEnable.equalsIgnoreCase("1");
                                        }

                                        if (permissionSettingBo.permissionID.equalsIgnoreCase("61")) {
                                            isCanEditPassengerNamePhone = permissionSettingBo.isEnable.equalsIgnoreCase("1");
                                        }

                                        if (permissionSettingBo.permissionID.equalsIgnoreCase("63")) {
                                            isPassValidateYWXL = permissionSettingBo.isEnable.equalsIgnoreCase("1");
                                        }


                                    }
                                }
                            }
                        }

                        new SPUtils(BaseApplication.getContext()).setValue("isCanSelectPassenger", isCanSelectPassenger);
                        new SPUtils(BaseApplication.getContext()).setValue("isPassValidateYWXL", isPassValidateYWXL);
                        new SPUtils(BaseApplication.getContext()).setValue("isCanEditPassengerNamePhone", isCanEditPassengerNamePhone);

                    }


                    @Override
                    public void onError(ErrorInfo error) {
                        // On failure both the select and the edit flags are written as true.
                        new SPUtils(BaseApplication.getContext()).setValue("isCanSelectPassenger", true);
                        new SPUtils(BaseApplication.getContext()).setValue("isCanEditPassengerNamePhone", true);
                    }
                });
    }


}

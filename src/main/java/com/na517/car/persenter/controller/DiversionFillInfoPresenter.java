/*
 * Runs the fill-in screen of a car order: it collects the start and arrive addresses from location
 * fixes, reverse geocoding, recommendations and user picks, and stores them in a shared data pool.
 * onCreate resets the InCarNode counters and picks an IDataStrategy from the intent's shuttle
 * type. It then binds the pool and CarDataWrapper to that strategy and starts background queries
 * for standards, history routes, cost-center rules, recording authorization and contact
 * permissions. Every address write goes through the strategy's veto before reaching the pool and
 * the view. Map changes are sent as numbered EventBus messages. Unpaid and managed orders wait
 * until the map's first load before they are routed to a dialog or an order list.
 */
package com.na517.car.persenter.controller;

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
import com.na517.car.event.MapRequestEvent;
import com.na517.car.event.MapResponseEvent;
import com.na517.car.fragment.CarDiversionFillInfoFragment;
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
import com.na517.car.persenter.contract.DiversionFillInfoContract;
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
import com.tools.map.MapManageFactory;
import com.tools.map.eventbus.EventBusUtils;
import com.tools.map.eventbus.EventMessage;
import com.tools.map.gaode.GaodeMapUtil;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.LocationResultModel;
import com.tools.map.model.ReverseGeoCodeResultModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Presenter for the fill-in view that also acts as the pool's IDataTrigger, since onCreate passes
 * itself to dataPoolManage.init; the current dataStrategy decides whether each address change is
 * accepted.
 */
public class DiversionFillInfoPresenter extends AbstractPresenter<DiversionFillInfoContract.IView> implements DiversionFillInfoContract.IPresenter, IDataTrigger {
    /**
     * Module argument passed to dataPoolManage.init on both of onCreate's branches.
     */
    private static final int ORDER_MODULE_NORMAL = 1;

    /**
     * Chosen in onCreate from the shuttle type, then replaced in setInCarType by the pool's
     * strategy for the new travel type; every later veto and recommendation call uses the current
     * instance.
     */
    private IDataStrategy dataStrategy;

    /**
     * Pool instance from Na517CarFactory, shared with CarDataWrapper; all address, time and order
     * state written here is read back through it.
     */
    public IDataPoolManage dataPoolManage;

    public ILocationManage mLocationUtils;
    private SPUtils mSpUtil;
    /**
     * Set by setFirstMapLoadDone and cleared again once pending orders have been handed to
     * dealNoPayOrderRes, so a held order list is processed at most once per load signal.
     */
    private boolean isMapLoadDone = false;

    /**
     * True until the first onStartPointChanged has run its recommendation query; set false in
     * onCreate when the screen starts with intent extras. While false, onResumeVisible drops any
     * held order list.
     */
    private boolean isFirstStartPointChanged = true;

    /**
     * One-shot switch: when false, the next onStartAddressChanged stores the address with
     * setOnLyStartAddress instead of setStartAddress and then re-arms it to true. setMapCenterMove
     * clears it before applying a recommended start.
     */
    private boolean isInterceptEnable = true;

    /**
     * True when the last fix was location type 6 or less accurate than 100; it changes how
     * CarViewRender builds the start label.
     */
    private boolean isLocationShift = false;

    /**
     * Recommendations currently drawn on the map. Index 0 is compared against new results in
     * getRecommendAddr and may hold the history route added in onStartPointChanged.
     */
    private List<RecomendAddressModel> mRecomendShowList = new ArrayList<>();

    /**
     * History-route recommendation for the current start, recomputed in onStartPointChanged; read
     * by setInCarType and the history setters.
     */
    private RecomendAddressModel recomendHistoryRoute;

    /**
     * -1 means the intent carried no shuttle type; it then selects CURRENT_CALL_CAR and makes
     * setShuttleAddress recenter at once rather than after a delay.
     */
    private int shuttleType = -1;

    Bundle roterBundle;

    /**
     * Size of the managed-order list, mirrored into the pool by setManageOrderCount; 0 for null or
     * empty.
     */
    private int manageOrderCount = 0;
    /**
     * City of the last location fix, used as the fallback city name in selectAddress when no
     * address is set yet.
     */
    private String city = "";

    /**
     * Only reset to null here by resetCommonRecomendState; setInCarType shows the common
     * recommendation only when both are non-null and share a city.
     */
    private PoiAddressModel mCompanyAddress;
    private PoiAddressModel mHomeAddress;
    boolean isGpsTipShowed = false;
    /**
     * Pending order list; when non-null at the first map load it goes through dealNoPayOrderRes
     * and is then cleared.
     */
    private List<OrderInfoReturnVo> mOrderInfoReturnVos;
    /**
     * Managed orders copied from dealNoPayOrderRes; checkManageOrders consumes and clears them.
     */
    private List<OrderInfoReturnVo> mManageOrderInfoReturnVos;

    @Override
    public void onCreate() {
        super.onCreate();

        // Puts the node counters back to the starting state so refreshOrderStatus and
        // setFirstMapLoadDone see node 0 on this screen.
        InCarNode.lastNode = -1;
        InCarNode.node = 0;
        InCarNode.nextNode = -1;

        mSpUtil = new SPUtils(BaseApplication.getContext());
        mLocationUtils = MapManageFactory.getLocationManage(view.getActivityContext());
        dataPoolManage = Na517CarFactory.getInstance().getDataPoolManage();
        // Extras from the hosting activity's intent; null when it was started without any.
        roterBundle = view.getActivityContext().getIntent().getExtras();
        dataPoolManage.setDaoLiu(true);
        if (roterBundle != null) {
            // Arriving with extras counts as the first start-point change already done, so
            // onResumeVisible may drop held orders right away.
            isFirstStartPointChanged = false;
            shuttleType = roterBundle.getInt("shuttleType", -1);
        }
        dataPoolManage.setApproval(null);
        // The same type value goes to both the strategy lookup and dataPoolManage.init, so pool
        // and strategy agree; with no shuttle type both use CURRENT_CALL_CAR.
        if (shuttleType != -1) {
            dataStrategy = Na517CarFactory.getInstance().getDataStrategy(shuttleType);
            dataPoolManage.init(this, ORDER_MODULE_NORMAL, shuttleType);
        } else {
            dataStrategy = Na517CarFactory.getInstance().getDataStrategy(ConstantCarConfig.CURRENT_CALL_CAR);
            dataPoolManage.init(this, ORDER_MODULE_NORMAL, ConstantCarConfig.CURRENT_CALL_CAR);
        }

        // Must come before the queries below, because queryStandardInfo and queryHistoryRoute
        // build their requests from CarDataWrapper.
        CarDataWrapper.getInstance().init(dataPoolManage, dataStrategy);
        queryStandardInfo();
        queryHistoryRoute();
        queryCostcenterConfig();
        queryRecordGrantSetting();
        fetchContactsConfig();
    }

    /**
     * 共通接口方法
     */
    public IDataPoolManage getDataPool() {
        return dataPoolManage;
    }

    @Override
    public void onStartAddressChanged(PoiAddressModel poiAddressModel) {
        // The strategy checks the new start against the current arrive address; a veto leaves the
        // view and the pool untouched.
        if (!dataStrategy.onDiversionAddressFillEnable(poiAddressModel, dataPoolManage.getArriveAddress(), view)) {
            return;
        }
        if (poiAddressModel != null) {
            view.refreshStartAddressView(CarViewRender.getStartAddressText(view.getActivityContext(), poiAddressModel.getPoiname(), isLocationShift));

            // For poitype 100 or 102 the shuttle start line shows the name, or is cleared when the
            // name is empty. For other types it is cleared unless the travel type is one of the
            // two shuttle-from types, whose shuttle text is kept.
            if (poiAddressModel.getPoitype() == 100 || poiAddressModel.getPoitype() == 102) {
                if (!StringUtils.isEmpty(poiAddressModel.getPoiname())) {
                    view.refreshShuttleFromStartAddressView(new SpannableStringBuilder(poiAddressModel.getPoiname()));
                } else {
                    view.refreshShuttleFromStartAddressView(null);
                }
            } else {
                if (dataPoolManage.getTravelType() != ConstantCarConfig.SHUTTLE_FROM_CALL_CAR && dataPoolManage.getTravelType() != ConstantCarConfig.SHUTTLE_FROM_CURRENT_CALL_CAR) {
                    view.refreshShuttleFromStartAddressView(null);
                }
            }
        }
        // Full setStartAddress only when interception is on and the model is non-null with poitype
        // other than 0 and 102. Otherwise setOnLyStartAddress is used and interception is
        // re-armed. For example, after setMapCenterMove clears the flag, the recommended start is
        // stored with setOnLyStartAddress and the flag returns to true.
        if (isInterceptEnable && poiAddressModel != null && poiAddressModel.getPoitype() != 0 && poiAddressModel.getPoitype() != 102) {
            dataPoolManage.setStartAddress(poiAddressModel);
        } else {
            dataPoolManage.setOnLyStartAddress(poiAddressModel);
            isInterceptEnable = true;
        }
    }

    @Override
    public void onStartAddressSelected(PoiAddressModel poiAddressModel) {
        // A picked address is never treated as a shifted fix, so isLocationShift is cleared before
        // the shared path renders the label; null picks are ignored.
        PoiAddressModel startAddressModel = poiAddressModel;
        if (startAddressModel != null) {
            isLocationShift = false;
            onStartAddressChanged(startAddressModel);
        }
    }

    @Override
    public void setManageOrderCount(List<OrderInfoReturnVo> orderInfoReturnVoList, boolean isShowTip) {
        // Null or empty counts as 0; a list of 3 orders gives 3, which is mirrored into the pool.
        manageOrderCount = orderInfoReturnVoList != null && !orderInfoReturnVoList.isEmpty() ? orderInfoReturnVoList.size() : 0;
        dataPoolManage.setManageOderCount(manageOrderCount);
        if (isShowTip) {
            view.showOrderTip(orderInfoReturnVoList);
        }
    }

    @Override
    public void checkManageOrders() {
        // Exactly one managed order opens its status flow directly. Any other count, including
        // none or a null list, opens the order tab list instead.
        if (mManageOrderInfoReturnVos != null && mManageOrderInfoReturnVos.size() == 1) {
            refreshOrderStatus(mManageOrderInfoReturnVos.get(0));
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("orderType", 1);
            // 任一订单officetype为1时officeType传1，否则传2
            boolean isAgent = false;
            if (mManageOrderInfoReturnVos != null) {
                for (OrderInfoReturnVo orderInfoReturnVo : mManageOrderInfoReturnVos) {
                    int status = orderInfoReturnVo.getOfficetype();
                    if (status == 1) {
                        isAgent = true;
                        break;
                    }
                }
            }
            // Example: orders with officetype 2 and 1 give officeType 1; a null or all-2 list
            // gives 2.
            bundle.putInt("officeType", isAgent ? 1 : 2);
            IntentUtils.startActivity(view.getActivityContext(), CarOrderTabActivity.class, bundle);
        }
        // Clearing happens after either branch, so the list, the pool copy and the count (0,
        // without a tip) are all reset once the user has been routed.
        mManageOrderInfoReturnVos = null;
        dataPoolManage.setManageOrders(null);
        setManageOrderCount(mManageOrderInfoReturnVos, false);
    }

    @Override
    public int getCarType() {
        return dataPoolManage.getTravelType();
    }

    @Override
    public void onArriveAddressChanged(PoiAddressModel poiAddressModel) {
        // The veto sees the pool's current start together with the new arrive address; only
        // accepted addresses reach the pool and the label.
        if (!dataStrategy.onDiversionAddressFillEnable(dataPoolManage.getStartAddress(), poiAddressModel, view)) {
            return;
        }
        dataPoolManage.setArriveAddress(poiAddressModel);
        view.refreshArriveAddressView(poiAddressModel.getPoiname());
    }

    @Override
    public void initIntentData() {
        // Posts message 1 for every travel type except shuttle-from and site-from;
        // onFillInfoResume posts the same message when no start is set.
        if (dataPoolManage.getTravelType() != ConstantCarConfig.SHUTTLE_FROM_CALL_CAR && dataPoolManage.getTravelType() != ConstantCarConfig.SITE_FROM_CALL_CAR) {
            EventBusUtils.post(new EventMessage(1));
        }
    }

    @Override
    public void queryStandardInfo() {
        // The request is built by CarDataWrapper. On success the pool keeps the standard and the
        // strategy is told to enable its features; errors leave the earlier standard in place. It
        // runs again from onFillInfoResume.
        InCarDataRepository.getInstance().queryStandardInfo(view.getActivityContext(), CarDataWrapper.getInstance().getStandardInfoReq(),
                new BaseResponseCallback<StandardVo>() {
                    @Override
                    public void onSuccess(StandardVo result) {
                        dataPoolManage.setStandardVo(result);
                        dataStrategy.setStandardEnable(result);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {

                    }

                    @Override
                    public void onLoading() {

                    }
                });
    }

    @Override
    public void queryHistoryRoute() {
        // Stores the returned routes in the pool, where selectHistoryRoute passes them to
        // HistoryAddressActivity; failures keep the previous list.
        InCarDataRepository.getInstance().getHistoryRoute(view.getActivityContext(), 0, CarDataWrapper.getInstance().getHistoryRouteReq(), new BaseResponseCallback<ArrayList<HistoryRouteGatewayModel>>() {
            @Override
            public void onSuccess(ArrayList<HistoryRouteGatewayModel> result) {
                dataPoolManage.setHistoryRoutes(result);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {

            }

            @Override
            public void onLoading() {

            }
        });
    }

    @Override
    public void queryCostcenterConfig() {
        // The component is created once and reused, so repeated calls from onFillInfoResume
        // re-initialise the same instance.
        if (dataPoolManage.getCostCenterComponent() == null) {
            dataPoolManage.setCostCenterComponent(new CostCenterComponent());
        }

        CostcenterConfigurationReq costcenterConfigurationReq = new CostcenterConfigurationReq();
        CostCenterCofigReqBody body = new CostCenterCofigReqBody();
        body.queryBusiType = 6;
        body.companyID = CarAccountInfo.getAccountInfo().getCompanyID();
        body.companyName = CarAccountInfo.getAccountInfo().getCompanyName();
        costcenterConfigurationReq.body = body;
        dataPoolManage.getCostCenterComponent().initCostCenter(costcenterConfigurationReq, new BaseResponse<CostcenterSetBaseRes>() {
            @Override
            public void success(CostcenterSetBaseRes result) {
                // Stays false when the result is null. The rules are then read from
                // DataCacheHelper's cache rather than from the result object.
                boolean enable = false;
                if (result != null) {
                    boolean dataIsEnable = false;
                    boolean enableComponent = false;
                    List<BaseDataRuleBoList> baseDataRuleBoLists = DataCacheHelper.getInstance().getCostcenteraSetBybusiType();
                    if (baseDataRuleBoLists != null && !baseDataRuleBoLists.isEmpty()) {
                        // 以第一条dataIsEnable为1的配置为准
                        for (BaseDataRuleBoList baseDataRuleBoList : baseDataRuleBoLists) {
                            if (baseDataRuleBoList == null) continue;
                            // enableComponent always comes from the same rule that ends the loop.
                            // Example: rules A(component 1, data 0) and B(component 0, data 1)
                            // stop at B, so the component is disabled. If no rule has data 1, the
                            // last non-null rule leaves dataIsEnable false.
                            enableComponent = baseDataRuleBoList.enableComponent == 1 ? true : false;
                            dataIsEnable = baseDataRuleBoList.dataIsEnable == 1;
                            if (dataIsEnable) break;
                        }

                    }

                    if (dataIsEnable && enableComponent) {
                        enable = true;
                    }
                }
                // Runs on every success, so a config without an active rule switches the cost
                // center off; errors leave the strategy unchanged.
                dataStrategy.setCostcenterEnable(enable);
            }

            @Override
            public void onError(String error) {

            }
        });
    }


    /**
     * 处理未支付订单
     */
    private void dealNoPayOrderRes(List<OrderInfoReturnVo> result) {
        // Collects orders in status 5, 8, 10, 11 or 20, the same set that refreshOrderStatus sends
        // to the unpaid dialog.
        List<OrderInfoReturnVo> returnVoList = new ArrayList<>();
        for (OrderInfoReturnVo orderInfoReturnVo : result) {
            if (orderInfoReturnVo.getSaleorderstatus() == 5 || orderInfoReturnVo.getSaleorderstatus() == 8
                    || orderInfoReturnVo.getSaleorderstatus() == 10 || orderInfoReturnVo.getSaleorderstatus() == 11
                    || orderInfoReturnVo.getSaleorderstatus() == 20) {

                new SPUtils(view.getActivityContext()).getValue("not_pay_param", 0);
                returnVoList.add(orderInfoReturnVo);
            }
        }

        //有未支付订单进入未支付订单页面
        if (returnVoList.size() > 0 && !Na517CarNotPayDialogActivity.isShow) {
            // Na517CarNotPayDialogActivity.isShow keeps a second dialog from opening while one is
            // already visible.
            showNoPayOrders(returnVoList);
        }

        // With or without the attn role, a non-empty list from getRealNotPayOrder replaces the
        // contents of the reused managed list, is published to the pool and updates the count with
        // a tip. An empty or null list keeps the previous managed orders.
        List<OrderInfoReturnVo> manageOrderVos = CarDataWrapper.getRealNotPayOrder(result);
        if (CarAccountInfo.isAttnRole() && manageOrderVos != null && !manageOrderVos.isEmpty()) {
            if (mManageOrderInfoReturnVos == null) {
                mManageOrderInfoReturnVos = new ArrayList<>();
            }
            mManageOrderInfoReturnVos.clear();
            mManageOrderInfoReturnVos.addAll(manageOrderVos);
            dataPoolManage.setManageOrders(mManageOrderInfoReturnVos);
            setManageOrderCount(mManageOrderInfoReturnVos, true);
        } else {
            if (manageOrderVos != null && !manageOrderVos.isEmpty()) {
                if (mManageOrderInfoReturnVos == null) {
                    mManageOrderInfoReturnVos = new ArrayList<>();
                }
                mManageOrderInfoReturnVos.clear();
                mManageOrderInfoReturnVos.addAll(manageOrderVos);
                dataPoolManage.setManageOrders(mManageOrderInfoReturnVos);
                setManageOrderCount(mManageOrderInfoReturnVos, true);
            }
        }
    }

    @Override
    public void queryCarTypePlatforms(String cityName) {
        // An empty city name does nothing.
        if (StringUtils.isEmpty(cityName)) return;
        // Cleared before the request so platforms of the previous city are not used while the new
        // one loads; on error it stays null and the failure is logged.
        dataPoolManage.setCarTypePlatforms(null);
        InCarDataRepository.getInstance().getCarTypePlatforms(view.getActivityContext(), cityName, 0, new BaseResponseCallback<CarTypePlatformSource>() {
            @Override
            public void onSuccess(CarTypePlatformSource result) {
                dataPoolManage.setCarTypePlatforms(result);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                LogUtils.e("查询平台车型异常：" + errorInfo.getMessage());
            }

            @Override
            public void onLoading() {

            }
        });
    }

    @Override
    public void selectRecomendAdress(int position) {
    }

    /**
     * 查询推荐地址
     */
    @Override
    public void queryRecomendAddress(boolean isQueryAirHotel, int curRoutrid) {
        // Without a start address there is no point to recommend around, so nothing is requested.
        if (dataPoolManage.getStartAddress() == null) return;
        HotAddressParam param = CarDataWrapper.getInstance().getRecomendAddressReq(dataPoolManage.getStartAddress());
        // Builds the request around the current start and hands it, with the route id, to the
        // fragment's getRecommendaddrUrl.
        CarDiversionFillInfoFragment.newInstance(false).getRecommendaddrUrl(param, curRoutrid);
    }

    public void getRecommendAddr(HotAddressParam param, final int curRoutrid) {
        // This call passes no callback; all result handling below belongs to getNewOnRecAddress.
        InCarDataRepository.getInstance().getOnRecAddress(view.getActivityContext(), param, null);
        InCarDataRepository.getInstance().getNewOnRecAddress(view.getActivityContext(), param, new BaseResponseCallback<List<PoiAddressModel>>() {
            @Override
            public void onSuccess(List<PoiAddressModel> result) {
                // The pool holds this same list object, so the isShowMap filter below also removes
                // those entries from the pool's copy.
                dataPoolManage.getPoolData().recomendAddress = result;

                boolean isClearMarker = false;

                List<PoiAddressModel> poiAddressModels = result;

                //过滤不显示地图上的地址
                if (poiAddressModels != null && !poiAddressModels.isEmpty()) {
                    for (Iterator<PoiAddressModel> it = poiAddressModels.iterator(); it.hasNext(); ) {
                        PoiAddressModel poiAddressModel = it.next();
                        if (poiAddressModel != null && !poiAddressModel.isShowMap()) {
                            it.remove();
                        }
                    }
                }
                // The strategy turns the filtered addresses into recommendations measured from the
                // current start coordinates; null if the start was cleared meanwhile.
                List<RecomendAddressModel> recomendAddressModels = dataPoolManage.getStartAddress() == null ?
                        null : dataStrategy.getManulRecomend(new LatLngModel(dataPoolManage.getStartAddress().getPoilat(),
                        dataPoolManage.getStartAddress().getPoilng()), dataStrategy.getRecomendAddressType(), poiAddressModels);
                if (recomendAddressModels == null || recomendAddressModels.isEmpty()) {
                    // With nothing to show, message 54 is posted only for shuttle-from on route
                    // 101, site-from or shuttle-from-current. Message 34 with true is always
                    // posted before returning.
                    if ((dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_FROM_CALL_CAR && curRoutrid == 101) || dataPoolManage.getTravelType() == ConstantCarConfig.SITE_FROM_CALL_CAR || dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_FROM_CURRENT_CALL_CAR) {
                        EventBusUtils.post(new EventMessage(54, new MapResponseEvent()));
                    }
                    EventBusUtils.post(new EventMessage(34, new MapRequestEvent(true)));
                    return;
                }

                // 首个已显示的推荐地址与新地址相距小于50米时移除它
                if (!mRecomendShowList.isEmpty()) {
                    PoiAddressModel oldAddress = mRecomendShowList.get(0).startRouteModel;
                    LatLngModel oldLatLngModel = new LatLngModel(oldAddress.getPoilat(), oldAddress.getPoilng());

                    for (PoiAddressModel newAddress : poiAddressModels) {
                        LatLngModel newLatLngModel = new LatLngModel(newAddress.getPoilat(), newAddress.getPoilng());
                        double distance = new GaodeMapUtil(BaseApplication.getContext()).getDistance(oldLatLngModel, newLatLngModel);
                        if (distance < 50) {
                            isClearMarker = true;
                            mRecomendShowList.remove(0);
                            break;
                        }
                    }
                }

                // Fewer than 5 new items are appended to those already shown; 5 or more replace
                // the list and force a marker clear. Example: 3 shown plus 2 new gives 5 shown; 6
                // new gives exactly those 6.
                if (recomendAddressModels.size() < 5) {
                    mRecomendShowList.addAll(recomendAddressModels);
                } else {
                    mRecomendShowList.clear();
                    mRecomendShowList.addAll(recomendAddressModels);
                    isClearMarker = true;
                }

                // Message 34 carries 1 when markers must be cleared (a near duplicate was removed
                // or the list was replaced), else 0.
                EventBusUtils.post(new EventMessage(34, new MapRequestEvent(true, isClearMarker ? 1 : 0)));

                // When the first raw result has isDLWL set, the map recenters on the first
                // recommendation. Otherwise message 53 with the raw list goes out for shuttle-from
                // on route 101, site-from on route 70, or shuttle-from-current.
                if (result != null && result.size() > 0 && result.get(0).isDLWL) {
                    setMapCenterMove(true, recomendAddressModels);
                } else {
                    if ((dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_FROM_CALL_CAR && curRoutrid == 101)
                            || (dataPoolManage.getTravelType() == ConstantCarConfig.SITE_FROM_CALL_CAR && curRoutrid == 70)
                            || dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_FROM_CURRENT_CALL_CAR) {
                        EventBusUtils.post(new EventMessage(53, new MapResponseEvent(result)));
                    }
                }

                // Markers are posted only at node 0 and only while the start or the arrive address
                // is missing or has a latitude that is not positive.
                if (InCarNode.currentnode == 0
                        && (dataPoolManage.getStartAddress() == null ||
                        !(dataPoolManage.getStartAddress().getPoilat() > 0) ||
                        dataPoolManage.getArriveAddress() == null ||
                        !(dataPoolManage.getArriveAddress().getPoilat() > 0))) {
                    //添加推荐地址大头针
                    EventBusUtils.post(new EventMessage(25, new MapRequestEvent(CarDataWrapper.getInstance().getRecomendMarker(recomendAddressModels, dataStrategy.getRecomendAddressType()))));
                }
                // Recenters only when the candidate is within 1. If the history route is at least
                // as far as the first new item, that item is checked; otherwise index 0 of the
                // shown list is used. Example: history 30 and new 0.5 recenters on the new list.
                if (recomendHistoryRoute != null) {
                    if (recomendHistoryRoute.distance >= recomendAddressModels.get(0).distance) {
                        if (recomendAddressModels.get(0).distance <= 1) {
                            setMapCenterMove(true, recomendAddressModels);
                        }
                    } else {
                        if (mRecomendShowList.get(0).distance <= 1) {
                            setMapCenterMove(true, mRecomendShowList);
                        }
                    }
                } else {
                    if ((mRecomendShowList.get(0).distance <= 1)) {
                        setMapCenterMove(true, mRecomendShowList);
                    }
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // Posts the same message 34 as the empty-result branch, so the map receives that
                // signal even when the request fails.
                EventBusUtils.post(new EventMessage(34, new MapRequestEvent(true)));
                LogUtils.e("获取新推荐地址异常：" + errorInfo.getMessage());
            }

            @Override
            public void onLoading() {

            }
        });
    }

    /**
     * 地图居中移动到推荐地址显示
     */
    private void setMapCenterMove(boolean isMoveMapView, List<RecomendAddressModel> recomendAddressModels) {
        // Recommendation type 0 targets the first item's start model, any other type its end
        // model; the list must hold at least one item.
        if (isMoveMapView) {
            LatLngModel currentLatLng = dataStrategy.getRecomendAddressType() == 0 ?
                    new LatLngModel(recomendAddressModels.get(0).startRouteModel.getPoilat(), recomendAddressModels.get(0).startRouteModel.getPoilng())
                    : new LatLngModel(recomendAddressModels.get(0).endRouteModel.getPoilat(), recomendAddressModels.get(0).endRouteModel.getPoilng());

            EventBusUtils.post(new EventMessage(33, new MapRequestEvent(currentLatLng)));
            // For type 0 the recommendation also becomes the start. Interception is switched off
            // first, so onStartAddressChanged stores it with setOnLyStartAddress rather than
            // setStartAddress.
            if (dataStrategy.getRecomendAddressType() == 0) {
                isInterceptEnable = false;
                onStartAddressChanged(recomendAddressModels.get(0).startRouteModel);
            }
        }
    }

    public void refreshOrderStatus(OrderInfoReturnVo orderInfoReturnVo) {
        // Statuses 1 and 12 set nextNode 2, and 2, 6 and 7 set nextNode 3, before the model goes
        // to view.onFillInfoDone. Statuses 5, 8, 10, 11 and 20 open the unpaid dialog with a
        // one-order list. Any other status does nothing.
        EntryWaitDriverParamModel model = CarDataWrapper.getInstance().convertOrderReturnVo(orderInfoReturnVo);
        switch (orderInfoReturnVo.getSaleorderstatus()) {
            case 1:
            case 12:
                InCarNode.lastNode = -1;
                InCarNode.node = 0;
                InCarNode.nextNode = 2;
                view.onFillInfoDone(model);
                break;
            case 2:
            case 6:
            case 7:
                InCarNode.lastNode = -1;
                InCarNode.node = 0;
                InCarNode.nextNode = 3;
                view.onFillInfoDone(model);
                break;
            case 5:
            case 8:
            case 10:
            case 11:
            case 20: {
                List<OrderInfoReturnVo> orderInfoReturnVos = new ArrayList<>();
                orderInfoReturnVos.add(orderInfoReturnVo);
                Na517CarNotPayDialogActivity.entryCarNetPayDialogActivity(view.getActivityContext(), orderInfoReturnVos, true);
            }
            break;
        }
    }

    public void showNoPayOrders(List<OrderInfoReturnVo> orderInfoReturnVos) {
        // Opens the same unpaid dialog as refreshOrderStatus, but for the whole list.
        Na517CarNotPayDialogActivity.entryCarNetPayDialogActivity(view.getActivityContext(), orderInfoReturnVos, true);
    }

    @Override
    public void selectAddress(int requestCode, boolean isStartCity) {
        List<PoiAddressModel> cityAirPorts = null;
        // Station lookup runs only for the two site request codes; other requests pass null
        // stations.
        if (requestCode == IRequestAddressType.REQUEST_SITE_FROM_ADDRESS || requestCode == IRequestAddressType.REQUEST_SITE_ARRIVE_ADDRESS) {
            String cityName;
            if (isStartCity) {
                // The city comes from the start or arrive address being edited and falls back to
                // the located city.
                cityName = dataPoolManage.getStartAddress() == null ?
                        city : dataPoolManage.getStartAddress().getCityname();
            } else {
                cityName = dataPoolManage.getArriveAddress() == null ?
                        city : dataPoolManage.getArriveAddress().getCityname();
            }
            ArrayList<MiddleWareCity> middleWareCities = new CityRealmHandle().unifyQueryWithCondition(BizType.CAR, "city", cityName, true);
            // When nothing matches and the name lacks 市, the query is retried with it appended, so
            // a name X becomes X市.
            if (!cityName.contains("市") && middleWareCities.isEmpty()) {
                cityName += "市";
                middleWareCities = new CityRealmHandle().unifyQueryWithCondition(BizType.CAR, "city", cityName, true);
            }
            cityAirPorts = getPoiAddressModel(middleWareCities);
        }

        // City argument: the start's city when editing the start. When editing the arrive, it is
        // the arrive's city, else the start's city, else the located city. The reference point is
        // the location fix for the start and the start address for the arrive.
        SelectAddressActivity.getSelectAddressStr(view.getActivityContext(), requestCode,
                isStartCity ? dataPoolManage.getStartAddress() : dataPoolManage.getArriveAddress(),
                (isStartCity ? (dataPoolManage.getStartAddress() == null ? city :
                        dataPoolManage.getStartAddress().getCityname()) :
                        (dataPoolManage.getArriveAddress() == null ?
                                (dataPoolManage.getStartAddress() == null ? city : dataPoolManage.getStartAddress().getCityname()) :
                                dataPoolManage.getArriveAddress().getCityname())), false, cityAirPorts, isStartCity
                , isStartCity ? dataPoolManage.getLocation() : dataPoolManage.getStartAddress(), false, null, view.getHotelName());
    }

    /**
     * Converts each city row into a poitype 70 address carrying its coordinates and
     * trainStationOrWharf; an empty list gives an empty result.
     */
    public List<PoiAddressModel> getPoiAddressModel(ArrayList<MiddleWareCity> midleCitySanxia) {
        List<PoiAddressModel> objects = new ArrayList<>();
        PoiAddressModel addressModel;
        for (MiddleWareCity city : midleCitySanxia) {
            addressModel = new PoiAddressModel();
            addressModel.setPoitype(70);
            // The name gets the suffix 站 unless trainStationOrWharf, turned into a string, equals
            // 码头.
            addressModel.setPoiname(city.chineseName + ("码头".equals("" + city.trainStationOrWharf) ? "" : "站"));
            addressModel.setPoiaddress(city.chineseName);
            addressModel.setCityname(city.nextAreaName);
            addressModel.setPoilat(city.latitude);
            addressModel.setPoilng(city.longitude);
            addressModel.trainStationOrWharf = city.trainStationOrWharf;
            objects.add(addressModel);
        }
        return objects;
    }

    @Override
    public void selectHistoryRoute() {
        // Passes the start and the cached history routes to the list screen.
        Bundle bundle = new Bundle();
        bundle.putSerializable("locationCity", dataPoolManage.getStartAddress());
        bundle.putSerializable("historyRoutes", dataPoolManage.getHistoryRoutes());
        IntentUtils.startActivity(view.getActivityContext(), HistoryAddressActivity.class, bundle);
        // The result listener is registered on HistoryAddressActivity after the launch. A route is
        // applied only when both its start and end JSON parse to non-null models.
        HistoryAddressActivity.setOnIHistoryAddressActivity(new HistoryAddressActivity.IHistoryAddressActivity() {
            @Override
            public void onHistoryAddressResult(HistoryRouteGatewayModel data) {
                PoiAddressModel startAddressModel = JSON.parseObject(data.getStartObj(), PoiAddressModel.class);
                PoiAddressModel arriveAddressModel = JSON.parseObject(data.getEndObj(), PoiAddressModel.class);
                if (startAddressModel != null && arriveAddressModel != null) {
                    dataPoolManage.setHistoryRouteModel(startAddressModel, arriveAddressModel);
                }
            }
        });
    }

    @Override
    public void selectFlight() {
        // Opens the flight order list with business 3. The request code
        // REQUEST_FLIGHT_INFO_FROM_LIST routes the picked flight back to this activity.
        ARouter.getInstance()
                .build("/flight/orderList")
                .withInt("business", 3)
                .navigation(view.getActivityContext(), IRequestAddressType.REQUEST_FLIGHT_INFO_FROM_LIST);
    }

    @Override
    public void onMapLocationChanged(LocationResultModel locationResultModel) {
        // A null fix is ignored.
        if (locationResultModel == null) return;
        // A fix counts as shifted when its location type is 6 or its accuracy is above 100.
        // Example: type 1 with accuracy 30 is not shifted; accuracy 150 is.
        if (locationResultModel.getLocationType() != 6 && !(locationResultModel.getAccuracy() > 100)) {
            isLocationShift = false;
        } else {
            isLocationShift = true;
        }
        // The converted fix goes through the same veto and storage path as a picked start. The
        // city is recorded afterwards.
        onStartAddressChanged(BusinessDataWrapImpl.convertStartAddressModel(locationResultModel));
        city = locationResultModel.getCity();
    }

    @Override
    public void onMapReverseGeocodeChanged(ReverseGeoCodeResultModel reverseGeoCodeResultModel) {
        PoiAddressModel startAddressModel = BusinessDataWrapImpl.convertStartAddressModel(reverseGeoCodeResultModel);
        // Tags the geocoded start with recommend resource -111 before any of the branches below
        // use it.
        startAddressModel.setRecommendResource(-111);
        // 解析位置与已显示的推荐地址重合时直接使用该推荐地址
        if (dataStrategy.getRecomendAddressType() == 0 && !reverseGeoCodeResultModel.isOnlyNotify()) {
            LatLngModel currentLatLng = new LatLngModel(startAddressModel.getPoilat(), startAddressModel.getPoilng());
            if (mRecomendShowList != null && !mRecomendShowList.isEmpty()) {
                for (RecomendAddressModel recomendAddressModel : mRecomendShowList) {
                    LatLngModel curRecommentAddressLocation = new LatLngModel(recomendAddressModel.startRouteModel.getPoilat(),
                            recomendAddressModel.startRouteModel.getPoilng());
                    double distance = new GaodeMapUtil(BaseApplication.getContext()).getDistance(currentLatLng, curRecommentAddressLocation);
                    if (distance <= 1) {
                        EventBusUtils.post(new EventMessage(33, new MapRequestEvent(curRecommentAddressLocation)));
                        view.refreshStartAddressView(CarViewRender.getStartAddressText(view.getActivityContext(), recomendAddressModel.startRouteModel.getPoiname(), isLocationShift));
                        view.refreshShuttleFromStartAddressView(null);
                        dataPoolManage.setOnLyStartAddress(recomendAddressModel.startRouteModel);
                        return;
                    }
                }
            }
        }
        // Notify-only results pass the veto and are stored with setOnLyStartAddress. Site-from
        // shows the name as a tip, while other types render the start label. Shuttle-from types
        // also show the tip; all others clear the shuttle line.
        if (reverseGeoCodeResultModel.isOnlyNotify()) {
            if (!dataStrategy.onDiversionAddressFillEnable(startAddressModel, dataPoolManage.getArriveAddress(), view)) {
                return;
            }
            if (startAddressModel != null) {
                int travelType = dataPoolManage.getTravelType();
                if (travelType == ConstantCarConfig.SITE_FROM_CALL_CAR) {
                    view.refreshStartAddressViewTips(startAddressModel.getPoiname());
                } else {
                    view.refreshStartAddressView(CarViewRender.getStartAddressText(view.getActivityContext(), startAddressModel.getPoiname(), isLocationShift));
                }


                if (travelType == ConstantCarConfig.SHUTTLE_FROM_CALL_CAR || travelType == ConstantCarConfig.SHUTTLE_FROM_CURRENT_CALL_CAR) {

                    view.refreshStartAddressViewTips(startAddressModel.getPoiname());
                } else {
                    view.refreshShuttleFromStartAddressView(null);
                }
            }
            dataPoolManage.setOnLyStartAddress(startAddressModel);
        } else {
            // A real map move that matched no recommendation goes through the full
            // onStartAddressChanged path.
            onStartAddressChanged(startAddressModel);
        }

    }

    @Override
    public void setInCarType(int travelType) {
        // The travel type must be in the pool first, because getDataStrategy returns the strategy
        // for that type.
        dataPoolManage.setTravelType(travelType);
        dataStrategy = dataPoolManage.getDataStrategy();
        dataStrategy.onDiversionTravelTypeChanged(view);

        // A known history destination takes priority. Otherwise the common recommendation appears
        // when home and company share a city that contains, or is contained in, the start's city,
        // for example home 北京市 with start 北京.
        if (recomendHistoryRoute != null && recomendHistoryRoute.endRouteModel != null) {
            view.showHistoryView(recomendHistoryRoute.endRouteModel.getPoiname());
        } else {
            if (dataPoolManage.getStartAddress() != null && mCompanyAddress != null
                    && mHomeAddress != null && StringUtils.isNotEmpty(mHomeAddress.getCityname())
                    && StringUtils.isNotEmpty(mCompanyAddress.getCityname()) && mHomeAddress.getCityname().equals(mCompanyAddress.getCityname())
                    && (mHomeAddress.getCityname().contains(dataPoolManage.getStartAddress().getCityname())
                    || dataPoolManage.getStartAddress().getCityname().contains(mHomeAddress.getCityname()))) {
                view.showCommonRecomendAddress(true);
            }
        }
        // The location control is dismissed with true only for shuttle-from, site-from and
        // shuttle-from-current.
        if (travelType != ConstantCarConfig.SHUTTLE_FROM_CALL_CAR && travelType != ConstantCarConfig.SITE_FROM_CALL_CAR && travelType != ConstantCarConfig.SHUTTLE_FROM_CURRENT_CALL_CAR) {
            view.dismissLocation(false);
        } else {
            view.dismissLocation(true);
        }

    }

    public void setAppointMentType(int appointMentType) {
        dataPoolManage.setAppointmentType(appointMentType);
    }

    @Override
    public void setDepTime(long depTime) {
        // depTime is in epoch milliseconds.
        dataPoolManage.setDepTime(new Date(depTime));
    }

    public void setFlightWaitTime(int flightTimeMode) {
        dataPoolManage.setFlightWaitTime(flightTimeMode);
    }

    @Override
    public void setShuttleAddress(ShuttleModel mShuttleModel) {
        LogUtils.e("接送机Model:\n" + JSON.toJSONString(mShuttleModel));
        // A missing model or airport address stops here with an error message.
        if (mShuttleModel == null || mShuttleModel.poiAddressModel == null) {
            view.showErrorMsg("获取机场位置信息失败!");
            return;
        }
        if (dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_TO_CALL_CAR && ShuttleModel.setShuttleToEnable(mShuttleModel)) {
            // 取整到10分钟后再推后50分钟
            long nowDateTime = (System.currentTimeMillis() / (1000L * 60 * 10) + 5) * 10 * 60 * 1000;
            dataPoolManage.setDepTime(new Date(nowDateTime));
            view.setShuttleToTimeTv(DateUtil.getTimeStrByDateE(nowDateTime));

            // The airport becomes the arrive address only after the departure time has been set.
            onArriveAddressChanged(mShuttleModel.poiAddressModel);
        }

        if (dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_FROM_CALL_CAR) {
            // For pickups the shuttle model is stored before the start change, then the shuttle
            // start text is rendered.
            dataPoolManage.setShuttlePickModel(mShuttleModel);

            onStartAddressChanged(mShuttleModel.poiAddressModel);

            view.refreshShuttleFromStartAddressView(CarViewRender.renderShuttleFromStartText(mShuttleModel));
            // When the shuttle type came from the intent, the recenter is posted 600 ms later
            // through a Handler on the calling thread's looper; otherwise it is posted at once.
            if (shuttleType != -1) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBusUtils.post(new EventMessage(33, new MapRequestEvent(new LatLngModel(mShuttleModel.poiAddressModel.getPoilat(), mShuttleModel.poiAddressModel.getPoilng()))));
                    }
                }, 600L);
            } else {
                EventBusUtils.post(new EventMessage(33, new MapRequestEvent(new LatLngModel(mShuttleModel.poiAddressModel.getPoilat(), mShuttleModel.poiAddressModel.getPoilng()))));
            }
        }
    }

    /**
     * Gate for onStartMapReverseGeocode, toggled by setMapLocation.
     */
    private boolean mapLocationEnable = true;

    public void setMapLocation(boolean isEnable) {
        mapLocationEnable = isEnable;
    }

    @Override
    public void onStartMapReverseGeocode(boolean isOnlyNotify) {
        // Only notify-only requests are handled, and only while map location is enabled.
        if (!isOnlyNotify) return;
        if (!mapLocationEnable) {
            return;
        }
        // If the strategy refuses reverse geocoding, message 5 carrying the wrapper goes out;
        // otherwise the view starts its jump animation and notifies the map.
        if (!dataStrategy.onMapReverseGeoEnable()) {
            EventBusUtils.post(new EventMessage(5, new MapRequestEvent(CarDataWrapper.getInstance())));
        } else {
            view.startLocationJumpAnimation();
            view.notifyMapView();
        }
    }

    @Override
    public void onFillInfoResume() {
        // With no start address yet, message 1 is posted, as in initIntentData.
        if (dataPoolManage.getStartAddress() == null) {
            EventBusUtils.post(new EventMessage(1));
        }
        // Standards and cost-center rules are fetched again on every resume; history routes and
        // permissions are not.
        queryStandardInfo();
        queryCostcenterConfig();

        view.showCommonRecomendAddress(true);
    }

    boolean isOnPaused = false;

    @Override
    public void onResumeVisible() {
        // Clearing isOnPaused lets the next map load process held orders. Once the first start
        // change is done, any held list is dropped instead.
        isOnPaused = false;
        view.showCommonRecomendAddress(false);
        if (!isFirstStartPointChanged) {
            mOrderInfoReturnVos = null;
        }
    }

    @Override
    public void onPauseHidden() {
        isOnPaused = true;
        LogUtils.e("CarFillInfoFragment onPauseHidden " + isOnPaused);
        // Location stops here and restarts in setFirstMapLoadDone(true).
        if (mLocationUtils != null) mLocationUtils.stopLocation();
    }

    @Override
    public void setTripTypeStatus(int tripType) {
        dataPoolManage.setTripType(tripType);
    }

    @Override
    public void setFirstMapLoadDone(boolean isMapLoadDone) {
        // Every true signal restarts location, but held orders are handled at most once per
        // signal. If the screen is paused or past node 0, the list is kept for a later signal.
        if (isMapLoadDone) {
            mLocationUtils.startLocation();
        }
        this.isMapLoadDone = isMapLoadDone;
        if (this.isMapLoadDone && mOrderInfoReturnVos != null) {
            this.isMapLoadDone = false;
            if (!isOnPaused && InCarNode.node == 0) {
                dealNoPayOrderRes(mOrderInfoReturnVos);
                mOrderInfoReturnVos = null;
            }
        }
    }

    @Override
    public void setShuttleHistoryStartAddress() {
        // Does nothing without a history recommendation.
        if (recomendHistoryRoute != null) {
            onStartAddressChanged(recomendHistoryRoute.startRouteModel);
        }
    }

    @Override
    public void setHistoryArriveAddress() {
        // Does nothing without a history recommendation.
        if (recomendHistoryRoute != null) {
            onArriveAddressChanged(recomendHistoryRoute.endRouteModel);
        }
    }

    @Override
    public void onFillInfoDone() {
        view.onFillInfoDone(null);
    }

    @Override
    public void onStartCityChanged(PoiAddressModel model) {
        // A new start city refreshes platforms and the grant URL, and resets the common
        // recommendation, since home and company no longer apply.
        onQueryplatform(model.getCityname());
        queryRecordGrantUrl(model.getCityname());
        resetCommonRecomendState();
    }

    private void resetCommonRecomendState() {
        view.showCommonRecomendAddress(false);
        mHomeAddress = null;
        mCompanyAddress = null;
    }

    private void queryRecordGrantUrl(String cityName) {
        // Sends phone, city, staff number and company id; the returned string is stored as the
        // grant URL, and errors keep the previous one.
        JSONObject body = new JSONObject();
        body.put("phone", CarAccountInfo.getAccountInfo().getTelePhone());
        body.put("cityName", cityName);
        body.put("staffNo", CarAccountInfo.getAccountInfo().getmStaffIDForPay());
        body.put("companyNo", CarAccountInfo.getAccountInfo().getCompanyID());
        NetWorkUtils.startByGateway(
                view.getActivityContext(),
                "https://transport-gateway.example",
                "CLTRANSPORTORDERSERVICE",
                null,
                "carpubapi/securityCenter/getAuthorizationUrl",
                body,
                CarUserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String url) {
                        dataPoolManage.setGrantUrl(url);

                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        LogUtils.e("获取授权地址异常 " + errorInfo.getMessage());
                    }

                    @Override
                    public void onLoading() {

                    }
                }
        );
    }

    public void queryRecordGrantSetting() {
        // The pool passenger's contact phone overrides the account phone when a passenger is set.
        String phone = CarAccountInfo.getAccountInfo().getTelePhone();
        if (dataPoolManage.getPassenger() != null) {
            phone = dataPoolManage.getPassenger().commonContactPhone;
        }
        // recordGrantPhones is a space-separated string of phones already authorized; such a phone
        // skips the request. A null phone is still sent.
        if (phone != null) {
            String phonses = mSpUtil.getValue("recordGrantPhones", "");
            if (phonses.contains(phone))
                return;
        }
        // Copied into a local that the anonymous callback below can capture.
        String recordPhone = phone;
        JSONObject body = new JSONObject();
        body.put("phone", phone);
        body.put("staffNo", CarAccountInfo.getAccountInfo().getmStaffIDForPay());
        body.put("companyNo", CarAccountInfo.getAccountInfo().getCompanyID());
        NetWorkUtils.startByGateway(
                view.getActivityContext(),
                "https://transport-gateway.example",
                "CLTRANSPORTORDERSERVICE",
                null,
                "carpubapi/securityCenter/getRecordAuthorize",
                body,
                CarUserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject resultJson = JSON.parseObject(result);
                        // The status object is read as nested JSON under key 1; a missing key
                        // leaves nothing saved.
                        JSONObject statusJson = JSON.parseObject(resultJson.getString("1"));
                        if (statusJson != null) {
                            Integer recordStatus = statusJson.getInteger("recordOpenStatus");
                            Integer videoStatus = statusJson.getInteger("videoOpenStatus");
                            // Only when both recording and video are open is the phone appended.
                            // Example: an empty cache with phone P becomes " P".
                            if (recordStatus == 1 && videoStatus == 1) {
                                String phonses = mSpUtil.getValue("recordGrantPhones", "");
                                if (!phonses.contains(recordPhone)) {
                                    phonses += (" " + recordPhone);
                                }
                                mSpUtil.setValue("recordGrantPhones", phonses);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        LogUtils.e("查询是否授权异常 " + errorInfo.getMessage());
                    }

                    @Override
                    public void onLoading() {

                    }
                }
        );
    }

    @Override
    public void onStartPointChanged(int routrId) {
        // Runs only while the strategy reports the fill node is not done.
        if (!dataStrategy.onFillNodeDone()) {
            // The shown list is cleared and message 34 with false goes out before the history
            // route is recomputed, so stale markers don't mix with the new start's.
            mRecomendShowList.clear();
            //刷新地图状态
            EventBusUtils.post(new EventMessage(34, new MapRequestEvent(false)));

            recomendHistoryRoute = dataStrategy.getRecomendHistoryRoute(dataPoolManage.getStartAddress());
            if (recomendHistoryRoute != null && recomendHistoryRoute.endRouteModel != null) {

                view.showHistoryView(recomendHistoryRoute.endRouteModel.getPoiname());
                // The history route is placed at index 0, which getRecommendAddr later compares
                // and may remove.
                mRecomendShowList.add(recomendHistoryRoute);

                EventBusUtils.post(new EventMessage(25, new MapRequestEvent(CarDataWrapper.getInstance().getRecomendMarker(recomendHistoryRoute, dataStrategy.getRecomendAddressType()))));
            } else {
                view.showHistoryView(null);
            }

            // The flag is passed before it is cleared, so only the first query receives true.
            queryRecomendAddress(isFirstStartPointChanged, routrId);
            if (isFirstStartPointChanged) {
                isFirstStartPointChanged = false;
            }

        }
    }

    @Override
    public void onQueryplatform(String cityName) {
        queryCarTypePlatforms(cityName);
    }

    @Override
    public void onSelectHistoryRoute(PoiAddressModel start, PoiAddressModel arrive) {
        // The start is applied first, so its veto sees the previous arrive, while the arrive's
        // veto sees the new start.
        onStartAddressChanged(start);
        onArriveAddressChanged(arrive);
    }

    public void fetchContactsConfig() {
        // Asks for one page of one group, so only the first permission group is ever examined.
        JSONObject body = new JSONObject();

        body.put("busiSceneID", 2);
        body.put("busiID", 3);
        body.put("pageIndex", 1);
        body.put("pageSize", 1);

        // Uses the application context, so the request doesn't depend on the activity.
        NetWorkUtils.startByGateway(BaseApplication.getInstance(),
                "https://permission-gateway.example",
                "CLUNIVERSALPERMISSIONSERVICE",
                null,
                "clpubapi/bookPermissionAPI/queryEntPermissonGroups",
                body,
                UserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject resultJson = JSON.parseObject(response);

                        JSONArray permissionGroups = resultJson.getJSONArray("t");

                        // Both permissions default to true; they are narrowed only by settings for
                        // the current company.
                        boolean isCanSelectPassenger = true;
                        boolean isCanEditPassengerNamePhone = true;
                        if (permissionGroups.size() > 0) {

                            JSONArray jsonArray = JSON.parseObject(permissionGroups.getString(0)).getJSONArray("permissionSettingBoList");
                            if (jsonArray.size() > 0) {
                                for (int i = 0; i < jsonArray.size(); i++) {


                                    HotelPermissionSetting setting = JSON.parseObject(jsonArray.getString(i), HotelPermissionSetting.class);
                                    // For matching companies, permission 62 sets
                                    // isCanSelectPassenger and 61 sets
                                    // isCanEditPassengerNamePhone, each true only when isEnable is
                                    // 1; a later match overwrites an earlier one.
                                    if (setting.companyID.equalsIgnoreCase(AccountInfo.getAccountInfo().getCompanyID())) {

                                        if (setting.permissionID.equalsIgnoreCase("62")) {
                                            isCanSelectPassenger = setting.isEnable.equalsIgnoreCase("1");
                                        }

                                        if (setting.permissionID.equalsIgnoreCase("61")) {
                                            isCanEditPassengerNamePhone = setting.isEnable.equalsIgnoreCase("1");
                                        }
                                    }

                                }


                            }

                        }
                        // The results are saved to preferences under fixed keys rather than held
                        // in the pool.
                        new SPUtils(BaseApplication.getContext()).setValue("isCanSelectPassenger", isCanSelectPassenger);
                        new SPUtils(BaseApplication.getContext()).setValue("isCanEditPassengerNamePhone", isCanEditPassengerNamePhone);

                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // On failure both permissions are stored as true.
                        new SPUtils(BaseApplication.getContext()).setValue("isCanSelectPassenger", true);
                        new SPUtils(BaseApplication.getContext()).setValue("isCanEditPassengerNamePhone", true);
                    }

                    @Override
                    public void onLoading() {
                    }
                });
    }
}

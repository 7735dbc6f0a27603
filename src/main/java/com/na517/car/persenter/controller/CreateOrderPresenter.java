/*
 * Drives the car-hailing order form by reading and writing one shared data pool, which it also
 * hands to CarDataWrapper so that request builders see the same state. onCreate and start load the
 * arrival estimate, approval forms, car-type platforms, cost-center settings and travel standard.
 * Prices flow from queryCarTypePlatforms through onPlatformStart and queryPlatformsFee into
 * queryPreferencePlatfromPrice, and parsePriceRes writes prices and check flags back into the
 * pooled platform models. Ordering runs startCreateOrder, then validateCreateOrder,
 * nextCreateOrder, judgeSqdPermission and validateStandard, and onCreateOrderEnable sends the
 * order once every gate passes. Flags such as isCostcenterMustFill, showCarPrice,
 * isCarTypeChanged, isGetPreference and isOrderCreating carry state between these asynchronous
 * callbacks.
 */
package com.na517.car.persenter.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.car.R;
import com.na517.car.activity.CarOrderTabActivity;
import com.na517.car.activity.CarRecordGrantActivity;
import com.na517.car.activity.CarRuleChooseOverReasonActivity;
import com.na517.car.activity.CarRuleSelectActivity;
import com.na517.car.activity.SelectPeopleActivity;
import com.na517.car.config.ConstantCarConfig;
import com.na517.car.data.InCarDataRepository;
import com.na517.car.data.factory.Na517CarFactory;
import com.na517.car.data.factory.convert.CarDataWrapper;
import com.na517.car.data.factory.convert.CarViewRender;
import com.na517.car.data.factory.interfaces.IDataPoolManage;
import com.na517.car.data.factory.interfaces.IValidateResponse;
import com.na517.car.data.factory.strategy.IDataStrategy;
import com.na517.car.data.factory.strategy.PublicCarStrategy;
import com.na517.car.event.MapRequestEvent;
import com.na517.car.fragment.CarDiversionFillInfoFragment;
import com.na517.car.model.CarPassengerInfo;
import com.na517.car.model.EntryWaitDriverParamModel;
import com.na517.car.model.HistoryRouteGatewayModel;
import com.na517.car.model.OrderInfoReturnVo;
import com.na517.car.model.PlatformInfoModel;
import com.na517.car.model.StandardConditionVo;
import com.na517.car.model.StandardInfoVo;
import com.na517.car.model.account.CarAccountInfo;
import com.na517.car.model.business.CarTypePlatformSource;
import com.na517.car.model.business.InCarNode;
import com.na517.car.model.request.CallOrderDetailGatewayReq;
import com.na517.car.model.request.CarFeeReq;
import com.na517.car.model.request.CarMindurationReq;
import com.na517.car.model.request.ValidateMoneyPreReq;
import com.na517.car.model.response.CallOrderDetailRes;
import com.na517.car.model.response.CarApprovalRes;
import com.na517.car.model.response.PlatPredictFees;
import com.na517.car.model.response.StandardVo;
import com.na517.car.model.response.ValidataMoneyRes;
import com.na517.car.model.response.ValidateUseCarRuleRes;
import com.na517.car.persenter.contract.CreateOrderContract;
import com.na517.car.utils.CarContactInfoFinalUtil;
import com.na517.car.utils.CarUserRequestUtil;
import com.na517.car.utils.ConfigUtils;
import com.na517.car.widgets.dialog.CarPayManagerDialog;
import com.na517.ncostcenter.CostCenterComponent;
import com.na517.ncostcenter.data.BaseResponse;
import com.na517.ncostcenter.data.DataCacheHelper;
import com.na517.ncostcenter.model.component.CostCenterComponentReq;
import com.na517.ncostcenter.model.component.CostCenterComponentRes;
import com.na517.ncostcenter.model.component.StaffInfo;
import com.na517.ncostcenter.model.inner.CheckInfo;
import com.na517.ncostcenter.model.req.CostCenterCofigReqBody;
import com.na517.ncostcenter.model.req.CostcenterConfigurationReq;
import com.na517.ncostcenter.model.res.BaseDataRuleBoList;
import com.na517.ncostcenter.model.res.CostcenterListBaseRes;
import com.na517.ncostcenter.model.res.CostcenterSetBaseRes;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.applicationForm.activity.base.BaseWebViewActivity;
import com.na517.publiccomponent.dynamicGeneration.datamanager.InitialDataManager;
import com.na517.publiccomponent.dynamicGeneration.model.EntFormConfigVo;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetail;
import com.na517.publiccomponent.dynamicGeneration.view.fragment.RenderPageFragment;
import com.na517.publiccomponent.model.AccountInfo;
import com.na517.publiccomponent.model.StandardOverReasonRes;
import com.na517.publiccomponent.napplicationForm.ApplicationFormComponent;
import com.na517.publiccomponent.napplicationForm.config.ApplicationCache;
import com.na517.publiccomponent.napplicationForm.config.IApplicationCallback;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.BaseApplication;
import com.tools.common.model.BizType;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.BaseResponseCallback;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.ObjectUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.map.eventbus.EventBusUtils;
import com.tools.map.eventbus.EventMessage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class CreateOrderPresenter extends AbstractPresenter<CreateOrderContract.IView> implements CreateOrderContract.IPresenter, IValidateResponse {

    private SPUtils mSpUtils;
    /**
     * Starts true and is rewritten by start(), by both cost-center config callbacks, by
     * setBusinessCostcenter, and set false by queryCoscenterConfig for any trip type other than 1.
     * When false, initCoscenterSetting only sets the row's visibility, and order validation skips
     * the cost-center check.
     */
    private boolean isCostcenterMustFill = true;
    /**
     * Reset to false by start() and querySignedPlatformFee. The first parsed price that has a
     * non-empty discountprice seeds the pool's org price, calls initCoscenterSetting and sets this
     * true. After that a new price replaces the org price only once after a car-type change.
     */
    private boolean showCarPrice;
    /**
     * 审批标准的默认标识 true 默认标准 false 不是
     */
    private boolean isDefualtStandard = false;
    /**
     * 上一次点击的时间
     */
    long lastClickTime = -1;

    /**
     * Shared pool from the Na517CarFactory singleton. The same instance goes to CarDataWrapper, so
     * the requests built there read what this presenter writes.
     */
    private IDataPoolManage dataPoolManage;
    /**
     * Taken from the pool. Several methods cast it to PublicCarStrategy to reach dataOption, so
     * the pool must supply that type.
     */
    private IDataStrategy dataStrategy;

    @Override
    public void onCreate() {
        super.onCreate();
        mSpUtils = new SPUtils(BaseApplication.getContext());
        // 数据池管理和策略
        dataPoolManage = Na517CarFactory.getInstance().getDataPoolManage();
        dataStrategy = dataPoolManage.getDataStrategy();
        // refreshApprovalData below builds its request through CarDataWrapper, so the wrapper must
        // be initialised with the pool first.
        CarDataWrapper.getInstance().init(dataPoolManage, dataStrategy);
        // 查询几分钟到达
        queryCarDurastionTime();
        // Runs once at creation. setTripTypeStatus calls it again when trip type 1 is chosen and
        // no approvals are loaded yet.
        refreshApprovalData();
    }

    public IDataPoolManage getDataPool() {
        return dataPoolManage;
    }

    @Override
    public void start() {
        // Clears the flag that clearApplyData sets, so approval responses arriving after a restart
        // are applied again.
        isDestery = false;

        // Trip type 2 always gets a fresh default passenger. Other trip types keep the passenger
        // already chosen unless none exists.
        if (dataPoolManage.getTripType() == 2 || dataPoolManage.getPassenger() == null) {
            CarPassengerInfo passengerInfo = new CarPassengerInfo();
            passengerInfo.initDefaultData();
            dataPoolManage.setPassenger(passengerInfo);
        }

        view.refreshPassengerView(dataPoolManage.getPassenger().commonContactName);
        // Zeroing the org price makes selectCostcenter refuse until a new quote arrives. Resetting
        // showCarPrice lets the first parsed price seed the org price again.
        dataPoolManage.setOrgPrice(0);
        showCarPrice = false;

        queryCarTypePlatforms();

        // Only accounts with isAttnRole 1 see the count of orders in progress. startCreateOrder
        // refuses to order for them once the count reaches CAR_MANAGE_ORDER_MAX.
        if (CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo() != null
                && CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo().isAttnRole == 1) {
            if (dataPoolManage.getManageOderCount() > 0) {
                view.showManageOrderTip(CarViewRender.getManageOrderTip(dataPoolManage.getManageOderCount(), view.getActivityContext().getResources().getColor(R.color.primary_auxiliary_color)));
            }
        }

        view.showPublicContentView(dataPoolManage.getTripType());

        if (dataStrategy != null) {
            dataStrategy.showTimeView(view);
        }

        // Reuses cost-center flags the strategy already cached and queries only when no response
        // has been recorded. In the cached case the field is true only for trip type 1 with the
        // cost center enabled.
        if (dataStrategy != null && ((PublicCarStrategy) dataStrategy).dataOption.isCostcenterResponsed()) {
            isCostcenterMustFill = ((PublicCarStrategy) dataStrategy).dataOption.isCoscenterEnable() && dataPoolManage.getTripType() == 1 ? true : false;
            initCoscenterSetting();
        } else {
            queryCoscenterConfig();
        }

        // Same cache-or-query choice for the travel standard. queryStandard ends in
        // initStandardSetting, so both branches end in the same setup.
        if (dataStrategy != null && ((PublicCarStrategy) dataStrategy).dataOption.isStandardResponsed()) {
            initStandardSetting();
        } else {
            queryStandard();
        }

    }

    @Override
    public void selectPassenger() {
        // The listener is registered statically on SelectPeopleActivity before that activity is
        // launched. onSelectPeople runs when a passenger is picked.
        SelectPeopleActivity.setOnISelectPeopleActivity(new SelectPeopleActivity.ISelectPeopleActivity() {
            @Override
            public void onSelectPeople(CarPassengerInfo carPassengerInfo) {
                dataPoolManage.setPassenger(carPassengerInfo);

                // 查询该乘车人是否开启授权
                JSONObject paramsObj = new JSONObject();
                paramsObj.put("phone", carPassengerInfo.commonContactPhone);
                paramsObj.put("staffNo", carPassengerInfo.staffNo);
                paramsObj.put("companyNo", CarAccountInfo.getAccountInfo().getCompanyID());
                // Passing false means the grant result only updates the cached recordGrantPhones
                // list and does not continue order creation.
                queryRecordGrantSetting(paramsObj, carPassengerInfo.commonContactPhone, false);

                // For a passenger other than the account holder, the passenger is saved and the
                // grant URL is always re-fetched for the start city. For the holder it is fetched
                // only when no URL is cached. Both branches read getStartAddress(), so a start
                // address must already be set.
                if (!carPassengerInfo.commonContactPhone.equals(CarAccountInfo.getAccountInfo().getmInfoTo().telephone)) {
                    CarContactInfoFinalUtil.saveCarPassengerInfo(carPassengerInfo);
                    queryRecordGrantUrl(dataPoolManage.getStartAddress().getCityname(), false);
                } else {
                    if (StringUtils.isEmpty(dataPoolManage.getGrantUrl())) {
                        queryRecordGrantUrl(dataPoolManage.getStartAddress().getCityname(), false);
                    }
                }

                view.refreshPassengerView(carPassengerInfo.commonContactName);

                // Cost center and standard both depend on the paying staff. They are cleared and
                // re-queried only when that staff id differs from the last one used. On the first
                // pick lastCostUser is null, so equals returns false and both are re-queried.
                String costcenterCostUser = dataPoolManage.getPassengerCostUser().getmStaffIDForPay();
                if (!costcenterCostUser.equals(lastCostUser)) {
                    view.setCostcenterView("");
                    queryCoscenterConfig();
                    queryStandard();
                    lastCostUser = costcenterCostUser;
                }
            }

            @Override
            public int getPrivateAndPublic() {
                return dataPoolManage.getTripType();
            }

            @Override
            public CarPassengerInfo getCarPassengerInfo() {
                return dataPoolManage.getPassenger();
            }
        });
        IntentUtils.startActivity(view.getActivityContext(), SelectPeopleActivity.class);
    }

    /**
     * 在地图上加/更新标记
     */
    public void addMapMarkerInBounds(int requestType, String costDept, String price) {
        // Posts an EventMessage with code 17 that wraps the shared CarDataWrapper together with
        // the cost department and price label. Only this three-argument overload posts anything.
        EventBusUtils.post(new EventMessage(17, new MapRequestEvent(requestType, CarDataWrapper.getInstance(), costDept, price)));
    }

    /**
     * The interface overload is empty. Callers that want a marker must use the three-argument
     * version above.
     */
    @Override
    public void addMapMarkerInBounds(int requestType) {
    }

    @Override
    public void setCarType(String carTypeName) {
        // The flag is set only when a previous name existed and differs ignoring case. From empty
        // to any name gives false; a change between two different names gives true.
        // queryPlatformsFee and parsePriceRes use it to let one new price replace the org price.
        if (!StringUtils.isNotEmpty(dataPoolManage.getCarTypeName())
                || dataPoolManage.getCarTypeName().equalsIgnoreCase(carTypeName)) {
            isCarTypeChanged = false;
        } else {
            isCarTypeChanged = true;
        }
        dataPoolManage.setCarTypeName(carTypeName);
        view.setCarTypeView(carTypeName);
        // The name is stored first, then the business platform list is rebuilt from the shown
        // platforms and redrawn. A full fee query (-1) follows, so prices match the new type.
        dataStrategy.setBusinessPlatformList(dataStrategy.getSignPlatform(dataPoolManage.getShowPlatforms()));
        view.showPlatforms(dataPoolManage.getCarTypePlatforms());
        queryPlatformsFee(-1, false);
    }

    /**
     * Platform and car-level limits copied from the chosen standard by setRecomendInfo.
     * selectStandard blanks both before copying, because setRecomendInfo writes only the limits it
     * finds.
     */
    public String finalPlat, finalType;
    /**
     * Read and cleared by the price parser, so at most one response after a car-type change
     * replaces the org price.
     */
    boolean isCarTypeChanged = false;

    /**
     * Type 0 shows the normal car types and any other value the alternative list. startCreateOrder
     * treats type 1 as needing a recording grant and a didiModel.
     */
    public void setDiDiType(int diDiType) {
        this.didiType = diDiType;
        dataPoolManage.setDiDiType(diDiType);
        if (didiType == 0) {
            view.initNormalCarType();
        } else {
            view.initDIDICarType();
        }
    }

    public void setAppointmentType(int appointmentType) {
        dataPoolManage.setAppointmentType(appointmentType);
    }

    /**
     * 0 普通车型
     */
    public int didiType = 0;

    @Override
    public void selectCostcenter() {
        // The cost-center request sends the org price as orderMoney, so picking is blocked until a
        // quote has set a positive price.
        if (dataPoolManage.getOrgPrice() <= 0) {
            view.showErrorMsg("价格正在获取中，请稍后！");
            return;
        }
        if (dataPoolManage.getCostCenterComponent() == null) {
            dataPoolManage.setCostCenterComponent(new CostCenterComponent());
        }
        dataPoolManage.getCostCenterComponent().entryCostCenterActivity(view.getActivityContext(), getCCInitModel());
    }

    /**
     * Builds the cost-center request shared by selection, defaulting, price refresh and the order
     * checks. It uses business type 6, one staff entry for the paying user and the org price as
     * text, so 42.5 becomes "42.5".
     */
    private CostCenterComponentReq getCCInitModel() {
        CostCenterComponentReq initParams = new CostCenterComponentReq();
        initParams.companyID = CarAccountInfo.getAccountInfo().getCompanyID();
        initParams.busiType = 6;
        initParams.orderMoney = "" + dataPoolManage.getOrgPrice();
        initParams.staffInfo = new ArrayList<>();
        StaffInfo staffInfo = new StaffInfo();
        staffInfo.staffName = dataPoolManage.getPassengerCostUser().staffName;
        staffInfo.staffNo = dataPoolManage.getPassengerCostUser().getmStaffIDForPay();
        staffInfo.isExternalStaff = 0;
        // Details of the selected approval form become defaults, but only when that list has
        // entries.
        if (dataPoolManage.getSelectApproval() != null
                && dataPoolManage.getSelectApproval().baseDataDetailList != null
                && dataPoolManage.getSelectApproval().baseDataDetailList.size() > 0) {
            initParams.defaultInfo = new ArrayList<>();
            initParams.defaultInfo.addAll(dataPoolManage.getSelectApproval().baseDataDetailList);
        }

        // The three standard type codes are added only when the list arrives empty, so values
        // already present are kept.
        if (initParams.commonTypeNos.isEmpty()) {
            initParams.commonTypeNos.add("YCCBZX");
            initParams.commonTypeNos.add("YCHSDY");
            initParams.commonTypeNos.add("YCFYKM");
        }

        initParams.staffInfo.add(staffInfo);
        return initParams;
    }

    /**
     * Loads cost-center config with baseDataType 1 and records whether the cost center must be
     * filled. It applies no trip-type guard and, unlike queryCoscenterConfig, does not run
     * initCoscenterSetting afterwards.
     */
    public void initCostCenter() {
        if (dataPoolManage.getCostCenterComponent() == null) {
            dataPoolManage.setCostCenterComponent(new CostCenterComponent());
        }
        CostcenterConfigurationReq costcenterConfigurationReq = new CostcenterConfigurationReq();
        CostCenterCofigReqBody bodyReq = new CostCenterCofigReqBody();
        bodyReq.baseDataType = 1;

        bodyReq.queryBusiType = 6;
        bodyReq.companyID = CarAccountInfo.getAccountInfo().getCompanyID();
        bodyReq.companyName = CarAccountInfo.getAccountInfo().getCompanyName();
        costcenterConfigurationReq.body = bodyReq;
        dataPoolManage.getCostCenterComponent().initCostCenter(costcenterConfigurationReq, new BaseResponse<CostcenterSetBaseRes>() {
            @Override
            public void success(CostcenterSetBaseRes data) {
                boolean result = false;
                if (data != null) {
                    List<BaseDataRuleBoList> costcenterRuleList = DataCacheHelper.getInstance().getCostcenteraSetBybusiType();
                    if (costcenterRuleList != null && !costcenterRuleList.isEmpty()) {
                        // Example for the rule below: rules A (enableComponent 1, dataIsEnable 0)
                        // then B (enableComponent 0, dataIsEnable 1) end with componentEnable 0
                        // from B, so the result is false. Null data or an empty list also gives
                        // false.
                        int componentEnable = 0;
                        int dataEnable = 0;
                        // 以第一个启用数据项的组件开关为准
                        for (BaseDataRuleBoList item : costcenterRuleList) {
                            if (item == null) {
                                continue;
                            }
                            componentEnable = item.enableComponent == 1 ? 1 : 0;
                            if (item.dataIsEnable == 1) {
                                dataEnable = 1;
                                break;
                            }
                        }

                        if (componentEnable == 1 && dataEnable == 1) {
                            result = true;
                        }
                    }
                }
                // The result is pushed into the strategy as well, so its cached cost-center state
                // agrees with this field.
                isCostcenterMustFill = result;
                dataStrategy.setCostcenterEnable(isCostcenterMustFill);
            }

            // On failure the previous isCostcenterMustFill value stays in force.
            @Override
            public void onError(String errMsg) {

            }
        });
    }

    @Override
    public void selectStandard(String rulesName) {
        // The current name and the loaded standards are passed so the picker can filter and mark
        // the current choice.
        final Bundle bundle = new Bundle();
        bundle.putString("standardName", rulesName);
        bundle.putBoolean("isFilter", true);
        if (dataPoolManage.getStandardVo() != null) {
            bundle.putSerializable("standardVo", dataPoolManage.getStandardVo());
        }
        IntentUtils.startActivity(view.getActivityContext(), CarRuleSelectActivity.class, bundle);
        // The listener is static on CarRuleSelectActivity, so any later call to this method
        // replaces it.
        CarRuleSelectActivity.setOnSelectRuleListener(new CarRuleSelectActivity.ISelectRuleListener() {
            @Override
            public void onSelect(StandardInfoVo standardInfo) {
                // Saved under "standardInfos" plus the paying staff id. restoreLatestStandard
                // reads it back on the next visit, so each payer keeps their own choice.
                mSpUtils.setValue("standardInfos" + dataPoolManage.getPassengerCostUser().getmStaffIDForPay(), JSON.toJSONString(standardInfo));
                // 由于标准发生了变化吧，限制类型也要跟着清空
                finalPlat = "";
                finalType = "";
                setRecomendInfo(standardInfo);
                dataPoolManage.setStandardInfoVo(standardInfo);
                view.setTravelStandardView(standardInfo.travelscenenickname, false);
                // Only trip type 1 re-runs the money pre-check, because the standard limits apply
                // only there.
                if (dataPoolManage.getTripType() == 1) {
                    validateMoneyPre();
                }
            }

            @Override
            public void onSelectConfigt(List<OrderUserExtraInfoDetail> selectConfig, List<EntFormConfigVo> newEntFormConfigVoList) {
                // Both the converted details and the raw config list are kept and persisted under
                // per-staff keys. onCreateOrderEnable and clear() later blank and re-save these
                // same keys.
                dataPoolManage.setRenderPage(selectConfig);
                dataPoolManage.setRenderPageStore(newEntFormConfigVoList);
                mSpUtils.setValue("orderUserExtraInfoDetail" + dataPoolManage.getPassengerCostUser().getmStaffIDForPay(),
                        JSON.toJSONString(selectConfig));
                mSpUtils.setValue("EntFormConfig" + dataPoolManage.getPassengerCostUser().getmStaffIDForPay(),
                        JSON.toJSONString(newEntFormConfigVoList));
            }

            @Override
            public List<EntFormConfigVo> getSelectConfig() {
                return dataPoolManage.getRenderPageStore();
            }
        });
    }

    /**
     * Checks that the application cached in ApplicationCache fits this booking. The cached
     * application id is cleared when there are no passengers, or when none of them matches the
     * current staff id.
     */
    public void handleFromApplication(final Activity context) {
        List<CommonPassenger> passengers = ApplicationCache.getInstance().getPassenger();
        if (ObjectUtils.getInstance().isEmpt(passengers)) {
            ApplicationCache.getInstance().setApplicationId(null);
            return;
        }
        CarAccountInfo carAccountInfo = CarAccountInfo.getAccountInfo();

        // Stays false when the account is null, so the application id is cleared.
        boolean isMatchCurAccount = false;
        if (carAccountInfo != null) {
            for (CommonPassenger passenger : passengers) {
                if (passenger != null
                        && passenger.staffTMCInfo != null
                        && !TextUtils.isEmpty(passenger.staffTMCInfo.StaffID)
                        && passenger.staffTMCInfo.StaffID.equals(carAccountInfo.getmStaffID())) {
                    isMatchCurAccount = true;
                    break;
                }
            }
        }

        if (!isMatchCurAccount) {
            ApplicationCache.getInstance().setApplicationId(null);
            return;
        }

        // The travel-scene check runs only for trip type 1 with standards loaded. Without them the
        // application is kept unchecked.
        if (dataPoolManage.getTripType() != 1) {
            return;
        }
        if (dataPoolManage.getStandardVo() == null) {
            return;
        }

        StandardVo standardVo = dataPoolManage.getStandardVo();

        if (ObjectUtils.getInstance().isEmpt(standardVo.standardinfos)) {
            return;
        }

        String applyLevelOneNo = ApplicationCache.getInstance().getApplyLevelOneNo();
        String applyLevelOne = ApplicationCache.getInstance().getApplyLevelOne();

        // applyLevelOneNo is compared with travelSceneNo; applyLevelOne with travelscenename is
        // used only when the number is empty. Example: "12" matches a standard whose travelSceneNo
        // is 12. When both are empty nothing can match, so the dialog below appears.
        boolean isMatchTravel = false;
        for (StandardInfoVo standardInfo : standardVo.standardinfos) {
            if (!TextUtils.isEmpty(applyLevelOneNo)) {
                if (standardInfo != null && applyLevelOneNo.equals(String.valueOf(standardInfo.travelSceneNo))) {
                    isMatchTravel = true;
                    break;
                }
            } else if (!TextUtils.isEmpty(applyLevelOne)) {
                if (standardInfo != null && applyLevelOne.equals(standardInfo.travelscenename)) {
                    isMatchTravel = true;
                    break;
                }
            }
        }

        // A mismatch drops the application id before the dialog, so closing it leaves no linked
        // application behind.
        if (!isMatchTravel) {
            ApplicationCache.getInstance().setApplicationId(null);
            final Na517ConfirmDialog dialog = new Na517ConfirmDialog(context,
                    "提示",
                    "当前关联申请单出行目的与您所在出行场景不匹配，请重新选择申请单后再进行预订。",
                    "",
                    "知道了");
            dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    // Confirming closes the activity that was passed in, so the user leaves this
                    // form.
                    if (context != null) {
                        context.finish();
                    }
                }
            });

            dialog.show();
        }
    }

    /**
     * Fee entry point. It returns when no platforms are shown, and any platformId other than -1 or
     * -10086 returns without a request. For -10086 it groups the sub-platforms of the first
     * preference entry; for -1 it groups every listed platform and then adds the preference
     * sub-platforms.
     */
    @Override
    public void queryPlatformsFee(int platformId, boolean isOnSelfOnclick) {
        if (dataPoolManage.getShowPlatforms() == null
                || dataPoolManage.getShowPlatforms().isEmpty()) {
            return;
        }
        // Resets the counter that querySignedPlatformFee compares against its expected request
        // count.
        mReqCount = 0;
        if (platformId != -1) {
            // Sub-platform ids are joined per groupId with "|", so ids 3 and 5 in group 1 become
            // "3|5", giving one request per group.
            if (platformId == -10086) {
                Map<Integer, String> groupPlatforms = new HashMap<>();
                PlatformInfoModel preferafteModel = dataPoolManage.getCarTypePlatforms().preferencePlatList.get(0);
                if (preferafteModel == null) {
                    isGetPreference = true;
                    return;
                }
                for (PlatformInfoModel platformInfoModel : preferafteModel.discountList) {
                    if (platformInfoModel == null) {
                        continue;
                    }
                    String temp = groupPlatforms.get(platformInfoModel.groupId);
                    if (StringUtils.isNotEmpty(temp)) {
                        groupPlatforms.put(platformInfoModel.groupId, temp + "|" + platformInfoModel.platformID);
                    } else {
                        groupPlatforms.put(platformInfoModel.groupId, platformInfoModel.platformID + "");
                    }
                }

                Set<Integer> key = groupPlatforms.keySet();
                for (Integer iterator : key) {
                    queryPreferencePlatfromPrice(groupPlatforms.get(iterator), iterator, false);
                }
            }
            return;
        }
        // Uses allPlatList when it has entries. Otherwise it uses the largest group in
        // platformList.
        ArrayList<PlatformInfoModel> platformSmall = null;
        if (dataPoolManage.getCarTypePlatforms().allPlatList != null && dataPoolManage.getCarTypePlatforms().allPlatList.size() > 0) {
            platformSmall = dataPoolManage.getCarTypePlatforms().allPlatList;
        } else {
            List<ArrayList<PlatformInfoModel>> pList = dataPoolManage.getCarTypePlatforms().platformList;
            if (pList == null || pList.isEmpty()) {
                return;
            }

            // 取平台最多的一组
            int maxSize = 0;
            for (ArrayList<PlatformInfoModel> platforms : pList) {
                // Strict comparison means the first of several equally large groups is kept.
                if (platforms != null && platforms.size() > maxSize) {
                    maxSize = platforms.size();
                    platformSmall = platforms;
                }
            }
            if (platformSmall == null) {
                return;
            }
        }
        // Maps each groupId to its "|"-joined platform ids. Example: ids 3 and 5 in group 1 and id
        // 7 in group 2 give {1: "3|5", 2: "7"}, which means two price requests.
        Map<Integer, String> groupPlatforms = new HashMap<>();
        double maxPrice = 0;
        for (PlatformInfoModel platform : platformSmall) {
            // Only entries whose id is not -1 and whose orgprice is not negative count toward the
            // highest discount price. Every entry is still grouped.
            if (platform.platformID != -1 && platform.orgprice >= 0) {
                if (StringUtils.isNotEmpty(platform.discountprice)) {
                    if (Double.valueOf(platform.discountprice) > maxPrice) {
                        maxPrice = Double.valueOf(platform.discountprice);
                    }
                }
            }
            String temp = groupPlatforms.get(platform.groupId);
            if (StringUtils.isNotEmpty(temp)) {
                groupPlatforms.put(platform.groupId, temp + "|" + platform.platformID);
            } else {
                groupPlatforms.put(platform.groupId, platform.platformID + "");
            }
        }

        // After a car-type change the highest discount price becomes the org price and is sent to
        // the cost-center component. Example: discount prices "28.5" and "32" give 32. maxPrice
        // starts at 0 and only grows, so this needs at least one positive price.
        if (maxPrice != 0.0 && isCarTypeChanged) {
            dataPoolManage.setOrgPrice(maxPrice);
            dataPoolManage.getCostCenterComponent().refreshPrice(maxPrice, getCCInitModel());
        }
        ArrayList<PlatformInfoModel> preferences = dataPoolManage.getCarTypePlatforms().preferencePlatList;
        // Every request below goes through queryPreferencePlatfromPrice. Without a preference
        // entry nothing is requested, and the flag is set so validateMoneyPre does not wait.
        if (preferences == null || preferences.size() == 0 || preferences.get(0) == null) {
            isGetPreference = true;
            return;
        }
        // Preference sub-platforms are merged into the same groupId buckets, so one request covers
        // both kinds within a group.
        for (PlatformInfoModel platforminfo : preferences.get(0).discountList) {
            if (platforminfo == null) {
                continue;
            }
            String temp = groupPlatforms.get(platforminfo.groupId);
            if (StringUtils.isNotEmpty(temp)) {
                groupPlatforms.put(platforminfo.groupId, temp + "|" + platforminfo.platformID);
            } else {
                groupPlatforms.put(platforminfo.groupId, platforminfo.platformID + "");
            }
        }

        // One request per groupId. Each response is parsed independently by parsePriceRes.
        Set<Integer> key = groupPlatforms.keySet();
        for (Integer iterator : key) {
            queryPreferencePlatfromPrice(groupPlatforms.get(iterator), iterator, false);
        }
    }

    /**
     * Asks prices for a "|"-joined id string within one group. Any response sets isGetPreference,
     * which releases validateMoneyPre's wait. A non-empty result marks the preference entry and
     * then parses each platform's fees.
     */
    public void queryPreferencePlatfromPrice(String platforms, final int groupId, final boolean isOnclick) {

        if (ObjectUtils.getInstance().isEmpt(dataPoolManage.getCarTypePlatforms().preferencePlatList)) {
            isGetPreference = true;
            return;
        }

        final PlatformInfoModel preferafteModel = dataPoolManage.getCarTypePlatforms().preferencePlatList.get(0);
        // The request is built by CarDataWrapper from the pool's addresses and times plus these
        // ids and the group.
        CarFeeReq priceReq = CarDataWrapper.getInstance().getPreferenceQueryPriceReq(platforms, groupId);

        InCarDataRepository.getInstance().getPreferencePlatfromPrice(view.getActivityContext(), priceReq, new BaseResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                isGetPreference = true;
                // The raw array is kept next to the typed list because parsePriceRes reads
                // carlevels and ptid from the JSON object. An empty or unparsable array is handled
                // like a failure.
                JSONArray jsonPriceModelArray = JSON.parseArray(result);
                if (jsonPriceModelArray == null || jsonPriceModelArray.size() <= 0) {
                    onError(new ErrorInfo(""));
                    return;
                }
                // An empty typed list sets the preference entry's orgprice to 0. A non-empty one
                // sets it to 10 before parsing.
                List<PlatPredictFees> predictFeesList = JSON.parseArray(result, PlatPredictFees.class);
                if (ObjectUtils.getInstance().isEmpt(predictFeesList)) {
                    preferafteModel.orgprice = 0;
                    onError(new ErrorInfo(""));
                } else {
                    preferafteModel.orgprice = 10;
                    for (int i = 0; i < predictFeesList.size(); i++) {
                        PlatPredictFees platPredictFees = predictFeesList.get(i);
                        if (platPredictFees == null) {
                            continue;
                        }
                        // Elements are paired by index, so the typed list and the raw array must
                        // keep the same order and length.
                        JSONObject jsonObject = jsonPriceModelArray.getJSONObject(i);
                        parsePriceRes(platPredictFees, jsonObject, platPredictFees.ptid, false, false);
                    }
                    // isOnclick is false for every call made in this class, so only outside
                    // callers trigger the money pre-check here.
                    if (isOnclick) {
                        validateMoneyPre();
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                isGetPreference = true;
                // Failure is reported with -10086 and true, using the same signature the
                // per-platform path uses for a missing price.
                view.notifySignPlatformPrice(dataStrategy.getSignPlatform(dataPoolManage.getShowPlatforms()), -10086, true);
            }

            @Override
            public void onLoading() {
            }
        });
    }


    /**
     * Starts false and is only ever set to true in this class, by every preference response and
     * whenever no preference entry exists. validateMoneyPre waits on it only until the first of
     * these.
     */
    boolean isGetPreference;

    /**
     * @param isOnSelfOnclickTeHui 是否是点击特惠
     */
    private boolean parsePriceRes(PlatPredictFees predictFees, JSONObject jsonObject, int platformId, boolean isPreference, boolean isOnSelfOnclickTeHui) {
        // Writes one platform response into the pooled models. The fees are cached, then each
        // group of platformList is walked. The -10086 entry restores its sub-platform check flags
        // and copies level prices by ptid. Ordinary entries with a matching ptid get logo, prices
        // and check state. Entries without a price are removed. It returns false when nothing
        // matched.
        final CarTypePlatformSource carTypePlatformSource = dataPoolManage.getCarTypePlatforms();

        // The cached model for this platform is cleared first. It is set again below only if a
        // level-101 entry is matched, so a response without one leaves none.
        if (platformId == ConstantCarConfig.PLATFORM_TYPE_DIDI) {
            dataPoolManage.getCarTypePlatforms().didiModel = null;
            view.initDiDiUI();
        }

        // 每个平台价格信息
        if (carTypePlatformSource.PlatPredictFeesList == null) {
            carTypePlatformSource.PlatPredictFeesList = new HashMap<>();
        }
        if (carTypePlatformSource.PlatPredictFeesListForPreference == null) {
            carTypePlatformSource.PlatPredictFeesListForPreference = new HashMap<>();
        }

        // Regular responses go to PlatPredictFeesList unless they come from a manual special-offer
        // click. Preference responses go to the separate preference map.
        if (!isPreference) {
            if (!isOnSelfOnclickTeHui) { // 特惠平台 手动点击不缓存对应的平台数据，直接采用特惠的价格机制
                carTypePlatformSource.PlatPredictFeesList.put(predictFees.ptid, predictFees);
            }
        } else {
            carTypePlatformSource.PlatPredictFeesListForPreference.put(predictFees.ptid, predictFees);
        }

        // Both strings are written by onCreateOrderEnable. selectedCarTypes holds comma-ended keys
        // such as "platformID5carLevelID101", and selectedPlatform holds comma-ended ids.
        String savedPlatform = mSpUtils.getValue("selectedPlatform", "");
        String savedCarTypes = mSpUtils.getValue("selectedCarTypes", "");
        List<ArrayList<PlatformInfoModel>> platForms = dataPoolManage.getCarTypePlatforms().platformList;
        boolean isHandle = false;
        boolean isClear = false;
        // Every group is scanned for each response, because the answering platform may appear in
        // several groups.
        for (ArrayList<PlatformInfoModel> platformInfoModels : platForms) {
            for (PlatformInfoModel platformInfoModel : platformInfoModels) {
                if (platformInfoModel.platformID == -10086) {
                    String key = "platformID" + -10086 + "carLevelID" + platformInfoModel.innerCarLevelID;
                    // With no saved selection, only the level-101 special-offer entry is checked
                    // by default, and all of its sub-platforms with it.
                    if (TextUtils.isEmpty(savedCarTypes)) {
                        if (platformInfoModel.innerCarLevelID == 101) {
                            platformInfoModel.isCheck = true;
                            for (PlatformInfoModel item : platformInfoModel.discountList) {
                                item.isCheck = true;
                            }
                        }
                    } else {
                        // The whole entry is restored as checked when its key and id were saved.
                        // Otherwise each sub-platform is restored from its own key.
                        if (savedCarTypes.contains(key) && savedPlatform.indexOf(String.valueOf(platformInfoModel.platformID)) != -1) {
                            platformInfoModel.isCheck = true;
                            for (PlatformInfoModel item : platformInfoModel.discountList) {
                                item.isCheck = true;
                            }
                        } else {
                            for (PlatformInfoModel discountPlatformInfoModel : platformInfoModel.discountList) {

                                String tempKey = "platformID" + discountPlatformInfoModel.platformID + "carLevelID" + discountPlatformInfoModel.innerCarLevelID;
                                if (savedCarTypes.contains(tempKey) && savedPlatform.indexOf(String.valueOf(discountPlatformInfoModel.platformID)) != -1) {
                                    discountPlatformInfoModel.isCheck = true;
                                }
                            }
                        }
                    }

                    // A ListIterator is used so sub-platforms can be removed during the scan
                    // without a concurrent-modification error.
                    ListIterator<PlatformInfoModel> it = platformInfoModel.discountList.listIterator();
                    if (it != null) {
                        while (it.hasNext()) {
                            PlatformInfoModel discountPlatformInfoModel = it.next();
                            if (discountPlatformInfoModel.platformID == jsonObject.getIntValue("ptid")) {
                                JSONArray carlevels = jsonObject.getJSONArray("carlevels");
                                // A sub-platform whose response has no car levels is dropped and
                                // the scan of this list ends at once.
                                if (carlevels == null || carlevels.isEmpty()) {
                                    it.remove();
                                    isHandle = true;
                                    break;
                                }
                                boolean have = false;
                                for (int j = 0; j < carlevels.size(); j++) {
                                    JSONObject carlevel = carlevels.getJSONObject(j);
                                    //判断是快车时调用接口传入参数为101，返回body中levelid为900
                                    if (discountPlatformInfoModel.platformID == ConstantCarConfig.PLATFORM_TYPE_DDYX && discountPlatformInfoModel.innerCarLevelID == 101) {
                                        have = carlevel.getIntValue("ptlevelid") == 900;
                                    } else {
                                        have = carlevel.getIntValue("levelid") == discountPlatformInfoModel.innerCarLevelID;
                                    }
                                    if (have) {
                                        // 最底价
                                        discountPlatformInfoModel.discount = carlevel.getString("discount");
                                        discountPlatformInfoModel.orgprice = Double.parseDouble(carlevel.getString("orgprice"));
                                        discountPlatformInfoModel.discountprice = carlevel.getString("discountprice");
                                        discountPlatformInfoModel.reload = predictFees.reload;
                                        // The first priced sub-platform seeds the org price and
                                        // starts cost-center defaulting. Later ones replace the
                                        // price only once after a car-type change. Example: a
                                        // first discountprice of "25.6" sets the org price to 25.6
                                        // and showCarPrice to true.
                                        if (!showCarPrice) {
                                            if (StringUtils.isNotEmpty(discountPlatformInfoModel.discountprice)) {
                                                dataPoolManage.setOrgPrice(Double.parseDouble(discountPlatformInfoModel.discountprice));
                                                showCarPrice = true;
                                                initCoscenterSetting();
                                            }
                                        } else {
                                            if (isCarTypeChanged) {
                                                if (StringUtils.isNotEmpty(discountPlatformInfoModel.discountprice)) {
                                                    dataPoolManage.setOrgPrice(Double.parseDouble(discountPlatformInfoModel.discountprice));
                                                }

                                                isCarTypeChanged = false;
                                            }
                                        }
                                        isHandle = true;
                                    }

                                    discountPlatformInfoModel.dynamicmd5 = carlevel.getString("dynamicmd5");

                                    if (discountPlatformInfoModel.platformID == ConstantCarConfig.PLATFORM_TYPE_DIDI && discountPlatformInfoModel.innerCarLevelID == 101) {
                                        dataPoolManage.getCarTypePlatforms().didiModel = discountPlatformInfoModel;
                                        view.initDiDiUI();
                                    }
                                }
                                // 去除没有价格的车型
                                if ((discountPlatformInfoModel.orgprice == 0 && !predictFees.reload) || (!have && discountPlatformInfoModel.orgprice <= 0)) {
                                    it.remove();
                                } else if (discountPlatformInfoModel.orgprice != 0 && isOnSelfOnclickTeHui) {
                                    platformInfoModel.orgprice = 1;
                                }
                            }
                        }
                    }
                } else {
                    // An ordinary entry matches by ptid. The platform's picture address from the
                    // response is stored on it.
                    if (platformInfoModel.platformID == jsonObject.getIntValue("ptid")) {
                        platformInfoModel.platformLogo = jsonObject.getString("PlatformPictureAddress");
                        JSONArray carlevels = jsonObject.getJSONArray("carlevels");
                        // Removing and then breaking at once keeps the for-each from advancing
                        // over the changed list. The view is told this platform has no price.
                        if (carlevels == null || carlevels.isEmpty()) {
                            platformInfoModels.remove(platformInfoModel);
                            view.notifySignPlatformPrice(dataStrategy.getSignPlatform(dataPoolManage.getShowPlatforms()), platformId, true);
                            isClear = true;
                            break;
                        }
                        // The first car level that matches this entry's level supplies prices,
                        // check state and dynamicmd5, then the loop stops.
                        for (int j = 0; j < carlevels.size(); j++) {
                            JSONObject carlevel = carlevels.getJSONObject(j);
                            boolean have = false;
                            //判断是快车时调用接口传入参数为101，返回body中levelid为900
                            if (platformInfoModel.platformID == ConstantCarConfig.PLATFORM_TYPE_DDYX && platformInfoModel.innerCarLevelID == 101) {
                                if (carlevel.getIntValue("ptlevelid") == 900) {
                                    have = true;
                                }
                            } else {
                                if (carlevel.getIntValue("levelid") == platformInfoModel.innerCarLevelID) {
                                    have = true;
                                }
                            }

                            if (!have) {
                                continue;
                            }
                            // 最底价
                            platformInfoModel.discount = carlevel.getString("discount");
                            platformInfoModel.orgprice = Double.valueOf(carlevel.getString("orgprice"));
                            platformInfoModel.discountprice = carlevel.getString("discountprice");
                            // Same seeding rule as for sub-platforms: the first priced entry sets
                            // the org price and starts cost-center defaulting. Later prices
                            // replace it only once after a car-type change.
                            if (!showCarPrice) {
                                if (StringUtils.isNotEmpty(platformInfoModel.discountprice)) {
                                    dataPoolManage.setOrgPrice(Double.valueOf(platformInfoModel.discountprice));
                                    showCarPrice = true;
                                    initCoscenterSetting();
                                }
                            } else {
                                if (isCarTypeChanged) {
                                    if (StringUtils.isNotEmpty(platformInfoModel.discountprice)) {
                                        dataPoolManage.setOrgPrice(Double.valueOf(platformInfoModel.discountprice));
                                    }
                                    isCarTypeChanged = false;
                                }
                            }
                            // While an order is being created, check flags are cleared. Otherwise
                            // a saved key re-checks the entry only when its id is also saved. With
                            // nothing saved, level 101 on the listed platform types is checked by
                            // default.
                            if (!isOrderCreating) {
                                String key = "platformID" + platformInfoModel.platformID + "carLevelID" + platformInfoModel.innerCarLevelID;
                                if (!TextUtils.isEmpty(savedCarTypes) && savedCarTypes.contains(key)) {
                                    if (savedPlatform.indexOf(String.valueOf(platformInfoModel.platformID)) != -1) {
                                        platformInfoModel.isCheck = true;
                                    }
                                } else if (TextUtils.isEmpty(savedCarTypes) && platformInfoModel.innerCarLevelID == 101
                                        && (platformInfoModel.platformID == ConstantCarConfig.PLATFORM_TYPE_CAOCAO
                                        || platformInfoModel.platformID == ConstantCarConfig.PLATFORM_TYPE_DIDI
                                        || platformInfoModel.platformID == ConstantCarConfig.PLATFORM_TYPE_SHOUQI
                                        || platformInfoModel.platformID == ConstantCarConfig.PLATFORM_TYPE_DDYX
                                        || platformInfoModel.platformID == ConstantCarConfig.PLATFORM_TYPE_YGCX
                                        || platformInfoModel.platformID == ConstantCarConfig.PLATFORM_TYPE_YGCX106
                                        || platformInfoModel.platformID == ConstantCarConfig.PLATFORM_TYPE_QMCX
                                        || platformInfoModel.platformID == ConstantCarConfig.PLATFORM_TYPE_QMCX_OUT
                                        || platformInfoModel.platformID == ConstantCarConfig.PLATFORM_TYPE_AACX
                                        || platformInfoModel.platformID == ConstantCarConfig.PLATFORM_TYPE_AACX_OUT
                                        || platformInfoModel.platformID == ConstantCarConfig.PLATFORM_TYPE_T3CX
                                        || platformInfoModel.platformID == ConstantCarConfig.PLATFORM_TYPE_T3CX_OUT
                                        || platformInfoModel.platformID == ConstantCarConfig.PLATFORM_TYPE_YCX
                                        || platformInfoModel.platformID == ConstantCarConfig.PLATFORM_TYPE_YCX_OUT
                                        || platformInfoModel.platformID == ConstantCarConfig.PLATFORM_TYPE_MT
                                        || platformInfoModel.platformID == ConstantCarConfig.PLATFORM_TYPE_MT_OUT
                                )) {
                                    platformInfoModel.isCheck = true;
                                }
                            } else {
                                platformInfoModel.isCheck = false;
                            }

                            platformInfoModel.dynamicmd5 = carlevel.getString("dynamicmd5");
                            isHandle = true;
                            break;
                        }
                        // 去除没有价格的车型
                        if ((platformInfoModel.orgprice == 0 && !predictFees.reload) || platformInfoModel.orgprice <= 0) {
                            platformInfoModels.remove(platformInfoModel);
                        }
                        // The level-101 entry of PLATFORM_TYPE_DIDI becomes the pool's didiModel,
                        // which startCreateOrder requires when the alternative type is active.
                        if (platformInfoModel.platformID == ConstantCarConfig.PLATFORM_TYPE_DIDI && platformInfoModel.innerCarLevelID == 101) {
                            dataPoolManage.getCarTypePlatforms().didiModel = platformInfoModel;
                            view.initDiDiUI();
                        }
                        break;
                    }
                }
            }
            // A special-offer entry whose sub-platforms were all removed is dropped from its
            // group. It breaks after removing for the same iteration reason.
            for (PlatformInfoModel platformInfoModel : platformInfoModels) {
                if (platformInfoModel.platformID == -10086) {
                    if (platformInfoModel.discountList == null || platformInfoModel.discountList.size() == 0) {
                        platformInfoModels.remove(platformInfoModel);
                        break;
                    }
                }
            }
        }

        // No match tells the view the price is missing and returns false. A removal (isClear)
        // returns true without a redraw, because the view was already told.
        if (!isHandle) {
            view.notifySignPlatformPrice(dataStrategy.getSignPlatform(dataPoolManage.getShowPlatforms()), platformId, false);
            return false;
        } else if (!isClear) {
            // When no shown platform has an orgprice above 1, the shown list is rebuilt and
            // redrawn from the pool. Example: all entries at 0 or at the marker 1 force that
            // refresh.
            boolean isException = true;
            for (PlatformInfoModel platformInfoModel : dataPoolManage.getShowPlatforms()) {
                if (platformInfoModel.orgprice > 1) {
                    isException = false;
                    break;
                }
            }
            if (isException) {
                LogUtils.e("平台显示异常，刷新时平台数据源不对应");
                dataPoolManage.setCarTypeName(dataPoolManage.getCarTypeName());
                dataStrategy.setBusinessPlatformList(dataStrategy.getSignPlatform(dataPoolManage.getShowPlatforms()));
                view.showPlatforms(dataPoolManage.getCarTypePlatforms());
            }
            view.notifySignPlatformPrice(dataStrategy.getSignPlatform(dataPoolManage.getShowPlatforms()), platformId, false);
            return true;
        } else {
            return true;
        }
    }


    /**
     * Counts finished signed-platform responses since the last queryPlatformsFee.
     * querySignedPlatformFee compares it with the expected count so the money pre-check runs after
     * the last answer.
     */
    private int mReqCount = 0;

    /**
     * @param isOnSelfOnclickTeHui 是否是点击特惠
     */
    @Override
    public void querySignedPlatformFee(final int platformId, final int reqCount, final boolean isOnSelfOnclickTeHui) {
        // Reset so the first price of this response seeds the org price, as in parsePriceRes.
        showCarPrice = false;
        InCarDataRepository.getInstance().getPlatfromPrice(view.getActivityContext(), CarDataWrapper.getInstance().getQueryPriceReq(platformId), new BaseResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                if (jsonObject == null || jsonObject.size() <= 0) {
                    onError(new ErrorInfo(""));
                    return;
                }

                // 每个平台价格信息
                PlatPredictFees predictFees = JSON.parseObject(result, PlatPredictFees.class);

                // An unmatched response is passed to the error path, which tells the view this
                // platform has no price.
                if (!parsePriceRes(predictFees, jsonObject, platformId, false, isOnSelfOnclickTeHui)) {
                    onError(new ErrorInfo(""));
                }
                mReqCount++;
                // reqCount -1 runs the pre-check after every response. Otherwise it runs when the
                // counter reaches reqCount, for example on the third answer when 3 are expected,
                // and only for trip type 1.
                if ((reqCount == mReqCount || reqCount == -1) && dataPoolManage.getTripType() == 1) {
                    validateMoneyPre();
                }

            }


            @Override
            public void onError(ErrorInfo error) {
                // Failures count too, so one failing platform does not stop the pre-check from
                // running.
                mReqCount++;
                if ((reqCount == mReqCount || reqCount == -1) && dataPoolManage.getTripType() == 1) {
                    validateMoneyPre();
                }
                view.notifySignPlatformPrice(dataStrategy.getSignPlatform(dataPoolManage.getShowPlatforms()), platformId, true);
            }

            @Override
            public void onLoading() {
            }
        });
    }

    @Override
    public void queryCarTypePlatforms() {
        // Needs a start city name. Without one no request is made and the loading view is never
        // shown.
        if (dataPoolManage.getStartAddress() != null && !StringUtils.isEmpty(dataPoolManage.getStartAddress().getCityname())) {
            InCarDataRepository.getInstance().getCarTypePlatforms(view.getActivityContext(), dataPoolManage.getStartAddress().getCityname(), 1, new BaseResponseCallback<CarTypePlatformSource>() {
                private long startTime;

                @Override
                public void onLoading() {
                    view.showLoadingCarTypePlatforms();
                    startTime = System.currentTimeMillis();
                }

                @Override
                public void onSuccess(CarTypePlatformSource result) {
                    if (result == null) {
                        onError(new ErrorInfo("数据异常"));
                        return;
                    }
                    // Keeps the loading view up for at least 1300 ms in total. An answer after 400
                    // ms hides it 900 ms later; one after 2000 ms hides it at once.
                    long delayTime = System.currentTimeMillis() - startTime > 1300 ? 0 : 1300 - (System.currentTimeMillis() - startTime);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.hideLoadingCarTypePlatforms();
                        }
                    }, delayTime);
                    // The platforms are stored before onPlatformStart, because that method reads
                    // them back from the pool.
                    dataPoolManage.setCarTypePlatforms(result);
                    onPlatformStart();
                }

                @Override
                public void onError(ErrorInfo error) {
                    LogUtils.e("网络查询平台车型异常：" + error.getMessage());

                    // On failure the loading view stays for a fixed 3000 ms while the error
                    // message is shown.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.hideLoadingCarTypePlatforms();
                        }
                    }, 3000);
                    view.showErrorMsg(error.getMessage());
                }

            });
        }
    }

    @Override
    public void queryCarDurastionTime() {
        // Skipped without a start address, or when InCarNode.nextNode is 2, which
        // checkManageOrders sets for an order already in progress.
        if (dataPoolManage.getStartAddress() == null || InCarNode.nextNode == 2) return;
        CarMindurationReq req = new CarMindurationReq();
        req.setFlat(dataPoolManage.getStartAddress().getPoilat());
        req.setFlng(dataPoolManage.getStartAddress().getPoilng());
        InCarDataRepository.getInstance().queryCarDurastionTime(view.getActivityContext(), req, new BaseResponseCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                if (result != null) {
                    // 1 to 3 is shown as the number itself. 0, values above 3 and errors show the
                    // fixed text about few nearby cars, and a null result leaves the view
                    // unchanged.
                    if (result != 0 && result <= 3) {
                        view.setCarDurationTimeView(new SpannableStringBuilder(result.toString()));
                    } else {
                        view.setCarDurationTimeView(new SpannableStringBuilder("附近车辆较少"));
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                view.setCarDurationTimeView(new SpannableStringBuilder("附近车辆较少"));
            }

            @Override
            public void onLoading() {

            }

        });
    }

    @Override
    public void initCoscenterSetting() {
        // Visibility depends only on trip type 1 and the strategy's enable flag. Whether defaults
        // are loaded depends on isCostcenterMustFill.
        view.showCostCenter(dataPoolManage.getTripType() == 1 && ((PublicCarStrategy) dataStrategy).dataOption.isCoscenterEnable());
        // Without a required cost center the saved defaults are not loaded.
        if (!isCostcenterMustFill) return;
        // Cache use is turned off during the request and turned back on only on success, so a
        // failed default load leaves it off.
        dataStrategy.setCostcenterSpCacheEnable(false);
        if (dataPoolManage.getCostCenterComponent() == null) {
            dataPoolManage.setCostCenterComponent(new CostCenterComponent());
        }
        // 设置上一次 成本中心乘车人
        lastCostUser = dataPoolManage.getPassengerCostUser().getmStaffIDForPay();
        dataPoolManage.getCostCenterComponent().setDefaultCostCenter(getCCInitModel(), new BaseResponse<CostCenterComponentRes>() {
            @Override
            public void success(CostCenterComponentRes data) {
                dataStrategy.setCostcenterSpCacheEnable(true);
                StringBuffer depBuffer = new StringBuffer();
                // Names of baseDataType 1 items are joined with "、" and the final separator is
                // cut. Example: names A and B give "A、B", and no names give an empty label.
                for (int x = 0; x < data.chooseInfos.size(); x++) {
                    List<CostcenterListBaseRes> costcenterListInfos = data.chooseInfos.get(x).dataObjList;
                    for (CostcenterListBaseRes costCenterComponentReq : costcenterListInfos) {
                        if (costCenterComponentReq.baseDataType == 1) {
                            if (costCenterComponentReq.baseDataBo.baseDataName != null && !costCenterComponentReq.baseDataBo.baseDataName.isEmpty()) {
                                depBuffer.append(costCenterComponentReq.baseDataBo.baseDataName + "、");
                            }
                        }

                    }
                }

                if (depBuffer.toString().length() > 0) {
                    view.setCostcenterView(depBuffer.substring(0, depBuffer.length() - 1));
                } else {
                    view.setCostcenterView("");
                }
            }

            @Override
            public void onError(String errorMsg) {
                // Keeps the cache disabled, so the strategy does not rely on stale cost-center
                // values.
                dataStrategy.setCostcenterSpCacheEnable(false);
            }
        });
    }

    @Override
    public void initStandardSetting() {
        // 初始化
        dataPoolManage.setStandardInfoVo(null);
        // The selected standard was cleared just above, so every call starts from no selection
        // before any restore.
        view.showTravelStandard(dataPoolManage.getTripType() == 1 && ((PublicCarStrategy) dataStrategy).dataOption.isStandardEnable());

        // Restores only when standards are enabled and the pool is not flagged isNoStandard.
        if (((PublicCarStrategy) dataStrategy).dataOption.isStandardEnable()
                && !dataPoolManage.isNoStandard()) {
            //设置差旅标准
            restoreLatestStandard();
        }
    }

    /**
     * 记住上次选中的差旅标准
     */
    private void restoreLatestStandard() {
        // Two sources are tried in order: the travel scene of a linked application, then the
        // standard last saved for this payer.
        boolean hasApplication = !TextUtils.isEmpty(ApplicationCache.getInstance().getApplicationId());
        StandardVo standardVo = dataPoolManage.getStandardVo();
        if (standardVo == null) {
            return;
        }
        List<StandardInfoVo> standardInfoVoList = standardVo.getStandardinfos();
        if (standardInfoVoList != null && !standardInfoVoList.isEmpty()) {
            // With a linked application, the standard whose scene number or, failing that, scene
            // name matches is selected. It returns early without setting isDefualtStandard.
            if (hasApplication) {
                StandardInfoVo applyStandard = null;
                for (StandardInfoVo standardInfoVo : standardInfoVoList) {
                    String applyLevelOneNo = ApplicationCache.getInstance().getApplyLevelOneNo();
                    String applyLevelOne = ApplicationCache.getInstance().getApplyLevelOne();
                    if (!TextUtils.isEmpty(applyLevelOneNo)) {
                        if (standardInfoVo != null && applyLevelOneNo.equals(String.valueOf(standardInfoVo.travelSceneNo))) {
                            applyStandard = standardInfoVo;
                            break;
                        }
                    } else if (!TextUtils.isEmpty(applyLevelOne)) {
                        if (standardInfoVo != null && applyLevelOne.equals((standardInfoVo.travelscenename))) {
                            applyStandard = standardInfoVo;
                            break;
                        }
                    }
                }
                if (applyStandard != null) {
                    String content = applyStandard.travelscenenickname;
                    dataPoolManage.setStandardInfoVo(applyStandard);
                    setRecomendInfo(applyStandard);
                    view.setTravelStandardView(content, true);
                    // Form config is fetched for page "Order_Fill" with type 3 under the paying
                    // user's TMC and company, and stored both converted and raw.
                    InitialDataManager
                            .getPageConfig2(dataPoolManage.getPassengerCostUser().getmTMCNo(), dataPoolManage.getPassengerCostUser().getCompanyID(), 3, "Order_Fill", new InitialDataManager.GetConfigInfoListener() {
                                @Override
                                public void onGetConfigInfo(List<EntFormConfigVo> entFormConfigVos) {
                                    dataPoolManage.setRenderPage(RenderPageFragment.convertEntFormCOnfigTOrderUser(entFormConfigVos));
                                    dataPoolManage.setRenderPageStore(entFormConfigVos);
                                }
                            });
                    return;
                }
            }
            // Same per-payer key that selectStandard writes. An empty or blank value means nothing
            // is restored.
            String savedStandardJson = mSpUtils.getValue("standardInfos" + dataPoolManage.getPassengerCostUser().getmStaffIDForPay(), "");
            if (savedStandardJson == null || savedStandardJson.trim().isEmpty()) {
                return;
            }

            StandardInfoVo savedStandard = JSON.parseObject(savedStandardJson, StandardInfoVo.class);
            if (savedStandard == null || savedStandard.travelscenenickname == null || savedStandard.travelscenenickname.trim().isEmpty()) {
                return;
            }

            // A saved standard counts only if its travelscene still exists in the current list.
            // The current object then replaces the saved copy and is re-saved, so stale fields are
            // refreshed.
            boolean isContain = false;
            for (StandardInfoVo standardInfoVo : standardInfoVoList) {
                if (savedStandard.travelscene.equals(standardInfoVo.travelscene)) {
                    isContain = true;
                    savedStandard = standardInfoVo;
                    mSpUtils.setValue("standardInfos" + dataPoolManage.getPassengerCostUser().getmStaffIDForPay(), JSON.toJSONString(standardInfoVo));
                    break;
                } else {
                    isContain = false;
                }
            }
            if (!isContain) {
                return;
            }
            String content = savedStandard.travelscenenickname;
            dataPoolManage.setStandardInfoVo(savedStandard);
            view.setTravelStandardView(content, true);


            // 配置
            InitialDataManager.getPageConfig2(dataPoolManage.getPassengerCostUser().getmTMCNo(), dataPoolManage.getPassengerCostUser().getCompanyID(), 3, "Order_Fill", new InitialDataManager.GetConfigInfoListener() {
                @Override
                public void onGetConfigInfo(List<EntFormConfigVo> entFormConfigVos) {
                    dataPoolManage.setRenderPage(RenderPageFragment.convertEntFormCOnfigTOrderUser(entFormConfigVos));
                    dataPoolManage.setRenderPageStore(entFormConfigVos);
                }
            });

            // 将获取的限制设置到本地变量中
            setRecomendInfo(savedStandard);
            // Marks the restore so that refreshApprovalData, and the call just below, move the
            // matching application to the front.
            isDefualtStandard = true;
            if (dataPoolManage.getApproval() != null && dataPoolManage.getApproval().size() > 0) {
                setDefualtApproval();
            }
        }
    }

    private void setRecomendInfo(StandardInfoVo standardInfoVo) {
        // 保存平台和车型限制，如果标准打开
        if (standardInfoVo.subStandardInfo != null) {
            // For trip types other than 1 the method returns before reading any condition, so
            // finalPlat and finalType keep their old values.
            if (standardInfoVo.subStandardInfo.standardConditions != null) {
                if (dataPoolManage.getTripType() != 1) {
                    return;
                }
                for (StandardConditionVo standardConditionVo : standardInfoVo.subStandardInfo.standardConditions) {
                    // A platform limit applies only when its message is non-empty and lacks the
                    // unlimited wording. Example: allowUsePlat "3,5" with a special-offer message
                    // gives "3,5,-10086", so the special-offer entry is allowed.
                    if (standardConditionVo.typename.equals("平台限制")) {
                        if (StringUtils.isNotEmpty(standardConditionVo.message) && !standardConditionVo.message.contains("不限制")) {
                            finalPlat = standardConditionVo.allowUsePlat + (standardConditionVo.message.contains("特惠平台") ? ",-10086" : "");
                        }
                    } else if (standardConditionVo.typename.equals("车型限制")) {
                        // Immediate and scheduled calls take the level list from condition type
                        // 70, other travel types from type 80.
                        if (dataPoolManage.getTravelType() == ConstantCarConfig.CURRENT_CALL_CAR || dataPoolManage.getTravelType() == ConstantCarConfig.APPINT_CALL_CAR) {
                            if (standardConditionVo.type == 70) {
                                finalType = standardConditionVo.allowUseLevel;
                            }
                        } else {
                            if (standardConditionVo.type == 80) {
                                finalType = standardConditionVo.allowUseLevel;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 默认申请单
     */
    private void setDefualtApproval() {
        // Runs only when the standard grants a fixed permission code. It moves the first approval
        // whose travel scene matches the selected standard to index 0. Scenes match by number when
        // both sides have one, or by name.
        boolean isDefualtApproval = StringUtils.isNotEmpty(dataPoolManage.getStandardVo().applicationPermission)
                && dataPoolManage.getStandardVo().applicationPermission.contains("YHWZ-YDQX-YCJKSYCHCJYZDSQDYD");
        if (isDefualtApproval) {
            if (dataPoolManage.getApproval() == null) {
                return;
            }
            // 判断是否针对预订方式也要区分申请单
            boolean isYycdsqdqfyddlzd = StringUtils.isNotEmpty(dataPoolManage.getStandardInfoVo().canUseApplicationType) && dataPoolManage.getStandardInfoVo().canUseApplicationType.contains("8");
            // When canUseApplicationType contains "8", business type 20 is searched first and type
            // 1 only if none matches. Otherwise the first match of either type wins.
            if (isYycdsqdqfyddlzd) {
                // 先找业务类型为20的
                boolean yycdsqdqfyd = false;
                // Removing and reinserting at index 0, then breaking, keeps the loop from visiting
                // any element twice.
                for (int x = 0; x < dataPoolManage.getApproval().size(); x++) {
                    CarApprovalRes carApprovalRes = dataPoolManage.getApproval().get(x);
                    if (carApprovalRes.getApplicationBusinessType() == 20) {// 再看行程场景
                        if ((StringUtils.isNotEmpty(carApprovalRes.travelSceneNo) && StringUtils.isNotEmpty(dataPoolManage.getStandardInfoVo().travelSceneNo)
                                && carApprovalRes.travelSceneNo.equals(dataPoolManage.getStandardInfoVo().travelSceneNo))
                                || (StringUtils.isNotEmpty(carApprovalRes.travelSceneName) && StringUtils.isNotEmpty(dataPoolManage.getStandardInfoVo().travelscenename)
                                && carApprovalRes.travelSceneName.equals(dataPoolManage.getStandardInfoVo().travelscenename))) {
                            // getStandardInfoVo is read on every comparison, so a standard must be
                            // selected before this runs, as restoreLatestStandard ensures.
                            dataPoolManage.getApproval().remove(x);
                            dataPoolManage.getApproval().add(0, carApprovalRes);
                            yycdsqdqfyd = true;
                            break;
                        }
                    }
                }
                if (!yycdsqdqfyd) {
                    // 然后才是业务类型为1的
                    for (int x = 0; x < dataPoolManage.getApproval().size(); x++) {
                        CarApprovalRes carApprovalRes = dataPoolManage.getApproval().get(x);
                        if (carApprovalRes.getApplicationBusinessType() == 1) {// 再看行程场景
                            if ((StringUtils.isNotEmpty(carApprovalRes.travelSceneNo) && StringUtils.isNotEmpty(dataPoolManage.getStandardInfoVo().travelSceneNo)
                                    && carApprovalRes.travelSceneNo.equals(dataPoolManage.getStandardInfoVo().travelSceneNo))
                                    || (StringUtils.isNotEmpty(carApprovalRes.travelSceneName) && StringUtils.isNotEmpty(dataPoolManage.getStandardInfoVo().travelscenename)
                                    && carApprovalRes.travelSceneName.equals(dataPoolManage.getStandardInfoVo().travelscenename))) {
                                dataPoolManage.getApproval().remove(x);
                                dataPoolManage.getApproval().add(0, carApprovalRes);
                                break;
                            }
                        }
                    }
                }
            } else {
                // Without the type-8 rule, types 1 and 20 compete equally and the first in list
                // order wins.
                for (int x = 0; x < dataPoolManage.getApproval().size(); x++) {
                    CarApprovalRes carApprovalRes = dataPoolManage.getApproval().get(x);
                    if (carApprovalRes.getApplicationBusinessType() == 1
                            || carApprovalRes.getApplicationBusinessType() == 20) {// 再看行程场景
                        if ((StringUtils.isNotEmpty(carApprovalRes.travelSceneNo) && StringUtils.isNotEmpty(dataPoolManage.getStandardInfoVo().travelSceneNo)
                                && carApprovalRes.travelSceneNo.equals(dataPoolManage.getStandardInfoVo().travelSceneNo))
                                || (StringUtils.isNotEmpty(carApprovalRes.travelSceneName) && StringUtils.isNotEmpty(dataPoolManage.getStandardInfoVo().travelscenename)
                                && carApprovalRes.travelSceneName.equals(dataPoolManage.getStandardInfoVo().travelscenename))) {
                            dataPoolManage.getApproval().remove(x);
                            dataPoolManage.getApproval().add(0, carApprovalRes);
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void startCreateOrder() {
        // Gates in order: order count limit, both addresses, the cost center for trip type 0, a
        // chosen platform, then the recording grant. Any failure shows a message and stops.
        if (CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo() != null
                && CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo().isAttnRole == 1) {
            if (dataPoolManage.getManageOderCount() >= ConstantCarConfig.CAR_MANAGE_ORDER_MAX) {
                view.showErrorMsg("当前进行中订单超过上限，无法继续叫车");
                return;
            }
        }

        if (dataPoolManage.getStartAddress() == null) {
            view.showErrorMsg("请选择出发地址");
            return;
        }

        if (dataPoolManage.getArriveAddress() == null) {
            view.showErrorMsg("请选择到达地址");
            return;
        }

        // For trip type 0 a failed cost-center check offers a dialog whose confirm opens the
        // picker.
        if (dataPoolManage.getTripType() == 0 && isCostcenterMustFill) {
            CheckInfo checkInfo = dataPoolManage.getCostCenterComponent().checkCostCenter(getCCInitModel());
            if (!checkInfo.passed) {
                Na517ConfirmDialog dialog = new Na517ConfirmDialog(view.getActivityContext(), "提示", checkInfo.faileMessage, "", "去选择");
                dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        selectCostcenter();
                    }
                });
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                return;
            }

        }

        // When no platform list is loaded, the block below is skipped and the method ends with no
        // message.
        boolean isSelectPlatform = false;
        boolean isNeedRecordGrant = false;
        if (dataPoolManage.getCarTypePlatforms() != null
                && dataPoolManage.getCarTypePlatforms().platformList != null) {
            // Type 1 always needs a grant and counts as chosen only when didiModel was set by the
            // parser.
            if (dataPoolManage.getDiDiType() == 1) {
                isNeedRecordGrant = true;
                if (dataPoolManage.getCarTypePlatforms().didiModel != null) {
                    isSelectPlatform = true;
                }
            } else {
                // In each group a checked special-offer sub-platform counts as chosen. Only a
                // checked ordinary entry of PLATFORM_TYPE_DIDI or DDYX also requires a grant.
                for (ArrayList<PlatformInfoModel> platformInfoModels : dataPoolManage.getCarTypePlatforms().platformList) {
                    if (platformInfoModels == null || platformInfoModels.isEmpty()) {
                        continue;
                    }
                    for (PlatformInfoModel platformInfoModel : platformInfoModels) {
                        if (platformInfoModel.platformID == -10086) {
                            for (PlatformInfoModel item : platformInfoModel.discountList) {
                                if (item.isCheck) {
                                    isSelectPlatform = true;
                                    break;
                                }
                            }
                        } else if (platformInfoModel.isCheck) {
                            isSelectPlatform = true;
                            if (platformInfoModel.platformID == ConstantCarConfig.PLATFORM_TYPE_DIDI || platformInfoModel.platformID == ConstantCarConfig.PLATFORM_TYPE_DDYX) {
                                isNeedRecordGrant = true;
                            }
                            break;
                        }
                    }
                }
            }

            // At least one checked platform or sub-platform is required before anything is sent.
            if (!isSelectPlatform) {
                view.showErrorMsg("必须选择一个平台叫车");
                return;
            }

            // Uses the chosen passenger's phone when a passenger exists, otherwise the account
            // phone.
            String curPassengerPhone = CarAccountInfo.getAccountInfo().getTelePhone();
            if (dataPoolManage.getPassenger() != null) {
                curPassengerPhone = dataPoolManage.getPassenger().commonContactPhone;
            }

            // 未授权过录音录像的乘车人先查询授权状态
            if (!isGrantException && isNeedRecordGrant && !mSpUtils.getValue("recordGrantPhones", "").contains(curPassengerPhone)) {
                // Reached only when a grant is needed, no earlier grant call failed and the phone
                // is not in the space-joined recordGrantPhones list. queryRecordGrantSetting
                // continues with validateCreateOrder when granted or on error.
                JSONObject paramsObj = new JSONObject();
                paramsObj.put("phone", curPassengerPhone);
                if (dataPoolManage.getPassenger() != null) {
                    paramsObj.put("staffNo", dataPoolManage.getPassenger().staffNo);
                } else {
                    paramsObj.put("staffNo", CarAccountInfo.getAccountInfo().getmStaffIDForPay());
                }
                paramsObj.put("companyNo", CarAccountInfo.getAccountInfo().getCompanyID());
                queryRecordGrantSetting(paramsObj, curPassengerPhone, true);
                return;
            }
            // Phones already granted, or any earlier grant error, go straight to validation.
            validateCreateOrder();
        }

    }

    /**
     * Trip type 1 runs the standard, form, cost-center and grey-list checks before
     * nextCreateOrder. Other trip types create the order directly.
     */
    private void validateCreateOrder() {
        if (dataPoolManage.getTripType() == 1) {
            // For diverted orders an order-level extra-info entry carrying getDaoLiuBusiType is
            // appended to the render page, creating the list if it is missing.
            if (dataPoolManage.isDaoLiu()) {
                OrderUserExtraInfoDetail orderUserExtraInfoDetail = new OrderUserExtraInfoDetail();
                orderUserExtraInfoDetail.RelaType = 0;
                orderUserExtraInfoDetail.RelaTypeName = "按订单";
                orderUserExtraInfoDetail.BusiCode = "ImprotTraffic";
                orderUserExtraInfoDetail.BusiValue = dataPoolManage.getDaoLiuBusiType();
                orderUserExtraInfoDetail.BusiName = "导流用车";
                orderUserExtraInfoDetail.OrderType = 3;
                if (dataPoolManage.getRenderPage() == null) {
                    dataPoolManage.setRenderPage(new ArrayList<OrderUserExtraInfoDetail>());
                }
                dataPoolManage.getRenderPage().add(orderUserExtraInfoDetail);
            }

            // With standards enabled, a standard must be chosen, and an approval must be selected
            // whenever approvals were loaded.
            if (((PublicCarStrategy) dataStrategy).dataOption.isStandardEnable()) {
                if (dataPoolManage.getStandardInfoVo() == null) {
                    view.showFillStandardDialog("请选择差旅标准");
                    return;
                } else if (dataPoolManage.getApproval() != null && dataPoolManage.getSelectApproval() == null) {
                    view.showErrorMsg("请选择申请单");
                    return;
                }
                // The form checks are skipped only when isGAOGUAN and the saved isPassValidateYWXL
                // flag are both true; either one false keeps them.
                boolean isPassValidateYWXL = new SPUtils(BaseApplication.getContext()).getValue("isPassValidateYWXL", false);
                if (!BaseApplication.getInstance().isGAOGUAN() || !isPassValidateYWXL) {
                    List<OrderUserExtraInfoDetail> orderUserExtraInfoDetails = dataPoolManage.getRenderPage();
                    if (orderUserExtraInfoDetails != null && !orderUserExtraInfoDetails.isEmpty()) {
                        for (OrderUserExtraInfoDetail item : orderUserExtraInfoDetails) {
                            // The first required field that is empty or fails its pattern stops
                            // validation. matches() needs the whole value to fit ValidateRule; for
                            // example "ab1" fails "[a-z]+".
                            if (item.MustInsert != null && item.MustInsert == 1 && TextUtils.isEmpty(item.BusiValue)) {
                                view.showFillStandardDialog(StringUtils.isNotEmpty(item.FillInTips) ? item.FillInTips : item.ShowName + "(必填)");
                                return;
                            } else if (item.MustInsert != null && item.MustInsert == 1 && StringUtils.isNotEmpty(item.ValidateRule)
                                    && !Pattern.compile(item.ValidateRule).matcher(item.BusiValue).matches()) {
                                ToastUtils.showMessage(StringUtils.isNotEmpty(item.ValidateFailTips) ? item.ValidateFailTips : "请按企业填写规则输入用车备注内容");
                                return;
                            }
                        }
                    }
                }
            }

            // The check runs only when a component exists, so without one a required cost center
            // is not enforced here.
            if (isCostcenterMustFill) {
                if (dataPoolManage.getCostCenterComponent() != null) {
                    CheckInfo checkInfo = dataPoolManage.getCostCenterComponent().checkCostCenter(getCCInitModel());
                    if (!checkInfo.passed) {
                        view.showFillCostcenterDialog();
                        return;
                    }
                }
            }

            // A grey-list message asks for confirmation. Only the right button continues, and
            // cancelling leaves the form as it was.
            if (dataPoolManage.getStandardVo() != null && StringUtils.isNotEmpty(dataPoolManage.getStandardVo().greyListMessage)) {
                Na517ConfirmDialog greyListDialog = new Na517ConfirmDialog(view.getActivityContext(),
                        "",
                        dataPoolManage.getStandardVo().greyListMessage,
                        "取消叫车",
                        "继续叫车");
                greyListDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        nextCreateOrder();
                    }
                });
                greyListDialog.show();
            } else {
                nextCreateOrder();
            }

        } else {
            onCreateOrderEnable();
        }
    }


    /**
     * Without a selected approval the standard is validated directly. Otherwise the gateway is
     * asked whether the paying staff may use that approval under the selected travel scene.
     */
    private void judgeSqdPermission() {
        if (dataPoolManage.getSelectApproval() == null) {
            validateStandard();
        } else {
            JSONObject paramsObj = new JSONObject();
            paramsObj.put("applicationId", dataPoolManage.getSelectApproval().mainAppInfoID);
            paramsObj.put("feePersonStaffId", dataPoolManage.getPassengerCostUser().getmStaffIDForPay());
            paramsObj.put("feePersonStaffName", dataPoolManage.getPassengerCostUser().staffName);
            // getStandardInfoVo is non-null here, because this runs only with standards enabled
            // and validateCreateOrder has already required a selection.
            paramsObj.put("travelSceneCode", dataPoolManage.getStandardInfoVo().travelSceneNo);
            paramsObj.put("travelSceneName", dataPoolManage.getStandardInfoVo().travelscenename);
            NetWorkUtils.startByGateway(
                    view.getActivityContext(),
                    "https://gateway.example",
                    "CLTRANSPORTORDERSERVICE",
                    null,
                    "/carpubapi/transportStandard/judgeSqdTravelerPermission",
                    paramsObj,
                    CarUserRequestUtil.getUserRequest(),
                    new ResponseCallback() {
                        @Override
                        public void onLoading() {
                            view.showLoadingDialog();
                        }

                        @Override
                        public void onSuccess(String result) {
                            view.dismissLoadingDialog();
                            // An empty response, or overRange missing or false, continues with the
                            // standard check.
                            if (StringUtils.isNotEmpty(result)) {
                                JSONObject jsonObject = JSON.parseObject(result);
                                // 当判断申请单乘车人权限失败时，overRange字段标示的是是否超编，message是返回的内容提示语，submitCarApplication标示的是是否提交用车申请

                                if (jsonObject.getBoolean("overRange") == null || !jsonObject.getBoolean("overRange")) {
                                    validateStandard();
                                } else {
                                    // When overRange is true, submitCarApplication decides whether
                                    // the dialog offers to open the car application form. Without
                                    // it the dialog only asks for a new selection and stops.
                                    if (jsonObject.getBoolean("submitCarApplication") != null
                                            && jsonObject.getBoolean("submitCarApplication")) {
                                        final Na517ConfirmDialog dialog = new Na517ConfirmDialog(view.getActivityContext(),
                                                "提示",
                                                jsonObject.getString("message"),
                                                "重新选择",
                                                "提交用车申请");
                                        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                                            @Override
                                            public void onLeftClick() {
                                            }

                                            @Override
                                            public void onRightClick() {
                                                // 跳转提交用车申请
                                                RoterUtils.entryCarApplySubmit(view.getActivityContext());
                                            }
                                        });
                                        dialog.show();
                                    } else {
                                        Na517ConfirmDialog dialog = new Na517ConfirmDialog(view.getActivityContext(), "提示", jsonObject.getString("message"),
                                                "", "重新选择");
                                        dialog.show();
                                    }
                                }
                            } else {
                                validateStandard();
                            }
                        }

                        @Override
                        public void onError(ErrorInfo error) {
                            view.dismissLoadingDialog();
                            // 判断申请单乘车人权限接口异常时，跳过判断走流程
                            validateStandard();
                        }
                    }
            );
        }
    }

    /**
     * Standards enabled leads to the approval permission check. Otherwise ordering is blocked only
     * when the loaded standard has islimit 2.
     */
    private void nextCreateOrder() {
        if (((PublicCarStrategy) dataStrategy).dataOption.isStandardEnable()) {
            judgeSqdPermission();
        } else {
            StandardVo standardVo = dataPoolManage.getStandardVo();

            // A missing standard or any islimit other than 2 lets the order go ahead.
            if (standardVo == null || standardVo.islimit != 2) {
                onCreateOrderEnable();
                return;
            }

            Na517ConfirmDialog dialog = new Na517ConfirmDialog(view.getActivityContext(), "提示", "您还没有设置差旅标准，不能进行因公预订，请联系管理员设置差标哦", "", "确定");
            dialog.show();
        }
    }

    @Override
    public void setStandardRuleResult(Integer result_type) {
        view.dismissLoadingDialog();
        // Loading is dismissed before dispatch. Values outside 1 to 7 do nothing else.
        switch (result_type) {
            case 1:
                onCreateOrderEnable();
                break;
            // Needs a selected standard. The reason chosen is stored in the pool before the order
            // is created.
            case 2:  //填写超标原因...
                StandardInfoVo standardInfoVo = dataPoolManage.getStandardInfoVo();
                if (standardInfoVo == null) {
                    return;
                }

                final Bundle bundleOverReason = new Bundle();
                bundleOverReason.putString("noticeTitle", "选择原因");
                bundleOverReason.putString("noticeMessege", "请选择原因");
                bundleOverReason.putString("doneMessege", "继续预订");

                IntentUtils.startActivity(view.getActivityContext(), CarRuleChooseOverReasonActivity.class, bundleOverReason);
                CarRuleChooseOverReasonActivity.setOnSelectReasonListener(new CarRuleChooseOverReasonActivity.ISelectReasonListener() {
                    @Override
                    public void onReason(StandardOverReasonRes reason) {
                        dataPoolManage.setStandardOverReason(reason);
                        onCreateOrderEnable();
                    }

                    @Override
                    public ValidateUseCarRuleRes iSApply() {
                        return null;
                    }
                });
                break;
            // Opens the standard page with the request JSON that CarDataWrapper builds from the
            // pool.
            case 3:
                RoterUtils.enterCarStandard(view.getActivityContext(), CarDataWrapper.getInstance().getStandardInfoReqJson().toJSONString());
                break;
            // The reason picker here submits an application. Its onReason does nothing in this
            // class, and iSApply hands over the stored validation result.
            case 4://提交申请流程
                final Bundle bundle = new Bundle();
                bundle.putString("noticeTitle", "选择申请原因");
                bundle.putString("noticeMessege", "您正在提交超标用车申请，请选择理由");
                bundle.putString("doneMessege", "提交申请");

                IntentUtils.startActivity(view.getActivityContext(), CarRuleChooseOverReasonActivity.class, bundle);
                CarRuleChooseOverReasonActivity.setOnSelectReasonListener(new CarRuleChooseOverReasonActivity.ISelectReasonListener() {

                    @Override
                    public void onReason(StandardOverReasonRes reason) {
                    }

                    @Override
                    public ValidateUseCarRuleRes iSApply() {
                        // Stored by validateStandard, so the picker sees the result of the latest
                        // check.
                        return dataPoolManage.getStandardValidateResult();
                    }
                });
                break;
            case 5:
                RoterUtils.checkApproval(view.getActivityContext());
                break;
            case 6:
                // 跳转到用车申请提交界面
                RoterUtils.entryCarApplySubmit(view.getActivityContext());
                break;
            case 7:
                RoterUtils.entryApplyIndex(view.getActivityContext());
                break;
        }
    }

    /**
     * Called after platforms load. It clears old prices, selects the fixed default car type,
     * redraws and queries all fees. It returns false only when no platform data is in the pool.
     */
    @Override
    public boolean onPlatformStart() {
        if (dataPoolManage.getCarTypePlatforms() == null) return false;
        CarDataWrapper.clearPlatformPrice(dataPoolManage.getCarTypePlatforms().platformList);
        // Forcing the default name each time means a reload always starts from the same car type,
        // unlike refreshPlatformsPrice, which keeps the current one.
        dataPoolManage.setCarTypeName("经济型");
        dataStrategy.setBusinessPlatformList(dataStrategy.getSignPlatform(dataPoolManage.getShowPlatforms()));
        view.setCarTypeView("经济型");
        view.showPlatforms(dataPoolManage.getCarTypePlatforms());
        queryPlatformsFee(-1, false);
        return true;
    }

    /**
     * Same first-enabled-rule evaluation as initCostCenter (see the example there), but limited to
     * trip type 1. It applies the defaults right after the flag is set.
     */
    @Override
    public void queryCoscenterConfig() {
        // Non-business trips never require a cost center, so no request is made.
        if (dataPoolManage.getTripType() != 1) {
            isCostcenterMustFill = false;
            return;
        }

        if (dataPoolManage.getCostCenterComponent() == null) {
            dataPoolManage.setCostCenterComponent(new CostCenterComponent());
        }

        CostcenterConfigurationReq costcenterConfigurationReq = new CostcenterConfigurationReq();
        CostCenterCofigReqBody bodyReq = new CostCenterCofigReqBody();

        bodyReq.queryBusiType = 6;
        bodyReq.companyID = CarAccountInfo.getAccountInfo().getCompanyID();
        bodyReq.companyName = CarAccountInfo.getAccountInfo().getCompanyName();
        costcenterConfigurationReq.body = bodyReq;
        dataPoolManage.getCostCenterComponent().initCostCenter(costcenterConfigurationReq, new BaseResponse<CostcenterSetBaseRes>() {

            @Override
            public void success(CostcenterSetBaseRes data) {
                boolean result = false;
                if (data != null) {
                    List<BaseDataRuleBoList> costcenterRuleList = DataCacheHelper.getInstance().getCostcenteraSetBybusiType();

                    if (costcenterRuleList != null && !costcenterRuleList.isEmpty()) {
                        int componentEnable = 0;
                        int dataEnable = 0;
                        // 以第一个启用数据项的组件开关为准
                        for (BaseDataRuleBoList item : costcenterRuleList) {
                            if (item == null) {
                                continue;
                            }

                            componentEnable = item.enableComponent == 1 ? 1 : 0;

                            if (item.dataIsEnable == 1) {
                                dataEnable = 1;
                                break;
                            }
                        }

                        if (componentEnable == 1 && dataEnable == 1) {
                            result = true;
                        }
                    }
                }
                isCostcenterMustFill = result;
                dataStrategy.setCostcenterEnable(isCostcenterMustFill);
                // Runs initCoscenterSetting here so the default cost center is loaded once the
                // flag is known.
                initCoscenterSetting();
            }

            @Override
            public void onError(String errorMsg) {

            }
        });

    }

    /**
     * Loads standards for the request built by CarDataWrapper. Success stores them and runs
     * initStandardSetting; failure stores null in both pool and strategy.
     */
    @Override
    public void queryStandard() {
        InCarDataRepository.getInstance().queryStandardInfo(view.getActivityContext(), CarDataWrapper.getInstance().getStandardInfoReq(), new BaseResponseCallback<StandardVo>() {
            @Override
            public void onSuccess(StandardVo standardVo) {
                dataPoolManage.setStandardVo(standardVo);
                dataStrategy.setStandardEnable(standardVo);
                initStandardSetting();
            }

            @Override
            public void onError(ErrorInfo error) {
                dataPoolManage.setStandardVo(null);
                dataStrategy.setStandardEnable(null);
            }

            @Override
            public void onLoading() {
            }
        });
    }

    /**
     * Prices are re-queried only when the wait time changes. The arrival time is recomputed every
     * call as departure + (min − 10) minutes + the driving duration. Example: min 30 with a
     * 20-minute drive gives departure + 40 minutes.
     */
    @Override
    public void setFlightWaitTime(int min) {
        if (dataPoolManage.getFlightWaitTime() != min) {
            dataPoolManage.setFlightWaitTime(min);
            refreshPlatformsPrice();
        }
        // 重新计算到达时间
        if (dataPoolManage.getPoolData().drivingTime != null && dataPoolManage.getDepTime() != null) {
            // drivingTime's millisecond value is used as a duration, so the first 10 minutes of
            // waiting add nothing.
            dataPoolManage.setReArravelTime(new Date(dataPoolManage.getDepTime().getTime() + (min - 10) * 60 * 1000 + dataPoolManage.getPoolData().drivingTime.getTime()));
        }
    }

    /**
     * Clears approvals, their text and isDefualtStandard, then reloads. The view is hidden for
     * trip type 2, or when the saved "car_apply_cache_switch" is not 1.
     */
    @Override
    public void refreshApprovalData() {
        isDefualtStandard = false;
        dataPoolManage.setApproval(null);
        view.showApprovalText(null);
        // Hidden cases return before any request, leaving the approval list null.
        if (dataPoolManage.getTripType() == 2
                || mSpUtils.getValue("car_apply_cache_switch", 0) != 1) {
            view.showApprovalView(false);
            return;
        }

        view.showApprovalView(true);

        InCarDataRepository.getInstance().queryApprovalInfo(view.getActivityContext(), CarDataWrapper.getInstance().getApprovalReq(), new BaseResponseCallback<List<CarApprovalRes>>() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(List<CarApprovalRes> result) {
                // Responses after clearApplyData are ignored, because isDestery stays true until
                // start().
                if (result != null && !result.isEmpty() && !isDestery) {
                    // An application id from the pool takes precedence over the cached one. Each
                    // match is moved to index 0; for example, a match at index 2 becomes first and
                    // the others shift down one.
                    if (StringUtils.isNotEmpty(dataPoolManage.getApplicationID())) {
                        for (int x = 0; x < result.size(); x++) {
                            if (dataPoolManage.getApplicationID().equals(result.get(x).getApplicantID())) {
                                CarApprovalRes carApprovalRes = result.get(x);
                                result.remove(x);
                                result.add(0, carApprovalRes);
                            }
                        }
                        dataPoolManage.setApproval(result);
                    } else if (StringUtils.isNotEmpty(ApplicationCache.getInstance().getApplicationId())) {
                        for (int x = 0; x < result.size(); x++) {
                            if (ApplicationCache.getInstance().getApplicationId().equals(result.get(x).getApplicantID())) {
                                CarApprovalRes carApprovalRes = result.get(x);
                                result.remove(x);
                                result.add(0, carApprovalRes);
                            }
                        }
                        dataPoolManage.setApproval(result);
                    } else if (isDefualtStandard) {
                        // With a restored default standard, the list is stored first so
                        // setDefualtApproval can reorder it.
                        dataPoolManage.setApproval(result);
                        setDefualtApproval();
                    } else {
                        dataPoolManage.setApproval(result);
                    }

                    // Opens the form component with isDefault false, which decides the displayed
                    // selection in the callback.
                    entryApprovalList(false);
                }
                view.dismissLoadingDialog();
            }

            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
            }
        });

    }

    /**
     * Like onPlatformStart but keeps the current car type, clearing prices and re-querying every
     * fee.
     */
    @Override
    public void refreshPlatformsPrice() {
        if (dataPoolManage.getCarTypePlatforms() != null) {
            CarDataWrapper.clearPlatformPrice(dataPoolManage.getCarTypePlatforms().platformList);
            dataPoolManage.setCarTypeName(dataPoolManage.getCarTypeName());
            dataStrategy.setBusinessPlatformList(dataStrategy.getSignPlatform(dataPoolManage.getShowPlatforms()));
            view.showPlatforms(dataPoolManage.getCarTypePlatforms());
            queryPlatformsFee(-1, false);
        }
    }

    /**
     * Acts only when the time really changes. modityCalcPrice true reruns start(); false
     * re-queries prices only. The arrival time becomes the new departure plus the driving
     * duration.
     */
    @Override
    public void setDepatureTime(long timeInMillis, boolean modityCalcPrice) {
        if (dataPoolManage.getDepTime() == null || dataPoolManage.getDepTime().getTime() != timeInMillis) {
            dataPoolManage.setDepTime(new Date(timeInMillis));
            if (modityCalcPrice) {
                // start() resets the passenger for trip type 2, clears the price and reloads
                // platforms, cost center and standards.
                start();
            } else {
                refreshPlatformsPrice();
            }
            // 刷新到达时间
            if (dataPoolManage.getPoolData().drivingTime != null) {
                dataPoolManage.setReArravelTime(new Date(timeInMillis + dataPoolManage.getPoolData().drivingTime.getTime()));
            }
        }
    }

    /**
     * Reads the cost-center picker's result, saves the list, check result and details under
     * per-payer keys, and re-applies the defaults.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void setBusinessCostcenter(Intent data) {
        boolean checkResult = data.getBooleanExtra("checkResult", false);
        ArrayList<CostcenterSetBaseRes> costLists = (ArrayList<CostcenterSetBaseRes>) (data.getSerializableExtra("costLists"));
        ArrayList<CostCenterComponentReq> costModelLists = (ArrayList<CostCenterComponentReq>) data.getSerializableExtra("costModelLists");
        // A missing extra yields true, so the cost center stays required unless the picker says
        // otherwise.
        isCostcenterMustFill = data.getBooleanExtra("isCostcenterMustFill", true);// 防止用户不选择成本中心
        mSpUtils.setValue("costCenterInfos" + dataPoolManage.getPassengerCostUser().getmStaffIDForPay(), JSON.toJSONString(costLists));
        mSpUtils.setValue("costCenterCheckResult" + dataPoolManage.getPassengerCostUser().getmStaffIDForPay(), checkResult);
        mSpUtils.setValue("costCenterDetails" + dataPoolManage.getPassengerCostUser().getmStaffIDForPay(), JSON.toJSONString(costModelLists));
        initCoscenterSetting();
    }

    /**
     * Checks the order against the standard. The result is kept in the pool for the application
     * flow and shown through showConfirmRuleDialog with its controltype.
     */
    @Override
    public void validateStandard() {
        // 校验差旅标准
        InCarDataRepository.getInstance().validateStandardInfo(view.getActivityContext(), CarDataWrapper.getInstance().getValidateMoneyValidateParams(), new BaseResponseCallback<ValidateUseCarRuleRes>() {
            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onSuccess(ValidateUseCarRuleRes result) {
                view.dismissLoadingDialog();
                // Stored even when null, so a failed or empty check never leaves an old result for
                // iSApply.
                dataPoolManage.setStandardValidateResult(result);
                if (result != null) {
                    view.showConfirmRuleDialog(result.controltype, result.messages, result);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
                view.showErrorMsg(error.getMessage());
                dataPoolManage.setStandardValidateResult(null);
            }
        });
    }

    /**
     * Stores the trip type and toggles the cost-center, standard and approval sections. Trip type
     * 1 reuses loaded approvals or reloads them.
     */
    public void setTripTypeStatus(int tripType) {
        dataPoolManage.setTripType(tripType);
        view.showPublicContentView(tripType);
        view.showCostCenter(tripType == 1 && ((PublicCarStrategy) dataStrategy).dataOption.isCoscenterEnable());
        view.showTravelStandard(tripType == 1 && ((PublicCarStrategy) dataStrategy).dataOption.isStandardEnable());

        if (tripType == 1) {
            if (dataPoolManage.getApproval() == null || dataPoolManage.getApproval().isEmpty()) {
                refreshApprovalData();
            } else {
                view.showApprovalView(true);
            }
        } else {
            view.showApprovalView(false);
        }
        // The title is indexed by travel type in travelTypes, so getTravelType() must be a valid
        // index.
        view.showCreateOrderView(ConstantCarConfig.travelTypes[dataPoolManage.getTravelType()] + (tripType == 1 ? "（因公）" : "（因私）"));
    }

    /**
     * Rebuilds the cost-center label from the component's current selection on every resume. The
     * component is dereferenced directly, so one must exist by then.
     */
    @Override
    public void onResume() {
        super.onResume();
        StringBuffer depBuffer = new StringBuffer();
        // Uses selectedName of baseDataType 1 entries. When none exist the label is left as it
        // was, unlike initCoscenterSetting, which blanks it.
        for (int x = 0; x < dataPoolManage.getCostCenterComponent().generateComponentReturnParams().chooseInfos.size(); x++) {
            List<BaseDataRuleBoList> costcenterListInfos = dataPoolManage.getCostCenterComponent().generateComponentReturnParams().chooseInfos.get(x).dataRuleBoLists;
            for (BaseDataRuleBoList costCenterComponentReq : costcenterListInfos) {
                if (costCenterComponentReq.baseDataType == 1) {
                    depBuffer.append(costCenterComponentReq.selectedName + "、");
                }
            }
        }
        if (depBuffer.toString().length() > 0) {
            view.setCostcenterView(depBuffer.substring(0, depBuffer.length() - 1));
        }
    }

    /**
     * Paying staff id used by the last cost-center defaulting. selectPassenger compares against it
     * to decide whether to reload.
     */
    private String lastCostUser;
    /**
     * Set by clearApplyData and cleared by start(). refreshApprovalData drops responses while it
     * is true.
     */
    private boolean isDestery = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns false when less than minInterval ms passed since the last accepted click, and only
     * accepted clicks move lastClickTime. Example: last 1000, interval 500: 1300 is rejected, 1600
     * is accepted and stored.
     */
    private boolean confirmReClick(long minInterval) {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        if (0 < timeD && timeD < minInterval) {// 防止用户频繁点击
            return false;
        }
        lastClickTime = currentTime;
        return true;
    }

    /**
     * True from the request's loading callback until success or error. It blocks a second order
     * and makes parsePriceRes clear check flags meanwhile.
     */
    private boolean isOrderCreating = false;


    /**
     * Sends the order built by Na517CarFactory. On success it resets the form, saves the
     * selections and builds the waiting-driver model. Payment errors 90003 and 90004 show a
     * payment dialog; other errors show the message.
     */
    @Override
    public void onCreateOrderEnable() {
        // Guards against double submission while a request is in flight.
        if (isOrderCreating) {
            view.showErrorMsg("您的操作太频繁，请稍后再试");
            return;
        }

        // The phone is checked on the finished request, so every passenger source is covered.
        CallOrderDetailGatewayReq req = Na517CarFactory.getInstance().getCreateOrderParam();

        // 加个担保，乘车人手机号不能为空
        if (StringUtils.isEmpty(req.getPassengerPhone())) {
            ToastUtils.showCenterMessage("请填写乘车人手机号");
            return;
        }

        // The analytics event is recorded only when the diversion fragment instance exists.
        if (CarDiversionFillInfoFragment.mCarFillInfoFragment != null) {
            MobclickAgent.onEvent(view.getActivityContext(), "YCDL-QRDZ-QRJC");
        }

        LogUtils.e("创单 请求参数：\n" + JSON.toJSONString(req));

        InCarDataRepository.getInstance().createOrder(view.getActivityContext(), req, new BaseResponseCallback<CallOrderDetailRes>() {
            @Override
            public void onLoading() {
                // Set in onLoading, so the guard above holds only after the request has actually
                // started.
                isOrderCreating = true;
                view.showLoadingDialog();
            }

            @Override
            public void onSuccess(CallOrderDetailRes result) {
                isOrderCreating = false;
                view.dismissLoadingDialog();
                if (result == null) {
                    onError(new ErrorInfo("创单异常"));
                    return;
                }

                // After success the passenger returns to the default, so the next order does not
                // reuse the chosen one.
                CarPassengerInfo newPassengerInfo = new CarPassengerInfo();
                newPassengerInfo.initDefaultData();
                dataPoolManage.setPassenger(newPassengerInfo);
                ConfigUtils.setDefaultCity(view.getActivityContext(), req.getCityName());

                // 叫车成功以后清空申请单表单数据
                if (dataPoolManage.getRenderPage() != null && !dataPoolManage.getRenderPage().isEmpty()) {
                    // Form values are blanked and re-saved under the payer's keys, so the next
                    // order starts with an empty form while the layout is kept.
                    for (OrderUserExtraInfoDetail o : dataPoolManage.getRenderPage()) {
                        o.BusiValue = "";
                    }
                    mSpUtils.setValue("orderUserExtraInfoDetail" + dataPoolManage.getPassengerCostUser().getmStaffIDForPay(), JSON.toJSONString(dataPoolManage.getRenderPage()));
                    // 清空配置项
                    if (dataPoolManage.getRenderPageStore() != null && !dataPoolManage.getRenderPageStore().isEmpty()) {
                        for (EntFormConfigVo item : dataPoolManage.getRenderPageStore()) {
                            item.setDataValue("");
                        }
                        mSpUtils.setValue("EntFormConfig" + dataPoolManage.getPassengerCostUser().getmStaffIDForPay(), JSON.toJSONString(dataPoolManage.getRenderPageStore()));
                    }
                }

                // The car level name is saved for later visits.
                mSpUtils.setValue("carType", req.getCarLevelName());

                String carLevelKeys = null;
                String platformIds = null;
                // Keys are built in the format parsePriceRes reads. An unchecked special-offer
                // entry contributes its checked sub-platforms, and any other checked entry
                // contributes its own key, for example "platformID5carLevelID101,".
                List<ArrayList<PlatformInfoModel>> cars = dataPoolManage.getPoolData().mPlatformSource.platformList;
                for (ArrayList<PlatformInfoModel> platformInfoModels : cars) {
                    for (PlatformInfoModel platformInfoModel : platformInfoModels) {
                        if (platformInfoModel.platformID == -10086 && !platformInfoModel.isCheck) {
                            for (PlatformInfoModel item : platformInfoModel.discountList) {
                                if (item.isCheck) {
                                    carLevelKeys += "platformID" + item.platformID + "carLevelID" + item.innerCarLevelID + ",";
                                    platformIds += item.platformID + ",";
                                }
                            }
                        } else {
                            if (platformInfoModel.isCheck) {
                                carLevelKeys += "platformID" + platformInfoModel.platformID + "carLevelID" + platformInfoModel.innerCarLevelID + ",";
                                platformIds += platformInfoModel.platformID + ",";
                            }
                        }
                    }

                }

                // Both values are read back by parsePriceRes on the next price load to restore the
                // checks.
                mSpUtils.setValue("selectedCarTypes", carLevelKeys);
                mSpUtils.setValue("selectedPlatform", platformIds);
                //缓存用户手动输入的起始点和终点地址
                HistoryRouteGatewayModel.insertHistoryAddressModel(dataPoolManage.getStartAddress(), dataPoolManage.getArriveAddress());

                // Counts checked platforms from the pool's platformLists. A checked special-offer
                // entry adds its checked sub-platforms instead of itself. Example: that entry with
                // two checked subs plus one ordinary entry gives 3.
                int checked = 0;
                for (PlatformInfoModel platformInfoModel : dataPoolManage.getPoolData().platformLists) {
                    if (platformInfoModel.isCheck) {
                        if (platformInfoModel.platformID != -10086) {
                            checked += 1;
                        } else {
                            for (PlatformInfoModel item : platformInfoModel.discountList) {
                                if (item.isCheck) {
                                    checked += 1;
                                }
                            }
                        }
                    }
                }

                // Collects what the waiting-driver screen needs: both addresses, type, departure,
                // the order ids returned by the server, the chosen platform and counts.
                EntryWaitDriverParamModel paramModel = new EntryWaitDriverParamModel();
                paramModel.setArriveAddress(dataPoolManage.getArriveAddress());
                paramModel.setStartAddress(dataPoolManage.getStartAddress());
                paramModel.setOrdertype(req.getOrderType());
                paramModel.setDeparturetime(DateUtil.getDate(req.getDepartureTime()));
                paramModel.setSaleorderkeyid(result.getSaleorderkeyid());
                paramModel.setSaleordercreatetime(result.getSaleordercreatetime());
                paramModel.setSaleorderid(result.getSaleorderid());
                paramModel.setUserselectplatid(req.getUserSelectPlatID());
                paramModel.setCheckedPlatformCount(checked);
                paramModel.setCheckedTypeCount(dataPoolManage.getPoolData().typeNum);
                view.onCreateOrderDone(paramModel);
            }

            @Override
            public void onError(ErrorInfo error) {
                isOrderCreating = false;
                view.dismissLoadingDialog();
                // Both codes show the payment dialog, and the boolean passed to it is true only
                // for 90003.
                if (error.mErrorCode == 90003 || error.mErrorCode == 90004) {
                    CarPayManagerDialog carPayManagerDialog = new CarPayManagerDialog(view.getActivityContext(), error.mErrorCode == 90003);
                    carPayManagerDialog.setOnEventListener(new CarPayManagerDialog.OnEventListener() {
                        @Override
                        public void onClickOk() {
                            // Opens error.data in a web view, adding the account's auth sign and
                            // an app-origin parameter.
                            view.getActivityContext().startActivity(
                                    new Intent(view.getActivityContext(), BaseWebViewActivity.class)
                                            .putExtra("Url", error.data + "&ticket=" + AccountInfo.getAccountInfo().authSign + "&qyFrom=app")
                            );
                        }

                        // Closing the payment dialog retries the whole order request.
                        @Override
                        public void onDismiss() {
                            // 重新走一遍创单
                            onCreateOrderEnable();
                        }
                    });
                    carPayManagerDialog.show();
                } else {
                    view.showErrorMsg(error.getMessage());
                }
            }
        });
    }

    /**
     * With no list nothing happens. Zero or several orders open the order tabs. A single order
     * goes straight to its in-progress screen.
     */
    @Override
    public void checkManageOrders() {
        if (dataPoolManage.getManageOrders() == null) {
            return;
        }
        // An empty list also lands here. officeType is 1 when any order has officetype 1,
        // otherwise 2.
        if (dataPoolManage.getManageOrders().size() != 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("orderType", 1);
            boolean hasOfficeOrder = false;
            for (OrderInfoReturnVo orderInfo : dataPoolManage.getManageOrders()) {
                if (orderInfo.getOfficetype() == 1) {
                    hasOfficeOrder = true;
                    break;
                }
            }
            bundle.putInt("officeType", hasOfficeOrder ? 1 : 2);
            IntentUtils.startActivity(view.getActivityContext(), CarOrderTabActivity.class, bundle);
            return;
        }
        // Only statuses 1, 12, 2, 6 and 7 open the in-progress screen. 1 and 12 set nextNode to 2,
        // the other three to 3; any other status does nothing.
        OrderInfoReturnVo orderInfo = dataPoolManage.getManageOrders().get(0);
        EntryWaitDriverParamModel paramModel = CarDataWrapper.convertOrderReturnVo(orderInfo);
        int saleOrderStatus = orderInfo.getSaleorderstatus();
        if (saleOrderStatus == 1 || saleOrderStatus == 12) {
            InCarNode.lastNode = -1;
            InCarNode.node = 0;
            InCarNode.nextNode = 2;
            view.onManageOrderTraveling(paramModel);
        } else if (saleOrderStatus == 2 || saleOrderStatus == 6 || saleOrderStatus == 7) {
            InCarNode.lastNode = -1;
            InCarNode.node = 0;
            InCarNode.nextNode = 3;
            view.onManageOrderTraveling(paramModel);
        }
    }

    /**
     * Needs an arrival address. It hands the loaded approvals, cities, departure date and current
     * passenger to ApplicationFormComponent, whose callback records the chosen application and its
     * display text.
     */
    @Override
    public void entryApprovalList(boolean isDefault) {
        if (dataPoolManage.getArriveAddress() == null) {
            return;
        }
        ArrayList<CommonPassenger> passengers = new ArrayList<>();
        CommonPassenger passenger = new CommonPassenger();
        passenger.staffNo = dataPoolManage.getPassenger().staffNo;
        passenger.PassengerName = dataPoolManage.getPassenger().getCommonContactName();
        passenger.Phone = dataPoolManage.getPassenger().commonContactPhone;
        passengers.add(passenger);
        // showReason is 3 when both default flags are set, 2 for only isApplyDefault, 1 for only
        // isApplyDefaultOne and 0 for neither. It is stored in ApplicationCache for the component.
        int showReason = 0;
        if (dataPoolManage.isApplyDefaultOne() && dataPoolManage.isApplyDefault()) {
            showReason = 3;
        } else if (dataPoolManage.isApplyDefault()) {
            showReason = 2;
        } else if (dataPoolManage.isApplyDefaultOne()) {
            showReason = 1;
        }
        ApplicationCache.getInstance().setCarDefaultType(showReason);
        // The city lists each hold the single start or arrival city.
        ApplicationFormComponent.Builder bBuilder = new ApplicationFormComponent.Builder();
        bBuilder.setApplicationRes(CarDataWrapper.getInstance().convertApprovalRes())
                .setDepartCity(dataPoolManage.getStartAddress().getCityname())
                .setArriveCity(dataPoolManage.getArriveAddress().getCityname())
                .setBizType(BizType.CAR)
                .setStaffID(CarAccountInfo.getAccountInfo().getStaffID())
                .setDepartCityLists(new ArrayList<String>() {
                    {
                        add(dataPoolManage.getStartAddress().getCityname());
                    }
                })
                .setArriveCityLists(new ArrayList<String>() {
                    {
                        add(dataPoolManage.getArriveAddress().getCityname());
                    }
                })
                .setPassengerChoiceList(passengers);
        // Without a departure time the current time is passed as the date.
        if (dataPoolManage.getDepTime() != null) {
            bBuilder.setDepartDate(dataPoolManage.getDepTime());
        } else {
            bBuilder.setDepartDate(new Date(System.currentTimeMillis()));
        }
        bBuilder.setCallback(new IApplicationCallback() {
            @Override
            public void selectApply(List<ApplyInfoVo> applys, String result, boolean isSelectedCurrentApply) {
                // An empty selection clears the approval text.
                if (applys == null || applys.isEmpty()) {
                    view.showApprovalText(null);
                } else {
                    // When not started as default and the default rules apply (several approvals
                    // with isApplyDefault, or exactly one with isApplyDefaultOne), the automatic
                    // pick is discarded and the first converted approval loses its default mark.
                    if (!isDefault && (dataPoolManage.getApproval().size() > 1 && dataPoolManage.isApplyDefault())) {
                        // 设置了默认选择时需要单独处理
                        ApplicationCache.getInstance().setAssemblyApplications(null);
                        component.clearData();
                        if (CarDataWrapper.getInstance().convertApprovalRes().size() > 0) {
                            CarDataWrapper.getInstance().convertApprovalRes().get(0).isDefault = false;
                        }
                    } else if (!isDefault && (dataPoolManage.getApproval().size() == 1 && dataPoolManage.isApplyDefaultOne())) {
                        ApplicationCache.getInstance().setAssemblyApplications(null);
                        component.clearData();
                        if (CarDataWrapper.getInstance().convertApprovalRes().size() > 0) {
                            CarDataWrapper.getInstance().convertApprovalRes().get(0).isDefault = false;
                        }
                    } else {
                        // Only the first selected application is stored, and later checks read it
                        // as the selected approval.
                        ApplyInfoVo vo = applys.get(0);
                        dataPoolManage.setSelectApproval(vo);
                        // 将申请单原因重新为备注赋值
                        if (dataPoolManage.isApplyReasonToBusiValue() && dataPoolManage.getRenderPageStore() != null && dataPoolManage.getRenderPageStore().size() > 0) {
                            // With isApplyReasonToBusiValue, the application reason is written
                            // into the multi-line remark field of both the raw config and the
                            // render page.
                            for (EntFormConfigVo item : dataPoolManage.getRenderPageStore()) {
                                if ("备注(多行文本框)".equals(item.getFieldShowName())) {
                                    item.setDataValue(vo.applyReason);
                                    break;
                                }
                            }
                            if (dataPoolManage.getRenderPage() != null) {
                                for (OrderUserExtraInfoDetail item : dataPoolManage.getRenderPage()) {
                                    if ("备注(多行文本框)".equals(item.BusiName)) {
                                        item.BusiValue = vo.applyReason;
                                        break;
                                    }
                                }
                            }
                        }
                        // The saved "car_apply_show_reason" picks the label: 4 shows journeySite,
                        // 3 the begin and end dates as yyyy.MM.dd joined by "-", 2 the reason, and
                        // any other value the component's result text. The default is 1.
                        int applyShowValue = new SPUtils(BaseApplication.getInstance()).getValue("car_apply_show_reason", 1);
                        if (applyShowValue == 4) {
                            view.showApprovalText(new SpannableStringBuilder(vo.journeySite));
                        } else if (applyShowValue == 3) {
                            view.showApprovalText(new SpannableStringBuilder(DateUtil.dateFormat(vo.beginDate, "yyyy.MM.dd")
                                    + "-" + DateUtil.dateFormat(vo.endData, "yyyy.MM.dd")));
                        } else if (applyShowValue == 2) {
                            view.showApprovalText(new SpannableStringBuilder(vo.applyReason));
                        } else {
                            view.showApprovalText(new SpannableStringBuilder(result));
                        }
                    }
                }
            }

            @Override
            public void isShowEnter(boolean isShow) {

            }

            @Override
            public void clearPerson() {

            }

            @Override
            public void cancelSelect(boolean transfer) {

            }
        });
        // One component is created and then reused, with each later call passing a new builder.
        if (component == null) {
            component = new ApplicationFormComponent(bBuilder);
            component.start(isDefault);
        } else {
            component.setbBuilder(bBuilder);
            component.start(isDefault);
        }


    }

    /**
     * Created lazily by entryApprovalList and cleared by clearApplyData. The selection callback
     * also uses it.
     */
    ApplicationFormComponent component;

    /**
     * Blocks later approval responses until start(), and clears the component's data when one
     * exists.
     */
    public void clearApplyData() {
        isDestery = true;
        if (component != null) {
            component.clearData();
        }
    }


    /**
     * 查询该乘车人是否开启录音录像
     */
    public void queryRecordGrantSetting(JSONObject params, final String passengerPhone, final boolean isPrepareCreateOrder) {
        // Reads the grant status from a JSON string stored under key "1" of the response. Only
        // both record and video status equal to 1 count as granted.
        NetWorkUtils.startByGateway(
                view.getActivityContext(),
                "https://gateway.example",
                "CLTRANSPORTORDERSERVICE",
                null,
                "carpubapi/securityCenter/getRecordAuthorize",
                params,
                CarUserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (isPrepareCreateOrder) {
                            view.dismissLoadingDialog();
                        }
                        JSONObject jsonObject = JSON.parseObject(result);
                        // The value under "1" is itself parsed as JSON. A missing value leaves
                        // both statuses at 0, so the passenger is treated as not granted.
                        JSONObject resultObj = JSON.parseObject(jsonObject.getString("1"));
                        Integer recordOpenStatus = 0;
                        Integer videoOpenStatus = 0;

                        if (resultObj != null) {
                            recordOpenStatus = resultObj.getInteger("recordOpenStatus");
                            videoOpenStatus = resultObj.getInteger("videoOpenStatus");
                        }
                        boolean isGranted = false;
                        if (resultObj != null
                                && recordOpenStatus == 1
                                && videoOpenStatus == 1) {
                            isGranted = true;
                        }
                        if (isGranted) {
                            // A granted phone is appended once, with a leading space, to the saved
                            // list that startCreateOrder searches with contains.
                            String recordGrantPhones = mSpUtils.getValue("recordGrantPhones", "");
                            if (!recordGrantPhones.contains(passengerPhone)) {
                                recordGrantPhones += " " + passengerPhone;
                            }
                            mSpUtils.setValue("recordGrantPhones", recordGrantPhones);
                            if (isPrepareCreateOrder) {
                                validateCreateOrder();
                            }
                        } else {
                            // When not granted during ordering, the grant page opens with the
                            // cached URL, or after fetching one. Order creation does not continue
                            // from here.
                            if (isPrepareCreateOrder) {
                                // 跳转设置
                                if (StringUtils.isEmpty(dataPoolManage.getGrantUrl())) {
                                    queryRecordGrantUrl(dataPoolManage.getStartAddress().getCityname(), isPrepareCreateOrder);
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Url", dataPoolManage.getGrantUrl());
                                    bundle.putString("title", "录音录像授权");
                                    IntentUtils.startActivity(view.getActivityContext(), CarRecordGrantActivity.class, bundle);
                                }
                            }
                        }
                    }

                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        // An error during ordering sets isGrantException and continues validation.
                        // Outside ordering it is only logged.
                        LogUtils.e("查询是否授权异常 " + error.getMessage());
                        if (isPrepareCreateOrder) {
                            view.dismissLoadingDialog();
                            // Once set, it stays true for this presenter, so startCreateOrder
                            // skips all later grant checks.
                            isGrantException = true;
                            validateCreateOrder();
                        }
                    }
                }
        );
    }

    /**
     * Set by a failed grant query or URL query during ordering, and never cleared in this class.
     */
    private boolean isGrantException = false;

    /**
     * 查询默认配置并清空已填写的内容
     */
    public static void clear() {
        // Static, so it works without a presenter. It uses the account's own TMC number, company
        // and pay staff id, not the chosen passenger's, reinstalls the "Order_Fill" form config in
        // the factory's pool and saves it blank.
        InitialDataManager
                .getPageConfig2(CarAccountInfo.getAccountInfo().getmTMCNo(), CarAccountInfo.getAccountInfo().getCompanyID(), 3, "Order_Fill", new InitialDataManager.GetConfigInfoListener() {
                    @Override
                    public void onGetConfigInfo(List<EntFormConfigVo> entFormConfigVos) {
                        SPUtils utils = new SPUtils(BaseApplication.getContext());
                        IDataPoolManage dataPoolManage = Na517CarFactory.getInstance().getDataPoolManage();
                        dataPoolManage.setRenderPage(RenderPageFragment.convertEntFormCOnfigTOrderUser(entFormConfigVos));
                        dataPoolManage.setRenderPageStore(entFormConfigVos);

                        if (dataPoolManage.getRenderPage() != null && !dataPoolManage.getRenderPage().isEmpty()) {
                            for (OrderUserExtraInfoDetail o : dataPoolManage.getRenderPage()) {
                                o.BusiValue = "";
                            }
                            utils.setValue("orderUserExtraInfoDetail" + CarAccountInfo.getAccountInfo().getmStaffIDForPay(), JSON.toJSONString(dataPoolManage.getRenderPage()));
                            // 清空配置项
                            if (dataPoolManage.getRenderPageStore() != null && !dataPoolManage.getRenderPageStore().isEmpty()) {
                                for (EntFormConfigVo item : dataPoolManage.getRenderPageStore()) {
                                    item.setDataValue("");
                                }
                                utils.setValue("EntFormConfig" + CarAccountInfo.getAccountInfo().getmStaffIDForPay(), JSON.toJSONString(dataPoolManage.getRenderPageStore()));
                            }
                        }
                    }
                });
    }

    /**
     * 查询录音录像地址
     */
    private void queryRecordGrantUrl(String cityName, final boolean isPrepareCreateOrder) {
        // Staff number and phone default to the account and are replaced by the passenger's when
        // one is chosen. The start city is sent along.
        JSONObject paramsObj = new JSONObject();
        String passengerPhone = CarAccountInfo.getAccountInfo().getTelePhone();
        paramsObj.put("staffNo", CarAccountInfo.getAccountInfo().getmStaffIDForPay());
        if (dataPoolManage.getPassenger() != null) {
            passengerPhone = dataPoolManage.getPassenger().commonContactPhone;
            paramsObj.put("staffNo", dataPoolManage.getPassenger().staffNo);
        }
        paramsObj.put("phone", passengerPhone);
        paramsObj.put("cityName", cityName);
        paramsObj.put("companyNo", CarAccountInfo.getAccountInfo().getCompanyID());
        NetWorkUtils.startByGateway(
                view.getActivityContext(),
                "https://gateway.example",
                "CLTRANSPORTORDERSERVICE",
                null,
                "carpubapi/securityCenter/getAuthorizationUrl",
                paramsObj,
                CarUserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // The URL is cached in the pool whether or not ordering is in progress, so
                        // later grant prompts can skip this request.
                        dataPoolManage.setGrantUrl(result);

                        if (isPrepareCreateOrder) {
                            view.dismissLoadingDialog();
                            Bundle bundle = new Bundle();
                            bundle.putString("Url", result);
                            bundle.putString("title", "录音录像授权");
                            IntentUtils.startActivity(view.getActivityContext(), CarRecordGrantActivity.class, bundle);
                        }
                    }

                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        LogUtils.e("获取授权地址异常 " + error.getMessage());
                        // A failed URL query during ordering sets isGrantException, so the next
                        // tap skips the grant check, but the order is not resumed here.
                        if (isPrepareCreateOrder) {
                            view.dismissLoadingDialog();
                            isGrantException = true;
                        }
                    }
                }
        );
    }

    /**
     * Reads the pool's platform source directly, so platforms must be loaded before calling.
     */
    public List<ArrayList<PlatformInfoModel>> getPlatformList() {
        return dataPoolManage.getCarTypePlatforms().platformList;
    }

    /**
     * 预校验
     */
    public void validateMoneyPre() {
        // The request is built on the calling thread before any wait, from the standard and prices
        // in the pool at that moment.
        final ValidateMoneyPreReq validateMoneyPreReq = CarDataWrapper.getInstance().getValidateMoneyValidateParams();
        // Nothing is sent until a standard is selected.
        if (!validateMoneyPreReq.isSelectStandard) return;

        // A background thread waits for the first preference response so the check can use its
        // prices.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Polls every 500 ms and gives up after 15 tries, about 7.5 s, then sends anyway.
                // Example: a flag set at 1.2 s ends the wait after the third sleep, at 1.5 s.
                int x = 0;
                while (!isGetPreference) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    x++;
                    if (x == 15) break;
                }

                // Uses the application context, since the request leaves the calling thread. A
                // null result or an error both reach the view as null.
                InCarDataRepository.getInstance().validateMoneyPre(BaseApplication.getContext(), validateMoneyPreReq, new BaseResponseCallback<ValidataMoneyRes>() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(ValidataMoneyRes result) {
                        view.showValidateMoneyRes(result);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        view.showValidateMoneyRes(null);
                    }
                });
            }
        }).start();
    }


}

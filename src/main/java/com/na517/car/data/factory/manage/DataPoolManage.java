/*
 * Keeps the state of a car-booking form in one CarBusinessDataPool and exposes it through getters
 * and setters. Setters for departure time, start and arrival address, and history route also ask
 * an IDataStrategy, which is picked by travel type, and then notify an IDataTrigger. newInstance
 * must run before any accessor that reads the pool, because the pool is null until then. init then
 * wires the trigger, the trip type and the strategy. The grant URL, managed orders, cost centers
 * and approval list are kept on this object, not in the pool.
 */
package com.na517.car.data.factory.manage;

import com.amap.api.maps.model.LatLng;
import com.na517.car.data.factory.Na517CarFactory;
import com.na517.car.data.factory.interfaces.IDataPoolManage;
import com.na517.car.data.factory.product.CarBusinessDataPool;
import com.na517.car.data.factory.strategy.IDataStrategy;
import com.na517.car.data.factory.strategy.IDataTrigger;
import com.na517.car.model.CarPassengerInfo;
import com.na517.car.model.CostUser;
import com.na517.car.model.HistoryRouteGatewayModel;
import com.na517.car.model.OrderInfoReturnVo;
import com.na517.car.model.PlatformInfoModel;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.StandardInfoVo;
import com.na517.car.model.account.CarAccountInfo;
import com.na517.car.model.bean.ShuttleModel;
import com.na517.car.model.business.CarTypePlatformSource;
import com.na517.car.model.business.InCarNode;
import com.na517.car.model.response.CarApprovalRes;
import com.na517.car.model.response.StandardVo;
import com.na517.car.model.response.ValidateUseCarRuleRes;
import com.na517.costcenter.model.CCCostCenterModel;
import com.na517.ncostcenter.CostCenterComponent;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.dynamicGeneration.model.EntFormConfigVo;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetail;
import com.na517.publiccomponent.model.StandardOverReasonRes;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DataPoolManage implements IDataPoolManage {

    /**
     * Created only by newInstance. Every pooled accessor dereferences it without a check, so
     * calling one earlier throws NullPointerException.
     */
    CarBusinessDataPool dataPool;

    /**
     * Receives the callbacks. It must be set, through setDataTrigger or init, before
     * setHistoryRouteModel, which dereferences it without a null check.
     */
    private IDataTrigger dataTrigger;
    /**
     * Stays null until setTravelType runs. While it is null, isFitDataTrigger returns false and
     * setStartAddress only stores the address.
     */
    public IDataStrategy dataStrategy = null;

    @Override
    public IDataPoolManage newInstance() {
        if (dataPool == null) {
            dataPool = new CarBusinessDataPool();
        }
        return this;
    }

    @Override
    public IDataStrategy getDataStrategy() {
        return dataStrategy;
    }

    @Override
    public int getFlightWaitTime() {
        return dataPool.flightWaitTime;
    }

    @Override
    public void setFlightWaitTime(int mTime) {
        dataPool.flightWaitTime = mTime;
    }

    @Override
    public ShuttleModel getShuttlePickModel() {
        return dataPool.shuttleModel;
    }

    @Override
    public void setShuttlePickModel(ShuttleModel shuttleModel) {
        dataPool.shuttleModel = shuttleModel;
    }

    @Override
    public CarBusinessDataPool getPoolData() {
        return dataPool;
    }

    @Override
    public void setDepTime(Date depTime) {
        dataPool.depTime = depTime;
        // Runs only after depTime is stored, so the strategy's completeness check sees the new
        // time.
        isFitDataTrigger();
    }

    @Override
    public void setReArravelTime(Date reTime) {
        dataPool.reArravelTime = reTime;
    }

    @Override
    public Date getReArravelTime() {
        return dataPool.reArravelTime;
    }

    @Override
    public void setPassenger(CarPassengerInfo passenger) {
        dataPool.passengerInfo = passenger;
    }


    // Notifies the trigger once the strategy reports all nodes filled and the current node is the first one
    private boolean isFitDataTrigger() {
        // Returns true only when the trigger actually fired. setStartAddress uses a false result
        // to fall back to the narrower onStartPointChanged callback. InCarNode.node is static, so
        // it is shared with code outside this class.
        if (dataStrategy != null) {
            if (dataStrategy.onFillNodeDone()) {
                if (dataTrigger != null && InCarNode.node == 0) {
                    dataTrigger.onFillInfoDone();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void setOnLyStartAddress(PoiAddressModel startAddressModel) {
        dataPool.startAddress = startAddressModel;
    }

    @Override
    public void setLocation(PoiAddressModel startAddressModel) {
        dataPool.locationAddress = startAddressModel;
    }

    @Override
    public PoiAddressModel getLocation() {
        return dataPool.locationAddress;
    }

    @Override
    public void setStartAddress(PoiAddressModel startAddressModel) {
        // The strategy is consulted only when the strategy, the trigger and the address are all
        // non-null. A city change takes precedence over the platform query because of the else-if.
        // The point-change check then runs on its own.
        if (dataStrategy != null) {
            if (dataTrigger != null) {
                if (startAddressModel != null) {
                    // city 变化
                    if (dataStrategy.onStartCityChanged(startAddressModel)) {
                        dataTrigger.onStartCityChanged(startAddressModel);
                    } else if (dataStrategy.onQueryPlatformEnable()) {
                        dataTrigger.onQueryplatform(startAddressModel.getCityname());
                    }

                    // 起点变化
                    if (dataStrategy.onStartPointChanged(startAddressModel)) {
                        // The address is stored before either callback runs, so the pool already
                        // holds it. The early return skips the second isFitDataTrigger at the
                        // bottom, which prevents a duplicate onFillInfoDone.
                        dataPool.startAddress = startAddressModel;
                        if (!isFitDataTrigger()){
                            dataTrigger.onStartPointChanged(startAddressModel.getPoitype());
                        }
                        return;
                    }
                }
            }
        }

        // Also reached with a null address, which clears the start point and still runs the
        // completeness check.
        dataPool.startAddress = startAddressModel;
        isFitDataTrigger();
    }

    @Override
    public void setArriveAddress(PoiAddressModel arriveAddressModel) {
        dataPool.arriveAddress = arriveAddressModel;
        isFitDataTrigger();
    }

    @Override
    public void setCarTypePlatforms(CarTypePlatformSource mPlatformSource) {
        dataPool.mPlatformSource = mPlatformSource;
        // A null source resets the price to 0.0, swaps in fresh empty platform and type lists, and
        // clears the shuttle list in place when it exists.
        if (mPlatformSource == null) {
            setOrgPrice(0.0);
            setShowPlatforms(new ArrayList<PlatformInfoModel>());
            setCarTypeNameList(new ArrayList<String>());
            if (dataPool.carShuttleTypeLists != null) {
                dataPool.carShuttleTypeLists.clear();
            }
        }
    }

    @Override
    public void setShowPlatforms(ArrayList<PlatformInfoModel> showPlatform) {
        // Copies into a new list, so the in-place clear in setCarTypeName never touches the
        // caller's list. A null argument leaves the previous list as it was.
        if (showPlatform != null) {
            dataPool.platformLists = new ArrayList<>();
            for (PlatformInfoModel item : showPlatform) {
                dataPool.platformLists.add(item);
            }
        }
    }

    @Override
    public void setTripType(int mTripType) {
        dataPool.mTripType = mTripType;
    }

    @Override
    public void setTravelType(int mTravelType) {
        dataPool.mInCarType = mTravelType;
        // Each call replaces the strategy with the one the factory returns for this travel type.
        dataStrategy = Na517CarFactory.getInstance().getDataStrategy(mTravelType);
    }

    @Override
    public String getCarTypeName() {
        return dataPool.mCarTypeName;
    }


    @Override
    public void setCarTypeName(String carTypeName) {
        // An empty name is ignored and the previous name is kept. With no platform source the name
        // is stored, but the lists are left as they were.
        if (StringUtils.isEmpty(carTypeName)) {
            return;
        }
        dataPool.mCarTypeName = carTypeName;
        if (dataPool.mPlatformSource == null) {
            return;
        }
        // The position of the name in carTypeList selects the matching entry of platformList. For
        // example, with carTypeList [A, B] and name B, the index is 1 and platformList.get(1)
        // fills the platforms. The three lists are cleared in place, so each must already be
        // non-null. The type lists receive the full source lists, not only the selected entry.
        int index = dataPool.mPlatformSource.carTypeList.indexOf(carTypeName);
        if (index != -1) {
            dataPool.platformLists.clear();
            dataPool.carTypeLists.clear();
            dataPool.carShuttleTypeLists.clear();

            dataPool.platformLists.addAll(dataPool.mPlatformSource.platformList.get(index));
            dataPool.carTypeLists.addAll(dataPool.mPlatformSource.carTypeList);
            dataPool.carShuttleTypeLists.addAll(dataPool.mPlatformSource.carShuttleTypeList);
        } else {
            // An unknown name empties only the platforms. The car-type and shuttle-type lists keep
            // their old contents.
            setShowPlatforms(new ArrayList<PlatformInfoModel>()); // 清空原先的
            return;
        }
    }

    @Override
    public void setStandardVo(StandardVo standardVo) {
        dataPool.standardVo = standardVo;
    }

    @Override
    public StandardVo getStandardVo() {
        return dataPool.standardVo;
    }

    @Override
    public boolean isDaoLiu() {
        return dataPool.isDaoliu;
    }

    @Override
    public void setDaoLiu(boolean flag) {
        dataPool.isDaoliu = flag;
    }

    @Override
    public boolean isNoStandard() {
        return dataPool.isDefeaultStandard;
    }

    @Override
    public void setNoStandard(boolean flag) {
        dataPool.isDefeaultStandard = flag;
    }

    @Override
    public int getDiDiType() {
        return dataPool.didiType;
    }

    @Override
    public void setDiDiType(int didiType) {
        dataPool.didiType = didiType;
    }

    @Override
    public boolean isApplyLimit() {
        return dataPool.isApplyLimit;
    }

    @Override
    public void setApplyLimit(boolean isApplyLimit) {
        dataPool.isApplyLimit = isApplyLimit;
    }

    @Override
    public boolean isApplyDefault() {
        return dataPool.isApplyDefault;
    }

    @Override
    public void setApplyDefault(boolean isApplyDefault) {
        dataPool.isApplyDefault = isApplyDefault;
    }

    @Override
    public boolean isApplyDefaultOne() {
        return dataPool.isApplyDefaultOne;
    }

    @Override
    public void setApplyDefaultOne(boolean isDefaultOne) {
        dataPool.isApplyDefaultOne = isDefaultOne;
    }

    @Override
    public int getDiDiWaitTime() {
        // 0 counts as unset and reads as 30, so a stored 0 can never be read back.
        if (dataPool.diDiWaitTime == 0) {
            return 30;
        }
        return dataPool.diDiWaitTime;
    }

    @Override
    public void setDiDiWaitTime(int time) {
        dataPool.diDiWaitTime = time;
    }

    @Override
    public boolean isApplyReasonToBusiValue() {
        return dataPool.applyReasonToBusiValue;
    }

    @Override
    public void setApplyReasonToBusiValue(boolean applyReasonToBusiValue) {
        dataPool.applyReasonToBusiValue = applyReasonToBusiValue;
    }

    @Override
    public String getDaoLiuBusiType() {
        return dataPool.daoliuBusiType;
    }

    @Override
    public void setDaoLiuBusiType(String type) {
        dataPool.daoliuBusiType = type;
    }

    @Override
    public void setWeiLanList(List<LatLng> weilanPoint) {
        dataPool.weilanList = weilanPoint;
    }

    @Override
    public int getWeiLanType() {
        return dataPool.weilanType;
    }

    @Override
    public void setWeiLanType(int type) {
        dataPool.weilanType = type;
    }

    @Override
    public List<LatLng> getWeiLan() {
        return dataPool.weilanList;
    }

    @Override
    public boolean isRecommendSelect() {
        return dataPool.isRecommend;
    }

    @Override
    public void setRecommend(boolean isChoosed) {
        dataPool.isRecommend = isChoosed;
    }

    @Override
    public void setStandardInfoVo(StandardInfoVo standardInfo) {
        dataPool.standardInVo = standardInfo;
    }

    @Override
    public StandardInfoVo getStandardInfoVo() {
        return dataPool.standardInVo;
    }


    @Override
    public void setHistoryRoutes(ArrayList<HistoryRouteGatewayModel> routes) {
        dataPool.hisyoryRouteLists = routes;
    }


    @Override
    public void setDataTrigger(IDataTrigger dataTrigger) {
        this.dataTrigger = dataTrigger;
    }

    @Override
    public Date getDepTime() {
        return dataPool.depTime;
    }

    @Override
    public CarPassengerInfo getPassenger() {
        return dataPool.passengerInfo;
    }

    @Override
    public CostUser getPassengerCostUser() {
        //实际使用用户的选择
        if (dataPool != null && dataPool.passengerInfo != null && dataPool.passengerInfo.costUser != null) {
            if (dataPool.passengerInfo.openCostUser) {
                return dataPool.passengerInfo.costUser;
            } else {
                return CostUser.createByCarAccountInfo(CarAccountInfo.getAccountInfo());
            }
        } else {
            return CostUser.createByCarAccountInfo(CarAccountInfo.getAccountInfo());
        }
    }

    @Override
    public CostCenterComponent getCostCenterComponent() {
        return dataPool.mCostCenterComponent;
    }

    @Override
    public void setCostCenterComponent(CostCenterComponent component) {
        dataPool.mCostCenterComponent = component;
    }

    @Override
    public PoiAddressModel getStartAddress() {
        return dataPool.startAddress;
    }

    @Override
    public PoiAddressModel getArriveAddress() {
        return dataPool.arriveAddress;
    }

    @Override
    public CarTypePlatformSource getCarTypePlatforms() {
        // An empty source is created on demand, so this getter never returns null, and a null
        // stored by setCarTypePlatforms is replaced on the next read.
        if (dataPool.mPlatformSource == null) {
            dataPool.mPlatformSource = new CarTypePlatformSource();
        }
        return dataPool.mPlatformSource;
    }

    @Override
    public ArrayList<PlatformInfoModel> getShowPlatforms() {
        return dataPool.platformLists;
    }

    @Override
    public int getTripType() {
        return dataPool.mTripType;
    }

    @Override
    public int getTravelType() {
        return dataPool.mInCarType;
    }


    @Override
    public int getAppointmentType() {
        return dataPool.mAppointmentType;
    }

    @Override
    public void setAppointmentType(int mappointmentType) {
        dataPool.mAppointmentType = mappointmentType;
    }

    @Override
    public ArrayList<HistoryRouteGatewayModel> getHistoryRoutes() {
        return dataPool.hisyoryRouteLists;
    }

    @Override
    public List<String> getCarTypeNameList() {
        return dataPool.carTypeLists;
    }

    @Override
    public void setCarTypeNameList(List<String> carTypeLists) {
        if (carTypeLists != null) {
            // Copied like the platforms. A null argument keeps the previous list.
            dataPool.carTypeLists = new ArrayList<>();
            for (String item : carTypeLists) {
                dataPool.carTypeLists.add(item);
            }
        }
    }

    @Override
    public List<String> getShuttleCarTypeNameList() {
        return dataPool.carShuttleTypeLists;
    }

    @Override
    public void init(IDataTrigger dataTrigger, int tripType, int travelType) {
        // The trigger is set first. setTravelType comes last because it loads the strategy that
        // later setters consult.
        setDataTrigger(dataTrigger);
        setTripType(tripType);
        setTravelType(travelType);
    }

    @Override
    public double getOrgPrice() {
        return dataPool.orgPrice;
    }

    @Override
    public void setOrgPrice(double orgPrice) {
        dataPool.orgPrice = orgPrice;
    }

    @Override
    public void setRenderPage(List<OrderUserExtraInfoDetail> info) {
        dataPool.orderUserExtraInfoDetails = info;
    }

    @Override
    public List<OrderUserExtraInfoDetail> getRenderPage() {
        return dataPool.orderUserExtraInfoDetails;
    }

    @Override
    public void setRenderPageStore(List<EntFormConfigVo> info) {
        dataPool.entFormConfigVoList = info;
    }

    @Override
    public List<EntFormConfigVo> getRenderPageStore() {
        return dataPool.entFormConfigVoList;
    }

    @Override
    public void setStandardValidateResult(ValidateUseCarRuleRes info) {
        dataPool.validateStandardResult = info;
    }

    @Override
    public ValidateUseCarRuleRes getStandardValidateResult() {
        return dataPool.validateStandardResult;
    }

    @Override
    public void setStandardOverReason(StandardOverReasonRes info) {
        dataPool.overStandardReason = info;
    }

    @Override
    public StandardOverReasonRes getStandardOverReason() {
        return dataPool.overStandardReason;
    }

    @Override
    public void setHistoryRouteModel(PoiAddressModel inPoint, PoiAddressModel offPoint) {

        // The cached platform source is dropped only when both city names are non-empty and
        // neither contains the other. For example, start "Beijing" with pick-up "Beijing City"
        // keeps it, while "Shanghai" clears it. A missing name keeps it too.
        if (dataPool.startAddress != null && inPoint != null) {

            if (StringUtils.isNotEmpty(dataPool.startAddress.getCityname()) && StringUtils.isNotEmpty(inPoint.getCityname())) {
                if (inPoint.getCityname().contains(dataPool.startAddress.getCityname()) ||
                        dataPool.startAddress.getCityname().contains(inPoint.getCityname())) {

                } else {
                    dataPool.mPlatformSource = null;
                }
            }

        }

        // When the strategy declines, the points go to the trigger and are not stored. Otherwise
        // both points are stored and onFillInfoDone fires directly, bypassing the InCarNode check
        // in isFitDataTrigger.
        if (!dataStrategy.onSelectHistoryRoute()) {
            dataTrigger.onSelectHistoryRoute(inPoint, offPoint);
        } else {
            dataPool.startAddress = inPoint;
            dataPool.arriveAddress = offPoint;
            dataTrigger.onFillInfoDone();
        }
    }

    /**
     * Held on the manager itself, not in the pool, and starts as an empty string.
     */
    String grantUrl = "";

    @Override
    public void setGrantUrl(String url) {
        grantUrl = url;
    }

    @Override
    public String getGrantUrl() {
        return grantUrl;
    }

    /**
     * Starts at 0 and is overwritten whole by the setter.
     */
    int manageOrderCount = 0;

    @Override
    public void setManageOderCount(int count) {
        manageOrderCount = count;
    }

    @Override
    public int getManageOderCount() {
        return manageOrderCount;
    }

    /**
     * Starts as an empty list, but the setter stores whatever reference it gets, including null.
     */
    List<OrderInfoReturnVo> mManageOrderInfoReturnVos = new ArrayList<>();

    @Override
    public void setManageOrders(List<OrderInfoReturnVo> orders) {
        mManageOrderInfoReturnVos = orders;
    }

    @Override
    public List<OrderInfoReturnVo> getManageOrders() {
        return mManageOrderInfoReturnVos;
    }

    /**
     * Null until setAllCostcenters is called.
     */
    List<CCCostCenterModel> ccCostCenterModels;

    @Override
    public void setAllCostcenters(List<CCCostCenterModel> list) {
        ccCostCenterModels = list;
    }

    @Override
    public List<CCCostCenterModel> getAllCostcenters() {
        return ccCostCenterModels;
    }


    @Override
    public void onReCover() {
    }


    /**
     * Kept on the manager, and null until setApproval is called.
     */
    List<CarApprovalRes> approvalResult;

    @Override
    public void setApproval(List<CarApprovalRes> res) {
        approvalResult = res;
    }

    @Override
    public void setApplicationID(String applicationID) {
        // Stored in the pool next to the selected ApplyInfoVo, but the two are set independently.
        dataPool.callCarapplyID = applicationID;
    }

    @Override
    public String getApplicationID() {
        return dataPool.callCarapplyID;
    }

    @Override
    public List<CarApprovalRes> getApproval() {
        return approvalResult;
    }

    @Override
    public void setSelectApproval(ApplyInfoVo applyInfoVo) {
        dataPool.applyInfoVo = applyInfoVo;
    }

    @Override
    public ApplyInfoVo getSelectApproval() {
        return dataPool.applyInfoVo;
    }

}

/*
 * Declares the shared state of the car booking flow. It holds trip and travel type, addresses,
 * times, passenger, price, standard and approval results, cost centers, fence points and dynamic
 * form fields, mostly as getter and setter pairs. The whole state can also be read as one
 * CarBusinessDataPool. Its own comment marks init as the first step, which receives the
 * IDataTrigger and both type codes. setDataTrigger can swap the trigger later.
 */
package com.na517.car.data.factory.interfaces;

import com.amap.api.maps.model.LatLng;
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
import com.na517.car.model.bean.ShuttleModel;
import com.na517.car.model.business.CarTypePlatformSource;
import com.na517.car.model.response.CarApprovalRes;
import com.na517.car.model.response.StandardVo;
import com.na517.car.model.response.ValidateUseCarRuleRes;
import com.na517.costcenter.model.CCCostCenterModel;
import com.na517.ncostcenter.CostCenterComponent;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.dynamicGeneration.model.EntFormConfigVo;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetail;
import com.na517.publiccomponent.model.StandardOverReasonRes;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public interface IDataPoolManage {

    /**
     * 第一步：初始化DataPool
     */
    void init(IDataTrigger dataTrigger, int tripType, int travelType);

    /**
     * Declared to return the interface type, so callers depend only on this contract and never on
     * a concrete pool class.
     */
    IDataPoolManage newInstance();

    /**
     * Exposes the backing CarBusinessDataPool as a whole, alongside the field-by-field accessors
     * declared here.
     */
    CarBusinessDataPool getPoolData();


    /**
     * Paired with setAllCostcenters, which takes a List, while getHistoryRoutes and
     * setHistoryRoutes use ArrayList.
     */
    List<CCCostCenterModel> getAllCostcenters();

    ArrayList<HistoryRouteGatewayModel> getHistoryRoutes();


    ApplyInfoVo getSelectApproval();


    ShuttleModel getShuttlePickModel();

    String getGrantUrl();

    CostUser getPassengerCostUser();

    List<String> getCarTypeNameList();

    List<String> getShuttleCarTypeNameList();

    Date getDepTime();

    /**
     * Written through setReArravelTime, separately from the departure time kept by setDepTime.
     */
    Date getReArravelTime();

    /**
     * Getter and setter both use ArrayList, so whatever list is set is the type handed back.
     */
    ArrayList<PlatformInfoModel> getShowPlatforms();

    void setShowPlatforms(ArrayList<PlatformInfoModel> showPlatforms);

    /**** 返回重载 */
    void onReCover();

    int getTripType();

    /***是需要点和对 或是喜欢点*/
    int getWeiLanType();

    CostCenterComponent getCostCenterComponent();

    /**
     * Its setter is setWeiLanList, not setWeiLan. The point list and getWeiLanType are set through
     * separate calls.
     */
    List<LatLng> getWeiLan();

    void setDaoLiu(boolean daoLiu);

    boolean isDaoLiu();

    void setFlightWaitTime(int flightWaitTime);

    int getFlightWaitTime();

    /**
     * Wait times for the two cases are independent ints, each with its own setter. Neither is tied
     * to the int set by setDiDiType.
     */
    int getDiDiWaitTime();


    void setDiDiWaitTime(int diDiWaitTime);

    /**
     * 接送机 当前选择的城市
     */
    PoiAddressModel getLocation();

    boolean isRecommendSelect();

    /***
     * 是否是次日凌晨原价用车
     */
    boolean isNoStandard();

    int getAppointmentType();

    int getTravelType();

    /**
     * Distinct from isApplyDefault. Each flag has its own setter, setApplyDefaultOne and
     * setApplyDefault.
     */
    boolean isApplyDefaultOne();

    //true 需要清空事由数据
    boolean isApplyReasonToBusiValue();

    PoiAddressModel getStartAddress();

    PoiAddressModel getArriveAddress();

    String getCarTypeName();

    /***多乘客数据池,乘客信息*/
    CarPassengerInfo getPassenger();

    /***试配模式->多乘客模式下的原价*/
    double getOrgPrice();

    StandardVo getStandardVo();

    StandardOverReasonRes getStandardOverReason();

    String getApplicationID();

    /***标准状态集合校验响应*/
    ValidateUseCarRuleRes getStandardValidateResult();

    //标准返回
    StandardInfoVo getStandardInfoVo();

    List<CarApprovalRes> getApproval();

    List<OrderInfoReturnVo> getManageOrders();

    /**
     * The count has its own setter, setManageOderCount, separate from setManageOrders.
     */
    int getManageOderCount();

    //动态字段
    List<OrderUserExtraInfoDetail> getRenderPage();

    List<EntFormConfigVo> getRenderPageStore();

    /**
     * Read-only here. No setter for the strategy is declared, unlike the trigger.
     */
    IDataStrategy getDataStrategy();

    /***获取类型集合*/
    CarTypePlatformSource getCarTypePlatforms();

    void setCarTypePlatforms(CarTypePlatformSource carTypePlatforms);

    void setHistoryRoutes(ArrayList<HistoryRouteGatewayModel> historyRoutes);

    void setAllCostcenters(List<CCCostCenterModel> costcenters);

    void setCostCenterComponent(CostCenterComponent costCenterComponent);

    void setWeiLanList(List<LatLng> weiLanList);

    void setWeiLanType(int type);

    void setDiDiType(int type);

    int getDiDiType();

    void setCarTypeName(String type);

    /**
     * 设置定位点
     */
    void setLocation(PoiAddressModel _location);

    void setRecommend(boolean _recommend);

    void setSelectApproval(ApplyInfoVo selectApproval);

    /**
     * Takes only a start point, unlike setStartAddress and setArriveAddress, which are separate,
     * and setHistoryRouteModel, which takes start and end together.
     */
    void setOnLyStartAddress(PoiAddressModel _startAddress);

    void setShuttlePickModel(ShuttleModel shuttleModel);

    void setGrantUrl(String grantUrl);

    void setCarTypeNameList(List<String> carTypeNameList);

    void setStartAddress(PoiAddressModel startAddress);

    void setArriveAddress(PoiAddressModel arriveAddress);

    void setTripType(int tripType);

    boolean isApplyLimit();

    boolean isApplyDefault();

    /**
     * 设置是否是次日凌晨原价用车
     */
    void setNoStandard(boolean _noStandard);

    void setReArravelTime(Date reArravelTime);

    void setDepTime(Date depTime);

    void setAppointmentType(int _appointmentType);

    void setTravelType(int travelType);

    /**
     * Receives the start and end of a route in one call, in that order.
     */
    void setHistoryRouteModel(PoiAddressModel _start, PoiAddressModel _end);

    void setApplyDefault(boolean applyDefault);

    void setApplyDefaultOne(boolean applyDefault);

    void setApplyLimit(boolean applyLimit);

    void setApplyReasonToBusiValue(boolean applyReason);


    /***多乘客数据池*/
    void setPassenger(CarPassengerInfo passenger);

    void setOrgPrice(double price);

    void setStandardVo(StandardVo standardModel);

    void setStandardOverReason(StandardOverReasonRes standardOverReason);

    void setApplicationID(String applicationID);

    void setStandardValidateResult(ValidateUseCarRuleRes standardValidateResult);

    void setStandardInfoVo(StandardInfoVo standardInfoVo);

    void setApproval(List<CarApprovalRes> approval);

    void setManageOrders(List<OrderInfoReturnVo> manageOrders);

    void setManageOderCount(int orderCount);

    /**
     * Replaces the trigger first given to init.
     */
    void setDataTrigger(IDataTrigger dataTrigger);

    /**
     * A String kept apart from the boolean handled by setDaoLiu and isDaoLiu.
     */
    void setDaoLiuBusiType(String daoLiuBusiType);

    String getDaoLiuBusiType();

    /**
     * 为了新动态字段  （外层页面改版）
     */
    void setRenderPage(List<OrderUserExtraInfoDetail> renderPage);

    /**
     * 为了新动态字段  （订单页面修改，读取编辑缓存）
     */
    void setRenderPageStore(List<EntFormConfigVo> renderPageStore);

}

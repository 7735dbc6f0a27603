/*
 * Contract for the business rules that differ by kind of car trip: setters that pass in platform
 * lists, the standard-control result and cost-center switches, then hooks the fill and order
 * screens call to ask whether a step may go ahead or to refresh a view. Boolean hooks such as
 * onFillNodeDone, onSelectHistoryRoute and isQueryPriceAble let the caller stop a step when they
 * return false. AppointStrategy and CurrentStrategy in this package override several of these
 * hooks, changing how the departure time, fill check, price query and time view behave for booking
 * ahead versus calling now.
 */
package com.na517.car.data.factory.strategy;

import com.na517.car.model.PlatformInfoModel;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.business.RecomendAddressModel;
import com.na517.car.model.response.StandardVo;
import com.na517.car.persenter.contract.CreateOrderContract;
import com.na517.car.persenter.contract.DiversionFillInfoContract;
import com.na517.car.persenter.contract.FillInfoContract;
import com.na517.costcenter.model.CCBusinessCostCenter;
import com.tools.map.model.LatLngModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 业务逻辑补充
 */

public interface IDataStrategy {

    /*联动控制*/
    void setBusinessPlatformList(ArrayList<PlatformInfoModel> platformInfoModels);

    /**
     * Receives the standard-control result, the same StandardVo type kept in
     * CarBusinessDataPool.standardVo.
     */
    void setStandardEnable(StandardVo standardVo);

    /**
     * Turns cost-center handling on or off for the flow.
     */
    void setCostcenterEnable(boolean isEnable);

    /**
     * Turns on or off the cached cost-center value, kept apart from the switch above.
     */
    void setCostcenterSpCacheEnable(boolean isEnable);

    /*角色控制*/
    //地图逆地理编码是否可用
    boolean onMapReverseGeoEnable();
    //历史路线查询
    boolean onSelectHistoryRoute();
    //出发时间
    Date getDepTime();
    //页面填充完成
    boolean onFillNodeDone();
    //出发时间检查
    boolean checkDepTime();
    //获取原始时间
    Date getOrgDepTime();

    //起点变更
    boolean onStartPointChanged(PoiAddressModel poiAddressModel);
    //城市出发回调
    boolean onStartCityChanged(PoiAddressModel poiAddressModel);
    //数据重新加载
    void onFillInfoResume(FillInfoContract.IView iFillInfoView);

    //是否可查询价格
    boolean isQueryPriceAble(PlatformInfoModel platformInfoModel);

    //获取签约平台
    ArrayList<PlatformInfoModel> getSignPlatform(ArrayList<PlatformInfoModel> platformInfoModels);

    //时间构建
    void showTimeView(CreateOrderContract.IView iFillInfoView);

    //历史路线匹配
    RecomendAddressModel getRecomendHistoryRoute(PoiAddressModel pointSymbol);

    //推荐地址类型
    int getRecomendAddressType();

    //地址填充非空检查
    boolean onAddressFillEnable(PoiAddressModel startPositionAddr, PoiAddressModel departurePositionAddr, FillInfoContract.IView iFillInfoView);

    //地址填充非空检查 --- 穿梭车
    boolean onDiversionAddressFillEnable(PoiAddressModel startPositionAddr, PoiAddressModel departurePositionAddr, DiversionFillInfoContract.IView iDiversionFillInfoView);

    //获取推荐地址
    List<RecomendAddressModel> getManulRecomend(LatLngModel latLngPointSymbol, int recommendNum, List<PoiAddressModel> dangwei);

    //费控名称
    String getSelectCostcenterName(ArrayList<CCBusinessCostCenter> costCenterList);

    //获取车型列表
    List<String> getBusinessCarTypeList();

    //穿梭车出行类型变更
    void onDiversionTravelTypeChanged(DiversionFillInfoContract.IView iDiversionFillInfoView);

    //平台查询是否可用
    boolean onQueryPlatformEnable();

    //穿梭车数据重新加载
    void onDiversionFillInfoResume(DiversionFillInfoContract.IView iDiversionFillInfoView);

    //出行类型变更
    void onTravelTypeChanged(FillInfoContract.IView iFillInfoView);
}

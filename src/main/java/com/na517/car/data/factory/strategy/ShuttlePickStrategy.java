/*
 * Shuttle-pick strategy: departure time is derived from the flight model's arrival time plus a
 * waiting time in minutes, reverse geocoding is off, and completion needs only the start and
 * arrive addresses. Car types come from the shuttle list.
 */
package com.na517.car.data.factory.strategy;

import com.na517.car.data.factory.interfaces.IDataPoolManage;
import com.na517.car.model.PlatformInfoModel;
import com.na517.car.persenter.contract.CreateOrderContract;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShuttlePickStrategy extends PublicCarStrategy {

    public  ShuttlePickStrategy(IDataPoolManage dataPoolManage) {
        super();
        this.dataPoolManage = dataPoolManage;
    }
    @Override
    public boolean onMapReverseGeoEnable() {
        return false;
    }
    @Override
    public boolean onFillNodeDone() {
        return PublicStrategyUtil.checkFillStrategyTwo(dataPoolManage);
    }

    @Override
    public boolean isQueryPriceAble(PlatformInfoModel p) {
        // A platform is queried only when orgprice is in [0,1), useType is 1 and platformID is not
        // -1.
        return p.orgprice >= 0 && p.useType==1 && p.orgprice < 1 && p.platformID!=-1;
    }

    @Override
    public ArrayList<PlatformInfoModel> getSignPlatform(ArrayList<PlatformInfoModel> list) {
        // Null becomes an empty list, so callers can iterate the result directly.
        return list==null ? new ArrayList<PlatformInfoModel>() : list;
    }

    public List<String> getBusinessCarTypeList() {
        return dataPoolManage.getShuttleCarTypeNameList();
    }

    public void showTimeView(CreateOrderContract.IView view) {
        // A wait of 30 is shown as "30分钟".
        view.showShuttlePickTimeView(dataPoolManage.getFlightWaitTime() + "分钟");
    }

    public Date getDepTime() {
        // Example: a wait of 30 adds 30*60*1000 = 1,800,000 ms to timeArr.
        return new Date(dataPoolManage.getFlightWaitTime()*60*1000 + dataPoolManage.getShuttlePickModel().timeArr);
    }

    public Date getOrgDepTime() {
        // The original time is the raw arrival time, without the waiting time.
        return new Date(dataPoolManage.getShuttlePickModel().timeArr);
    }




}

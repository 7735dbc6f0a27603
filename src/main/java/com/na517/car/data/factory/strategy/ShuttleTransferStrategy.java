/*
 * Shuttle-transfer strategy: completion needs start, arrive and departure time, and car types come
 * from the shuttle list. Departure time is read from the data pool through the base getDepTime and
 * shown formatted in the booking time view.
 */
package com.na517.car.data.factory.strategy;

import com.na517.car.data.factory.interfaces.IDataPoolManage;
import com.na517.car.model.PlatformInfoModel;
import com.na517.car.persenter.contract.CreateOrderContract;
import com.tools.common.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class ShuttleTransferStrategy extends PublicCarStrategy {

    public ShuttleTransferStrategy(IDataPoolManage dataPoolManage) {
        super();
        this.dataPoolManage = dataPoolManage;
    }

    @Override
    public boolean onFillNodeDone() {
        return PublicStrategyUtil.checkFillStrategyOne(dataPoolManage);
    }

    @Override
    public boolean isQueryPriceAble(PlatformInfoModel p) {
        // Same price filter as the pick strategy: orgprice in [0,1), useType 1, platformID not -1.
        return p.orgprice >= 0 && p.useType==1 && p.orgprice < 1 && p.platformID!=-1;
    }

    public List<String> getBusinessCarTypeList() {
        return dataPoolManage.getShuttleCarTypeNameList();
    }

    public void showTimeView(CreateOrderContract.IView view) {
        // The data pool's departure time must be non-null here.
        view.showBookTimeView(DateUtil.getTimeStrByDateE(dataPoolManage.getDepTime().getTime()));
    }

    @Override
    public ArrayList<PlatformInfoModel> getSignPlatform(ArrayList<PlatformInfoModel> list) {
        return list;
    }

}

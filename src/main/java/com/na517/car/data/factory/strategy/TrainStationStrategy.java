/*
 * Train-station strategy: completion needs start, arrive and departure time, and reverse geocoding
 * is off. On resume of either fill page it shows the stored start address name unless the travel
 * type is SITE_FROM_CALL_CAR, then runs the base resume. Its price filter does not check useType.
 */
package com.na517.car.data.factory.strategy;

import android.text.SpannableStringBuilder;

import com.na517.car.data.factory.interfaces.IDataPoolManage;
import com.na517.car.model.PlatformInfoModel;
import com.na517.car.persenter.contract.CreateOrderContract;
import com.na517.car.persenter.contract.DiversionFillInfoContract;
import com.na517.car.persenter.contract.FillInfoContract;
import com.na517.car.config.ConstantCarConfig;
import com.tools.common.util.DateUtil;

public class TrainStationStrategy extends PublicCarStrategy {

    public TrainStationStrategy(IDataPoolManage dataPoolManage) {
        super();
        this.dataPoolManage = dataPoolManage;
    }

    @Override
    public boolean onFillNodeDone() {
        return PublicStrategyUtil.checkFillStrategyOne(dataPoolManage);
    }
    @Override
    public void onFillInfoResume(FillInfoContract.IView fillInfoContract) {
        // The start label is refreshed before super, whose resume then recenters the map and
        // clears the arrive address.
        if(dataPoolManage.getStartAddress() != null && dataPoolManage.getTravelType() != ConstantCarConfig.SITE_FROM_CALL_CAR) {
            fillInfoContract.refreshStartAddressView(new SpannableStringBuilder((dataPoolManage.getStartAddress().getPoiname())));
        }
        super.onFillInfoResume(fillInfoContract);
    }
    @Override
    public void onDiversionFillInfoResume(DiversionFillInfoContract.IView fillInfoContract) {
        // The diversion page keeps its arrive address, because the base diversion resume only
        // recenters the map.
        if (dataPoolManage.getStartAddress() != null && dataPoolManage.getTravelType() != ConstantCarConfig.SITE_FROM_CALL_CAR) {
            fillInfoContract.refreshStartAddressView(new SpannableStringBuilder((dataPoolManage.getStartAddress().getPoiname())));
        }
        super.onDiversionFillInfoResume(fillInfoContract);
    }

    @Override
    public boolean isQueryPriceAble(PlatformInfoModel p) {
        // Unlike the shuttle strategies, any useType passes; only orgprice in [0,1) and a
        // platformID other than -1 are required.
        return p.orgprice >= 0 && p.orgprice < 1 && p.platformID!=-1;
    }

    public void showTimeView(CreateOrderContract.IView view) {
        // Requires a non-null departure time in the data pool.
        view.showBookTimeView(DateUtil.getTimeStrByDateE(dataPoolManage.getDepTime().getTime()));
    }

    @Override
    public boolean onMapReverseGeoEnable() {
        return false;
    }
}

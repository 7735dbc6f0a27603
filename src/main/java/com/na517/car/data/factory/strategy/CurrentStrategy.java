/*
 * Strategy for calling a car now, built on PublicCarStrategy and reading its data through the
 * IDataPoolManage it is given. The departure time is always the current moment, reverse geocoding
 * is turned off for the SHUTTLE_FROM_CURRENT_CALL_CAR travel type, fill is checked with
 * checkFillStrategyTwo, and no booking-time view is shown. Resume hooks refresh the start-address
 * label and then defer to the parent.
 */
package com.na517.car.data.factory.strategy;

import android.text.SpannableStringBuilder;

import com.na517.car.data.factory.interfaces.IDataPoolManage;
import com.na517.car.model.PlatformInfoModel;
import com.na517.car.persenter.contract.CreateOrderContract;
import com.na517.car.persenter.contract.DiversionFillInfoContract;
import com.na517.car.persenter.contract.FillInfoContract;
import com.na517.car.config.ConstantCarConfig;

import java.util.Date;

/**
 * 即刻用车
 */
public class CurrentStrategy extends PublicCarStrategy {

    public CurrentStrategy(IDataPoolManage manager) {
        // Stored in the inherited dataPoolManage field that every override reads.
        dataPoolManage = manager;
    }

    @Override
    public boolean onMapReverseGeoEnable() {
        // Only the SHUTTLE_FROM_CURRENT_CALL_CAR travel type turns reverse geocoding off; every
        // other type uses the parent's answer.
        if (dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_FROM_CURRENT_CALL_CAR) {
            return false;
        } else {
            return super.onMapReverseGeoEnable();
        }
    }

    @Override
    public boolean onFillNodeDone() {
        return PublicStrategyUtil.checkFillStrategyTwo(dataPoolManage);
    }

    @Override
    public Date getDepTime() {
        // A new Date for the moment of each call, so two calls can return different times.
        return new Date(System.currentTimeMillis());
    }

    @Override
    public void onFillInfoResume(FillInfoContract.IView iFillInfoView) {
        if (dataPoolManage.getStartAddress() != null) {
            SpannableStringBuilder addressDescription = new SpannableStringBuilder(dataPoolManage.getStartAddress().getPoiname());
            iFillInfoView.refreshStartAddressView(addressDescription);
        }
        super.onFillInfoResume(iFillInfoView);
    }

    @Override
    public void onDiversionFillInfoResume(DiversionFillInfoContract.IView iFillInfoView) {
        if (dataPoolManage.getStartAddress() != null) {
            SpannableStringBuilder addressDescription = new SpannableStringBuilder(dataPoolManage.getStartAddress().getPoiname());
            iFillInfoView.refreshStartAddressView(addressDescription);
        }
        super.onDiversionFillInfoResume(iFillInfoView);
    }

    @Override
    public boolean isQueryPriceAble(PlatformInfoModel platformInfoModel) {
        // Same rule as for booking ahead: orgprice in [0, 1) and platformID not -1, so 0.99 passes
        // and 1.0 does not.
        if (platformInfoModel.orgprice >= 0 && platformInfoModel.orgprice < 1 && platformInfoModel.platformID != -1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Left empty, so no booking time is shown for an immediate car.
     */
    @Override
    public void showTimeView(CreateOrderContract.IView iCreateOrderView) {
    }
}

/*
 * Strategy for booking a car ahead of time, built on PublicCarStrategy and reading all its data
 * through the IDataPoolManage it is given. It differs from the parent by checking fill with
 * checkFillStrategyOne, requiring a departure time before the history-route lookup, refreshing the
 * start-address label on resume, allowing price queries only for a narrow price range, and showing
 * the booked time.
 */
package com.na517.car.data.factory.strategy;

import android.text.SpannableStringBuilder;

import com.na517.car.data.factory.interfaces.IDataPoolManage;
import com.na517.car.model.PlatformInfoModel;
import com.na517.car.persenter.contract.CreateOrderContract;
import com.na517.car.persenter.contract.DiversionFillInfoContract;
import com.na517.car.persenter.contract.FillInfoContract;
import com.tools.common.util.DateUtil;

/**
 * 预定用车
 */
public class AppointStrategy extends PublicCarStrategy {

    public AppointStrategy(IDataPoolManage manager) {
        // Stored in the inherited dataPoolManage field, which every override below reads from.
        dataPoolManage = manager;
    }

    @Override
    public boolean onFillNodeDone() {
        return PublicStrategyUtil.checkFillStrategyOne(dataPoolManage);
    }

    @Override
    public boolean onSelectHistoryRoute() {
        // Without a chosen departure time the history-route lookup is refused before the parent
        // runs.
        if (dataPoolManage.getDepTime() == null) {
            return false;
        }

        return super.onSelectHistoryRoute();
    }

    @Override
    public void onFillInfoResume(FillInfoContract.IView iFillInfoView) {
        if (dataPoolManage.getStartAddress() != null) {
            // The start-address label is refreshed before the parent's resume logic runs.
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
        // Allowed only when orgprice is in [0, 1) and platformID is not -1: 0.5 gives true, 1
        // gives false, and 0 with platformID -1 gives false.
        if (platformInfoModel.orgprice >= 0 && platformInfoModel.orgprice < 1 && platformInfoModel.platformID != -1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void showTimeView(CreateOrderContract.IView iCreateOrderView) {
        // Needs getDepTime() to be non-null here, since its time is read without a check.
        iCreateOrderView.showBookTimeView(DateUtil.getTimeStrByDateE(dataPoolManage.getDepTime().getTime()));
    }
}

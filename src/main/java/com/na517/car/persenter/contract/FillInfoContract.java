/*
 * Declares the view and presenter sides for entering trip details. The presenter takes map
 * location and reverse-geocode results, address and shuttle choices, history and recommended
 * addresses, and lifecycle hooks, and it updates the screen only through IView. The methods line
 * up with DiversionFillInfoContract, except that this view adds showArrive and drops getHotelName,
 * and this presenter adds queryNoPayOrders.
 */
package com.na517.car.persenter.contract;

import android.app.Activity;
import android.text.SpannableStringBuilder;

import com.na517.car.model.EntryWaitDriverParamModel;
import com.na517.car.model.OrderInfoReturnVo;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.bean.ShuttleModel;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;
import com.tools.map.model.LocationResultModel;
import com.tools.map.model.ReverseGeoCodeResultModel;

import java.util.List;

public interface FillInfoContract {

    /**
     * getActivityContext is the only method that returns a value, an Activity. All other view
     * methods are void callbacks.
     */
    interface IView extends BaseView {

        void startLocationJumpAnimation();

        void notifyMapView();

        void onFillInfoDone(EntryWaitDriverParamModel paramModel);

        void setShuttleToTimeTv(String shuttleToTime);

        Activity getActivityContext();

        void setShuttleChecked(int shuttleChecked);

        void showHistoryView(String strTitle);

        /**
         * This method and showArrive each take a single String with the same name, so the
         * presenter has two routes for showing an arrival address.
         */
        void refreshArriveAddressView(String strArriveNearAddress);

        void showCommonRecomendAddress(boolean isShow);

        void showGpsTipView();

        void dismissLocation(boolean success);

        void showNotPayDoneOrderDialog(List<OrderInfoReturnVo> orderInfoReturnVoList);

        void showOrderTip(List<OrderInfoReturnVo> orderInfoReturnVoList);

        void refreshStartAddressViewTips(String strStartAddressTips);

        void showArrive(String strArriveNearAddress);

        void refreshMapCenterView();

        void refreshShuttleFromStartAddressView(SpannableStringBuilder spannableStringBuilder);

        void refreshStartAddressView(SpannableStringBuilder spannableStringBuilder);

    }


    /**
     * getCarType is the only method with a return value, an int. Every other method is a void
     * command or hook.
     */
    interface IPresenter extends BasePresenter<IView> {

        /**
         * 查行行程类型
         */
        int getCarType();

        /**
         * 将区域酒店数据传递出去
         */
        void initIntentData();

        /**
         * 查询历史行程记录
         */
        void queryHistoryRoute();

        /**
         * 设置历史数据
         */
        void selectHistoryRoute();

        /**
         * 设置返回时间校验
         */
        void setDepTime(long depTime);

        /**
         * 设置火车信息
         */
        void selectFlight();

        void queryRecomendAddress(boolean isRefresh, int id);

        void setHistoryArriveAddress();

        void setTripTypeStatus(int position);

        void onArriveAddressChanged(PoiAddressModel data);

        void setShuttleAddress(ShuttleModel data);

        void selectRecomendAdress(int position);

        void checkManageOrders();

        void setShuttleHistoryStartAddress();

        void setInCarType(int inCarType);

        /**
         * The list type matches the view's showOrderTip and showNotPayDoneOrderDialog, so a list
         * received here can be handed straight to either one.
         */
        void setManageOrderCount(List<OrderInfoReturnVo> orderInfoReturnVos, boolean isNotPayDone);

        void onMapLocationChanged(LocationResultModel locationResultModel);

        void onMapReverseGeocodeChanged(ReverseGeoCodeResultModel reverseGeoCodeResultModel);

        void setFirstMapLoadDone(boolean isFirstMapLoadDone);

        void onStartMapReverseGeocode(boolean isBothTimeOutReverse);

        void onStartAddressSelected(PoiAddressModel data);

        void onStartAddressChanged(PoiAddressModel data);

        void selectAddress(int searchType, boolean isSelectPosition);

        void queryStandardInfo();

        void queryCostcenterConfig();

        void queryCarTypePlatforms(String abaout);

        void onPauseHidden();

        void onFillInfoResume();

        void onResumeVisible();

        /**
         * DiversionFillInfoContract's presenter has no counterpart to this method, so code written
         * against that interface cannot call it.
         */
        void queryNoPayOrders();

    }
}

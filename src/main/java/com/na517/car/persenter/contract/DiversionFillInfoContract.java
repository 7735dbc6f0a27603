/*
 * Declares the view and presenter sides of a trip fill-in step. The presenter receives map
 * location and reverse-geocode results, start, arrival and shuttle address choices, history and
 * recommended addresses, and lifecycle hooks; it pushes its results back through IView. The
 * methods match FillInfoContract almost one for one. Here, though, the view adds getHotelName and
 * has no showArrive, and the presenter has no queryNoPayOrders.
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

/**
 * function(模块功能)  分流那天填写信息契约类
 *
 */
public interface DiversionFillInfoContract {

    /**
     * Two methods hand values back to the presenter: getActivityContext, which returns an
     * Activity, and getHotelName, which returns a String. Every other method is a void callback.
     */
    interface IView extends BaseView {

        void startLocationJumpAnimation();

        void notifyMapView();

        void onFillInfoDone(EntryWaitDriverParamModel paramModel);

        void setShuttleToTimeTv(String shuttleToTime);

        Activity getActivityContext();

        void setShuttleChecked(int shuttleChecked);

        void showHistoryView(String strTitle);

        void refreshArriveAddressView(String strArriveNearAddress);

        void showCommonRecomendAddress(boolean isShow);

        void showGpsTipView();

        void dismissLocation(boolean success);

        /**
         * Takes the same List<OrderInfoReturnVo> type as showOrderTip and as the presenter's
         * setManageOrderCount, so one fetched list can be passed to either dialog.
         */
        void showNotPayDoneOrderDialog(List<OrderInfoReturnVo> orderInfoReturnVoList);

        void showOrderTip(List<OrderInfoReturnVo> orderInfoReturnVoList);

        String getHotelName();

        void refreshMapCenterView();

        void refreshShuttleFromStartAddressView(SpannableStringBuilder spannableStringBuilder);

        void refreshStartAddressView(SpannableStringBuilder spannableStringBuilder);

        void refreshStartAddressViewTips(String strStartAddressTips);
    }


    /**
     * getCarType is the only method that returns a value, an int. Every other method is a void
     * command or event hook.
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

        void setManageOrderCount(List<OrderInfoReturnVo> orderInfoReturnVos, boolean isNotPayDone);

        /**
         * This method and onMapReverseGeocodeChanged are the entry points for map results. Both
         * take model types from the com.tools.map.model package.
         */
        void onMapLocationChanged(LocationResultModel locationResultModel);

        void onMapReverseGeocodeChanged(ReverseGeoCodeResultModel reverseGeoCodeResultModel);

        void setFirstMapLoadDone(boolean isFirstMapLoadDone);

        void onStartMapReverseGeocode(boolean isBothTimeOutReverse);

        /**
         * This method and onStartAddressChanged take the same PoiAddressModel type. Keeping them
         * as separate entry points lets a caller tell a selection apart from a change.
         */
        void onStartAddressSelected(PoiAddressModel data);

        void onStartAddressChanged(PoiAddressModel data);

        void selectAddress(int searchType, boolean isSelectPosition);

        void queryStandardInfo();

        void queryCostcenterConfig();

        void queryCarTypePlatforms(String abaout);

        /**
         * This hook, onFillInfoResume and onResumeVisible take no arguments. Across a pause or
         * resume, the presenter therefore has to rely on state it stored earlier.
         */
        void onPauseHidden();

        void onFillInfoResume();

        void onResumeVisible();

    }
}

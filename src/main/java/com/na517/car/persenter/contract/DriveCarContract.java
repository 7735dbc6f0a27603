/*
 * Declares the view and presenter sides of the screen that shows the driver and the trip. The
 * presenter is started with a Bundle and can poll the order, save or delete timing info, and
 * cancel the order, either normally or by force with a refund amount. The view receives driver
 * details, driver positions for the map, cancel-fee progress and order-state text through IView.
 */
package com.na517.car.persenter.contract;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;

import com.na517.car.model.EntryWaitDriverParamModel;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.response.QueryBuyOrderInfoRes;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;
import com.tools.map.model.LatLngModel;

public interface DriveCarContract {

    /**
     * Two methods return values: getActivityContext gives a Context, and setCarCancelReason
     * returns a boolean. The boolean lets the caller read a result back from the view when a
     * cancel reason is set.
     */
    interface IView extends BaseView {

        void setCarType(String carType);

        void setDriverArrivedView();

        void setDriverAvatar(String driverAvatar);

        void setDriverName(String driverName);

        void setDriverCarNumInfo(String driverNumInfo);

        void setCustomerText(String customerText);

        void setOnDrivingView();

        void startDriverSmoothMove(LatLngModel driverLatLng);

        void setDriverCarScoreInfo(double driverScore);

        void setOrderTypeView(int orderType);

        void setStartTimeView(SpannableStringBuilder startTime);

        Context getActivityContext();

        void showDIDI(String orderId, boolean notifySocket);

        void initCreateOrderInfo(EntryWaitDriverParamModel paramModel);

        void setDriverCarTypeInfo(String carName);

        void setOrderType(int orderType);

        void initSaledOrderRes(QueryBuyOrderInfoRes queryBuyOrderInfoRes);

        void clearAllMapPolyline();

        void setSZTimeTip(SpannableStringBuilder sztimeTip);

        /**
         * Takes the cancel charge as a double. This matches forceCancelOrder's refundFeeMoney and
         * the cancelPrice parameters of refreshCancelPregress and setCarCancelReason.
         */
        void forceCancelSuccessOnPay(double cancelPay);

        void setDriverCancelOrderView();

        void refreshContentView( boolean isSZCancelOrderTime );

        void refreshWaitDriverView();

        void refreshDriverPosition(LatLngModel driverPosition);

        void setOrderStatusText(SpannableStringBuilder orderStatusText);

        void refreshCancelPregress(boolean selected, double cancelPrice);

        boolean setCarCancelReason(int position, double cancelPrice);

        void cancelOrderDone();

        void entryOrderDetail(int orderType);

        void refreshCaocaoArriveTip(int state);

        void setChangeNavigationEnable();

        /**
         * The boolean travels with the new arrival address, so one method serves both the case
         * where the change is sent to the server and the case where it is not.
         */
        void changeArriveAddr(PoiAddressModel poiAddressModel, boolean isNotifyServer);

        void showShenZhouState();

        void onTripStatusChanged( int orderStatus );

        void startLocation();
    }


    interface IPresenter extends BasePresenter<IView> {

        void start( Bundle bundle );

        void startPollOrder();

        void deleteTimeModel();

        void saveTimeInfo( int saveType );

        void cancelCarOrder();

        /**
         * Unlike cancelCarOrder, this method takes an amount: the refund fee as a double.
         */
        void forceCancelOrder(double refundFeeMoney);

    }
}

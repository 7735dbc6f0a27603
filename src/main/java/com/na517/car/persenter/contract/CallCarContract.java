/*
 * Pairs a view contract and a presenter contract for the call-car screen. BasePresenter<IView>
 * types the presenter by the view, so the presenter reaches the screen only through the IView
 * methods, and either side can be replaced by another implementation. The presenter's start call
 * takes an Android Bundle, and the view lends the presenter a Context through getActivityContext.
 */
package com.na517.car.persenter.contract;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;

import com.na517.car.model.NearByPlatformModel;
import com.na517.car.model.response.QueryBuyOrderInfoRes;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;
import com.tools.map.model.LatLngModel;

import java.util.List;

/**
 * function(模块功能) 用车Contact
 *
 */
public interface CallCarContract {

    /**
     * The screen implements this interface. Every method is a void callback except
     * getActivityContext, which is the only way the presenter gets a value back from the view.
     */
    interface IView extends BaseView {

        void onPollDataEnable();

        void refreshHaveNoCarView();

        void onCallCarDone();

        /**
         * 刷新预约时间View
         */
        void refreshBookTimeView( boolean isFast );

        void refershOrderStatus(String strTitle);

        void showDIDI(String orderId, boolean notifySocket);

        void initMapView( LatLngModel latLngModel , String strPhone );

        //查询订单状态失败
        void onQueryOrderStatusFail();

        void initOnCallPlatformNum(int num, int type);

        void refreshStartTimeView(boolean isShowBottomView, SpannableStringBuilder spannableStringBuilder);

        /**
         * 显示弹窗选择
         */
        void showSelectWindow();

        void notifyNearbyPlatFormList(List<NearByPlatformModel> list);

        Context getActivityContext();

        void reCallOrderDone();
        void continueOrder(QueryBuyOrderInfoRes queryBuyOrderInfoRes);

        void backToCreateOrder();
    }


    /**
     * BasePresenter's type parameter binds this presenter to the IView above. Every method here is
     * a void command, so any results have to reach the screen through the view's callbacks.
     */
    interface IPresenter extends BasePresenter<IView> {
        void start(Bundle bundle);

        void startPollOrder();

        void queryOrderStatus();

        /**
         * The boolean sets whether the cancel call counts as already confirmed, so a single method
         * covers both cases.
         */
        void cancelOrder( boolean isConfirmCancel );

        /**
         * 获取平台数据
         */
        void getCarPlatformList();

        /**
         * 重新叫车
         */
        void reCallOrder();
    }
}

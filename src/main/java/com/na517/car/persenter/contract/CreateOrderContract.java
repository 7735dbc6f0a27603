/*
 * Declares the two sides of the order-creation screen. The screen implements IView to receive
 * display updates, and BasePresenter ties IView to IPresenter through its type parameter. The
 * presenter's calls fall into setup (start and the init settings), queries for standards, cost
 * centers, platforms and fees, and setters for the user's choices. Results return to the screen
 * only through IView. Fee queries and the view's notifySignPlatformPrice share a jpushCarType int,
 * and both sides carry an isNeedNotify flag.
 */
package com.na517.car.persenter.contract;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableStringBuilder;

import com.na517.car.model.EntryWaitDriverParamModel;
import com.na517.car.model.MessageVo;
import com.na517.car.model.PlatformInfoModel;
import com.na517.car.model.business.CarTypePlatformSource;
import com.na517.car.model.response.ValidataMoneyRes;
import com.na517.car.model.response.ValidateUseCarRuleRes;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.ArrayList;

public interface CreateOrderContract {

    /**
     * All methods are void callbacks except getActivityContext. That one returns an Activity
     * rather than a plain Context, so the presenter can use Activity-only calls.
     */
    interface IView extends BaseView {

        /**
         * 显示审批view
         */
        void showApprovalView(boolean isShow);

        /**
         * 刷新出行标准View
         */
        void setTravelStandardView(String strState, boolean enable);

        void setCarDurationTimeView(SpannableStringBuilder durationTime);

        /**
         * Takes the whole ValidataMoneyRes response object instead of extracted fields, so the
         * view reads whatever parts it needs from it.
         */
        void showValidateMoneyRes(ValidataMoneyRes validataMoneyRes);

        /**
         * 出差单或审批单
         */
        void showCreateOrderView(String name);

        void onCreateOrderDone(EntryWaitDriverParamModel paramModel);

        void refreshPassengerView(String mPassengerName);

        void setCarTypeView(String carType);

        void showPublicContentView(int publicContent);

        void showManageOrderTip(SpannableStringBuilder spannableStringBuilder);

        void showBookTimeView(String bookTime);

        void showShuttlePickTimeView(String pickTime);

        void showApprovalText(SpannableStringBuilder spannableStringBuilder);

        /**
         * 打开成本中心
         */
        void showCostCenter(boolean isShow);

        void setCostcenterView(String basepost);

        void showTravelStandard(boolean isShow);

        /**
         * 填写出行标准
         */
        void showFillStandardDialog(String strTravel);

        /**
         * 填写成本中心
         */
        void showFillCostcenterDialog();

        void showPlatforms(CarTypePlatformSource carTypePlatformSource);

        /**
         * 获取Activity
         */
        Activity getActivityContext();

        void initDiDiUI();

        /**
         * 展示擎华价格
         */
        void notifySignPlatformPrice(ArrayList<PlatformInfoModel> platformInfoModels, int jpushCarType, boolean isNeedNotify);

        /**
         * 展示普通用车界面
         */
        void initNormalCarType();

        /**
         * 展示滴滴用车界面
         */
        void initDIDICarType();

        /**
         * The dialog type is a boxed Integer, so null is a legal argument separate from zero. The
         * message list and the rule-validation response arrive together in one call.
         */
        void showConfirmRuleDialog(Integer dialogType, ArrayList<MessageVo> messageVos, ValidateUseCarRuleRes validateUseCarRuleRes);

        void onManageOrderTraveling(EntryWaitDriverParamModel paramModel);

        /**
         * Takes no arguments and is paired by name with hideLoadingCarTypePlatforms below.
         * Together they bracket the time while the car-type platforms are loading.
         */
        void showLoadingCarTypePlatforms();

        void hideLoadingCarTypePlatforms();

    }


    /**
     * onPlatformStart is the only method here that returns a value, a boolean; all the others are
     * void commands.
     */
    interface IPresenter extends BasePresenter<IView> {

        void start();

        /**
         * 获取成本中心
         */
        void initCoscenterSetting();

        /**
         * 初始化出行标准
         */
        void initStandardSetting();

        /**
         * 开启用车流程
         */
        void startCreateOrder();

        /**
         * 验证出行标准
         */
        void validateStandard();

        /**
         * 查询差旅流程
         */
        void entryApprovalList( boolean isNeedCheckTip );

        /**
         * 查询出差标准
         */
        void queryStandard();

        /**
         * 查行成本中心
         */
        void selectCostcenter();

        /**
         * 添加乘车人
         */
        void selectPassenger();

        /**
         * 选择出行标准
         */
        void selectStandard(String standardCode);

        /**
         * 查询用车标准
         */
        void queryCarDurastionTime();

        /**
         * 根据订单类型查询质量登记参数
         */
        void queryCoscenterConfig();

        /**
         * 设置成本中心数据
         */
        void setBusinessCostcenter(Intent data);

        /**
         * 获取平台集合
         */
        void queryCarTypePlatforms();

        /**
         * 刷新审批列表数据
         */
        void refreshApprovalData();

        /**
         * The parameter is a boxed Integer, so a caller may pass null as well as any int value.
         */
        void setStandardRuleResult(Integer continuMoney);

        void checkManageOrders();

        /**
         * Receives the departure time as a long together with a display flag. The flag shares its
         * name with the isShowBottomView parameter of the call-car view's refreshStartTimeView.
         */
        void setDepatureTime(long depTimeMillis, boolean isShowBottomView);

        /**
         * 查询平台的费用
         */
        void queryPlatformsFee(int ruleResult, boolean isNeedNotify);

        /**
         * 查询签约费用
         *
         * @param isJpushRefresh 是否是极光推送查询的
         * @param jpushCarType   极光推送的车型
         */
        void querySignedPlatformFee(int carType, int jpushCarType, boolean isJpushRefresh);

        boolean onPlatformStart();

        /**
         * Takes the selected car type as an int position rather than as a model object.
         */
        void addMapMarkerInBounds(int selectCarTypePosition);

        /**
         * Takes the car type as a String. The view's setCarTypeView also takes a String, so the
         * same value can be passed on to it unchanged.
         */
        void setCarType(String carType);

        void refreshPlatformsPrice();

        void setFlightWaitTime(int flightWaitTime);
    }
}

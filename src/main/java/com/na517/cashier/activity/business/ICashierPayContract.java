/*
 * Declares the contract between the cashier payment screens and their presenter. The presenter
 * side takes request data and starts operations such as advance pay, SMS codes, bank card lookup
 * and pay, balance query and wallet pay. The view side receives outcomes through callbacks such as
 * notifyPayResult, loadBankInfoDetail, onUserBalance, walletPaySuccess and walletPayFail. A screen
 * first hands the presenter its inputs through the set...Parament methods and then calls the
 * operation that uses them, as AddBankCardActivity does with setParament followed by
 * getBankCardInfoDetail.
 */
package com.na517.cashier.activity.business;

import com.na517.cashier.bean.request.BalanceRequestData;
import com.na517.cashier.bean.request.BankCardPayRequest;
import com.na517.cashier.bean.request.ConfirmSmsCodePwdData;
import com.na517.cashier.bean.request.GetBankInfo;
import com.na517.cashier.bean.request.ModifyPayPwdData;
import com.na517.cashier.bean.request.PayMsgCodeRequest;
import com.na517.cashier.bean.request.WalletPayData;
import com.na517.cashier.bean.response.BankCardDetailInfo;
import com.na517.cashier.bean.response.BankCardInfo;
import com.na517.cashier.bean.response.BankCardPayResult;
import com.na517.cashier.bean.response.GetBankCardInfoResult;
import com.na517.cashier.bean.response.GetSmsCodeData;
import com.na517.cashier.bean.response.MAdvanceResponse;
import com.na517.cashier.bean.response.PayMsgCodeResult;
import com.na517.cashier.bean.response.UserBalanceInfo;
import com.tools.common.activity.ParentActivity;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

public interface ICashierPayContract {

    /**
     * T only fixes the argument type of notifyResult, and Presenter binds View raw, so the
     * compiler does not check T at that point.
     */
    interface View<T> extends BaseView {

        String getPayListParamas();

        /**
         * 去支付密码页
         */
        void forwardActivity(MAdvanceResponse response);

        /*
         * 验证支付密码成功。
         */
        void operatorPasswordSuccess();

        /**
         * 验证支付密码失败。
         */
        void operatorPasswordFail();

        /**
         * 发起预支付
         *
         * @param VoucherId 优惠凭证
         */
        void advancePayRequestWithDialog(int VoucherId);

        /**
         * This overload carries an SMS-code pay result together with a flag for password pay,
         * while the overload below takes a BankCardPayResult, so implementers pick the handler by
         * argument type.
         */
        void notifyPayResult(boolean usePwdpay, PayMsgCodeResult payCodeResult);

        void showDialog(String reason);

        /**
         * 显示支付结果页面
         */
        void showFinishView();

        void confirmSuccess();

        void loadBankInfoDetail(BankCardDetailInfo bankCardDetailInfo);

        void notifyPayResult(BankCardPayResult bankCardPayResult);

        /**
         * This has the same signature as Presenter.notifyMsgCodeResult, so a presenter can pass
         * the arguments it receives straight to the view.
         */
        void notifyMsgCodeResult(boolean isSuccess, PayMsgCodeResult payMsgCodeResult);

        void notifyResult(T result);

        // 获取验证码失败
        void getSmsCodeFail(String resiCode);

        /**
         * 用户余额信息
         *
         * @param userBalanceInfo
         */
        void onUserBalance(UserBalanceInfo userBalanceInfo);

        /**
         * 余额支付请求成功
         */
        void walletPaySuccess();

        void walletPayFail();
    }


    /**
     * View is used here as a raw type, so the presenter sees the view's generic notifyResult
     * parameter as Object.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 预支付请求
         *
         * @param activity
         */
        void adVancePayRequest(ParentActivity activity);

        void getPayListResult(int payListid);

        void getMsgCode(int isSmsValidCode);

        /**
         * AddBankCardActivity calls this with the card number, the decoded account id, the holder
         * name and the ID number, all with spaces removed, just before getBankCardInfoDetail.
         */
        void setParament(String cardNo, String accountId, String userName, String certiCode);

        void setBackParament(BankCardInfo bankCardInfo, PayMsgCodeResult payMsgCodeResult, String accountId, String accountManage);

        void setFirstTimeParament(BankCardDetailInfo bankCardDetailInfo, PayMsgCodeResult payMsgCodeResult, String CardNo, String accountId, String name, String ids, String bizType, boolean isChecked);

        void confirmSmsCode(ConfirmSmsCodePwdData data);

        void getBankCardInfo();       //获取首次银行卡绑定信息

        void operatePassword(ModifyPayPwdData data);

        void getBankCardInfoDetail();        //获取单张银行卡信息

        void getSmsCode(GetSmsCodeData data);       //获取短信验证码

        void bankCardPay(boolean isNewCard);

        void notifyRequstResult(BankCardPayResult bankCardPayResult);

        void notifyMsgCodeResult(boolean isSuccess, PayMsgCodeResult payMsgCodeResult);

        PayMsgCodeRequest getMsgCodeRequestData();

        GetBankInfo getBankDetailParameter();    //返回绑定银行卡所需的参数

        BankCardPayRequest getBankCardPayParameter();

        BankCardPayRequest getFirstTimeBankCardPayParameter();

        /**
         * 用户余额信息
         */
        void getUserBalance(BalanceRequestData balanceRequestData);

        /**
         * 钱包支付
         */
        void walletPay(WalletPayData walletPayData);
    }

    /**
     * This interface is separate from View, so a screen that only lists bound cards can implement
     * it alone.
     */
    interface IShowBankCardList {

        void showBankCardList(GetBankCardInfoResult getBankCardInfoResult); //得到已经绑定银行卡列表并展示
    }
}

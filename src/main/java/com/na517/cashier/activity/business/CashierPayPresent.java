/*
 * Drives the cashier payment screens. Most actions build a request bean, sign it with
 * HttpParamsHelper, post it to CASHIER_ROOT_URL plus an endpoint name, and report loading, success
 * and error back to the bound view. Bank card payment runs in stages that share fields. The
 * setters store card, identity and SMS data. getMsgCode requests an SMS code and keeps the result
 * in mPayMsgCodeResult, and bankCardPay later reuses its sms_id and third_trade_no to confirm. Two
 * card_info formats are built: one for a saved card held in mBankCardInfo, and one for a card
 * entered the first time, described by mBankCardInfoOverride plus the typed holder fields. Wallet
 * pay, balance, password change, the pay-type list and card lookups are separate single calls.
 */
package com.na517.cashier.activity.business;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.na517.cashier.bean.SignData;
import com.na517.cashier.bean.request.BalanceRequestData;
import com.na517.cashier.bean.request.BankCardPayRequest;
import com.na517.cashier.bean.request.ConfirmSmsCodePwdData;
import com.na517.cashier.bean.request.GetBankInfo;
import com.na517.cashier.bean.request.GetCardInfo;
import com.na517.cashier.bean.request.MAdvancePayRequest;
import com.na517.cashier.bean.request.ModifyPayPwdData;
import com.na517.cashier.bean.request.PayMsgCodeRequest;
import com.na517.cashier.bean.request.WalletPayData;
import com.na517.cashier.bean.response.BankCardDetailInfo;
import com.na517.cashier.bean.response.BankCardInfo;
import com.na517.cashier.bean.response.BankCardPayResult;
import com.na517.cashier.bean.response.GetBankCardInfoResult;
import com.na517.cashier.bean.response.GetSmsCodeData;
import com.na517.cashier.bean.response.MAdvanceResponse;
import com.na517.cashier.bean.response.MPayListResult;
import com.na517.cashier.bean.response.PayMsgCodeResult;
import com.na517.cashier.bean.response.UserBalanceInfo;
import com.na517.cashier.config.UrlCashierPath;
import com.na517.cashier.util.HttpParamsHelper;
import com.tools.common.BaseApplication;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.StringUtils;

/**
 * @Desc 收银台支付Presenter
 */
public class CashierPayPresent extends AbstractPresenter<ICashierPayContract.View> implements ICashierPayContract.Presenter {

    /**
     * Sent as account_id by getBankDetailParameter; only setParament assigns it.
     */
    private String mAccountId;
    private String mCardNo;
    /**
     * Card details for a card entered the first time, supplying bank_code, card_type and
     * pay_amount. getRequest and getMsgCodeRequestData use it only while mBankCardInfo is null.
     */
    private BankCardDetailInfo mBankCardInfoOverride;
    private String mSmsCode;
    /**
     * A saved card. Whenever it is non-null, getRequest and getMsgCodeRequestData use it instead
     * of mBankCardInfoOverride.
     */
    private BankCardInfo mBankCardInfo;
    /**
     * Sent only by the saved-card payment request; set through setBackParament.
     */
    private String imei;
    private String mAccountName;
    private String mIdNum;
    private String mPhone;
    /**
     * Becomes the last field of the first-time card_info in the payment request: T when true, F
     * when false.
     */
    private boolean isChecked;
    /**
     * Public and written by setCardInfo, which getMsgCodeRequestData calls. adVancePayRequest
     * sends it as total_money, so it holds the amount from the latest SMS code request.
     */
    public String mPayAmount;
    /**
     * Companion of mPayAmount: the card_info string of the latest SMS code request, resent
     * unchanged by adVancePayRequest.
     */
    public String mCardInfoStr;
    /**
     * Starts as an empty result and is replaced by the parsed confirm_pay response on each
     * successful bank card payment.
     */
    private BankCardPayResult mPayResult = new BankCardPayResult();// 银联卡支付结果
    /**
     * Null until an SMS code result arrives or is passed to a setter. While null, getRequest sends
     * an empty sms_id. Both payment builders read sms_id and third_trade_no from it, so it must be
     * set before bankCardPay.
     */
    private PayMsgCodeResult mPayMsgCodeResult = null;// 支付验证码获取结果信息
    /**
     * Optional listener for the card list. getBankCardInfo drops the parsed list when it is null.
     */
    private ICashierPayContract.IShowBankCardList iShowBankCardList;

    public void setiShowBankCardList(ICashierPayContract.IShowBankCardList iShowBankCardList) {
        this.iShowBankCardList = iShowBankCardList;
    }

    /**
     * Confirms a bank card payment. isFirst picks the first-time card_info format or the
     * saved-card one. Whichever setter matches that format must have run first. On success the
     * finish view is shown and the parsed result goes out through notifyRequstResult. A null error
     * leaves the view unchanged.
     */
    @Override
    public void bankCardPay(boolean isFirst) {
        BankCardPayRequest mBankCardPayRequest;
        if (isFirst) {
            mBankCardPayRequest = getFirstTimeBankCardPayParameter();
        } else {
            mBankCardPayRequest = getBankCardPayParameter();
        }
        HttpParamsHelper<BankCardPayRequest> httpParamsHelper = new HttpParamsHelper<BankCardPayRequest>();
        // The action name passed to the signer is the same string appended to the URL below, as in
        // every signed call here.
        String params = httpParamsHelper.createHttpParamsString(mBankCardPayRequest, SignData.getPreInfoObject(BaseApplication.getContext()), "confirm_pay");
        NetWorkUtils.startForCashier(BaseApplication.getContext(), UrlCashierPath.CASHIER_ROOT_URL
                + "confirm_pay", params, new ResponseCallback() {
            @Override
            public void onSuccess(String content) {
                view.showFinishView();
                mPayResult = JSON.parseObject(content, BankCardPayResult.class);
                notifyRequstResult(mPayResult);
            }

            @Override
            public void onError(ErrorInfo error) {
                if (error != null) {
                    view.showErrorView(error.getMessage());
                }
            }

            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }
        });
    }

    /**
     * Requests the user's card list with an empty GetCardInfo, so only the signing data identifies
     * the user. The parsed GetBankCardInfoResult goes to iShowBankCardList rather than to the
     * view.
     */
    @Override
    public void getBankCardInfo() {
        GetCardInfo mGetCardInfo = new GetCardInfo();
        HttpParamsHelper<GetCardInfo> httpParamsHelper = new HttpParamsHelper<GetCardInfo>();
        String params = httpParamsHelper.createHttpParamsString(mGetCardInfo, SignData.getPreInfoObject(BaseApplication.getInstance()), "get_card_list");
        NetWorkUtils.startForCashier(BaseApplication.getContext(), UrlCashierPath.CASHIER_ROOT_URL
                + "get_card_list", params, new ResponseCallback() {
            @Override
            public void onSuccess(String content) {
                view.showFinishView();
                view.dismissLoadingDialog();
                // Loading and finish views are closed before this check, so a missing listener
                // still leaves the screen in a settled state.
                if (iShowBankCardList != null)
                    iShowBankCardList.showBankCardList(JSON.parseObject(content, GetBankCardInfoResult.class));
            }

            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            // Closes both dialogs first, so a null error still leaves no loading dialog behind.
            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
                view.showFinishView();
                if (error != null) {
                    view.showDialog(error.getMessage());
                }
            }
        });
    }

    /**
     * Stores the card number and account id used by getBankDetailParameter, plus the holder name
     * and id number later placed in first-time card_info. It does not set mPhone or isChecked.
     */
    @Override
    public void setParament(String mCardNo, String mAccountId, String accountName, String idNum) {
        this.mCardNo = mCardNo;
        this.mAccountId = mAccountId;
        this.mAccountName = accountName;
        this.mIdNum = idNum;

    }

    /**
     * Builds the saved-card payment request. It needs mBankCardInfo and mPayMsgCodeResult to be
     * non-null, as setBackParament provides, and mSmsCode holds the code the user typed. Unlike
     * the first-time builder, it also sends imei and the OS release.
     */
    @Override
    public BankCardPayRequest getBankCardPayParameter() {
        BankCardPayRequest mBankCardPayRequest = new BankCardPayRequest();
        mBankCardPayRequest.pay_type = "BankPay";
        mBankCardPayRequest.total_money = mBankCardInfo.pay_amount;
        mBankCardPayRequest.sms_code = mSmsCode;
        mBankCardPayRequest.sms_id = mPayMsgCodeResult.sms_id;
        mBankCardPayRequest.third_trade_no = mPayMsgCodeResult.third_trade_no;
        mBankCardPayRequest.imei = imei;
        mBankCardPayRequest.os = Build.VERSION.RELEASE;

        StringBuilder bankCard = new StringBuilder();
        // The leading flag follows the card's is_first_pay: T when true, otherwise F.
        if (mBankCardInfo.is_first_pay == true)
            bankCard.append("T");
        else
            bankCard.append("F");
        // Keeps eight caret-separated slots, leaving the name and id slots empty. Example: card_no
        // 1234, bank_code B1, card_type C, phone_no 555, not first pay gives F^1234^B1^C^^^555^T.
        bankCard.append("^").append(mBankCardInfo.card_no).append("^")
                .append(mBankCardInfo.bank_code).append("^").append(mBankCardInfo.card_type)
                .append("^^^").append(mBankCardInfo.phone_no)
                .append("^").append("T");

        mBankCardPayRequest.card_info = bankCard.toString();
        return mBankCardPayRequest;
    }

    /**
     * Builds the first-time payment request from mBankCardInfoOverride, the typed card number and
     * the holder details. It needs mBankCardInfoOverride and mPayMsgCodeResult to be non-null, as
     * setFirstTimeParament provides. imei and os are not sent.
     */
    @Override
    public BankCardPayRequest getFirstTimeBankCardPayParameter() {
        BankCardPayRequest mBankCardPayRequest = new BankCardPayRequest();
        mBankCardPayRequest.pay_type = "BankPay";
        mBankCardPayRequest.total_money = mBankCardInfoOverride.pay_amount;
        mBankCardPayRequest.sms_code = mSmsCode;
        mBankCardPayRequest.sms_id = mPayMsgCodeResult.sms_id;
        mBankCardPayRequest.third_trade_no = mPayMsgCodeResult.third_trade_no;

        StringBuilder bankCard = new StringBuilder();
        // The first-time format always starts with T and fills all eight slots. Example: card
        // 1234, bank B1, type C, name N, id I, phone 555, unchecked gives T^1234^B1^C^N^I^555^F.
        bankCard.append("T");
        bankCard.append("^");
        bankCard.append(mCardNo);
        bankCard.append("^");
        bankCard.append(mBankCardInfoOverride.bank_code);
        bankCard.append("^");
        bankCard.append(mBankCardInfoOverride.card_type);
        bankCard.append("^");
        // Name and id number come from whichever of setParament or setFirstTimeParament ran last.
        bankCard.append(mAccountName);
        bankCard.append("^");
        bankCard.append(mIdNum);
        bankCard.append("^");
        bankCard.append(mPhone);
        bankCard.append("^");
        if (isChecked)
            bankCard.append("T");
        else
            bankCard.append("F");
        mBankCardPayRequest.card_info = bankCard.toString();
        return mBankCardPayRequest;
    }

    /**
     * Requests a quick-pay SMS code. type is used only when the server answers with the one
     * message that switches to the advance-pay dialog.
     */
    @Override
    public void getMsgCode(int type) {
        // Besides building the request, this records its card_info and amount for a later
        // adVancePayRequest.
        PayMsgCodeRequest payMsgCodeRequestData = getMsgCodeRequestData();
        HttpParamsHelper<PayMsgCodeRequest> httpRequestHelper = new HttpParamsHelper<PayMsgCodeRequest>();
        String params = httpRequestHelper.createHttpParamsString(payMsgCodeRequestData, SignData.getPreInfoObject(BaseApplication.getContext()), "get_quick_sms_code");
        NetWorkUtils.startForCashier(BaseApplication.getContext(), UrlCashierPath.CASHIER_ROOT_URL
                + "get_quick_sms_code", params, new ResponseCallback() {
            @Override
            public void onLoading() {
                view.showLoadingDialog();// 开启加载框
            }

            @Override
            public void onSuccess(String content) {
                // 收起loading
                view.dismissLoadingDialog();
                // 获取结果
                mPayMsgCodeResult = JSON.parseObject(content, PayMsgCodeResult.class);
                // A null parse result is reported as a failure with no data, so the view always
                // gets exactly one notifyMsgCodeResult call on success.
                if (mPayMsgCodeResult != null) {
                    notifyMsgCodeResult(true, mPayMsgCodeResult); // 数据返回，通知出去
                } else {
                    notifyMsgCodeResult(false, null); // 数据返回，通知出去
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
                if (error != null && !StringUtils.isEmpty(error.getMessage())) {

                    // One exact server message, compared character for character, hands the same
                    // type to advancePayRequestWithDialog. Any other non-empty message is shown as
                    // a plain dialog, and an empty or missing message shows nothing.
                    if ("\u60a8\u5c1a\u672a\u5f00\u901a\u94f6\u8054\u652f\u4ed8\uff0c\u70b9\u51fb\u786e\u8ba4\u7acb\u5373\u5f00\u901a".equals(error.getMessage())) {
                        view.advancePayRequestWithDialog(type);
                    } else {
                        view.showDialog(error.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Sends the caller's GetSmsCodeData without signing data (null). Success only closes the
     * loading dialog. Failures go to getSmsCodeFail, with an empty string when the error has no
     * message.
     */
    @Override
    public void getSmsCode(GetSmsCodeData data) {
        HttpParamsHelper<GetSmsCodeData> httpRequestHelper = new HttpParamsHelper<GetSmsCodeData>();
        String params = httpRequestHelper.createHttpParamsString(data, null, "get_sms_code");
        NetWorkUtils.startForCashier(BaseApplication.getContext(), UrlCashierPath.CASHIER_ROOT_URL
                + "get_sms_code", params, new ResponseCallback() {
            @Override
            public void onLoading() {
                view.showLoadingDialog();// 开启加载框
            }

            @Override
            public void onSuccess(String content) {
                view.dismissLoadingDialog();
            }

            @Override
            public void onError(ErrorInfo errorMessage) {
                view.dismissLoadingDialog();
                if (errorMessage != null && errorMessage.getMessage() != null) {
                    view.getSmsCodeFail(errorMessage.getMessage());
                } else {
                    view.getSmsCodeFail("");
                }
            }
        });
    }

    /**
     * Verifies an SMS code, unsigned like getSmsCode. Success closes loading and calls
     * confirmSuccess. On error, a message is passed to showErrorMsg; otherwise the loading dialog
     * is just closed.
     */
    @Override
    public void confirmSmsCode(ConfirmSmsCodePwdData data) {
        HttpParamsHelper<ConfirmSmsCodePwdData> httpRequestHelper = new HttpParamsHelper<ConfirmSmsCodePwdData>();
        String params = httpRequestHelper.createHttpParamsString(data, null, "verify_sms_code");
        NetWorkUtils.startForCashier(BaseApplication.getInstance(), UrlCashierPath.CASHIER_ROOT_URL
                + "verify_sms_code", params, new ResponseCallback() {
            @Override
            public void onLoading() {
                view.showLoadingDialog();// 开启加载框
            }

            @Override
            public void onSuccess(String content) {
                view.dismissLoadingDialog();
                view.confirmSuccess();
            }

            @Override
            public void onError(ErrorInfo errorMessage) {
                if (errorMessage != null && errorMessage.getMessage() != null) {
                    view.showErrorMsg(errorMessage.getMessage());
                } else
                    view.dismissLoadingDialog();
            }
        });
    }

    /**
     * @Desc 支付结果接口通知方法
     */
    @Override
    public void notifyRequstResult(BankCardPayResult result) {
        view.notifyPayResult(result);
    }

    /**
     * @Desc 验证码获取结果通知方法
     */
    @Override
    public void notifyMsgCodeResult(boolean isSuccess, PayMsgCodeResult result) {
        view.notifyMsgCodeResult(isSuccess, result);
    }

    /**
     * Builds the SMS request, then stores its card_info and the amount as a string in mCardInfoStr
     * and mPayAmount. The saved card's amount is used when mBankCardInfo is non-null, otherwise
     * the first-time card's, so one of the two must be set.
     */
    @Override
    public PayMsgCodeRequest getMsgCodeRequestData() {
        PayMsgCodeRequest mRequest = getRequest();
        if (mBankCardInfo != null)
            setCardInfo(mRequest.card_info, mBankCardInfo.pay_amount.toString());
        else
            setCardInfo(mRequest.card_info, mBankCardInfoOverride.pay_amount.toString());
        return mRequest;
    }

    /**
     * Uses the same two card_info layouts as the payment builders. The first-time layout here
     * always ends in T, whatever isChecked holds.
     */
    public PayMsgCodeRequest getRequest() {
        PayMsgCodeRequest payMsgCodeRequestData = new PayMsgCodeRequest();
        payMsgCodeRequestData.pay_type = "BankPay";
        // 若已获取过验证码，则赋值sms_id
        if (mPayMsgCodeResult != null) {
            payMsgCodeRequestData.sms_id = mPayMsgCodeResult.sms_id;
        } else {
            payMsgCodeRequestData.sms_id = "";
        }
        StringBuilder bankCard = new StringBuilder();
        if (mBankCardInfo != null) {
            if (mBankCardInfo.is_first_pay == true)
                bankCard.append("T");
            else
                bankCard.append("F");
            bankCard.append("^").append(mBankCardInfo.card_no).append("^")
                    .append(mBankCardInfo.bank_code).append("^")
                    .append(mBankCardInfo.card_type).append("^^^")
                    .append(mBankCardInfo.phone_no).append("^")
                    .append("T");
            // The amount follows the same card source as card_info, so the two fields always
            // describe one card.
            payMsgCodeRequestData.total_money = mBankCardInfo.pay_amount;
        } else {
            bankCard.append("T");
            bankCard.append("^");
            bankCard.append(mCardNo);
            bankCard.append("^");
            bankCard.append(mBankCardInfoOverride.bank_code);
            bankCard.append("^");
            bankCard.append(mBankCardInfoOverride.card_type);
            bankCard.append("^");
            bankCard.append(mAccountName);
            bankCard.append("^");
            bankCard.append(mIdNum);
            bankCard.append("^");
            bankCard.append(mPhone);
            bankCard.append("^");
            bankCard.append("T");
            // For a first-time card the amount comes from mBankCardInfoOverride, the same bean
            // that supplied bank_code and card_type above.
            payMsgCodeRequestData.total_money = mBankCardInfoOverride.pay_amount;
        }
        payMsgCodeRequestData.card_info = bankCard.toString();
        return payMsgCodeRequestData;
    }

    /**
     * Starts advance pay from mPayAmount and mCardInfoStr, so getMsgCodeRequestData, or a direct
     * write to those public fields, must come first. The given activity is used as the network
     * context. On success the parsed MAdvanceResponse goes to forwardActivity; any error only
     * shows the finish view.
     */
    @Override
    public void adVancePayRequest(ParentActivity activity) {
        MAdvancePayRequest mRequest = new MAdvancePayRequest();
        mRequest.pay_type = "BankPay";
        mRequest.total_money = mPayAmount;
        mRequest.card_info = mCardInfoStr;
        HttpParamsHelper<MAdvancePayRequest> httpRequestHelper = new HttpParamsHelper<MAdvancePayRequest>();
        String params = httpRequestHelper.createHttpParamsString(mRequest, SignData
                .getPreInfoObject(BaseApplication.getInstance()), "advance_pay");
        NetWorkUtils.startForCashier(activity, UrlCashierPath.CASHIER_ROOT_URL
                + "advance_pay", params, new ResponseCallback() {
            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onSuccess(String content) {
                view.showFinishView();
                MAdvanceResponse mResult = JSON.parseObject(content, MAdvanceResponse.class);
                view.forwardActivity(mResult);
            }

            @Override
            public void onError(ErrorInfo error) {
                view.showFinishView();
            }
        });
    }

    /**
     * Called by getMsgCodeRequestData; it overwrites both values every time.
     */
    public void setCardInfo(String cardInfo, String payAmount) {
        this.mCardInfoStr = cardInfo;
        this.mPayAmount = payAmount;
    }

    /**
     * Prepares the first-time payment path. It overwrites mCardNo, mAccountName and mIdNum, which
     * setParament also writes, and mPayMsgCodeResult and mSmsCode, which the saved-card path
     * shares.
     */
    @Override
    public void setFirstTimeParament(BankCardDetailInfo mBankCardInfoOverride, PayMsgCodeResult mPayMsgCodeResult, String mSmsCode, String cardNo, String accountName, String idNum, String phone, boolean isChecked) {
        this.mBankCardInfoOverride = mBankCardInfoOverride;
        this.mPayMsgCodeResult = mPayMsgCodeResult;
        this.mSmsCode = mSmsCode;
        this.mCardNo = cardNo;
        this.mAccountName = accountName;
        this.mIdNum = idNum;
        this.mPhone = phone;
        this.isChecked = isChecked;

    }

    /**
     * Prepares the saved-card payment path. mBankCardInfoOverride is left as it was, but a
     * non-null mBankCardInfo takes priority in getRequest and getMsgCodeRequestData.
     */
    @Override
    public void setBackParament(BankCardInfo mBankCardInfo, PayMsgCodeResult mPayMsgCodeResult, String mSmsCode, String imei) {
        this.mBankCardInfo = mBankCardInfo;
        this.mPayMsgCodeResult = mPayMsgCodeResult;
        this.mSmsCode = mSmsCode;
        this.imei = imei;
    }

    /**
     * Looks up one card by the stored card number and account id. On success the parsed
     * BankCardDetailInfo goes to loadBankInfoDetail. Errors with a non-empty message open a
     * dialog.
     */
    @Override
    public void getBankCardInfoDetail() {
        GetBankInfo mPayCardInfo = getBankDetailParameter();
        HttpParamsHelper<GetBankInfo> httpRequestHelper = new HttpParamsHelper<GetBankInfo>();
        String params = httpRequestHelper.createHttpParamsString(mPayCardInfo, SignData
                .getPreInfoObject(BaseApplication.getInstance()), "get_card_info");
        NetWorkUtils.startForCashier(BaseApplication.getInstance(), UrlCashierPath.CASHIER_ROOT_URL
                + "get_card_info", params, new ResponseCallback() {
            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onSuccess(String content) {
                view.dismissLoadingDialog();
                BankCardDetailInfo result = JSON.parseObject(content, BankCardDetailInfo.class);
                view.loadBankInfoDetail(result);
            }

            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
                if (error != null && !StringUtils.isEmpty(error.getMessage())) {
                    view.showDialog(error.getMessage());
                }
            }
        });
    }

    /**
     * Unlike the other calls, this takes its request string from view.getPayListParamas() and its
     * endpoint from UrlCashierPath.getIsNeedGetPayTypeList(). No HttpParamsHelper is involved.
     */
    @Override
    public void getPayListResult(int type) {
        NetWorkUtils.startForCashier(BaseApplication.getInstance(), UrlCashierPath.CASHIER_ROOT_URL + UrlCashierPath.getIsNeedGetPayTypeList(), view.getPayListParamas(), new ResponseCallback() {
            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onSuccess(String content) {
                view.dismissLoadingDialog();
                MPayListResult result = JSON.parseObject(content, MPayListResult.class);
                view.notifyResult(result);
            }

            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
                if (error != null && error.getMessage() != null) {
                    view.showDialog(error.getMessage());
                }
            }
        });
    }

    /**
     * Posts the caller's wallet data to the same confirm_pay endpoint as card payment. It reports
     * walletPaySuccess on success. walletPayFail runs on every error, after any message has been
     * shown.
     */
    @Override
    public void walletPay(WalletPayData requestData) {
        HttpParamsHelper<WalletPayData> httpRequestHelper = new HttpParamsHelper<WalletPayData>();
        String params = httpRequestHelper.createHttpParamsString(requestData, SignData.getPreInfoObject(BaseApplication.getInstance()), "confirm_pay");
        NetWorkUtils.startForCashier(BaseApplication.getInstance(), UrlCashierPath.CASHIER_ROOT_URL
                + "confirm_pay", params, new ResponseCallback() {

            @Override
            public void onSuccess(String content) {
                view.dismissLoadingDialog();
                view.walletPaySuccess();
            }

            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
                if (error != null && error.getMessage() != null) {
                    view.showDialog(error.getMessage());
                }
                view.walletPayFail();
            }
        });
    }

    /**
     * Fetches balance information and passes the parsed UserBalanceInfo to onUserBalance. Errors
     * only close the loading dialog.
     */
    @Override
    public void getUserBalance(BalanceRequestData data) {
        HttpParamsHelper<BalanceRequestData> httpRequestHelper = new HttpParamsHelper<BalanceRequestData>();
        String params = httpRequestHelper.createHttpParamsString(data, SignData.getPreInfoObject(BaseApplication.getInstance()), "get_balance_info");
        NetWorkUtils.startForCashier(BaseApplication.getInstance(), UrlCashierPath.CASHIER_ROOT_URL
                + "get_balance_info", params, new ResponseCallback() {
            @Override
            public void onSuccess(String content) {
                view.dismissLoadingDialog();
                view.onUserBalance(JSON.parseObject(content, UserBalanceInfo.class));
            }

            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
            }
        });
    }

    /**
     * Sends a pay-password change. Success calls operatorPasswordSuccess. Every error calls
     * operatorPasswordFail, after the message, if present, has been passed to showErrorMsg.
     */
    @Override
    public void operatePassword(ModifyPayPwdData data) {
        HttpParamsHelper<ModifyPayPwdData> httpRequestHelper = new HttpParamsHelper<ModifyPayPwdData>();
        String params = httpRequestHelper.createHttpParamsString(data, SignData.getPreInfoObject(BaseApplication.getInstance()), "modify_pay_pwd");
        NetWorkUtils.startForCashier(BaseApplication.getInstance(), UrlCashierPath.CASHIER_ROOT_URL
                + "modify_pay_pwd", params, new ResponseCallback() {

            @Override
            public void onSuccess(String content) {
                view.dismissLoadingDialog();
                view.operatorPasswordSuccess();
            }

            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
                if (error != null && error.getMessage() != null) {
                    view.showErrorMsg(error.getMessage());
                }
                view.operatorPasswordFail();
            }
        });
    }

    /**
     * Fields come from setParament (both) or setFirstTimeParament (card number only). They stay
     * null if neither setter has run.
     */
    @Override
    public GetBankInfo getBankDetailParameter() {
        GetBankInfo mPayCardInfo = new GetBankInfo();
        mPayCardInfo.card_no = this.mCardNo;
        mPayCardInfo.account_id = this.mAccountId;
        return mPayCardInfo;
    }
}

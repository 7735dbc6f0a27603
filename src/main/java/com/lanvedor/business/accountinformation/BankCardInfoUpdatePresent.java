/*
 * Sends updated bank account details from a BankCardInfoUpdateDao to the updateStaffBankAccount
 * call and tells the dao when the server accepts them. getBankCardInfo is the method that sends
 * this update.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class BankCardInfoUpdatePresent {
    public BankCardInfoUpdateDao mBankCardInfoUpdateDao;

    public BankCardInfoUpdatePresent(BankCardInfoUpdateDao bankCardInfoUpdateDao) {
        this.mBankCardInfoUpdateDao = bankCardInfoUpdateDao;
    }

    /**
     * 用网络请求更新银行卡信息
     * @param context
     */
    public void getBankCardInfo(Context context) {
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, "updateStaffBankAccount",
                mBankCardInfoUpdateDao.getBankCardInfoUpdateParam(), new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // The response body is ignored; success alone triggers
                        // updateBankCardInfoDetail, which takes no arguments.
                        mBankCardInfoUpdateDao.updateBankCardInfoDetail();
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // Failures only show the error message as a toast, and the dao is not
                        // notified.
                        ToastUtils.showMessage(errorInfo.getMessage());
                    }

                    @Override
                    public void onLoading() {

                    }
                });
    }
}

/*
 * Queries the user's bank account details with the queryStaffBankAccount call under the user root
 * path. It passes the parsed StaffBankInfoVo to a BankCardInfoSearchDao, which also supplies the
 * request parameter. Errors are swallowed, so the dao is called only on success.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.response.model.StaffBankInfoVo;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class BankCardInfoSearchPresent {
    public BankCardInfoSearchDao mBankCardInfoSearchDao;

    public BankCardInfoSearchPresent(BankCardInfoSearchDao bankCardInfoSearchDao) {
        this.mBankCardInfoSearchDao = bankCardInfoSearchDao;
    }

    /**
     * 网络请求获取银行卡信息
     */
    public void getBankCardInfo(Context context) {
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, "queryStaffBankAccount",
                mBankCardInfoSearchDao.getBankCardInfoSearchParam(), new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // The result is parsed with no null or empty check before
                        // showBankCardInfoDetail receives it.
                        StaffBankInfoVo response = JSON.parseObject(result, StaffBankInfoVo.class);
                        mBankCardInfoSearchDao.showBankCardInfoDetail(response);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {

                    }

                    @Override
                    public void onLoading() {

                    }
                });
    }
}

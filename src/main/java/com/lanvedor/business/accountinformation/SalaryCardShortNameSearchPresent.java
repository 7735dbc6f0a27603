/*
 * Sends the salary-card search parameters from SalaryCardShortNameSearchDao to the
 * matchingBankByBankAccount action. The reply is parsed back into a StaffBankInfoVo and passed to
 * the dao.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.response.model.StaffBankInfoVo;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class SalaryCardShortNameSearchPresent {

    /**
     * The context is fixed at construction and reused by every search.
     */
    private Context mContext;
    private SalaryCardShortNameSearchDao mDao;

    public SalaryCardShortNameSearchPresent(Context context, SalaryCardShortNameSearchDao dao){
        mContext = context;
        mDao = dao;
    }


    /**
     * 搜索工资卡开户简称
     */
    public void searchSalaryCardShortName() {
        StaffBankInfoVo salaryCardSearchParam =  mDao.getSalaryCardSearchParam();
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "matchingBankByBankAccount", salaryCardSearchParam, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // fastjson returns null for a null or empty body, so the dao may receive null
                // here.
                StaffBankInfoVo salaryCardInfo = JSON.parseObject(result, StaffBankInfoVo.class);
                mDao.notifySearchSalaryCardShortNameResult(salaryCardInfo);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {}

            @Override
            public void onLoading() {}
        });
    }
}

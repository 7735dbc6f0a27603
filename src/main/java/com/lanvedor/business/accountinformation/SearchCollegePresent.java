/*
 * Searches co-workers through the gateway with the QueryStaffInfoTo from SearchCollegeDao. Around
 * the request it drives the dao's loading dialog: the dialog is shown on onLoading and dismissed
 * on success or error.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.request.model.QueryStaffInfoTo;
import com.lanvedor.business.response.model.StaffInfoListTo;
import com.na517.approval.util.UserRequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class SearchCollegePresent{

    public SearchCollegeDao mCollegeDao;
    /**
     * mQuery and mStaffInfoListTo keep the last request and the last parsed reply; each call
     * overwrites them.
     */
    public QueryStaffInfoTo mQuery;
    public StaffInfoListTo mStaffInfoListTo;

    public SearchCollegePresent(SearchCollegeDao collegeDao) {
        mCollegeDao = collegeDao;
    }

    public void searchCollegeBusiness(Context context) {
        mQuery = mCollegeDao.searchCollegeParam();
        NetWorkUtils.startByGatewayNew(context, "https://service-api.example", "CLBUSSINFOADMINSERVICE", null, "api/integrationController/searchAllCoWorkersForCloud", mQuery,UserRequestUtil.getUserRequest(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {

                mStaffInfoListTo = JSON.parseObject(result,StaffInfoListTo.class);
                // The dialog is closed before the dao gets the result list.
                mCollegeDao.dismissLoadingDialog();
                mCollegeDao.notifySearchCollegeResult(mStaffInfoListTo);
            }

            @Override
            public void onLoading() {
                mCollegeDao.showLoadingDialog();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // On error the dialog is closed but notifySearchCollegeResult is not called, so
                // the dao gets no result for a failed search.
                mCollegeDao.dismissLoadingDialog();
            }
        });
    }
}

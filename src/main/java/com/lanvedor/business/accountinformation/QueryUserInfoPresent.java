/*
 * Fetches the signed-in user's profile from the gateway using the QueryUserInfoTo supplied by
 * QueryUserInfoDao. The parsed UserInfoTo is written into the application's AccountInfo, and then
 * the same object is handed to the dao.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.business.request.model.QueryUserInfoTo;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.UserInfoTo;
import com.na517.approval.util.UserRequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class QueryUserInfoPresent {

    private QueryUserInfoDao mQueryUserInfoDao;
    private QueryUserInfoTo mQueryUserInfoTo;
    private UserInfoTo mUserInfoTo;

    public QueryUserInfoPresent(QueryUserInfoDao queryUserInfoDao) {
        this.mQueryUserInfoDao = queryUserInfoDao;
    }

    /**
     * 查询用户信息并更新账户信息
     *
     * @param context
     */
    public void queryUserInfoBusiness(Context context) {

        // The parameters are read from the dao on every call and kept in mQueryUserInfoTo;
        // mUserInfoTo likewise holds the latest parsed reply.
        mQueryUserInfoTo = mQueryUserInfoDao.queryUserInfoParam();
        NetWorkUtils.startByGatewayNew(context,"https://service-api.example","CLBUSSINFOADMINSERVICE",null,"api/integrationController/queryUserInfoForCloud",mQueryUserInfoTo, UserRequestUtil.getUserRequest(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {

                // A null body skips both the account update and the dao notification.
                if (result != null) {
                    mUserInfoTo = JSON.parseObject(result, UserInfoTo.class);
                    AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
                    accountInfo.setmInfoTo(mUserInfoTo);
                    // The updated AccountInfo is stored before the dao is notified, so a dao that
                    // reads the account already sees the new profile.
                    Na517Application.getInstance().setAccountInfo(accountInfo);
                    mQueryUserInfoDao.notifyQueryUserInfo(mUserInfoTo);
                }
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

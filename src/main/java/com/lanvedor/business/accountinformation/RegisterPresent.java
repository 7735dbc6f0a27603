/*
 * Registers a new user: the RegistUserTo from RegisterDao is posted to the user service's
 * registUser action. On success, the returned text is saved as the account's user number, together
 * with a login type of "registerLogin" and a minimal profile, before the dao is told.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.lanvedor.Na517Application;
import com.lanvedor.business.request.model.RegistUserTo;
import com.lanvedor.config.url.UrlUserPath;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.UserInfoTo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * 注册presenter
 */
public class RegisterPresent {

    public  RegistUserTo mRegistUserTo;
    public RegisterDao mDao;
    public String phoneNum;

    public RegisterPresent(RegisterDao dao) {
        mDao = dao;
    }

    public void  registerBusiness(Context context){
        mRegistUserTo = mDao.registerParam();
        // The phone number is copied now because the callback runs later and uses it as the user
        // name, and a later call may replace mRegistUserTo.
        phoneNum = mRegistUserTo.phoneNo;
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, "registUser", mRegistUserTo, new ResponseCallback(){
            @Override
            public void onSuccess(String result) {
                //存储用户信息
                if (result != null){
                    AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
                    accountInfo.setmUserNo(result);
                    accountInfo.setLoginType("registerLogin");
                    // The profile is a new UserInfoTo holding only the user name, and it replaces
                    // any profile AccountInfo already had.
                    UserInfoTo userInfoTo = new UserInfoTo();
                    userInfoTo.setUserName(phoneNum);
                    accountInfo.setmInfoTo(userInfoTo);
                    Na517Application.getInstance().setAccountInfo(accountInfo);
                    mDao.registerResult(result);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                mDao.registerError(errorInfo.getMessage());
            }

            @Override
            public void onLoading() {
            }
        });
    }
}

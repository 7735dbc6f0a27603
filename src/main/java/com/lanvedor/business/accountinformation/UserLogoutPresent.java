/*
 * Handles sign-out in two independent calls. userLogoutBusiness clears notifications and the app
 * badge, then posts the dao's logout request to the quit endpoint and reports the result or error
 * message to the dao. loginOut builds a device-unbind request from the current account and push ID
 * and sends it without reporting to any caller.
 */
package com.lanvedor.business.accountinformation;

import android.app.NotificationManager;
import android.content.Context;

import com.lanvedor.Na517Application;
import com.lanvedor.business.request.model.ChangeEntReq;
import com.lanvedor.business.request.model.UserLogoutRequestBean;
import com.lanvedor.manager.BadgerManager;
import com.lanvedor.utils.RequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.LogUtils;

public class UserLogoutPresent {
    public UserLogoutDao mUserLogoutDao;
    /**
     * Holds the body of the last logout request.
     */
    public UserLogoutRequestBean mUserLogoutRequestBean;

    public UserLogoutPresent(UserLogoutDao userLogoutDao){
        mUserLogoutDao = userLogoutDao;
    }

    public void userLogoutBusiness(Context context){

        mUserLogoutRequestBean = mUserLogoutDao.getRequestUserLogoutParam();

        //登出的时候删除Notification和消除角标
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Runs before the request is sent, so notifications and the badge are cleared even if the
        // logout call fails.
        notificationManager.cancelAll();
        BadgerManager.badgerRemoveAll(Na517Application.getInstance());

        NetWorkUtils.startByGateway(context,"https://login-gateway.example","CLBUSSINFOADMINSERVICE",null,
                "bussinfoadminservicepubapi/comment/quit", mUserLogoutRequestBean, RequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {}

                    @Override
                    public void onSuccess(String data) {

                        mUserLogoutDao.notifyUserLogoutIsSucceed(data);

                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        mUserLogoutDao.notifyError(error.getMessage());
                    }
                });
    }
    /**
     * Takes the user and company fields from the current AccountInfo and uses the push ID as the
     * device identifier, all read at call time.
     */
    public void loginOut(Context context){
        ChangeEntReq req = new ChangeEntReq();
        req.userNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
        req.userName=Na517Application.getInstance().getAccountInfo().getmInfoTo().userName;
        req.companyNo=Na517Application.getInstance().getAccountInfo().getmCompanyID();
        req.companyName=Na517Application.getInstance().getAccountInfo().getCompanyName();
        req.deviceIdentifier=Na517Application.getInstance().getPushId();
        NetWorkUtils.startByGatewayNew(context, "https://gateway.example","middle-support",null,
                "/api/app/userDeviceUnbind",req, com.tools.share.util.RequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String data) {
                        // The response is only logged and errors are ignored, so the caller gets
                        // no signal of the outcome.
                        LogUtils.i("UserLogoutPresent", "loginOut"+data);

                    }

                    @Override
                    public void onError(ErrorInfo error) {

                    }
                },true);
    }
}

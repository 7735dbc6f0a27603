/*
 * Issues three password requests on behalf of a SetPasswordDao: a plain set-password call on the
 * user service, a set-password call through the login gateway, and a password-rule check. Each
 * reads its input from the dao or its arguments and reports back through a dao method kept for
 * that call.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.business.request.model.SetPassModel;
import com.lanvedor.business.request.model.SetPasswordRequestBean;
import com.lanvedor.config.url.UrlUserPath;
import com.lanvedor.data.bean.JudgePasswordBean;
import com.na517.publiccomponent.model.RequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;

public class SetPasswordPresent {
    public SetPasswordDao mPasswordDao;
    /**
     * Holds the body of the last setPasswordBusiness request.
     */
    public SetPasswordRequestBean mPasswordRequestBean;


    public SetPasswordPresent(SetPasswordDao setPasswordDao){
        mPasswordDao = setPasswordDao;
    }

     public void setPasswordBusiness(Context context){
         mPasswordRequestBean = mPasswordDao.setPasswordParam();
         NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, "setJustSetPsd",
                 mPasswordRequestBean, new ResponseCallback() {
             @Override
             public void onLoading() {}

             @Override
             public void onSuccess(String data) {
                 // The raw response string is forwarded; any success or failure flag inside it is
                 // left to the dao.
                 mPasswordDao.setPasswordIssuccessResult(data);
             }

             @Override
             public void onError(ErrorInfo error) {
                 mPasswordDao.notifyError(error.getMessage());
             }
         });
     }

    public void setPasswordByAuth(Context context) {
        SetPassModel model = mPasswordDao.setPasswordParamsNew();
        // True only when both the session ID and the user number are non-empty; for example, a
        // user number with an empty session ID gives false.
        boolean isLogin = !StringUtils.isNullOrEmpty(Na517Application.getInstance().getAccountInfo().getSessionID()) && !StringUtils.isNullOrEmpty(Na517Application.getInstance().getAccountInfo().getmUserNo());
        // Uses the application context from BaseApplication rather than the context argument,
        // which this method does not read.
        NetWorkUtils.startByLoginGatewayNew(BaseApplication.getContext(), "https://login-gateway.example", "CLLOGINBUSSINFOADMINSERVICE",
                null, "api/loginController/3.0/setPassWordForCloud", model, RequestUtil.getUserRequest(), new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String data) {
                mPasswordDao.notifySetPassSucess(data);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // Prefers errorInfo.data and falls back to detailData when data is empty by
                // StringUtils.isEmpty.
                if (!StringUtils.isEmpty(errorInfo.data)) {
                    mPasswordDao.notifySetPassError(errorInfo.data);
                } else {
                    mPasswordDao.notifySetPassError(errorInfo.detailData);
                }
            }
        }, false, isLogin, isLogin);
    }

    /**
     * Sends the candidate password as voucher, together with the phone state code, to the
     * password-rule endpoint and hands the parsed JudgePasswordBean to the dao.
     */
    public void getJudgePwd(Context context,String pwd,String stateCode){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("voucher", pwd);
        jsonObject.put("phoneStateCode", stateCode);

        NetWorkUtils.startByGatewayNew(context, "https://login-gateway.example",
                "CLLOGINBUSSINFOADMINSERVICE", null,
                "api/loginController/pwdSecurityRule", jsonObject,
                "",
                new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String data) {
                        Log.i("TAG",data);
                        mPasswordDao.notifyJudge(JSON.parseObject(data, JudgePasswordBean.class));

                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        // Errors are only logged; the dao receives no notifyJudge call in that
                        // case.
                        Log.i("TAG",error.mErrorCode+":"+error.detailData);
                    }
                },true);
    }
}

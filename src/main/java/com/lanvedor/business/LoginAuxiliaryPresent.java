/*
 * Wraps three gateway calls to the same admin service: checking whether the logged-in account must
 * bind a phone, binding a phone or email to an account, and validating an account password. Each
 * call reports back through a callback interface. Before the callback runs, a server CloudMsg or a
 * network error message is shown as a toast when present. Results are read from the CloudCode
 * field of the JSON reply: the check treats 0 as "binding needed", while the bind and validate
 * calls accept only 1 as success. NormalLogin calls checkBindPhoneState after a successful login
 * to choose between finishing the login and asking for a phone binding.
 */
package com.lanvedor.business;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.request.model.BindAccountPhoneReq;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.utils.RequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

public class LoginAuxiliaryPresent {
    
    public LoginAuxiliaryPresent(){}

    /**
     * The callback gets false only when the reply reads CloudCode 0, meaning a phone must be
     * bound. Every other outcome, including missing login data, an unparseable reply or a network
     * error, gets true so that login is not blocked.
     */
    public void checkBindPhoneState(Context context,LoginResultTo loginData, final ILoginAssistListener loginAssistListener){
        JSONObject paraJson = new JSONObject();
        // A missing userInfoTo, a null or empty entAndTmcShortInfoList, or any other exception
        // while reading the first entry skips the request and passes the check at once.
        try {
            paraJson.put("tMCNumber", loginData.userInfoTo.entAndTmcShortInfoList.get(0).tMCNumber);
            paraJson.put("userNo", loginData.userNO);
        } catch (Exception e) {
            loginAssistListener.onLoginAssistCheckDone(true);
            return;
        }
        // Sends the first company entry's tMCNumber and the user number along with
        // RequestUtil.getUserRequest(). The reply arrives in the callback below.
        NetWorkUtils.startByGateway(context, "https://gateway.example",
                "CLBUSSINFOADMINSERVICE", null,
                "bussinfoadminservicepubapi/comment/checkBindPhoneForCloud", paraJson, RequestUtil.getUserRequest(),
                new ResponseCallback() {
            
            @Override
            public void onLoading() {
            
            }
            
            @Override
            public void onSuccess(String response) {
                JSONObject responseJson = JSON.parseObject(response);
                // For example, {"CloudCode":0,"CloudMsg":"x"} shows a "x" toast and reports false,
                // and {"CloudCode":2} reports true. Because fastjson's getIntValue returns 0 for a
                // missing key, a reply without CloudCode also reports false.
                if(responseJson != null && responseJson.getIntValue("CloudCode") == 0){
                    if(StringUtils.isNotEmpty(responseJson.getString("CloudMsg"))){
                        ToastUtils.showMessage(responseJson.getString("CloudMsg"));
                    }
                    loginAssistListener.onLoginAssistCheckDone(false);
                }else{
                    //反馈上层完成
                    loginAssistListener.onLoginAssistCheckDone(true);
                }
            }
            
            @Override
            public void onError(ErrorInfo errorInfo) {
                //网络异常，反馈上层完成
                loginAssistListener.onLoginAssistCheckDone(true);
            }
        });
    }
    
    /**
     * Reports true only for CloudCode 1. Any other code, a reply that does not parse to an object,
     * or a network error reports false, with the server or error message shown as a toast when one
     * is present.
     */
    public void bindPhoneWithAccount(Context context, BindAccountPhoneReq bindAccountPhoneReq, 
            final ILoginAssistListener loginAssistListener ){
        NetWorkUtils.startByGateway(context, "https://gateway.example",
                "CLBUSSINFOADMINSERVICE", null,
                "bussinfoadminservicepubapi/comment/updatePhoneOrEmail", bindAccountPhoneReq, "",
                new ResponseCallback() {
            
            @Override
            public void onLoading() {
            
            }
            
            @Override
            public void onSuccess(String response) {
                JSONObject responseJson = JSON.parseObject(response);
                if(responseJson == null || responseJson.getIntValue("CloudCode") != 1){
                    if(responseJson != null && StringUtils.isNotEmpty(responseJson.getString("CloudMsg"))){
                        ToastUtils.showMessage(responseJson.getString("CloudMsg"));
                    }
                    //绑定失败
                    loginAssistListener.onLoginAssistCheckDone(false);
                }else{
                    //绑定成功
                    loginAssistListener.onLoginAssistCheckDone(true);
                }
            }
            
            @Override
            public void onError(ErrorInfo errorInfo) {
                if(StringUtils.isNotEmpty(errorInfo.getMessage())){
                    ToastUtils.showMessage(errorInfo.getMessage());
                }
                loginAssistListener.onLoginAssistCheckDone(false);
            }
        });
    }
    
    /**
     * Unlike the other two calls, a network or gateway error goes to onValidateException rather
     * than a false result, so the caller can tell a rejected password from a failed request.
     * paraJson is sent exactly as the caller built it.
     */
    public void validateAccountPwd(Context context, JSONObject paraJson, final IValidateAssistListener validateAssistListener){
        NetWorkUtils.startByGateway(context, "https://gateway.example",
                "CLBUSSINFOADMINSERVICE", null,
                "bussinfoadminservicepubapi/comment/checkPassWordForCloud", paraJson, "",
                new ResponseCallback() {

                    @Override
                    public void onLoading() {
                        
                    }

                    @Override
                    public void onSuccess(String response) {
                        JSONObject responseJson = JSON.parseObject(response);
                        if(responseJson == null || responseJson.getIntValue("CloudCode") != 1){
                            if(responseJson != null && StringUtils.isNotEmpty(responseJson.getString("CloudMsg"))){
                                ToastUtils.showMessage(responseJson.getString("CloudMsg"));
                            }
                            //验证不通过
                            validateAssistListener.onValidateResponse(false);
                        }else{
                            //验证通过
                            validateAssistListener.onValidateResponse(true);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        if(StringUtils.isNotEmpty(errorInfo.getMessage())){
                            ToastUtils.showMessage(errorInfo.getMessage());
                        }
                        validateAssistListener.onValidateException();
                    }
                });
    }

    /**
     * isPassed means login may proceed when it comes from the bind check, and that the binding
     * succeeded when it comes from bindPhoneWithAccount.
     */
    public interface ILoginAssistListener{
        void onLoginAssistCheckDone(boolean isPassed);
    }
    /**
     * onValidateResponse carries the server's verdict, and onValidateException fires only when the
     * request itself fails.
     */
    public interface IValidateAssistListener{
        void onValidateResponse(boolean isPassed);
        void onValidateException();
    }

}

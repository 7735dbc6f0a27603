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

/**
 * Holds the gateway calls made around login. Each call reports its result only through the
 * listener passed in.
 */
public class LoginAuxiliaryPresent {
    
    public LoginAuxiliaryPresent(){}

    public void checkBindPhoneState(Context context,LoginResultTo loginData, final ILoginAssistListener mLoginAssistListener){
        JSONObject paraJson = new JSONObject();
        // Reading the first entry of entAndTmcShortInfoList can throw on null fields or an empty
        // list. Any such failure reports passed, and no request is sent.
        try {
            paraJson.put("tMCNumber", loginData.userInfoTo.entAndTmcShortInfoList.get(0).tMCNumber);
            paraJson.put("userNo", loginData.userNO);
        } catch (Exception e) {
            mLoginAssistListener.onLoginAssistCheckDone(true);
            return;
        }
        NetWorkUtils.startByGateway(context, "https://gateway.example",
                "CLBUSSINFOADMINSERVICE", null,
                "bussinfoadminservicepubapi/comment/checkBindPhoneForCloud", paraJson, RequestUtil.getUserRequest(),
                new ResponseCallback() {
            
            @Override
            public void onLoading() {
            
            }
            
            @Override
            public void onSuccess(String response) {
                JSONObject paraJson = JSON.parseObject(response);
                // CloudCode 0 is the only answer reported as not passed, which sends the caller to
                // phone binding. A null or unparsable response counts as passed, as does a network
                // error.
                if(paraJson != null && paraJson.getIntValue("CloudCode") == 0){
                    if(StringUtils.isNotEmpty(paraJson.getString("CloudMsg"))){
                        ToastUtils.showMessage(paraJson.getString("CloudMsg"));
                    }
                    mLoginAssistListener.onLoginAssistCheckDone(false);
                }else{
                    //反馈上层完成
                    mLoginAssistListener.onLoginAssistCheckDone(true);
                }
            }
            
            @Override
            public void onError(ErrorInfo errorInfo) {
                //网络异常，反馈上层完成
                mLoginAssistListener.onLoginAssistCheckDone(true);
            }
        });
    }
    
    public void bindPhoneWithAccount(Context context, BindAccountPhoneReq bindAccountPhoneReq, 
            final ILoginAssistListener mLoginAssistListener ){
        NetWorkUtils.startByGateway(context, "https://gateway.example",
                "CLBUSSINFOADMINSERVICE", null,
                "bussinfoadminservicepubapi/comment/updatePhoneOrEmail", bindAccountPhoneReq, "",
                new ResponseCallback() {
            
            @Override
            public void onLoading() {
            
            }
            
            @Override
            public void onSuccess(String response) {
                JSONObject paraJson = JSON.parseObject(response);
                // Here only CloudCode 1 counts as success, unlike the bind-state check. The server
                // message is shown only on failure.
                if(paraJson == null || paraJson.getIntValue("CloudCode") != 1){
                    if(paraJson != null && StringUtils.isNotEmpty(paraJson.getString("CloudMsg"))){
                        ToastUtils.showMessage(paraJson.getString("CloudMsg"));
                    }
                    //绑定失败
                    mLoginAssistListener.onLoginAssistCheckDone(false);
                }else{
                    //绑定成功
                    mLoginAssistListener.onLoginAssistCheckDone(true);
                }
            }
            
            @Override
            public void onError(ErrorInfo errorInfo) {
                // A network error shows its message and reports not passed, so a failed bind never
                // completes as bound.
                if(StringUtils.isNotEmpty(errorInfo.getMessage())){
                    ToastUtils.showMessage(errorInfo.getMessage());
                }
                mLoginAssistListener.onLoginAssistCheckDone(false);
            }
        });
    }
    
    public void validateAccountPwd(Context context, JSONObject paraJson, final IValidateAssistListener mValidateAssistListener){
        NetWorkUtils.startByGateway(context, "https://gateway.example",
                "CLBUSSINFOADMINSERVICE", null,
                "bussinfoadminservicepubapi/comment/checkPassWordForCloud", paraJson, "",
                new ResponseCallback() {

                    @Override
                    public void onLoading() {
                        
                    }

                    @Override
                    public void onSuccess(String response) {
                        JSONObject paraJson = JSON.parseObject(response);
                        // CloudCode 1 is the only pass. A missing or other code is a rejection,
                        // reported through onValidateResponse(false).
                        if(paraJson == null || paraJson.getIntValue("CloudCode") != 1){
                            if(paraJson != null && StringUtils.isNotEmpty(paraJson.getString("CloudMsg"))){
                                ToastUtils.showMessage(paraJson.getString("CloudMsg"));
                            }
                            //验证不通过
                            mValidateAssistListener.onValidateResponse(false);
                        }else{
                            //验证通过
                            mValidateAssistListener.onValidateResponse(true);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        if(StringUtils.isNotEmpty(errorInfo.getMessage())){
                            ToastUtils.showMessage(errorInfo.getMessage());
                        }
                        // Network errors go to onValidateException, not onValidateResponse, so
                        // callers can tell a rejected password from a failed call.
                        mValidateAssistListener.onValidateException();
                    }
                });
    }

    public interface ILoginAssistListener{
        void onLoginAssistCheckDone(boolean isPassed);
    }
    public interface IValidateAssistListener{
        void onValidateResponse(boolean isPassed);
        void onValidateException();
    }

}

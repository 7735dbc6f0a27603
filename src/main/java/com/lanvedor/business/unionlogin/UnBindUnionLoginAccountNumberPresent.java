/*
 * Sends a shared-login unbind request through the gateway, along with user request info, and
 * reports the outcome to the view as a string. The constructor stores the context, the view and a
 * third-party type. The view's loading dialog is shown while loading and closed on both outcomes.
 * Errors only produce a toast.
 */
package com.lanvedor.business.unionlogin;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.request.model.unbinding.UnBindingModel;
import com.na517.publiccomponent.model.RequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.LogUtils;
import com.tools.common.util.ToastUtils;

public class UnBindUnionLoginAccountNumberPresent {

    private IUnBindUnionLoginAccountNumber mUnBind;
    private Context mContext;
    private int mThirdType;

    public UnBindUnionLoginAccountNumberPresent(Context context, IUnBindUnionLoginAccountNumber iUnBind, int type) {
        mContext = context;
        mUnBind = iUnBind;
        mThirdType = type;
    }

    public void unBindUnionLoginAccountNumber() {

        UnBindingModel requestParam = mUnBind.requestParamUnBindUnionAccountNumber();
        // The request uses the application context and attaches RequestUtil.getUserRequest() along
        // with the view's UnBindingModel.
        NetWorkUtils.startByGatewayNew(BaseApplication.getContext(),
                "https://gateway.example",
                "CLBUSSINFOADMINSERVICE",
                null,
                "api/integrationController/unBindShareLoginForCloud",
                requestParam,
                RequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        mUnBind.showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String data) {
                        mUnBind.dismissLoadingDialog();
                        // success starts as false, so any failure while reading it reports
                        // "false". Example: {"success":true} gives "true". With {"other":1},
                        // getBoolean returns null, unboxing throws, the exception is logged and
                        // the result is "false".
                        boolean success = false;
                        try {
                            JSONObject responseJson = JSON.parseObject(data);
                            success = responseJson.getBoolean("success");
                        } catch (Exception e) {
                            LogUtils.e(e.toString());
                        }
                        // The result is sent as the string "true" or "false", not as a boolean.
                        mUnBind.notifyUnBindUnionLoginAccountNumber(String.valueOf(success));
                    }

                    @Override
                    public void onError(ErrorInfo errMsg) {
                        mUnBind.dismissLoadingDialog();
                        // The error path never calls notifyUnBindUnionLoginAccountNumber, so the
                        // view gets only the toast.
                        ToastUtils.showMessage(errMsg.getMessage());
                    }
                });
    }


}

/*
 * Binds the current account to a shared login through the login gateway, then starts union-login
 * authentication with the stored login type and listener. The constructor only stores the context,
 * bind view, authentication listener and login type, which are used later in the callbacks. The
 * bind view's loading dialog is shown while loading and closed on success and on error. On error
 * the detail data is shown as a toast and the error is logged.
 */
package com.lanvedor.business.unionlogin;

import android.content.Context;

import com.lanvedor.business.request.model.firstbinding.BindingAnotherModel;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.LogUtils;
import com.tools.common.util.ToastUtils;

public class BindAccountNumberPresent {
    private Context mContext;
    private IBindAccountNumber mIBind;
    private IUnionLoginAuthentication unionListener;
    private int loginType;

    public BindAccountNumberPresent(Context mContext, IBindAccountNumber mIBind, IUnionLoginAuthentication authenticationListener, int loginType) {
        this.mContext = mContext;
        this.mIBind = mIBind;
        unionListener = authenticationListener;
        this.loginType = loginType;
    }

    public void bindAccountNumber() {
        BindingAnotherModel bindingModel = mIBind.getBindingAnotherParams();
        // The request uses the application context, while mContext is kept for the follow-up
        // authentication presenter.
        NetWorkUtils.startLoginByGateway(BaseApplication.getContext(),
                "https://login-gateway.example",
                "CLLOGINBUSSINFOADMINSERVICE",
                null,
                "api/userVoucherController/bindShareLoginForCloud",
                bindingModel,
                "", new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        // Any exception from showing the dialog is caught and ignored, so the
                        // request still proceeds.
                        try {
                            mIBind.showLoadingDialog();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onSuccess(String data) {
                        mIBind.dismissLoadingDialog();
                        // The response content is not checked: any success callback starts
                        // authentication, and the data is only logged.
                        UnionLoginAuthenticationPresent present = new UnionLoginAuthenticationPresent(mContext, unionListener);
                        present.unionLoginAuthentication(loginType);
                        LogUtils.d(data);
                    }

                    @Override
                    public void onError(ErrorInfo errMsg) {
                        mIBind.dismissLoadingDialog();
                        // The toast shows detailData, not getMessage as the conference presenters
                        // do.
                        ToastUtils.showMessage(errMsg.detailData);
                        LogUtils.d(errMsg.toString());
                    }
                });
    }

}

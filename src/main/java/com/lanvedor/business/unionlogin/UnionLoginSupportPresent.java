/*
 * Fetches the current user's third-party binding list from the gateway and delivers it to the
 * listener. requestNew builds a GetBindingListModel with platform "2", the account's user number
 * and the app version code, and the listener shows a loading dialog while the request runs. A
 * non-empty response is parsed into UnionLoginBindInfoResponse and its list is passed to
 * onSuccess. An error dismisses the dialog and shows the error message as a toast.
 */
package com.lanvedor.business.unionlogin;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.lanvedor.Na517Application;
import com.lanvedor.business.request.model.getbindinglist.Business_para;
import com.lanvedor.business.request.model.getbindinglist.GetBindingListModel;
import com.lanvedor.business.response.model.UnionLoginBindInfo;
import com.na517.publiccomponent.model.RequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述：第三方绑定列表的获取
 */
public class UnionLoginSupportPresent {
    /**
     * Must be non-null before request is called, because every callback uses it without a check.
     */
    public IUnionLoginSupportListener mListener;
    public UnionLoginSupportPresent(IUnionLoginSupportListener listener){
        mListener = listener;
    }

    /**
     * The context is passed on, but requestNew sends the request with the application context
     * instead.
     */
    public void request(final Context context) {
        requestNew(context);
    }

    public void requestNew(final Context context) {
        GetBindingListModel getBindingListModel = new GetBindingListModel();
        Business_para business_para = new Business_para();
        business_para.setPlatform("2");
        business_para.setUserNo(Na517Application.getInstance().getAccountInfo().getmUserNo());
        business_para.setVserCode(PackageUtils.getVersionCode(BaseApplication.getContext()) + "");
        getBindingListModel.body = business_para;
        NetWorkUtils.startByGateway(BaseApplication.getContext(), "https://gateway-two.example", "CLLOGINBUSSINFOADMINSERVICE", null, "api/shareController/getUserShareListForCloud", getBindingListModel, RequestUtil.getUserRequest(), new ResponseCallback() {
            @Override
            public void onLoading() {
                mListener.showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                mListener.dismissLoadingDialog();
                // A null or empty body only dismisses the dialog, so onSuccess is never called and
                // the listener receives no list.
                if(result == null || result.equals("")){
                    return;
                }
                UnionLoginBindInfoResponse response = JSON.parseObject(result, UnionLoginBindInfoResponse.class);
                mListener.onSuccess(response.bindInfos);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                mListener.dismissLoadingDialog();
                ToastUtils.showMessage(errorInfo.getMessage());
            }
        });
    }

    public static class UnionLoginBindInfoResponse implements Serializable {
        /**
         * The server's thirdTypeList array is mapped onto bindInfos. If the key is absent, the
         * field stays null and onSuccess receives null.
         */
        @JSONField(name = "thirdTypeList")
        public ArrayList<UnionLoginBindInfo> bindInfos;
    }
}

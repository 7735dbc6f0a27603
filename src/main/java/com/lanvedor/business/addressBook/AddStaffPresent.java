/*
 * Sends a new-staff request whose body comes from the IAddStaff listener. The parsed JSON reply
 * goes straight back to that same listener, and errors become a toast.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.approval.util.UserRequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

/**
 * 新增员工
 */
public class AddStaffPresent {

    private IAddStaff mListener;

    /**
     * The one listener both supplies the request parameters and receives the response, so it must
     * be ready for both roles before addStaff is called.
     */
    public AddStaffPresent(IAddStaff listener) {
        this.mListener = listener;
    }

    public void addStaff(Context context) {

        NetWorkUtils.startByGatewayNew(context, "https://jcgateway.example", "CLBUSSINFOADMINSERVICE", null, "api/staffController/appAddStaffInfo", mListener.getAddStaffInfoRequestParam(),
                UserRequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onSuccess(String result) {
                        // The whole reply is parsed into a JSONObject and not checked here, so
                        // reading its fields and deciding success is left to the listener.
                        mListener.notifyAddStaffResponse(JSON.parseObject(result));
                    }

                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        ToastUtils.showMessage(error.getMessage());
                    }
                }
                , true);

    }


}

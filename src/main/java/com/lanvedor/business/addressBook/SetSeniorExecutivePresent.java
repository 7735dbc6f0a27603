/*
 * Marks a set of staff as senior executives through the admin gateway's setSeniorExecutive
 * endpoint. setSeniorExecutive takes the staff list from the callback interface, wraps it in an
 * InSeniorExecutiveVo and posts it. Any success calls notifySetSeniorExecutive without reading the
 * body, and an error is shown as a toast.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.lanvedor.business.addressBook.requst.InSeniorExecutiveVo;
import com.lanvedor.business.response.model.StaffInfoTo;
import com.na517.approval.util.UserRequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

public class SetSeniorExecutivePresent {
    private Context mContext;
    private IBuinessSetSeniorExecutive mIBuiness;

    public SetSeniorExecutivePresent(Context context, IBuinessSetSeniorExecutive ibuiness) {
        this.mContext = context;
        mIBuiness = ibuiness;
    }

    public void setSeniorExecutive() {
        ArrayList<StaffInfoTo> staffInfoToList = mIBuiness.requestSetSeniorExecutive();
        // The list is sent wrapped in an object under staffInfoTos rather than as a bare array,
        // and a fresh wrapper is built on every call.
        InSeniorExecutiveVo inSeniorExecutiveVo = new InSeniorExecutiveVo();
        inSeniorExecutiveVo.staffInfoTos = staffInfoToList;
        NetWorkUtils.startByGatewayNew(mContext, "https://api-gateway.example", "CLBUSSINFOADMINSERVICE",
                null, "api/staffController/setSeniorExecutive", inSeniorExecutiveVo, UserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The response content is not checked before notifying.
                        mIBuiness.notifySetSeniorExecutive();
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        ToastUtils.showMessage(error.getMessage());
                    }

                    @Override
                    public void onLoading() {

                    }
                }, true);
    }

}

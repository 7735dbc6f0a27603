/*
 * Sends edited details of an outer contact to the gateway. The interface supplies an
 * InAddOutContactsInfoVo and is told when the call succeeds, with no reply content passed back.
 * Errors are only shown as a toast.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.na517.approval.util.UserRequestUtil;
import com.na517.selectpassenger.model.request.InAddOutContactsInfoVo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

/**
 * @Decription:修改外部联系人信息
 */
public class ModifyOuterContactsInfoPresent {

    private Context mContext;
    private IBuinessModifyOuterContactsInfo mIbuiness;

    public ModifyOuterContactsInfoPresent(Context context, IBuinessModifyOuterContactsInfo ibuinessModifyOuterContactsInfo) {
        this.mContext = context;
        this.mIbuiness = ibuinessModifyOuterContactsInfo;
    }

    public void modifyOuterContactInfo() {

        // The interface builds the parameter at call time, and this presenter sends it as is
        // without checking or changing it.
        InAddOutContactsInfoVo param = mIbuiness.modifyOutContactsInfoRequestParam();

        NetWorkUtils.startByGatewayNew(mContext, "https://jcgateway.example",
                "CLBUSSINFOADMINSERVICE", null, "api/outContactController/modifyOutContactsInfo", param, UserRequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onSuccess(String result) {
                        // The callback fires for every reply that reaches onSuccess, and the body
                        // is never read.
                        mIbuiness.modifyOutContactsInfoNotifyReslt();
                    }

                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        ToastUtils.showMessage(error.getMessage());
                    }
                }, true);
    }
}

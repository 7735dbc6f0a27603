/*
 * Deletes an outside contact through the admin gateway's removeOutContactsInfo endpoint, using the
 * InOutContactsInfoVo that the callback interface builds. The interface is told of success only
 * when the server body is the literal string true. Any other successful body completes with no
 * callback and no message, while a transport or server error shows a toast.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.lanvedor.business.addressBook.requst.InOutContactsInfoVo;
import com.na517.approval.util.UserRequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class RemoveOutContactsInfoPresent {

    private Context mContext;
    private IBuinessRemoveOutContactsInfo mIbuines;

    public RemoveOutContactsInfoPresent(Context context, IBuinessRemoveOutContactsInfo instance) {
        mContext = context;
        mIbuines = instance;
    }
    public void removeOutContactsInfo(){
        // The parameters are taken from the interface at the moment of removal.
        InOutContactsInfoVo removeOutContactsInfoParam = mIbuines.removeOutContactsInfoRequestParam();

        NetWorkUtils.startByGatewayNew(mContext, "https://api-gateway.example",
                "CLBUSSINFOADMINSERVICE", null, "api/outContactController/removeOutContactsInfo",
                removeOutContactsInfoParam, UserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // This is an exact, case-sensitive match: a body of True, or true with
                        // surrounding whitespace, does not trigger the notification.
                        if (response.equals("true")){
                            mIbuines.removeOutContactsInfoNotifyResult();
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        ToastUtils.showMessage(error.getMessage());
                    }

                    @Override
                    public void onLoading() {

                    }
                },true);
    }

}

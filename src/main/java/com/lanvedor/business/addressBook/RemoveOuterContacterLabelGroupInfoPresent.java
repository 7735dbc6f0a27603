/*
 * Removes an outside-contact label group through the admin gateway's
 * removeOutContactsLableGroupInfo endpoint. The JSONObject body comes from the callback interface
 * when removeOuterContacterGroupInfo runs. Any successful response triggers
 * notifyRemoveOuterContacterGroupInfoResult without the body being read, and an error shows its
 * message as a toast.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.na517.approval.util.UserRequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class RemoveOuterContacterLabelGroupInfoPresent {

    private Context mContext;
    private IBuinessRemoveOuterContacterLabelGroupInfo  mIBuiness;

    /**
     * Takes the callback interface first and the context second, the reverse order from the
     * sibling presenters that take both.
     */
    public RemoveOuterContacterLabelGroupInfoPresent(IBuinessRemoveOuterContacterLabelGroupInfo instance ,
                                                     Context context){
        mContext = context;
        mIBuiness = instance;
    }
    public void removeOuterContacterGroupInfo(){
        JSONObject removeOuterContacterLabelGroupInfoRequestParam = mIBuiness.removeOuterContacterLabelGroupInfoRequestParam();
        NetWorkUtils.startByGatewayNew(mContext, "https://api-gateway.example",
                "CLBUSSINFOADMINSERVICE", null, "api/outContactController/removeOutContactsLableGroupInfo",
                removeOuterContacterLabelGroupInfoRequestParam, UserRequestUtil.getUserRequest(),new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                    // The response text is ignored; reaching onSuccess is enough to report the
                    // removal as done.
                    mIBuiness.notifyRemoveOuterContacterGroupInfoResult();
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

/*
 * Sends an add-label-group request through the gateway service and tells the caller when the
 * server accepts it. Each call asks the IBuinessAddLabelGroupInfo object for the request body, and
 * that same object gets the success notification. Loading and error callbacks do nothing, so a
 * failed call gives no feedback.
 */
package com.lanvedor.business.reception;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.reception.request.OperateLabelListRequest;
import com.lanvedor.business.response.model.OutBaseResponseVo;
import com.na517.approval.util.UserRequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class AddLabelGroupInfoPresent {
    private Context mContext;
    private IBuinessAddLabelGroupInfo mIbuiness;

    public AddLabelGroupInfoPresent(Context context, IBuinessAddLabelGroupInfo ibuiness){
        this.mContext = context;
        this.mIbuiness = ibuiness;
    }

    public void addLabelGroupInfo() {
        // The body is read again on every call, so the caller's label data must be filled in
        // before addLabelGroupInfo runs.
        OperateLabelListRequest operateLabelListRequest = mIbuiness.getAddLabelGroupInfo();
        NetWorkUtils.startByGatewayNew(mContext, "https://gateway.example", "CLBUSSINFOADMINSERVICE", null ,
                "api/outContactController/addLabelManage" , operateLabelListRequest, UserRequestUtil.getUserRequest() ,new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String response) {
                        // A null body stops here before parsing; notifyAddLabelGroupInfo then
                        // fires only when the parsed result flag is true, so a false flag is
                        // silently dropped.
                        if (null == response) return;
                        OutBaseResponseVo baseResult = JSON.parseObject(response, OutBaseResponseVo.class);
                        if (baseResult.result) {
                            mIbuiness.notifyAddLabelGroupInfo();
                        }

                    }

                    @Override
                    public void onError(ErrorInfo error) {

                    }
                }, true);
    }
}

/*
 * Sends a remove-label request through the gateway service and tells the
 * IBuinessDeleteLabelGroupInfo caller when the server accepts it. It follows the same flow as the
 * add presenter with a different endpoint, and errors are ignored.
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

public class DeleteLabelGroupInfoPresent {
    private Context mContext;

    private IBuinessDeleteLabelGroupInfo mIbuiness;

    public DeleteLabelGroupInfoPresent(Context context, IBuinessDeleteLabelGroupInfo ibuiness){
        this.mContext = context;
        this.mIbuiness = ibuiness;
    }

    public void deleteLabelGroupInfo() {
        // The body is taken from the caller at call time, so it must already name the label group
        // to remove.
        OperateLabelListRequest operateLabelListRequest = mIbuiness.getDeleteLabelGroupInfo();
        NetWorkUtils.startByGatewayNew(mContext, "https://gateway.example", "CLBUSSINFOADMINSERVICE", null ,
                "api/outContactController/removeLabelManage" , operateLabelListRequest, UserRequestUtil.getUserRequest() ,new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String response) {
                        // The body is parsed straight into OutBaseResponseVo; only a true result
                        // flag reaches notifyDeleteGroupInfo, and a false flag or a network error
                        // leaves the caller without any callback.
                        OutBaseResponseVo baseResult = JSON.parseObject(response, OutBaseResponseVo.class);
                        if (baseResult.result) {
                            mIbuiness.notifyDeleteGroupInfo();
                        }

                    }

                    @Override
                    public void onError(ErrorInfo error) {

                    }
                }, true);
    }
}

/*
 * Sends a modify-label request through the gateway service, using a body supplied by
 * IBuinessModifyLabelGroupInfo. On a true result flag it calls back notifyModifyGroupInfo; loading
 * and error callbacks are left empty.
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

public class ModifyLabelGroupInfoPresent {
    private Context mContext;
    private IBuinessModifyLabelGroupInfo mIBuiness;

    public ModifyLabelGroupInfoPresent(Context context, IBuinessModifyLabelGroupInfo iBuiness){
        this.mContext = context;
        this.mIBuiness = iBuiness;
    }

    public void modifyLabelGroup() {
        // The body type is the same OperateLabelListRequest used by add and delete; only the
        // endpoint path tells the server which operation it is.
        OperateLabelListRequest operateLabelListRequest = mIBuiness.getModifyLabelGroupInfo();
        NetWorkUtils.startByGatewayNew(mContext, "https://gateway.example", "CLBUSSINFOADMINSERVICE",
                null ,"api/outContactController/modifyLabelManage" , operateLabelListRequest,
                UserRequestUtil.getUserRequest() ,new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String response) {
                        // Unlike the add presenter, the body is parsed without a null check, and
                        // the caller is notified only when result is true.
                        OutBaseResponseVo baseResult = JSON.parseObject(response, OutBaseResponseVo.class);
                        if (baseResult.result) {
                            mIBuiness.notifyModifyGroupInfo();
                        }

                    }

                    @Override
                    public void onError(ErrorInfo error) {

                    }
                }, true);
    }
}

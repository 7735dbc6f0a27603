/*
 * Asks the admin gateway service for a senior-executive description and hands the parsed result to
 * the callback interface given at construction. querySeniorExecutiveDes takes its request body
 * from that interface, posts it asynchronously, and on success calls
 * notifyQuerySeniorExecutiveDes. A failure only shows a toast, so the interface hears nothing in
 * that case.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.addressBook.requst.InCurrentStaffSimpleInfoVo;
import com.lanvedor.business.addressBook.response.OutQuerySeniorExecutiveDesVo;
import com.na517.approval.util.UserRequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class QuerySeniorExecutiveDesPresent {

    private Context mContext;
    private IBuinessQuerySeniorExecutiveDes mBuiness;

    public QuerySeniorExecutiveDesPresent(Context context,IBuinessQuerySeniorExecutiveDes builness){
        mContext = context;
        mBuiness = builness;
    }

    public void querySeniorExecutiveDes(){
        // The body is fetched anew on every call, so it reflects whatever the interface holds at
        // that moment; nothing is cached in this presenter.
        InCurrentStaffSimpleInfoVo inCurrentStaffSimpleInfoVo = mBuiness.querySeniorExecutiveDesRequestParam();
        NetWorkUtils.startByGatewayNew(mContext, "https://api-gateway.example", "CLBUSSINFOADMINSERVICE", null, "api/staffController/querySeniorExecutiveDes", inCurrentStaffSimpleInfoVo, UserRequestUtil.getUserRequest(), new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // fastjson maps the JSON body onto OutQuerySeniorExecutiveDesVo, and that object
                // is forwarded as is.
                OutQuerySeniorExecutiveDesVo outQuerySeniorExecutiveDesVo = JSON.parseObject(response, OutQuerySeniorExecutiveDesVo.class);
                mBuiness.notifyQuerySeniorExecutiveDes(outQuerySeniorExecutiveDesVo);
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

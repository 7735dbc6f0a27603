/*
 * Loads a staff member's details from the admin gateway's appQueryStaffInfoDes endpoint and hands
 * them to the callback interface passed in. The InCurrentStaffSimpleInfoVo body comes from
 * queryStaffInfoRequestParam at call time. On success the JSON is parsed into
 * AddStaffInfoRequestParameter and passed to notifyQueryStaffInfoResult. On error only a toast is
 * shown, and the interface is not called.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.addressBook.requst.InCurrentStaffSimpleInfoVo;
import com.na517.approval.util.UserRequestUtil;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class QueryStaffInfoDesPresent {

    private Context mContext;
    private IBuinessQueryStaffInfoDes mIbuiness;
    public QueryStaffInfoDesPresent(Context context,IBuinessQueryStaffInfoDes qinstance){
        mContext = context;
        mIbuiness = qinstance;
    }

    public void queryStaffInfoDes(){
        // Each call asks the interface for fresh parameters; nothing is kept between queries.
        InCurrentStaffSimpleInfoVo inCurrentStaffSimpleInfoVo = mIbuiness.queryStaffInfoRequestParam();
        NetWorkUtils.startByGatewayNew(mContext, "https://api-gateway.example","CLBUSSINFOADMINSERVICE",
                null, "api/staffController/appQueryStaffInfoDes", inCurrentStaffSimpleInfoVo, UserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The response is read into AddStaffInfoRequestParameter, so JSON keys
                        // that have no matching field in that class are not carried through to the
                        // interface.
                        AddStaffInfoRequestParameter addStaffInfoRequestParameter = JSON.parseObject(response, AddStaffInfoRequestParameter.class);
                        mIbuiness.notifyQueryStaffInfoResult(addStaffInfoRequestParameter);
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

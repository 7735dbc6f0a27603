/*
 * Fetches the senior-executive list from the admin gateway service and returns it to the callback
 * interface given at construction. The request body is a JSONObject built by that interface. The
 * response is parsed into OutQuerySeniorExecutiveList, and only its seniorExectiveList field is
 * passed on. Errors surface as a toast with the error message and never reach the interface.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.addressBook.response.OutQuerySeniorExecutiveList;
import com.na517.approval.util.UserRequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class QuerySeniorExecutiveListPresent {

    private IBuinessQuerySeniorExecutiveList mIBuiness;
    private Context mContext;
    public QuerySeniorExecutiveListPresent(Context context,IBuinessQuerySeniorExecutiveList instance){
        mIBuiness = instance;
        mContext = context;
    }

    public void QuerySeniorExecutiveList(){
        // The body is read from the interface each time the query runs rather than being stored in
        // this presenter.
        JSONObject querySeniorExecutiveistRequestParam = mIBuiness.querySeniorExecutiveistRequestParam();
        NetWorkUtils.startByGatewayNew(mContext, "https://api-gateway.example",
                "CLBUSSINFOADMINSERVICE", null, "api/staffController/querySeniorExecutiveList", querySeniorExecutiveistRequestParam, UserRequestUtil.getUserRequest(),new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                OutQuerySeniorExecutiveList outQuerySeniorExecutiveList = JSON.parseObject(response, OutQuerySeniorExecutiveList.class);
                // Only the list field is forwarded, so any other data in the parsed response is
                // dropped here.
                mIBuiness.querySeniorExecutiveList(outQuerySeniorExecutiveList.seniorExectiveList);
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

/*
 * Fetches all identity certification records for the request the view supplies, using the
 * GetBusiCardAuthenticationInfo_ByStaffID service. The list is then passed back through the view's
 * notify method. Errors only show a toast, and a null response ends the call quietly.
 */
package com.lanvedor.business.official;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.official.model.OfficialListIdentityRequestParam;
import com.lanvedor.business.official.model.OfficialListIdentityResponseParam;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

/**
 * Description:查询所有公务员身份证
 */
public class QueryOfficialListIdentityPresent {

    private Context mContext;
    private IBusinessQueryOfficialListIdentityView mIbuiss;

    public QueryOfficialListIdentityPresent(Context context,IBusinessQueryOfficialListIdentityView buiss) {
        this.mContext = context;
        this.mIbuiss = buiss;
    }

    /**
     * 获取所有公务员身份证
     */
    public void queryOfficialListIdentity() {
        // The request parameters come from the view when the query starts, so the view must have
        // them ready before this is called.
        OfficialListIdentityRequestParam param = mIbuiss.getQueryOfficialIdentityRequestParam();

        NetWorkUtils.start(mContext, "https://api.example/assistant/api", "GetBusiCardAuthenticationInfo_ByStaffID", param, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String response) {
                // A null response returns without notifying the view, so the view keeps whatever
                // it showed before.
                if (response == null) return;
                // Only the civilServantAuthenticationInfoList field of the parsed response is
                // forwarded.
                OfficialListIdentityResponseParam responseParam = JSON.parseObject(response,OfficialListIdentityResponseParam.class);
                mIbuiss.notifyQueryOfficialListIdentityResult(responseParam.civilServantAuthenticationInfoList);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // The view gets no callback on error, only this toast.
                ToastUtils.showMessage(errorInfo.getMessage());
            }
        });

    }
}

/*
 * Sends the hide or only-see-own-department setting to the admin gateway's
 * setHideOrOnlySeeOwnDeptForCloud endpoint. The HideOrOnlySeeOwnDeptRequestParam body is taken
 * from the callback interface at call time. Any successful response calls
 * notifySetHideOrOnlySeeOwnDept without the body being read.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.lanvedor.business.addressBook.requst.HideOrOnlySeeOwnDeptRequestParam;
import com.na517.approval.util.UserRequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class SetHideOrOnlySeeOwnDeptPresent {

    private Context mContext;
    private IBuinessSetHideOrOnlySeeOwnDept mIBuiness;

    public SetHideOrOnlySeeOwnDeptPresent(Context context,IBuinessSetHideOrOnlySeeOwnDept instance){
        mContext = context;
        mIBuiness = instance;
    }

    public void setHideOrOnlySeeOwnDept(){
        HideOrOnlySeeOwnDeptRequestParam setHideOrOnlySeeOwnDeptRequetsParam = mIBuiness.setHideOrOnlySeeOwnDeptRequetsParam();
        // Uses the startByGatewayNew overload without the trailing boolean argument that the
        // sibling presenters pass.
        NetWorkUtils.startByGatewayNew(mContext, "https://api-gateway.example",
                "CLBUSSINFOADMINSERVICE", null, "api/integrationController/setHideOrOnlySeeOwnDeptForCloud", setHideOrOnlySeeOwnDeptRequetsParam, UserRequestUtil.getUserRequest(), new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                 mIBuiness.notifySetHideOrOnlySeeOwnDept();
            }

            // An error produces no toast and no callback, so the interface is not told that the
            // setting failed.
            @Override
            public void onError(ErrorInfo error) {

            }

            @Override
            public void onLoading() {

            }
        });
    }

}

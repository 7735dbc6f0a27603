/*
 * Requests the unified parameter list with id CLXY_IDENTITY_CARD_TYPE and type 1 from the
 * getUnifiedParamForCloud endpoint. All handling of the response is left to the caller's callback.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.lanvedor.business.request.model.IdTypeRequestBean;
import com.na517.approval.util.UserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;

public class IdTypeRequestpresent {
    public static void idTypeBusiness(Context context, ResponseCallback loadNetData){
        // A new request bean is built on every call, so calls share no state.
        IdTypeRequestBean bean = new IdTypeRequestBean();
        bean.id = "CLXY_IDENTITY_CARD_TYPE";
        bean.type = "1";
        NetWorkUtils.startByGatewayNew(BaseApplication.getInstance(), "https://gateway.example", "CLBUSSINFOADMINSERVICE",
                null, "api/integrationController/getUnifiedParamForCloud", bean, UserRequestUtil.getUserRequest(), loadNetData);
    }
}

/*
 * Fetches the list of shared-login options from the user API with no request parameters. The view
 * is told only when the parsed list has at least one entry, and it receives the raw JSON string,
 * not the parsed object. Errors are ignored.
 */
package com.lanvedor.business.unionlogin;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.response.model.UnionLoginListResponse;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;

public class GetUnionLoginListPresent {

    private IUnionLoginList mILoginList;
    private Context mContext;

    public GetUnionLoginListPresent(Context context, IUnionLoginList iLoginList) {
        mContext = context;
        mILoginList = iLoginList;
    }

    public void getUnionLoginList() {
        NetWorkUtils.start(mContext, "https://user-api.example/user/api", "Get_Share_Login_List", null, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String data) {
                // An empty body, a null parse result, or a null or empty loginList all return
                // silently, so the view hears nothing when there are no options.
                if (StringUtils.isEmpty(data))
                    return;
                UnionLoginListResponse responseModel = JSON.parseObject(data, UnionLoginListResponse.class);
                if (responseModel == null || (responseModel.loginList == null) || (responseModel.loginList.isEmpty())) {
                    return;
                }
                // The raw string is forwarded, so the view has to parse it again.
                mILoginList.notifyUnionLoginList(data);
            }

            @Override
            public void onError(ErrorInfo errMsg) {
            }
        });
    }
}

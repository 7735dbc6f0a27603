/*
 * Fetches order share data from the gateway for a screen. The caller's interface builds the
 * request parameter and receives the parsed result. The activity shows a loading dialog while the
 * call runs and hides it on success or error. Errors become a toast and never reach the interface.
 */
package com.tools.share.business;

import com.alibaba.fastjson.JSON;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;
import com.tools.share.config.ShareConfig;
import com.tools.share.config.UrlSharePath;
import com.tools.share.model.InQueryOrderShareParam;
import com.tools.share.model.OutQueryOrderShareListTo;

public class QueryOrderShareParamPresent {
    /**
     * The activity owns the loading dialog. The interface owns both the request contents and the
     * handling of the result.
     */
    private ParentActivity mContext;
    private IBusinessQueryOrderShareParam mIbuiness;

    public QueryOrderShareParamPresent(ParentActivity context, IBusinessQueryOrderShareParam ibuiness){
        this.mContext = context;
        this.mIbuiness = ibuiness;
    }

    public void  queryOrderShareParam(){
        // The parameter is taken from the interface on every call, so it reflects the screen's
        // state at the moment of the request.
        final InQueryOrderShareParam param = mIbuiness.queryOrderShareParam();
        // Posts to QUERY_ORDER_SHARE_INFO under SHARE_ROOT_PATH and passes the share pid and
        // secret constants as the last two arguments.
        NetWorkUtils.start(mContext, UrlSharePath.SHARE_ROOT_PATH, UrlSharePath.QUERY_ORDER_SHARE_INFO, param, new ResponseCallback() {
            @Override
            public void onLoading() {
                mContext.showLoadingDialog();
            }

            @Override
            public void onSuccess(String json) {
                mContext.dismissLoadingDialog();
                // A null body dismisses the dialog but notifies nobody, so the interface gets no
                // callback at all in that case.
                if (json == null) {
                    return;
                }
                // fastjson maps the body straight onto OutQueryOrderShareListTo before the result
                // is handed to the interface.
                OutQueryOrderShareListTo  orderShareListTo = JSON.parseObject(json, OutQueryOrderShareListTo.class);
                mIbuiness.notifyOrderShareParamResult(orderShareListTo);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // The dialog is dismissed before the toast, so the loading state never outlives a
                // failed request.
                mContext.dismissLoadingDialog();
                ToastUtils.showMessage(errorInfo.getMessage());
            }
        }, ShareConfig.SHARE_REQUEST_PID,ShareConfig.SHARE_REQUESTR_SECRET);
    }
}

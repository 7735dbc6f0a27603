package com.lanvedor.business.reception;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.reception.request.OperateLabelListRequest;
import com.lanvedor.business.reception.response.ReceptionLabelListResult;
import com.na517.approval.util.UserRequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * Fetches the label list through the gateway service and hands the decoded list to
 * IBuinessQueryLableGroupInfo. The query parameters come from the caller at call time, and nothing
 * is reported on error or while loading.
 */
public class QueryLabelGroupInfoPresent {
    private Context mContext;

    private IBuinessQueryLableGroupInfo mIbuiness;

    public QueryLabelGroupInfoPresent(Context context, IBuinessQueryLableGroupInfo iBuiness) {
        this.mContext = context;
        this.mIbuiness = iBuiness;
    }

    public void queryLabelGroupInfo() {
        // The same OperateLabelListRequest type as the write operations carries the query filter
        // here.
        OperateLabelListRequest operateLabelListRequest = mIbuiness.getQueryLabelRequestParam();
        NetWorkUtils.startByGatewayNew(mContext, "https://gateway.example", "CLBUSSINFOADMINSERVICE", null ,
                "api/outContactController/queryLabelManage" , operateLabelListRequest, UserRequestUtil.getUserRequest() ,new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String response) {
                        // ReceptionLabelListResult wraps the list in its result field. A null
                        // result means no callback, so the caller keeps whatever list it already
                        // showed; a non-null list, even an empty one, is passed on as is.
                        ReceptionLabelListResult baseResult = JSON.parseObject(response, ReceptionLabelListResult.class);
                        if (null != baseResult.result) {
                            mIbuiness.notifyQueryLableList(baseResult.result);
                        }

                    }

                    @Override
                    public void onError(ErrorInfo error) {

                    }
                }, true);
    }
}

/*
 * Queries call status on the conference API and hands the listener either the parsed response or
 * an error message string. Request data comes from the listener when the call starts. No dialog is
 * shown or closed here, unlike the other conference presenters.
 */
package com.lanvedor.business.telephonemeeting;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseModifyPhoneVo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class QueryCallStatusPresent {

    private final IQueryCallStatusListener mListener;

    public QueryCallStatusPresent(IQueryCallStatusListener listener) {
        mListener = listener;
    }

    public void start(Context context, final boolean showDialog) {
        String domain = "https://meeting.example/teleConference/api";
        NetWorkUtils.start(context, domain, "queryCallStatus", mListener.loadRequsetData(), new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String data) {
                // An empty body is reported through onError with a fixed message and is never
                // parsed.
                if (TextUtils.isEmpty(data)) {
                    mListener.onError("会议数据返回错误");
                    return;
                }
                ResponseModifyPhoneVo responseModifyPhoneVo = JSON.parseObject(data, ResponseModifyPhoneVo.class);
                // The parsed value is passed on even when it is null, so the listener must accept
                // a null response.
                mListener.onSuccess(responseModifyPhoneVo);
            }

            @Override
            public void onError(ErrorInfo errMsg) {
                mListener.onError(errMsg.getMessage());
            }
        });
    }
}

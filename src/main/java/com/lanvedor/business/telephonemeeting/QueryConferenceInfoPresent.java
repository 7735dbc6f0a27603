/*
 * Fetches conference info with parameters from the view callback and hands the parsed
 * ResponseAllConferenceVo back to it. The loading dialog is closed before anything else on both
 * outcomes. Errors become a toast.
 */
package com.lanvedor.business.telephonemeeting;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.response.model.ResponseAllConferenceVo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class QueryConferenceInfoPresent {
    private IBuinessGetConferenceInfo mIBuinessInfo;

    public QueryConferenceInfoPresent(IBuinessGetConferenceInfo iBuinessGetConferenceInfo) {
        mIBuinessInfo = iBuinessGetConferenceInfo;
    }

    public void getConferenceInfo(Context context, final boolean showDialog) {
        String domain = "https://meeting.example/teleConference/api";
        NetWorkUtils.start(context, domain, "queryConferenceInfo", mIBuinessInfo.getRequestConferenceInfoParam(), new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String data) {
                // The dialog closes first, so it is gone even if the parse below throws.
                mIBuinessInfo.dismissLoadingDialog();

                ResponseAllConferenceVo responseAllConferenceVo = JSON.parseObject(data, ResponseAllConferenceVo.class);
                // No null check is made here: a body that parses to null is passed on as null.
                mIBuinessInfo.loadConferenceInfo(responseAllConferenceVo);
            }


            @Override
            public void onError(ErrorInfo errMsg) {
                mIBuinessInfo.dismissLoadingDialog();
                ToastUtils.showMessage(errMsg.getMessage());
            }
        });
    }
}

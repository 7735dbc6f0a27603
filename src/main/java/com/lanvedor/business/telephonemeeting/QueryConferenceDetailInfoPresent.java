/*
 * Fetches conference detail info with parameters from the view callback and passes the parsed
 * ResponseAllPhoneInfoVo back to it. The loading dialog is closed first on both success and error.
 * Failures are shown only as a toast message.
 */
package com.lanvedor.business.telephonemeeting;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseAllPhoneInfoVo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class QueryConferenceDetailInfoPresent {
    private IBuinessGetConferenceDetailInfo mIBuinessInfo;

    public QueryConferenceDetailInfoPresent(IBuinessGetConferenceDetailInfo iBuinessGetConferenceDetailInfo) {
        mIBuinessInfo = iBuinessGetConferenceDetailInfo;
    }

    public void getConferenceDetailInfo(Context context) {
        String domain = "https://meeting.example/teleConference/api";
        NetWorkUtils.start(context, domain, "queryConferenceDetailInfo", mIBuinessInfo.getRequestConferenceDetailInfoParam(), new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String data) {
                // Closing before parsing means the dialog is gone even if parsing throws.
                mIBuinessInfo.dismissLoadingDialog();

                ResponseAllPhoneInfoVo responseAllPhoneInfoVo = JSON.parseObject(data, ResponseAllPhoneInfoVo.class);
                // There is no null check, so a body that parses to null reaches the view as null.
                mIBuinessInfo.loadConferenceInfoResult(responseAllPhoneInfoVo);
            }


            @Override
            public void onError(ErrorInfo errMsg) {
                mIBuinessInfo.dismissLoadingDialog();
                ToastUtils.showMessage(errMsg.getMessage());
            }
        });
    }
}

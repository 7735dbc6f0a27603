/*
 * Sends a create-conference request, built from the view callback's parameters, to the conference
 * API and routes the outcome back through the same callback. Both success and failure first close
 * the callback's loading dialog. A parsed response with code 2 opens a confirm dialog showing the
 * server message, and its right button hands off to the call-center target. Any other non-null
 * response goes to loadCreateConferenceResult, and a null parse result is dropped. Errors appear
 * as a toast.
 */
package com.lanvedor.business.telephonemeeting;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseModifyPhoneVo;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

public class CreateConferencePresent {
    /**
     * Supplies the request parameters and receives every result, so it must be set before
     * createConference runs.
     */
    public IBuinessCreateConference mIBuinessInfo;

    public CreateConferencePresent(IBuinessCreateConference iBuinessCreateConference) {
        mIBuinessInfo = iBuinessCreateConference;
    }

    public void createConference(final Context context) {
        String domain = "https://meeting.example/teleConference/api";
        // The parameters are read once, when the call starts, so later changes on the view are not
        // part of this request.
        NetWorkUtils.start(context, domain, "createConference", mIBuinessInfo.getRequestCreateConferenceParam(), new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String data) {
                mIBuinessInfo.dismissLoadingDialog();
                ResponseModifyPhoneVo responseModifyPhoneVo = JSON.parseObject(data, ResponseModifyPhoneVo.class);
                // A null parse result returns after the dialog has closed, so the view gets no
                // result call at all.
                if (responseModifyPhoneVo == null) {
                    return;
                }
                // Code 2 is handled here, not by the view: loadCreateConferenceResult is not
                // called for it.
                if (responseModifyPhoneVo.code == 2) {
                    final Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(context);
                    confirmDialog.show();
                    confirmDialog.setContent(responseModifyPhoneVo.message);
                    confirmDialog.setLeftButtonText("暂不开通");
                    confirmDialog.setRightButtonText("立即开通");
                    confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onLeftClick() {
                        }

                        @Override
                        public void onRightClick() {
                            BuinessUrlConfig.targetCallCenter(context);
                        }
                    });
                } else {
                    mIBuinessInfo.loadCreateConferenceResult(responseModifyPhoneVo);
                }
            }


            @Override
            public void onError(ErrorInfo errMsg) {
                mIBuinessInfo.dismissLoadingDialog();
                ToastUtils.showMessage(errMsg.getMessage());
            }
        });
    }
}

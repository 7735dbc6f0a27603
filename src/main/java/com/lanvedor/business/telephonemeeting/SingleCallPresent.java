/*
 * Starts a single call through the conference API while an incoming-call monitor dialog is shown.
 * That dialog is built per call, shown when the network layer reports loading, and cancelled on
 * error or on code 2. Code 2 replaces it with a confirm dialog showing the server message, whose
 * right button hands off to the call-center target. Any other outcome calls loadSingleCall with no
 * response data.
 */
package com.lanvedor.business.telephonemeeting;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseModifyPhoneVo;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.dialog.Na517MonitorInComingTelegram;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

public class SingleCallPresent {
    private IBuinessSingleCall mIBuinessInfo;

    public SingleCallPresent(IBuinessSingleCall iBuinessOpenSingleCall) {
        mIBuinessInfo = iBuinessOpenSingleCall;
    }

    public void singleCall(final Context context) {
        // A new dialog is made for each call, and the anonymous callback closes over it, so each
        // request controls only its own dialog.
        final Na517MonitorInComingTelegram dialog = new Na517MonitorInComingTelegram(context);
        String domain = "https://meeting.example/teleConference/api";
        NetWorkUtils.start(context, domain, "singleCall", mIBuinessInfo.getSingleCallRequestParam(), new ResponseCallback() {
            @Override
            public void onLoading() {
                dialog.show();
            }

            @Override
            public void onSuccess(String data) {
                ResponseModifyPhoneVo responseModifyPhoneVo = JSON.parseObject(data, ResponseModifyPhoneVo.class);
                // A null parse result fails this test and falls into the else branch, so the view
                // treats it like a normal success.
                if (responseModifyPhoneVo != null && responseModifyPhoneVo.code == 2) {
                    // The monitor dialog is cancelled before the confirm dialog opens, so only the
                    // confirm dialog remains on screen.
                    dialog.cancel();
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
                    // The monitor dialog is not cancelled on this path.
                    mIBuinessInfo.loadSingleCall();
                }
            }

            @Override
            public void onError(ErrorInfo errMsg) {
                ToastUtils.showMessage(errMsg.getMessage());
                dialog.cancel();
            }
        });
    }
}

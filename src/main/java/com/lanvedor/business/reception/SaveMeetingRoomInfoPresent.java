/*
 * Saves meeting room details through the reception API as either an add or a modify, and calls
 * IBuinessSaveMeetingRoomInfo back when the server accepts it. The caller supplies the
 * QueryMeetingInfo body at call time, and errors are shown as a toast.
 */
package com.lanvedor.business.reception;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.reception.response.QueryMeetingInfo;
import com.lanvedor.business.response.model.OutBaseResponseVo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class SaveMeetingRoomInfoPresent {
    private Context mContext;

    private IBuinessSaveMeetingRoomInfo mIBuiness;

    public SaveMeetingRoomInfoPresent(Context context, IBuinessSaveMeetingRoomInfo iBuiness) {
        this.mContext = context;
        this.mIBuiness = iBuiness;
    }

    public void saveMeetingRoomInfo(boolean isAddMeetingRoomInfo) {
        // The body type matches the one the query presenter decodes for group "5", so a fetched
        // entry can be sent back when editing.
        QueryMeetingInfo saveMeetingRoomInfoRequestParam = mIBuiness.getSaveMeetingRoomInfoRequestParam();
        // isAddMeetingRoomInfo true picks the add endpoint and false picks modify; both send the same
        // QueryMeetingInfo body.
        String methodStr = isAddMeetingRoomInfo ? "addMeetingInfoManage" : "modifyMeetingInfoManage";
        NetWorkUtils.start(mContext, "https://reception.example/receiveApproval/api", methodStr, saveMeetingRoomInfoRequestParam, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String response) {
                // A null body stops before parsing, and notifySaveMeetingRoomInfoResult fires only
                // when result is true; a false flag gives the user no message.
                if (null == response) return;
                OutBaseResponseVo baseResult = JSON.parseObject(response, OutBaseResponseVo.class);
                if (baseResult.result) {
                    mIBuiness.notifySaveMeetingRoomInfoResult();
                }

            }

            @Override
            public void onError(ErrorInfo error) {
                // Only network failures are shown to the user, using the message from ErrorInfo.
                ToastUtils.showMessage(error.getMessage());

            }
        });
    }
}

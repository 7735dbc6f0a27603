/*
 * Receives OPPO data messages such as pass-through messages, hands them to
 * DataMessageCallbackService, then records the message text through TestModeUtil.addLogString.
 */
package com.lanvedor.service;

import android.content.Context;

import com.lanvedor.utils.TestModeUtil;
import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

/**
 * Description: OPPO普通消息服务 例如：透传
 */
public class OppoPushMessageService extends DataMessageCallbackService {

    /**
     * Used only as the label for entries recorded through TestModeUtil.
     */
    private static final String TAG = "AppPushMessageService";

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
        TestModeUtil.addLogString(TAG, "Receive SptDataMessage:" + dataMessage.toString());
    }

}

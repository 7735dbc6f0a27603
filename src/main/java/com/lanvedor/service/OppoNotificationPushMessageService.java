/*
 * Handles OPPO compatible data messages by passing each one, with the application context instead
 * of the given one, to CompatibleDataMessageCallbackService, then logging it.
 */
package com.lanvedor.service;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;
import com.tools.common.util.LogUtils;

/**
 * Description: OPPO通知栏想服务回调
 */
public class OppoNotificationPushMessageService extends CompatibleDataMessageCallbackService {

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context.getApplicationContext(), dataMessage);
        LogUtils.d("processMessage  message" + dataMessage.toString());
    }

}

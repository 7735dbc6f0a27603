/*
 * Broadcast receiver that reports each broadcast to PushAutoTrackHelper and then opens
 * DialogActivity, passing along the msg extra when it is non-empty.
 */
package com.lanvedor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvedor.activity.DialogActivity;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tools.common.util.StringUtils;

/**
 * Description: 会话监听
 */
public class SessionReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

        // A null intent and an empty msg extra both fall back to the parameterless entry; the
        // application context is passed in either branch.
        if (intent != null && StringUtils.isNotEmpty(intent.getStringExtra("msg"))) {
            DialogActivity.entryDialogActivity(context.getApplicationContext(), intent.getStringExtra("msg"));
        } else {
            DialogActivity.entryDialogActivity(context.getApplicationContext());
        }
    }
}

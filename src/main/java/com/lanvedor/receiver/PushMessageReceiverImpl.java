/*
 * Handles vivo push SDK callbacks by storing the registration ID as the app's push ID. For
 * pass-through, foreground and clicked notifications, it adds the numeric budget parameter to the
 * launcher badge through BadgerManager. Every badge path uses the application singleton as its
 * context, never the context passed in.
 */
package com.lanvedor.receiver;

import android.content.Context;
import android.util.Log;

import com.lanvedor.Na517Application;
import com.lanvedor.manager.BadgerManager;
import com.tools.common.util.StringUtils;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

/**
 * vivo推送push OpenClientPushMessageReceiver
 */
public class PushMessageReceiverImpl extends OpenClientPushMessageReceiver {

    @Override
    public void onReceiveRegId(Context context, String s) {
        Log.d("PushMessageReceiverImpl", " onReceiveRegId= " + s);

        // An empty ID is ignored, and the ID is stored only when the mobile type is 5, so other
        // push channels keep their own IDs.
        if (!StringUtils.isNullOrEmpty(s) && Na517Application.getInstance().getMobileType() == 5)
            Na517Application.getInstance().setPushId(s);
    }

    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage unvarnishedMessage) {
        Log.d("OpenClientPushMessageReceiverImpl", " onTransmissionMessage= " + unvarnishedMessage.getMessage());

        // getParams may return null when no custom parameters are sent. A map without a budget key
        // yields null from get, and isNullOrEmpty then skips the badge.
        if (unvarnishedMessage.getParams() != null) {
            String budgetNums = unvarnishedMessage.getParams().get("budget");

            if (!StringUtils.isNullOrEmpty(budgetNums))
                BadgerManager.addBadgerNum(Na517Application.getInstance(), Integer.parseInt(budgetNums));
        }
    }

    @Override
    public void onForegroundMessageArrived(UPSNotificationMessage upsNotificationMessage) {
        Log.d("OpenClientPushMessageReceiverImpl", " 收到前台不展示消息 onForegroundMessageArrived= " + upsNotificationMessage);
        // Uses the same budget handling as pass-through messages, so a foreground message is
        // counted even though it is not displayed.
        if (upsNotificationMessage.getParams() != null) {
            String budgetNums = upsNotificationMessage.getParams().get("budget");
            if (!StringUtils.isNullOrEmpty(budgetNums))
                BadgerManager.addBadgerNum(Na517Application.getInstance(), Integer.parseInt(budgetNums));
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage upsNotificationMessage) {
        // The super call runs first, so the base receiver's click handling happens before the
        // badge rises by the budget count, e.g. "2" adds 2.
        super.onNotificationMessageClicked(context, upsNotificationMessage);
        if (upsNotificationMessage.getParams() != null) {
            String budgetNums = upsNotificationMessage.getParams().get("budget");
            if (!StringUtils.isNullOrEmpty(budgetNums))
                BadgerManager.addBadgerNum(Na517Application.getInstance(), Integer.parseInt(budgetNums));
        }
    }

}

/*
 * Receives callbacks from the JPush SDK through JPushMessageReceiver overrides, and most of them
 * only log. Registration, notification opening and badge counting reach into the Na517Application
 * singleton. onRegister stores the registration ID as the push ID only when the application's
 * mobile type is -1. onNotifyMessageOpened parses the notification extras as JSON, opens
 * BaseWebViewActivity at the skipUrl with a sign parameter appended, and then raises the launcher
 * badge by the budget count.
 */
package com.lanvedor.receiver;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseWebViewActivity;
import com.lanvedor.manager.BadgerManager;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tools.common.util.LogUtils;
import com.tools.common.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends JPushMessageReceiver {
    private static final String TAG = "JPushReceiver";

    @Override
    public void onGeofenceReceived(Context context, String geofence) {
        LogUtils.d("JPushReceiver", "onGeofenceReceived:" + geofence);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        LogUtils.d("JPushReceiver", "onConnected:" + isConnected);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        LogUtils.i("JPushReceiver", "onMessage:" + customMessage.toString());
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        // The key string must match the SDK's spelling exactly; the value read here is only logged
        // and never acted on.
        String nActionExtra = intent.getExtras().getString(
                "cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        LogUtils.i("JPushReceiver", "onMultiActionClicked:" + nActionExtra);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        LogUtils.i("JPushReceiver", "onCommandResult:" + cmdMessage.toString());
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        // Only mobile type -1 takes the JPush ID. PushMessageReceiverImpl and MyHmsMessageService
        // make the same check for 5 and 2, so each channel writes the ID only for its own type.
        int type = Na517Application.getInstance().getMobileType();
        if (type == -1) {
            Na517Application.getInstance().setPushId(registrationId);
        }
        LogUtils.i("JPushReceiver", "onRegister:" + registrationId);

    }

    @Override
    public void onNotifyMessageOpened(Context context,
                                      NotificationMessage notificationMessage) {
        // Analytics tracking of the open runs only when both arguments are present; the fourth
        // argument is always passed as null.
        if (context != null && notificationMessage != null) {
            PushAutoTrackHelper.trackJPushAppOpenNotification(notificationMessage.notificationExtras,
                    notificationMessage.notificationTitle, notificationMessage.notificationContent, null);
        }
        LogUtils.i("JPushReceiver", " onNotifyMessageOpened ="
                + notificationMessage.toString());
        try {
            JSONObject jsonObject = new JSONObject(
                    notificationMessage.notificationExtras);
            // getString throws JSONException when skipUrl is absent, which jumps to the catch
            // block and so skips the badge update below as well.
            String type = jsonObject.getString("skipUrl");
            if (!StringUtils.isNullOrEmpty(type)) {
                // URLs containing formId get the account's authSign appended as authSign, and all
                // others get the same value as ticket. Because '&' is appended directly, skipUrl
                // is expected to carry a query string already, e.g. "a?formId=7" becomes
                // "a?formId=7&authSign=X".
                if (type.contains("formId")) {
                    // FLAG_ACTIVITY_NEW_TASK is needed because this context is a receiver context,
                    // not an Activity; isEnterByNotification is set true to mark this entry path.
                    context.startActivity(new Intent(context, BaseWebViewActivity.class).putExtra("Url", type + "&authSign=" + Na517Application.getInstance().getAccountInfo().authSign)
                            .putExtra("isEnterByNotification", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    context.startActivity(new Intent(context, BaseWebViewActivity.class).putExtra("Url", type + "&ticket=" + Na517Application.getInstance().getAccountInfo().authSign)
                            .putExtra("isEnterByNotification", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
            /*
             * 新增小红点
             */
            String budgetNums = jsonObject.getString("budget");
            // budget is read as a decimal count, e.g. "3" adds 3 to the badge through
            // BadgerManager; a missing budget key throws into the catch instead.
            if (!StringUtils.isNullOrEmpty(budgetNums))
                BadgerManager.addBadgerNum(context, Integer.parseInt(budgetNums));

        } catch (JSONException ex) {
            // Only JSONException is caught here; in that case the whole message is logged and
            // nothing is opened or counted.
            LogUtils.e("JPushReceiver", " onNotifyMessageOpened error="
                    + notificationMessage.toString());
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context,
                                       NotificationMessage notificationMessage) {
        // Arrival only logs; badge changes happen when the notification is opened, not when it
        // arrives.
        LogUtils.i("JPushReceiver", " onNotifyMessageArrived ="
                + notificationMessage.toString());

    }

}

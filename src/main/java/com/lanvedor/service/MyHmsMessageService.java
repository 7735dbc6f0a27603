/*
 * Receives Huawei HMS push callbacks. Data messages raise the launcher badge by their budget value
 * and then log the message fields. A new token is stored as the app's push ID only when the mobile
 * type is 2. The delivery, send, delete and error callbacks call their super implementations and
 * log.
 */
package com.lanvedor.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.lanvedor.Na517Application;
import com.lanvedor.manager.BadgerManager;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.tools.common.util.LogUtils;
import com.tools.common.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Description: 华为推送服务
 */
public class MyHmsMessageService extends HmsMessageService {
    private static final String TAG = "MyHmsMessageService";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        // A null message is logged and ignored before any of its data is accessed.
        if (message == null) {
            LogUtils.e(TAG, "Received message entity is null!");
            return;
        }
        try {
            // The data map is read raw, so a missing budget key yields null and skips the badge,
            // e.g. budget "4" adds 4.
            Map datas = message.getDataOfMap();
            String budgetNums = (String) datas.get("budget");
            if (!StringUtils.isNullOrEmpty(budgetNums))
                BadgerManager.addBadgerNum(Na517Application.getInstance(), Integer.parseInt(budgetNums));
            // getData is parsed as JSON only for this log line. A JSONException from it is caught
            // below, but by then the badge has already been updated.
            Log.i(TAG, "get Data: " + message.getData()
                    + "\n budgetNum: " + budgetNums
                    + "\n value: " + new JSONObject(message.getData()).opt("num")
                    + "\n getFrom: " + message.getFrom()
                    + "\n getTo: " + message.getTo()
                    + "\n getMessageId: " + message.getMessageId()
                    + "\n getSentTime: " + message.getSentTime()
                    + "\n getDataMap: " + message.getDataOfMap()
                    + "\n getMessageType: " + message.getMessageType()
                    + "\n getTtl: " + message.getTtl());
        } catch (JSONException e) {
            LogUtils.e(TAG, "parse message data failed: " + e.getMessage());
        }
    }

    @Override
    public void onMessageDelivered(String s, Exception e) {
        super.onMessageDelivered(s, e);
        LogUtils.i(TAG, "onMessageDelivered");
    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
        // onMessageSent, onDeletedMessages and onMessageDelivered all log the same text, so the
        // log lines alone do not tell them apart.
        LogUtils.i(TAG, "onMessageDelivered");
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        LogUtils.i(TAG, "onMessageDelivered");
    }


    // 当PushSDK检测到Push Token发生变化时，会回调该接口。
    @Override
    public void onNewToken(String token, Bundle bundle) {
        LogUtils.i(TAG, "have received refresh token = " + token);
        // 判断token是否为空
        if (!TextUtils.isEmpty(token)) {
            refreshedTokenToServer(token);
        }
    }

    private void refreshedTokenToServer(String token) {
        // The token only goes to setPushId, and only when the mobile type is 2; this method makes
        // no network call.
        if (Na517Application.getInstance().getMobileType() == 2) {
            Na517Application.getInstance().setPushId(token);
        }

        LogUtils.i(TAG, "sending token to server.");
    }


    @Override
    public void onTokenError(Exception e) {
        super.onTokenError(e);
        // e.getMessage() may be null, which string concatenation prints as "null".
        LogUtils.i(TAG, "onTokenError" + e.getMessage());
    }

    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
        LogUtils.i(TAG, "onSendError" + e.getMessage());
    }

}

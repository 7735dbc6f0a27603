// Stand-in for the Huawei HMS SDK's com.huawei.hms.push.HmsMessageService (not served on Maven
// Central). HMS Core would deliver messages and tokens through these callbacks; there is none here,
// so nothing arrives, and the service cannot be bound.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class HmsMessageService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onMessageDelivered(String msgId, Exception exception) {
    }

    public void onMessageSent(String msgId) {
    }

    public void onDeletedMessages() {
    }

    public void onNewToken(String token, Bundle bundle) {
    }

    public void onTokenError(Exception exception) {
    }

    public void onSendError(String msgId, Exception exception) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

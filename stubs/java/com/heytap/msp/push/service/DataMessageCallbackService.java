// Stand-in for the OPPO/Heytap push SDK's com.heytap.msp.push.service.DataMessageCallbackService (not
// served on Maven Central). The SDK would hand pass-through messages to processMessage; with no push
// service none arrives, and the service cannot be bound.
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.mode.DataMessage;

public class DataMessageCallbackService extends Service {

    public void processMessage(Context context, DataMessage dataMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

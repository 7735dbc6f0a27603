/*
 * Sends order polling requests on the IntentService worker thread and passes each successful
 * response to the map screen. Callers use startServiceWithAction to pack a BaseCarModel under the
 * shared extra key and start the service with an action. onHandleIntent then turns the action into
 * a request code, reads the same extra back and sends it through NetWorkUtils. On Android O and
 * later, onCreate first registers a notification channel and moves the service to the foreground
 * before any intent is handled.
 */
package com.na517.car.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.na517.car.activity.base.BaseMapActivity;
import com.na517.car.model.bean.BaseCarModel;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;

import java.io.Serializable;

public class BasePollingService extends IntentService {

    /**
     * Bundle key shared by startServiceWithAction, which writes it, and onHandleIntent, which
     * reads it. If only one side changes, the model arrives as null.
     */
    private static final String EXTRA_PARAM = "carInfo";
    private final static int SERVICE_ID = 101;
    private static final String CHANNEL_ID = "polling";

    public BasePollingService() {
        super("BasePollingService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Channel creation and startForeground run only on O and later. Below O the service stays
        // a background service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH);
            Object object = getSystemService(NOTIFICATION_SERVICE);
            if (object instanceof NotificationManager) {
                NotificationManager manager = (NotificationManager) object;
                manager.createNotificationChannel(channel);
                Notification notification = new Notification.Builder(this, CHANNEL_ID)
                        .build();
                startForeground(SERVICE_ID, notification);
            }
        }
    }

    public static <T extends BaseCarModel> void startServiceWithAction(final Context context, T model, String action) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_PARAM, model);
        IntentUtils.startService(context, action, bundle);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        final String action = intent.getAction();
        // Any action other than the order-info one leaves the request code empty, and the request
        // is still sent with that empty code.
        String req_code = "";
        if (action.equals("action.order.info"))
            req_code = "queryConductBuyOrder";

        Serializable model = intent.getExtras().getSerializable(EXTRA_PARAM);
        NetWorkUtils.start(this, "https://car-api.example/transport/api", req_code, model, new ResponseCallback() {
            @Override
            public void onSuccess(String mResult) {
                // Only success is forwarded. Error and loading callbacks do nothing, so a failed
                // poll sends no message to the screen.
                BaseMapActivity.sendMsgToReceive(BasePollingService.this, mResult);
            }

            @Override
            public void onError(ErrorInfo mErrorInfo) {

            }

            @Override
            public void onLoading() {

            }
        });
    }
}

/*
 * An IntentService that runs one network request per started intent on its worker thread and sends
 * the raw success response to BaseMapActivity as a local broadcast. startServiceWithAction packs
 * the model into a Bundle and starts the service with the given action. onHandleIntent maps that
 * action to a method key, reads the model back, and calls NetWorkUtils.start. On Android O and
 * later, onCreate creates a notification channel and makes the service a foreground service. Error
 * and loading callbacks do nothing, so the listener hears only successes.
 */
package com.lanvedor.activity.car;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.lanvedor.model.BaseCarModel;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;

/**
 * 轮训Service
 */
public class BasePollingService extends IntentService {

    /**
     * Key shared by the writer in startServiceWithAction and the reader in onHandleIntent.
     */
    private static final String EXTRA_PARAM = "carInfo";

    /**
     * Notification id passed to startForeground; Android requires it to be non-zero.
     */
    private static final int SERVICE_ID = 101;
    private static final String CHANNEL_ID = "polling";

    public BasePollingService() {
        super("BasePollingService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel must exist before the builder below uses CHANNEL_ID; if the system
            // service is not a NotificationManager, the service stays in the background.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,CHANNEL_ID,NotificationManager.IMPORTANCE_HIGH);
            Object object = getSystemService(Context.NOTIFICATION_SERVICE);
            if(object instanceof NotificationManager){
                NotificationManager  notificationManager = (NotificationManager)object;
                notificationManager.createNotificationChannel(notificationChannel);
                Notification.Builder builder = new Notification.Builder(this,CHANNEL_ID);
                Notification notification = builder.build();
                startForeground(SERVICE_ID,notification);
            }

        }
    }

    public static <T extends BaseCarModel> void startServiceWithAction(Context context,
                                                                       T info,
                                                                       String action) {

        Bundle bundle = new Bundle();
        // Compiles only because BaseCarModel is Serializable, so any subclass's fields travel in
        // the intent.
        bundle.putSerializable(EXTRA_PARAM, info);
        IntentUtils.startService(context, action, bundle);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // 处理网络请求，结果通过广播返回给 activity
        String action = intent.getAction();
        String methodNameKey = "";
        // Only ACTION_ORDER_INFO maps to a method key; any other action is sent with the initial
        // key.
        if (action.equals(BaseMapActivity.ACTION_ORDER_INFO)) {
            methodNameKey = "queryConductBuyOrder";
        }
        NetWorkUtils.start(this,
                "https://car-api.example/transport/api",
                methodNameKey,
                intent.getExtras().getSerializable(EXTRA_PARAM),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The response string is passed on unchanged as the broadcast extra.
                        BaseMapActivity.sendMsgToReceive(BasePollingService.this, response);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {

                    }

                    @Override
                    public void onLoading() {

                    }
                });
    }
}

/*
 * Runs AppAutoConfigUtil tasks, named by the intent's task extra, on the IntentService worker
 * thread while holding foreground status. On API 26 and above, both onCreate and onStartCommand
 * create the notification channel if it is missing and call startForeground with an empty
 * notification under ID 102. This promotes the service before onHandleIntent runs. Failures in
 * that setup are caught and logged, and the service then keeps running without foreground status.
 */
package com.lanvedor.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lanvedor.config.AppAutoConfigUtil;
import com.tools.common.util.LogUtils;

public class AutoSetupService extends IntentService {

    /**
     * Shared with BaseIntentService, so both services post their foreground notification under the
     * same ID and channel.
     */
    private static final int SERVICE_ID = 102;
    private static final String CHANNEL_ID = "差旅壹号";

    public AutoSetupService() {
        super("setupAuto");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                // Notification channels exist only from API 26 onward; this channel's name equals
                // its ID.
                final NotificationChannel kiteChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH);
                Object object = this.getSystemService(Context.NOTIFICATION_SERVICE);
                // If the system service is not a NotificationManager, onCreate returns early
                // without going foreground, and onStartCommand later repeats the attempt.
                if (!(object instanceof NotificationManager)) {
                    return;
                }
                final NotificationManager manager = (NotificationManager) object;
                // The channel is created only when absent, so repeated starts reuse it.
                if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                    manager.createNotificationChannel(kiteChannel);
                }
                startForeground(SERVICE_ID, new Notification.Builder(this, CHANNEL_ID).build());
            }
        } catch (Exception e) {
            LogUtils.e("e = " + e.getMessage());
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent is skipped; the task extra is passed on unchecked, even when it is null.
        if (intent != null)
            AppAutoConfigUtil.execute(AutoSetupService.this, intent.getStringExtra("task"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Repeats the onCreate setup on every start, while the channel check keeps the channel
            // from being created twice.
            if (Build.VERSION.SDK_INT >= 26) {
                final NotificationChannel kiteChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH);
                Object object = this.getSystemService(Context.NOTIFICATION_SERVICE);
                if (object instanceof NotificationManager) {
                    final NotificationManager manager = (NotificationManager) object;
                    if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                        manager.createNotificationChannel(kiteChannel);
                    }
                    startForeground(SERVICE_ID, new Notification.Builder(this, CHANNEL_ID).build());
                }
            }
        } catch (Exception e) {
            LogUtils.e("e = " + e.getMessage());
        }
        // super.onStartCommand queues the intent for onHandleIntent, so the foreground setup
        // always comes before the work.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

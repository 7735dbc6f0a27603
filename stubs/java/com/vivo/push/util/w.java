// Stand-in for the vivo push SDK's com.vivo.push.util.w: notification permission check (not served on Maven Central).
package com.vivo.push.util;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * 通知权限
 */
public final class w {

    private w() {
    }

    /**
     * @return 应用通知是否已打开
     */
    public static boolean a(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}

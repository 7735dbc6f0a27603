/*
 * Answers, from system services, whether this app, any home-screen app, or the lock screen or a
 * dark screen holds the display. checkActivity and isHome share isForeground, which scans running
 * processes, while isReflectScreen reads keyguard and power state.
 */
package com.tools.common.util;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.PowerManager;

import java.util.List;

/**
 * Description [界面防劫持检测：页面离开前台时判断是否是本应用、桌面或锁屏接管了屏幕]
 */
public class AntiHijackingUtil {

    /**
     * 本应用是否仍在前台
     */
    public static boolean checkActivity(Context context) {
        return isForeground(context, context.getPackageName());
    }

    /**
     * 桌面是否在前台
     */
    public static boolean isHome(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // Every activity that answers the home intent is checked, so with several launchers
        // installed, any one of them in front counts.
        List<ResolveInfo> resolveInfos = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resolveInfos) {
            if (isForeground(context, resolveInfo.activityInfo.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否处于锁屏或熄屏状态
     */
    public static boolean isReflectScreen(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean locked = keyguardManager != null && keyguardManager.isKeyguardLocked();
        // A missing service counts as not locked or not off, and either condition alone makes the
        // result true.
        boolean screenOff = powerManager != null && !powerManager.isInteractive();
        return locked || screenOff;
    }

    private static boolean isForeground(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only processes at foreground importance count. A process hosting several packages
            // matches if any one of them equals packageName. A null activity manager or process
            // list gives false.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.pkgList != null) {
                for (String pkg : process.pkgList) {
                    if (pkg.equals(packageName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}

/*
 * Sets the app icon badge count. It broadcasts a badge update naming the launcher activity's
 * package and class, then also calls change_badge on a launcher content provider. Both public
 * methods go through applyCount; negative counts become 0, which is also the value badgerRemoveAll
 * sends.
 */
package com.lanvedor.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tools.common.util.LogUtils;

/**
 * 桌面图标角标（待处理数），通过桌面的角标广播和华为桌面的角标接口设置
 */
public class BadgerManager {

    private static final String TAG = "BadgerManager";

    private static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";
    private static final Uri HUAWEI_BADGE_URI = Uri.parse("content://com.huawei.android.launcher.settings/badge/");

    /**
     * 把角标设为 num（服务端和推送给出的是当前的待处理总数）
     */
    public static void addBadgerNum(Context context, int num) {
        // Example: num -3 is clamped to 0, the same call that badgerRemoveAll makes.
        applyCount(context, Math.max(num, 0));
    }

    /**
     * 清除角标
     */
    public static void badgerRemoveAll(Context context) {
        applyCount(context, 0);
    }

    /**
     * A null context or a missing launch activity leaves the badge as it is; only a log line is
     * written in the second case.
     */
    private static void applyCount(Context context, int count) {
        if (context == null) {
            return;
        }
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcher = launchIntent == null ? null : launchIntent.getComponent();
        if (launcher == null) {
            LogUtils.e(TAG, "no launcher activity, badge not set");
            return;
        }
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", launcher.getPackageName());
        intent.putExtra("badge_count_class_name", launcher.getClassName());
        context.sendBroadcast(intent);

        // The provider call is attempted every time. Where that provider is missing it throws, and
        // only a debug log is written, so the broadcast above still stands.
        try {
            Bundle extra = new Bundle();
            extra.putString("package", launcher.getPackageName());
            extra.putString("class", launcher.getClassName());
            extra.putInt("badgenumber", count);
            context.getContentResolver().call(HUAWEI_BADGE_URI, "change_badge", null, extra);
        } catch (Exception e) {
            // 不是华为桌面
            LogUtils.d(TAG, "huawei badge: " + e.getMessage());
        }
    }
}

/*
 * Adjusts an Activity's status bar by toggling window flags and decor-view system UI bits:
 * transparencyBar makes the bar transparent and extends the layout beneath it, and
 * statusBarLightMode switches the icon color between dark and light. Both merge their bits into
 * the current visibility flags, so they can be combined on one Activity.
 */
package com.tools.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Description [沉浸式状态栏：透明状态栏、内容延伸到状态栏下方、状态栏深色字体]
 */
public class StatusBarUtil {

    /**
     * statusBarLightMode的结果：无法设置深色字体
     */
    private static final int MODE_NONE = 0;

    /**
     * statusBarLightMode的结果：已按Android 6.0+方式设置
     */
    private static final int MODE_ANDROID_M = 3;

    /**
     * 状态栏透明，布局延伸到状态栏下方
     */
    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        // FLAG_TRANSLUCENT_STATUS would draw a scrim over the chosen color, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        // OR-ing keeps bits already set, such as a light status bar from statusBarLightMode.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * 内容填充到状态栏区域（状态栏透明）
     */
    public static void fillStatusBar(Activity activity) {
        transparencyBar(activity);
    }

    /**
     * 状态栏深色字体，布局延伸到状态栏下方
     */
    public static int statusBarLightMode(Activity activity) {
        return statusBarLightMode(activity, true, true);
    }

    /**
     * 设置状态栏字体颜色
     *
     * @param dark       true：深色字体；false：浅色字体
     * @param fullScreen true：布局延伸到状态栏下方
     * @return 0：系统不支持设置字体颜色（6.0以下），调用方需自行加深状态栏背景；3：设置成功
     */
    public static int statusBarLightMode(Activity activity, boolean dark, boolean fullScreen) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older systems leave the
        // flags untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return MODE_NONE;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (fullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            // Clearing only these two bits leaves unrelated visibility bits intact.
            flags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        decorView.setSystemUiVisibility(flags);
        return MODE_ANDROID_M;
    }

    /**
     * 状态栏高度（像素）
     */
    public static int getStatusBarHeight(Context context) {
        return DisplayUtil.getStatusHeight(context);
    }
}

/*
 * Converts dp and sp values to pixels with the context's display metrics, and reports the window's
 * pixel width and height.
 */
package com.tools.common.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Description [按指定Context的显示参数做尺寸换算]
 */
public class PixelUtil {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 3dp at density
        // 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp, Context context) {
        return dp2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * 窗口宽度（像素）
     */
    public static int getWindowWidth(Context context) {
        return getMetrics(context).widthPixels;
    }

    /**
     * 窗口高度（像素）
     */
    public static int getWindowHeight(Context context) {
        return getMetrics(context).heightPixels;
    }

    private static DisplayMetrics getMetrics(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a WindowManager service the resources' metrics stand in; otherwise the default
        // display's metrics are read into a fresh DisplayMetrics.
        if (windowManager == null) {
            return context.getResources().getDisplayMetrics();
        }
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}

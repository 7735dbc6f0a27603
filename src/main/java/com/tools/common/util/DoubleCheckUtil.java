/*
 * Detects repeated clicks using one process-wide timestamp from the monotonic elapsedRealtime
 * clock, so a click anywhere blocks clicks everywhere for the interval.
 */
package com.tools.common.util;

import android.os.SystemClock;

/**
 * Description [防重复点击：间隔时间内的第二次点击视为重复点击]
 */
public class DoubleCheckUtil {

    /**
     * 默认间隔（毫秒）
     */
    private static final long DEFAULT_INTERVAL = 500;

    private static long sLastClickTime;

    public static boolean isDoubleClick() {
        return isDoubleClick(DEFAULT_INTERVAL);
    }

    /**
     * @param interval 间隔（毫秒）
     * @return true：距上次点击不足interval，为重复点击
     */
    public static synchronized boolean isDoubleClick(long interval) {
        // With interval 500, clicks at 1000, 1300 and 1600 ms give false, true, false; 0 means no
        // click yet.
        long now = SystemClock.elapsedRealtime();
        // 只有未被拦截的点击才记作上次点击，连续快速点击不会无限顺延
        if (sLastClickTime != 0 && now - sLastClickTime < interval) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}

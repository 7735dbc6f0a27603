// Stand-in for the vivo push SDK's com.vivo.push.m: the call-rate check (not served on Maven Central).
package com.vivo.push;

import android.os.SystemClock;

/**
 * 调用频率检查
 */
public final class m {

    /**
     * 两次调用的最小间隔
     */
    private static final long MIN_CALL_INTERVAL = 2000L;

    private static final m INSTANCE = new m();

    private m() {
    }

    public static m a() {
        return INSTANCE;
    }

    /**
     * @param lastCallTime 上次通过检查的 SystemClock.elapsedRealtime()，0 表示从未调用
     * @return 距上次调用已超过最小间隔
     */
    public static boolean a(long lastCallTime) {
        return lastCallTime == 0L || SystemClock.elapsedRealtime() - lastCallTime >= MIN_CALL_INTERVAL;
    }
}

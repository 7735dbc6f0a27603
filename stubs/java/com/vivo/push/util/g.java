// Stand-in for the vivo push SDK's worker pool com.vivo.push.util.g (not served on Maven Central).
package com.vivo.push.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 推送后台任务的线程池
 */
public final class g {

    private static volatile ExecutorService sExecutor;

    private g() {
    }

    public static ExecutorService a() {
        if (sExecutor == null) {
            synchronized (g.class) {
                if (sExecutor == null) {
                    sExecutor = Executors.newSingleThreadExecutor();
                }
            }
        }
        return sExecutor;
    }
}

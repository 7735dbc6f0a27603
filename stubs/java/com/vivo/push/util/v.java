// Stand-in for the vivo push SDK's com.vivo.push.util.v: request sequence numbers (not served on Maven Central).
package com.vivo.push.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 请求序号
 */
public final class v {

    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    private v() {
    }

    /**
     * @return 下一个请求序号
     */
    public static int a() {
        return SEQUENCE.incrementAndGet();
    }
}

// Stand-in for the vivo push SDK's com.vivo.push.d.g: the notification guide request's parameters
// (not served on Maven Central).
package com.vivo.push.d;

/**
 * 通知引导弹框请求的参数
 */
final class g {

    /**
     * 弹框延迟时间（毫秒），0 为立即
     */
    final long a;
    /**
     * 请求序号
     */
    final int b;
    /**
     * 请求时应用通知是否已打开
     */
    final boolean c;

    /**
     * Short form for an immediate guide: the delay is 0.
     */
    g(int requestId, boolean isNoticeEnabled) {
        this(0L, requestId, isNoticeEnabled);
    }

    /**
     * Stores the three values unchanged; the fields are final, so a request's parameters never
     * change after construction.
     */
    g(long delayShowTime, int requestId, boolean isNoticeEnabled) {
        this.a = delayShowTime;
        this.b = requestId;
        this.c = isNoticeEnabled;
    }
}

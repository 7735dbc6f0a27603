// Stand-in for the vivo push SDK's request queue com.vivo.push.restructure.request.d (not served on Maven Central).
// No vivo push service runs with this build: every request is answered with an error at once.
package com.vivo.push.restructure.request;

/**
 * 推送服务请求队列
 */
public final class d {

    /**
     * 推送服务不可用
     */
    private static final int ERROR_NO_SERVICE = 8106;

    private static final d INSTANCE = new d();

    private d() {
    }

    public static d a() {
        return INSTANCE;
    }

    public void a(b<?> task) {
        if (task.b != null) {
            task.b.onError(ERROR_NO_SERVICE);
        }
    }
}

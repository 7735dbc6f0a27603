// Stand-in for the vivo push SDK's request task com.vivo.push.restructure.request.b (not served on Maven Central).
package com.vivo.push.restructure.request;

/**
 * 一次发往推送服务的请求：请求内容、结果回调和超时
 */
public final class b<T> {

    final Object a;
    final IPushRequestCallback<T> b;
    final long c;

    public b(Object request, IPushRequestCallback<T> callback, long timeoutMillis) {
        this.a = request;
        this.b = callback;
        this.c = timeoutMillis;
    }
}

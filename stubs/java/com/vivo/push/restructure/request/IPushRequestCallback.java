// Stand-in for the vivo push SDK's com.vivo.push.restructure.request.IPushRequestCallback (not served on Maven Central).
package com.vivo.push.restructure.request;

/**
 * 推送服务请求的结果回调
 */
public interface IPushRequestCallback<T> {

    void onSuccess(T result);

    void onError(int errorCode);
}

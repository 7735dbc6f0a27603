/*
 * Base for callbacks run by RequestCall. Subclasses may override parseNetworkResponse to read the
 * body differently, and onBefore and onAfter do nothing by default.
 */
package com.tools.common.network.callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp 请求的文本回调。parseNetworkResponse 在网络线程读取报文，其余方法都在主线程调用：
 * onBefore，然后 onResponse 或 onError，最后 onAfter。被取消的请求不再回调。
 */
public abstract class StringCallback {

    /** 请求发出前 */
    public void onBefore(Request request, int id) {
    }

    /** onResponse/onError 之后 */
    public void onAfter(int id) {
    }

    /** 在网络线程读出报文文本 */
    public String parseNetworkResponse(Response response, int id) throws IOException {
        ResponseBody body = response.body();
        // string() loads the whole body into memory and can be consumed only once. A missing body
        // gives an empty string.
        return body == null ? "" : body.string();
    }

    /** 网络出错或 HTTP 状态不是 2xx */
    public abstract void onError(Call call, Exception e, int id);

    /** 请求成功，response 为 parseNetworkResponse 读出的文本 */
    public abstract void onResponse(String response, int id);
}

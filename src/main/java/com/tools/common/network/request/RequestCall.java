/*
 * Wraps one built Request and creates an OkHttp call on each execution. Timeouts set beforehand
 * affect only this request. The asynchronous path reads the body on OkHttp's thread, then hops to
 * the main thread for every callback, and drops delivery if the call has been cancelled by then.
 */
package com.tools.common.network.request;

import android.os.Handler;
import android.os.Looper;

import com.tools.common.network.OkHttpUtils;
import com.tools.common.network.callback.StringCallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 构造好的请求：可设超时（毫秒），同步执行或异步执行并在主线程回调
 */
public class RequestCall {

    /**
     * Every callback receives this same id.
     */
    private static final int REQUEST_ID = 0;

    private final Request mRequest;
    /**
     * Zero, the default, keeps the shared client's timeout.
     */
    private long mConnTimeOut;
    private long mReadTimeOut;
    private long mWriteTimeOut;

    public RequestCall(Request request) {
        mRequest = request;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        mConnTimeOut = connTimeOut;
        return this;
    }

    public RequestCall readTimeOut(long readTimeOut) {
        mReadTimeOut = readTimeOut;
        return this;
    }

    public RequestCall writeTimeOut(long writeTimeOut) {
        mWriteTimeOut = writeTimeOut;
        return this;
    }

    /**
     * 同步执行，调用方负责关闭 Response
     */
    public Response execute() throws IOException {
        return newCall().execute();
    }

    public void execute(StringCallback callback) {
        execute(callback, false);
    }

    /**
     * 异步执行
     *
     * @param callback      回调
     * @param readErrorBody 为 true 时，HTTP 状态不是 2xx 的报文也先交给 parseNetworkResponse 读出，再回调 onError
     */
    public void execute(final StringCallback callback, final boolean readErrorBody) {
        // Runs at once on the main thread, or is posted there before enqueueing; either way it
        // reaches the main looper before any result, so onBefore comes first.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onBefore(mRequest, REQUEST_ID);
            }
        });
        newCall().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // When readErrorBody is set on a non-2xx reply, the parsed text is discarded.
                    // The call exists only so the callback's own parseNetworkResponse can consume
                    // the error body before onError reports the status code. If that read throws,
                    // the catch reports its exception instead.
                    if (!response.isSuccessful()) {
                        if (readErrorBody) {
                            callback.parseNetworkResponse(response, REQUEST_ID);
                        }
                        deliverError(call, new IOException("request failed, response code: " + response.code()), callback);
                        return;
                    }
                    deliverResponse(call, callback.parseNetworkResponse(response, REQUEST_ID), callback);
                } catch (Exception e) {
                    deliverError(call, e, callback);
                } finally {
                    // Closed on every path, so the connection is always released.
                    response.close();
                }
            }
        });
    }

    private Call newCall() {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        // newBuilder shares the singleton's dispatcher, so OkHttpUtils.cancelTag still finds calls
        // made with custom timeouts. For example, readTimeOut(5000) alone gives a five-second read
        // timeout, while connect and write keep the client's values.
        if (mConnTimeOut > 0 || mReadTimeOut > 0 || mWriteTimeOut > 0) {
            OkHttpClient.Builder builder = client.newBuilder();
            if (mConnTimeOut > 0) {
                builder.connectTimeout(mConnTimeOut, TimeUnit.MILLISECONDS);
            }
            if (mReadTimeOut > 0) {
                builder.readTimeout(mReadTimeOut, TimeUnit.MILLISECONDS);
            }
            if (mWriteTimeOut > 0) {
                builder.writeTimeout(mWriteTimeOut, TimeUnit.MILLISECONDS);
            }
            client = builder.build();
        }
        return client.newCall(mRequest);
    }

    private static void deliverError(final Call call, final Exception e, final StringCallback callback) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Checked on the main thread at delivery time, so a cancel that arrives after the
                // network finished still suppresses both onError and onAfter.
                if (call.isCanceled()) {
                    return;
                }
                callback.onError(call, e, REQUEST_ID);
                callback.onAfter(REQUEST_ID);
            }
        });
    }

    private static void deliverResponse(final Call call, final String response, final StringCallback callback) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) {
                    return;
                }
                callback.onResponse(response, REQUEST_ID);
                callback.onAfter(REQUEST_ID);
            }
        });
    }

    private static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}

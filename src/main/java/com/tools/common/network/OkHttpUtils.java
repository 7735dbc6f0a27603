/*
 * Holds one lazily created OkHttpClient for the whole process and hands out a fresh request
 * builder on each call. RequestCall takes its calls from this client, so cancelTag here reaches
 * every request sent through the builders.
 */
package com.tools.common.network;

import com.tools.common.network.builder.GetBuilder;
import com.tools.common.network.builder.PostFormBuilder;
import com.tools.common.network.builder.PostStringBuilder;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * OkHttp 客户端的持有者：构造请求、按标签取消请求
 */
public class OkHttpUtils {

    private static volatile OkHttpUtils sInstance;

    private final OkHttpClient mOkHttpClient;

    private OkHttpUtils() {
        mOkHttpClient = new OkHttpClient();
    }

    public static OkHttpUtils getInstance() {
        // The field is volatile, so a thread that sees it as non-null also sees a fully built
        // instance. The second null check inside the lock stops two racing threads from each
        // creating an instance.
        if (sInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (sInstance == null) {
                    sInstance = new OkHttpUtils();
                }
            }
        }
        return sInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    /**
     * 取消标签为 tag 的全部请求（排队中和执行中），它们不再回调
     */
    public void cancelTag(Object tag) {
        // tag must not be null, because equals is called on it. Queued calls are checked before
        // running ones, and a request whose tag is not equal is left untouched.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}

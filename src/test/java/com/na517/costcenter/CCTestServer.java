package com.na517.costcenter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tools.common.network.request.NetworkRequest;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * 本地的用户服务：按请求的服务名（URL 的 query）回复事先给定的 data，记下每次请求的 data
 */
final class CCTestServer {

    private final MockWebServer mServer = new MockWebServer();
    private final Map<String, String> mReplies = new ConcurrentHashMap<>();
    private final List<String> mActions = new CopyOnWriteArrayList<>();
    private final Map<String, JSONObject> mLastData = new ConcurrentHashMap<>();

    void start() throws IOException {
        mServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String action = request.getRequestUrl().query();
                JSONObject body = JSON.parseObject(request.getBody().readUtf8());
                mActions.add(action);
                mLastData.put(action, body.getJSONObject("data"));
                String data = mReplies.get(action);
                if (data == null) {
                    return new MockResponse().setBody("{\"success\":false,\"code\":1,\"message\":\"没有该服务\"}");
                }
                return new MockResponse().setBody("{\"success\":true,\"code\":0,\"message\":\"\",\"data\":" + data + "}");
            }
        });
        mServer.start();
        NetworkRequest.setBaseUrl(mServer.url("/").toString());
    }

    void stop() throws IOException {
        NetworkRequest.setBaseUrl(null);
        mServer.shutdown();
    }

    /**
     * 服务 action 回复 data（JSON 文本）
     */
    void reply(String action, String data) {
        mReplies.put(action, data);
    }

    List<String> actions() {
        return mActions;
    }

    /**
     * 最近一次 action 请求所带的 data
     */
    JSONObject sent(String action) {
        return mLastData.get(action);
    }

    /**
     * 运行主线程消息，直到条件成立（最多 10 秒）
     */
    static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met within 10 s", condition.call());
    }
}

package com.na517.selectpassenger;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.publiccomponent.model.AccountInfo;
import com.tools.common.BaseApplication;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.util.SPUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * 本地的网关：按请求路径的最后一段回复事先给定的 data，记下每个服务最近一次收到的请求体
 */
final class SpServer {

    private final MockWebServer mServer = new MockWebServer();
    private final Map<String, String> mReplies = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> mSent = new ConcurrentHashMap<>();

    void start() throws IOException {
        mServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                String service = path.substring(path.lastIndexOf('/') + 1);
                mSent.put(service, JSON.parseObject(request.getBody().readUtf8()));
                String data = mReplies.get(service);
                if (data == null) {
                    return new MockResponse().setBody("{\"success\":false,\"code\":2,\"message\":\"没有该服务\"}");
                }
                return new MockResponse().setBody("{\"success\":true,\"data\":" + data + "}");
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
     * 服务（路径最后一段）回复 data（JSON 文本）
     */
    void reply(String service, String data) {
        mReplies.put(service, data);
    }

    /**
     * 该服务最近一次收到的请求体，没有请求时为 null
     */
    JSONObject sent(String service) {
        return mSent.get(service);
    }

    /**
     * 登录账号：公司 C1，差旅公司 T1，员工 S1
     */
    static void login() {
        SPUtils.put(BaseApplication.getContext(), "accountInfo", "{\"companyID\":\"C1\",\"companyName\":\"云途科技\","
                + "\"staffName\":\"王芳\",\"mStaffIDForPay\":\"S1\",\"mUserNo\":\"U1\",\"mTMCNo\":\"T1\","
                + "\"mInfoTo\":{\"userNO\":\"U1\",\"userName\":\"王芳\",\"telephone\":\"13800000000\","
                + "\"entAndTmcShortInfoList\":[{\"enterpriseNum\":\"C1\",\"tMCNumber\":\"T1\",\"staffNO\":\"S1\","
                + "\"deptInfoList\":[{\"deptNO\":\"D1\",\"deptName\":\"研发部\"}]}]}}");
        AccountInfo.clearData();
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
        assertTrue("condition not met within 10 s", condition.call());
    }
}

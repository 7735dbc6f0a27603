package com.na517.car;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.car.model.account.CarAccountInfo;
import com.na517.car.model.account.CarUserInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.network.request.NetworkRequest;

import java.io.IOException;
import java.util.Collections;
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
 * 本地的用车服务：按请求的方法名（网关路径的最后一段，或普通接口 URL 的 query）回复事先给定的 data，
 * 记下每次请求的请求体
 */
final class CarTestServer {

    private final MockWebServer mServer = new MockWebServer();
    private final Map<String, String> mReplies = new ConcurrentHashMap<>();
    private final List<String> mMethods = new CopyOnWriteArrayList<>();
    private final Map<String, JSONObject> mLastBody = new ConcurrentHashMap<>();

    void start() throws IOException {
        mServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String query = request.getRequestUrl().query();
                List<String> segments = request.getRequestUrl().pathSegments();
                String method = query != null ? query : segments.get(segments.size() - 1);
                mMethods.add(method);
                String text = request.getBody().readUtf8();
                if (text.startsWith("{")) {
                    mLastBody.put(method, JSON.parseObject(text));
                }
                String data = mReplies.get(method);
                if (data == null) {
                    return new MockResponse().setBody("{\"success\":false,\"code\":404,\"message\":\"没有该服务\"}");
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
     * 方法 method 回复 data（JSON 文本）
     */
    void reply(String method, String data) {
        mReplies.put(method, data);
    }

    List<String> methods() {
        return mMethods;
    }

    /**
     * 最近一次 method 请求的请求体
     */
    JSONObject sent(String method) {
        return mLastBody.get(method);
    }

    /**
     * 登录的用车账户
     */
    static void logIn() {
        CarAccountInfo account = new CarAccountInfo();
        account.setCompanyID("C100");
        account.setCompanyName("测试企业");
        account.setmStaffIDForPay("S100");
        account.setStaffName("张三");
        account.setTelePhone("13800000000");
        account.setmTMCNo("T100");
        CarUserInfoTo user = new CarUserInfoTo();
        user.userNO = "U100";
        user.userName = "张三";
        user.telephone = "13800000000";
        EntAndTmcShortInfo company = new EntAndTmcShortInfo();
        company.enterpriseNum = "C100";
        company.entName = "测试企业";
        company.tMCNumber = "T100";
        user.setEntAndTmcShorInfo(Collections.singletonList(company));
        account.setmInfoTo(user);
        CarAccountInfo.setAccountInfo(account);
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

package com.lanvedor.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.utils.SM2UtilTest;
import com.tools.common.network.request.NetworkRequest;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * 本地的登录网关：下发SM2公钥，用私钥解开登录密码后与给定密码比对；统一参数返回空列表，其余服务一律失败
 */
final class LoginTestServer {

    static final String WRONG_PASSWORD = "账号或密码错误";

    private final MockWebServer mServer = new MockWebServer();
    private final AsymmetricCipherKeyPair mKeyPair = SM2UtilTest.generateKeyPair();
    private final String mPassword;
    /** 最近一次登录请求 */
    volatile JSONObject lastLogin;
    /** 最近一次登录请求里解出的密码 */
    volatile String lastPassword;

    LoginTestServer(String password) {
        mPassword = password;
    }

    void start() throws IOException {
        mServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.endsWith("api/loginController/getPublicKey")) {
                    return success("\"" + SM2UtilTest.publicKeyHex(mKeyPair) + "\"");
                }
                if (path.endsWith("api/integrationController/getUnifiedParamForCloud")) {
                    return success("{\"paramList\":[]}");
                }
                if (path.endsWith("api/loginController/3.0/login")) {
                    return login(JSON.parseObject(request.getBody().readUtf8()));
                }
                return new MockResponse().setBody("{\"success\":false,\"code\":1,\"message\":\"没有该服务\"}");
            }
        });
        mServer.start();
        NetworkRequest.setBaseUrl(mServer.url("/").toString());
    }

    void stop() throws IOException {
        NetworkRequest.setBaseUrl(null);
        mServer.shutdown();
    }

    String publicKey() {
        return SM2UtilTest.publicKeyHex(mKeyPair);
    }

    private MockResponse login(JSONObject body) {
        lastLogin = body;
        try {
            lastPassword = SM2UtilTest.decrypt(mKeyPair, body.getString("password"));
        } catch (Exception e) {
            lastPassword = null;
        }
        if (!mPassword.equals(lastPassword)) {
            return new MockResponse().setBody("{\"success\":false,\"code\":2,\"message\":\"" + WRONG_PASSWORD + "\"}");
        }
        return success("{\"userNO\":\"U1001\",\"sessionID\":\"S-1\",\"authSign\":\"A1\","
                + "\"userInfoBo\":{\"userName\":\"张三\",\"telephone\":\"" + body.getString("userName") + "\","
                + "\"entAndTmcShortInfoList\":[{\"enterpriseNum\":\"E100\",\"entName\":\"测试企业\","
                + "\"tMCNumber\":\"T1\",\"tMCName\":\"测试差旅\",\"staffNO\":\"S7\","
                + "\"deptInfoList\":[{\"deptNO\":\"D1\",\"deptName\":\"研发部\"}]}]}}");
    }

    private static MockResponse success(String data) {
        return new MockResponse().setBody("{\"success\":true,\"data\":" + data + "}");
    }

    /**
     * 运行主线程消息（每轮把时钟拨快 100 毫秒），直到条件成立（最多 10 秒）；条件每轮只问一次，它可能取走已启动的页面
     */
    static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        boolean met = condition.call();
        while (!met && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            met = condition.call();
        }
        assertTrue("condition not met within 10 s", met);
    }
}

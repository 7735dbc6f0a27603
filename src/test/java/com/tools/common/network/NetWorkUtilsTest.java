/*
 * Robolectric tests that run NetWorkUtils.start and startByGateway against the LocalGateway rule,
 * which serves queued MockResponses and records what the client sent. Each test queues one reply
 * and starts a request with a Result callback. It then waits in Result.await until that callback
 * has fired on the main thread. Finally it checks the data or ErrorInfo delivered and, through
 * takeRequest, the request that went out.
 */
package com.tools.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tools.R;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class NetWorkUtilsTest {

    /**
     * The application context is passed to NetWorkUtils and is also used to build the expected
     * relogin string and broadcast action, so both sides resolve the same package.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * The rule is an instance field, so each test gets a fresh gateway: replies are served in the
     * order enqueued and takeRequest returns requests in the order received, which is why each
     * test queues exactly one reply.
     */
    @Rule
    public final LocalGateway mServer = new LocalGateway();

    @Test
    public void startHandsTheDataOfAGoodReplyToOnSuccess() throws Exception {
        // On success only the data object reaches onSuccess, as its compact JSON text, {"id":7}
        // here; code and message play no part.
        mServer.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":0,\"message\":\"\",\"data\":{\"id\":7}}"));
        JSONObject params = new JSONObject();
        params.put("userNO", "U1");

        Result result = new Result();
        // The URL names another host, yet the request is expected at mServer; start POSTs to that
        // URL's path with the action as the bare query string, so /user/api becomes
        // /user/api?querySomething.
        NetWorkUtils.start(mContext, "https://user-api.example/user/api", "querySomething", params, result);

        assertEquals("{\"id\":7}", result.await().data);
        RecordedRequest request = mServer.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/user/api?querySomething", request.getPath());
        // The params sit under data, beside an action field that repeats the query action, rather
        // than being merged into the top level.
        JSONObject body = JSONObject.parseObject(request.getBody().readUtf8());
        assertEquals("querySomething", body.getString("action"));
        assertEquals("U1", body.getJSONObject("data").getString("userNO"));
    }

    @Test
    public void startHandsTheMessageOfAFailedReplyToOnError() throws Exception {
        mServer.enqueue(new MockResponse().setBody("{\"success\":false,\"code\":3,\"message\":\"账号不存在\"}"));

        Result result = new Result();
        NetWorkUtils.start(mContext, "https://user-api.example/user/api", "querySomething", new JSONObject(), result);

        ErrorInfo error = result.await().error;
        assertEquals("账号不存在", error.getMessage());
        assertEquals(3, error.getErrorCode());
    }

    @Test
    public void startByGatewayHandsTheDataOfAGoodReplyToOnSuccess() throws Exception {
        mServer.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":{\"a\":1}}"));

        Result result = new Result();
        // The path is built from /app/, then the service name, then the relative path, giving
        // /app/CLBUSSINFOADMINSERVICE/api/someController/query; the last string argument goes out
        // unchanged as the userRequest header.
        NetWorkUtils.startByGateway(mContext, "https://gateway.example", "CLBUSSINFOADMINSERVICE", null,
                "api/someController/query", new JSONObject(), "dXNlcg==", result);

        assertEquals("{\"a\":1}", result.await().data);
        RecordedRequest request = mServer.takeRequest();
        assertEquals("/app/CLBUSSINFOADMINSERVICE/api/someController/query", request.getPath());
        assertEquals("dXNlcg==", request.getHeader("userRequest"));
    }

    @Test
    public void startByGatewayHandsTheMessageOfAFailedReplyToOnError() throws Exception {
        mServer.enqueue(new MockResponse().setBody("{\"success\":false,\"code\":2,\"message\":\"出发日期不能早于今天\"}"));

        Result result = new Result();
        NetWorkUtils.startByGateway(mContext, "https://gateway.example", "CLBUSSINFOADMINSERVICE", null,
                "api/someController/query", new JSONObject(), "", result);

        ErrorInfo error = result.await().error;
        assertEquals("出发日期不能早于今天", error.getMessage());
        assertEquals(2, error.getErrorCode());
    }

    @Test
    public void startByGatewayReportsAnEmptyReplyAsAnError() throws Exception {
        // An empty body is reported through onError with a fixed message, not passed to onSuccess
        // as an empty string.
        mServer.enqueue(new MockResponse().setBody(""));

        Result result = new Result();
        NetWorkUtils.startByGateway(mContext, "https://gateway.example", "CLBUSSINFOADMINSERVICE", null,
                "api/someController/query", new JSONObject(), "", result);

        assertEquals("返回数据为空", result.await().error.getMessage());
    }

    @Test
    public void expiredGatewayLoginAsksTheAppToLogInAgain() throws Exception {
        // An HTTP 500 whose message is GATEWAY_NEED_LOGIN is not shown as a server error: the
        // caller gets error code 7 with the dengluguoqi string, and a broadcast is sent as well.
        mServer.enqueue(new MockResponse().setResponseCode(500)
                .setBody("{\"status\":500,\"error\":\"Internal Server Error\",\"message\":\"GATEWAY_NEED_LOGIN\"}"));

        Result result = new Result();
        NetWorkUtils.startByGateway(mContext, "https://gateway.example", "CLBUSSINFOADMINSERVICE", null,
                "api/someController/query", new JSONObject(), "", result);

        ErrorInfo error = result.await().error;
        assertEquals(mContext.getString(R.string.dengluguoqi), error.getMessage());
        assertEquals(7, error.getErrorCode());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertTrue(broadcasts.size() > 0);
        // The last recorded broadcast is the one raised by this request; its action is the app's
        // package name and its diaoXian extra carries a fixed value.
        Intent relogin = broadcasts.get(broadcasts.size() - 1);
        assertEquals(mContext.getPackageName(), relogin.getAction());
        assertEquals("10010001010", relogin.getStringExtra("diaoXian"));
    }

    /** Records the outcome of a request, which must arrive on the main thread. */
    private static class Result implements ResponseCallback {
        String data;
        ErrorInfo error;
        boolean onMainThread;

        @Override
        public void onLoading() {
        }

        @Override
        public void onSuccess(String result) {
            // Looper.myLooper is per thread, so comparing it with the main looper at call time
            // records where the callback actually ran.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            data = result;
        }

        @Override
        public void onError(ErrorInfo errorInfo) {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            error = errorInfo;
        }

        Result await() throws Exception {
            // Waits until either field is set, then fails if the callback came on another thread,
            // so every test above also checks main-thread delivery.
            LocalGateway.idleUntil(() -> data != null || error != null);
            assertTrue("callback off the main thread", onMainThread);
            return this;
        }
    }
}

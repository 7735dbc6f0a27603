package com.na517.approval;

import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.shadows.ShadowLooper;

/**
 * The approval gateway for the tests: answers each path (its last segment) with the data set for
 * it in the gateway's reply format ({"success":true,"data":...}) and keeps the request bodies.
 */
public class ApprovalServer extends Dispatcher {

    private final Map<String, String> replies = new ConcurrentHashMap<>();
    public final List<JSONObject> requests = new CopyOnWriteArrayList<>();

    public ApprovalServer reply(String action, Object data) {
        JSONObject body = new JSONObject();
        body.put("success", true);
        body.put("data", data);
        replies.put(action, body.toJSONString());
        return this;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        String action = path.substring(path.lastIndexOf('/') + 1);
        JSONObject body = JSON.parseObject(request.getBody().readUtf8());
        body.put("action", action);
        requests.add(body);
        String reply = replies.get(action);
        return reply == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(reply);
    }

    /** The body ("body" of the request envelope) last sent to the action, or null. */
    public JSONObject last(String action) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (action.equals(requests.get(i).getString("action"))) {
                JSONObject request = requests.get(i);
                return request.containsKey("body") ? request.getJSONObject("body") : request;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (replies arrive on the main thread). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}

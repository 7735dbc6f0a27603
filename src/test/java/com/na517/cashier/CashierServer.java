package com.na517.cashier;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The cashier server for the tests: answers each action (the last path segment) with the
 * reply set for it, in the cashier's wire format (Base64 of {"r","d","err_msg"}), and keeps
 * the decoded request bodies.
 */
public class CashierServer extends Dispatcher {

    private final Map<String, String> replies = new ConcurrentHashMap<>();
    public final List<JSONObject> requests = new CopyOnWriteArrayList<>();

    /** Answers the action with success and the given data. */
    public CashierServer reply(String action, Object data) {
        JSONObject body = new JSONObject();
        body.put("r", "1");
        body.put("d", JSON.toJSONString(data));
        body.put("err_msg", "");
        replies.put(action, base64(body.toJSONString()));
        return this;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        String action = path.substring(path.lastIndexOf('/') + 1);
        String raw = request.getBody().readUtf8();
        JSONObject decoded = JSON.parseObject(new String(Base64.decode(raw, Base64.DEFAULT), StandardCharsets.UTF_8));
        decoded.put("path", path);
        requests.add(decoded);
        String reply = replies.get(action);
        return reply == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(reply);
    }

    /** The last request sent for the action, or null. */
    public JSONObject last(String action) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (action.equals(requests.get(i).getString("a"))) {
                return requests.get(i);
            }
        }
        return null;
    }

    private static String base64(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}

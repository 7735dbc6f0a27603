package com.na517.ncostcenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The gateway for the tests: answers each request path ending in a set suffix with
 * {"success":true,"data":...}, and keeps the request bodies.
 */
public class GatewayServer extends Dispatcher {

    private final Map<String, String> replies = new ConcurrentHashMap<>();
    public final List<JSONObject> requests = new CopyOnWriteArrayList<>();

    public GatewayServer reply(String pathEnd, Object data) {
        JSONObject body = new JSONObject();
        body.put("success", true);
        body.put("data", data);
        replies.put(pathEnd, JSON.toJSONString(body));
        return this;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        JSONObject body = JSON.parseObject(request.getBody().readUtf8());
        body.put("path", path);
        requests.add(body);
        for (Map.Entry<String, String> reply : replies.entrySet()) {
            if (path.endsWith(reply.getKey())) {
                return new MockResponse().setBody(reply.getValue());
            }
        }
        return new MockResponse().setResponseCode(404);
    }

    /** The last request body sent to a path ending in pathEnd, or null. */
    public JSONObject last(String pathEnd) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).getString("path").endsWith(pathEnd)) {
                return requests.get(i);
            }
        }
        return null;
    }
}

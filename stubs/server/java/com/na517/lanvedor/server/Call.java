// Part of the replacement server (stubs/server) that stands in for the company's gateway and portal servers.
package com.na517.lanvedor.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * One request as an operation sees it: which path it came by, its parameters and the session's user.
 */
public final class Call {

    /** How the request came: a gateway path (/app/, /gwlogin/, /h5/), "url?action", or a plain path. */
    public enum Kind { GATEWAY, ACTION, PLAIN }

    public final Kind kind;
    /** The gateway service ("CLBUSSINFOADMINSERVICE"), or null. */
    public final String service;
    /** The operation: the gateway path after the service, the action, or the path's last part. */
    public final String operation;
    public final String path;
    public final Map<String, String> headers;
    /** The request body as sent. */
    public final String bodyText;
    /** The URL's query parameters ("a=1&b=2"). */
    public final Map<String, String> query;
    /** The user of the request's session, or null. */
    public final JSONObject user;
    public final ReplacementServer server;
    private final Object params;

    Call(ReplacementServer server, Kind kind, String service, String operation, String path,
            Map<String, String> headers, String bodyText, Map<String, String> query, JSONObject user) {
        this.server = server;
        this.kind = kind;
        this.service = service;
        this.operation = operation;
        this.path = path;
        this.headers = headers;
        this.bodyText = bodyText;
        this.query = query;
        this.user = user;
        this.params = unwrap(kind, bodyText, query);
    }

    /**
     * The caller's parameters: an action request's "data"; a gateway request's body without the
     * envelope that NetWorkUtils adds ("data" or "body" beside "cloudKey"), or its URL parameters.
     */
    private static Object unwrap(Kind kind, String text, Map<String, String> query) {
        Object body = parse(text);
        if (kind == Kind.ACTION && body instanceof JSONObject) {
            Object data = ((JSONObject) body).get("data");
            return data instanceof String ? parse((String) data) : data;
        }
        if (body instanceof JSONObject) {
            JSONObject o = (JSONObject) body;
            if (o.containsKey("cloudKey")) {
                String inner = "returnBody".equals(o.getString("cloudKey")) ? "body" : "data";
                boolean wrapped = o.keySet().stream().allMatch(
                        k -> k.equals(inner) || k.equals("cloudKey") || k.equals("requestSource") || k.equals("version"));
                if (wrapped) {
                    return o.get(inner);
                }
            }
            return o;
        }
        if (body == null && !query.isEmpty()) {
            return new JSONObject(new java.util.LinkedHashMap<>(query));
        }
        return body;
    }

    private static Object parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return JSON.parse(text);
        } catch (RuntimeException e) {
            return text;
        }
    }

    /** The parameters as an object (empty when there are none or they are not an object). */
    public JSONObject params() {
        return params instanceof JSONObject ? (JSONObject) params : new JSONObject();
    }

    /** The parameters as they came: an object, an array, a text or null. */
    public Object rawParams() {
        return params;
    }

    public JSONArray paramsArray() {
        return params instanceof JSONArray ? (JSONArray) params : new JSONArray();
    }

    /** A text parameter, or "" when it is missing. */
    public String str(String key) {
        String value = params().getString(key);
        return value == null ? "" : value.trim();
    }

    public int integer(String key, int otherwise) {
        Integer value = params().getInteger(key);
        return value == null ? otherwise : value;
    }

    /** The user number of the session, or else the one the parameters name. */
    public String userNo() {
        if (user != null) {
            return user.getString("userNO");
        }
        return str("userNO");
    }

    public Tables tables() {
        return server.tables;
    }
}

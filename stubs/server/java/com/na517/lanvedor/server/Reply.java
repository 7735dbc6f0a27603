// Part of the replacement server (stubs/server) that stands in for the company's gateway and portal servers.
package com.na517.lanvedor.server;

import com.alibaba.fastjson.JSONObject;

/**
 * What an operation answers: success with data, a failure with a code and message, or a whole text
 * (for callers that read another envelope). The server wraps success and failure in the envelope the
 * caller's network path parses.
 */
public final class Reply {

    /** Failure code the gateway and the action paths both treat as an error (not 0, 1, 500 or 504). */
    public static final int FAIL = 400;

    final boolean success;
    final int code;
    final String message;
    final Object data;
    final String text;
    final int status;
    /** Extra top-level fields of the envelope (dialogMsg, dialogType, ...). */
    final JSONObject extra = new JSONObject();

    private Reply(boolean success, int code, String message, Object data, String text, int status) {
        this.success = success;
        this.code = code;
        this.message = message;
        this.data = data;
        this.text = text;
        this.status = status;
    }

    public static Reply ok(Object data) {
        return new Reply(true, 1, "成功", data, null, 200);
    }

    public static Reply fail(String message) {
        return fail(FAIL, message);
    }

    public static Reply fail(int code, String message) {
        return new Reply(false, code, message, null, null, 200);
    }

    /** The whole reply text, sent as it is. */
    public static Reply raw(String text) {
        return new Reply(true, 0, null, null, text, 200);
    }

    /** The gateway's answer to a guarded request without a valid session. */
    public static Reply needLogin() {
        return new Reply(false, 500, null, null,
                "{\"status\":500,\"error\":\"Internal Server Error\",\"message\":\"GATEWAY_NEED_LOGIN\"}", 500);
    }

    /** Adds a top-level field beside success, message and data. */
    public Reply with(String key, Object value) {
        extra.put(key, value);
        return this;
    }

    /** Failure data: the caller reads it as the error's detail. */
    public Reply withData(Object failureData) {
        Reply r = new Reply(success, code, message, failureData, text, status);
        r.extra.putAll(extra);
        return r;
    }
}

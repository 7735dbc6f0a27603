/*
 * Builds the pieces of outgoing requests: a JSON envelope for non-gateway calls, a URL-encoded
 * query string, and gateway headers carrying source, client, user, session, version, a timestamp
 * and an MD5 signature. The headers read the session from the default SharedPreferences through
 * SPUtils and the version through PackageUtils, and the signature covers the exact body string
 * passed in together with the timestamp header value.
 */
package com.tools.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.tools.common.BaseApplication;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 组装请求参数：非网关请求的请求体、网关请求的地址参数和请求头
 *
 */
public final class RequestParamsUtils {

    /** 未指明请求来源时的默认值 */
    private static final String DEFAULT_REQUEST_SOURCE = "Android";

    private RequestParamsUtils() {
    }

    /**
     * 非网关请求的请求体：{"action":..., "data":请求参数, "requestSource":..., "requestClient":..., "version":版本号}
     *
     * @param obj           请求参数
     * @param action        具体的服务请求
     * @param requestSource 请求来源，空时为 "Android"
     * @param requestClient 请求客户端，可空
     */
    public static String createRequestParams(Serializable obj, String action, String requestSource, String requestClient) {
        JSONObject request = new JSONObject();
        request.put("action", action);
        request.put("data", obj);
        request.put("requestSource", StringUtils.isEmpty(requestSource) ? DEFAULT_REQUEST_SOURCE : requestSource);
        if (StringUtils.isNotEmpty(requestClient)) {
            request.put("requestClient", requestClient);
        }
        // The version goes in as an int, 0 when it cannot be read.
        request.put("version", PackageUtils.getVersionCode(BaseApplication.getContext()));
        // DisableCircularReferenceDetect makes fastjson write repeated references to the same
        // object in full instead of as "$ref" markers.
        return JSON.toJSONString(request, SerializerFeature.DisableCircularReferenceDetect);
    }

    /**
     * 网关地址上的参数，如 "?a=1&b=2"（已 URL 编码）；没有参数时为 ""
     */
    public static String createUrlRequestParams(Map<String, Object> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            // The first entry opens with '?' and the rest with '&', in the map's iteration order,
            // and a null value becomes "null"; {a=1, b=x y} gives "?a=1&b=x+y", since URLEncoder
            // writes a space as '+'.
            sb.append(sb.length() == 0 ? '?' : '&').append(encode(param.getKey())).append('=')
                    .append(encode(String.valueOf(param.getValue())));
        }
        return sb.toString();
    }

    /**
     * 网关请求头：请求来源、客户端、用户信息、登录会话、版本号、时间戳和签名。
     * 签名为 MD5(请求体 + 时间戳)；没有请求体时（表单上传）以按键排序的 "键=值" 以 & 相连代替请求体，文件取文件名。
     *
     * @param params        表单参数，可空
     * @param requestSource 请求来源，空时为 "Android"
     * @param requestClient 请求客户端，可空
     * @param requestJson   请求体，可空
     * @param userRequest   Base64 的用户信息，可空
     */
    public static HashMap<String, String> createStartByGatewayHeaders(Map<String, Object> params, String requestSource,
                                                                    String requestClient, String requestJson, String userRequest) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("requestSource", StringUtils.isEmpty(requestSource) ? DEFAULT_REQUEST_SOURCE : requestSource);
        if (StringUtils.isNotEmpty(requestClient)) {
            headers.put("requestClient", requestClient);
        }
        if (StringUtils.isNotEmpty(userRequest)) {
            headers.put("userRequest", userRequest);
        }
        // 登录成功后保存，退出登录时被改写为无效值
        String sessionId = new SPUtils(BaseApplication.getContext()).getValue("sessionId", "");
        if (StringUtils.isNotEmpty(sessionId)) {
            headers.put("sessionId", sessionId);
        }
        headers.put("version", String.valueOf(PackageUtils.getVersionCode(BaseApplication.getContext())));
        // The same timestamp string is sent as a header and appended to the signed content, so
        // both values match.
        String timestamp = String.valueOf(System.currentTimeMillis());
        headers.put("timestamp", timestamp);
        // A non-null requestJson is signed even when empty; only null falls back to the form
        // string.
        headers.put("sign", Md5Sign.md5((requestJson != null ? requestJson : formContent(params)) + timestamp));
        return headers;
    }

    private static String formContent(Map<String, Object> params) {
        if (params == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap sorts keys so the signed string does not depend on the caller's
        // map order, and a null key makes the copy throw; {b=2, a=file /x/p.jpg} gives
        // "a=p.jpg&b=2".
        for (Map.Entry<String, Object> param : new TreeMap<>(params).entrySet()) {
            Object value = param.getValue();
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(param.getKey()).append('=').append(value instanceof File ? ((File) value).getName() : value);
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            // UTF-8 is always supported, so the wrapped exception is not expected.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

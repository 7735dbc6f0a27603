package com.tools.common.network.builder;

import com.tools.common.network.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * 请求构造器的公共部分：地址、标签和请求头
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {

    /**
     * 替换地址：不为 null 时，每个请求的协议、主机和端口都换成它的，路径和参数不变。默认不替换。
     */
    private static HttpUrl sBaseUrl;

    protected String mUrl;
    protected Object mTag;
    protected Map<String, String> mHeaders;

    /**
     * 把所有请求改发到另一个地址（协议、主机、端口），如 "http://127.0.0.1:8080/"；传 null 恢复原地址。
     */
    public static void setBaseUrl(String baseUrl) {
        sBaseUrl = baseUrl == null ? null : HttpUrl.get(baseUrl);
    }

    @SuppressWarnings("unchecked")
    public T url(String url) {
        mUrl = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T tag(Object tag) {
        mTag = tag;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T headers(Map<String, String> headers) {
        mHeaders = headers;
        return (T) this;
    }

    public abstract RequestCall build();

    /**
     * 由地址、标签和请求头生成 OkHttp 的 Request.Builder，在此应用替换地址
     */
    protected Request.Builder newRequestBuilder() {
        HttpUrl url = HttpUrl.get(mUrl);
        HttpUrl baseUrl = sBaseUrl;
        if (baseUrl != null) {
            url = url.newBuilder().scheme(baseUrl.scheme()).host(baseUrl.host()).port(baseUrl.port()).build();
        }
        Request.Builder builder = new Request.Builder().url(url).tag(mTag);
        if (mHeaders != null) {
            for (Map.Entry<String, String> header : mHeaders.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        return builder;
    }
}

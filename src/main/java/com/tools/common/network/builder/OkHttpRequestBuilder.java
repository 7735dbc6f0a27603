/*
 * Shared base for request builders: subclasses collect body data, and their build calls
 * newRequestBuilder to apply the URL, tag and headers. The self-bound type T lets each setter
 * return the concrete builder, so a chain keeps the subclass methods.
 */
package com.tools.common.network.builder;

import com.tools.common.network.request.NetworkRequest;
import com.tools.common.network.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * 请求构造器的公共部分：地址、标签和请求头
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {

    protected String mUrl;
    protected Object mTag;
    protected Map<String, String> mHeaders;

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
     * 由地址、标签和请求头生成 OkHttp 的 Request.Builder，在此应用 NetworkRequest 的替换地址
     */
    protected Request.Builder newRequestBuilder() {
        // mUrl must hold an absolute http or https URL by now, or HttpUrl.get throws.
        HttpUrl url = HttpUrl.get(mUrl);
        HttpUrl baseUrl = NetworkRequest.getBaseUrl();
        if (baseUrl != null) {
            // Only scheme, host and port are swapped, while path and query stay. port() yields the
            // scheme's default when the base names no port.
            url = url.newBuilder().scheme(baseUrl.scheme()).host(baseUrl.host()).port(baseUrl.port()).build();
        }
        Request.Builder builder = new Request.Builder().url(url).tag(mTag);
        if (mHeaders != null) {
            for (Map.Entry<String, String> header : mHeaders.entrySet()) {
                // Entries with a null name or value are skipped, and header() replaces any earlier
                // value under the same name.
                if (header.getKey() != null && header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        return builder;
    }
}

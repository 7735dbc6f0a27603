/*
 * Posts a single text body. Content defaults to empty and the media type to plain UTF-8 text, so
 * build needs neither setter.
 */
package com.tools.common.network.builder;

import com.tools.common.network.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 以文本为请求体的 POST 请求构造器
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {

    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain; charset=utf-8");

    private String mContent;
    private MediaType mMediaType;

    public PostStringBuilder content(String content) {
        mContent = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        mMediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        // If the chosen media type carries no charset, OkHttp encodes the text as UTF-8 and adds
        // that charset to the type.
        RequestBody body = RequestBody.create(mMediaType == null ? MEDIA_TYPE_PLAIN : mMediaType,
                mContent == null ? "" : mContent);
        return new RequestCall(newRequestBuilder().post(body).build());
    }
}

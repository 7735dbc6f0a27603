/*
 * Builds a bodiless GET request from the shared URL, tag and headers.
 */
package com.tools.common.network.builder;

import com.tools.common.network.request.RequestCall;

/**
 * GET 请求构造器
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        return new RequestCall(newRequestBuilder().get().build());
    }
}

/*
 * Builds a GET RequestCall from the inherited URL and headers; query parameters must already be in
 * the URL.
 */
package com.library.okhttp.builder;

import com.library.okhttp.request.RequestCall;

/**
 * GET 请求，参数须已在地址中
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        return new RequestCall(newRequestBuilder().get().build());
    }
}

/*
 * Base class for the request builders. It holds the URL and headers, and its self-typed parameter
 * T lets url and headers return the concrete subclass, so a chain can still reach subclass
 * methods. Subclasses call newRequestBuilder from build and then add the HTTP method and body.
 */
package com.library.okhttp.builder;

import com.library.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.Request;

/**
 * 请求构建基类：地址和请求头
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String mUrl;
    protected Map<String, String> mHeaders;

    @SuppressWarnings("unchecked")
    public T url(String url) {
        mUrl = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T headers(Map<String, String> headers) {
        mHeaders = headers;
        return (T) this;
    }

    public abstract RequestCall build();

    /**
     * 带地址和请求头的 Request.Builder；地址无效时抛出 IllegalArgumentException
     */
    protected Request.Builder newRequestBuilder() {
        Request.Builder builder = new Request.Builder().url(mUrl);
        if (mHeaders != null) {
            for (Map.Entry<String, String> entry : mHeaders.entrySet()) {
                // Entries with a null key or value are skipped. header() replaces any earlier
                // value, so each name ends up with a single value.
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder;
    }
}

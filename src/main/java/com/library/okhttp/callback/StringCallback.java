/*
 * Receives the outcome of RequestCall.execute: the body text and response headers on success,
 * otherwise the error.
 */
package com.library.okhttp.callback;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 文本结果回调，在主线程执行
 */
public abstract class StringCallback {

    /**
     * 网络失败或服务器返回非 2xx
     */
    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(String response, Headers headers);
}

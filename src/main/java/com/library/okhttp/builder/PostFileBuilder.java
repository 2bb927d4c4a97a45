/*
 * Posts one file as the raw request body, typed application/octet-stream, on top of the inherited
 * URL and headers. OkHttp reads the file when the request is sent, not when build runs.
 */
package com.library.okhttp.builder;

import com.library.okhttp.request.RequestCall;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * POST 单个文件，文件内容即请求体
 */
public class PostFileBuilder extends OkHttpRequestBuilder<PostFileBuilder> {
    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    private File mFile;

    public PostFileBuilder file(File file) {
        mFile = file;
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body = RequestBody.create(mFile, MEDIA_TYPE_STREAM);
        return new RequestCall(newRequestBuilder().post(body).build());
    }
}

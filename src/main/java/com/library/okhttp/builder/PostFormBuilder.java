/*
 * Builds a POST body from the parameter map and any added files. With no files the body is a
 * URL-encoded form. With at least one file it becomes multipart/form-data, holding the parameters
 * as text parts followed by each file as an octet-stream part. Entries with a null key or value
 * are dropped in both modes, and the URL and headers come from the base builder.
 */
package com.library.okhttp.builder;

import com.library.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 表单 POST；添加了文件时改为 multipart。值为 null 的参数不提交
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    private Map<String, String> mParams;
    /**
     * Files build up across addFile calls in call order; whether any are present decides if the
     * body is multipart.
     */
    private final List<FileInput> mFiles = new ArrayList<>();

    public PostFormBuilder params(Map<String, String> params) {
        mParams = params;
        return this;
    }

    /**
     * name is the form field and filename is the name sent with the part; the same field may be
     * added more than once.
     */
    public PostFormBuilder addFile(String name, String filename, File file) {
        mFiles.add(new FileInput(name, filename, file));
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body;
        // Example: params {a=1, b=null} and no files give the form body a=1.
        if (mFiles.isEmpty()) {
            FormBody.Builder builder = new FormBody.Builder();
            if (mParams != null) {
                for (Map.Entry<String, String> entry : mParams.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        builder.add(entry.getKey(), entry.getValue());
                    }
                }
            }
            body = builder.build();
        } else {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (mParams != null) {
                for (Map.Entry<String, String> entry : mParams.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        builder.addFormDataPart(entry.getKey(), entry.getValue());
                    }
                }
            }
            // File parts come after all text parts, in the order they were added.
            for (FileInput input : mFiles) {
                builder.addFormDataPart(input.mName, input.mFilename,
                        RequestBody.create(input.mFile, MEDIA_TYPE_STREAM));
            }
            body = builder.build();
        }
        return new RequestCall(newRequestBuilder().post(body).build());
    }

    private static class FileInput {
        private final String mName;
        private final String mFilename;
        private final File mFile;

        FileInput(String name, String filename, File file) {
            mName = name;
            mFilename = filename;
            mFile = file;
        }
    }
}

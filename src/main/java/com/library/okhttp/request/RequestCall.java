/*
 * Wraps one built Request with optional read and write timeouts and runs it asynchronously on the
 * shared client from OkHttpUtils. execute derives a client with the timeouts only when at least
 * one is positive, then enqueues the call. It reads the whole body as a string on the OkHttp
 * worker thread and posts either onResponse or onError to the main looper. A non-2xx response
 * becomes an IOException carrying the status code.
 */
package com.library.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.library.okhttp.OkHttpUtils;
import com.library.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 一次请求：可设超时，异步执行
 */
public class RequestCall {
    private final Request mRequest;
    /**
     * Both timeouts are in milliseconds; 0 or a negative value keeps the shared client's setting.
     */
    private long mReadTimeOut;
    private long mWriteTimeOut;

    public RequestCall(Request request) {
        mRequest = request;
    }

    public RequestCall readTimeOut(long readTimeOut) {
        mReadTimeOut = readTimeOut;
        return this;
    }

    public RequestCall writeTimeOut(long writeTimeOut) {
        mWriteTimeOut = writeTimeOut;
        return this;
    }

    /**
     * 异步执行，结果在主线程回调
     */
    public void execute(final StringCallback callback) {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        // Example: readTimeOut(5000) alone gives a derived client with a 5 s read timeout, while
        // the write timeout stays as the shared client had it.
        if (mReadTimeOut > 0 || mWriteTimeOut > 0) {
            // newBuilder 共用连接池和调度器
            OkHttpClient.Builder builder = client.newBuilder();
            if (mReadTimeOut > 0) {
                builder.readTimeout(mReadTimeOut, TimeUnit.MILLISECONDS);
            }
            if (mWriteTimeOut > 0) {
                builder.writeTimeout(mWriteTimeOut, TimeUnit.MILLISECONDS);
            }
            client = builder.build();
        }
        client.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(call, e, callback);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    ResponseBody body = response.body();
                    // The body is read before the status check, so error responses are consumed
                    // too; a null body reads as an empty string.
                    final String text = body == null ? "" : body.string();
                    if (!response.isSuccessful()) {
                        // Example: a 404 reaches onError with the message HTTP 404, and its body
                        // text is discarded.
                        sendError(call, new IOException("HTTP " + response.code()), callback);
                        return;
                    }
                    final Headers headers = response.headers();
                    // The text and headers are captured in final locals because the response is
                    // closed in finally, possibly before the posted runnable runs.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // If the callback is null, the result is dropped without notice.
                            if (callback != null) {
                                callback.onResponse(text, headers);
                            }
                        }
                    });
                } catch (IOException e) {
                    sendError(call, e, callback);
                } finally {
                    // Closing here releases the connection on every path, including the early
                    // return for a failed status.
                    response.close();
                }
            }
        });
    }

    /**
     * Posts the error to the main looper, so onError runs on the main thread just as onResponse
     * does.
     */
    private static void sendError(final Call call, final Exception e, final StringCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(call, e);
                }
            }
        });
    }
}

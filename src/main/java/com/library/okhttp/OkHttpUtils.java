/*
 * Holds one OkHttpClient, built on first use and shared by all requests, with an in-memory cookie
 * jar and an interceptor that can send every request to another server. The static post, postFile
 * and get methods return builders whose build gives a RequestCall, and RequestCall.execute takes
 * its client from here. The interceptor reads the app.server system property on each request, so
 * setting or clearing the property takes effect without rebuilding the client.
 */
package com.library.okhttp;

import android.app.Activity;

import com.library.okhttp.builder.GetBuilder;
import com.library.okhttp.builder.PostFileBuilder;
import com.library.okhttp.builder.PostFormBuilder;
import com.library.okhttp.cookie.MemoryCookieStore;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求入口，所有请求共用一个 OkHttpClient；回调在主线程执行。
 * 设置了系统属性 app.server（如 http://127.0.0.1:18080）时，所有请求改发到该地址，保留路径和参数。
 */
public class OkHttpUtils {
    public static final String KEY_SERVER = "app.server";

    private static OkHttpUtils mOkHttpUtils;
    /**
     * Created with the instance and handed to the client, so getCookieStore returns the same jar
     * the client reads and writes.
     */
    private final MemoryCookieStore mCookieStore = new MemoryCookieStore();
    private OkHttpClient mOkHttpClient;

    public static synchronized OkHttpUtils getInstance() {
        if (mOkHttpUtils == null) {
            mOkHttpUtils = new OkHttpUtils();
        }
        return mOkHttpUtils;
    }

    /**
     * 请求前由页面调用；客户端全局共用，页面本身不影响请求
     */
    public synchronized void setOkHttpClient(Activity activity) {
        getOkHttpClient();
    }

    /**
     * Synchronized so that concurrent first calls still build only one client.
     */
    public synchronized OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .cookieJar(mCookieStore)
                    .addInterceptor(new ServerInterceptor())
                    .build();
        }
        return mOkHttpClient;
    }

    public MemoryCookieStore getCookieStore() {
        return mCookieStore;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostFileBuilder postFile() {
        return new PostFileBuilder();
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    /**
     * app.server 设置时替换请求的协议、主机和端口
     */
    private static class ServerInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String server = System.getProperty(KEY_SERVER);
            // If the property is empty or HttpUrl.parse cannot read it and returns null, the
            // request goes out unchanged.
            HttpUrl serverUrl = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
            if (serverUrl != null) {
                // Only the scheme, host and port are replaced; path, query and headers stay. If
                // the property gives no port, HttpUrl reports the scheme's default, for example 80
                // for http.
                HttpUrl url = request.url().newBuilder()
                        .scheme(serverUrl.scheme())
                        .host(serverUrl.host())
                        .port(serverUrl.port())
                        .build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    }
}

/*
 * Sends form, multipart, single-file and GET requests through the shared OkHttpUtils client and
 * funnels every reply through one callback class. That callback parses the body with
 * ResponseProcessor keyed by the caller's apiId, stores any token returned on success, and tears
 * down the session when the server reports error code 2. Callers receive either onResponse with
 * the parsed result data and wrapped headers, or onError with a server message or null.
 */
package com.priralor.hospital.sp.http;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.library.base.BaseApplication;
import com.library.base.utils.CommonLOG;
import com.library.base.utils.CommonUtils;
import com.library.base.utils.ProgressUtils;
import com.library.base.utils.ToastShowUtils;
import com.library.base.utils.sharedpreferences.impls.DataManagerSPImpl;
import com.library.okhttp.OkHttpUtils;
import com.library.okhttp.builder.GetBuilder;
import com.library.okhttp.builder.PostFileBuilder;
import com.library.okhttp.builder.PostFormBuilder;
import com.library.okhttp.callback.StringCallback;
import com.library.okhttp.request.RequestCall;
import com.library.uikit.preference.Preferences;
import com.library.uikit.util.LogoutHelper;
import com.priralor.hospital.sp.activity.login.LoginActivity;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.base.ResponseDataInfo;
import com.priralor.hospital.sp.http.base.ResponseProcessor;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class HttpRequestUtils {

    /**
     * Sent only by postDataRequest and getDataRequest; the two upload methods set no custom
     * headers.
     */
    private static final String CONTENT_TYPE = "application/x-www-form-urlencoded;charset=utf-8";
    private static final String KEY_CONTENT_TYPE = "Content-Type";

    /**
     * post请求，提交数据
     */
    public static void postDataRequest(String url, Map<String, String> params,
                                       int apiId, Activity activity,
                                       RequestCallBack callBack) {
        try {
            // Each request first hands the calling activity to the shared OkHttpUtils instance
            // before a builder is taken.
            OkHttpUtils.getInstance().setOkHttpClient(activity);
            PostFormBuilder builder = OkHttpUtils.post();
            builder.url(url);
            // With null params the form is sent with no fields rather than failing.
            if (params != null) {
                builder.params(params);
            }
            Map<String, String> headers = new HashMap<>();
            headers.put(KEY_CONTENT_TYPE, CONTENT_TYPE);
            builder.headers(headers);
            RequestCall requestCall = builder.build();
            // 60000 ms gives 60 seconds each for reading and writing.
            requestCall.readTimeOut(60000);
            requestCall.writeTimeOut(60000);
            // RequestStringCallBack carries apiId and the activity so that the reply can be parsed
            // and the session ended if needed.
            requestCall.execute(new RequestStringCallBack(apiId, activity,
                    callBack));
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while building or dispatching reaches the caller as onError(null), the
            // same shape as a transport failure.
            if (callBack != null) {
                callBack.onError(null);
            }
        }
    }


    /**
     * post请求，上传文件
     */
    public static void postFileRequest(String url, File file, int apiId,
                                       Activity activity,
                                       RequestCallBack callBack) {
        try {
            OkHttpUtils.getInstance().setOkHttpClient(activity);
            // Unlike postDataRequest, this adds no params and no Content-Type header.
            PostFileBuilder builder = OkHttpUtils.postFile();
            builder.url(url);
            builder.file(file);
            RequestCall requestCall = builder.build();
            requestCall.readTimeOut(60000);
            requestCall.writeTimeOut(60000);
            requestCall.execute(new RequestStringCallBack(apiId, activity,
                    callBack));
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onError(null);
            }
        }
    }


    /**
     * post请求，上传文件
     */
    public static void postFileRequest(String url, Map<String, String> params, Map<String, File> files,
                                       int apiId,
                                       Activity activity,
                                       RequestCallBack callBack) {
        try {
            OkHttpUtils.getInstance().setOkHttpClient(activity);
            PostFormBuilder builder = OkHttpUtils.post();
            if (params != null){
                builder.params(params);
            }
            if (files != null){
                for (Map.Entry<String, File> item : files.entrySet()) {
                    // For example, the entry "avatar" mapped to a file a.jpg sends a part named
                    // avatar with filename a.jpg; a null File here throws and ends in
                    // onError(null).
                    builder.addFile(item.getKey(), item.getValue().getName(), item.getValue());
                }
            }
            builder.url(url);
            RequestCall requestCall = builder.build();
            requestCall.readTimeOut(60000);
            requestCall.writeTimeOut(60000);
            requestCall.execute(new RequestStringCallBack(apiId, activity,
                    callBack));
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onError(null);
            }
        }
    }


    /**
     * get请求
     */
    public static void getDataRequest(String url, int apiId, Activity activity,
                                      RequestCallBack callBack) {
        try {
            OkHttpUtils.getInstance().setOkHttpClient(activity);
            // There is no params map, so any query must already be part of url.
            GetBuilder builder = OkHttpUtils.get();
            builder.url(url);
            Map<String, String> headers = new HashMap<>();
            headers.put(KEY_CONTENT_TYPE, CONTENT_TYPE);
            builder.headers(headers);
            RequestCall requestCall = builder.build();
            requestCall.readTimeOut(60000);
            requestCall.writeTimeOut(60000);
            requestCall.execute(new RequestStringCallBack(apiId, activity,
                    callBack));
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onError(null);
            }
        }
    }

    /**
     * 请求回调实现
     */
    private static class RequestStringCallBack extends StringCallback {

        /**
         * Passed to ResponseProcessor so that the body is parsed for the specific API.
         */
        private int mApiId; // 当前api的ID值
        private Activity mContext;
        private RequestCallBack mRequestCallBack;

        public RequestStringCallBack(int apiId, Activity context,
                                     RequestCallBack requestCallBack) {
            mApiId = apiId;
            mContext = context;
            mRequestCallBack = requestCallBack;
        }

        /**
         * 请求失败回调
         */
        @Override
        public void onError(Call call, Exception e) {
            if (mRequestCallBack != null) {
                mRequestCallBack.onError(null);
            }
        }

        @Override
        public void onResponse(String response, Headers headers) {
            CommonLOG.e("HttpResponse", response);
            // The headers are wrapped before parsing so that they can be passed along with a
            // successful result.
            HeadersResponse headersResponse = new HeadersResponse(headers);
            ResponseDataInfo info = ResponseProcessor.responseDataProcess(
                    response, mApiId, mContext);
            if (info != null) { // 成功
                int errCode = info.getmErrorCode();
                // On success the error-message field carries the token: a non-empty value replaces
                // the stored token, and an empty one leaves the old token in place.
                if (errCode == 0) { // 成功
                    String token = info.getmErrorMsg();
                    if (!CommonUtils.isStrEmpty(token)) {
                        DataManagerSPImpl.getInstance(mContext)
                                .setStrToken(token);
                    }
                    if (mRequestCallBack != null) {
                        mRequestCallBack.onResponse(info.getmResultData(), headersResponse);
                    }
                } else if (errCode == 2) { // 表示token过期了，或者当前不是登录状态
                    // 取消推送注册信息
                    ProgressUtils.dismissProgressDialog();
                    // Code 2 ends the session in order: unbind the push alias for the current
                    // account, clear all three stored tokens and ids, log out, finish activities,
                    // then open login; the caller's callback is never invoked here.
                    String userAccount = Preferences.getUserAccount();
                    PushServiceFactory.getCloudPushService()
                            .removeAlias(userAccount, null);
                    // 清除token
                    DataManagerSPImpl.getInstance(mContext).setStrToken("");
                    DataManagerSPImpl.getInstance(mContext).setStrWYToken("");
                    DataManagerSPImpl.getInstance(mContext).setStrWYUserId("");
                    // 网易云信清除
                    LogoutHelper.logout();
                    // 清除所有
                    BaseApplication application = (BaseApplication) mContext.getApplication();
                    // finishAll runs only if the cast application object is non-null.
                    if(application != null){
                        application.finishAll();
                    }
                    // 跳到登录界面
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    // CLEAR_TOP with SINGLE_TOP reuses an existing LoginActivity in the task and
                    // removes activities above it instead of stacking a new one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                } else { // 显示接口返回的错误信息
                    // Any other non-zero code passes the server's message to the caller, which
                    // shows it itself; no toast is shown here.
                    String errMsg = info.getmErrorMsg();
                    if (mRequestCallBack != null) {
                        mRequestCallBack.onError(errMsg);
                    }
                }
            } else {
                // The common error toast appears only when the body could not be processed, and it
                // is followed by onError(null).
                ToastShowUtils.showCommonErrorMsg(mContext);
                if (mRequestCallBack != null) {
                    mRequestCallBack.onError(null);
                }
            }
        }

    }

    /**
     * onResponse receives getmResultData() as a plain Object for the caller to cast; onError gets
     * null for transport, parse or build failures and the server text otherwise.
     */
    public interface RequestCallBack {
        void onResponse(Object obj, HeadersResponse headersResponse);

        void onError(String errMsg);
    }

    /**
     * 清空Cookie
     */
    public static void removeCookie() {
        // Clears every cookie in the shared client's store, affecting all later requests.
        OkHttpUtils.getInstance().getCookieStore().removeAll();
    }
}

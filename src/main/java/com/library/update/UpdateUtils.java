/*
 * Shows an update dialog and, on confirm, downloads the APK with OkHttp into the app's external
 * files directory, posting progress to the main thread, then opens it with the system installer
 * through a FileProvider URI. One shared instance holds the activity, dialog, views, URL and
 * callback, so getInstance must be given the current activity and showUpdateDialog must run before
 * any click. Outcomes close the dialog and are reported through UpdateCallBack as skip, no
 * storage, failure or success.
 */
package com.library.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.library.base.utils.DialogUtils;
import com.library.okhttp.OkHttpUtils;
import com.priralor.hospital.sp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 版本更新：显示更新内容，下载安装包后交给系统安装
 */
public class UpdateUtils implements View.OnClickListener {

    /**
     * Fixed name, so each download overwrites the previous file.
     */
    private static final String APK_NAME = "update.apk";

    private static UpdateUtils mInstance;

    private Activity mActivity;
    private Dialog mDialog;
    private TextView mTvProgress;
    private TextView mTvUpdate;
    private TextView mTvSkip;
    private String mStrUrl;
    private UpdateCallBack mCallBack;
    private Handler mHandler;

    /**
     * The instance is reused but its activity is replaced on every call, so dialogs, strings and
     * the install intent use the latest caller's activity.
     */
    public static UpdateUtils getInstance(Activity activity) {
        if (mInstance == null) {
            mInstance = new UpdateUtils();
        }
        mInstance.mActivity = activity;
        return mInstance;
    }

    /**
     * @param isForce 强制更新时没有“以后再说”，也不能取消
     */
    public void showUpdateDialog(String description, String url, boolean isForce, UpdateCallBack callBack) {
        mStrUrl = url;
        mCallBack = callBack;
        // Main-looper handler lets the OkHttp callback thread update views and run callbacks on
        // the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        // Inflated without a parent; the dialog gives it MATCH_PARENT width and WRAP_CONTENT
        // height.
        View view = mActivity.getLayoutInflater().inflate(R.layout.library_dialog_update, null);
        ((TextView) view.findViewById(R.id.tv_update_description)).setText(description);
        mTvProgress = view.findViewById(R.id.tv_update_progress);
        mTvUpdate = view.findViewById(R.id.tv_update_confirm);
        mTvUpdate.setOnClickListener(this);
        mTvSkip = view.findViewById(R.id.tv_update_skip);
        mTvSkip.setOnClickListener(this);
        mTvSkip.setVisibility(isForce ? View.GONE : View.VISIBLE);
        mDialog = DialogUtils.createDialog(mActivity, view, Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not cancelable whatever isForce is, so back and outside taps do nothing; only skip, a
        // failure or the install step closes it.
        mDialog.setCancelable(false);
        mDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Skip closes and reports; confirm keeps the dialog open to show progress.
        if (v.getId() == R.id.tv_update_skip) {
            mDialog.dismiss();
            mCallBack.updateSkip();
        } else if (v.getId() == R.id.tv_update_confirm) {
            download();
        }
    }

    private void download() {
        // The APK is written under getExternalFilesDir, so external storage must be mounted.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mDialog.dismiss();
            mCallBack.updateNoSdCard();
            return;
        }
        // Both buttons are disabled so no second download or skip can start during a download.
        mTvUpdate.setEnabled(false);
        mTvSkip.setEnabled(false);
        mTvProgress.setVisibility(View.VISIBLE);
        mTvProgress.setText(mActivity.getString(R.string.update_progress, 0));
        final File apkFile = new File(mActivity.getExternalFilesDir(null), APK_NAME);
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed URL, which is
            // reported as a failure.
            request = new Request.Builder().url(mStrUrl).build();
        } catch (IllegalArgumentException e) {
            onDownloadFail();
            return;
        }
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onDownloadFail();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the response and its body on every path.
                try (Response res = response) {
                    if (!res.isSuccessful()) {
                        // Non-2xx status codes go to the same failure path as network errors.
                        throw new IOException("HTTP " + res.code());
                    }
                    // contentLength is -1 when the server sends no length; progress then stays at
                    // 0 until install.
                    long total = res.body().contentLength();
                    long read = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = res.body().byteStream();
                         OutputStream out = new FileOutputStream(apkFile)) {
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            read += len;
                            // Multiplying before dividing keeps integer precision, and long keeps
                            // large files from overflowing: 3145728 bytes read of 12582912 gives
                            // 3145728 * 100 / 12582912 = 25.
                            final int progress = total > 0 ? (int) (read * 100 / total) : 0;
                            // One post per buffer read; progress is copied into a final local for
                            // the lambda.
                            mHandler.post(() -> mTvProgress.setText(mActivity.getString(R.string.update_progress, progress)));
                        }
                    }
                    // Posted only after both streams have closed, so the file is complete when the
                    // installer opens it.
                    mHandler.post(() -> install(apkFile));
                } catch (IOException e) {
                    onDownloadFail();
                }
            }
        });
    }

    private void onDownloadFail() {
        // Reached from the OkHttp thread and from the main thread, so the dialog work is always
        // posted.
        mHandler.post(() -> {
            mDialog.dismiss();
            mCallBack.updateFail();
        });
    }

    /**
     * 交给系统安装器
     */
    private void install(File apkFile) {
        mDialog.dismiss();
        // The authority is the package name plus .fileprovider and has to match a FileProvider
        // declared for the app.
        Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", apkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // READ_URI_PERMISSION lets the installer read the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mActivity.startActivity(intent);
        // Reported once the installer has been launched, not when installation finishes.
        mCallBack.updateSuccess();
    }

    public interface UpdateCallBack {
        void updateSuccess();

        void updateFail();

        void updateNoSdCard();

        void updateSkip();
    }
}

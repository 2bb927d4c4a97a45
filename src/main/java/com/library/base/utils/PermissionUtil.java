/*
 * Requests a fixed set of runtime permissions in two steps. requestPermissions finds which of
 * PERMISSIONS are not yet granted, then either reports success at once or asks the system for just
 * those. The system's answer reaches the callback only when the activity passes it to
 * requestResult, which sorts it into success, permanent refusal or plain refusal.
 * showPermissionDialog is a separate two-button prompt for the caller to show after a refusal.
 */
package com.library.base.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.priralor.hospital.sp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请
 */
public class PermissionUtil {
    /**
     * 应用需要的权限，清单文件中须全部声明
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    private static PermissionUtil mPermissionUtil;

    public static synchronized PermissionUtil getInstance() {
        if (mPermissionUtil == null) {
            mPermissionUtil = new PermissionUtil();
        }
        return mPermissionUtil;
    }

    /**
     * 已全部授权时直接回调成功，否则申请未授权的权限，结果由页面转给 requestResult
     */
    public void requestPermissions(Activity activity, int requestCode, PermissionCallBack callBack) {
        List<String> denied = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            // Each permission is checked on its own so only missing ones are requested: with
            // CAMERA granted and the other three not, three are requested.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // When all are granted there is no system prompt and no later requestResult; success is
        // reported before this method returns.
        if (denied.isEmpty()) {
            if (callBack != null) {
                callBack.onPermissionSuccess();
            }
        } else {
            // callBack is not kept here; the caller has to pass it again to requestResult.
            activity.requestPermissions(denied.toArray(new String[0]), requestCode);
        }
    }

    /**
     * 处理申请结果：全部授权成功；有被拒绝且系统不再询问的为 reject；其它为 fail
     */
    public void requestResult(Activity activity, String[] permissions, int[] grantResults, PermissionCallBack callBack) {
        if (callBack == null) {
            return;
        }
        // An empty result array counts as not granted, and since reject stays false it ends in
        // onPermissionFail.
        boolean granted = grantResults != null && grantResults.length > 0;
        boolean reject = false;
        if (granted) {
            // The loop does not stop at the first denial, so reject is set if any denied
            // permission can no longer be asked for.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    // After a denial, false here means the system will not show the prompt again;
                    // true means the user can be asked again.
                    if (!activity.shouldShowRequestPermissionRationale(permissions[i])) {
                        reject = true;
                    }
                }
            }
        }
        // Success comes first, then reject, then fail: CAMERA denied with rationale true plus
        // storage denied with rationale false gives reject.
        if (granted) {
            callBack.onPermissionSuccess();
        } else if (reject) {
            callBack.onPermissionReject(activity.getString(R.string.library_permission_reject));
        } else {
            callBack.onPermissionFail();
        }
    }

    /**
     * 权限被拒绝后的提示框：取消或去设置
     */
    public void showPermissionDialog(Activity activity, String message, final DialogCancelListener cancelListener,
                                     final DialogOKListener okListener) {
        if (activity.isFinishing()) {
            return;
        }
        // Not cancelable, so the dialog closes only through one of its two buttons.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.library_permission_title)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(R.string.library_permission_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cancelListener != null) {
                            cancelListener.onCancelPressed();
                        }
                    }
                })
                .setPositiveButton(R.string.library_permission_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (okListener != null) {
                            okListener.onOKPressed();
                        }
                    }
                })
                .show();
    }

    /**
     * Each requestPermissions or requestResult call ends in at most one of these three.
     */
    public interface PermissionCallBack {
        void onPermissionSuccess();

        void onPermissionReject(String message);

        void onPermissionFail();
    }

    public interface DialogCancelListener {
        void onCancelPressed();
    }

    public interface DialogOKListener {
        void onOKPressed();
    }
}

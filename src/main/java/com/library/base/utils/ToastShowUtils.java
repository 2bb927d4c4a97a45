/*
 * Shows short toasts and cancels the previous one first, so a burst of messages shows only the
 * newest.
 */
package com.library.base.utils;

import android.content.Context;
import android.widget.Toast;

import com.priralor.hospital.sp.R;

/**
 * 提示信息显示
 */
public class ToastShowUtils {
    private static Toast mToast;

    /**
     * 显示提示文字；null 或空文字不显示
     */
    public static void showErrorMessage(Context context, String message) {
        if (context == null || CommonUtils.isStrEmpty(message)) {
            return;
        }
        // Cancels the earlier toast even if it is still on screen.
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public static void showErrorMessage(Context context, int resId) {
        if (context == null) {
            return;
        }
        // The resolved text then goes through the string overload's empty check.
        showErrorMessage(context, context.getString(resId));
    }

    /**
     * 通用的网络错误提示
     */
    public static void showCommonErrorMsg(Context context) {
        showErrorMessage(context, R.string.library_common_error);
    }
}

/*
 * Keeps one spinner dialog for the whole process in static fields, together with the context that
 * owns it. showProgressDialog does nothing if the same context already shows it, replaces it if
 * another context does, and builds a new dialog only for a live context. dismissProgressDialog
 * clears the fields and closes the dialog unless its activity is already destroyed.
 */
package com.library.base.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 全局唯一的加载框：重复显示不叠加，任何一次关闭都会关掉它
 */
public class ProgressUtils {
    private static Dialog mProgressDialog;
    private static Context mOwner;

    public static void showProgressDialog(Context context) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // An identity check, so only the same activity or context instance counts as already
            // showing.
            if (mOwner == context) {
                return;
            }
            dismissProgressDialog();
        }
        // A finishing or destroyed activity, or a null context, gets no dialog.
        if (!isAlive(context)) {
            return;
        }
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Outside touches do not close it; the back key still can, because cancelable is left at
        // its default.
        dialog.setCanceledOnTouchOutside(false);
        mProgressDialog = dialog;
        mOwner = context;
        dialog.show();
    }

    public static void dismissProgressDialog() {
        Dialog dialog = mProgressDialog;
        Context owner = mOwner;
        mProgressDialog = null;
        mOwner = null;
        // 所属页面已销毁时窗口已不在，直接丢弃
        if (dialog != null && dialog.isShowing() && !isDestroyed(owner)) {
            dialog.dismiss();
        }
    }

    /**
     * Any non-null context that is not an activity counts as alive.
     */
    private static boolean isAlive(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }

    private static boolean isDestroyed(Context context) {
        return context instanceof Activity && ((Activity) context).isDestroyed();
    }
}

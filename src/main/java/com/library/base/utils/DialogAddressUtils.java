/*
 * Holds one address-picker dialog in a process-wide instance. initDialog builds it from a caller's
 * view through DialogUtils.createDialog, anchored to the bottom at full width, and showDialog and
 * dismissDialog act on it. This dialog is kept apart from DialogUtils' tracked dialog, so showing
 * one does not close the other.
 */
package com.library.base.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 地址选择弹窗（底部弹出，宽度铺满）
 */
public class DialogAddressUtils {
    private static DialogAddressUtils mDialogAddressUtils;
    private Dialog mDialog;

    public static synchronized DialogAddressUtils getInstance() {
        if (mDialogAddressUtils == null) {
            mDialogAddressUtils = new DialogAddressUtils();
        }
        return mDialogAddressUtils;
    }

    /**
     * 用地址选择布局创建弹窗，替换之前的弹窗
     */
    public void initDialog(Context context, View view) {
        // A still-showing earlier dialog is closed before its reference is replaced.
        dismissDialog();
        mDialog = DialogUtils.createDialog(context, view, Gravity.BOTTOM,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.setCanceledOnTouchOutside(true);
    }

    public void showDialog(Context context) {
        // Nothing happens before initDialog has been called or while the dialog is already
        // visible.
        if (mDialog == null || mDialog.isShowing()) {
            return;
        }
        // Only the given context is checked; the dialog itself was built with the context passed
        // to initDialog.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        mDialog.show();
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}

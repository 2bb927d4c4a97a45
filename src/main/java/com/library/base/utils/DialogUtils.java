/*
 * Shows a caller's view as a dialog with a transparent background and dimmed surroundings, keeping
 * at most one such dialog in static state. Every public show variant ends in show. show first
 * dismisses the current dialog, builds a new one with createDialog and records it together with
 * the context that owns it. dismissDialog clears that record before closing. createDialog is
 * public, so other helpers can build a dialog in the same style that this class does not track.
 */
package com.library.base.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 自定义布局弹窗，同一时间只持有一个弹窗
 */
public class DialogUtils {
    /**
     * Half-strength dimming of what lies behind the dialog.
     */
    private static final float DIM_AMOUNT = 0.5f;
    /**
     * The tracked dialog and its owner are set together in show and cleared together in
     * dismissDialog.
     */
    private static Dialog mDialog;
    private static Context mOwner;

    /**
     * 底部弹出，宽度铺满屏幕
     */
    public static void showDialog(Context context, View view) {
        show(context, view, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * 按 gravity 显示，宽度随内容
     */
    public static void showDialog(Activity activity, View view, int gravity) {
        show(activity, view, gravity, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * widthMode：1 宽度铺满屏幕，其它值宽度随内容；cancelable：返回键和点击外部能否关闭
     */
    public static void showDialog(Activity activity, View view, int gravity, int widthMode, boolean cancelable) {
        // widthMode 1 gives MATCH_PARENT; 0, 2 or any other value gives WRAP_CONTENT.
        int width = widthMode == 1 ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        show(activity, view, gravity, width, ViewGroup.LayoutParams.WRAP_CONTENT, cancelable);
    }

    /**
     * fullScreen 为 true 时铺满全屏（点击任意处关闭，用于看大图），否则居中显示
     */
    public static void showDialog(Activity activity, View view, boolean fullScreen) {
        if (fullScreen) {
            // Replaces any click listener the view had. The window fills the screen, so a tap
            // anywhere lands on the view and closes it.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                }
            });
            show(activity, view, Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
        } else {
            // Centred, wrap-content and cancelable.
            showDialog(activity, view, Gravity.CENTER);
        }
    }

    /**
     * 关闭当前弹窗
     */
    public static void dismissDialog() {
        // The fields are copied and cleared first, so the state resets even when the dialog is not
        // dismissed below.
        Dialog dialog = mDialog;
        Context owner = mOwner;
        mDialog = null;
        mOwner = null;
        // If the owning activity is already destroyed, dismiss is skipped and the reference is
        // just dropped.
        if (dialog != null && dialog.isShowing()
                && !(owner instanceof Activity && ((Activity) owner).isDestroyed())) {
            dialog.dismiss();
        }
    }

    private static void show(Context context, View view, int gravity, int width, int height, boolean cancelable) {
        // Runs before the finishing check, so a call with a finishing activity still closes the
        // current dialog and then shows nothing.
        dismissDialog();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        Dialog dialog = createDialog(context, view, gravity, width, height);
        // One flag governs both the back key and touches outside the window.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        mDialog = dialog;
        mOwner = context;
        dialog.show();
    }

    /**
     * 无标题、透明背景、背景变暗的弹窗，内容为 view
     */
    public static Dialog createDialog(Context context, View view, int gravity, int width, int height) {
        // A view can have only one parent, so it is detached first; this lets the same view be
        // shown again in a new dialog.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // The translucent no-title theme drops the title bar; size, position and dimming are set
        // on the window below.
        Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // If there is no window, the dialog is returned without this styling.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(width, height);
            window.setGravity(gravity);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(DIM_AMOUNT);
        }
        return dialog;
    }
}

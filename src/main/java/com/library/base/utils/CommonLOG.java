/*
 * Writes error-level log lines, under the fixed tag CommonLOG unless a tag is given.
 */
package com.library.base.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class CommonLOG {
    private static final String TAG = "CommonLOG";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        // Log 不接受 null 内容
        Log.e(tag, String.valueOf(msg));
    }
}

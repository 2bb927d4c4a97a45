/*
 * Process-wide static store for the application context, the current account, a launch flag and a
 * lazily built status-bar notification config. getContext returns null until setContext has run,
 * and Preferences reads its SharedPreferences through this context.
 */
package com.library.uikit;

import android.content.Context;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 云信相关的内存缓存
 */
public class DemoCache {

    private static Context context;

    private static String account;

    private static boolean mainTaskLaunching;

    private static StatusBarNotificationConfig notificationConfig;

    public static void setContext(Context context) {
        // Keeps the application context, so holding it statically does not keep an Activity alive.
        DemoCache.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    public static void setMainTaskLaunching(boolean mainTaskLaunching) {
        DemoCache.mainTaskLaunching = mainTaskLaunching;
    }

    /**
     * 默认的状态栏提醒配置
     */
    public static StatusBarNotificationConfig getNotificationConfig() {
        // Built on first request; later calls return the same instance.
        if (notificationConfig == null) {
            notificationConfig = new StatusBarNotificationConfig();
        }
        return notificationConfig;
    }
}

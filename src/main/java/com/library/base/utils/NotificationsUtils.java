/*
 * Checks whether the app may post notifications and helps the user turn them on.
 * isNotificationEnabled reports the current state. notificationSettingPermission asks the user in
 * a dialog and reports the choice to a listener. goSystemNotificationSetting opens the system
 * settings screen for a result under NOTIFICATION_REQUEST, so the activity's onActivityResult can
 * check again on return. getInstance hands out one shared instance.
 */
package com.library.base.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.priralor.hospital.sp.R;

/**
 * 通知权限检查与设置
 */
public class NotificationsUtils {
    /**
     * 打开系统通知设置页的请求码，页面在 onActivityResult 中据此判断返回
     */
    public final int NOTIFICATION_REQUEST = 1100;

    private static NotificationsUtils mNotificationsUtils;

    public static synchronized NotificationsUtils getInstance() {
        if (mNotificationsUtils == null) {
            mNotificationsUtils = new NotificationsUtils();
        }
        return mNotificationsUtils;
    }

    /**
     * 应用通知是否开启
     */
    public boolean isNotificationEnabled(Context context) {
        // Reads the app-level notification switch through NotificationManagerCompat.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 提示开启通知：跳过或去设置
     */
    public void notificationSettingPermission(Activity activity, final NotificationSettingListener listener) {
        // For a finishing activity neither the dialog nor any listener call happens.
        if (activity.isFinishing()) {
            return;
        }
        // Not cancelable, so the back key does not close it and it closes only through one of the
        // two buttons.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.library_notification_title)
                .setMessage(R.string.library_notification_message)
                .setCancelable(false)
                .setNegativeButton(R.string.library_notification_skip, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onSkipListener();
                        }
                    }
                })
                .setPositiveButton(R.string.library_notification_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onSettingListener();
                        }
                    }
                })
                .show();
    }

    /**
     * 打开本应用的系统通知设置页
     */
    public void goSystemNotificationSetting(Activity activity) {
        Intent intent;
        // From API 26 the screen for this app's notification settings takes the package as an
        // extra; older versions open the app details page, addressed by a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
        }
        // The result comes back to this activity's onActivityResult with request code 1100.
        activity.startActivityForResult(intent, NOTIFICATION_REQUEST);
    }

    public interface NotificationSettingListener {
        void onSkipListener();

        void onSettingListener();
    }
}

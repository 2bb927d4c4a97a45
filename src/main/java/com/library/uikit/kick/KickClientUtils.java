/*
 * Singleton that handles being forced offline: it logs out of NIMClient's AuthService, then clears
 * the cached account and saved token through LogoutHelper.
 */
package com.library.uikit.kick;

import android.app.Activity;

import com.library.uikit.util.LogoutHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

/**
 * 被踢下线（或登录态失效）时退出云信并清理本地数据
 */
public class KickClientUtils {

    private static KickClientUtils mInstance;

    public static KickClientUtils getInstance() {
        if (mInstance == null) {
            mInstance = new KickClientUtils();
        }
        return mInstance;
    }

    public void onKickedClientState(Activity activity) {
        // SDK logout runs before local data is cleared.
        NIMClient.getService(AuthService.class).logout();
        LogoutHelper.logout();
    }
}

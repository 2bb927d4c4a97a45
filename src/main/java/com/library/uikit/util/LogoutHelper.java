/*
 * Clears the cached account in DemoCache and overwrites the saved token with an empty string; the
 * saved account key is left as it was.
 */
package com.library.uikit.util;

import com.library.uikit.DemoCache;
import com.library.uikit.preference.Preferences;

/**
 * 注销或 token 过期后清理本地的云信数据
 */
public class LogoutHelper {

    public static void logout() {
        DemoCache.setAccount(null);
        Preferences.saveUserToken("");
    }
}

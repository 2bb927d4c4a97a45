/*
 * Static helpers storing the account and token as strings in a private SharedPreferences file
 * named Demo, opened through DemoCache's context. Writes use apply(), so the in-memory value
 * changes at once and the disk write happens in the background; getUserAccount returns null if
 * nothing was saved.
 */
package com.library.uikit.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.library.uikit.DemoCache;

/**
 * 云信账号的本地储存
 */
public class Preferences {

    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static String getUserAccount() {
        return getString(KEY_USER_ACCOUNT);
    }

    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    private static void saveString(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }

    private static String getString(String key) {
        return getSharedPreferences().getString(key, null);
    }

    /**
     * Package-private so UserPreferences uses the same file; DemoCache.setContext must have run
     * first.
     */
    static SharedPreferences getSharedPreferences() {
        return DemoCache.getContext().getSharedPreferences("Demo", Context.MODE_PRIVATE);
    }
}

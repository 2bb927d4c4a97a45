/*
 * Stores login tokens, the user name and several on/off flags in one private SharedPreferences
 * file and serves them through IDataSPManager. getInstance hands out one shared object tied to the
 * application context and builds a new one when that context changes. Each getter reads straight
 * from the file, falling back to null for strings and false for flags. Each setter writes one key
 * with apply, which updates the in-memory values at once and writes to disk in the background.
 */
package com.library.base.utils.sharedpreferences.impls;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * IDataSPManager 的 SharedPreferences 实现
 */
public class DataManagerSPImpl implements IDataSPManager {
    /**
     * Renaming the file or any key below makes values saved under the old name unreadable.
     */
    private static final String SP_NAME = "library_data_sp";
    private static final String KEY_TOKEN = "strToken";
    private static final String KEY_WY_TOKEN = "strWYToken";
    private static final String KEY_WY_USER_ID = "strWYUserId";
    private static final String KEY_USER_NAME = "strUserName";
    private static final String KEY_AGREE_LICENSE = "isAgreeLicense";
    private static final String KEY_PERMISSIONS = "isPermissions";
    private static final String KEY_FIRST_OPEN = "isFirstOpen";
    private static final String KEY_AUTH = "isAuth";

    private static DataManagerSPImpl mDataManagerSP;
    private final Context mContext;
    private final SharedPreferences mSharedPreferences;

    private DataManagerSPImpl(Context context) {
        mContext = context;
        mSharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized DataManagerSPImpl getInstance(Context context) {
        // Only the application context is stored, so the shared object never holds an activity; a
        // different application instance gets a new object.
        Context appContext = context.getApplicationContext();
        // 应用实例变化（如测试中重建）时重新绑定
        if (mDataManagerSP == null || mDataManagerSP.mContext != appContext) {
            mDataManagerSP = new DataManagerSPImpl(appContext);
        }
        return mDataManagerSP;
    }

    @Override
    public String getStrToken() {
        // Returns null when the token was never set or was cleared with null.
        return mSharedPreferences.getString(KEY_TOKEN, null);
    }

    @Override
    public void setStrToken(String token) {
        putString(KEY_TOKEN, token);
    }

    @Override
    public String getStrWYToken() {
        return mSharedPreferences.getString(KEY_WY_TOKEN, null);
    }

    @Override
    public void setStrWYToken(String token) {
        putString(KEY_WY_TOKEN, token);
    }

    @Override
    public String getStrWYUserId() {
        return mSharedPreferences.getString(KEY_WY_USER_ID, null);
    }

    @Override
    public void setStrWYUserId(String userId) {
        putString(KEY_WY_USER_ID, userId);
    }

    @Override
    public void setStrUserName(String userName) {
        putString(KEY_USER_NAME, userName);
    }

    @Override
    public boolean isAgreeLicense() {
        return mSharedPreferences.getBoolean(KEY_AGREE_LICENSE, false);
    }

    @Override
    public void setAgreeLicense(boolean agree) {
        putBoolean(KEY_AGREE_LICENSE, agree);
    }

    @Override
    public boolean isPermissions() {
        return mSharedPreferences.getBoolean(KEY_PERMISSIONS, false);
    }

    @Override
    public void setIsPermissions(boolean permissions) {
        putBoolean(KEY_PERMISSIONS, permissions);
    }

    @Override
    public boolean isFirstOpen() {
        // With no stored value this returns false, so a fresh install reads false until something
        // sets the flag.
        return mSharedPreferences.getBoolean(KEY_FIRST_OPEN, false);
    }

    @Override
    public void setIsFirstOpen(boolean firstOpen) {
        putBoolean(KEY_FIRST_OPEN, firstOpen);
    }

    @Override
    public boolean isAuth() {
        return mSharedPreferences.getBoolean(KEY_AUTH, false);
    }

    @Override
    public void setIsAuth(boolean auth) {
        putBoolean(KEY_AUTH, auth);
    }

    /**
     * null 表示清除
     */
    private void putString(String key, String value) {
        // apply returns at once; a read right after already sees the new value.
        mSharedPreferences.edit().putString(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).apply();
    }
}

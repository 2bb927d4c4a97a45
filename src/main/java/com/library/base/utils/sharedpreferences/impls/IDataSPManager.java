/*
 * Declares the values kept in local storage about the signed-in user: the server login token, the
 * messaging service token and account, the login phone number, and flags for license agreement,
 * granted permissions, first launch and identity verification. Implementations choose how each
 * value is stored.
 */
package com.library.base.utils.sharedpreferences.impls;

/**
 * 本地存储的用户数据
 */
public interface IDataSPManager {
    /**
     * 服务器登录凭证
     */
    String getStrToken();

    void setStrToken(String token);

    /**
     * 网易云信凭证
     */
    String getStrWYToken();

    void setStrWYToken(String token);

    /**
     * 网易云信账号
     */
    String getStrWYUserId();

    void setStrWYUserId(String userId);

    /**
     * 登录手机号
     */
    void setStrUserName(String userName);

    /**
     * 是否同意用户协议
     */
    boolean isAgreeLicense();

    void setAgreeLicense(boolean agree);

    /**
     * 运行时权限是否已授予
     */
    boolean isPermissions();

    void setIsPermissions(boolean permissions);

    /**
     * 是否已打开过应用（false 时显示引导页）
     */
    boolean isFirstOpen();

    void setIsFirstOpen(boolean firstOpen);

    /**
     * 是否已实名认证
     */
    boolean isAuth();

    void setIsAuth(boolean auth);
}

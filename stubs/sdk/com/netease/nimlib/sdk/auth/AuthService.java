// Stand-in for the NetEase IM SDK: AuthService.
package com.netease.nimlib.sdk.auth;

public interface AuthService {
    void logout();
}

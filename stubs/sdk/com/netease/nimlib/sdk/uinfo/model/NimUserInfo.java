// Stand-in for the NetEase IM SDK: NimUserInfo.
package com.netease.nimlib.sdk.uinfo.model;

public interface NimUserInfo {
    String getName();

    String getExtension();
}

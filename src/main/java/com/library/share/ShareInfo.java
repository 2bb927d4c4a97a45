/*
 * Serializable result of one share request: the invitation code, the QR code as a data-URI string
 * and the list of invited friends. It has only getters and setters; the list getter returns the
 * stored list object itself, so changes to it are seen wherever that list is held.
 */
package com.library.share;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 推广信息
 */
public class ShareInfo implements Serializable {

    private String mStrInvitationCode; // 邀请码
    /**
     * Null until set; ShareFriendsAdapter treats a null list as empty.
     */
    private ArrayList<ShareFriendsInfo> mShareFriendList;
    private String mStrQrCode; // 二维码（data:image/png;base64,...）

    public String getmStrInvitationCode() {
        return mStrInvitationCode;
    }

    public void setmStrInvitationCode(String mStrInvitationCode) {
        this.mStrInvitationCode = mStrInvitationCode;
    }

    public ArrayList<ShareFriendsInfo> getmShareFriendList() {
        return mShareFriendList;
    }

    public void setmShareFriendList(ArrayList<ShareFriendsInfo> mShareFriendList) {
        this.mShareFriendList = mShareFriendList;
    }

    public String getmStrQrCode() {
        return mStrQrCode;
    }

    public void setmStrQrCode(String mStrQrCode) {
        this.mStrQrCode = mStrQrCode;
    }
}

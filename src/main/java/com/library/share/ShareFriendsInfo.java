/*
 * Serializable record of one invited friend: name, avatar URL and points, all as strings, plus an
 * int type code. ShareFriendsAdapter reads the name, image URL and points to build each row.
 */
package com.library.share;

import java.io.Serializable;

/**
 * 推广的好友
 */
public class ShareFriendsInfo implements Serializable {

    private String mStrName;
    private String mImageUrl;
    /**
     * Kept as text and shown as-is inside the points string.
     */
    private String mStrPoint;
    private int mType;

    public String getmStrName() {
        return mStrName;
    }

    public void setmStrName(String mStrName) {
        this.mStrName = mStrName;
    }

    public String getmImageUrl() {
        return mImageUrl;
    }

    public void setmImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    public String getmStrPoint() {
        return mStrPoint;
    }

    public void setmStrPoint(String mStrPoint) {
        this.mStrPoint = mStrPoint;
    }

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }
}

/*
 * Serializable holder for one user search result, filled from the search response and read by
 * SearchUserAdapter to build each row. Every field is a String, null until set, and stored exactly
 * as given.
 */
package com.priralor.hospital.sp.activity.circle.info;

import java.io.Serializable;

/**
 * 简介：搜索用户的实体
 */
public class SearchUserInfo implements Serializable {

    /**
     * Passed to FriendHelper.doAddFriend as the target when the row's add label is tapped.
     */
    private String mStrUserUid;
    private String mStrUserName;
    /**
     * Given to GlideUtils.loadAvatarImage as the avatar source for the row.
     */
    private String mStrUserImage;
    /**
     * Used as the row's visible name label.
     */
    private String mStrName;
    /**
     * Age is kept as text and needs parsing before any numeric use.
     */
    private String mStrAge;
    private String mStrSex;
    private String mStrPhone;
    private String mStrField;
    /**
     * Compared as text by the adapter: "1" marks an existing friend, and only "0" lets a tap send
     * a request.
     */
    private String mStrIsFriend;
    private String mStrIntroduce;

    public String getmStrUserName() {
        return mStrUserName;
    }

    public void setmStrUserName(String mStrUserName) {
        this.mStrUserName = mStrUserName;
    }

    public String getmStrUserUid() {
        return mStrUserUid;
    }

    public void setmStrUserUid(String mStrUserUid) {
        this.mStrUserUid = mStrUserUid;
    }

    public String getmStrIsFriend() {
        return mStrIsFriend;
    }

    public void setmStrIsFriend(String mStrIsFriend) {
        this.mStrIsFriend = mStrIsFriend;
    }

    public String getmStrUserImage() {
        return mStrUserImage;
    }

    public void setmStrUserImage(String mStrUserImage) {
        this.mStrUserImage = mStrUserImage;
    }

    public String getmStrIntroduce() {
        return mStrIntroduce;
    }

    public void setmStrIntroduce(String mStrIntroduce) {
        this.mStrIntroduce = mStrIntroduce;
    }

    public String getmStrField() {
        return mStrField;
    }

    public void setmStrField(String mStrField) {
        this.mStrField = mStrField;
    }

    public String getmStrName() {
        return mStrName;
    }

    public void setmStrName(String mStrName) {
        this.mStrName = mStrName;
    }

    public String getmStrSex() {
        return mStrSex;
    }

    public void setmStrSex(String mStrSex) {
        this.mStrSex = mStrSex;
    }

    public String getmStrAge() {
        return mStrAge;
    }

    public void setmStrAge(String mStrAge) {
        this.mStrAge = mStrAge;
    }

    public String getmStrPhone() {
        return mStrPhone;
    }

    public void setmStrPhone(String mStrPhone) {
        this.mStrPhone = mStrPhone;
    }
}

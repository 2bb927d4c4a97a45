/*
 * Serializable holder for one friend's profile, with plain getters and setters and no validation.
 * Every field is a String except the int type, and each setter stores the value exactly as given.
 */
package com.priralor.hospital.sp.activity.circle.info;

import java.io.Serializable;

/**
 * 简介：好友实体
 */
public class FriendsInfo implements Serializable {

    /**
     * All String fields start as null until they are set, so any reader must expect null for a
     * field nobody filled.
     */
    private String mStrFriendId;
    private String mStrAvatar;
    private String mStrName;
    private String mStrHospital;
    private String mStrSex;
    /**
     * Age is stored as text, so a caller doing arithmetic on it must parse it first.
     */
    private String mStrAge;
    private String mStrIntroduce;
    private String mStrField;
    private String mStrDepartmentName;
    private String mStrTitleName;
    /**
     * Stored as text with no fixed set of values enforced here.
     */
    private String mStrOnlineState;
    /**
     * Defaults to 0 until setmFriendType is called.
     */
    private int mFriendType;

    public String getmStrFriendId() {
        return mStrFriendId;
    }

    /**
     * Setters store the reference as passed, with no trimming or null check.
     */
    public void setmStrFriendId(String mStrFriendId) {
        this.mStrFriendId = mStrFriendId;
    }

    public String getmStrAvatar() {
        return mStrAvatar;
    }

    public void setmStrAvatar(String mStrAvatar) {
        this.mStrAvatar = mStrAvatar;
    }

    public String getmStrName() {
        return mStrName;
    }

    public void setmStrName(String mStrName) {
        this.mStrName = mStrName;
    }

    public String getmStrHospital() {
        return mStrHospital;
    }

    public void setmStrHospital(String mStrHospital) {
        this.mStrHospital = mStrHospital;
    }

    public int getmFriendType() {
        return mFriendType;
    }

    public void setmFriendType(int mFriendType) {
        this.mFriendType = mFriendType;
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

    public String getmStrDepartmentName() {
        return mStrDepartmentName;
    }

    public void setmStrDepartmentName(String mStrDepartmentName) {
        this.mStrDepartmentName = mStrDepartmentName;
    }

    public String getmStrTitleName() {
        return mStrTitleName;
    }

    public void setmStrTitleName(String mStrTitleName) {
        this.mStrTitleName = mStrTitleName;
    }

    public String getmStrOnlineState() {
        return mStrOnlineState;
    }

    public void setmStrOnlineState(String mStrOnlineState) {
        this.mStrOnlineState = mStrOnlineState;
    }
}

/*
 * Serializable record of one doctor: an id, display strings, a like count, a liked flag and a
 * friend flag. Plain accessors store and return each of them unchanged, with no derived values.
 * Unset strings read as null, the int as 0 and the boolean as false.
 */
package com.priralor.hospital.sp.activity.home.info;

import java.io.Serializable;

public class DoctorInfo implements Serializable {
    private String mStrDoctorId;        //医生ID
    private String mStrAvatar;          //医生头像
    private String mStrName;            //医生姓名
   private String mStrHospital;        //所在医院
    /**
     * The count is kept as text, so changing it after a like means parsing and re-formatting it,
     * and nothing here keeps it in step with mIsLiked.
     */
    private String mStrLikedCount;      //点赞数
   /**
    * Stored as an int rather than a boolean, with no range check; whatever setmIsLiked receives is
    * returned as is.
    */
   private int mIsLiked;               //是否点过赞
    private String mStrDescribe;        //医生介绍
   private String mStrAreas;           //擅长领域
   private String mStrTitleName;       //职称名称
   /**
    * Unlike the other fields, its accessors drop the m prefix and use the boolean form
    * isIsFriend/setIsFriend, so any code that finds accessors by name must use those exact names.
    */
   private boolean mIsFriend;          //是否好友关系
   private String mStrDepartment;      //科室名称

    public String getmStrDoctorId() {
        return mStrDoctorId;
    }

    public void setmStrDoctorId(String mStrDoctorId) {
        this.mStrDoctorId = mStrDoctorId;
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

    public String getmStrLikedCount() {
        return mStrLikedCount;
    }

    public void setmStrLikedCount(String mStrLikedCount) {
        this.mStrLikedCount = mStrLikedCount;
    }

    public int getmIsLiked() {
        return mIsLiked;
    }

    public void setmIsLiked(int mIsLiked) {
        this.mIsLiked = mIsLiked;
    }

    public String getmStrDescribe() {
        return mStrDescribe;
    }

    public void setmStrDescribe(String mStrDescribe) {
        this.mStrDescribe = mStrDescribe;
    }

    public String getmStrAreas() {
        return mStrAreas;
    }

    public void setmStrAreas(String mStrAreas) {
        this.mStrAreas = mStrAreas;
    }

    public String getmStrTitleName() {
        return mStrTitleName;
    }

    public void setmStrTitleName(String mStrTitleName) {
        this.mStrTitleName = mStrTitleName;
    }

    public boolean isIsFriend() {
        return mIsFriend;
    }

    public void setIsFriend(boolean mIsFriend) {
        this.mIsFriend = mIsFriend;
    }

    public String getmStrDepartment() {
        return mStrDepartment;
    }

    public void setmStrDepartment(String mStrDepartment) {
        this.mStrDepartment = mStrDepartment;
    }
}

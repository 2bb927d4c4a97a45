/*
 * Serializable doctor record with eleven fields, nearly all strings, exposed through plain getters
 * and setters that store and return values unchanged. It carries much of the same data as
 * DoctorInfo under different field names, and neither class converts into the other.
 */
package com.priralor.hospital.sp.activity.home.info;

import java.io.Serializable;

public class StarDoctorInfo implements Serializable {
    private String mStrDoctorId;
    /**
     * mStrName and mStrDoctorName are independent fields, and setting one leaves the other
     * untouched. Code that fills this object must set whichever one its readers call.
     */
    private String mStrName;
    /**
     * Kept as a string, so any arithmetic on the count needs a parse step first.
     */
    private String mStrLikedCount;
    private String mStrDoctorName;
    private String mStrImage;
    private String mStrDescribe;
    private String mStrAreas;
    private String mStrTitleName;
    private String mStrHospitalName;
    /**
     * The explicit false matches the default a boolean field already has, so a new instance
     * reports not-friend until setmIsFriend(true) is called.
     */
    private boolean mIsFriend = false;
    private String mStrDepartmentName;

    public String getmStrDoctorId() {
        return mStrDoctorId;
    }

    public void setmStrDoctorId(String mStrDoctorId) {
        this.mStrDoctorId = mStrDoctorId;
    }

    public String getmStrName() {
        return mStrName;
    }

    public void setmStrName(String mStrName) {
        this.mStrName = mStrName;
    }

    public String getmStrLikedCount() {
        return mStrLikedCount;
    }

    public void setmStrLikedCount(String mStrLikedCount) {
        this.mStrLikedCount = mStrLikedCount;
    }

    public String getmStrDoctorName() {
        return mStrDoctorName;
    }

    public void setmStrDoctorName(String mStrDoctorName) {
        this.mStrDoctorName = mStrDoctorName;
    }

    public String getmStrImage() {
        return mStrImage;
    }

    public void setmStrImage(String mStrImage) {
        this.mStrImage = mStrImage;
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

    public String getmStrHospitalName() {
        return mStrHospitalName;
    }

    public void setmStrHospitalName(String mStrHospitalName) {
        this.mStrHospitalName = mStrHospitalName;
    }

    /**
     * This accessor keeps the m prefix as ismIsFriend, unlike isIsFriend in DoctorInfo, so callers
     * switching between the two classes must use different names.
     */
    public boolean ismIsFriend() {
        return mIsFriend;
    }

    public void setmIsFriend(boolean mIsFriend) {
        this.mIsFriend = mIsFriend;
    }

    public String getmStrDepartmentName() {
        return mStrDepartmentName;
    }

    public void setmStrDepartmentName(String mStrDepartmentName) {
        this.mStrDepartmentName = mStrDepartmentName;
    }
}

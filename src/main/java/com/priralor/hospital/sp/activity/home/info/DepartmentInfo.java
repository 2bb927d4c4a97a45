/*
 * Serializable holder for one department entry: hospital and department ids and names, text and
 * video prices as strings, four int flags and two long times. Nothing is computed or validated
 * here. Each setter stores its value and the matching getter returns it unchanged, and a field
 * that was never set reads as null, 0 or 0L. No serialVersionUID is declared, so the runtime
 * derives one from the class shape. Adding, removing or retyping a field therefore stops instances
 * serialized before the change from being read back.
 */
package com.priralor.hospital.sp.activity.home.info;

import java.io.Serializable;

public class DepartmentInfo implements Serializable {
    private String mStrHospitalId;      //医院ID
    private String mStrHospitalName;    //医院名称
    private String mStrDepartmentId;    //科室ID
    private String mStrDepartmentName;  //科室名称
    /**
     * Both prices are kept as text, so any arithmetic or comparison must parse them first, and a
     * null or non-numeric string passes through untouched.
     */
    private String mStrTextMoney;           //文字问诊费用
    private String mStrVideoMoney;          //视频问诊费用
    /**
     * The four flags are plain ints with no range check, so the reading code decides which values
     * count as set; a new object has all four at 0.
     */
    private int mIsTextFree;                //图文问诊是否免费
    private int mIsVideoFree;               //视频问诊是否免费
    private int mIsTextPay;                 //图文问诊是否付费
    private int mIsVideoPay;                //视频问诊是否付费
    /**
     * Both times are raw longs with no unit or conversion applied here, and they stay 0 until
     * their setters are called.
     */
    private long mTextPayTime;           //图文问诊付费时间
    private long mVideoPayTime;          //视频问诊付费时间

    public String getmStrHospitalId() {
        return mStrHospitalId;
    }

    public void setmStrHospitalId(String mStrHospitalId) {
        this.mStrHospitalId = mStrHospitalId;
    }

    public String getmStrHospitalName() {
        return mStrHospitalName;
    }

    public void setmStrHospitalName(String mStrHospitalName) {
        this.mStrHospitalName = mStrHospitalName;
    }

    public String getmStrDepartmentId() {
        return mStrDepartmentId;
    }

    public void setmStrDepartmentId(String mStrDepartmentId) {
        this.mStrDepartmentId = mStrDepartmentId;
    }

    public String getmStrDepartmentName() {
        return mStrDepartmentName;
    }

    public void setmStrDepartmentName(String mStrDepartmentName) {
        this.mStrDepartmentName = mStrDepartmentName;
    }

    public int getmIsTextFree() {
        return mIsTextFree;
    }

    public void setmIsTextFree(int mIsTextFree) {
        this.mIsTextFree = mIsTextFree;
    }

    public int getmIsVideoFree() {
        return mIsVideoFree;
    }

    public void setmIsVideoFree(int mIsVideoFree) {
        this.mIsVideoFree = mIsVideoFree;
    }

    public int getmIsTextPay() {
        return mIsTextPay;
    }

    public void setmIsTextPay(int mIsTextPay) {
        this.mIsTextPay = mIsTextPay;
    }

    public int getmIsVideoPay() {
        return mIsVideoPay;
    }

    public void setmIsVideoPay(int mIsVideoPay) {
        this.mIsVideoPay = mIsVideoPay;
    }

    public String getmStrTextMoney() {
        return mStrTextMoney;
    }

    public void setmStrTextMoney(String mStrTextMoney) {
        this.mStrTextMoney = mStrTextMoney;
    }

    public String getmStrVideoMoney() {
        return mStrVideoMoney;
    }

    public void setmStrVideoMoney(String mStrVideoMoney) {
        this.mStrVideoMoney = mStrVideoMoney;
    }

    public long getmTextPayTime() {
        return mTextPayTime;
    }

    public void setmTextPayTime(long mTextPayTime) {
        this.mTextPayTime = mTextPayTime;
    }

    public long getmVideoPayTime() {
        return mVideoPayTime;
    }

    public void setmVideoPayTime(long mVideoPayTime) {
        this.mVideoPayTime = mVideoPayTime;
    }
}

/*
 * Serializable record for a hospital that also carries departments, in which case the id and name
 * fields hold department values. Every accessor stores or returns its field without checks. The
 * strings are null until set, and mType is 0 until setType is called.
 */
package com.priralor.hospital.sp.activity.medicine.info;

import java.io.Serializable;

/**
 * 医院信息；科室列表也用它（id、名称存科室的）
 */
public class HospitalInfo implements Serializable {

    /**
     * Holds a hospital id or a department id depending on which list the object came from.
     */
    private String mStrHospitalId; // 医院ID / 科室ID
    private String mStrHospitalName; // 医院名称 / 科室名称
    private String mStrImageLogo; // 医院图片
    private String mStrPhone; // 电话
    private String mStrAddress; // 地址
    private String mStrDescribe; // 简介
    /**
     * An int with no meanings defined here; it reads 0 when never set.
     */
    private int mType; // 医院类型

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

    public String getmStrImageLogo() {
        return mStrImageLogo;
    }

    public void setmStrImageLogo(String mStrImageLogo) {
        this.mStrImageLogo = mStrImageLogo;
    }

    public String getmStrPhone() {
        return mStrPhone;
    }

    public void setmStrPhone(String mStrPhone) {
        this.mStrPhone = mStrPhone;
    }

    public String getmStrAddress() {
        return mStrAddress;
    }

    public void setmStrAddress(String mStrAddress) {
        this.mStrAddress = mStrAddress;
    }

    public String getmStrDescribe() {
        return mStrDescribe;
    }

    public void setmStrDescribe(String mStrDescribe) {
        this.mStrDescribe = mStrDescribe;
    }

    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }
}

/*
 * Serializable bundle of one doctor's display strings plus a list of DepartmentInfo entries,
 * filled through setters and read through getters with no logic in between. The list is serialized
 * along with the doctor, so DepartmentInfo must stay Serializable for this class to serialize.
 */
package com.priralor.hospital.sp.activity.home.info;

import java.io.Serializable;
import java.util.ArrayList;

public class DoctorDetailInfo implements Serializable {
    private String mStrDoctorName;          //医生姓名
    private String mStrDoctorAvatar;        //医生头像
    private String mStrField;               //擅长领域
    private String mStrIntroduction;        //医生介绍
    private String mStrHospitalName;         //医院名称
    /**
     * Null until setmDepartmentList is called, so code that iterates the result of
     * getmDepartmentList needs a null check.
     */
    private ArrayList<DepartmentInfo> mDepartmentList;           //科室列表

    public String getmStrDoctorName() {
        return mStrDoctorName;
    }

    public void setmStrDoctorName(String mStrDoctorName) {
        this.mStrDoctorName = mStrDoctorName;
    }

    public String getmStrDoctorAvatar() {
        return mStrDoctorAvatar;
    }

    public void setmStrDoctorAvatar(String mStrDoctorAvatar) {
        this.mStrDoctorAvatar = mStrDoctorAvatar;
    }

    public String getmStrIntroduction() {
        return mStrIntroduction;
    }

    public void setmStrIntroduction(String mStrIntroduction) {
        this.mStrIntroduction = mStrIntroduction;
    }

    public String getmStrField() {
        return mStrField;
    }

    public void setmStrField(String mStrField) {
        this.mStrField = mStrField;
    }

    public String getmStrHospitalName() {
        return mStrHospitalName;
    }

    public void setmStrHospitalName(String mStrHospitalName) {
        this.mStrHospitalName = mStrHospitalName;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing through the result
     * changes this object's contents.
     */
    public ArrayList<DepartmentInfo> getmDepartmentList() {
        return mDepartmentList;
    }

    /**
     * Keeps the caller's reference, so later changes the caller makes to that list also show up
     * here.
     */
    public void setmDepartmentList(ArrayList<DepartmentInfo> mDepartmentList) {
        this.mDepartmentList = mDepartmentList;
    }
}

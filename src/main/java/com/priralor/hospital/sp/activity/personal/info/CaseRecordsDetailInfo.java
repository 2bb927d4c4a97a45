package com.priralor.hospital.sp.activity.personal.info;

import com.priralor.hospital.sp.activity.medicine.info.MedicineInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class CaseRecordsDetailInfo implements Serializable{

    private String mStrPatientName;
    private String mStrPatientSex;
    private String mStrPatientAge;
    private String mStrPatientPhone;
    private String mStrPrescriptionNumber;
    private String mStrDepartmentName;
    private int mIsSelfUpload;
    private String mStrDiseases;
    private ArrayList<String> mImageList;
    private ArrayList<MedicineInfo> mMedicineList;
    private String mStrCreateTime;
    private String mStrOpinion;
    private String mStrIsPay;
    private String mStrDoctorName; // 主治医生
    private String mStrMedicineDoctorName; // 配方医生
    private String mStrReviewDoctorName; // 复核医生
    private String mPrescriptionPdfUrl;
    private String mPrescriptionImgUrl;

    public String getmStrDoctorName() {
        return mStrDoctorName;
    }

    public void setmStrDoctorName(String mStrDoctorName) {
        this.mStrDoctorName = mStrDoctorName;
    }

    public String getmStrMedicineDoctorName() {
        return mStrMedicineDoctorName;
    }

    public void setmStrMedicineDoctorName(String mStrMedicineDoctorName) {
        this.mStrMedicineDoctorName = mStrMedicineDoctorName;
    }

    public String getmStrReviewDoctorName() {
        return mStrReviewDoctorName;
    }

    public void setmStrReviewDoctorName(String mStrReviewDoctorName) {
        this.mStrReviewDoctorName = mStrReviewDoctorName;
    }

    public String getmStrPatientName() {
        return mStrPatientName;
    }

    public void setmStrPatientName(String mStrPatientName) {
        this.mStrPatientName = mStrPatientName;
    }

    public String getmStrPatientSex() {
        return mStrPatientSex;
    }

    public void setmStrPatientSex(String mStrPatientSex) {
        this.mStrPatientSex = mStrPatientSex;
    }

    public String getmStrPatientAge() {
        return mStrPatientAge;
    }

    public void setmStrPatientAge(String mStrPatientAge) {
        this.mStrPatientAge = mStrPatientAge;
    }

    public String getmStrPatientPhone() {
        return mStrPatientPhone;
    }

    public void setmStrPatientPhone(String mStrPatientPhone) {
        this.mStrPatientPhone = mStrPatientPhone;
    }

    public String getmStrPrescriptionNumber() {
        return mStrPrescriptionNumber;
    }

    public void setmStrPrescriptionNumber(String mStrPrescriptionNumber) {
        this.mStrPrescriptionNumber = mStrPrescriptionNumber;
    }

    public String getmStrDepartmentName() {
        return mStrDepartmentName;
    }

    public void setmStrDepartmentName(String mStrDepartmentName) {
        this.mStrDepartmentName = mStrDepartmentName;
    }

    public int getmIsSelfUpload() {
        return mIsSelfUpload;
    }

    public void setmIsSelfUpload(int mIsSelfUpload) {
        this.mIsSelfUpload = mIsSelfUpload;
    }

    public String getmStrDiseases() {
        return mStrDiseases;
    }

    public void setmStrDiseases(String mStrDiseases) {
        this.mStrDiseases = mStrDiseases;
    }

    public ArrayList<String> getmImageList() {
        return mImageList;
    }

    public void setmImageList(ArrayList<String> mImageList) {
        this.mImageList = mImageList;
    }

    public ArrayList<MedicineInfo> getmMedicineList() {
        return mMedicineList;
    }

    public void setmMedicineList(ArrayList<MedicineInfo> mMedicineList) {
        this.mMedicineList = mMedicineList;
    }

    public String getmStrCreateTime() {
        return mStrCreateTime;
    }

    public void setmStrCreateTime(String mStrCreateTime) {
        this.mStrCreateTime = mStrCreateTime;
    }

    public String getmStrOpinion() {
        return mStrOpinion;
    }

    public void setmStrOpinion(String mStrOpinion) {
        this.mStrOpinion = mStrOpinion;
    }

    public String getmStrIsPay() {
        return mStrIsPay;
    }

    public void setmStrIsPay(String mStrIsPay) {
        this.mStrIsPay = mStrIsPay;
    }

    public String getmPrescriptionPdfUrl() {
        return mPrescriptionPdfUrl;
    }

    public void setmPrescriptionPdfUrl(String mPrescriptionPdfUrl) {
        this.mPrescriptionPdfUrl = mPrescriptionPdfUrl;
    }

    public String getmPrescriptionImgUrl() {
        return mPrescriptionImgUrl;
    }

    public void setmPrescriptionImgUrl(String mPrescriptionImgUrl) {
        this.mPrescriptionImgUrl = mPrescriptionImgUrl;
    }
}

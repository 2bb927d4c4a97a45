package com.priralor.hospital.sp.activity.personal.info;

import java.io.Serializable;
import java.util.ArrayList;

public class CaseRecordsCNDetailInfo implements Serializable{

    private String mStrPatientName;
    private String mStrPatientSex;
    private String mStrPatientAge;
    private String mStrPatientPhone;
    private String mStrPrescriptionNumber;
    private String mStrDepartmentName;
    private int mIsSelfUpload;
    private String mStrDiseases;
    private ArrayList<String> mImageList;
    private ArrayList<MedicineCNInfo> mMedicineList;
    private String mStrCreateTime;
    private String mStrOpinion;
    private String mStrIsPay;
    private String mStrDoctorName;
    private String mStrMedicineDoctorName;
    private String mStrReviewDoctorName;
    private String mPrescriptionPdfUrl;
    private String mPrescriptionImgUrl;
    private String mStrCredit;

    //处方cn
    private String mStrDiffOfDisease; //辩证证型
    private String mStrDiscriminate; //辩证

    private String mStrTotalCopies; //总剂数
    private String mStrCopiesPerDay; //每次/天
    private String mStrTimesPerCopies; //几次/剂
    private String mStrMoneyPerCopies; //每剂多少钱

    private String mStrShouldTotalMoney; //共计金额
    private String mStrDiscountMoney; //优惠金额
    private String mStrRealityMoney; //实际金额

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

    public ArrayList<MedicineCNInfo> getmMedicineList() {
        return mMedicineList;
    }

    public void setmMedicineList(ArrayList<MedicineCNInfo> mMedicineList) {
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

    public String getmStrCredit() {
        return mStrCredit;
    }

    public void setmStrCredit(String mStrCredit) {
        this.mStrCredit = mStrCredit;
    }

    public String getmStrDiffOfDisease() {
        return mStrDiffOfDisease;
    }

    public void setmStrDiffOfDisease(String mStrDiffOfDisease) {
        this.mStrDiffOfDisease = mStrDiffOfDisease;
    }

    public String getmStrDiscriminate() {
        return mStrDiscriminate;
    }

    public void setmStrDiscriminate(String mStrDiscriminate) {
        this.mStrDiscriminate = mStrDiscriminate;
    }

    public String getmStrTotalCopies() {
        return mStrTotalCopies;
    }

    public void setmStrTotalCopies(String mStrTotalCopies) {
        this.mStrTotalCopies = mStrTotalCopies;
    }

    public String getmStrCopiesPerDay() {
        return mStrCopiesPerDay;
    }

    public void setmStrCopiesPerDay(String mStrCopiesPerDay) {
        this.mStrCopiesPerDay = mStrCopiesPerDay;
    }

    public String getmStrTimesPerCopies() {
        return mStrTimesPerCopies;
    }

    public void setmStrTimesPerCopies(String mStrTimesPerCopies) {
        this.mStrTimesPerCopies = mStrTimesPerCopies;
    }

    public String getmStrMoneyPerCopies() {
        return mStrMoneyPerCopies;
    }

    public void setmStrMoneyPerCopies(String mStrMoneyPerCopies) {
        this.mStrMoneyPerCopies = mStrMoneyPerCopies;
    }

    public String getmStrShouldTotalMoney() {
        return mStrShouldTotalMoney;
    }

    public void setmStrShouldTotalMoney(String mStrShouldTotalMoney) {
        this.mStrShouldTotalMoney = mStrShouldTotalMoney;
    }

    public String getmStrDiscountMoney() {
        return mStrDiscountMoney;
    }

    public void setmStrDiscountMoney(String mStrDiscountMoney) {
        this.mStrDiscountMoney = mStrDiscountMoney;
    }

    public String getmStrRealityMoney() {
        return mStrRealityMoney;
    }

    public void setmStrRealityMoney(String mStrRealityMoney) {
        this.mStrRealityMoney = mStrRealityMoney;
    }
}

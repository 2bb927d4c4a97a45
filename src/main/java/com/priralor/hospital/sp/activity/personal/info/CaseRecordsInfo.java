package com.priralor.hospital.sp.activity.personal.info;

import java.io.Serializable;
import java.util.ArrayList;

public class CaseRecordsInfo implements Serializable {

    private String mStrPrescriptionId;
    private String mStrOrderId;
    private String mStrTime;
    private String mStrDoctorName;
    private String mStrOriginalHospital;
    private String mStrPatientName;
    private String mStrPatientId;
    private int mIsSelfUpload;
    private String mStrDiseases;
    private ArrayList<String> mImageList;
    private int mIsPay; // 0未支付 1已支付 2已过期 3重新购买

    private int mIsPayForAnother; // 1替我付 2替他付
    private int mOrderState; // 0待支付 1已支付(已买药 未消息回复) 2已过期 3重新购买 4待追加录入 5追加录入交流中 6追加录入已完成 7已完成 8已回复，患者未填写判定
    private float mMoney; // 开方费
    private int mIsRead = 1; // 是否已读 0未读 1已读
    private int mType = 2; // 0处方 1问诊 2处方cn 3卡 4停诊
    private int isThumbsUp; // 1是 0不是 是否点赞

    private int remainTime; // 终诊时间

    public String getmStrPrescriptionId() {
        return mStrPrescriptionId;
    }

    public void setmStrPrescriptionId(String mStrPrescriptionId) {
        this.mStrPrescriptionId = mStrPrescriptionId;
    }

    public String getmStrOrderId() {
        return mStrOrderId;
    }

    public void setmStrOrderId(String mStrOrderId) {
        this.mStrOrderId = mStrOrderId;
    }

    public String getmStrTime() {
        return mStrTime;
    }

    public void setmStrTime(String mStrTime) {
        this.mStrTime = mStrTime;
    }

    public String getmStrDoctorName() {
        return mStrDoctorName;
    }

    public void setmStrDoctorName(String mStrDoctorName) {
        this.mStrDoctorName = mStrDoctorName;
    }

    public String getmStrOriginalHospital() {
        return mStrOriginalHospital;
    }

    public void setmStrOriginalHospital(String mStrOriginalHospital) {
        this.mStrOriginalHospital = mStrOriginalHospital;
    }

    public String getmStrPatientName() {
        return mStrPatientName;
    }

    public void setmStrPatientName(String mStrPatientName) {
        this.mStrPatientName = mStrPatientName;
    }

    public String getmStrPatientId() {
        return mStrPatientId;
    }

    public void setmStrPatientId(String mStrPatientId) {
        this.mStrPatientId = mStrPatientId;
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

    public int getmIsPay() {
        return mIsPay;
    }

    public void setmIsPay(int mIsPay) {
        this.mIsPay = mIsPay;
    }

    public int getmIsPayForAnother() {
        return mIsPayForAnother;
    }

    public void setmIsPayForAnother(int mIsPayForAnother) {
        this.mIsPayForAnother = mIsPayForAnother;
    }

    public int getmOrderState() {
        return mOrderState;
    }

    public void setmOrderState(int mOrderState) {
        this.mOrderState = mOrderState;
    }

    public float getmMoney() {
        return mMoney;
    }

    public void setmMoney(float mMoney) {
        this.mMoney = mMoney;
    }

    public int getmIsRead() {
        return mIsRead;
    }

    public void setmIsRead(int mIsRead) {
        this.mIsRead = mIsRead;
    }

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    public int getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(int remainTime) {
        this.remainTime = remainTime;
    }

    public int getIsThumbsUp() {
        return isThumbsUp;
    }

    public void setIsThumbsUp(int isThumbsUp) {
        this.isThumbsUp = isThumbsUp;
    }
}

/*
 * Carries one medicine's fields as a plain Serializable bean, so an instance can be put into an
 * Intent or Bundle extra. Every field is written and read only through its getter and setter pair.
 * No validation runs, no value is derived, and unset fields keep Java defaults. The same class
 * serves the medicine list, the ranking and prescription views, so a given screen may leave some
 * fields unset.
 */
package com.priralor.hospital.sp.activity.medicine.info;

import java.io.Serializable;

/**
 * 药品信息（药品列表、排行、处方药品）
 */
public class MedicineInfo implements Serializable {

    private String mStrMedicineId; // 药品ID
    private String mStrMedicineName; // 药品名称
    private String mStrImageLogo; // 批准文号
    private String mStrJX; // 剂型
    private String mStrGG; // 规格
    private String mStrSCDW; // 生产单位
    private String mStrSCAddress; // 生产地址
    private String mStrCPType; // 产品类别
    private String mStrDate; // 批准日期
    /**
     * The search count, prescription quantity and price are kept as strings, so no parsing or
     * range check happens here; a null, empty or non-numeric value is stored and returned
     * unchanged.
     */
    private String mStrSearchCount; // 搜索次数
    private String mStrNumber; // 处方数量
    private String mStrPrice; // 单价
    /**
     * Defaults to false until setmIsOften is called; it is the only non-string field in the class.
     */
    private boolean mIsOften; // 是否已加入常用药品

    public String getmStrMedicineId() {
        return mStrMedicineId;
    }

    public void setmStrMedicineId(String mStrMedicineId) {
        this.mStrMedicineId = mStrMedicineId;
    }

    public String getmStrMedicineName() {
        return mStrMedicineName;
    }

    public void setmStrMedicineName(String mStrMedicineName) {
        this.mStrMedicineName = mStrMedicineName;
    }

    public String getmStrImageLogo() {
        return mStrImageLogo;
    }

    public void setmStrImageLogo(String mStrImageLogo) {
        this.mStrImageLogo = mStrImageLogo;
    }

    public String getmStrJX() {
        return mStrJX;
    }

    public void setmStrJX(String mStrJX) {
        this.mStrJX = mStrJX;
    }

    public String getmStrGG() {
        return mStrGG;
    }

    public void setmStrGG(String mStrGG) {
        this.mStrGG = mStrGG;
    }

    public String getmStrSCDW() {
        return mStrSCDW;
    }

    public void setmStrSCDW(String mStrSCDW) {
        this.mStrSCDW = mStrSCDW;
    }

    public String getmStrSCAddress() {
        return mStrSCAddress;
    }

    public void setmStrSCAddress(String mStrSCAddress) {
        this.mStrSCAddress = mStrSCAddress;
    }

    public String getmStrCPType() {
        return mStrCPType;
    }

    public void setmStrCPType(String mStrCPType) {
        this.mStrCPType = mStrCPType;
    }

    public String getmStrDate() {
        return mStrDate;
    }

    public void setmStrDate(String mStrDate) {
        this.mStrDate = mStrDate;
    }

    public String getmStrSearchCount() {
        return mStrSearchCount;
    }

    public void setmStrSearchCount(String mStrSearchCount) {
        this.mStrSearchCount = mStrSearchCount;
    }

    public String getmStrNumber() {
        return mStrNumber;
    }

    public void setmStrNumber(String mStrNumber) {
        this.mStrNumber = mStrNumber;
    }

    public String getmStrPrice() {
        return mStrPrice;
    }

    public void setmStrPrice(String mStrPrice) {
        this.mStrPrice = mStrPrice;
    }

    public boolean ismIsOften() {
        return mIsOften;
    }

    public void setmIsOften(boolean mIsOften) {
        this.mIsOften = mIsOften;
    }
}

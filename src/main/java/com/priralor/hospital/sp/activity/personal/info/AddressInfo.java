package com.priralor.hospital.sp.activity.personal.info;

import java.io.Serializable;

public class AddressInfo implements Serializable{

    private String mStrId;
    private String mStrName;
    private String mStrPhone;
    private String mStrProvinceId;
    private String mStrProvinceName;
    private String mStrCityId;
    private String mStrCityName;
    private String mStrAreaId;
    private String mStrAreaName;
    private String mStrAddress;
    private int mType;
    private int isDefault;

    public String getmStrId() {
        return mStrId;
    }

    public void setmStrId(String mStrId) {
        this.mStrId = mStrId;
    }

    public String getmStrName() {
        return mStrName;
    }

    public void setmStrName(String mStrName) {
        this.mStrName = mStrName;
    }

    public String getmStrPhone() {
        return mStrPhone;
    }

    public void setmStrPhone(String mStrPhone) {
        this.mStrPhone = mStrPhone;
    }

    public String getmStrProvinceId() {
        return mStrProvinceId;
    }

    public void setmStrProvinceId(String mStrProvinceId) {
        this.mStrProvinceId = mStrProvinceId;
    }

    public String getmStrProvinceName() {
        return mStrProvinceName;
    }

    public void setmStrProvinceName(String mStrProvinceName) {
        this.mStrProvinceName = mStrProvinceName;
    }

    public String getmStrCityId() {
        return mStrCityId;
    }

    public void setmStrCityId(String mStrCityId) {
        this.mStrCityId = mStrCityId;
    }

    public String getmStrCityName() {
        return mStrCityName;
    }

    public void setmStrCityName(String mStrCityName) {
        this.mStrCityName = mStrCityName;
    }

    public String getmStrAreaId() {
        return mStrAreaId;
    }

    public void setmStrAreaId(String mStrAreaId) {
        this.mStrAreaId = mStrAreaId;
    }

    public String getmStrAreaName() {
        return mStrAreaName;
    }

    public void setmStrAreaName(String mStrAreaName) {
        this.mStrAreaName = mStrAreaName;
    }

    public String getmStrAddress() {
        return mStrAddress;
    }

    public void setmStrAddress(String mStrAddress) {
        this.mStrAddress = mStrAddress;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }
}

/*
 * Holds eight string values for one order, set one at a time through setters and read back
 * unchanged through getters. No field is derived from another. The sign, nonce, timestamp and
 * package strings are stored exactly as given, so whoever fills the object must make sure they are
 * consistent with each other.
 */
package com.priralor.hospital.sp.activity.personal.info;

import java.io.Serializable;

public class OrderInfo implements Serializable {

    private String mStrAppId;
    private String mStrPartnerId;
    private String mStrNonceStr;
    private String mStrPrepayId;
    private String mStrSign;
    /**
     * Kept as a String rather than a number, so it is passed on in whatever format the setter
     * received.
     */
    private String mStrTimeStamp;
    private String mStrPackage;
    /**
     * Separate from mStrPrepayId; this class never links or compares the two.
     */
    private String mStrOrderId;

    public String getmStrAppId() {
        return mStrAppId;
    }

    public void setmStrAppId(String mStrAppId) {
        this.mStrAppId = mStrAppId;
    }

    public String getmStrPartnerId() {
        return mStrPartnerId;
    }

    public void setmStrPartnerId(String mStrPartnerId) {
        this.mStrPartnerId = mStrPartnerId;
    }

    public String getmStrNonceStr() {
        return mStrNonceStr;
    }

    public void setmStrNonceStr(String mStrNonceStr) {
        this.mStrNonceStr = mStrNonceStr;
    }

    public String getmStrPrepayId() {
        return mStrPrepayId;
    }

    public void setmStrPrepayId(String mStrPrepayId) {
        this.mStrPrepayId = mStrPrepayId;
    }

    public String getmStrSign() {
        return mStrSign;
    }

    public void setmStrSign(String mStrSign) {
        this.mStrSign = mStrSign;
    }

    public String getmStrTimeStamp() {
        return mStrTimeStamp;
    }

    public void setmStrTimeStamp(String mStrTimeStamp) {
        this.mStrTimeStamp = mStrTimeStamp;
    }

    public String getmStrPackage() {
        return mStrPackage;
    }

    public void setmStrPackage(String mStrPackage) {
        this.mStrPackage = mStrPackage;
    }

    public String getmStrOrderId() {
        return mStrOrderId;
    }

    public void setmStrOrderId(String mStrOrderId) {
        this.mStrOrderId = mStrOrderId;
    }
}

/*
 * Carries eight string fields about one medicine, each behind a plain getter and setter pair that
 * stores and returns the value unchanged. Nothing here validates, trims or defaults a value, so
 * every field reads as null until its setter runs and callers must treat each one as optional.
 * Since every field is a String, the whole object serializes with no further requirements.
 */
package com.priralor.hospital.sp.activity.personal.info;

import java.io.Serializable;

public class MedicineOftenInfo implements Serializable {

    private String mStrMedicineId;
    /**
     * Stored as a plain string; this class neither loads nor checks what it refers to.
     */
    private String mStrImageLogo;
    private String mStrMedicineName;
    private String mStrMedicineFactory;
    private String mStrAttending;
    private String mStrDescribe;
    private String mStrTaboo;
    /**
     * 规格
     */
    private String mStrGg;

    public String getmStrMedicineId() {
        return mStrMedicineId;
    }

    public void setmStrMedicineId(String mStrMedicineId) {
        this.mStrMedicineId = mStrMedicineId;
    }

    public String getmStrImageLogo() {
        return mStrImageLogo;
    }

    public void setmStrImageLogo(String mStrImageLogo) {
        this.mStrImageLogo = mStrImageLogo;
    }

    public String getmStrMedicineName() {
        return mStrMedicineName;
    }

    public void setmStrMedicineName(String mStrMedicineName) {
        this.mStrMedicineName = mStrMedicineName;
    }

    public String getmStrMedicineFactory() {
        return mStrMedicineFactory;
    }

    public void setmStrMedicineFactory(String mStrMedicineFactory) {
        this.mStrMedicineFactory = mStrMedicineFactory;
    }

    public String getmStrAttending() {
        return mStrAttending;
    }

    public void setmStrAttending(String mStrAttending) {
        this.mStrAttending = mStrAttending;
    }

    public String getmStrDescribe() {
        return mStrDescribe;
    }

    public void setmStrDescribe(String mStrDescribe) {
        this.mStrDescribe = mStrDescribe;
    }

    public String getmStrTaboo() {
        return mStrTaboo;
    }

    public void setmStrTaboo(String mStrTaboo) {
        this.mStrTaboo = mStrTaboo;
    }

    public String getmStrGg() {
        return mStrGg;
    }

    /**
     * Accepts any string, including null, and replaces the previous value.
     */
    public void setmStrGg(String mStrGg) {
        this.mStrGg = mStrGg;
    }
}

/*
 * Holds an id, a name and a grammage for one medicine as plain strings, with matching getters and
 * setters and no validation.
 */
package com.priralor.hospital.sp.activity.personal.info;

import java.io.Serializable;

public class MedicineCNInfo implements Serializable {

    private String mStrMedicineId;
    private String mStrMedicineName;
    /**
     * Stored as text, so any unit or number in it is neither checked nor parsed here.
     */
    private String mStrGrammage;

    public String getmStrMedicineId() {
        return mStrMedicineId;
    }

    public void setmStrMedicineId(String mStrMedicineId) {
        this.mStrMedicineId = mStrMedicineId;
    }

    public String getmStrGrammage() {
        return mStrGrammage;
    }

    public void setmStrGrammage(String mStrGrammage) {
        this.mStrGrammage = mStrGrammage;
    }

    public String getmStrMedicineName() {
        return mStrMedicineName;
    }

    public void setmStrMedicineName(String mStrMedicineName) {
        this.mStrMedicineName = mStrMedicineName;
    }
}

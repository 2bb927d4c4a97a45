package com.priralor.hospital.sp.activity.personal.info;

import java.io.Serializable;

public class DiseaseInfo implements Serializable {

    private String mStrTitle;
    private String mStrId;
    private boolean mIsSelected = false;

    public String getmStrTitle() {
        return mStrTitle;
    }

    public void setmStrTitle(String mStrTitle) {
        this.mStrTitle = mStrTitle;
    }

    public String getmStrId() {
        return mStrId;
    }

    public void setmStrId(String mStrId) {
        this.mStrId = mStrId;
    }

    public boolean ismIsSelected() {
        return mIsSelected;
    }

    public void setmIsSelected(boolean mIsSelected) {
        this.mIsSelected = mIsSelected;
    }
}

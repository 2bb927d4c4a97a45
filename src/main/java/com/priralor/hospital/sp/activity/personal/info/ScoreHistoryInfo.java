/*
 * Serializable bean for one score record: title, point, status, type and creation time, each kept
 * as the raw string it was set with. There is one plain getter and setter per field and no
 * parsing, defaults or checks.
 */
package com.priralor.hospital.sp.activity.personal.info;

import java.io.Serializable;

/**
 * 积分记录
 */
public class ScoreHistoryInfo implements Serializable {

    private String mTitle;
    /**
     * Points stay text, so a caller that sums or compares them must convert them first.
     */
    private String mPoint;
    private String mStatus;
    private String mType;
    private String mCreatedTime;

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmPoint() {
        return mPoint;
    }

    public void setmPoint(String mPoint) {
        this.mPoint = mPoint;
    }

    public String getmStatus() {
        return mStatus;
    }

    public void setmStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getmType() {
        return mType;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    public String getmCreatedTime() {
        return mCreatedTime;
    }

    public void setmCreatedTime(String mCreatedTime) {
        this.mCreatedTime = mCreatedTime;
    }
}

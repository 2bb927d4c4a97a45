package com.priralor.hospital.sp.activity.personal.info;

import java.io.Serializable;

public class CronHistoryInfo implements Serializable {

    private String mCron;
    private String mRate;
    private String mPoint;
    private String mStatus; // 1处理中 2兑换成功 3兑换失败 其他待处理
    private String mCreateTime;
    private String mArriveTime;

    public String getmCron() {
        return mCron;
    }

    public void setmCron(String mCron) {
        this.mCron = mCron;
    }

    public String getmRate() {
        return mRate;
    }

    public void setmRate(String mRate) {
        this.mRate = mRate;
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

    public String getmCreateTime() {
        return mCreateTime;
    }

    public void setmCreateTime(String mCreateTime) {
        this.mCreateTime = mCreateTime;
    }

    public String getmArriveTime() {
        return mArriveTime;
    }

    public void setmArriveTime(String mArriveTime) {
        this.mArriveTime = mArriveTime;
    }
}

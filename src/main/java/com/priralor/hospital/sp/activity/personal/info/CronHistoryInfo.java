package com.priralor.hospital.sp.activity.personal.info;

import java.io.Serializable;

public class CronHistoryInfo implements Serializable {

    private String mCron;
    private String mRate;
    private String mPoint;
    private String mStatus; // 0待排单客服可点标记到院 1未填写需求 2未预约 3已预约未到院 4未医学药学审核 5未支付 6已支付未发货 7已取消 8已核销 9已发货未签收 10已签收 11处方已过期 12分配处方 13患者退单 14商城不需要 15医生开的cron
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

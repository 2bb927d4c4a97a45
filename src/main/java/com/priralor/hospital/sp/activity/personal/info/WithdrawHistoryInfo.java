/*
 * Serializable bean for one withdrawal record: money amount, points spent, payout account name,
 * status, and the create and arrive times. All are stored as strings exactly as set, with a getter
 * and setter per field and no conversion.
 */
package com.priralor.hospital.sp.activity.personal.info;

import java.io.Serializable;

/**
 * 提现记录
 */
public class WithdrawHistoryInfo implements Serializable {

    private String mMoney; // 提现金额
    private String mPoint; // 提现积分
    private String mName; // 支付宝账号
    /**
     * Status is stored as given; no status values are checked or mapped here.
     */
    private String mStatus;
    private String mCreateTime;
    /**
     * Nothing ties arrive time to create time, so either may be null independently of the other.
     */
    private String mArriveTime;

    public String getmMoney() {
        return mMoney;
    }

    public void setmMoney(String mMoney) {
        this.mMoney = mMoney;
    }

    public String getmPoint() {
        return mPoint;
    }

    public void setmPoint(String mPoint) {
        this.mPoint = mPoint;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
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

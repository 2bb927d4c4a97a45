/*
 * Gathers two totals, a rate and three history lists into one Serializable holder, each reached
 * only through its own getter and setter. The totals are strings and the rate is a float, and this
 * class does no arithmetic between them. Each list starts as null, and each setter keeps the
 * reference it is given.
 */
package com.priralor.hospital.sp.activity.personal.info;

import java.io.Serializable;
import java.util.ArrayList;

public class ScoreMoneyInfo implements Serializable {

    private String mTotalMoney;
    private String mTotalPoint;
    /**
     * A primitive float, so it reads 0.0 rather than null before its setter runs.
     */
    private float mWriteOffRate;

    /**
     * Serializing this object also requires every element type in these three lists to be
     * serializable.
     */
    private ArrayList<ScoreHistoryInfo> mScoreHistoryList;
    private ArrayList<WithdrawHistoryInfo> mWithdrawHistoryList;
    private ArrayList<CronHistoryInfo> mCronHistoryList;

    public String getmTotalMoney() {
        return mTotalMoney;
    }

    public void setmTotalMoney(String mTotalMoney) {
        this.mTotalMoney = mTotalMoney;
    }

    public String getmTotalPoint() {
        return mTotalPoint;
    }

    public void setmTotalPoint(String mTotalPoint) {
        this.mTotalPoint = mTotalPoint;
    }

    public float getmWriteOffRate() {
        return mWriteOffRate;
    }

    public void setmWriteOffRate(float mWriteOffRate) {
        this.mWriteOffRate = mWriteOffRate;
    }

    public ArrayList<WithdrawHistoryInfo> getmWithdrawHistoryList() {
        return mWithdrawHistoryList;
    }

    public void setmWithdrawHistoryList(ArrayList<WithdrawHistoryInfo> mWithdrawHistoryList) {
        this.mWithdrawHistoryList = mWithdrawHistoryList;
    }

    public ArrayList<ScoreHistoryInfo> getmScoreHistoryList() {
        return mScoreHistoryList;
    }

    public void setmScoreHistoryList(ArrayList<ScoreHistoryInfo> mScoreHistoryList) {
        this.mScoreHistoryList = mScoreHistoryList;
    }

    public ArrayList<CronHistoryInfo> getmCronHistoryList() {
        return mCronHistoryList;
    }

    public void setmCronHistoryList(ArrayList<CronHistoryInfo> mCronHistoryList) {
        this.mCronHistoryList = mCronHistoryList;
    }
}

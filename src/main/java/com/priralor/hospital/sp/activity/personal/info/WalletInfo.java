/*
 * Holds a score, a day count, a day score, a sign state and a list of ScoreInfo entries, with
 * getters and setters that store and return values unchanged. Because ScoreInfo is Serializable,
 * the list serializes along with the wallet.
 */
package com.priralor.hospital.sp.activity.personal.info;

import java.io.Serializable;
import java.util.ArrayList;

public class WalletInfo implements Serializable {

    private String mStrScore;
    private String mStrDays;
    private String mStrDaysScore;
    /**
     * A primitive int, so it defaults to 0 until set.
     */
    private int mSignState;
    private ArrayList<ScoreInfo> mScoreList;

    public String getmStrScore() {
        return mStrScore;
    }

    public void setmStrScore(String mStrScore) {
        this.mStrScore = mStrScore;
    }

    public String getmStrDays() {
        return mStrDays;
    }

    public void setmStrDays(String mStrDays) {
        this.mStrDays = mStrDays;
    }

    public String getmStrDaysScore() {
        return mStrDaysScore;
    }

    public void setmStrDaysScore(String mStrDaysScore) {
        this.mStrDaysScore = mStrDaysScore;
    }

    public int getmSignState() {
        return mSignState;
    }

    public void setmSignState(int mSignState) {
        this.mSignState = mSignState;
    }

    public ArrayList<ScoreInfo> getmScoreList() {
        return mScoreList;
    }

    public void setmScoreList(ArrayList<ScoreInfo> mScoreList) {
        this.mScoreList = mScoreList;
    }
}

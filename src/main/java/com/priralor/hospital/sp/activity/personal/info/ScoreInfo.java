/*
 * Describes one entry with a name, a score and a time as text plus an int state, each with a
 * getter and setter that store values unchanged.
 */
package com.priralor.hospital.sp.activity.personal.info;

import java.io.Serializable;

public class ScoreInfo implements Serializable {

    private String mStrName;
    private String mStrScore;
    private String mStrTime;
    /**
     * A primitive int, so it reads 0 until set; this class does not define what each value means.
     */
    private int mState;

    public String getmStrName() {
        return mStrName;
    }

    public void setmStrName(String mStrName) {
        this.mStrName = mStrName;
    }

    public String getmStrTime() {
        return mStrTime;
    }

    public void setmStrTime(String mStrTime) {
        this.mStrTime = mStrTime;
    }

    public String getmStrScore() {
        return mStrScore;
    }

    public void setmStrScore(String mStrScore) {
        this.mStrScore = mStrScore;
    }

    public int getmState() {
        return mState;
    }

    public void setmState(int mState) {
        this.mState = mState;
    }
}

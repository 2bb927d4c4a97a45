/*
 * Serializable triple of an id and two int values for text and icon. The single constructor sets
 * all three together, and setters can change them afterwards.
 */
package com.priralor.hospital.sp.activity.home.info;

import java.io.Serializable;

public class PersonalInfo implements Serializable {
    private int mId;                            //id
    private int mResText;                       //文字资源
    private int mResIcon;                       //资源icon

    /**
     * There is no no-argument constructor, so every instance must be built with all three ints,
     * which are stored without checks.
     */
    public PersonalInfo(int id, int resText, int resIcon) {
        this.mId = id;
        this.mResText = resText;
        this.mResIcon = resIcon;
    }

    public int getmResText() {
        return mResText;
    }

    public void setmResText(int mResText) {
        this.mResText = mResText;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public int getmResIcon() {
        return mResIcon;
    }

    public void setmResIcon(int mResIcon) {
        this.mResIcon = mResIcon;
    }
}

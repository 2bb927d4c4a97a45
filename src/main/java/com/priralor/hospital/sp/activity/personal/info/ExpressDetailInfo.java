/*
 * Pairs a number and a name, both text, with a list of ExpressInfo entries. ExpressInfo is also
 * Serializable, so the whole object graph serializes together.
 */
package com.priralor.hospital.sp.activity.personal.info;

import java.io.Serializable;
import java.util.ArrayList;

public class ExpressDetailInfo implements Serializable {

    private String mStrExpressNum;
    /**
     * Starts as an empty string rather than null, unlike the other two fields.
     */
    private String mStrExpressName = "";
    private ArrayList<ExpressInfo> mExpressList;

    public String getmStrExpressNum() {
        return mStrExpressNum;
    }

    public void setmStrExpressNum(String mStrExpressNum) {
        this.mStrExpressNum = mStrExpressNum;
    }

    public String getmStrExpressName() {
        return mStrExpressName;
    }

    public void setmStrExpressName(String mStrExpressName) {
        this.mStrExpressName = mStrExpressName;
    }

    public ArrayList<ExpressInfo> getmExpressList() {
        return mExpressList;
    }

    /**
     * Keeps the list reference it is given, so later changes to that list show through the getter.
     */
    public void setmExpressList(ArrayList<ExpressInfo> mExpressList) {
        this.mExpressList = mExpressList;
    }
}

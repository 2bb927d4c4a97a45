/*
 * Holds one time string and one content string, both null until set; ExpressDetailInfo keeps a
 * list of these entries.
 */
package com.priralor.hospital.sp.activity.personal.info;

import java.io.Serializable;

public class ExpressInfo implements Serializable {

    private String mStrTime;
    private String mStrContent;

    public String getmStrTime() {
        return mStrTime;
    }

    public void setmStrTime(String mStrTime) {
        this.mStrTime = mStrTime;
    }

    public String getmStrContent() {
        return mStrContent;
    }

    public void setmStrContent(String mStrContent) {
        this.mStrContent = mStrContent;
    }
}

package com.library.view.info;

import java.io.Serializable;

/**
 * 轮播图
 */
public class SlideShowInfo implements Serializable {

    /**
     * The class is Serializable, so any field added must be Serializable too. Both fields stay
     * null until set.
     */
    private String mStrImageUrl;
    private String mStrType;

    public String getmStrImageUrl() {
        return mStrImageUrl;
    }

    public void setmStrImageUrl(String mStrImageUrl) {
        this.mStrImageUrl = mStrImageUrl;
    }

    public String getmStrType() {
        return mStrType;
    }

    public void setmStrType(String mStrType) {
        this.mStrType = mStrType;
    }
}

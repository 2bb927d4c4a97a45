/*
 * Serializable holder for a home-page news item, with a title and a content string; the setters
 * store any value, null included, without checks.
 */
package com.priralor.hospital.sp.activity.home.info;

import java.io.Serializable;

/**
 * 首页资讯
 */
public class HomeInfo implements Serializable {

    private String mStrTitle; // 标题
    private String mStrContent; // 内容

    public String getmStrTitle() {
        return mStrTitle;
    }

    public void setmStrTitle(String mStrTitle) {
        this.mStrTitle = mStrTitle;
    }

    public String getmStrContent() {
        return mStrContent;
    }

    public void setmStrContent(String mStrContent) {
        this.mStrContent = mStrContent;
    }
}

/*
 * Holds an id, a name and an image URL string for one OTC brand or category entry, with plain
 * getters and setters and no checks; it is Serializable, so it can travel in Intent extras.
 */
package com.priralor.hospital.sp.activity.otc.info;

import java.io.Serializable;

/**
 * OTC品牌 / 分类
 */
public class OTCBrandTypeInfo implements Serializable {

    private String mId;
    private String mName;
    private String mImageUrl;

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }
}

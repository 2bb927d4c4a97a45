/*
 * Serializable pair of id and name for one district, the lowest level under CityInfo in the
 * province, city and district tree; both fields stay null until their setters run.
 */
package com.priralor.hospital.sp.activity.login.info;

import java.io.Serializable;

public class DistrictInfo implements Serializable {

    /**
     * 地区ID
     * */
    private String mStrDistrictId;

    /**
     * 地区名字
     * */
    private String mStrDistrictName;

    public String getmStrDistrictId() {
        return mStrDistrictId;
    }

    public void setmStrDistrictId(String mStrDistrictId) {
        this.mStrDistrictId = mStrDistrictId;
    }

    public String getmStrDistrictName() {
        return mStrDistrictName;
    }

    public void setmStrDistrictName(String mStrDistrictName) {
        this.mStrDistrictName = mStrDistrictName;
    }
}

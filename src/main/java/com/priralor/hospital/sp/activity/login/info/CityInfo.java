/*
 * Holds one city of the region data: its id, its name and the districts inside it. It is
 * Serializable, so it can be written out with Java serialization together with its district list.
 */
package com.priralor.hospital.sp.activity.login.info;

import java.io.Serializable;
import java.util.ArrayList;

public class CityInfo implements Serializable {

    /**
     * 城市ID
     * */
    private String mStrCityId;

    /**
     * 城市名字
     * */
    private String mStrCityName;

    /**
     * 城市-地区列表
     * */
    private ArrayList<DistrictInfo> mDistrictList;

    public String getmStrCityId() {
        return mStrCityId;
    }

    public void setmStrCityId(String mStrCityId) {
        this.mStrCityId = mStrCityId;
    }

    public String getmStrCityName() {
        return mStrCityName;
    }

    public void setmStrCityName(String mStrCityName) {
        this.mStrCityName = mStrCityName;
    }

    /**
     * Returns the stored list itself, so a caller that adds to it changes this city's districts;
     * it is null until setmDistrictList runs.
     */
    public ArrayList<DistrictInfo> getmDistrictList() {
        return mDistrictList;
    }

    public void setmDistrictList(ArrayList<DistrictInfo> mDistrictList) {
        this.mDistrictList = mDistrictList;
    }
}

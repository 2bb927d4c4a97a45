/*
 * Holds one province: its id, its name and its cities, each of which carries its own district
 * list. Together these form the top of a three-level region tree that is Serializable as a whole.
 */
package com.priralor.hospital.sp.activity.login.info;

import java.io.Serializable;
import java.util.ArrayList;

public class ProvinceInfo implements Serializable {

    /**
     * 省份ID
     * */
    private String mStrProvinceId;

    /**
     * 省份名字
     * */
    private String mStrProvinceName;

    /**
     * 省份城市列表
     * */
    private ArrayList<CityInfo> mCityList;

    public String getmStrProvinceId() {
        return mStrProvinceId;
    }

    public void setmStrProvinceId(String mStrProvinceId) {
        this.mStrProvinceId = mStrProvinceId;
    }

    public String getmStrProvinceName() {
        return mStrProvinceName;
    }

    public void setmStrProvinceName(String mStrProvinceName) {
        this.mStrProvinceName = mStrProvinceName;
    }

    /**
     * Returns the stored list, not a copy, so changes to it show up in this province; it is null
     * until setmCityList runs.
     */
    public ArrayList<CityInfo> getmCityList() {
        return mCityList;
    }

    public void setmCityList(ArrayList<CityInfo> mCityList) {
        this.mCityList = mCityList;
    }
}

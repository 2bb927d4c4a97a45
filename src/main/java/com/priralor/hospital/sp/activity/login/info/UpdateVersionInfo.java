/*
 * Serializable carrier for an app update check: a numeric version code, a description text, a
 * download location string and an integer update flag.
 */
package com.priralor.hospital.sp.activity.login.info;

import java.io.Serializable;

public class UpdateVersionInfo implements Serializable{

    /**
     * 版本号
     * */
    private int mVersionCode;

    /**
     * 版本描述
     * */
    private String mStrDescription;

    /**
     * 下载地址
     * */
    private String mStrDownLoad;

    /**
     * 是否更新
     * */
    private int mUpdateFlag = 0;

    public int getmVersionCode() {
        return mVersionCode;
    }

    public void setmVersionCode(int mVersionCode) {
        this.mVersionCode = mVersionCode;
    }

    public String getmStrDescription() {
        return mStrDescription;
    }

    public void setmStrDescription(String mStrDescription) {
        this.mStrDescription = mStrDescription;
    }

    public String getmStrDownLoad() {
        return mStrDownLoad;
    }

    public void setmStrDownLoad(String mStrDownLoad) {
        this.mStrDownLoad = mStrDownLoad;
    }

    /**
     * The flag starts at 0 and keeps that value until setmUpdateFlag is called. The version code
     * likewise starts at 0, the int default.
     */
    public int getmUpdateFlag() {
        return mUpdateFlag;
    }

    public void setmUpdateFlag(int mUpdateFlag) {
        this.mUpdateFlag = mUpdateFlag;
    }
}

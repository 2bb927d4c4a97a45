/*
 * Parses one page of the hospital list: "pageSum" becomes mTotalPage, and each "data" element
 * becomes a HospitalInfo with id, name, image, phone, address and introduction. When the inherited
 * mErrorCode is nonzero the constructor returns right after super, leaving the page count at 0 and
 * the list null.
 */
package com.priralor.hospital.sp.http.factory;

import android.content.Context;

import com.library.base.utils.CommonUtils;
import com.priralor.hospital.sp.activity.medicine.info.HospitalInfo;
import com.priralor.hospital.sp.http.base.BaseResponseInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description :医院列表
 */
public class HospitalListResponseInfo extends BaseResponseInfo {
    private static final long serialVersionUID = 1L;
    private static final String KEY_PAGE_SUM = "pageSum";
    private static final String KEY_HOSPITAL_ID = "hospital_id";
    private static final String KEY_HOSPITAL_NAME = "hospital_name";
    private static final String KEY_HOSPITAL_LOGO = "hospital_image";
    private static final String KEY_HOSPITAL_PHONE = "hospital_phone";
    private static final String KEY_HOSPITAL_ADDRESS = "hospital_address";
    private static final String KEY_HOSPITAL_INTRODUCTION = "hospital_introduction";

    private int mTotalPage;//总页数
    private ArrayList<HospitalInfo> mHospitalList;

    public HospitalListResponseInfo(JSONObject response, Context context) throws JSONException {
        super(response, context);
        if (mErrorCode != 0) {
            return;
        }
        //总页数
        mTotalPage = CommonUtils.convertInt(response.getString(KEY_PAGE_SUM));
        // Without a "data" key the list stays null, so callers need a null check; an empty array
        // gives an empty list.
        if (response.has("data")) {
            JSONArray jsonArray = response.getJSONArray("data");
            HospitalInfo mHospital;
            JSONObject jsonObject;
            mHospitalList = new ArrayList<>();
            // Each of the six keys is read with getString, so one hospital missing a field makes
            // the whole page fail rather than skipping that entry.
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                mHospital = new HospitalInfo();
                //医院id
                mHospital.setmStrHospitalId(jsonObject.getString(KEY_HOSPITAL_ID));
                //名字
                mHospital.setmStrHospitalName(jsonObject.getString(KEY_HOSPITAL_NAME));
                //图片
                mHospital.setmStrImageLogo(jsonObject.getString(KEY_HOSPITAL_LOGO));
               //电话
                mHospital.setmStrPhone(jsonObject.getString(KEY_HOSPITAL_PHONE));
                //地址
                mHospital.setmStrAddress(jsonObject.getString(KEY_HOSPITAL_ADDRESS));
                //描述
                mHospital.setmStrDescribe(jsonObject.getString(KEY_HOSPITAL_INTRODUCTION));

                mHospitalList.add(mHospital);
            }
        }
    }

    public int getmTotalPage() {
        return mTotalPage;
    }

    public ArrayList<HospitalInfo> getmHospitalList() {
        return mHospitalList;
    }
}

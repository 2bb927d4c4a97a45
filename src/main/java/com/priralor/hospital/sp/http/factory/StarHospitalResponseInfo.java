/*
 * Builds a list of HospitalInfo from a "data" JSON array, copying six string keys per element and
 * converting hospital_type to an int. The constructor does all parsing after the base constructor,
 * and getmHospitalList returns the list, which stays null when mErrorCode is nonzero or "data" is
 * absent. Every key is required, so a missing one in any element throws JSONException and no list
 * is kept.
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

public class StarHospitalResponseInfo extends BaseResponseInfo
{
    private static final long serialVersionUID = 1L;

    // star hospital
    private static final String KEY_HOSPITAL_ID = "hospital_id";
    private static final String KEY_HOSPITAL_NAME = "hospital_name";
    private static final String KEY_HOSPITAL_LOGO = "hospital_image";
    private static final String KEY_HOSPITAL_PHONE = "hospital_phone";
    private static final String KEY_HOSPITAL_ADDRESS = "hospital_address";
    private static final String KEY_HOSPITAL_INTRODUCTION = "hospital_introduction";
    private static final String KEY_HOSPITAL_TYPE = "hospital_type";

    /**
     * Null until a "data" array is parsed; an empty array yields an empty list, not null.
     */
    private ArrayList<HospitalInfo> mHospitalList;

    public StarHospitalResponseInfo(JSONObject jsonObject , Context context) throws JSONException
    {
        super(jsonObject , context);
        if(mErrorCode != 0)
        {
            return;
        }

        if(jsonObject.has("data"))
        {
            // 医院列表
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            mHospitalList = new ArrayList<>();
            for(int i = 0; i < jsonArray.length(); ++i)
            {
                JSONObject json = jsonArray.getJSONObject(i);
                HospitalInfo info = new HospitalInfo();
                info.setmStrHospitalId(json.getString(KEY_HOSPITAL_ID));
                info.setmStrHospitalName(json.getString(KEY_HOSPITAL_NAME));
                // The hospital_image key fills the logo field, and hospital_introduction below
                // fills the description.
                info.setmStrImageLogo(json.getString(KEY_HOSPITAL_LOGO));
                info.setmStrPhone(json.getString(KEY_HOSPITAL_PHONE));
                info.setmStrAddress(json.getString(KEY_HOSPITAL_ADDRESS));
                info.setmStrDescribe(json.getString(KEY_HOSPITAL_INTRODUCTION));
                // hospital_type is read as a string and converted to an int by
                // CommonUtils.convertInt before being stored as the type.
                info.setType(CommonUtils.convertInt(json.getString(KEY_HOSPITAL_TYPE)));

                mHospitalList.add(info);
            }
        }
    }

    /**
     * Returns null when the reply failed or carried no "data".
     */
    public ArrayList<HospitalInfo> getmHospitalList()
    {
        return mHospitalList;
    }
}

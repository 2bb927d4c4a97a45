/*
 * Converts a "data" JSON array into a list of StarDoctorInfo, one per element, copying nine string
 * keys and turning isFriend into a boolean. All parsing runs in the constructor after the base
 * constructor, and getmDoctorList returns the list. It stays null when mErrorCode is nonzero or
 * "data" is missing; every key is required, so one absent key in any element throws JSONException.
 */
package com.priralor.hospital.sp.http.factory;

import android.content.Context;

import com.library.base.utils.CommonUtils;
import com.priralor.hospital.sp.activity.home.info.StarDoctorInfo;
import com.priralor.hospital.sp.http.base.BaseResponseInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StarDoctorResponseInfo extends BaseResponseInfo
{
    private static final long serialVersionUID = 1L;

    // star doctor
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_IS_FRIEND = "isFriend";
    private static final String KEY_NAME = "name";
    private static final String KEY_USER_IMAGE = "user_image";
    private static final String KEY_INTRODUCE = "introduce";
    private static final String KEY_FIELD = "field";
    private static final String KEY_TITLE_NAME = "title_name";
    private static final String KEY_DEPARTMENT_NAME = "department_name";
    private static final String KEY_POINT = "point"; // 点赞数

    /**
     * Null unless a "data" array was present; an empty array gives an empty list.
     */
    private ArrayList<StarDoctorInfo> mDoctorList;

    public StarDoctorResponseInfo(JSONObject jsonObject , Context context) throws JSONException
    {
        super(jsonObject , context);
        if(mErrorCode != 0)
        {
            return;
        }

        if(jsonObject.has("data"))
        {
            // 医生列表
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            mDoctorList = new ArrayList<>();
            for(int i = 0; i < jsonArray.length(); ++i)
            {
                JSONObject json = jsonArray.getJSONObject(i);
                StarDoctorInfo info = new StarDoctorInfo();
                // user_name goes into the name field while the separate "name" key goes into the
                // doctor name field, so the two must not be swapped.
                info.setmStrName(json.getString(KEY_USER_NAME));
                info.setmStrDoctorId(json.getString(KEY_USER_ID));
                info.setmStrImage(json.getString(KEY_USER_IMAGE));
                info.setmStrDoctorName(json.getString(KEY_NAME));
                info.setmStrDescribe(json.getString(KEY_INTRODUCE));
                info.setmStrAreas(json.getString(KEY_FIELD));
                info.setmStrLikedCount(json.getString(KEY_POINT)); // 点赞的数量
                info.setmStrTitleName(json.getString(KEY_TITLE_NAME));
                info.setmStrDepartmentName(json.getString(KEY_DEPARTMENT_NAME));
                // Only the exact string "0" marks the doctor as not a friend; "1", "2" or any
                // other value gives true.
                if(CommonUtils.isEqual(json.getString(KEY_IS_FRIEND), "0"))
                {
                    info.setmIsFriend(false);
                }
                else
                {
                    info.setmIsFriend(true);
                }
                mDoctorList.add(info);
            }
        }
    }

    /**
     * Returns null for a failed reply or one without "data".
     */
    public ArrayList<StarDoctorInfo> getmDoctorList()
    {
        return mDoctorList;
    }
}

/*
 * Parses a response whose "data" field is an array of doctor objects into a list of
 * DoctorUserInfo, one entry per element, in array order. The superclass constructor runs first and
 * sets mErrorCode. Only when that code is 0 is the array read; otherwise the list stays null and
 * getmDoctorUserList returns null.
 */
package com.priralor.hospital.sp.http.factory;

import android.content.Context;

import com.priralor.hospital.sp.activity.personal.info.DoctorUserInfo;
import com.priralor.hospital.sp.http.base.BaseResponseInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDoctorResponseInfo extends BaseResponseInfo {

    private static final long serialVersionUID = 1L;

    private static final String KEY_INTRODUCE = "doctor_introduce";

    private static final String KEY_IMAGE = "doctor_image";

    private static final String KEY_NAME = "doctor_name";

    private static final String KEY_ID = "doctor_id";

    private static final String KEY_STAR = "point";

    private ArrayList<DoctorUserInfo> mDoctorUserList;

    public UserDoctorResponseInfo(JSONObject obj, Context context) throws JSONException {

        super(obj, context);

        if (mErrorCode != 0) {

            return;

        } else {

            DoctorUserInfo info;

            // getJSONArray and getString throw JSONException when a key is absent, so one
            // incomplete doctor object aborts the whole constructor, not just that entry.
            JSONArray jsons = obj.getJSONArray("data");

            mDoctorUserList = new ArrayList<>();

            for (int i = 0; i < jsons.length(); i++) {

                JSONObject personObj = jsons.getJSONObject(i);

                info = new DoctorUserInfo();

                info.setStrDoctorIntroduce(personObj.getString(KEY_INTRODUCE));

                info.setStrDoctorImage(personObj.getString(KEY_IMAGE));

                info.setStrDoctorName(personObj.getString(KEY_NAME));

                info.setStrDoctorId(personObj.getString(KEY_ID));

                // The rating comes from the "point" key and is kept as a string. getString returns
                // numeric JSON values in their text form.
                info.setStrDoctorStar(personObj.getString(KEY_STAR));

                mDoctorUserList.add(info);

            }
        }
    }

    public ArrayList<DoctorUserInfo> getmDoctorUserList() {

        return mDoctorUserList;
    }
}

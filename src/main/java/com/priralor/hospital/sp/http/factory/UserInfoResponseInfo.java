/*
 * Turns a response's "data" object into one UserInfo holding personal, contact, address,
 * body-measurement and habit fields, all as strings. The superclass constructor sets mErrorCode
 * first. Only when it is 0 is "data" read; otherwise mUserInfo stays null and getmUserInfo returns
 * null. Every field is read with JSONObject.getString, so all twenty-five keys must be present.
 * One missing key throws JSONException out of the constructor, and numeric values such as age,
 * height or weight arrive as their string form.
 */
package com.priralor.hospital.sp.http.factory;

import android.content.Context;

import com.priralor.hospital.sp.activity.home.info.UserInfo;
import com.priralor.hospital.sp.http.base.BaseResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoResponseInfo extends BaseResponseInfo {

    private static final long serialVersionUID = 1L;

    private static final String KEY_USER_NAME = "user_name";

    private static final String KEY_HOSPITAL_NAME = "hospital_name";

    private static final String KEY_USER_IMAGE = "user_image";

    private static final String KEY_INTRODUCE = "introduce";

    private static final String KEY_FIELD = "field";

    private static final String KEY_NAME = "name";

    private static final String KEY_SEX = "sex";

    private static final String KEY_AGE = "age";

    private static final String KEY_PHONE = "phone";

    private static final String KEY_IDCARD = "idcard";

    private static final String KEY_EMAIL = "email";

    private static final String KEY_NATION = "nation";

    /**
     * Province, city and area are read from the *_id keys, so the stored values are ids, not
     * names.
     */
    private static final String KEY_PROVINCE = "province_id";

    private static final String KEY_CITY = "city_id";

    private static final String KEY_AREA = "area_id";

    private static final String KEY_ADDRESS = "address";

    private static final String KEY_HEIGHT = "height";

    private static final String KEY_WEIGHT = "weight";

    private static final String KEY_ALLERGIC_TYPE = "allergic_type";

    private static final String KEY_SMOKE_TYPE = "smoke_type";

    private static final String KEY_DRINK_TYPE = "drink_type";

    private static final String KEY_FOOD_TYPE = "food_type";

    private static final String KEY_TRAIN_TYPE = "train_type";

    private static final String KEY_PAST = "past";

    private static final String KEY_AUTH_STATUS = "auth_status";

    /**
     * Null until a successful parse. It is assigned only in the constructor and never replaced
     * afterwards.
     */
    private UserInfo mUserInfo;

    public UserInfoResponseInfo(JSONObject obj, Context context) throws JSONException {
        super(obj, context);

        if (mErrorCode != 0) {

            return;

        } else {

            mUserInfo = new UserInfo();

            // getJSONObject throws if "data" is absent or is not an object, even though mErrorCode
            // was 0.
            JSONObject personObj = obj.getJSONObject("data");

            mUserInfo.setStrUserName(personObj.getString(KEY_USER_NAME));

            mUserInfo.setStrHospitalName(personObj.getString(KEY_HOSPITAL_NAME));

            mUserInfo.setStrUserImage(personObj.getString(KEY_USER_IMAGE));

            mUserInfo.setStrIntroduce(personObj.getString(KEY_INTRODUCE));

            mUserInfo.setStrField(personObj.getString(KEY_FIELD));

            // "name" is a separate key from "user_name", and the two are stored in separate
            // UserInfo fields.
            mUserInfo.setStrName(personObj.getString(KEY_NAME));

            mUserInfo.setStrSex(personObj.getString(KEY_SEX));

            mUserInfo.setStrAge(personObj.getString(KEY_AGE));

            mUserInfo.setStrPhone(personObj.getString(KEY_PHONE));

            mUserInfo.setStrIdCard(personObj.getString(KEY_IDCARD));

            mUserInfo.setStrEmail(personObj.getString(KEY_EMAIL));

            mUserInfo.setStrNation(personObj.getString(KEY_NATION));

            mUserInfo.setStrProvince(personObj.getString(KEY_PROVINCE));

            mUserInfo.setStrCity(personObj.getString(KEY_CITY));

            mUserInfo.setStrArea(personObj.getString(KEY_AREA));

            mUserInfo.setStrAddress(personObj.getString(KEY_ADDRESS));

            mUserInfo.setStrHeight(personObj.getString(KEY_HEIGHT));

            mUserInfo.setStrWeight(personObj.getString(KEY_WEIGHT));

            mUserInfo.setStrAllergicType(personObj.getString(KEY_ALLERGIC_TYPE));

            mUserInfo.setStrSmokeType(personObj.getString(KEY_SMOKE_TYPE));

            mUserInfo.setStrDrinkType(personObj.getString(KEY_DRINK_TYPE));

            mUserInfo.setStrFoodType(personObj.getString(KEY_FOOD_TYPE));

            mUserInfo.setStrTrainType(personObj.getString(KEY_TRAIN_TYPE));

            mUserInfo.setStrPast(personObj.getString(KEY_PAST));

            // The auth status is kept as the raw response string. It is not converted or checked
            // here.
            mUserInfo.setStrAuthStatus(personObj.getString(KEY_AUTH_STATUS));

        }
    }

    public UserInfo getmUserInfo() {

        return mUserInfo;

    }
}

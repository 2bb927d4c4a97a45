/*
 * Parses a login reply into a session token from the top level and, from the nested "data" object,
 * a user id, a second token and a medicine-binding flag, each exposed by a getter. All of them
 * stay unset when the inherited mErrorCode is nonzero.
 */
package com.priralor.hospital.sp.http.factory;

import android.content.Context;

import com.library.base.utils.CommonUtils;
import com.priralor.hospital.sp.http.base.BaseResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description :登录
 */
public class LoginResponseInfo extends BaseResponseInfo {
    private static final long serialVersionUID = 1L;
    private String mStrToken;
    private String KEY_TOKEN = "token";
    private String KEY_USER_ID = "user_id";
    private String KEY_IS_BIND_MEDICINE = "is_bind_medicine";

    private String mStrWYUserId;
    private String mStrWYToken;
    private int mIsBindMedicine;


    public LoginResponseInfo(JSONObject response, Context context) throws JSONException {
        super(response, context);
        if (mErrorCode != 0) {
            return;
        }

        // Two keys named "token" are read: this top-level one fills mStrToken, and the one inside
        // "data" fills mStrWYToken. A missing one throws JSONException and stops the parse.
        mStrToken = response.getString(KEY_TOKEN);
        JSONObject jsonObject = response.getJSONObject("data");
        mStrWYUserId = jsonObject.getString(KEY_USER_ID);
        mStrWYToken = jsonObject.getString(KEY_TOKEN);

        //是否绑定药品
        mIsBindMedicine = CommonUtils.convertInt(jsonObject.getString(KEY_IS_BIND_MEDICINE));
    }

    public String getmStrWYUserId() {
        return mStrWYUserId;
    }

    public String getmStrWYToken() {
        return mStrWYToken;
    }

    public String getmStrToken() {
        return mStrToken;
    }

    public int getmIsBindMedicine() {
        return mIsBindMedicine;
    }
}

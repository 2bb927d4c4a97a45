/*
 * Wraps a response that yields nothing beyond what BaseResponseInfo parses. After the superclass
 * constructor sets mErrorCode, neither branch reads any further fields.
 */
package com.priralor.hospital.sp.http.factory;

import android.content.Context;

import com.priralor.hospital.sp.http.base.BaseResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoEditResponseInfo extends BaseResponseInfo {

    private static final long serialVersionUID = 1L;

    public UserInfoEditResponseInfo(JSONObject obj, Context context) throws JSONException {

        super(obj, context);

        if (mErrorCode != 0) {

            return;

        } else {

        }
    }

}

/*
 * Calls the BaseResponseInfo constructor with the reply JSON and Context and stores no extra data;
 * the body merely returns when the inherited mErrorCode is nonzero.
 */
package com.priralor.hospital.sp.http.factory;

import android.content.Context;

import com.priralor.hospital.sp.http.base.BaseResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SignResponseInfo extends BaseResponseInfo
{
    private static final long serialVersionUID = 1L;

    public SignResponseInfo(JSONObject jsonObject , Context context) throws JSONException
    {
        super(jsonObject , context);
        if(mErrorCode != 0)
        {
            return;
        }
        
    }
}

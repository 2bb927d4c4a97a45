/*
 * Forwards the reply JSON and Context to BaseResponseInfo and keeps no extra state; the
 * constructor body only checks the inherited mErrorCode and returns when it is nonzero.
 */
package com.priralor.hospital.sp.http.factory;

import android.content.Context;

import com.priralor.hospital.sp.http.base.BaseResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResultResponseInfo extends BaseResponseInfo
{
    private static final long serialVersionUID = 1L;

    public PayResultResponseInfo(JSONObject jsonObject , Context context) throws JSONException
    {
        super(jsonObject , context);
        if(mErrorCode != 0)
        {
            return;
        }
    }
}

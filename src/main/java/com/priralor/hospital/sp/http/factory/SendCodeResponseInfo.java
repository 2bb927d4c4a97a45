package com.priralor.hospital.sp.http.factory;

import android.content.Context;

import com.priralor.hospital.sp.http.base.BaseResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response for sending a code, which has no payload. Only the status set by the base constructor
 * is used.
 */
public class SendCodeResponseInfo extends BaseResponseInfo
{
    private static final long serialVersionUID = 1L;

    public SendCodeResponseInfo(JSONObject jsonObject , Context context) throws JSONException
    {
        super(jsonObject , context);
        if(mErrorCode != 0)
        {
            return;
        }
        
    }
}

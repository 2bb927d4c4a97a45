/*
 * Delegates the reply JSON and Context to the BaseResponseInfo constructor; no further fields are
 * read, and a nonzero inherited mErrorCode just ends the constructor early.
 */
package com.priralor.hospital.sp.http.factory;

import android.content.Context;

import com.priralor.hospital.sp.http.base.BaseResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PointResponseInfo extends BaseResponseInfo
{
    private static final long serialVersionUID = 1L;

    public PointResponseInfo(JSONObject jsonObject , Context context) throws JSONException
    {
        super(jsonObject , context);
        if(mErrorCode != 0)
        {
            return;
        }

    }
}

/*
 * Sends the reply JSON and Context through the BaseResponseInfo constructor and keeps nothing
 * more, returning early from the constructor whenever the inherited mErrorCode is nonzero.
 */
package com.priralor.hospital.sp.http.factory;

import android.content.Context;

import com.priralor.hospital.sp.http.base.BaseResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCartChangeResponseInfo extends BaseResponseInfo
{
    private static final long serialVersionUID = 1L;

    public ShoppingCartChangeResponseInfo(JSONObject jsonObject , Context context) throws JSONException
    {
        super(jsonObject , context);
        if(mErrorCode != 0)
        {
            return;
        }
    }
}

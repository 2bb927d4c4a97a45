/*
 * Reduces a successful reply's "data" value to a single boolean that isShow returns. Only the
 * exact string "0" means false; any other value means true, and a missing "data" or a nonzero
 * mErrorCode leaves the default false.
 */
package com.priralor.hospital.sp.http.factory;

import android.content.Context;

import com.library.base.utils.CommonUtils;
import com.priralor.hospital.sp.http.base.BaseResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowHideResponseInfo extends BaseResponseInfo
{
    private static final long serialVersionUID = 1L;

    private boolean isShow;

    public ShowHideResponseInfo(JSONObject jsonObject , Context context) throws JSONException
    {
        super(jsonObject , context);
        if(mErrorCode != 0)
        {
            return;
        }
        if(jsonObject.has("data"))
        {
            // getString also accepts numbers, so data 0 gives "0" and false, while "1" or "2" give
            // true.
            if(CommonUtils.isEqual(jsonObject.getString("data") , "0"))
            {
                isShow = false;
            }
            else
            {
                isShow = true;
            }
        }
    }

    public boolean isShow()
    {
        return isShow;
    }
}

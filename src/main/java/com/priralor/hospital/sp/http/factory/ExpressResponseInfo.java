/*
 * Parses a logistics tracking reply into one ExpressDetailInfo that holds the tracking number, an
 * optional carrier name and the list of timed progress entries, read back through
 * getmExpressDetailInfo. Nothing is built unless mErrorCode, inherited from BaseResponseInfo, is
 * 0.
 */
package com.priralor.hospital.sp.http.factory;

import android.content.Context;

import com.priralor.hospital.sp.activity.personal.info.ExpressDetailInfo;
import com.priralor.hospital.sp.activity.personal.info.ExpressInfo;
import com.priralor.hospital.sp.http.base.BaseResponseInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpressResponseInfo extends BaseResponseInfo {
    private final String KEY_NUMBER = "nu";
    private final String KEY_NAME = "logistics";
    private final String KEY_TIME = "time";
    private final String KEY_CONTENT = "context";
    private ExpressDetailInfo mExpressDetailInfo;
    private static final long serialVersionUID = 1L;

    public ExpressResponseInfo(JSONObject response, Context context) throws JSONException {
        super(response, context);

        // On a nonzero error code the constructor returns before creating the detail, so the
        // getter returns null and callers must check the code first.
        if (mErrorCode != 0) {
            return;
        }
        mExpressDetailInfo = new ExpressDetailInfo();
        // The reply nests twice: response.data is an object holding "nu", an optional "logistics"
        // and its own "data" array of entries; a missing "nu" or inner array throws JSONException.
        JSONObject jsonObject = response.getJSONObject("data");

        //物流单号
        mExpressDetailInfo.setmStrExpressNum(jsonObject.getString(KEY_NUMBER));
        //物流名称
        if (jsonObject.has(KEY_NAME)) {
            mExpressDetailInfo.setmStrExpressName(jsonObject.getString(KEY_NAME));
        }
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        ExpressInfo mExpressInfo;
        ArrayList<ExpressInfo> expressList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // Reusing jsonObject here is harmless because the outer object is not read again once
            // the inner array has been fetched.
            jsonObject = jsonArray.getJSONObject(i);
            mExpressInfo = new ExpressInfo();
            //内容
            mExpressInfo.setmStrContent(jsonObject.getString(KEY_CONTENT));
            //时间
            mExpressInfo.setmStrTime(jsonObject.getString(KEY_TIME));
            expressList.add(mExpressInfo);
        }
        mExpressDetailInfo.setmExpressList(expressList);
    }

    public ExpressDetailInfo getmExpressDetailInfo() {
        return mExpressDetailInfo;
    }
}

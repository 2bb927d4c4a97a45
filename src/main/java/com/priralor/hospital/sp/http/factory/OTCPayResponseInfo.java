/*
 * Wraps an order payment response. It parses nothing beyond what BaseResponseInfo reads, so
 * callers use only the inherited mErrorCode.
 */
package com.priralor.hospital.sp.http.factory;

import android.content.Context;

import com.priralor.hospital.sp.http.base.BaseResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定单支付返回
 */
public class OTCPayResponseInfo extends BaseResponseInfo {

    private static final long serialVersionUID = 1L;

    public OTCPayResponseInfo(JSONObject jsonObject, Context context) throws JSONException {
        super(jsonObject, context);

        if (mErrorCode != 0) {
        }
    }
}

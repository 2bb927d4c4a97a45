/*
 * Wraps the reply to uploading health management data; nothing beyond BaseResponseInfo is parsed,
 * so success is judged from inherited status such as mErrorCode.
 */
package com.priralor.hospital.sp.http.factory;

import android.content.Context;

import com.priralor.hospital.sp.http.base.BaseResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description :健康管理上传
 */
public class HealthEditResponseInfo extends BaseResponseInfo {
    private static final long serialVersionUID = 1L;

    public HealthEditResponseInfo(JSONObject response, Context context) throws JSONException {
        super(response, context);

        if (mErrorCode != 0) {
            return;
        }
    }
}

/*
 * Wraps the reply to removing a medicine-patient relation; no fields are parsed here, so success
 * is read from BaseResponseInfo's inherited status such as mErrorCode.
 */
package com.priralor.hospital.sp.http.factory;

import android.content.Context;

import com.priralor.hospital.sp.http.base.BaseResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description : 药品患者关系解除
 */
public class MedicineUserDelResponseInfo extends BaseResponseInfo {
    private static final long serialVersionUID = 1L;

    public MedicineUserDelResponseInfo(JSONObject response, Context context) throws JSONException {
        super(response, context);

        if (mErrorCode != 0) {
            return;
        }
    }
}

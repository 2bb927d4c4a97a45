/*
 * Turns an OTC brand list response into OTCBrandTypeInfo objects holding id, name and image URL.
 * One object is made per element of the "data" array, in the same order. All parsing happens in
 * the constructor and is skipped when the base class reports a nonzero mErrorCode, which leaves
 * getOtcBrandList returning null.
 */
package com.priralor.hospital.sp.http.factory;

import android.content.Context;

import com.priralor.hospital.sp.activity.otc.info.OTCBrandTypeInfo;
import com.priralor.hospital.sp.http.base.BaseResponseInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * OTC活动界面 的 品牌返回
 */
public class OTCBrandResponseInfo extends BaseResponseInfo {

    private static final long serialVersionUID = 1L;
    private final String KEY_ID = "id";
    private final String KEY_NAME = "name";
    private final String KEY_IMAGE_URL = "image_url";
    private ArrayList<OTCBrandTypeInfo> otcBrandList;

    public OTCBrandResponseInfo(JSONObject jsonObject, Context context) throws JSONException {
        super(jsonObject, context);

        if (mErrorCode != 0) {
            return;
        }

        // Unlike the medicine parser, this one requires "data": a success response without it
        // makes getJSONArray throw JSONException.
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        otcBrandList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject subObject = jsonArray.getJSONObject(i);
            OTCBrandTypeInfo info = new OTCBrandTypeInfo();
            info.setId(subObject.getString(KEY_ID));
            info.setName(subObject.getString(KEY_NAME));
            info.setImageUrl(subObject.getString(KEY_IMAGE_URL));
            otcBrandList.add(info);
        }
    }

    public ArrayList<OTCBrandTypeInfo> getOtcBrandList() {
        return otcBrandList;
    }
}

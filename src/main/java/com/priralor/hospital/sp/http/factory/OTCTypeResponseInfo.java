/*
 * Parses the category list for the OTC query screen into OTCBrandTypeInfo objects, using the same
 * id, name and image URL shape as the brand response. One object is added per "data" element, in
 * server order. The constructor does all the work and leaves the list null when mErrorCode is
 * nonzero.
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
 * OTC查询界面 的 分类列表 返回
 */
public class OTCTypeResponseInfo extends BaseResponseInfo {

    private static final long serialVersionUID = 1L;

    private final String KEY_ID = "id";
    private final String KEY_NAME = "name";
    private final String KEY_IMAGE_URL = "image_url";
    private ArrayList<OTCBrandTypeInfo> otcTypeList;

    public OTCTypeResponseInfo(JSONObject jsonObject, Context context) throws JSONException {
        super(jsonObject, context);

        if (mErrorCode != 0) {
            return;
        }
        // "data" must be present on success, or getJSONArray throws JSONException.
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        otcTypeList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            OTCBrandTypeInfo info = new OTCBrandTypeInfo();
            JSONObject subObject = jsonArray.getJSONObject(i);
            info.setId(subObject.getString(KEY_ID));
            info.setName(subObject.getString(KEY_NAME));
            info.setImageUrl(subObject.getString(KEY_IMAGE_URL));
            otcTypeList.add(info);
        }
    }

    public ArrayList<OTCBrandTypeInfo> getOtcTypeList() {
        return otcTypeList;
    }
}

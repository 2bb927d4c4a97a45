/*
 * Parses an OTC goods search response into a list of OTCGoodsInfo, one per element of the "data"
 * array. Each item gets the same core fields and sub-image expansion as the detail response, but
 * no hospital, cart or OTC-flag fields. Every key is read with getString, so one item missing any
 * field makes the whole constructor throw JSONException. On a nonzero mErrorCode nothing is parsed
 * and getOtcGoodsList returns null.
 */
package com.priralor.hospital.sp.http.factory;

import android.content.Context;

import com.library.base.utils.CommonUtils;
import com.library.view.info.SlideShowInfo;
import com.priralor.hospital.sp.activity.otc.info.OTCGoodsInfo;
import com.priralor.hospital.sp.http.base.BaseResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * otc商品搜索返回
 */
public class OTCGoodsResponseInfo extends BaseResponseInfo {

    private static final long serialVersionUID = 1L;

    private final String KEY_ID = "id";
    private final String KEY_NAME = "name";
    private final String KEY_IMAGE_URL = "image_url";
    private final String KEY_PRICE = "price";
    private final String KEY_SPEC = "spec";
    private final String KEY_MANUFACTURER = "manufacturer";
    private final String KEY_SUB_IMAGE = "sub_image_url";
    private final String KEY_MANUFACTURER_IMAGE = "manufacturer_image";
    private final String KEY_INDICATION = "indication";

    private ArrayList<OTCGoodsInfo> otcGoodsList;

    public OTCGoodsResponseInfo(JSONObject jsonObject, Context context) throws JSONException {
        super(jsonObject, context);

        if (mErrorCode != 0) {
            return;
        }
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        otcGoodsList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject subObject = jsonArray.getJSONObject(i);
            OTCGoodsInfo info = new OTCGoodsInfo();
            info.setId(subObject.getString(KEY_ID));
            info.setName(subObject.getString(KEY_NAME));
            info.setImageUrl(subObject.getString(KEY_IMAGE_URL));
            // The price is a string that CommonUtils.convertFloat turns into a float.
            info.setPrice(CommonUtils.convertFloat(subObject.getString(KEY_PRICE)));
            info.setSpec(subObject.getString(KEY_SPEC));
            info.setManufacturer(subObject.getString(KEY_MANUFACTURER));
            info.setManufacturerImage(subObject.getString(KEY_MANUFACTURER_IMAGE));
            // Each comma-separated URL becomes one SlideShowInfo, so "x.png,y.png" gives two
            // entries. Trailing empty pieces are dropped by split.
            String subUrlTemp[] = subObject.getString(KEY_SUB_IMAGE).split(",");

            List<SlideShowInfo> subImageList = new ArrayList<>();
            for (int j = 0; j < subUrlTemp.length; j++) {
                SlideShowInfo subInfo = new SlideShowInfo();
                // j is the inner index, so slide types restart at "0" for every goods item instead
                // of continuing across the list.
                subInfo.setmStrType(j + "");
                subInfo.setmStrImageUrl(subUrlTemp[j]);
                subImageList.add(subInfo);
            }
            info.setSubImageList(subImageList);

            info.setIndication(subObject.getString(KEY_INDICATION));
            otcGoodsList.add(info);
        }
    }

    public ArrayList<OTCGoodsInfo> getOtcGoodsList() {
        return otcGoodsList;
    }
}

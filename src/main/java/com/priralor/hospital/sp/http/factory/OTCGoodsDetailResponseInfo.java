/*
 * Builds a single OTCGoodsInfo from an OTC goods detail response, reading the "data" object rather
 * than an array. Core product fields are required. Hospital details, cart count and the OTC flag
 * are set only when present, so absent ones keep whatever defaults OTCGoodsInfo has. The
 * comma-separated sub-image string is expanded into a list of SlideShowInfo entries. Nothing is
 * parsed on a nonzero mErrorCode, and getOTCGoodsInfo then returns null.
 */
package com.priralor.hospital.sp.http.factory;

import android.content.Context;

import com.library.base.utils.CommonUtils;
import com.library.view.info.SlideShowInfo;
import com.priralor.hospital.sp.activity.otc.info.OTCGoodsInfo;
import com.priralor.hospital.sp.http.base.BaseResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * otc商品详情返回
 */
public class OTCGoodsDetailResponseInfo extends BaseResponseInfo {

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

    private final String KEY_HOSPITAL_ID = "hospital_id";
    private final String KEY_HOSPITAL_NAME = "hospital_name";
    private final String KEY_HOSPITAL_LOGO = "hospital_logo";
    private final String KEY_HOSPITAL_FLAG = "hospital_flag";
    private final String KEY_SHOPPING_CART_COUNT = "shopping_cart_count";
    private final String KEY_IS_OTC = "is_otc";

    private OTCGoodsInfo mOTCGoodsInfo;

    public OTCGoodsDetailResponseInfo(JSONObject jsonObject, Context context) throws JSONException {
        super(jsonObject, context);

        if (mErrorCode != 0) {
            return;
        }

        // If getJSONObject or any required getString below throws, the exception leaves the
        // constructor, so no half-filled response object reaches the caller.
        mOTCGoodsInfo = new OTCGoodsInfo();

        JSONObject dataJsonObject = jsonObject.getJSONObject("data");
        mOTCGoodsInfo.setId(dataJsonObject.getString(KEY_ID));
        mOTCGoodsInfo.setName(dataJsonObject.getString(KEY_NAME));
        mOTCGoodsInfo.setImageUrl(dataJsonObject.getString(KEY_IMAGE_URL));
        // The price arrives as a string and is turned into a float with CommonUtils.convertFloat,
        // not read with a numeric JSON getter.
        mOTCGoodsInfo.setPrice(CommonUtils.convertFloat(dataJsonObject.getString(KEY_PRICE)));
        mOTCGoodsInfo.setSpec(dataJsonObject.getString(KEY_SPEC));
        mOTCGoodsInfo.setManufacturer(dataJsonObject.getString(KEY_MANUFACTURER));
        mOTCGoodsInfo.setManufacturerImage(dataJsonObject.getString(KEY_MANUFACTURER_IMAGE));
        // String.split drops trailing empty strings, so "a.jpg,b.jpg," yields two URLs, not three.
        String subUrlTemp[] = dataJsonObject.getString(KEY_SUB_IMAGE).split(",");

        List<SlideShowInfo> subImageList = new ArrayList<>();
        for (int i = 0; i < subUrlTemp.length; i++) {
            SlideShowInfo subInfo = new SlideShowInfo();
            // Each slide's type is its position as a string: for "a.jpg,b.jpg" the entries get
            // types "0" and "1".
            subInfo.setmStrType(i + "");
            subInfo.setmStrImageUrl(subUrlTemp[i]);
            subImageList.add(subInfo);
        }
        mOTCGoodsInfo.setSubImageList(subImageList);

        mOTCGoodsInfo.setIndication(dataJsonObject.getString(KEY_INDICATION));

        // hospital_id is required, unlike the hospital name, logo and flag that follow it.
        mOTCGoodsInfo.setHospitalId(dataJsonObject.getString(KEY_HOSPITAL_ID));
        if (dataJsonObject.has(KEY_HOSPITAL_NAME)) {
            mOTCGoodsInfo.setHospitalName(dataJsonObject.getString(KEY_HOSPITAL_NAME));
        }
        if (dataJsonObject.has(KEY_HOSPITAL_LOGO)) {
            mOTCGoodsInfo.setHospitalLogo(dataJsonObject.getString(KEY_HOSPITAL_LOGO));
        }
        if (dataJsonObject.has(KEY_HOSPITAL_FLAG)) {
            mOTCGoodsInfo.setHospitalFlag(dataJsonObject.getString(KEY_HOSPITAL_FLAG));
        }
        if (dataJsonObject.has(KEY_SHOPPING_CART_COUNT)) {
            int count = CommonUtils.convertInt(dataJsonObject.getString(KEY_SHOPPING_CART_COUNT));
            // Negative counts are clamped: a count of -2 is stored as 0, while 3 stays 3.
            mOTCGoodsInfo.setShoppingCartCount(count > 0 ? count : 0);
        }

        if (dataJsonObject.has(KEY_IS_OTC)) {
            // The converted flag is stored as is, with no clamping, unlike the cart count above.
            mOTCGoodsInfo.setIsOTC(CommonUtils.convertInt(dataJsonObject.getString(KEY_IS_OTC)));
        }
    }

    public OTCGoodsInfo getOTCGoodsInfo() {
        return mOTCGoodsInfo;
    }
}

/*
 * Parses a paged list of orders into ShoppingCartInfo objects, each grouping goods under one
 * hospital and carrying the order id, creation time and status. The outer "data" array holds the
 * orders. Each order's "goods_list" array becomes a list of OTCGoodsInfo whose cart count field
 * holds the purchased quantity. The top-level page count is read first. All keys are required, and
 * on a nonzero mErrorCode nothing is parsed, leaving the page count at zero and the list null.
 */
package com.priralor.hospital.sp.http.factory;

import android.content.Context;

import com.library.base.utils.CommonUtils;
import com.priralor.hospital.sp.activity.otc.info.OTCGoodsInfo;
import com.priralor.hospital.sp.activity.otc.info.ShoppingCartInfo;
import com.priralor.hospital.sp.http.base.BaseResponseInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定单返回
 */
public class OTCOrderResponseInfo extends BaseResponseInfo {

    private static final long serialVersionUID = 1L;
    private static final String KEY_PAGE_SUM = "pageSum";
    private final String KEY_HOSPITAL_ID = "hospital_id";
    private final String KEY_HOSPITAL_NAME = "hospital_name";
    private final String KEY_HOSPITAL_FLAG = "hospital_flag";
    private final String KEY_GOODS_LIST = "goods_list";
    private final String KEY_ORDER_ID = "order_id";
    /**
     * The order time is taken from created_at and kept as the raw string.
     */
    private final String KEY_ORDER_TIME = "created_at";
    private final String KEY_ID = "id";
    private final String KEY_NAME = "name";
    private final String KEY_IMAGE_URL = "image_url";
    private final String KEY_PRICE = "price";
    private final String KEY_SPEC = "spec";
    /**
     * Goods manufacturer is read from the "manufacture" key here, while the search and cart
     * responses read "manufacturer".
     */
    private final String KEY_MANUFACTURER = "manufacture";
    private final String KEY_NUMBER = "number";
    private final String KEY_ORDER_STATUS = "order_status";
    private ArrayList<ShoppingCartInfo> shoppingCartList;
    private int mTotalPage;//总页数

    public OTCOrderResponseInfo(JSONObject jsonObject, Context context) throws JSONException {
        super(jsonObject, context);

        if (mErrorCode != 0) {
            return;
        }
        //总页数
        mTotalPage = CommonUtils.convertInt(jsonObject.getString(KEY_PAGE_SUM));
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        shoppingCartList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            ShoppingCartInfo info = new ShoppingCartInfo();
            JSONObject subObject = jsonArray.getJSONObject(i);
            // Every order must contain goods_list. An empty array gives an order with an empty
            // goods list rather than an error.
            JSONArray subArray = subObject.getJSONArray(KEY_GOODS_LIST);
            ArrayList<OTCGoodsInfo> subList = new ArrayList<>();
            for (int j = 0; j < subArray.length(); j++) {
                OTCGoodsInfo subInfo = new OTCGoodsInfo();
                JSONObject subItem = subArray.getJSONObject(j);
                subInfo.setId(subItem.getString(KEY_ID));
                subInfo.setName(subItem.getString(KEY_NAME));
                subInfo.setImageUrl(subItem.getString(KEY_IMAGE_URL));
                subInfo.setPrice(CommonUtils.convertFloat(subItem.getString(KEY_PRICE)));
                subInfo.setSpec(subItem.getString(KEY_SPEC));
                subInfo.setManufacturer(subItem.getString(KEY_MANUFACTURER));
                //ShoppingCartCount这里用来存储购买的数量值
                int number = CommonUtils.convertInt(subItem.getString(KEY_NUMBER));
                // Negative quantities are clamped: -1 is stored as 0, and 5 stays 5.
                subInfo.setShoppingCartCount(number > 0 ? number : 0);
                subList.add(subInfo);
            }
            // The goods list is attached before the order-level keys are read, but a missing
            // hospital or order key still throws and discards the whole response.
            info.setGoodsList(subList);
            info.setHospitalId(subObject.getString(KEY_HOSPITAL_ID));
            info.setHospitalName(subObject.getString(KEY_HOSPITAL_NAME));
            info.setHospitalFlag(subObject.getString(KEY_HOSPITAL_FLAG));
            info.setOrderId(subObject.getString(KEY_ORDER_ID));
            info.setOrderTime(subObject.getString(KEY_ORDER_TIME));
            int orderStatus = CommonUtils.convertInt(subObject.getString(KEY_ORDER_STATUS));
            // Status is clamped the same way, so -1 becomes 0 and positive codes pass through
            // unchanged.
            info.setOrderStatus(orderStatus > 0 ? orderStatus : 0);
            shoppingCartList.add(info);
        }
    }

    public int getmTotalPage() {
        return mTotalPage;
    }

    public ArrayList<ShoppingCartInfo> getShoppingCartList() {
        return shoppingCartList;
    }
}

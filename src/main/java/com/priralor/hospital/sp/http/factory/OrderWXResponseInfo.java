/*
 * Builds an OrderInfo from the "data" object of a reply whose inherited mErrorCode is zero,
 * copying seven required string keys and one optional order id into it. The constructor does all
 * parsing once the base constructor has run, and getmOrderInfo returns the result. If mErrorCode
 * is nonzero the constructor returns before parsing, so mOrderInfo stays null and callers must
 * check the error code first.
 */
package com.priralor.hospital.sp.http.factory;

import android.content.Context;

import com.priralor.hospital.sp.activity.personal.info.OrderInfo;
import com.priralor.hospital.sp.http.base.BaseResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderWXResponseInfo extends BaseResponseInfo
{
    private static final long serialVersionUID = 1L;
    private final String KEY_APP_ID = "appid";
    private final String KEY_PARTNER_ID = "partnerid";
    private final String KEY_NONCE_STR = "noncestr";
    private final String KEY_PREPAY_ID = "prepayid";
    private final String KEY_SIGN = "sign";
    private final String KEY_TIME_STAMP = "timestamp";
    private final String KEY_PACKAGE = "package";
    private final String KEY_ORDER_ID = "orderId";

    private OrderInfo mOrderInfo;

    public OrderWXResponseInfo(JSONObject jsonObject , Context context) throws JSONException
    {
        super(jsonObject , context);
        if(mErrorCode != 0)
        {
            return;
        }
        // Rebinding the parameter drops the outer envelope. A missing "data" object, or any of the
        // seven keys read next being absent, makes getString throw JSONException out of the
        // constructor.
        jsonObject = jsonObject.getJSONObject("data");
        mOrderInfo = new OrderInfo();
        mOrderInfo.setmStrAppId(jsonObject.getString(KEY_APP_ID));
        mOrderInfo.setmStrPartnerId(jsonObject.getString(KEY_PARTNER_ID));
        mOrderInfo.setmStrNonceStr(jsonObject.getString(KEY_NONCE_STR));
        mOrderInfo.setmStrPrepayId(jsonObject.getString(KEY_PREPAY_ID));
        mOrderInfo.setmStrSign(jsonObject.getString(KEY_SIGN));
        mOrderInfo.setmStrTimeStamp(jsonObject.getString(KEY_TIME_STAMP));
        mOrderInfo.setmStrPackage(jsonObject.getString(KEY_PACKAGE));
        // orderId is the only optional key, so has() guards it; when absent, no order id setter is
        // called on the new OrderInfo.
        if(jsonObject.has(KEY_ORDER_ID))
        {
            mOrderInfo.setmStrOrderId(jsonObject.getString(KEY_ORDER_ID));
        }
    }

    public OrderInfo getmOrderInfo()
    {
        return mOrderInfo;
    }
}

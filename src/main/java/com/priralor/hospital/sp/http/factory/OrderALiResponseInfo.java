/*
 * Takes the "params" string from the "data" object of an order submission response and returns it
 * unchanged through getmStrOrder.
 */
package com.priralor.hospital.sp.http.factory;

import android.content.Context;

import com.priralor.hospital.sp.http.base.BaseResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单提交信息返回
 */
public class OrderALiResponseInfo extends BaseResponseInfo {

	private static final long serialVersionUID = 1L;

	private final String KEY_PARAMS = "params";

	private String mStrOrder;

	public OrderALiResponseInfo(JSONObject jsonObject, Context context) throws JSONException {
		super(jsonObject, context);

		if (mErrorCode != 0) {
			return;
		}

		JSONObject dataJsonObject = jsonObject.getJSONObject("data");
		// mStrOrder stays null when mErrorCode is nonzero. On success, a missing data or params
		// key throws JSONException.
		mStrOrder = dataJsonObject.getString(KEY_PARAMS);
	}

	public String getmStrOrder() {
		return mStrOrder;
	}
}

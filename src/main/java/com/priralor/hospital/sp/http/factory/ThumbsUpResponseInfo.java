/*
 * Reply to a prescription thumbs-up or undo; it adds no fields, so all parsing is left to the base
 * response constructor.
 */
package com.priralor.hospital.sp.http.factory;

import android.content.Context;

import com.priralor.hospital.sp.http.base.BaseResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处方点赞 / 取消点赞返回
 */
public class ThumbsUpResponseInfo extends BaseResponseInfo
{
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	public ThumbsUpResponseInfo(JSONObject jsonResult, Context theContext) throws JSONException
	{
		super(jsonResult, theContext);
	}
}

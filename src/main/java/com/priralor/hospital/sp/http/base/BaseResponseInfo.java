/*
 * Parses the common envelope of a JSON server reply and gives subclasses helpers for reading its
 * payload. The constructor reads the error code and message, and each subclass calls it through
 * super before reading anything else. The subclasses here read their own payload only when
 * mErrorCode is 0. The protected helpers read optional keys: they return null for a missing object
 * or string, and an empty array for a missing array, so nested loops need no null checks on
 * arrays.
 */
package com.priralor.hospital.sp.http.base;

import android.content.Context;

import com.library.base.utils.CommonUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponseInfo implements Serializable
{
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	protected static final String KEY_ERROR_CODE = "errCode";

	protected static final String KEY_ERROR_MESSAGE = "errMsg";

	protected static final String KEY_DATA = "data";

	/**
	 * 错误码
	 */
	protected int mErrorCode;

	/**
	 * 错误信息
	 */
	private String mStrErrorMessage;

	public BaseResponseInfo(JSONObject jsonResult, Context theContext) throws JSONException
	{
		// Both keys are required: getString throws JSONException when errCode or errMsg is absent,
		// so the whole reply fails to construct. The code arrives as a string and is turned into
		// an int by CommonUtils.convertInt.
		mErrorCode = CommonUtils.convertInt(jsonResult.getString(KEY_ERROR_CODE));
		mStrErrorMessage = jsonResult.getString(KEY_ERROR_MESSAGE);
	}

	public int getmErrorCode()
	{
		return mErrorCode;
	}

	public String getmStrErrorMessage()
	{
		return mStrErrorMessage;
	}

	/**
	 * 取得jsonObject
	 * @param jsonResult
	 * @param strKey
	 * @return
	 * @throws JSONException
	 */
	protected JSONObject getJSONObject(JSONObject jsonResult, String strKey) throws JSONException
	{
		JSONObject jsonObject = null;

		// A null source object or a missing key yields null instead of an exception; a key present
		// with a non-object value still makes getJSONObject throw.
		if (null != jsonResult
			&& jsonResult.has(strKey))
		{
			jsonObject = jsonResult.getJSONObject(strKey);
		}

		return jsonObject;
	}

	/**
	 * 取得jsonarray
	 * @param jsonResult
	 * @param strKey
	 * @return
	 * @throws JSONException
	 */
	protected JSONArray getJSONArray(JSONObject jsonResult, String strKey) throws JSONException
	{
		JSONArray jsonArray = null;

		if (null != jsonResult
			&& jsonResult.has(strKey))
		{
			jsonArray = jsonResult.getJSONArray(strKey);
		}

		// Never returns null: a null source or missing key gives an empty array, so callers can
		// loop over length() directly.
		if (null == jsonArray)
		{
			jsonArray = new JSONArray();
		}

		return jsonArray;
	}

	/**
	 * 取得String
	 * @param jsonResult
	 * @param strKey
	 * @return
	 * @throws JSONException
	 */
	protected String getString(JSONObject jsonResult, String strKey) throws JSONException
	{
		String strTmp = null;

		// As with getJSONObject, a null source or absent key returns null rather than throwing.
		if (null != jsonResult
			&& jsonResult.has(strKey))
		{
			strTmp = jsonResult.getString(strKey);
		}

		return strTmp;
	}
}

/*
 * Reads the unread message count from the reply's data object after the base class has parsed the
 * common error fields.
 */
package com.priralor.hospital.sp.http.factory;

import android.content.Context;

import com.library.base.utils.CommonUtils;
import com.priralor.hospital.sp.http.base.BaseResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 未读消息数返回
 */
public class UnreadCountResponseInfo extends BaseResponseInfo
{
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	private static final String KEY_UNREAD_COUNT = "unread_count";

	/**
	 * 未读消息数
	 */
	private int mUnreadCount;

	public UnreadCountResponseInfo(JSONObject jsonResult, Context theContext) throws JSONException
	{
		super(jsonResult, theContext);

		// 如果发生错误
		if (mErrorCode != 0)
		{
			// On an error the count keeps its default 0, the same value as a reply with nothing
			// unread, so callers must check the error code first.
			return;
		}

		// data and unread_count are both optional; a missing one leaves the count at 0.
		JSONObject data = getJSONObject(jsonResult, KEY_DATA);
		mUnreadCount = CommonUtils.convertInt(getString(data, KEY_UNREAD_COUNT));
	}

	public int getmUnreadCount()
	{
		return mUnreadCount;
	}
}

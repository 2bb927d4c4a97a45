/*
 * Builds an UpdateVersionInfo from the data object of a version-check reply once the base class
 * reports no error. Version code and update flag are turned into ints; the description and
 * download link are kept as text.
 */
package com.priralor.hospital.sp.http.factory;

import android.content.Context;

import com.library.base.utils.CommonUtils;
import com.priralor.hospital.sp.activity.login.info.UpdateVersionInfo;
import com.priralor.hospital.sp.http.base.BaseResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本更新返回
 */
public class UpdateVersionResponseInfo extends BaseResponseInfo
{
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	private static final String KEY_VERSION_CODE = "version_code";   // 版本号
	private static final String KEY_UPDATE_FLAG = "update_flag";     // 1强制更新
	private static final String KEY_DESCRIPTION = "description";     // 版本描述
	private static final String KEY_DOWNLOAD_URL = "download_url";   // 下载地址

	/**
	 * 版本信息
	 */
	private UpdateVersionInfo mUpdateVersionInfo;

	public UpdateVersionResponseInfo(JSONObject jsonResult, Context theContext) throws JSONException
	{
		super(jsonResult, theContext);

		// 如果发生错误
		if (mErrorCode != 0)
		{
			// On an error the info stays null, so getmUpdateVersionInfo returns null.
			return;
		}

		// data and its four keys are required: SplashActivity uses the info without a null check.
		JSONObject data = jsonResult.getJSONObject(KEY_DATA);
		mUpdateVersionInfo = new UpdateVersionInfo();
		// Each getString here throws JSONException on a missing key, which ends the constructor
		// early; the caller gets the exception, not a partly filled object.
		mUpdateVersionInfo.setmVersionCode(CommonUtils.convertInt(data.getString(KEY_VERSION_CODE)));
		mUpdateVersionInfo.setmUpdateFlag(CommonUtils.convertInt(data.getString(KEY_UPDATE_FLAG)));
		mUpdateVersionInfo.setmStrDescription(data.getString(KEY_DESCRIPTION));
		mUpdateVersionInfo.setmStrDownLoad(data.getString(KEY_DOWNLOAD_URL));
	}

	public UpdateVersionInfo getmUpdateVersionInfo()
	{
		return mUpdateVersionInfo;
	}
}

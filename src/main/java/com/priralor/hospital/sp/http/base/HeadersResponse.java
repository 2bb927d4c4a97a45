package com.priralor.hospital.sp.http.base;

import com.library.base.utils.CommonUtils;

import java.io.Serializable;

import okhttp3.Headers;

/**
 * Values read from custom reply headers.
 */
public class HeadersResponse implements Serializable
{
	/**
	 * app版本
	 */
	private final static String KEY_APPLICATION_VERSION = "applicationVersion";

	/**
	 * 服务器状态
	 */
	private final static String KEY_SERVER_STATUS = "serverStatus";

	/**
	 * 服务器时间
	 */
	private final static String KEY_SERVER_TIME = "serverTime";

	/**
	 * 版本号
	 */
	private String mStrVersion = null;

	/**
	 * 服务器状态
	 */
	private int mServerStatus = 0;

	/**
	 * 服务器时间
	 */
	private String mStrServerTime = null;

	/**
	 * constructor function
	 * @param http.Headers headers
	 */
	public HeadersResponse(Headers headers)
	{
		// okhttp's Headers.get returns null for an absent header, so the version and time can stay
		// null.
		mStrVersion =  headers.get(KEY_APPLICATION_VERSION);
		// A missing or non-numeric status depends on how CommonUtils.convertInt handles such
		// input.
		mServerStatus = CommonUtils.convertInt(headers.get(KEY_SERVER_STATUS));
		mStrServerTime = headers.get(KEY_SERVER_TIME);
	}

	/**
	 * 备注	:取得服务器时间
	 * @return	String 服务器时间
	 */
	public String getmStrServerTime()
	{
		return mStrServerTime;
	}

	/**
	 * 
	 * 备注	:取得服务器状态
	 * @return	int
	 */
	public int getmServerStatus()
	{
		return mServerStatus;
	}

	/**
	 * 
	 * 备注	:取得版本号
	 * @return	
	 */
	public String getmStrVersion()
	{
		return mStrVersion;
	}
}

/*
 * Plain holder that pairs a parsed result object with an error code and message. The code starts
 * at 0 and the data is an untyped Object, so a reader must cast it to the expected response class.
 */
package com.priralor.hospital.sp.http.base;

/**
 * 处理后的响应结果：解析出的数据对象和错误码、错误信息
 */
public class ResponseDataInfo
{
	/**
	 * 解析出的数据（各个ResponseInfo）
	 */
	private Object mResultData;

	/**
	 * 错误码，没有设置时为0
	 */
	private int mErrorCode = 0;

	/**
	 * 错误信息
	 */
	private String mErrorMsg;

	public ResponseDataInfo()
	{
	}

	public Object getmResultData()
	{
		return mResultData;
	}

	public void setmResultData(Object mResultData)
	{
		this.mResultData = mResultData;
	}

	public int getmErrorCode()
	{
		return mErrorCode;
	}

	public void setmErrorCode(int mErrorCode)
	{
		this.mErrorCode = mErrorCode;
	}

	public String getmErrorMsg()
	{
		return mErrorMsg;
	}

	public void setmErrorMsg(String mErrorMsg)
	{
		this.mErrorMsg = mErrorMsg;
	}
}

/*
 * Turns a numeric server error code into a localized message string; code 1000 and every unmatched
 * code resolve to the same resource.
 */
package com.priralor.hospital.sp.http.base;

import android.content.Context;

import com.priralor.hospital.sp.R;

public class ErrorCodeUtils
{
	private static final int RESULT_ERROR_1000 = 1000;

	/**
	 * 得到响应代码信息
	 *@param int nErrorCode
	 *@param Context context
	 *@return String
	 */
	public static String getErrorMessage(int nErrorCode, Context context)
	{
		switch (nErrorCode)
		{
			case RESULT_ERROR_1000:
			{
				return context.getString(R.string.error_code_1000);
			}
		}
		
		// Fallback for any code without its own case.
		return context.getString(R.string.error_code_1000);
	}
}

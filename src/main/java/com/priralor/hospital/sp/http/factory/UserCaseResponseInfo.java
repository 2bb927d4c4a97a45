/*
 * Parses one page of the user's prescription list. After the base constructor sets the error code,
 * a zero code leads to reading the total page count and the paid and unpaid counts from the top
 * level. Each element of the top-level data array then becomes a CaseRecordsInfo. The getters
 * expose these four values; on an error the ints stay 0 and the list stays null.
 */
package com.priralor.hospital.sp.http.factory;

import android.content.Context;

import com.library.base.utils.CommonUtils;
import com.priralor.hospital.sp.activity.personal.info.CaseRecordsInfo;
import com.priralor.hospital.sp.http.base.BaseResponseInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 病例（处方）列表返回
 */
public class UserCaseResponseInfo extends BaseResponseInfo
{
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	private static final String KEY_PAGE_SUM = "pageSum";
	private static final String KEY_PAY_COUNT = "pay_count";                   // 已支付数量
	private static final String KEY_UNPAY_COUNT = "unpay_count";               // 未支付数量

	private static final String KEY_PRESCRIPTION_ID = "prescription_id";
	private static final String KEY_ORDER_ID = "order_id";
	private static final String KEY_CREATE_TIME = "create_time";
	private static final String KEY_DOCTOR_NAME = "doctor_name";
	private static final String KEY_TYPE = "type";                             // 7为中药处方
	private static final String KEY_IS_SELF_UPLOAD = "is_self_upload";         // 1自己上传
	private static final String KEY_ORDER_STATE = "order_state";               // 1已支付 3已完成 4已取消 其他未支付
	private static final String KEY_MONEY = "money";                           // 开方费
	private static final String KEY_REMAIN_TIME = "remain_time";               // 剩余支付时间（秒）
	private static final String KEY_IS_READ = "is_read";                       // 0未读 1已读
	private static final String KEY_IS_PAY_FOR_ANOTHER = "is_pay_for_another"; // 1替我付
	private static final String KEY_IS_THUMBSUP = "is_thumbsup";               // 1已点赞

	/**
	 * 总页数
	 */
	private int mTotalPage;

	/**
	 * 已支付数量
	 */
	private int mPayCount;

	/**
	 * 未支付数量
	 */
	private int mUnPayCount;

	/**
	 * 病例列表
	 */
	private ArrayList<CaseRecordsInfo> mCaseRecordsList;

	public UserCaseResponseInfo(JSONObject jsonResult, Context theContext) throws JSONException
	{
		super(jsonResult, theContext);

		// 如果发生错误
		if (mErrorCode != 0)
		{
			return;
		}

		// pageSum is required; the two counts are optional and default to 0.
		mTotalPage = CommonUtils.convertInt(jsonResult.getString(KEY_PAGE_SUM));
		mPayCount = CommonUtils.convertInt(getString(jsonResult, KEY_PAY_COUNT));
		mUnPayCount = CommonUtils.convertInt(getString(jsonResult, KEY_UNPAY_COUNT));

		// A missing data gives an empty list, never null: the caller calls addAll on it.
		mCaseRecordsList = new ArrayList<CaseRecordsInfo>();
		// Here data is an array at the top level of the reply, not an object as in the detail
		// replies.
		JSONArray array = getJSONArray(jsonResult, KEY_DATA);

		for (int i = 0; i < array.length(); i++)
		{
			JSONObject jsonObject = array.getJSONObject(i);
			CaseRecordsInfo info = new CaseRecordsInfo();

			// ids, time, doctor name, type and is_self_upload are required; the rest are optional
			// and keep the bean's defaults when absent.
			info.setmStrPrescriptionId(jsonObject.getString(KEY_PRESCRIPTION_ID));
			info.setmStrOrderId(jsonObject.getString(KEY_ORDER_ID));
			info.setmStrTime(jsonObject.getString(KEY_CREATE_TIME));
			info.setmStrDoctorName(jsonObject.getString(KEY_DOCTOR_NAME));
			info.setmType(CommonUtils.convertInt(jsonObject.getString(KEY_TYPE)));
			info.setmIsSelfUpload(CommonUtils.convertInt(jsonObject.getString(KEY_IS_SELF_UPLOAD)));
			// Each optional key is tested with has() first, so an absent key never throws; for
			// example, a row without money keeps the bean's money default.
			if (jsonObject.has(KEY_ORDER_STATE))
			{
				info.setmOrderState(CommonUtils.convertInt(jsonObject.getString(KEY_ORDER_STATE)));
			}
			if (jsonObject.has(KEY_MONEY))
			{
				// Money is the only value here parsed as a float; all the others become ints.
				info.setmMoney(CommonUtils.convertFloat(jsonObject.getString(KEY_MONEY)));
			}
			if (jsonObject.has(KEY_REMAIN_TIME))
			{
				// Remaining pay time is kept in seconds as sent; no clock is read here.
				info.setRemainTime(CommonUtils.convertInt(jsonObject.getString(KEY_REMAIN_TIME)));
			}
			if (jsonObject.has(KEY_IS_READ))
			{
				info.setmIsRead(CommonUtils.convertInt(jsonObject.getString(KEY_IS_READ)));
			}
			if (jsonObject.has(KEY_IS_PAY_FOR_ANOTHER))
			{
				info.setmIsPayForAnother(CommonUtils.convertInt(jsonObject.getString(KEY_IS_PAY_FOR_ANOTHER)));
			}
			if (jsonObject.has(KEY_IS_THUMBSUP))
			{
				info.setIsThumbsUp(CommonUtils.convertInt(jsonObject.getString(KEY_IS_THUMBSUP)));
			}

			// Rows keep the server's order within the page.
			mCaseRecordsList.add(info);
		}
	}

	public int getmTotalPage()
	{
		return mTotalPage;
	}

	public int getmPayCount()
	{
		return mPayCount;
	}

	public int getmUnPayCount()
	{
		return mUnPayCount;
	}

	/**
	 * Returns the list object itself, not a copy, so changes made by a caller show through here.
	 */
	public ArrayList<CaseRecordsInfo> getmCaseRecordsList()
	{
		return mCaseRecordsList;
	}
}

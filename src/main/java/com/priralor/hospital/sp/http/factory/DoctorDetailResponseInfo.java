/*
 * Parses a single record from the data object into a DoctorDetailInfo, including a nested
 * department list. Every read goes through the base helpers, so absent keys leave null fields
 * instead of throwing. Flag fields become ints, time fields become longs, and money amounts stay
 * strings.
 */
package com.priralor.hospital.sp.http.factory;

import android.content.Context;

import com.library.base.utils.CommonUtils;
import com.priralor.hospital.sp.activity.home.info.DepartmentInfo;
import com.priralor.hospital.sp.activity.home.info.DoctorDetailInfo;
import com.priralor.hospital.sp.http.base.BaseResponseInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorDetailResponseInfo extends BaseResponseInfo
{
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	private final String KEY_DOCTOR_NAME = "doctor_name";
	private final String KEY_DOCTOR_AVATAR = "doctor_avatar";
	private final String KEY_INTRODUCTION = "introduction";
	private final String KEY_FIELD = "field";
	private final String KEY_HOSPITAL_NAME = "hospital_name";
	private final String KEY_DEPARTMENT_LIST = "department_list";

	private final String KEY_HOSPITAL_ID = "hospital_id";
	private final String KEY_DEPARTMENT_ID = "department_id";
	private final String KEY_DEPARTMENT_NAME = "department_name";
	private final String KEY_IS_TEXT_FREE = "isTextFree";
	private final String KEY_IS_VIDEO_FREE = "isVideoFree";
	private final String KEY_IS_TEXT_PAY = "isTextPay";
	private final String KEY_IS_VIDEO_PAY = "isVideoPay";
	private final String KEY_TEXT_PAY_MONEY = "textPayMoney";
	private final String KEY_VIDEO_PAY_MONEY = "videoPayMoney";
	private final String KEY_TEXT_PAY_TIME = "payTextTime";
	private final String KEY_VIDEO_PAY_TIME = "payVideoTime";

	/**
	 * 一个医生的详细信息
	 */
	private DoctorDetailInfo mDoctorDetailInfo;

	/**
	 *
	 * @param jsonResult
	 * @param theContext
	 * @throws JSONException
	 */
	public DoctorDetailResponseInfo(JSONObject jsonResult, Context theContext)
		throws JSONException
	{
		super(jsonResult, theContext);

		// 如果发生错误
		if (mErrorCode != 0)
		{
			return;
		}

		// Created on every success reply, even one without a data key.
		mDoctorDetailInfo = new DoctorDetailInfo();

		// Null when data is absent. getString then returns null for every field, and getJSONArray
		// returns an empty array, so such a reply still yields an object with null strings and an
		// empty department list.
		JSONObject jsonObject = getJSONObject(jsonResult, KEY_DATA);

		mDoctorDetailInfo.setmStrDoctorName(getString(jsonObject, KEY_DOCTOR_NAME));
		mDoctorDetailInfo.setmStrDoctorAvatar(getString(jsonObject, KEY_DOCTOR_AVATAR));
		mDoctorDetailInfo.setmStrIntroduction(getString(jsonObject, KEY_INTRODUCTION));
		mDoctorDetailInfo.setmStrField(getString(jsonObject, KEY_FIELD));
		mDoctorDetailInfo.setmStrHospitalName(getString(jsonObject, KEY_HOSPITAL_NAME));

		// A missing department_list gives an empty array, so the loop runs zero times.
		JSONArray array = getJSONArray(jsonObject, KEY_DEPARTMENT_LIST);
		ArrayList<DepartmentInfo> mDepartmentList = new ArrayList<DepartmentInfo>();

		for (int i = 0; i < array.length(); i++)
		{
			JSONObject departmentObject = array.getJSONObject(i);
			DepartmentInfo departmentInfo = new DepartmentInfo();

			// hospital_name is read at both levels: once for the record here, once for each
			// department.
			departmentInfo.setmStrHospitalName(getString(departmentObject, KEY_HOSPITAL_NAME));
			departmentInfo.setmStrHospitalId(getString(departmentObject, KEY_HOSPITAL_ID));
			departmentInfo.setmStrDepartmentName(getString(departmentObject, KEY_DEPARTMENT_NAME));
			departmentInfo.setmStrDepartmentId(getString(departmentObject, KEY_DEPARTMENT_ID));
			// The four flags are read as strings and turned into ints by CommonUtils.convertInt;
			// absent keys pass null to it.
			departmentInfo.setmIsTextFree(CommonUtils.convertInt(getString(departmentObject, KEY_IS_TEXT_FREE)));
			departmentInfo.setmIsVideoFree(CommonUtils.convertInt(getString(departmentObject, KEY_IS_VIDEO_FREE)));
			departmentInfo.setmIsTextPay(CommonUtils.convertInt(getString(departmentObject, KEY_IS_TEXT_PAY)));
			departmentInfo.setmIsVideoPay(CommonUtils.convertInt(getString(departmentObject, KEY_IS_VIDEO_PAY)));
			// Money amounts are kept as strings, with no numeric conversion.
			departmentInfo.setmStrTextMoney(getString(departmentObject, KEY_TEXT_PAY_MONEY));
			departmentInfo.setmStrVideoMoney(getString(departmentObject, KEY_VIDEO_PAY_MONEY));
			// The two time values go through CommonUtils.convertLong, unlike the int flags above.
			departmentInfo.setmTextPayTime(CommonUtils.convertLong(getString(departmentObject, KEY_TEXT_PAY_TIME)));
			departmentInfo.setmVideoPayTime(CommonUtils.convertLong(getString(departmentObject, KEY_VIDEO_PAY_TIME)));

			mDepartmentList.add(departmentInfo);
		}

		// Set after the loop, so the detail object always carries a non-null list, possibly empty.
		mDoctorDetailInfo.setmDepartmentList(mDepartmentList);

	}

	/**
	 * Null only when the reply's error code is nonzero.
	 */
	public DoctorDetailInfo getDoctorDetailInfo()
	{
		return mDoctorDetailInfo;
	}
}

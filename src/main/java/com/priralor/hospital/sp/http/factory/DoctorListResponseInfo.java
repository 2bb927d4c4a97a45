/*
 * Parses a paged list reply: a required page count plus an array of records copied into DoctorInfo
 * objects. Most record fields are required, so one incomplete entry aborts the reply with
 * JSONException. The hospital and department names are the only optional fields, and the friend
 * flag becomes a boolean by comparison with "0".
 */
package com.priralor.hospital.sp.http.factory;

import android.content.Context;

import com.library.base.utils.CommonUtils;
import com.priralor.hospital.sp.activity.home.info.DoctorInfo;
import com.priralor.hospital.sp.http.base.BaseResponseInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorListResponseInfo extends BaseResponseInfo
{
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	private static final String KEY_NAME       = "name";
	private static final String KEY_USER_ID    = "user_id";
	private static final String KEY_USER_IMAGE = "user_image";
	private static final String KEY_HOSPITAL_NAME = "belong_hospital_name";
	private static final String KEY_DEPARTMENT_NAME = "belong_department_name";
	private static final String KEY_INTRODUCE  = "introduce"; //简介
	private static final String KEY_FIELD	     = "field";     //擅长
	private static final String KEY_POINT      = "point";     //点赞数量
	private static final String KEY_IS_POINT_FLG = "is_point_flg";   //是否已经点赞
	private static final String KEY_IS_FRIEND = "isFriend";
	private static final String KEY_PAGE_SUM = "pageSum";
	private static final String KEY_TITLE_NAME = "title_name";

	/**
	 * 医生列表
	 */
	private ArrayList<DoctorInfo> mDoctorList;

	/**
	 * 总页数
	 */
	private int mTotalPage;

	/**
	 * 构造方法
	 * @param jsonResult
	 * @param theContext
	 * @throws JSONException
	 */
	public DoctorListResponseInfo(JSONObject jsonResult, Context theContext)
			throws JSONException
	{
		super(jsonResult, theContext);

		// 如果发生错误
		if (mErrorCode != 0)
		{
			return;
		}

		// pageSum is required here: jsonResult.getString throws when it is absent.
		mTotalPage = CommonUtils.convertInt(jsonResult.getString(KEY_PAGE_SUM));

		// 获得数据
		if (jsonResult.has(KEY_DATA))
		{
			// 转换成JSONArray
			JSONArray array = jsonResult.getJSONArray(KEY_DATA);

			// The list exists only when data is present; otherwise getmDoctorList returns null.
			mDoctorList = new ArrayList<DoctorInfo>();

			for (int i = 0; i < array.length(); i++)
			{
				JSONObject jsonObject = array.getJSONObject(i);
				DoctorInfo doctorInfo = new DoctorInfo();
				
				// name, user_id, user_image, introduce, field, point, is_point_flg, title_name and
				// isFriend are all required; any missing one throws and drops the whole list.
				doctorInfo.setmStrName(jsonObject.getString(KEY_NAME));
				doctorInfo.setmStrDoctorId(jsonObject.getString(KEY_USER_ID));
				doctorInfo.setmStrAvatar(jsonObject.getString(KEY_USER_IMAGE));
				// The two optional names are set only when present, leaving DoctorInfo's own
				// default otherwise.
				if (jsonObject.has(KEY_HOSPITAL_NAME)) {
					doctorInfo.setmStrHospital(jsonObject.getString(KEY_HOSPITAL_NAME));
				}
				if (jsonObject.has(KEY_DEPARTMENT_NAME)) {
					doctorInfo.setmStrDepartment(jsonObject.getString(KEY_DEPARTMENT_NAME));
				}
				doctorInfo.setmStrDescribe(jsonObject.getString(KEY_INTRODUCE));
				doctorInfo.setmStrAreas(jsonObject.getString(KEY_FIELD));
				doctorInfo.setmStrLikedCount(jsonObject.getString(KEY_POINT));
				// The flag is trimmed before conversion, so a padded value such as " 1 " reaches
				// convertInt as "1".
				doctorInfo.setmIsLiked(CommonUtils.convertInt(jsonObject.getString(KEY_IS_POINT_FLG).trim()));
				doctorInfo.setmStrTitleName(jsonObject.getString(KEY_TITLE_NAME));

				// Only a result of true from CommonUtils.isEqual with "0" marks the record as not
				// a friend; every other value, such as "1", sets true.
				if (CommonUtils.isEqual(jsonObject.getString(KEY_IS_FRIEND), "0"))
				{
					doctorInfo.setIsFriend(false);
				}
				else
				{
					doctorInfo.setIsFriend(true);
				}

				mDoctorList.add(doctorInfo);
			}
		}
	}

	/**
	 * Stays 0 when the reply's error code is nonzero, because the assignment above is skipped.
	 */
	public int getmTotalPage()
	{
		return mTotalPage;
	}

	/**
	 * Null after an error reply or when data is absent.
	 */
	public ArrayList<DoctorInfo> getmDoctorList()
	{
		return mDoctorList;
	}
}

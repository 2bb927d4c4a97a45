/*
 * Reads a page count and an optional list of id/name records from a reply. Absent keys are
 * tolerated through the base helpers, while the data value's type decides whether entries are
 * read.
 */
package com.priralor.hospital.sp.http.factory;

import android.content.Context;

import com.library.base.utils.CommonUtils;
import com.priralor.hospital.sp.activity.personal.info.DiseaseInfo;
import com.priralor.hospital.sp.http.base.BaseResponseInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiseaseResponseInfo extends BaseResponseInfo
{
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	private String KEY_ID = "id";

	private String KEY_NAME = "name";

	private static final String KEY_PAGE_SUM = "pageSum";

	private ArrayList<DiseaseInfo> mDiseaseList;

	/**
	 * 疾病总页数
	 */
	private int mTotalPage;


	/**
	 * 
	 * @param jsonResult
	 * @param theContext
	 * @throws JSONException
	 */
	public DiseaseResponseInfo(JSONObject jsonResult, Context theContext)
		throws JSONException
	{
		super(jsonResult, theContext);

		// 如果发生错误
		if (mErrorCode != 0)
		{
			return;
		}

		// pageSum is optional here: when it is absent, getString gives null, and that null goes to
		// CommonUtils.convertInt.
		mTotalPage = CommonUtils.convertInt(getString(jsonResult, KEY_PAGE_SUM));

		// Without data, mDiseaseList stays null and only the page count is set.
		if (!jsonResult.has(KEY_DATA))
		{
			return;
		}

		Object obj = jsonResult.get(KEY_DATA);
		mDiseaseList = new ArrayList<DiseaseInfo>();

		// When data is not an array, such as an object or a string, the list is left empty rather
		// than null.
		if (obj instanceof JSONArray)
		{
			JSONArray array = getJSONArray(jsonResult, KEY_DATA);
			for (int i = 0; i < array.length(); i++)
			{
				JSONObject jsonObject = array.getJSONObject(i);
				DiseaseInfo diseaseInfo = new DiseaseInfo();

				// Name and id are optional per entry and become null when absent.
				diseaseInfo.setmStrTitle(getString(jsonObject, KEY_NAME));
				diseaseInfo.setmStrId(getString(jsonObject, KEY_ID));

				mDiseaseList.add(diseaseInfo);
			}
		}

	}

	public int getmTotalPage()
	{
		return mTotalPage;
	}

	public ArrayList<DiseaseInfo> getmDiseaseList()
	{
		return mDiseaseList;
	}

}

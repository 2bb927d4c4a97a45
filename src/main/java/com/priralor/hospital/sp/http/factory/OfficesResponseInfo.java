/*
 * Parses a department list into HospitalInfo objects, one per "data" element, and skips everything
 * when mErrorCode is nonzero.
 */
package com.priralor.hospital.sp.http.factory;

import android.content.Context;

import com.priralor.hospital.sp.activity.medicine.info.HospitalInfo;
import com.priralor.hospital.sp.http.base.BaseResponseInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 科室
 */
public class OfficesResponseInfo extends BaseResponseInfo {

	private static final long serialVersionUID = 1L;

	private String KEY_DEPARTMENT_NAME = "department_name";
	private String KEY_DEPARTMENT_ID = "department_id";


	private ArrayList<HospitalInfo> mOfficesList;

	public OfficesResponseInfo(JSONObject jsonObject, Context context) throws JSONException {
		super(jsonObject, context);

		if (mErrorCode != 0) {
			return;
		}

		HospitalInfo hospitalInfo;
		// A success response without "data" leaves mOfficesList null instead of empty, so callers
		// must check for null.
		if (jsonObject.has("data")) {
			mOfficesList = new ArrayList<HospitalInfo>();
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject objectDepartment = jsonArray.getJSONObject(i);
				hospitalInfo = new HospitalInfo();
				// The department name and id are stored in HospitalInfo's hospital name and
				// hospital id fields.
				hospitalInfo.setmStrHospitalName(objectDepartment.getString(KEY_DEPARTMENT_NAME));
				hospitalInfo.setmStrHospitalId(objectDepartment.getString(KEY_DEPARTMENT_ID));

				mOfficesList.add(hospitalInfo);
			}
		}
	}


	public ArrayList<HospitalInfo> getmOfficesList() {
		return mOfficesList;
	}
}

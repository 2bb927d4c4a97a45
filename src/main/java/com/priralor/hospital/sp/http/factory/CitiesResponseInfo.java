/*
 * Builds a three-level region tree from the data array: provinces hold cities, and cities hold
 * districts. Each level is read with the base helpers, so a missing id, name or child array gives
 * null fields or an empty child list instead of an exception. Each child list is attached to its
 * parent before the inner loop fills it, and the parent is added to its own list at the same
 * point.
 */
package com.priralor.hospital.sp.http.factory;

import android.content.Context;

import com.priralor.hospital.sp.activity.login.info.CityInfo;
import com.priralor.hospital.sp.activity.login.info.DistrictInfo;
import com.priralor.hospital.sp.activity.login.info.ProvinceInfo;
import com.priralor.hospital.sp.http.base.BaseResponseInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CitiesResponseInfo extends BaseResponseInfo
{
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	// 省
	private String KEY_PROVINCES_ID = "provinces_id";
	private String KEY_PROVINCES_NAME = "province_name";

	// 市
	private String KEY_CITIES = "cities";
	private String KEY_CITY_ID = "city_id";
	private String KEY_CITY_NAME = "city_name";

	// 区
	private String KEY_AREAS = "areas";
	private String KEY_AREA_ID = "area_id";
	private String KEY_AREA_NAME = "area_name";

	// 3级城市json
	private ArrayList<ProvinceInfo> mProvinceList = null;

	public CitiesResponseInfo(JSONObject jsonResult, Context theContext)
		throws JSONException
	{
		super(jsonResult, theContext);

		// 如果发生错误
		if (mErrorCode != 0)
		{
			return;
		}

		// Without a data key, mProvinceList stays null; with one, it is at least an empty list.
		if (jsonResult.has(KEY_DATA))
		{
			JSONArray jsonProvinceArray = getJSONArray(jsonResult, KEY_DATA);

			mProvinceList = new ArrayList<ProvinceInfo>();
			ProvinceInfo provinceInfo = null;
			CityInfo cityInfo = null;
			DistrictInfo districtInfo = null;
			ArrayList<CityInfo> cityList = null;
			ArrayList<DistrictInfo> districtList = null;

			// getJSONObject throws when an element is not an object, so one bad entry aborts the
			// whole tree.
			for (int i = 0; i < jsonProvinceArray.length(); i++)
			{
				JSONObject province = jsonProvinceArray.getJSONObject(i);
				provinceInfo = new ProvinceInfo();
				// getString returns null for an absent key, so a province without an id or name
				// still appears, with null fields.
				provinceInfo.setmStrProvinceId(getString(province, KEY_PROVINCES_ID));
				provinceInfo.setmStrProvinceName(getString(province, KEY_PROVINCES_NAME));

				// A province without a cities key gets an empty array here and ends up with an
				// empty city list.
				JSONArray jsonCityArray = getJSONArray(province, KEY_CITIES);

				cityList = new ArrayList<CityInfo>();
				// The list is attached and the province stored before the city loop runs; later
				// adds go into this same list object. For example,
				// [{"provinces_id":"1","cities":[{"city_id":"10"}]}] gives one province holding
				// one city with an empty district list.
				provinceInfo.setmCityList(cityList);
				mProvinceList.add(provinceInfo);

				for (int j = 0; j < jsonCityArray.length(); j++)
				{
					JSONObject city = jsonCityArray.getJSONObject(j);
					cityInfo = new CityInfo();
					cityInfo.setmStrCityId(getString(city, KEY_CITY_ID));
					cityInfo.setmStrCityName(getString(city, KEY_CITY_NAME));

					// Same rule one level down: a missing areas key gives the city an empty
					// district list.
					JSONArray jsonDistrictArray = getJSONArray(city, KEY_AREAS);

					districtList = new ArrayList<DistrictInfo>();
					cityInfo.setmDistrictList(districtList);
					cityList.add(cityInfo);

					for (int k = 0; k < jsonDistrictArray.length(); k++)
					{
						JSONObject district = jsonDistrictArray.getJSONObject(k);
						districtInfo = new DistrictInfo();
						districtInfo.setmStrDistrictId(getString(district, KEY_AREA_ID));
						districtInfo.setmStrDistrictName(getString(district, KEY_AREA_NAME));

						districtList.add(districtInfo);
					}
				}
			}
		}
	}

	/**
	 * Null after an error reply or when data is absent.
	 */
	public ArrayList<ProvinceInfo> getmProvinceList()
	{
		return mProvinceList;
	}
}

/*
 * Parses a reply whose data array holds address records into a list of AddressInfo objects. Each
 * entry is copied field by field with the required getters of JSONObject, so a malformed entry
 * aborts the whole reply with JSONException.
 */
package com.priralor.hospital.sp.http.factory;

import android.content.Context;

import com.library.base.utils.CommonUtils;
import com.priralor.hospital.sp.activity.personal.info.AddressInfo;
import com.priralor.hospital.sp.http.base.BaseResponseInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressResponseInfo extends BaseResponseInfo
{

	/**
	 * 地址ID
	 */
	private final static String KEY_ID = "delivery_address_id";

	/**
	 * 收货人
	 */
	private final static String KEY_NAME = "name";

	/**
	 * 电话
	 */
	private final static String KEY_PHONE = "phone";

	/**
	 * 省ID
	 */
	private final static String KEY_PROVINCE_ID = "province_id";

	/**
	 * 省名称
	 */
	private final static String KEY_PROVINCE_NAME = "province_name";

	/**
	 * 市ID
	 */
	private final static String KEY_CITY_ID = "city_id";

	/**
	 * 市名称
	 */
	private final static String KEY_CITY_NAME = "city_name";

	/**
	 * 区ID
	 */
	private final static String KEY_AREA_ID = "area_id";

	/**
	 * 区名称
	 */
	private final static String KEY_AREA_NAME = "area_name";

	/**
	 * 详细地址
	 */
	private final static String KEY_ADDRESS = "address";

	/**
	 * 是否默认
	 */
	private final static String KEY_IS_DEFAULT = "is_default";

	/**
	 * 地址类型
	 */
	private final static String KEY_TYPE = "type";

	/**
	 * 存储地址列表
	 */
	private ArrayList<AddressInfo> mAddressList = null;

	public AddressResponseInfo(JSONObject jsonResult, Context theContext)
		throws JSONException
	{
		super(jsonResult, theContext);

		// 如果发生错误
		if (mErrorCode != 0)
		{
			return;
		}

		// The list exists only on success; when the error code is nonzero, getmAddressList returns
		// null.
		mAddressList = new ArrayList<AddressInfo>();
		// Read directly instead of through the base getJSONArray helper, so a missing or non-array
		// data key throws instead of giving an empty list.
		JSONArray data = jsonResult.getJSONArray(KEY_DATA);

		for (int i = 0; i < data.length(); i++)
		{
			AddressInfo addressInfo = new AddressInfo();

			JSONObject jsonObj = data.getJSONObject(i);
			if (null == jsonObj)
			{
				continue;
			}

			// The id, name, phone, the three region ids, the address, is_default and type are
			// required: any missing key throws and discards every record parsed so far.
			addressInfo.setmStrId(jsonObj.getString(KEY_ID));
			addressInfo.setmStrName(jsonObj.getString(KEY_NAME));
			addressInfo.setmStrPhone(jsonObj.getString(KEY_PHONE));
			addressInfo.setmStrProvinceId(jsonObj.getString(KEY_PROVINCE_ID));
			// The province, city and area names are optional: when a name is absent, its setter is
			// not called and AddressInfo keeps its own default.
			if (jsonObj.has(KEY_PROVINCE_NAME))
			{
				addressInfo.setmStrProvinceName(jsonObj.getString(KEY_PROVINCE_NAME));
			}
			addressInfo.setmStrCityId(jsonObj.getString(KEY_CITY_ID));
			if (jsonObj.has(KEY_CITY_NAME))
			{
				addressInfo.setmStrCityName(jsonObj.getString(KEY_CITY_NAME));
			}
			addressInfo.setmStrAreaId(jsonObj.getString(KEY_AREA_ID));
			if (jsonObj.has(KEY_AREA_NAME))
			{
				addressInfo.setmStrAreaName(jsonObj.getString(KEY_AREA_NAME));
			}
			addressInfo.setmStrAddress(jsonObj.getString(KEY_ADDRESS));
			// is_default and type arrive as strings and are turned into ints by
			// CommonUtils.convertInt.
			addressInfo.setIsDefault(CommonUtils.convertInt(jsonObj.getString(KEY_IS_DEFAULT)));
			addressInfo.setmType(CommonUtils.convertInt(jsonObj.getString(KEY_TYPE)));

			mAddressList.add(addressInfo);
		}

	}

	/**
	 * Null after an error reply; otherwise a list, possibly empty.
	 */
	public ArrayList<AddressInfo> getmAddressList()
	{
		return mAddressList;
	}
}

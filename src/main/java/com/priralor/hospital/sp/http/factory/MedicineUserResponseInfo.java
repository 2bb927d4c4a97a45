/*
 * Parses a paged list of frequently used medicines from a server JSON response into
 * MedicineOftenInfo objects. The base constructor runs first and sets mErrorCode, and only when it
 * is zero are the page count and the "data" array read. Each array element becomes one list entry,
 * in server order. Callers read the results through the two getters after construction; on an
 * error response these keep their defaults of zero and null.
 */
package com.priralor.hospital.sp.http.factory;

import android.content.Context;

import com.library.base.utils.CommonUtils;
import com.priralor.hospital.sp.activity.personal.info.MedicineOftenInfo;
import com.priralor.hospital.sp.http.base.BaseResponseInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常用药品返回
 */
public class MedicineUserResponseInfo extends BaseResponseInfo {

	private static final long serialVersionUID = 1L;

	private static final String KEY_MEDICINE_ID = "medicine_id";
	private static final String KEY_MEDICINE_NAME = "medicine_name";
	private static final String KEY_MEDICINE_IMG = "medicine_image";
	private static final String KEY_MEDICINE_FUNCTION = "medicine_function";
	private static final String KEY_MEDICINE_INSTRUCTION = "medicine_instruction";
	private static final String KEY_MEDICINE_TABOO = "medicine_taboo";
	private static final String KEY_FIRM = "firm";
	/**
	 * gg is the only optional per-item key. Every other key above is read with getString, so a
	 * missing one aborts the whole parse with JSONException.
	 */
	private static final String KEY_GG = "gg";

	private static final String KEY_PAGE_SUM = "pageSum";

	private int mTotalPage;
	private ArrayList<MedicineOftenInfo> mMedicineList;

	public MedicineUserResponseInfo(JSONObject jsonObject, Context context) throws JSONException {
		super(jsonObject, context);

		if (mErrorCode != 0) {
			return;
		}

		// pageSum is read before the data array and without a has check, so a success response
		// that lacks it throws instead of yielding a list.
		mTotalPage = CommonUtils.convertInt(jsonObject.getString(KEY_PAGE_SUM));

		MedicineOftenInfo medicineOftenInfo;
		// When "data" is absent, the list is never created and getmMedicineList returns null even
		// though the request succeeded.
		if (jsonObject.has("data")) {
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			mMedicineList = new ArrayList<MedicineOftenInfo>();
			for (int index = 0; index < jsonArray.length(); index++) {

				JSONObject objectMedicine = jsonArray.getJSONObject(index);
				medicineOftenInfo = new MedicineOftenInfo();
				medicineOftenInfo.setmStrMedicineId(objectMedicine.getString(KEY_MEDICINE_ID));
				medicineOftenInfo.setmStrMedicineName(objectMedicine.getString(KEY_MEDICINE_NAME));
				medicineOftenInfo.setmStrImageLogo(objectMedicine.getString(KEY_MEDICINE_IMG));
				medicineOftenInfo.setmStrAttending(objectMedicine.getString(KEY_MEDICINE_FUNCTION));
				medicineOftenInfo.setmStrDescribe(objectMedicine.getString(KEY_MEDICINE_INSTRUCTION));
				medicineOftenInfo.setmStrTaboo(objectMedicine.getString(KEY_MEDICINE_TABOO));
				medicineOftenInfo.setmStrMedicineFactory(objectMedicine.getString(KEY_FIRM));
				if (objectMedicine.has(KEY_GG)) {
					medicineOftenInfo.setmStrGg(objectMedicine.getString(KEY_GG));
				}

				mMedicineList.add(medicineOftenInfo);

			}
		}
	}


	public int getmTotalPage() {
		return mTotalPage;
	}

	public ArrayList<MedicineOftenInfo> getmMedicineList() {
		return mMedicineList;
	}
}

/*
 * Parses a prescription detail reply into one CaseRecordsDetailInfo. Once the base constructor
 * finds no error, the doctor, patient and advice texts are copied from data. Each medicine element
 * becomes a MedicineInfo with name, spec, maker, quantity and price. The comma-joined upload
 * string becomes a list of image addresses, and only getCaseRecordsDetailInfo exposes the result.
 */
package com.priralor.hospital.sp.http.factory;

import android.content.Context;

import com.library.base.utils.CommonUtils;
import com.priralor.hospital.sp.activity.medicine.info.MedicineInfo;
import com.priralor.hospital.sp.activity.personal.info.CaseRecordsDetailInfo;
import com.priralor.hospital.sp.http.base.BaseResponseInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处方详情返回
 */
public class UserCaseDetailResponseInfo extends BaseResponseInfo
{
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	private static final String KEY_DOCTOR_NAME = "doctor_name";                   // 主治医生
	private static final String KEY_MEDICINE_DOCTOR_NAME = "medicine_doctor_name"; // 配方医生
	private static final String KEY_REVIEW_DOCTOR_NAME = "review_doctor_name";     // 复核医生
	private static final String KEY_PATIENT_NAME = "patient_name";
	private static final String KEY_PATIENT_SEX = "patient_sex";
	private static final String KEY_PATIENT_AGE = "patient_age";
	private static final String KEY_PATIENT_PHONE = "patient_phone";
	private static final String KEY_PRESCRIPTION_NUMBER = "prescription_number";   // 处方单号
	private static final String KEY_DEPARTMENT_NAME = "department_name";           // 就诊科室
	private static final String KEY_OPINION = "opinion";                           // 医嘱
	private static final String KEY_PRESCRIPTION_IMG_URL = "prescription_img_url"; // 处方图片/PDF地址
	private static final String KEY_PRESCRIPTION_IMAGES = "prescription_images";   // 自己上传的图片 "u1,u2"
	private static final String KEY_MEDICINE_LIST = "medicine_list";
	private static final String KEY_MEDICINE_NAME = "medicine_name";
	private static final String KEY_GG = "gg";                                     // 规格
	private static final String KEY_SCDW = "scdw";                                 // 生产单位
	private static final String KEY_NUMBER = "number";                             // 数量
	private static final String KEY_PRICE = "price";                               // 单价

	/**
	 * 处方详情
	 */
	private CaseRecordsDetailInfo mCaseRecordsDetailInfo;

	/**
	 * A JSONException from a missing data object escapes the constructor; error replies return
	 * before reaching it.
	 */
	public UserCaseDetailResponseInfo(JSONObject jsonResult, Context theContext) throws JSONException
	{
		super(jsonResult, theContext);

		// 如果发生错误
		if (mErrorCode != 0)
		{
			// An error leaves the bean null, so the getter returns null for such replies.
			return;
		}

		// data is required; every key inside it is optional (a missing text stays null), and the
		// medicine and image lists are never null.
		JSONObject data = jsonResult.getJSONObject(KEY_DATA);
		mCaseRecordsDetailInfo = new CaseRecordsDetailInfo();
		mCaseRecordsDetailInfo.setmStrDoctorName(getString(data, KEY_DOCTOR_NAME));
		mCaseRecordsDetailInfo.setmStrMedicineDoctorName(getString(data, KEY_MEDICINE_DOCTOR_NAME));
		mCaseRecordsDetailInfo.setmStrReviewDoctorName(getString(data, KEY_REVIEW_DOCTOR_NAME));
		mCaseRecordsDetailInfo.setmStrPatientName(getString(data, KEY_PATIENT_NAME));
		mCaseRecordsDetailInfo.setmStrPatientSex(getString(data, KEY_PATIENT_SEX));
		mCaseRecordsDetailInfo.setmStrPatientAge(getString(data, KEY_PATIENT_AGE));
		mCaseRecordsDetailInfo.setmStrPatientPhone(getString(data, KEY_PATIENT_PHONE));
		mCaseRecordsDetailInfo.setmStrPrescriptionNumber(getString(data, KEY_PRESCRIPTION_NUMBER));
		mCaseRecordsDetailInfo.setmStrDepartmentName(getString(data, KEY_DEPARTMENT_NAME));
		mCaseRecordsDetailInfo.setmStrOpinion(getString(data, KEY_OPINION));
		// The server's prescription image or PDF address and the user's own uploads are stored
		// separately: this one as a single string, the uploads as a list below.
		mCaseRecordsDetailInfo.setmPrescriptionImgUrl(getString(data, KEY_PRESCRIPTION_IMG_URL));

		// 药品列表
		ArrayList<MedicineInfo> medicineList = new ArrayList<MedicineInfo>();
		JSONArray array = getJSONArray(data, KEY_MEDICINE_LIST);
		for (int i = 0; i < array.length(); i++)
		{
			// A non-object element throws JSONException and abandons the whole detail, not just
			// that medicine.
			JSONObject jsonObject = array.getJSONObject(i);
			MedicineInfo medicineInfo = new MedicineInfo();
			medicineInfo.setmStrMedicineName(getString(jsonObject, KEY_MEDICINE_NAME));
			medicineInfo.setmStrGG(getString(jsonObject, KEY_GG));
			medicineInfo.setmStrSCDW(getString(jsonObject, KEY_SCDW));
			// Number and price stay strings; no total is computed here.
			medicineInfo.setmStrNumber(getString(jsonObject, KEY_NUMBER));
			medicineInfo.setmStrPrice(getString(jsonObject, KEY_PRICE));
			medicineList.add(medicineInfo);
		}
		mCaseRecordsDetailInfo.setmMedicineList(medicineList);

		// 图片列表：逗号分隔，空的部分跳过
		ArrayList<String> imageList = new ArrayList<String>();
		String strImages = getString(data, KEY_PRESCRIPTION_IMAGES);
		// A null or empty string skips the split, leaving an empty list rather than null.
		if (!CommonUtils.isStrEmpty(strImages))
		{
			// Worked example: " u1, ,u2," splits into " u1", " " and "u2", since String.split
			// drops the trailing empty part. Trimming gives "u1", "" and "u2", the blank one is
			// skipped, and the list ends as [u1, u2].
			for (String strImage : strImages.split(","))
			{
				if (!CommonUtils.isStrEmpty(strImage.trim()))
				{
					// Entries are stored trimmed, so stray spaces around a comma never reach an
					// image address; duplicate addresses are kept.
					imageList.add(strImage.trim());
				}
			}
		}
		// The image list is always set, possibly empty, just as the medicine list above.
		mCaseRecordsDetailInfo.setmImageList(imageList);
	}

	public CaseRecordsDetailInfo getCaseRecordsDetailInfo()
	{
		return mCaseRecordsDetailInfo;
	}
}

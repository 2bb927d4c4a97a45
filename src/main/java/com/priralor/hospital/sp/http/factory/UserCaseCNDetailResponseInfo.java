/*
 * Parses a Chinese-medicine prescription detail reply into one CaseRecordsCNDetailInfo. After the
 * base constructor sets the error code, a zero code leads to copying the doctor, patient,
 * diagnosis and money fields from data as strings. It then builds one MedicineCNInfo per element
 * of the medicine list. The finished bean is reached through getCaseRecordsDetailInfo, and nothing
 * is cached or shared between instances.
 */
package com.priralor.hospital.sp.http.factory;

import android.content.Context;

import com.priralor.hospital.sp.activity.personal.info.CaseRecordsCNDetailInfo;
import com.priralor.hospital.sp.activity.personal.info.MedicineCNInfo;
import com.priralor.hospital.sp.http.base.BaseResponseInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 中药处方详情返回
 */
public class UserCaseCNDetailResponseInfo extends BaseResponseInfo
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
	private static final String KEY_DIFF_OF_DISEASE = "diff_of_disease";           // 辩证证型
	private static final String KEY_DISCRIMINATE = "discriminate";                 // 辩证
	private static final String KEY_PRESCRIPTION_IMG_URL = "prescription_img_url"; // 处方图片/PDF地址
	private static final String KEY_MEDICINE_LIST = "medicine_list";
	private static final String KEY_MEDICINE_NAME = "medicine_name";
	private static final String KEY_GRAMMAGE = "grammage";                         // 克数
	private static final String KEY_TOTAL_COPIES = "total_copies";                 // 总剂数
	private static final String KEY_COPIES_PER_DAY = "copies_per_day";             // 每次/天
	private static final String KEY_TIMES_PER_COPIES = "times_per_copies";         // 几次/剂
	private static final String KEY_MONEY_PER_COPIES = "money_per_copies";         // 每剂多少钱
	private static final String KEY_SHOULD_TOTAL_MONEY = "should_total_money";     // 共计金额
	private static final String KEY_DISCOUNT_MONEY = "discount_money";             // 优惠金额
	private static final String KEY_REALITY_MONEY = "reality_money";               // 实际金额

	/**
	 * 中药处方详情
	 */
	private CaseRecordsCNDetailInfo mCaseRecordsDetailInfo;

	/**
	 * Throws JSONException when data is missing or not an object; a reply with an error code
	 * returns before data is touched, so error replies without data still parse.
	 */
	public UserCaseCNDetailResponseInfo(JSONObject jsonResult, Context theContext) throws JSONException
	{
		super(jsonResult, theContext);

		// 如果发生错误
		if (mErrorCode != 0)
		{
			// Returning here leaves mCaseRecordsDetailInfo null, so callers must test the error
			// code or the getter's result before reading fields.
			return;
		}

		// data is required; every key inside it is optional (a missing text stays null), and the
		// medicine list is never null.
		JSONObject data = jsonResult.getJSONObject(KEY_DATA);
		// Fields are filled in the order of the keys above; none depends on another, so this order
		// can change freely.
		mCaseRecordsDetailInfo = new CaseRecordsCNDetailInfo();
		mCaseRecordsDetailInfo.setmStrDoctorName(getString(data, KEY_DOCTOR_NAME));
		mCaseRecordsDetailInfo.setmStrMedicineDoctorName(getString(data, KEY_MEDICINE_DOCTOR_NAME));
		mCaseRecordsDetailInfo.setmStrReviewDoctorName(getString(data, KEY_REVIEW_DOCTOR_NAME));
		mCaseRecordsDetailInfo.setmStrPatientName(getString(data, KEY_PATIENT_NAME));
		mCaseRecordsDetailInfo.setmStrPatientSex(getString(data, KEY_PATIENT_SEX));
		mCaseRecordsDetailInfo.setmStrPatientAge(getString(data, KEY_PATIENT_AGE));
		mCaseRecordsDetailInfo.setmStrPatientPhone(getString(data, KEY_PATIENT_PHONE));
		mCaseRecordsDetailInfo.setmStrPrescriptionNumber(getString(data, KEY_PRESCRIPTION_NUMBER));
		mCaseRecordsDetailInfo.setmStrDepartmentName(getString(data, KEY_DEPARTMENT_NAME));
		mCaseRecordsDetailInfo.setmStrDiffOfDisease(getString(data, KEY_DIFF_OF_DISEASE));
		mCaseRecordsDetailInfo.setmStrDiscriminate(getString(data, KEY_DISCRIMINATE));
		mCaseRecordsDetailInfo.setmPrescriptionImgUrl(getString(data, KEY_PRESCRIPTION_IMG_URL));
		// Dose and money values stay as the server's strings with no number parsing, so a discount
		// of "0" and a missing discount (null) both reach the bean unchanged.
		mCaseRecordsDetailInfo.setmStrTotalCopies(getString(data, KEY_TOTAL_COPIES));
		mCaseRecordsDetailInfo.setmStrCopiesPerDay(getString(data, KEY_COPIES_PER_DAY));
		mCaseRecordsDetailInfo.setmStrTimesPerCopies(getString(data, KEY_TIMES_PER_COPIES));
		mCaseRecordsDetailInfo.setmStrMoneyPerCopies(getString(data, KEY_MONEY_PER_COPIES));
		mCaseRecordsDetailInfo.setmStrShouldTotalMoney(getString(data, KEY_SHOULD_TOTAL_MONEY));
		mCaseRecordsDetailInfo.setmStrDiscountMoney(getString(data, KEY_DISCOUNT_MONEY));
		mCaseRecordsDetailInfo.setmStrRealityMoney(getString(data, KEY_REALITY_MONEY));

		// 药品列表
		ArrayList<MedicineCNInfo> medicineList = new ArrayList<MedicineCNInfo>();
		JSONArray array = getJSONArray(data, KEY_MEDICINE_LIST);
		// The loop keeps the server's order, so list index i matches array element i.
		for (int i = 0; i < array.length(); i++)
		{
			// getJSONObject throws if an element is not an object, which aborts the whole reply
			// rather than skipping that medicine.
			JSONObject jsonObject = array.getJSONObject(i);
			MedicineCNInfo medicineInfo = new MedicineCNInfo();
			// A medicine is still added when its name or grammage key is absent; only a non-object
			// element stops parsing.
			medicineInfo.setmStrMedicineName(getString(jsonObject, KEY_MEDICINE_NAME));
			medicineInfo.setmStrGrammage(getString(jsonObject, KEY_GRAMMAGE));
			medicineList.add(medicineInfo);
		}
		// The list is set even when empty, so a detail with no medicines carries an empty list to
		// the bean.
		mCaseRecordsDetailInfo.setmMedicineList(medicineList);
	}

	public CaseRecordsCNDetailInfo getCaseRecordsDetailInfo()
	{
		// Returns the bean built above, or null when the reply carried a non-zero error code.
		return mCaseRecordsDetailInfo;
	}
}

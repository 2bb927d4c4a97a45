/*
 * Turns the raw text of a server response into a ResponseDataInfo, choosing the parsing class by
 * the numeric request code the caller passes in. The single static method parses the text into a
 * JSONObject once. It hands that object and the Android Context to the constructor of the matching
 * response-info class. It then copies that object, its error code and its error message into the
 * ResponseDataInfo. No state is kept between calls, and each call builds a fresh result. Null
 * text, text that is not a JSON object, and any exception during parsing or construction all come
 * back as null rather than as an error result.
 */
package com.priralor.hospital.sp.http.base;

import android.content.Context;

import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.factory.AddressAddResponseInfo;
import com.priralor.hospital.sp.http.factory.AddressDelResponseInfo;
import com.priralor.hospital.sp.http.factory.AddressEditResponseInfo;
import com.priralor.hospital.sp.http.factory.AddressResponseInfo;
import com.priralor.hospital.sp.http.factory.AuthResponseInfo;
import com.priralor.hospital.sp.http.factory.CaseAddResponseInfo;
import com.priralor.hospital.sp.http.factory.CitiesResponseInfo;
import com.priralor.hospital.sp.http.factory.ConfirmResponseInfo;
import com.priralor.hospital.sp.http.factory.CronResponseInfo;
import com.priralor.hospital.sp.http.factory.DiseaseResponseInfo;
import com.priralor.hospital.sp.http.factory.DoctorDetailResponseInfo;
import com.priralor.hospital.sp.http.factory.DoctorListResponseInfo;
import com.priralor.hospital.sp.http.factory.ExpressResponseInfo;
import com.priralor.hospital.sp.http.factory.FriendAcceptResponseInfo;
import com.priralor.hospital.sp.http.factory.FriendAddResponseInfo;
import com.priralor.hospital.sp.http.factory.FriendDelResponseInfo;
import com.priralor.hospital.sp.http.factory.FriendListResponseInfo;
import com.priralor.hospital.sp.http.factory.FriendSynchronizeResponseInfo;
import com.priralor.hospital.sp.http.factory.HealthEditResponseInfo;
import com.priralor.hospital.sp.http.factory.HomeResponseInfo;
import com.priralor.hospital.sp.http.factory.HospitalListResponseInfo;
import com.priralor.hospital.sp.http.factory.LoginResponseInfo;
import com.priralor.hospital.sp.http.factory.LogoutResponseInfo;
import com.priralor.hospital.sp.http.factory.MedicineHomeResponseInfo;
import com.priralor.hospital.sp.http.factory.MedicineListResponseInfo;
import com.priralor.hospital.sp.http.factory.MedicineRankResponseInfo;
import com.priralor.hospital.sp.http.factory.MedicineUserAddResponseInfo;
import com.priralor.hospital.sp.http.factory.MedicineUserDelResponseInfo;
import com.priralor.hospital.sp.http.factory.MedicineUserResponseInfo;
import com.priralor.hospital.sp.http.factory.OTCBrandResponseInfo;
import com.priralor.hospital.sp.http.factory.OTCGoodsDetailResponseInfo;
import com.priralor.hospital.sp.http.factory.OTCGoodsResponseInfo;
import com.priralor.hospital.sp.http.factory.OTCOrderResponseInfo;
import com.priralor.hospital.sp.http.factory.OTCShoppingCartResponseInfo;
import com.priralor.hospital.sp.http.factory.OTCTypeResponseInfo;
import com.priralor.hospital.sp.http.factory.OfficesResponseInfo;
import com.priralor.hospital.sp.http.factory.OrderALiResponseInfo;
import com.priralor.hospital.sp.http.factory.OrderCancelResponseInfo;
import com.priralor.hospital.sp.http.factory.OrderDelResponseInfo;
import com.priralor.hospital.sp.http.factory.OrderWXResponseInfo;
import com.priralor.hospital.sp.http.factory.PayResultResponseInfo;
import com.priralor.hospital.sp.http.factory.PointResponseInfo;
import com.priralor.hospital.sp.http.factory.ReadMsgResponseInfo;
import com.priralor.hospital.sp.http.factory.RegisterResponseInfo;
import com.priralor.hospital.sp.http.factory.ResetPasswordResponseInfo;
import com.priralor.hospital.sp.http.factory.ScoreMoneyResponseInfo;
import com.priralor.hospital.sp.http.factory.SearchUserResponseInfo;
import com.priralor.hospital.sp.http.factory.SendCodeResponseInfo;
import com.priralor.hospital.sp.http.factory.ShareResponseInfo;
import com.priralor.hospital.sp.http.factory.ShoppingCartChangeResponseInfo;
import com.priralor.hospital.sp.http.factory.ShowHideResponseInfo;
import com.priralor.hospital.sp.http.factory.SignResponseInfo;
import com.priralor.hospital.sp.http.factory.StarDoctorResponseInfo;
import com.priralor.hospital.sp.http.factory.StarHospitalResponseInfo;
import com.priralor.hospital.sp.http.factory.ThumbsUpResponseInfo;
import com.priralor.hospital.sp.http.factory.UnreadCountResponseInfo;
import com.priralor.hospital.sp.http.factory.UpdateVersionResponseInfo;
import com.priralor.hospital.sp.http.factory.UserCaseCNDetailResponseInfo;
import com.priralor.hospital.sp.http.factory.UserCaseDetailResponseInfo;
import com.priralor.hospital.sp.http.factory.UserCaseResponseInfo;
import com.priralor.hospital.sp.http.factory.UserDoctorResponseInfo;
import com.priralor.hospital.sp.http.factory.UserInfoEditResponseInfo;
import com.priralor.hospital.sp.http.factory.UserInfoResponseInfo;
import com.priralor.hospital.sp.http.factory.UserPhoneResponseInfo;
import com.priralor.hospital.sp.http.factory.WalletResponseInfo;

import org.json.JSONObject;

/**
 * 处理响应结果
 */
public class ResponseProcessor {

	/**
	 * Static entry point, so no instance is needed. requestCode picks the branch and must equal
	 * one of the ApiID constants in the cases below for the result to carry data. context is
	 * passed unchanged into whichever response-info constructor runs. Returns null when the text
	 * is null or when anything throws. Otherwise it returns a non-null ResponseDataInfo, even when
	 * requestCode matches no case.
	 */
	public static ResponseDataInfo responseDataProcess(String responseStringData, int requestCode,Context context) {
		// Created before the null check, but returned only on the paths that get past parsing. The
		// branches below are the only code that fills it.
		ResponseDataInfo result = new ResponseDataInfo();

		// Keeps a null string away from the JSONObject constructor. The caller gets the same null
		// it would get from a parse failure, so it cannot tell the two apart from the return value
		// alone.
		if (responseStringData == null) {
			return null;
		}
		// Parsing, construction and all three setters sit inside one try. A failure at any step
		// therefore discards the partly filled result instead of returning it.
		try {

			// Parsed once and shared by every branch. org.json requires the text to be an object:
			// "{\"a\":1}" parses, while "" or "[1,2]" throws JSONException and the method returns
			// null from the catch block.
			JSONObject joResponse = new JSONObject(responseStringData);

			// Java requires case labels to be distinct compile-time constants, so a new ApiID
			// value added here must differ from every existing one or the class will not compile.
			// Exactly one branch runs per call, and each ends in break, so no branch falls through
			// into the next.
			switch (requestCode) {
			// Every case follows the same three steps as this one. It builds the response-info
			// object from the shared JSONObject and context, stores it as the result data, and
			// copies its error code and message up so callers can check them without knowing the
			// concrete class.
			case ApiID.API_ID_UPDATE_VERSION:
				UpdateVersionResponseInfo mUpdateVersionResponseInfo = new UpdateVersionResponseInfo(joResponse,context);
				// The stored object is of the class chosen for this request code. A caller reading
				// it back has to cast to that same class, so the pairing of code and class in this
				// switch is part of the contract with callers.
				result.setmResultData(mUpdateVersionResponseInfo);
				// Read after the constructor has returned, so the code and message reflect the
				// object's state once construction has finished.
				result.setmErrorCode(mUpdateVersionResponseInfo.getmErrorCode());
				result.setmErrorMsg(mUpdateVersionResponseInfo.getmStrErrorMessage());
				break;
			// A request code listed here but unknown to the server still gets a LoginResponseInfo
			// built from whatever JSON object came back. The class is chosen purely by
			// requestCode, not by anything in the response body.
			case ApiID.API_ID_LOGIN:
				LoginResponseInfo mLoginResponseInfo = new LoginResponseInfo(joResponse,context);
				result.setmResultData(mLoginResponseInfo);
				result.setmErrorCode(mLoginResponseInfo.getmErrorCode());
				result.setmErrorMsg(mLoginResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_REGISTER:
				RegisterResponseInfo mRegisterResponseInfo = new RegisterResponseInfo(joResponse,context);
				result.setmResultData(mRegisterResponseInfo);
				result.setmErrorCode(mRegisterResponseInfo.getmErrorCode());
				result.setmErrorMsg(mRegisterResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_HOME:
				HomeResponseInfo mHomeResponseInfo = new HomeResponseInfo(joResponse,context);
				result.setmResultData(mHomeResponseInfo);
				result.setmErrorCode(mHomeResponseInfo.getmErrorCode());
				result.setmErrorMsg(mHomeResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_GET_CITY:
				CitiesResponseInfo mCitiesResponseInfo = new CitiesResponseInfo(joResponse,context);
				result.setmResultData(mCitiesResponseInfo);
				result.setmErrorCode(mCitiesResponseInfo.getmErrorCode());
				result.setmErrorMsg(mCitiesResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_SEND_CODE:
				SendCodeResponseInfo mSendCodeResponseInfo = new SendCodeResponseInfo(joResponse,context);
				result.setmResultData(mSendCodeResponseInfo);
				result.setmErrorCode(mSendCodeResponseInfo.getmErrorCode());
				result.setmErrorMsg(mSendCodeResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_RESET_PASSWORD:
				ResetPasswordResponseInfo mResetPasswordResponseInfo = new ResetPasswordResponseInfo(joResponse,context);
				result.setmResultData(mResetPasswordResponseInfo);
				result.setmErrorCode(mResetPasswordResponseInfo.getmErrorCode());
				result.setmErrorMsg(mResetPasswordResponseInfo.getmStrErrorMessage());
				break;
			// The list and detail branches for doctors are separate codes with separate classes.
			// DoctorListResponseInfo here and DoctorDetailResponseInfo further down are never
			// interchanged, even when both responses come from similar data.
			case ApiID.API_ID_DOCTOR_LIST:
				DoctorListResponseInfo mDoctorListResponseInfo = new DoctorListResponseInfo(joResponse,context);
				result.setmResultData(mDoctorListResponseInfo);
				result.setmErrorCode(mDoctorListResponseInfo.getmErrorCode());
				result.setmErrorMsg(mDoctorListResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_POINT:
				PointResponseInfo mPointResponseInfo = new PointResponseInfo(joResponse,context);
				result.setmResultData(mPointResponseInfo);
				result.setmErrorCode(mPointResponseInfo.getmErrorCode());
				result.setmErrorMsg(mPointResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_MEDICINE_HOME:
				MedicineHomeResponseInfo mMedicineHomeResponseInfo = new MedicineHomeResponseInfo(joResponse,context);
				result.setmResultData(mMedicineHomeResponseInfo);
				result.setmErrorCode(mMedicineHomeResponseInfo.getmErrorCode());
				result.setmErrorMsg(mMedicineHomeResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_HOSPITAL_LIST:
				HospitalListResponseInfo mHospitalListResponseInfo = new HospitalListResponseInfo(joResponse,context);
				result.setmResultData(mHospitalListResponseInfo);
				result.setmErrorCode(mHospitalListResponseInfo.getmErrorCode());
				result.setmErrorMsg(mHospitalListResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_MEDICINE_LIST:
				MedicineListResponseInfo mMedicineListResponseInfo = new MedicineListResponseInfo(joResponse,context);
				result.setmResultData(mMedicineListResponseInfo);
				result.setmErrorCode(mMedicineListResponseInfo.getmErrorCode());
				result.setmErrorMsg(mMedicineListResponseInfo.getmStrErrorMessage());
				break;
			// The friend-related codes (list, accept, add, delete, and synchronize further down)
			// each map to their own class. A caller handling several of them must cast by the code
			// it sent, not by a shared friend type.
			case ApiID.API_ID_FRIEND_LIST:
				FriendListResponseInfo mFriendListResponseInfo = new FriendListResponseInfo(joResponse,context);
				result.setmResultData(mFriendListResponseInfo);
				result.setmErrorCode(mFriendListResponseInfo.getmErrorCode());
				result.setmErrorMsg(mFriendListResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_ACCEPT_FRIEND:
				FriendAcceptResponseInfo mFriendAcceptResponseInfo = new FriendAcceptResponseInfo(joResponse,context);
				result.setmResultData(mFriendAcceptResponseInfo);
				result.setmErrorCode(mFriendAcceptResponseInfo.getmErrorCode());
				result.setmErrorMsg(mFriendAcceptResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_ADD_FRIEND:
				FriendAddResponseInfo mFriendAddResponseInfo = new FriendAddResponseInfo(joResponse,context);
				result.setmResultData(mFriendAddResponseInfo);
				result.setmErrorCode(mFriendAddResponseInfo.getmErrorCode());
				result.setmErrorMsg(mFriendAddResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_DEL_FRIEND:
				FriendDelResponseInfo mFriendDelResponseInfo = new FriendDelResponseInfo(joResponse,context);
				result.setmResultData(mFriendDelResponseInfo);
				result.setmErrorCode(mFriendDelResponseInfo.getmErrorCode());
				result.setmErrorMsg(mFriendDelResponseInfo.getmStrErrorMessage());
				break;
			// API_ID_USER_INFO yields UserInfoResponseInfo. The similarly named
			// API_ID_SER_USER_INFO below yields a different class, so the two codes cannot share
			// casting code.
			case ApiID.API_ID_USER_INFO:
				UserInfoResponseInfo mUserInfoResponseInfo = new UserInfoResponseInfo(joResponse,context);
				result.setmResultData(mUserInfoResponseInfo);
				result.setmErrorCode(mUserInfoResponseInfo.getmErrorCode());
				result.setmErrorMsg(mUserInfoResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_USER_MEDICINE:
				MedicineUserResponseInfo mMedicineUserResponseInfo = new MedicineUserResponseInfo(joResponse,context);
				result.setmResultData(mMedicineUserResponseInfo);
				result.setmErrorCode(mMedicineUserResponseInfo.getmErrorCode());
				result.setmErrorMsg(mMedicineUserResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_DEL_USER_MEDICINE:
				MedicineUserDelResponseInfo mMedicineUserDelResponseInfo = new MedicineUserDelResponseInfo(joResponse,context);
				result.setmResultData(mMedicineUserDelResponseInfo);
				result.setmErrorCode(mMedicineUserDelResponseInfo.getmErrorCode());
				result.setmErrorMsg(mMedicineUserDelResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_ADD_USER_MEDICINE:
				MedicineUserAddResponseInfo mMedicineUserAddResponseInfo = new MedicineUserAddResponseInfo(joResponse,context);
				result.setmResultData(mMedicineUserAddResponseInfo);
				result.setmErrorCode(mMedicineUserAddResponseInfo.getmErrorCode());
				result.setmErrorMsg(mMedicineUserAddResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_USER_CASE:
				UserCaseResponseInfo mUserCaseResponseInfo = new UserCaseResponseInfo(joResponse,context);
				result.setmResultData(mUserCaseResponseInfo);
				result.setmErrorCode(mUserCaseResponseInfo.getmErrorCode());
				result.setmErrorMsg(mUserCaseResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_USER_DOCTOR:
				UserDoctorResponseInfo mUserDoctorResponseInfo = new UserDoctorResponseInfo(joResponse,context);
				result.setmResultData(mUserDoctorResponseInfo);
				result.setmErrorCode(mUserDoctorResponseInfo.getmErrorCode());
				result.setmErrorMsg(mUserDoctorResponseInfo.getmStrErrorMessage());
				break;
			// API_ID_SER_USER_INFO is parsed by UserInfoEditResponseInfo, not by
			// UserInfoResponseInfo. Swapping the two codes at the call site would make a later
			// cast fail with ClassCastException.
			case ApiID.API_ID_SER_USER_INFO:
				UserInfoEditResponseInfo mUserInfoEditResponseInfo = new UserInfoEditResponseInfo(joResponse,context);
				result.setmResultData(mUserInfoEditResponseInfo);
				result.setmErrorCode(mUserInfoEditResponseInfo.getmErrorCode());
				result.setmErrorMsg(mUserInfoEditResponseInfo.getmStrErrorMessage());
				break;
			// API_ID_SER_HEALTH maps to HealthEditResponseInfo. Its data, code and message are
			// copied the same way as in the other branches.
			case ApiID.API_ID_SER_HEALTH:
				HealthEditResponseInfo mHealthEditResponseInfo = new HealthEditResponseInfo(joResponse,context);
				result.setmResultData(mHealthEditResponseInfo);
				result.setmErrorCode(mHealthEditResponseInfo.getmErrorCode());
				result.setmErrorMsg(mHealthEditResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_USER_PHONE:
				UserPhoneResponseInfo mUserPhoneResponseInfo = new UserPhoneResponseInfo(joResponse,context);
				result.setmResultData(mUserPhoneResponseInfo);
				result.setmErrorCode(mUserPhoneResponseInfo.getmErrorCode());
				result.setmErrorMsg(mUserPhoneResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_ADD_CASE:
				CaseAddResponseInfo mCaseAddResponseInfo = new CaseAddResponseInfo(joResponse,context);
				result.setmResultData(mCaseAddResponseInfo);
				result.setmErrorCode(mCaseAddResponseInfo.getmErrorCode());
				result.setmErrorMsg(mCaseAddResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_OFFICES:
				OfficesResponseInfo mOfficesResponseInfo = new OfficesResponseInfo(joResponse,context);
				result.setmResultData(mOfficesResponseInfo);
				result.setmErrorCode(mOfficesResponseInfo.getmErrorCode());
				result.setmErrorMsg(mOfficesResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_DISEASE_LIST:
				DiseaseResponseInfo mDiseaseResponseInfo = new DiseaseResponseInfo(joResponse,context);
				result.setmResultData(mDiseaseResponseInfo);
				result.setmErrorCode(mDiseaseResponseInfo.getmErrorCode());
				result.setmErrorMsg(mDiseaseResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_STAR_DOCTOR:
				StarDoctorResponseInfo mStarDoctorResponseInfo = new StarDoctorResponseInfo(joResponse,context);
				result.setmResultData(mStarDoctorResponseInfo);
				result.setmErrorCode(mStarDoctorResponseInfo.getmErrorCode());
				result.setmErrorMsg(mStarDoctorResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_STAR_HOSPITAL:
				StarHospitalResponseInfo mStarHospitalResponseInfo = new StarHospitalResponseInfo(joResponse,context);
				result.setmResultData(mStarHospitalResponseInfo);
				result.setmErrorCode(mStarHospitalResponseInfo.getmErrorCode());
				result.setmErrorMsg(mStarHospitalResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_MEDICINE_RANK:
				MedicineRankResponseInfo mMedicineRankResponseInfo = new MedicineRankResponseInfo(joResponse,context);
				result.setmResultData(mMedicineRankResponseInfo);
				result.setmErrorCode(mMedicineRankResponseInfo.getmErrorCode());
				result.setmErrorMsg(mMedicineRankResponseInfo.getmStrErrorMessage());
				break;
			// Detail for a case under this code uses UserCaseDetailResponseInfo.
			// API_ID_USER_CASE_DETAIL_CN further down is a separate code with its own class
			// UserCaseCNDetailResponseInfo.
			case ApiID.API_ID_USER_CASE_DETAIL:
				UserCaseDetailResponseInfo mUserCaseDetailResponseInfo = new UserCaseDetailResponseInfo(joResponse,context);
				result.setmResultData(mUserCaseDetailResponseInfo);
				result.setmErrorCode(mUserCaseDetailResponseInfo.getmErrorCode());
				result.setmErrorMsg(mUserCaseDetailResponseInfo.getmStrErrorMessage());
				break;
			// API_ID_PAY_ORDER is parsed by OrderWXResponseInfo, while API_ID_PAY_ALI_ORDER below
			// uses OrderALiResponseInfo. A caller must cast to the class matching the code it
			// sent.
			case ApiID.API_ID_PAY_ORDER:
				OrderWXResponseInfo mOrderWXResponseInfo = new OrderWXResponseInfo(joResponse,context);
				result.setmResultData(mOrderWXResponseInfo);
				result.setmErrorCode(mOrderWXResponseInfo.getmErrorCode());
				result.setmErrorMsg(mOrderWXResponseInfo.getmStrErrorMessage());
				break;
			// The outcome lookup has its own code and class, PayResultResponseInfo. It is
			// independent of which order branch produced the order.
			case ApiID.API_ID_PAY_RESULT:
				PayResultResponseInfo mPayResultResponseInfo = new PayResultResponseInfo(joResponse,context);
				result.setmResultData(mPayResultResponseInfo);
				result.setmErrorCode(mPayResultResponseInfo.getmErrorCode());
				result.setmErrorMsg(mPayResultResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_DOCTOR_DETAIL:
				DoctorDetailResponseInfo mDoctorDetailResponseInfo = new DoctorDetailResponseInfo(joResponse,context);
				result.setmResultData(mDoctorDetailResponseInfo);
				result.setmErrorCode(mDoctorDetailResponseInfo.getmErrorCode());
				result.setmErrorMsg(mDoctorDetailResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_SEARCH_USER:
				SearchUserResponseInfo mSearchUserResponseInfo = new SearchUserResponseInfo(joResponse,context);
				result.setmResultData(mSearchUserResponseInfo);
				result.setmErrorCode(mSearchUserResponseInfo.getmErrorCode());
				result.setmErrorMsg(mSearchUserResponseInfo.getmStrErrorMessage());
				break;
			// The local name mAliOrderResponseInfo differs in spelling from its class
			// OrderALiResponseInfo. The branch itself behaves exactly like the others.
			case ApiID.API_ID_PAY_ALI_ORDER:
				OrderALiResponseInfo mAliOrderResponseInfo = new OrderALiResponseInfo(joResponse,context);
				result.setmResultData(mAliOrderResponseInfo);
				result.setmErrorCode(mAliOrderResponseInfo.getmErrorCode());
				result.setmErrorMsg(mAliOrderResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_SYNCHRONIZE_FRIEND:
				FriendSynchronizeResponseInfo mFriendSynchronizeResponseInfo = new FriendSynchronizeResponseInfo(joResponse,context);
				result.setmResultData(mFriendSynchronizeResponseInfo);
				result.setmErrorCode(mFriendSynchronizeResponseInfo.getmErrorCode());
				result.setmErrorMsg(mFriendSynchronizeResponseInfo.getmStrErrorMessage());
				break;
			// The address codes (list, delete, add, edit) each build a distinct class. Only the
			// list code produces AddressResponseInfo.
			case ApiID.API_ID_ADDRESS:
				AddressResponseInfo mAddressResponseInfo = new AddressResponseInfo(joResponse,context);
				result.setmResultData(mAddressResponseInfo);
				result.setmErrorCode(mAddressResponseInfo.getmErrorCode());
				result.setmErrorMsg(mAddressResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_ADDRESS_DELETE:
				AddressDelResponseInfo mAddressDelResponseInfo = new AddressDelResponseInfo(joResponse,context);
				result.setmResultData(mAddressDelResponseInfo);
				result.setmErrorCode(mAddressDelResponseInfo.getmErrorCode());
				result.setmErrorMsg(mAddressDelResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_ADDRESS_ADD:
				AddressAddResponseInfo mAddressAddResponseInfo = new AddressAddResponseInfo(joResponse,context);
				result.setmResultData(mAddressAddResponseInfo);
				result.setmErrorCode(mAddressAddResponseInfo.getmErrorCode());
				result.setmErrorMsg(mAddressAddResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_ADDRESS_EDIT:
				AddressEditResponseInfo mAddressEditResponseInfo = new AddressEditResponseInfo(joResponse,context);
				result.setmResultData(mAddressEditResponseInfo);
				result.setmErrorCode(mAddressEditResponseInfo.getmErrorCode());
				result.setmErrorMsg(mAddressEditResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_CONFIRM:
				ConfirmResponseInfo mConfirmResponseInfo = new ConfirmResponseInfo(joResponse,context);
				result.setmResultData(mConfirmResponseInfo);
				result.setmErrorCode(mConfirmResponseInfo.getmErrorCode());
				result.setmErrorMsg(mConfirmResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_ORDER_CANCEL:
				OrderCancelResponseInfo mOrderCancelResponseInfo = new OrderCancelResponseInfo(joResponse,context);
				result.setmResultData(mOrderCancelResponseInfo);
				result.setmErrorCode(mOrderCancelResponseInfo.getmErrorCode());
				result.setmErrorMsg(mOrderCancelResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_ORDER_DEL:
				OrderDelResponseInfo mOrderDelResponseInfo = new OrderDelResponseInfo(joResponse,context);
				result.setmResultData(mOrderDelResponseInfo);
				result.setmErrorCode(mOrderDelResponseInfo.getmErrorCode());
				result.setmErrorMsg(mOrderDelResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_EXPRESS:
				ExpressResponseInfo mExpressResponseInfo = new ExpressResponseInfo(joResponse,context);
				result.setmResultData(mExpressResponseInfo);
				result.setmErrorCode(mExpressResponseInfo.getmErrorCode());
				result.setmErrorMsg(mExpressResponseInfo.getmStrErrorMessage());
				break;
			// API_ID_SCORE yields a WalletResponseInfo, whose class name does not follow the code
			// name. Callers casting the result must use WalletResponseInfo.
			case ApiID.API_ID_SCORE:
				WalletResponseInfo mWalletResponseInfo = new WalletResponseInfo(joResponse,context);
				result.setmResultData(mWalletResponseInfo);
				result.setmErrorCode(mWalletResponseInfo.getmErrorCode());
				result.setmErrorMsg(mWalletResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_SIGN:
				SignResponseInfo mSignResponseInfo = new SignResponseInfo(joResponse,context);
				result.setmResultData(mSignResponseInfo);
				result.setmErrorCode(mSignResponseInfo.getmErrorCode());
				result.setmErrorMsg(mSignResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_UNREAD_COUNT:
				UnreadCountResponseInfo mUnreadCountResponseInfo = new UnreadCountResponseInfo(joResponse,context);
				result.setmResultData(mUnreadCountResponseInfo);
				result.setmErrorCode(mUnreadCountResponseInfo.getmErrorCode());
				result.setmErrorMsg(mUnreadCountResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_READ_MESSAGE:
				ReadMsgResponseInfo mReadMsgResponseInfo = new ReadMsgResponseInfo(joResponse,context);
				result.setmResultData(mReadMsgResponseInfo);
				result.setmErrorCode(mReadMsgResponseInfo.getmErrorCode());
				result.setmErrorMsg(mReadMsgResponseInfo.getmStrErrorMessage());
				break;
			// API_ID_POPULARIZE_INFO is handled by ShareResponseInfo. The class name and the code
			// name differ, so look up this switch, not the names, when pairing them.
			case ApiID.API_ID_POPULARIZE_INFO:
				ShareResponseInfo mShareResponseInfo = new ShareResponseInfo(joResponse,context);
				result.setmResultData(mShareResponseInfo);
				result.setmErrorCode(mShareResponseInfo.getmErrorCode());
				result.setmErrorMsg(mShareResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_USER_CASE_DETAIL_CN:
				UserCaseCNDetailResponseInfo mUserCaseCNDetailResponseInfo = new UserCaseCNDetailResponseInfo(joResponse,context);
				result.setmResultData(mUserCaseCNDetailResponseInfo);
				result.setmErrorCode(mUserCaseCNDetailResponseInfo.getmErrorCode());
				result.setmErrorMsg(mUserCaseCNDetailResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_THUMBS_UP_BY_ORDER:
				ThumbsUpResponseInfo mThumbsUpResponseInfo = new ThumbsUpResponseInfo(joResponse,context);
				result.setmResultData(mThumbsUpResponseInfo);
				result.setmErrorCode(mThumbsUpResponseInfo.getmErrorCode());
				result.setmErrorMsg(mThumbsUpResponseInfo.getmStrErrorMessage());
				break;
			// API_ID_AUTH uses AuthResponseInfo. As elsewhere, the error code and message come
			// from the built object rather than from the raw JSON.
			case ApiID.API_ID_AUTH:
				AuthResponseInfo mAuthResponseInfo = new AuthResponseInfo(joResponse,context);
				result.setmResultData(mAuthResponseInfo);
				result.setmErrorCode(mAuthResponseInfo.getmErrorCode());
				result.setmErrorMsg(mAuthResponseInfo.getmStrErrorMessage());
				break;
			// The OTC codes that follow (brand, type, goods, goods info, shopping cart and order)
			// each build their own class. The goods list and goods detail are different classes,
			// OTCGoodsResponseInfo and OTCGoodsDetailResponseInfo.
			case ApiID.API_ID_OTC_BRAND:
				OTCBrandResponseInfo mOTCBrandResponseInfo = new OTCBrandResponseInfo(joResponse,context);
				result.setmResultData(mOTCBrandResponseInfo);
				result.setmErrorCode(mOTCBrandResponseInfo.getmErrorCode());
				result.setmErrorMsg(mOTCBrandResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_OTC_TYPE:
				OTCTypeResponseInfo mOTCTypeResponseInfo = new OTCTypeResponseInfo(joResponse,context);
				result.setmResultData(mOTCTypeResponseInfo);
				result.setmErrorCode(mOTCTypeResponseInfo.getmErrorCode());
				result.setmErrorMsg(mOTCTypeResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_OTC_GOODS:
				OTCGoodsResponseInfo mOTCGoodsResponseInfo = new OTCGoodsResponseInfo(joResponse,context);
				result.setmResultData(mOTCGoodsResponseInfo);
				result.setmErrorCode(mOTCGoodsResponseInfo.getmErrorCode());
				result.setmErrorMsg(mOTCGoodsResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_OTC_GOODS_INFO:
				OTCGoodsDetailResponseInfo mOTCGoodsDetailResponseInfo = new OTCGoodsDetailResponseInfo(joResponse,context);
				result.setmResultData(mOTCGoodsDetailResponseInfo);
				result.setmErrorCode(mOTCGoodsDetailResponseInfo.getmErrorCode());
				result.setmErrorMsg(mOTCGoodsDetailResponseInfo.getmStrErrorMessage());
				break;
			// Setting the cart is parsed by ShoppingCartChangeResponseInfo. Reading the cart under
			// API_ID_GET_SHOPPING_CART below uses OTCShoppingCartResponseInfo, so write and read
			// results have different types.
			case ApiID.API_ID_SET_SHOPPING_CART:
				ShoppingCartChangeResponseInfo mShoppingCartChangeResponseInfo = new ShoppingCartChangeResponseInfo(joResponse,context);
				result.setmResultData(mShoppingCartChangeResponseInfo);
				result.setmErrorCode(mShoppingCartChangeResponseInfo.getmErrorCode());
				result.setmErrorMsg(mShoppingCartChangeResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_GET_SHOPPING_CART:
				OTCShoppingCartResponseInfo mOTCShoppingCartResponseInfo = new OTCShoppingCartResponseInfo(joResponse,context);
				result.setmResultData(mOTCShoppingCartResponseInfo);
				result.setmErrorCode(mOTCShoppingCartResponseInfo.getmErrorCode());
				result.setmErrorMsg(mOTCShoppingCartResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_OTC_ORDER:
				OTCOrderResponseInfo mOTCOrderResponseInfo = new OTCOrderResponseInfo(joResponse,context);
				result.setmResultData(mOTCOrderResponseInfo);
				result.setmErrorCode(mOTCOrderResponseInfo.getmErrorCode());
				result.setmErrorMsg(mOTCOrderResponseInfo.getmStrErrorMessage());
				break;
			// API_ID_REMOVE_USER is parsed by LogoutResponseInfo. A caller checking this result
			// must cast to LogoutResponseInfo.
			case ApiID.API_ID_REMOVE_USER:
				LogoutResponseInfo mLogoutResponseInfo = new LogoutResponseInfo(joResponse,context);
				result.setmResultData(mLogoutResponseInfo);
				result.setmErrorCode(mLogoutResponseInfo.getmErrorCode());
				result.setmErrorMsg(mLogoutResponseInfo.getmStrErrorMessage());
				break;
			case ApiID.API_ID_SHOW_HIDE:
				ShowHideResponseInfo mShowHideResponseInfo = new ShowHideResponseInfo(joResponse,context);
				result.setmResultData(mShowHideResponseInfo);
				result.setmErrorCode(mShowHideResponseInfo.getmErrorCode());
				result.setmErrorMsg(mShowHideResponseInfo.getmStrErrorMessage());
				break;
			// API_ID_WITHDRAW_INIT yields ScoreMoneyResponseInfo. This is a different class from
			// the WalletResponseInfo that API_ID_SCORE produces.
			case ApiID.API_ID_WITHDRAW_INIT:
				ScoreMoneyResponseInfo mScoreMoneyResponseInfo = new ScoreMoneyResponseInfo(joResponse,context);
				result.setmResultData(mScoreMoneyResponseInfo);
				result.setmErrorCode(mScoreMoneyResponseInfo.getmErrorCode());
				result.setmErrorMsg(mScoreMoneyResponseInfo.getmStrErrorMessage());
				break;
			// API_ID_CORN_APPLY is paired with CronResponseInfo. This is the last mapped code, and
			// anything not listed above falls to default.
			case ApiID.API_ID_CORN_APPLY:
				CronResponseInfo mCronResponseInfo = new CronResponseInfo(joResponse,context);
				result.setmResultData(mCronResponseInfo);
				result.setmErrorCode(mCronResponseInfo.getmErrorCode());
				result.setmErrorMsg(mCronResponseInfo.getmStrErrorMessage());
				break;
			// An unmapped requestCode whose text still parsed returns a non-null result on which
			// none of the three setters was called, so it holds only what a new ResponseDataInfo
			// holds. For an unmapped code with text that is not valid JSON, parsing at the top
			// throws first and the method returns null.
			default:

				break;
			}

		} catch (Exception e) {
			// Catches Exception, so a JSONException from parsing and any runtime exception from a
			// constructor or getter all end here. For example, a well-formed response whose
			// response-info constructor throws returns null, not a result carrying an error code.
			return null;
		}

		// Reached only when parsing succeeded and the chosen branch or the default finished
		// without an exception.
		return result;

	}

}

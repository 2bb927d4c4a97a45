package com.priralor.hospital.sp.http.base;

import android.content.Context;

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
	 * Turns a raw response string into a ResponseDataInfo by picking the parser class that matches
	 * requestCode. It returns null when the string is null, when it is not a JSON object, or when
	 * any parser constructor throws. It returns an empty ResponseDataInfo, never null, when
	 * requestCode has no case. Callers must therefore handle both null and a result whose data was
	 * never set.
	 */
	public static ResponseDataInfo responseDataProcess(String responseStringData, int requestCode,Context context) {
		// Built before the null check, so on null input this object is simply dropped.
		ResponseDataInfo result = new ResponseDataInfo();

		// A null string cannot be told apart from a parse failure, because both paths return null.
		if (responseStringData == null) {
			return null;
		}
		// Everything from parsing to the per-code constructors runs inside this try. A throw from
		// any constructor makes the whole call return null rather than a partial result.
		try {

			// The body must be a JSON object at the top level. A top-level array or plain text
			// throws here and ends in the null return below.
			JSONObject joResponse = new JSONObject(responseStringData);

			// Each request code maps to exactly one parser. Every case stores the parsed object
			// and then copies its error code and message onto the result, so callers can check the
			// error fields without knowing the concrete type. A new request code needs its own
			// case here, or its responses come back with no data.
			switch (requestCode) {
			case 1:
				// Each parser gets the whole response object plus the context and reads its own
				// error fields from it. The three setters below rely on those getters after
				// construction.
				UpdateVersionResponseInfo mUpdateVersionResponseInfo = new UpdateVersionResponseInfo(joResponse,context);
				result.setmResultData(mUpdateVersionResponseInfo);
				result.setmErrorCode(mUpdateVersionResponseInfo.getmErrorCode());
				result.setmErrorMsg(mUpdateVersionResponseInfo.getmStrErrorMessage());
				break;
			case 2:
				LoginResponseInfo mLoginResponseInfo = new LoginResponseInfo(joResponse,context);
				result.setmResultData(mLoginResponseInfo);
				result.setmErrorCode(mLoginResponseInfo.getmErrorCode());
				result.setmErrorMsg(mLoginResponseInfo.getmStrErrorMessage());
				break;
			case 3:
				RegisterResponseInfo mRegisterResponseInfo = new RegisterResponseInfo(joResponse,context);
				result.setmResultData(mRegisterResponseInfo);
				result.setmErrorCode(mRegisterResponseInfo.getmErrorCode());
				result.setmErrorMsg(mRegisterResponseInfo.getmStrErrorMessage());
				break;
			case 4:
				HomeResponseInfo mHomeResponseInfo = new HomeResponseInfo(joResponse,context);
				result.setmResultData(mHomeResponseInfo);
				result.setmErrorCode(mHomeResponseInfo.getmErrorCode());
				result.setmErrorMsg(mHomeResponseInfo.getmStrErrorMessage());
				break;
			case 5:
				CitiesResponseInfo mCitiesResponseInfo = new CitiesResponseInfo(joResponse,context);
				result.setmResultData(mCitiesResponseInfo);
				result.setmErrorCode(mCitiesResponseInfo.getmErrorCode());
				result.setmErrorMsg(mCitiesResponseInfo.getmStrErrorMessage());
				break;
			case 6:
				SendCodeResponseInfo mSendCodeResponseInfo = new SendCodeResponseInfo(joResponse,context);
				result.setmResultData(mSendCodeResponseInfo);
				result.setmErrorCode(mSendCodeResponseInfo.getmErrorCode());
				result.setmErrorMsg(mSendCodeResponseInfo.getmStrErrorMessage());
				break;
			case 7:
				ResetPasswordResponseInfo mResetPasswordResponseInfo = new ResetPasswordResponseInfo(joResponse,context);
				result.setmResultData(mResetPasswordResponseInfo);
				result.setmErrorCode(mResetPasswordResponseInfo.getmErrorCode());
				result.setmErrorMsg(mResetPasswordResponseInfo.getmStrErrorMessage());
				break;
			case 8:
				DoctorListResponseInfo mDoctorListResponseInfo = new DoctorListResponseInfo(joResponse,context);
				result.setmResultData(mDoctorListResponseInfo);
				result.setmErrorCode(mDoctorListResponseInfo.getmErrorCode());
				result.setmErrorMsg(mDoctorListResponseInfo.getmStrErrorMessage());
				break;
			case 9:
				PointResponseInfo mPointResponseInfo = new PointResponseInfo(joResponse,context);
				result.setmResultData(mPointResponseInfo);
				result.setmErrorCode(mPointResponseInfo.getmErrorCode());
				result.setmErrorMsg(mPointResponseInfo.getmStrErrorMessage());
				break;
			case 10:
				MedicineHomeResponseInfo mMedicineHomeResponseInfo = new MedicineHomeResponseInfo(joResponse,context);
				result.setmResultData(mMedicineHomeResponseInfo);
				result.setmErrorCode(mMedicineHomeResponseInfo.getmErrorCode());
				result.setmErrorMsg(mMedicineHomeResponseInfo.getmStrErrorMessage());
				break;
			case 11:
				HospitalListResponseInfo mHospitalListResponseInfo = new HospitalListResponseInfo(joResponse,context);
				result.setmResultData(mHospitalListResponseInfo);
				result.setmErrorCode(mHospitalListResponseInfo.getmErrorCode());
				result.setmErrorMsg(mHospitalListResponseInfo.getmStrErrorMessage());
				break;
			case 12:
				MedicineListResponseInfo mMedicineListResponseInfo = new MedicineListResponseInfo(joResponse,context);
				result.setmResultData(mMedicineListResponseInfo);
				result.setmErrorCode(mMedicineListResponseInfo.getmErrorCode());
				result.setmErrorMsg(mMedicineListResponseInfo.getmStrErrorMessage());
				break;
			case 13:
				FriendListResponseInfo mFriendListResponseInfo = new FriendListResponseInfo(joResponse,context);
				result.setmResultData(mFriendListResponseInfo);
				result.setmErrorCode(mFriendListResponseInfo.getmErrorCode());
				result.setmErrorMsg(mFriendListResponseInfo.getmStrErrorMessage());
				break;
			case 14:
				FriendAcceptResponseInfo mFriendAcceptResponseInfo = new FriendAcceptResponseInfo(joResponse,context);
				result.setmResultData(mFriendAcceptResponseInfo);
				result.setmErrorCode(mFriendAcceptResponseInfo.getmErrorCode());
				result.setmErrorMsg(mFriendAcceptResponseInfo.getmStrErrorMessage());
				break;
			case 15:
				FriendAddResponseInfo mFriendAddResponseInfo = new FriendAddResponseInfo(joResponse,context);
				result.setmResultData(mFriendAddResponseInfo);
				result.setmErrorCode(mFriendAddResponseInfo.getmErrorCode());
				result.setmErrorMsg(mFriendAddResponseInfo.getmStrErrorMessage());
				break;
			case 16:
				FriendDelResponseInfo mFriendDelResponseInfo = new FriendDelResponseInfo(joResponse,context);
				result.setmResultData(mFriendDelResponseInfo);
				result.setmErrorCode(mFriendDelResponseInfo.getmErrorCode());
				result.setmErrorMsg(mFriendDelResponseInfo.getmStrErrorMessage());
				break;
			case 17:
				UserInfoResponseInfo mUserInfoResponseInfo = new UserInfoResponseInfo(joResponse,context);
				result.setmResultData(mUserInfoResponseInfo);
				result.setmErrorCode(mUserInfoResponseInfo.getmErrorCode());
				result.setmErrorMsg(mUserInfoResponseInfo.getmStrErrorMessage());
				break;
			case 18:
				MedicineUserResponseInfo mMedicineUserResponseInfo = new MedicineUserResponseInfo(joResponse,context);
				result.setmResultData(mMedicineUserResponseInfo);
				result.setmErrorCode(mMedicineUserResponseInfo.getmErrorCode());
				result.setmErrorMsg(mMedicineUserResponseInfo.getmStrErrorMessage());
				break;
			case 19:
				MedicineUserDelResponseInfo mMedicineUserDelResponseInfo = new MedicineUserDelResponseInfo(joResponse,context);
				result.setmResultData(mMedicineUserDelResponseInfo);
				result.setmErrorCode(mMedicineUserDelResponseInfo.getmErrorCode());
				result.setmErrorMsg(mMedicineUserDelResponseInfo.getmStrErrorMessage());
				break;
			case 20:
				MedicineUserAddResponseInfo mMedicineUserAddResponseInfo = new MedicineUserAddResponseInfo(joResponse,context);
				result.setmResultData(mMedicineUserAddResponseInfo);
				result.setmErrorCode(mMedicineUserAddResponseInfo.getmErrorCode());
				result.setmErrorMsg(mMedicineUserAddResponseInfo.getmStrErrorMessage());
				break;
			case 21:
				UserCaseResponseInfo mUserCaseResponseInfo = new UserCaseResponseInfo(joResponse,context);
				result.setmResultData(mUserCaseResponseInfo);
				result.setmErrorCode(mUserCaseResponseInfo.getmErrorCode());
				result.setmErrorMsg(mUserCaseResponseInfo.getmStrErrorMessage());
				break;
			case 22:
				UserDoctorResponseInfo mUserDoctorResponseInfo = new UserDoctorResponseInfo(joResponse,context);
				result.setmResultData(mUserDoctorResponseInfo);
				result.setmErrorCode(mUserDoctorResponseInfo.getmErrorCode());
				result.setmErrorMsg(mUserDoctorResponseInfo.getmStrErrorMessage());
				break;
			case 23:
				UserInfoEditResponseInfo mUserInfoEditResponseInfo = new UserInfoEditResponseInfo(joResponse,context);
				result.setmResultData(mUserInfoEditResponseInfo);
				result.setmErrorCode(mUserInfoEditResponseInfo.getmErrorCode());
				result.setmErrorMsg(mUserInfoEditResponseInfo.getmStrErrorMessage());
				break;
			case 24:
				HealthEditResponseInfo mHealthEditResponseInfo = new HealthEditResponseInfo(joResponse,context);
				result.setmResultData(mHealthEditResponseInfo);
				result.setmErrorCode(mHealthEditResponseInfo.getmErrorCode());
				result.setmErrorMsg(mHealthEditResponseInfo.getmStrErrorMessage());
				break;
			case 25:
				UserPhoneResponseInfo mUserPhoneResponseInfo = new UserPhoneResponseInfo(joResponse,context);
				result.setmResultData(mUserPhoneResponseInfo);
				result.setmErrorCode(mUserPhoneResponseInfo.getmErrorCode());
				result.setmErrorMsg(mUserPhoneResponseInfo.getmStrErrorMessage());
				break;
			case 26:
				CaseAddResponseInfo mCaseAddResponseInfo = new CaseAddResponseInfo(joResponse,context);
				result.setmResultData(mCaseAddResponseInfo);
				result.setmErrorCode(mCaseAddResponseInfo.getmErrorCode());
				result.setmErrorMsg(mCaseAddResponseInfo.getmStrErrorMessage());
				break;
			case 27:
				OfficesResponseInfo mOfficesResponseInfo = new OfficesResponseInfo(joResponse,context);
				result.setmResultData(mOfficesResponseInfo);
				result.setmErrorCode(mOfficesResponseInfo.getmErrorCode());
				result.setmErrorMsg(mOfficesResponseInfo.getmStrErrorMessage());
				break;
			case 28:
				DiseaseResponseInfo mDiseaseResponseInfo = new DiseaseResponseInfo(joResponse,context);
				result.setmResultData(mDiseaseResponseInfo);
				result.setmErrorCode(mDiseaseResponseInfo.getmErrorCode());
				result.setmErrorMsg(mDiseaseResponseInfo.getmStrErrorMessage());
				break;
			case 29:
				StarDoctorResponseInfo mStarDoctorResponseInfo = new StarDoctorResponseInfo(joResponse,context);
				result.setmResultData(mStarDoctorResponseInfo);
				result.setmErrorCode(mStarDoctorResponseInfo.getmErrorCode());
				result.setmErrorMsg(mStarDoctorResponseInfo.getmStrErrorMessage());
				break;
			case 30:
				StarHospitalResponseInfo mStarHospitalResponseInfo = new StarHospitalResponseInfo(joResponse,context);
				result.setmResultData(mStarHospitalResponseInfo);
				result.setmErrorCode(mStarHospitalResponseInfo.getmErrorCode());
				result.setmErrorMsg(mStarHospitalResponseInfo.getmStrErrorMessage());
				break;
			case 31:
				MedicineRankResponseInfo mMedicineRankResponseInfo = new MedicineRankResponseInfo(joResponse,context);
				result.setmResultData(mMedicineRankResponseInfo);
				result.setmErrorCode(mMedicineRankResponseInfo.getmErrorCode());
				result.setmErrorMsg(mMedicineRankResponseInfo.getmStrErrorMessage());
				break;
			case 32:
				UserCaseDetailResponseInfo mUserCaseDetailResponseInfo = new UserCaseDetailResponseInfo(joResponse,context);
				result.setmResultData(mUserCaseDetailResponseInfo);
				result.setmErrorCode(mUserCaseDetailResponseInfo.getmErrorCode());
				result.setmErrorMsg(mUserCaseDetailResponseInfo.getmStrErrorMessage());
				break;
			case 33:
				OrderWXResponseInfo mOrderWXResponseInfo = new OrderWXResponseInfo(joResponse,context);
				result.setmResultData(mOrderWXResponseInfo);
				result.setmErrorCode(mOrderWXResponseInfo.getmErrorCode());
				result.setmErrorMsg(mOrderWXResponseInfo.getmStrErrorMessage());
				break;
			case 34:
				PayResultResponseInfo mPayResultResponseInfo = new PayResultResponseInfo(joResponse,context);
				result.setmResultData(mPayResultResponseInfo);
				result.setmErrorCode(mPayResultResponseInfo.getmErrorCode());
				result.setmErrorMsg(mPayResultResponseInfo.getmStrErrorMessage());
				break;
			// Codes 35 and 66 have no case and go to default, like any other value without a case.
			case 36:
				DoctorDetailResponseInfo mDoctorDetailResponseInfo = new DoctorDetailResponseInfo(joResponse,context);
				result.setmResultData(mDoctorDetailResponseInfo);
				result.setmErrorCode(mDoctorDetailResponseInfo.getmErrorCode());
				result.setmErrorMsg(mDoctorDetailResponseInfo.getmStrErrorMessage());
				break;
			case 37:
				SearchUserResponseInfo mSearchUserResponseInfo = new SearchUserResponseInfo(joResponse,context);
				result.setmResultData(mSearchUserResponseInfo);
				result.setmErrorCode(mSearchUserResponseInfo.getmErrorCode());
				result.setmErrorMsg(mSearchUserResponseInfo.getmStrErrorMessage());
				break;
			case 38:
				// This local name differs from its class name, OrderALiResponseInfo, but it
				// follows the same store-and-copy steps as the other cases.
				OrderALiResponseInfo mAliOrderResponseInfo = new OrderALiResponseInfo(joResponse,context);
				result.setmResultData(mAliOrderResponseInfo);
				result.setmErrorCode(mAliOrderResponseInfo.getmErrorCode());
				result.setmErrorMsg(mAliOrderResponseInfo.getmStrErrorMessage());
				break;
			case 39:
				FriendSynchronizeResponseInfo mFriendSynchronizeResponseInfo = new FriendSynchronizeResponseInfo(joResponse,context);
				result.setmResultData(mFriendSynchronizeResponseInfo);
				result.setmErrorCode(mFriendSynchronizeResponseInfo.getmErrorCode());
				result.setmErrorMsg(mFriendSynchronizeResponseInfo.getmStrErrorMessage());
				break;
			case 40:
				AddressResponseInfo mAddressResponseInfo = new AddressResponseInfo(joResponse,context);
				result.setmResultData(mAddressResponseInfo);
				result.setmErrorCode(mAddressResponseInfo.getmErrorCode());
				result.setmErrorMsg(mAddressResponseInfo.getmStrErrorMessage());
				break;
			case 41:
				AddressDelResponseInfo mAddressDelResponseInfo = new AddressDelResponseInfo(joResponse,context);
				result.setmResultData(mAddressDelResponseInfo);
				result.setmErrorCode(mAddressDelResponseInfo.getmErrorCode());
				result.setmErrorMsg(mAddressDelResponseInfo.getmStrErrorMessage());
				break;
			case 42:
				AddressAddResponseInfo mAddressAddResponseInfo = new AddressAddResponseInfo(joResponse,context);
				result.setmResultData(mAddressAddResponseInfo);
				result.setmErrorCode(mAddressAddResponseInfo.getmErrorCode());
				result.setmErrorMsg(mAddressAddResponseInfo.getmStrErrorMessage());
				break;
			case 43:
				AddressEditResponseInfo mAddressEditResponseInfo = new AddressEditResponseInfo(joResponse,context);
				result.setmResultData(mAddressEditResponseInfo);
				result.setmErrorCode(mAddressEditResponseInfo.getmErrorCode());
				result.setmErrorMsg(mAddressEditResponseInfo.getmStrErrorMessage());
				break;
			case 44:
				ConfirmResponseInfo mConfirmResponseInfo = new ConfirmResponseInfo(joResponse,context);
				result.setmResultData(mConfirmResponseInfo);
				result.setmErrorCode(mConfirmResponseInfo.getmErrorCode());
				result.setmErrorMsg(mConfirmResponseInfo.getmStrErrorMessage());
				break;
			case 45:
				OrderCancelResponseInfo mOrderCancelResponseInfo = new OrderCancelResponseInfo(joResponse,context);
				result.setmResultData(mOrderCancelResponseInfo);
				result.setmErrorCode(mOrderCancelResponseInfo.getmErrorCode());
				result.setmErrorMsg(mOrderCancelResponseInfo.getmStrErrorMessage());
				break;
			case 46:
				OrderDelResponseInfo mOrderDelResponseInfo = new OrderDelResponseInfo(joResponse,context);
				result.setmResultData(mOrderDelResponseInfo);
				result.setmErrorCode(mOrderDelResponseInfo.getmErrorCode());
				result.setmErrorMsg(mOrderDelResponseInfo.getmStrErrorMessage());
				break;
			case 47:
				ExpressResponseInfo mExpressResponseInfo = new ExpressResponseInfo(joResponse,context);
				result.setmResultData(mExpressResponseInfo);
				result.setmErrorCode(mExpressResponseInfo.getmErrorCode());
				result.setmErrorMsg(mExpressResponseInfo.getmStrErrorMessage());
				break;
			case 48:
				WalletResponseInfo mWalletResponseInfo = new WalletResponseInfo(joResponse,context);
				result.setmResultData(mWalletResponseInfo);
				result.setmErrorCode(mWalletResponseInfo.getmErrorCode());
				result.setmErrorMsg(mWalletResponseInfo.getmStrErrorMessage());
				break;
			case 49:
				SignResponseInfo mSignResponseInfo = new SignResponseInfo(joResponse,context);
				result.setmResultData(mSignResponseInfo);
				result.setmErrorCode(mSignResponseInfo.getmErrorCode());
				result.setmErrorMsg(mSignResponseInfo.getmStrErrorMessage());
				break;
			case 50:
				UnreadCountResponseInfo mUnreadCountResponseInfo = new UnreadCountResponseInfo(joResponse,context);
				result.setmResultData(mUnreadCountResponseInfo);
				result.setmErrorCode(mUnreadCountResponseInfo.getmErrorCode());
				result.setmErrorMsg(mUnreadCountResponseInfo.getmStrErrorMessage());
				break;
			case 51:
				ReadMsgResponseInfo mReadMsgResponseInfo = new ReadMsgResponseInfo(joResponse,context);
				result.setmResultData(mReadMsgResponseInfo);
				result.setmErrorCode(mReadMsgResponseInfo.getmErrorCode());
				result.setmErrorMsg(mReadMsgResponseInfo.getmStrErrorMessage());
				break;
			case 52:
				ShareResponseInfo mShareResponseInfo = new ShareResponseInfo(joResponse,context);
				result.setmResultData(mShareResponseInfo);
				result.setmErrorCode(mShareResponseInfo.getmErrorCode());
				result.setmErrorMsg(mShareResponseInfo.getmStrErrorMessage());
				break;
			case 53:
				UserCaseCNDetailResponseInfo mUserCaseCNDetailResponseInfo = new UserCaseCNDetailResponseInfo(joResponse,context);
				result.setmResultData(mUserCaseCNDetailResponseInfo);
				result.setmErrorCode(mUserCaseCNDetailResponseInfo.getmErrorCode());
				result.setmErrorMsg(mUserCaseCNDetailResponseInfo.getmStrErrorMessage());
				break;
			case 54:
				ThumbsUpResponseInfo mThumbsUpResponseInfo = new ThumbsUpResponseInfo(joResponse,context);
				result.setmResultData(mThumbsUpResponseInfo);
				result.setmErrorCode(mThumbsUpResponseInfo.getmErrorCode());
				result.setmErrorMsg(mThumbsUpResponseInfo.getmStrErrorMessage());
				break;
			case 55:
				AuthResponseInfo mAuthResponseInfo = new AuthResponseInfo(joResponse,context);
				result.setmResultData(mAuthResponseInfo);
				result.setmErrorCode(mAuthResponseInfo.getmErrorCode());
				result.setmErrorMsg(mAuthResponseInfo.getmStrErrorMessage());
				break;
			case 56:
				OTCBrandResponseInfo mOTCBrandResponseInfo = new OTCBrandResponseInfo(joResponse,context);
				result.setmResultData(mOTCBrandResponseInfo);
				result.setmErrorCode(mOTCBrandResponseInfo.getmErrorCode());
				result.setmErrorMsg(mOTCBrandResponseInfo.getmStrErrorMessage());
				break;
			case 57:
				OTCTypeResponseInfo mOTCTypeResponseInfo = new OTCTypeResponseInfo(joResponse,context);
				result.setmResultData(mOTCTypeResponseInfo);
				result.setmErrorCode(mOTCTypeResponseInfo.getmErrorCode());
				result.setmErrorMsg(mOTCTypeResponseInfo.getmStrErrorMessage());
				break;
			case 58:
				OTCGoodsResponseInfo mOTCGoodsResponseInfo = new OTCGoodsResponseInfo(joResponse,context);
				result.setmResultData(mOTCGoodsResponseInfo);
				result.setmErrorCode(mOTCGoodsResponseInfo.getmErrorCode());
				result.setmErrorMsg(mOTCGoodsResponseInfo.getmStrErrorMessage());
				break;
			case 59:
				OTCGoodsDetailResponseInfo mOTCGoodsDetailResponseInfo = new OTCGoodsDetailResponseInfo(joResponse,context);
				result.setmResultData(mOTCGoodsDetailResponseInfo);
				result.setmErrorCode(mOTCGoodsDetailResponseInfo.getmErrorCode());
				result.setmErrorMsg(mOTCGoodsDetailResponseInfo.getmStrErrorMessage());
				break;
			case 60:
				ShoppingCartChangeResponseInfo mShoppingCartChangeResponseInfo = new ShoppingCartChangeResponseInfo(joResponse,context);
				result.setmResultData(mShoppingCartChangeResponseInfo);
				result.setmErrorCode(mShoppingCartChangeResponseInfo.getmErrorCode());
				result.setmErrorMsg(mShoppingCartChangeResponseInfo.getmStrErrorMessage());
				break;
			case 61:
				OTCShoppingCartResponseInfo mOTCShoppingCartResponseInfo = new OTCShoppingCartResponseInfo(joResponse,context);
				result.setmResultData(mOTCShoppingCartResponseInfo);
				result.setmErrorCode(mOTCShoppingCartResponseInfo.getmErrorCode());
				result.setmErrorMsg(mOTCShoppingCartResponseInfo.getmStrErrorMessage());
				break;
			case 62:
				OTCOrderResponseInfo mOTCOrderResponseInfo = new OTCOrderResponseInfo(joResponse,context);
				result.setmResultData(mOTCOrderResponseInfo);
				result.setmErrorCode(mOTCOrderResponseInfo.getmErrorCode());
				result.setmErrorMsg(mOTCOrderResponseInfo.getmStrErrorMessage());
				break;
			case 63:
				LogoutResponseInfo mLogoutResponseInfo = new LogoutResponseInfo(joResponse,context);
				result.setmResultData(mLogoutResponseInfo);
				result.setmErrorCode(mLogoutResponseInfo.getmErrorCode());
				result.setmErrorMsg(mLogoutResponseInfo.getmStrErrorMessage());
				break;
			case 64:
				ShowHideResponseInfo mShowHideResponseInfo = new ShowHideResponseInfo(joResponse,context);
				result.setmResultData(mShowHideResponseInfo);
				result.setmErrorCode(mShowHideResponseInfo.getmErrorCode());
				result.setmErrorMsg(mShowHideResponseInfo.getmStrErrorMessage());
				break;
			case 65:
				ScoreMoneyResponseInfo mScoreMoneyResponseInfo = new ScoreMoneyResponseInfo(joResponse,context);
				result.setmResultData(mScoreMoneyResponseInfo);
				result.setmErrorCode(mScoreMoneyResponseInfo.getmErrorCode());
				result.setmErrorMsg(mScoreMoneyResponseInfo.getmStrErrorMessage());
				break;
			case 67:
				CronResponseInfo mCronResponseInfo = new CronResponseInfo(joResponse,context);
				result.setmResultData(mCronResponseInfo);
				result.setmErrorCode(mCronResponseInfo.getmErrorCode());
				result.setmErrorMsg(mCronResponseInfo.getmStrErrorMessage());
				break;
			// With an unmatched code the result keeps whatever defaults ResponseDataInfo starts
			// with: no data, and error fields never set from the response.
			default:

				break;
			}

		} catch (Exception e) {
			// Catches Exception, not only JSON errors, so runtime errors inside any parser also
			// end here as null, and the cause is lost.
			return null;
		}

		// Reached only after a parse with no exceptions. The data is set when a case matched and
		// left unset otherwise.
		return result;

	}

}

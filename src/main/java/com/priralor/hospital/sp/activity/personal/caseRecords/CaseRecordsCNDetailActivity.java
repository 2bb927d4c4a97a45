/*
 * Shows one Chinese-medicine prescription order. resetLayout binds the views, picks the action bar
 * from the "orderState" extra and posts the order id to fetch the detail. The detail response
 * fills in patient, doctor, herb grid, opinion text and prices. The detail, confirm-receipt and
 * cancel requests all share mRequestCallBack, which tells them apart by response class: a detail
 * reply only fills the screen, while a confirm or cancel reply shows a toast, returns RESULT_OK
 * and closes the activity. The PDF and pay buttons use values from the detail reply, so they only
 * work fully once it has arrived.
 */
package com.priralor.hospital.sp.activity.personal.caseRecords;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.library.base.utils.CommonUtils;
import com.library.base.utils.ProgressUtils;
import com.library.base.utils.SupportDisplay;
import com.library.base.utils.ToastShowUtils;
import com.library.pdf.PDFActivity;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.personal.ExpressActivity;
import com.priralor.hospital.sp.activity.personal.PayActivity;
import com.priralor.hospital.sp.activity.personal.adapter.MedicineChineseAdapter;
import com.priralor.hospital.sp.activity.personal.info.CaseRecordsCNDetailInfo;
import com.priralor.hospital.sp.activity.personal.info.MedicineCNInfo;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.ConfirmResponseInfo;
import com.priralor.hospital.sp.http.factory.OrderCancelResponseInfo;
import com.priralor.hospital.sp.http.factory.UserCaseCNDetailResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Handles every click itself through onClick. The order id and prescription id read from the
 * starting intent stay unchanged for the activity's life.
 */
public class CaseRecordsCNDetailActivity extends BaseActivity
        implements View.OnClickListener {

    private TextView mTvTitle;

    private ImageView mIvBack;

    private TextView mTvCreateTime;

    private TextView mTvMedicineBtn;
    private TextView mTvOpinionBtn;
    private TextView mTvOpinion;

    private RecyclerView mRvMedicine;
    /**
     * Starts empty in resetLayout and is replaced by the list from the detail response. Because
     * the adapter was built with the old reference, the new list is handed to it through
     * setmMedicineList.
     */
    private ArrayList<MedicineCNInfo> mMedicineList;
    private MedicineChineseAdapter mMedicineAdapter;

    private TextView mTvDoctorName;

    private TextView mTvMedicineDoctorName;
    private TextView mTvReviewDoctorName;

    private TextView mTvPatientName;
    private TextView mTvPatientSex;
    private TextView mTvPatientAge;
    private TextView mTvPatientPhone;

    private TextView mTvPrescriptionNumber;
    private TextView mTvDepartmentName;

    /**
     * Last detail parsed in onResponse; null until the first detail response arrives.
     */
    private CaseRecordsCNDetailInfo mCaseRecordsDetailInfo;

    private TextView mTvCaseRecordsDetail;

    /**
     * Bar holding the pay and cancel buttons, shown for any orderState other than 1, 3 or 4.
     */
    private LinearLayout mLlNotPayBg;
    private TextView mTvPay;
    private TextView mTvCancel;

    /**
     * Bar holding the confirm-receipt and express buttons, shown only when orderState is 1.
     */
    private LinearLayout mLlPayBg;
    private TextView mTvConfirm;
    private TextView mTvExpress;

    private TextView mTvOrderCancel;

    private TextView mTvOrderFinish;


    /**
     * Read from the "orderId" extra. It is sent as order_id by the detail, confirm and cancel
     * requests and passed on to the express and pay screens.
     */
    private String mStrOrderId;

    private TextView mTvDose;
    private TextView mTvDoseDay;
    private TextView mTvDoseCount;
    private TextView mTvDoseMoney;
    private TextView mTvTotalMoney;
    private TextView mTvDiscountMoney;
    private TextView mTvRealMoney;
    /**
     * Paid amount parsed from the detail response and sent to PayActivity as the float extra
     * "money". It stays 0 if pay is tapped before the detail arrives.
     */
    private float mTotalPrice = 0;

    private String mStrPrescriptionId;
    /**
     * File URL from the detail response, opened by PDFActivity. It is unset until the detail
     * arrives, so the detail button refuses to open it before then.
     */
    private String mPrescriptionImgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_case_records_detail_cn);
    }

    @Override
    protected void resetLayout() {
        // 加载子view的基本属性
        RelativeLayout relativeLayout = findViewById(R.id.rl_case_records_detail_cn_background);
        SupportDisplay.resetAllChildViewParam(relativeLayout);

        mTvTitle = findViewById(R.id.tv_common_title);
        mTvTitle.setText(R.string.case_records_000);

        mIvBack = findViewById(R.id.iv_common_back);
        mIvBack.setOnClickListener(this);

        mTvDoctorName = findViewById(R.id.tv_case_records_detail_cn_doctor_name);

        mTvMedicineDoctorName = findViewById(R.id.tv_case_records_detail_cn_medicine_doctor_name);
        mTvReviewDoctorName = findViewById(R.id.tv_case_records_detail_cn_review_doctor_name);

        mTvPatientName = findViewById(R.id.tv_case_records_detail_cn_patient_name);
        mTvPatientSex = findViewById(R.id.tv_case_records_detail_cn_patient_sex);
        mTvPatientAge = findViewById(R.id.tv_case_records_detail_cn_patient_age);
        mTvPatientPhone = findViewById(R.id.tv_case_records_detail_cn_patient_phone);

        mTvPrescriptionNumber = findViewById(R.id.tv_case_records_detail_cn_prescription_number);
        mTvDepartmentName = findViewById(R.id.tv_case_records_detail_cn_department_name);

        mTvCreateTime = findViewById(R.id.tv_case_records_detail_cn_create_time);

        mTvMedicineBtn = findViewById(R.id.tv_case_records_detail_cn_medicine_btn);
        mTvMedicineBtn.setOnClickListener(this);

        mTvOpinionBtn = findViewById(R.id.tv_case_records_detail_cn_opinion_btn);
        mTvOpinionBtn.setOnClickListener(this);

        mTvOpinion = findViewById(R.id.tv_case_records_detail_cn_opinion);

        mTvCaseRecordsDetail = findViewById(R.id.tv_case_records_detail_cn_btn);
        mTvCaseRecordsDetail.setOnClickListener(this);

        mLlNotPayBg = findViewById(R.id.ll_case_records_detail_cn_not_pay_bg);
        mTvPay = findViewById(R.id.tv_case_records_detail_cn_pay);
        mTvPay.setOnClickListener(this);
        mTvCancel = findViewById(R.id.tv_case_records_detail_cn_pay_cancel);
        mTvCancel.setOnClickListener(this);

        mLlPayBg = findViewById(R.id.ll_case_records_detail_cn_pay_bg);
        mTvConfirm = findViewById(R.id.tv_case_records_detail_cn_confirm);
        mTvConfirm.setOnClickListener(this);
        mTvExpress = findViewById(R.id.tv_case_records_detail_cn_express);
        mTvExpress.setOnClickListener(this);

        mTvOrderCancel = findViewById(R.id.tv_case_records_detail_cn_order_cancel);
        mTvOrderFinish = findViewById(R.id.tv_case_records_detail_cn_order_finish);

        mMedicineList = new ArrayList<>();
        mMedicineAdapter = new MedicineChineseAdapter(mMedicineList);
        mRvMedicine = findViewById(R.id.rv_case_records_detail_cn_medicine);
        mRvMedicine.setAdapter(mMedicineAdapter);
        // Lays the herb list out three cells per row.
        GridLayoutManager manager = new GridLayoutManager(CaseRecordsCNDetailActivity.this, 3);
        mRvMedicine.setLayoutManager(manager);

        mTvDose = findViewById(R.id.tv_case_records_detail_cn_dose);
        mTvDoseDay = findViewById(R.id.tv_case_records_detail_cn_dose_day);
        mTvDoseCount = findViewById(R.id.tv_case_records_detail_cn_dose_count);
        mTvDoseMoney = findViewById(R.id.tv_case_records_detail_cn_dose_money);
        mTvTotalMoney = findViewById(R.id.tv_case_records_detail_cn_total_money);
        mTvDiscountMoney = findViewById(R.id.tv_case_records_detail_cn_discount_money);
        mTvRealMoney = findViewById(R.id.tv_case_records_detail_cn_real_money);

        // A missing extra gives 0, which setOrderState treats like any unknown state, showing the
        // unpaid pay/cancel bar.
        int orderState = getIntent().getIntExtra("orderState", 0);
        // 数据逻辑处理
        setOrderState(orderState);

        // These extras are read before requestServerData runs, because that request sends
        // mStrOrderId.
        mStrPrescriptionId = getIntent().getStringExtra("mStrPrescriptionId");
        mStrOrderId = getIntent().getStringExtra("orderId");
        String strCreateTime = getIntent().getStringExtra("createTime");

        mTvCreateTime.setText(strCreateTime);

        // Fires the detail request; the progress dialog it opens is closed by mRequestCallBack on
        // both success and error.
        requestServerData();
    }


    /**
     * Shows exactly one of four status elements: 1 gives the confirm/express bar, 3 the finished
     * label, 4 the cancelled label, and any other value, e.g. 0 or 2, the unpaid pay/cancel bar.
     * Each branch sets all four views, so a repeated call still leaves only one visible.
     */
    private void setOrderState(int orderState) {
        if (orderState == 1) {
            mLlNotPayBg.setVisibility(View.GONE);
            mLlPayBg.setVisibility(View.VISIBLE);
            mTvOrderCancel.setVisibility(View.GONE);
            mTvOrderFinish.setVisibility(View.GONE);

        } else if (orderState == 3) {
            mLlNotPayBg.setVisibility(View.GONE);
            mLlPayBg.setVisibility(View.GONE);
            mTvOrderCancel.setVisibility(View.GONE);
            mTvOrderFinish.setVisibility(View.VISIBLE);

        } else if (orderState == 4) {
            mLlNotPayBg.setVisibility(View.GONE);
            mLlPayBg.setVisibility(View.GONE);
            mTvOrderCancel.setVisibility(View.VISIBLE);
            mTvOrderFinish.setVisibility(View.GONE);
        } else {
            mLlNotPayBg.setVisibility(View.VISIBLE);
            mLlPayBg.setVisibility(View.GONE);
            mTvOrderCancel.setVisibility(View.GONE);
            mTvOrderFinish.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 请求服务端数据
     */
    private void requestServerData() {
        ProgressUtils.showProgressDialog(CaseRecordsCNDetailActivity.this);
        Map<String, String> params = new HashMap<String, String>();

        params.put("token", mIDataSPManager.getStrToken());
        params.put("order_id", mStrOrderId);

        HttpRequestUtils.postDataRequest("https://admin.clinic-service.example/index.php/Admin/User/getTcmPrescriptionInfo", params, ApiID.API_ID_USER_CASE_DETAIL_CN, this, mRequestCallBack);

    }

    @Override
    public void onClick(View v) {
        // Routes each registered view id to its handler; ids without a case fall to default and do
        // nothing.
        switch (v.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.tv_case_records_detail_cn_btn:
                detailClickListener();
                break;
            case R.id.tv_case_records_detail_cn_confirm:
                confirmClickListener();
                break;
            case R.id.tv_case_records_detail_cn_express:
                expressClickListener();
                break;
            case R.id.tv_case_records_detail_cn_medicine_btn:
                medicineClickListener();
                break;
            case R.id.tv_case_records_detail_cn_opinion_btn:
                opinionClickListener();
                break;
            case R.id.tv_case_records_detail_cn_pay:
                payClickListener();
                break;
            case R.id.tv_case_records_detail_cn_pay_cancel:
                payCancelClickListener();
                break;
            default:
                break;
        }
    }

    private void detailClickListener() {
        // Covers both a detail response that has not arrived and one that carried no file URL,
        // showing an error toast instead of opening the viewer.
        if (CommonUtils.isStrEmpty(mPrescriptionImgUrl)) {
            ToastShowUtils.showErrorMessage(this, R.string.case_records_063);
            return;
        }

        Intent intent = new Intent(CaseRecordsCNDetailActivity.this,
                PDFActivity.class);
        intent.putExtra("pdfPath", mPrescriptionImgUrl);

        baseStartActivity(intent);

    }

    /**
     * Needs only the order id from the intent, so it works even before the detail response.
     */
    private void expressClickListener() {
        Intent intent = new Intent(CaseRecordsCNDetailActivity.this,
                ExpressActivity.class);
        intent.putExtra("orderId", mStrOrderId);
        baseStartActivity(intent);
    }

    /**
     * Posts the token and order id to confirm receipt. On success the shared callback shows a
     * toast, sets RESULT_OK and finishes.
     */
    private void confirmClickListener() {
        ProgressUtils.showProgressDialog(CaseRecordsCNDetailActivity.this);
        Map<String, String> params = new HashMap<String, String>();

        params.put("token", mIDataSPManager.getStrToken());
        params.put("order_id", mStrOrderId);

        HttpRequestUtils.postDataRequest("https://admin.clinic-service.example/index.php/Admin/Order/configReceipt", params, ApiID.API_ID_CONFIRM, this, mRequestCallBack);
    }

    /**
     * Cancels the unpaid order with the same token and order id. Its success path in the callback
     * is shared with confirmation, so both show the same toast and close the screen.
     */
    private void payCancelClickListener() {
        ProgressUtils.showProgressDialog(CaseRecordsCNDetailActivity.this);
        Map<String, String> params = new HashMap<String, String>();

        params.put("token", mIDataSPManager.getStrToken());
        params.put("order_id", mStrOrderId);

        HttpRequestUtils.postDataRequest("https://admin.clinic-service.example/index.php/Admin/Order/cancleOrder", params, ApiID.API_ID_ORDER_CANCEL, this, mRequestCallBack);
    }

    /**
     * Hands PayActivity the prescription id, the amount in mTotalPrice and the order id; the
     * amount is 0 until the detail response sets it.
     */
    private void payClickListener() {
        Intent intent = new Intent(CaseRecordsCNDetailActivity.this,
                PayActivity.class);
        intent.putExtra("mStrPrescriptionId", mStrPrescriptionId);
        intent.putExtra("money", mTotalPrice);
        intent.putExtra("orderId", mStrOrderId);

        baseStartActivity(intent);
    }

    /**
     * Tab switch that highlights the opinion tab, restores the medicine tab's colors and shows the
     * opinion text in place of the herb grid. medicineClickListener below is its exact mirror.
     */
    private void opinionClickListener() {
        mTvOpinionBtn.setTextColor(getResColor(R.color.color_white));
        mTvOpinionBtn.setBackgroundResource(R.color.color_03d8d8);

        mTvMedicineBtn.setTextColor(getResColor(R.color.color_03d8d8));
        mTvMedicineBtn.setBackgroundResource(R.color.color_white);

        mTvOpinion.setVisibility(View.VISIBLE);
        mRvMedicine.setVisibility(View.GONE);
    }

    /**
     * Mirror of opinionClickListener: highlights the medicine tab and brings the herb grid back in
     * place of the opinion text.
     */
    private void medicineClickListener() {
        mTvMedicineBtn.setTextColor(getResColor(R.color.color_white));
        mTvMedicineBtn.setBackgroundResource(R.color.color_03d8d8);

        mTvOpinionBtn.setTextColor(getResColor(R.color.color_03d8d8));
        mTvOpinionBtn.setBackgroundResource(R.color.color_white);

        mTvOpinion.setVisibility(View.GONE);
        mRvMedicine.setVisibility(View.VISIBLE);
    }

    /**
     * 网络请求回调
     */
    HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {
        // Shows the error message and leaves the screen open with no fields changed, so the user
        // can tap again.
        @Override
        public void onError(String errorMsg) {
            ToastShowUtils.showErrorMessage(CaseRecordsCNDetailActivity.this, errorMsg);
            // 关闭进度条对话框
            ProgressUtils.dismissProgressDialog();
        }

        @Override
        public void onResponse(Object object, HeadersResponse headers) {
            // Detail reply: copies each field into its view. This is the only reply type that
            // keeps the activity open.
            if (object instanceof UserCaseCNDetailResponseInfo){
                UserCaseCNDetailResponseInfo responseInfo = (UserCaseCNDetailResponseInfo) object;
                mCaseRecordsDetailInfo = responseInfo.getCaseRecordsDetailInfo();

                mTvDoctorName.setText(mCaseRecordsDetailInfo.getmStrDoctorName());

                String strMedicineDoctorName = mCaseRecordsDetailInfo.getmStrMedicineDoctorName();
                // An empty prescribing doctor, reviewing doctor or either opinion part is replaced
                // by the same placeholder string, case_records_032.
                if (CommonUtils.isStrEmpty(strMedicineDoctorName)) {
                    strMedicineDoctorName = CaseRecordsCNDetailActivity.this.getString(R.string.case_records_032);
                }
                mTvMedicineDoctorName.setText(strMedicineDoctorName);

                String strReviewDoctorName = mCaseRecordsDetailInfo.getmStrReviewDoctorName();
                if (CommonUtils.isStrEmpty(strReviewDoctorName)) {
                    strReviewDoctorName = CaseRecordsCNDetailActivity.this.getString(R.string.case_records_032);
                }
                mTvReviewDoctorName.setText(strReviewDoctorName);

                mTvPatientName.setText(mCaseRecordsDetailInfo.getmStrPatientName());
                mTvPatientSex.setText(mCaseRecordsDetailInfo.getmStrPatientSex());
                mTvPatientAge.setText(mCaseRecordsDetailInfo.getmStrPatientAge());
                mTvPatientPhone.setText(mCaseRecordsDetailInfo.getmStrPatientPhone());

                mTvPrescriptionNumber.setText(mCaseRecordsDetailInfo.getmStrPrescriptionNumber());
                mTvDepartmentName.setText(mCaseRecordsDetailInfo.getmStrDepartmentName());

                String strDiffOfDisease = mCaseRecordsDetailInfo.getmStrDiffOfDisease();
                if (CommonUtils.isStrEmpty(strDiffOfDisease)) {
                    strDiffOfDisease = CaseRecordsCNDetailActivity.this.getString(R.string.case_records_032);
                }

                String strDiscriminate = mCaseRecordsDetailInfo.getmStrDiscriminate();
                if (CommonUtils.isStrEmpty(strDiscriminate)) {
                    strDiscriminate = CaseRecordsCNDetailActivity.this.getString(R.string.case_records_032);
                }
                // The opinion text is a format resource with two slots, filled with
                // strDiffOfDisease and strDiscriminate, or with the placeholder for whichever was
                // empty.
                mTvOpinion.setText(CaseRecordsCNDetailActivity.this.getString(R.string.case_records_074, strDiffOfDisease, strDiscriminate));

                // Replaces the field with the response list and hands it to the adapter before
                // notifyDataSetChanged, so the grid redraws with the new herbs.
                mMedicineList = mCaseRecordsDetailInfo.getmMedicineList();

                mMedicineAdapter.setmMedicineList(mMedicineList);
                mMedicineAdapter.notifyDataSetChanged();

                // Stored for detailClickListener; an empty value there yields the case_records_063
                // error toast.
                mPrescriptionImgUrl = mCaseRecordsDetailInfo.getmPrescriptionImgUrl();

                String strDose = mCaseRecordsDetailInfo.getmStrTotalCopies();
                mTvDose.setText(strDose);

                String strDoseDay = mCaseRecordsDetailInfo.getmStrCopiesPerDay();
                mTvDoseDay.setText(strDoseDay);

                String strDoseCount = mCaseRecordsDetailInfo.getmStrTimesPerCopies();
                mTvDoseCount.setText(strDoseCount);

                String strDoseMoney = mCaseRecordsDetailInfo.getmStrMoneyPerCopies();
                mTvDoseMoney.setText(strDoseMoney);

                String strTotalMoney = mCaseRecordsDetailInfo.getmStrShouldTotalMoney();
                mTvTotalMoney.setText(strTotalMoney);

                String strDiscountMoney = mCaseRecordsDetailInfo.getmStrDiscountMoney();
                mTvDiscountMoney.setText(strDiscountMoney);

                // The real amount is parsed to a float that serves both PayActivity and the
                // display. String concatenation prints the float, so if convertFloat yields 12f
                // the label reads "12.0".
                mTotalPrice = CommonUtils.convertFloat(mCaseRecordsDetailInfo.getmStrRealityMoney());
                mTvRealMoney.setText(mTotalPrice + "");
            }
            else if (object instanceof ConfirmResponseInfo || object instanceof OrderCancelResponseInfo) {
                ToastShowUtils.showErrorMessage(CaseRecordsCNDetailActivity.this, R.string.case_records_056);

                setResult(RESULT_OK);
                finish();

            } else {
                // Any other reply type shows a generic error; the dialog is still closed below,
                // and the screen stays as it was.
                ToastShowUtils.showCommonErrorMsg(CaseRecordsCNDetailActivity.this);
            }

            // 关闭进度条对话框
            ProgressUtils.dismissProgressDialog();
        }
    };

}

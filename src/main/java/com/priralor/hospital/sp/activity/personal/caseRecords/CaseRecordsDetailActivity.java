/*
 * Shows one case record (prescription) for the signed-in user and lets them act on its order.
 * Layout setup reads the record id, order id, order state and upload flag from the launching
 * intent, then picks which panels are visible and posts a detail request. The response fills the
 * doctor and patient fields, the medicine list with a summed price, and the image grid. A single
 * callback serves the detail, confirm-receipt and cancel-order requests and tells them apart by
 * response type; a confirm or cancel reply sets RESULT_OK and closes the page. Buttons open the
 * PDF viewer, logistics and payment screens, or switch between the medicine and doctor's-advice
 * tabs.
 */
package com.priralor.hospital.sp.activity.personal.caseRecords;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.library.base.BaseActivity;
import com.library.base.utils.CommonUtils;
import com.library.base.utils.ProgressUtils;
import com.library.base.utils.SupportDisplay;
import com.library.base.utils.ToastShowUtils;
import com.library.pdf.PDFActivity;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.medicine.info.MedicineInfo;
import com.priralor.hospital.sp.activity.personal.ExpressActivity;
import com.priralor.hospital.sp.activity.personal.PayActivity;
import com.priralor.hospital.sp.activity.personal.adapter.CaseRecordImageAdapter;
import com.priralor.hospital.sp.activity.personal.adapter.CaseRecordsMedicineAdapter;
import com.priralor.hospital.sp.activity.personal.info.CaseRecordsDetailInfo;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.ConfirmResponseInfo;
import com.priralor.hospital.sp.http.factory.OrderCancelResponseInfo;
import com.priralor.hospital.sp.http.factory.UserCaseDetailResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 病例详情页面
 *
 */

public class CaseRecordsDetailActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener{
    //界面控制变量
    private TextView mTvTitle, mTvDoctorName, mTvMedicineDoctorName, mTvReviewDoctorName, mTvPatientName, mTvPatientSex,
            mTvPatientAge, mTvPatientPhone, mTvPrescriptionNumber, mTvDepartmentName, mTvOpinion, mTvCaseRecordsDetail, mTvMedicineBtn,
            mTvOpinionBtn, mTvPay, mTvCancel, mTvExpress, mTvConfirm, mTvOrderCancel, mTvOrderFinish, mTvTotalPrice, mTvCreateTime;
    /**
     * Three panels toggled by setOrderState and the upload flag: the button bar (hidden for
     * self-uploaded records), the paid-state actions and the unpaid-state actions.
     */
    private LinearLayout mLlBtnBg, mLlPayBg, mLlNotPayBg;
    private ScrollView mSvMsgBg;
    private ImageView mIvBack;
    private GridView mGvImage;
    private ListView mLvMedicine;
    /**
     * Both adapters are built in resetLayout over empty lists and are handed the server lists
     * later, so they must exist before the first response arrives.
     */
    private CaseRecordsMedicineAdapter mMedicineAdapter;
    private CaseRecordImageAdapter mImageAdapter;
    //数据变量
    private CaseRecordsDetailInfo mCaseRecordsDetailInfo;
    /**
     * Replaced by the list from each detail response; until then it is the empty list the adapter
     * was built with.
     */
    private ArrayList<MedicineInfo> mMedicineList;
    /**
     * Read by onItemClick with the grid position, so it must stay the same list the image adapter
     * shows; the response path updates both together.
     */
    private ArrayList<String> mImageList;
    /**
     * The prescription id keys the detail request and is passed to payment. The order id keys
     * confirm, cancel, logistics and payment. The image URL is set only from a detail response and
     * is what the detail button opens.
     */
    private String mStrPrescriptionId, mStrOrderId, mPrescriptionImgUrl;
    /**
     * 1 means a self-uploaded record, shown as an image grid; any other value, including the
     * default 0 when the extra is absent, shows the full prescription view.
     */
    private int mIsSelfUpload = 0;
    //计算价格
    private float mTotalPrice = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View lookup, listeners and the first request live in the resetLayout override rather
        // than here.
        setContentView(R.layout.activity_case_records_detail);
    }

    /**
     * Binds every view and listener, then reads the intent extras and starts the detail request.
     * The order matters: setOrderState and the visibility switch only run after the views they
     * touch have been found, and the request only after the prescription id is read.
     */
    @Override
    protected void resetLayout() {
        //初始化页面控件
        SupportDisplay.resetAllChildViewParam((RelativeLayout) findViewById(R.id.rl_case_records_detail_background));
        mTvTitle = (TextView) findViewById(R.id.tv_common_title);
        mTvTitle.setText(R.string.case_records_000);
        mIvBack = (ImageView) findViewById(R.id.iv_common_back);
        mIvBack.setOnClickListener(this);
        mTvDoctorName = (TextView) findViewById(R.id.tv_case_records_detail_doctor_name);
        mTvMedicineDoctorName = (TextView) findViewById(R.id.tv_case_records_detail_medicine_doctor_name);
        mTvReviewDoctorName = (TextView) findViewById(R.id.tv_case_records_detail_review_doctor_name);
        mTvPatientName = (TextView) findViewById(R.id.tv_case_records_detail_patient_name);
        mTvPatientSex = (TextView) findViewById(R.id.tv_case_records_detail_patient_sex);
        mTvPatientAge = (TextView) findViewById(R.id.tv_case_records_detail_patient_age);
        mTvPatientPhone = (TextView) findViewById(R.id.tv_case_records_detail_patient_phone);
        mTvPrescriptionNumber = (TextView) findViewById(R.id.tv_case_records_detail_prescription_number);
        mTvDepartmentName = (TextView) findViewById(R.id.tv_case_records_detail_department_name);

        mSvMsgBg = (ScrollView) findViewById(R.id.sv_case_records_detail_content_bg);
        mTvCreateTime = (TextView) findViewById(R.id.tv_case_records_detail_create_time);
        mTvMedicineBtn = (TextView) findViewById(R.id.tv_case_records_detail_medicine_btn);
        mTvMedicineBtn.setOnClickListener(this);
        mTvOpinionBtn = (TextView) findViewById(R.id.tv_case_records_detail_opinion_btn);
        mTvOpinionBtn.setOnClickListener(this);
        mTvOpinion = (TextView) findViewById(R.id.tv_case_records_detail_opinion);
        mTvCaseRecordsDetail = (TextView) findViewById(R.id.tv_case_records_detail_btn);
        mTvCaseRecordsDetail.setOnClickListener(this);
        mLlBtnBg = (LinearLayout) findViewById(R.id.ll_case_records_detail_btn_bg);
        mLlNotPayBg = (LinearLayout) findViewById(R.id.ll_case_records_detail_not_pay_bg);
        mTvPay = (TextView) findViewById(R.id.tv_case_records_detail_pay);
        mTvPay.setOnClickListener(this);
        mTvCancel = (TextView) findViewById(R.id.tv_case_records_detail_pay_cancel);
        mTvCancel.setOnClickListener(this);
        mLlPayBg = (LinearLayout) findViewById(R.id.ll_case_records_detail_pay_bg);
        mTvConfirm = (TextView) findViewById(R.id.tv_case_records_detail_confirm);
        mTvConfirm.setOnClickListener(this);
        mTvExpress = (TextView) findViewById(R.id.tv_case_records_detail_express);
        mTvExpress.setOnClickListener(this);
        mTvOrderCancel = (TextView) findViewById(R.id.tv_case_records_detail_order_cancel);
        mTvOrderFinish = (TextView) findViewById(R.id.tv_case_records_detail_order_finish);
        //初始化列表
        mLvMedicine = (ListView) findViewById(R.id.lv_case_records_detail_medicine);
        mMedicineList = new ArrayList<>();
        mMedicineAdapter = new CaseRecordsMedicineAdapter(this, mMedicineList);
        mLvMedicine.setAdapter(mMedicineAdapter);
        // The price header is inflated without a parent and added as a list header, so it scrolls
        // with the medicines; its text view is kept in mTvTotalPrice for the response handler.
        View mPriceHeadView = LayoutInflater.from(this).inflate(R.layout.item_price_head, null);
        SupportDisplay.resetAllChildViewParam((LinearLayout) mPriceHeadView.findViewById(R.id.ll_item_price_head_background));
        mTvTotalPrice = (TextView) mPriceHeadView.findViewById(R.id.iv_item_price_head);
        mLvMedicine.addHeaderView(mPriceHeadView);
        mGvImage = (GridView) findViewById(R.id.gv_case_records_detail_photos);
        mImageList = new ArrayList<String>();
        mImageAdapter = new CaseRecordImageAdapter(this, mImageList);
        mGvImage.setAdapter(mImageAdapter);
        mGvImage.setOnItemClickListener(this);
        //设置订单状态
        setOrderState(getIntent().getIntExtra("orderState", 0));
        mStrPrescriptionId = getIntent().getStringExtra("mStrPrescriptionId");
        mStrOrderId = getIntent().getStringExtra("orderId");
        mIsSelfUpload = getIntent().getIntExtra("is_self_upload", 0);
        String strCreateTime = getIntent().getStringExtra("createTime");
        mTvCreateTime.setText(strCreateTime);
        // The two branches are exact opposites, so each of the three views ends in a known state
        // whichever flag arrives.
        if (mIsSelfUpload == 1) {
            mGvImage.setVisibility(View.VISIBLE);
            mSvMsgBg.setVisibility(View.GONE);
            mLlBtnBg.setVisibility(View.GONE);
        } else {
            mGvImage.setVisibility(View.GONE);
            mSvMsgBg.setVisibility(View.VISIBLE);
            mLlBtnBg.setVisibility(View.VISIBLE);
        }
        // Runs last so the request carries the prescription id read above.
        requestServerData();
    }

    /**
     * 根据订单状态进行布局
     */
    private void setOrderState(int orderState) {
        // Each branch sets all four order widgets so no panel from another state stays visible.
        // States 1, 3 and 4 have their own branches; every other value, such as 0 or 2, gets the
        // unpaid layout with pay and cancel buttons.
        if (orderState == 1) {//已付款
            mLlNotPayBg.setVisibility(View.GONE);
            mLlPayBg.setVisibility(View.VISIBLE);
            mTvOrderCancel.setVisibility(View.GONE);
            mTvOrderFinish.setVisibility(View.GONE);
        } else if (orderState == 3) {//已完成
            mLlNotPayBg.setVisibility(View.GONE);
            mLlPayBg.setVisibility(View.GONE);
            mTvOrderCancel.setVisibility(View.GONE);
            mTvOrderFinish.setVisibility(View.VISIBLE);
        } else if (orderState == 4) {//已取消
            mLlNotPayBg.setVisibility(View.GONE);
            mLlPayBg.setVisibility(View.GONE);
            mTvOrderCancel.setVisibility(View.VISIBLE);
            mTvOrderFinish.setVisibility(View.GONE);
        } else {//未付款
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
     * 请求服务器数据
     */
    private void requestServerData() {
        // The progress dialog opened here is closed in both onResponse and onError of
        // mRequestCallBack.
        ProgressUtils.showProgressDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("token", mIDataSPManager.getStrToken());
        params.put("prescription_id", mStrPrescriptionId);
        // The reply arrives in mRequestCallBack as a UserCaseDetailResponseInfo, which is the
        // branch that fills the page.
        HttpRequestUtils.postDataRequest("https://admin.clinic.example/index.php/Admin/User/getPrescriptionInfo", params,
                ApiID.API_ID_USER_CASE_DETAIL, this,
                mRequestCallBack);
    }

    /**
     * 网络请求回调接口
     */
    HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {
        // Branches on the runtime type of the parsed response because the same callback is shared
        // by the detail, confirm and cancel requests.
        @Override
        public void onResponse(Object response, HeadersResponse headersResponse) {
            if (response instanceof UserCaseDetailResponseInfo) {
                UserCaseDetailResponseInfo responseInfo = (UserCaseDetailResponseInfo) response;
                //获取返回的数据
                mCaseRecordsDetailInfo = responseInfo.getCaseRecordsDetailInfo();
                //填充界面
                mTvDoctorName.setText(mCaseRecordsDetailInfo.getmStrDoctorName());//门诊医生
                // The two doctor names and the advice fall back to the case_records_032 string
                // when empty, so those fields never show blank; the other fields are set as
                // received.
                String strMedicineDoctorName = mCaseRecordsDetailInfo.getmStrMedicineDoctorName();
                if (CommonUtils.isStrEmpty(strMedicineDoctorName)) {
                    strMedicineDoctorName = getString(R.string.case_records_032);
                }
                mTvMedicineDoctorName.setText(strMedicineDoctorName);//开药医生
                String strReviewDoctorName = mCaseRecordsDetailInfo.getmStrReviewDoctorName();
                if (CommonUtils.isStrEmpty(strReviewDoctorName)) {
                    strReviewDoctorName = getString(R.string.case_records_032);
                }
                mTvReviewDoctorName.setText(strReviewDoctorName);//复核医生
                mTvPatientName.setText(mCaseRecordsDetailInfo.getmStrPatientName());//患者姓名
                mTvPatientSex.setText(mCaseRecordsDetailInfo.getmStrPatientSex());//患者性别
                mTvPatientAge.setText(mCaseRecordsDetailInfo.getmStrPatientAge());//患者年龄
                mTvPatientPhone.setText(mCaseRecordsDetailInfo.getmStrPatientPhone());//患者电话
                mTvPrescriptionNumber.setText(mCaseRecordsDetailInfo.getmStrPrescriptionNumber());//处方单号
                mTvDepartmentName.setText(mCaseRecordsDetailInfo.getmStrDepartmentName());//就诊科室
                String strOpinion = mCaseRecordsDetailInfo.getmStrOpinion();
                if (CommonUtils.isStrEmpty(strOpinion)) {
                    strOpinion = getString(R.string.case_records_032);
                }
                mTvOpinion.setText(strOpinion);//医嘱

                // The field is replaced by the server list rather than filled, so the adapter is
                // re-pointed below.
                mMedicineList = mCaseRecordsDetailInfo.getmMedicineList();//药品列表
                mPrescriptionImgUrl = mCaseRecordsDetailInfo.getmPrescriptionImgUrl();
                int mMedicineSize = mMedicineList.size();
                // The total is reset before summing so a second response does not add onto the
                // first. Each line adds quantity times unit price: for quantities "2" and "1" at
                // prices "12.5" and "3", the total is 2*12.5 + 1*3 = 28.0, with the int quantity
                // widened to float for the product.
                mTotalPrice = 0;
                for (int i = 0; i < mMedicineSize; i++) {
                    MedicineInfo mMedicineInfo = mMedicineList.get(i);
                    int mNumber = CommonUtils.convertInt(mMedicineInfo.getmStrNumber());//数量
                    float mPrice = CommonUtils.convertFloat(mMedicineInfo.getmStrPrice());//价格
                    mTotalPrice += mNumber * mPrice;
                }
                // The total is formatted through the case_records_038 string resource and shown in
                // the list header.
                String strPrice = getString(R.string.case_records_038, mTotalPrice);
                mTvTotalPrice.setText(strPrice);
                // Both adapters are given the new lists before notifyDataSetChanged, since the
                // fields no longer refer to the lists the adapters were built with.
                mMedicineAdapter.setmMedicineList(mMedicineList);
                mMedicineAdapter.notifyDataSetChanged();//刷新列表
                mImageList = mCaseRecordsDetailInfo.getmImageList();//图片列表
                mImageAdapter.setImageList(mImageList);
                mImageAdapter.notifyDataSetChanged();
            } else if (response instanceof ConfirmResponseInfo ||
                    response instanceof OrderCancelResponseInfo) {
                // Confirm receipt and cancel order share this branch: the same message is shown,
                // RESULT_OK is set so the caller can react, and the page closes.
                ToastShowUtils.showErrorMessage(CaseRecordsDetailActivity.this, R.string.case_records_056);
                setResult(RESULT_OK);
                finish();
            } else {
                // Any other response type is treated as a failure and shows the generic error
                // toast.
                ToastShowUtils.showCommonErrorMsg(CaseRecordsDetailActivity.this);
            }
            // Reached after each branch, including the ones that call finish(), so the dialog is
            // dismissed whenever a response arrives.
            ProgressUtils.dismissProgressDialog();
        }

        @Override
        public void onError(String error) {
            // Shows the error text from the HTTP layer and closes the dialog; the page content is
            // left as it was.
            ToastShowUtils.showErrorMessage(CaseRecordsDetailActivity.this, error);
            ProgressUtils.dismissProgressDialog();
        }
    };


    @Override
    public void onClick(View v) {
        // Dispatches by view id; clicks from views not listed here do nothing.
        switch (v.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.tv_case_records_detail_btn:
                detailClickListener();
                break;
            case R.id.tv_case_records_detail_confirm:
                confirmClickListener();
                break;
            case R.id.tv_case_records_detail_express:
                expressClickListener();
                break;
            case R.id.tv_case_records_detail_medicine_btn:
                medicineClickListener();
                break;
            case R.id.tv_case_records_detail_opinion_btn:
                opinionClickListener();
                break;
            case R.id.tv_case_records_detail_pay:
                payClickListener();
                break;
            case R.id.tv_case_records_detail_pay_cancel:
                payCancelClickListener();
                break;
        }
    }

    /**
     * 查看详细点击监听
     */
    private void detailClickListener() {
        // The URL comes only from a detail response, so pressing the button before one arrives, or
        // for a record without a file, shows case_records_063 instead of opening the viewer.
        if (CommonUtils.isStrEmpty(mPrescriptionImgUrl)) {
            ToastShowUtils.showErrorMessage(this, R.string.case_records_063);
            return;
        }
        // The PDF viewer receives the URL under the pdfPath key.
        Intent mPdfIntent = new Intent(this, PDFActivity.class);
        mPdfIntent.putExtra("pdfPath", mPrescriptionImgUrl);
        baseStartActivity(mPdfIntent);
    }

    /**
     * 物流点击监听
     */
    private void expressClickListener() {
        // Logistics are looked up by order id, not by prescription id.
        Intent mExpressIntent = new Intent(this, ExpressActivity.class);
        mExpressIntent.putExtra("orderId", mStrOrderId);
        baseStartActivity(mExpressIntent);
    }

    /**
     * 确认接收点击监听
     */
    private void confirmClickListener() {
        // Same request pattern as the detail request; the reply comes back as a
        // ConfirmResponseInfo and closes this page.
        ProgressUtils.showProgressDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("token", mIDataSPManager.getStrToken());
        params.put("order_id", mStrOrderId);
        HttpRequestUtils.postDataRequest("https://admin.clinic.example/index.php/Admin/Order/configReceipt", params,
                ApiID.API_ID_CONFIRM, this,
                mRequestCallBack);
    }

    /**
     * 取消支付点击监听
     */
    private void payCancelClickListener() {
        // Posts the cancel request for the current order; an OrderCancelResponseInfo reply takes
        // the same close-with-RESULT_OK path as a confirm.
        ProgressUtils.showProgressDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("token", mIDataSPManager.getStrToken());
        params.put("order_id", mStrOrderId);
        HttpRequestUtils.postDataRequest("https://admin.clinic.example/index.php/Admin/Order/cancleOrder", params,
                ApiID.API_ID_ORDER_CANCEL, this,
                mRequestCallBack);
    }

    /**
     * 支付点击监听
     */
    private void payClickListener() {
        Intent mPayIntent = new Intent(this, PayActivity.class);
        mPayIntent.putExtra("mStrPrescriptionId", mStrPrescriptionId);
        // The amount is the float total summed from the last detail response; it is still 0 if
        // payment is tapped before that response arrives.
        mPayIntent.putExtra("money", mTotalPrice);
        mPayIntent.putExtra("orderId", mStrOrderId);
        baseStartActivity(mPayIntent);
    }

    /**
     * 医嘱点击监听
     */
    private void opinionClickListener() {
        // The two tab handlers mirror each other: the pressed tab gets white text on the
        // color_03d8d8 background, the other gets the reverse, and only the matching content view
        // stays visible.
        mTvOpinionBtn.setTextColor(getResColor(R.color.color_white));
        mTvOpinionBtn.setBackgroundResource(R.color.color_03d8d8);
        mTvMedicineBtn.setTextColor(getResColor(R.color.color_03d8d8));
        mTvMedicineBtn.setBackgroundResource(R.color.color_white);
        mLvMedicine.setVisibility(View.GONE);
        mTvOpinion.setVisibility(View.VISIBLE);
    }

    /**
     * 药品点击监听
     */
    private void medicineClickListener() {
        // Shows the medicine list with its price header and hides the advice text.
        mTvMedicineBtn.setTextColor(getResColor(R.color.color_white));
        mTvMedicineBtn.setBackgroundResource(R.color.color_03d8d8);
        mTvOpinionBtn.setTextColor(getResColor(R.color.color_03d8d8));
        mTvOpinionBtn.setBackgroundResource(R.color.color_white);
        mLvMedicine.setVisibility(View.VISIBLE);
        mTvOpinion.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid positions index mImageList directly because the grid has no header; each entry is
        // opened in the PDF viewer as a path.
        String strPdfPath = mImageList.get(position);
        Intent mPdfIntent = new Intent(this, PDFActivity.class);
        mPdfIntent.putExtra("pdfPath", strPdfPath);
        baseStartActivity(mPdfIntent);
    }
}

/*
 * Shows one hospital's details and links to its offices, its medicine list and its OTC medicines.
 * resetLayout binds the views, reads the hospital id and type flag from the launching Intent,
 * picks the title and posts a request. mRequestCallBack then fills the views from the first
 * hospital in the reply. Both callbacks dismiss the progress dialog shown before the request. The
 * click handler opens the other screens, passing the same hospital id.
 */
package com.priralor.hospital.sp.activity.medicine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.base.BaseActivity;
import com.library.base.utils.CommonUtils;
import com.library.base.utils.ProgressUtils;
import com.library.base.utils.ToastShowUtils;
import com.library.glide.GlideUtils;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.medicine.info.HospitalInfo;
import com.priralor.hospital.sp.activity.otc.OTCListActivity;
import com.priralor.hospital.sp.activity.personal.caseRecords.CaseRecordsOfficesActivity;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.HospitalListResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HospitalDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Type flag from the Intent; this -1 is replaced in resetLayout, where a missing extra gives
     * 0.
     */
    private int mMedicineFlag = -1;
    /**
     * 导航条视图标题
     */
    private TextView mTvTitle;

    /**
     * 返回按钮
     */
    private ImageView mIvBack;

    /**
     * 头像
     */
    private ImageView mCIvAvatar;

    /**
     * 名字
     */
    private TextView mTvName;

    /**
     * 电话
     */
    private TextView mTvPhone;

    /**
     * 简介
     */
    private TextView mTvDescribe;

    /**
     * 地址
     */
    private TextView mTvAddress;

    /**
     * 药品列表入口布局
     */
    private RelativeLayout mRlMedicineBg;

    /**
     * 科室入口布局
     */
    private RelativeLayout mRlDoctorBg;

    /**
     * OTC 常用药物
     */
    private TextView mTvOTCMedicine;

    /**
     * 医院ID
     */
    private String mStrHospitalId;

    /**
     * 医院信息
     */
    private HospitalInfo mHospitalInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_detail);
    }

    @Override
    protected void resetLayout() {
        mTvTitle = (TextView) findViewById(R.id.tv_common_title);
        mIvBack = (ImageView) findViewById(R.id.iv_common_back);
        mIvBack.setOnClickListener(this);

        // Both extras are read before the title choice and the request below, which depend on
        // them; a missing hospitalId gives null.
        mMedicineFlag = getIntent().getIntExtra("medicineFlag", 0);
        mStrHospitalId = getIntent().getStringExtra("hospitalId");

        mCIvAvatar = (ImageView) findViewById(R.id.iv_hospital_detail_avatar);
        mTvName = (TextView) findViewById(R.id.tv_hospital_detail_name);
        mTvPhone = (TextView) findViewById(R.id.tv_hospital_detail_phone);
        mTvDescribe = (TextView) findViewById(R.id.tv_hospital_detail_describe);
        mTvAddress = (TextView) findViewById(R.id.tv_hospital_detail_address);

        mRlMedicineBg = (RelativeLayout) findViewById(R.id.rl_hospital_detail_medicine_bg);
        mRlMedicineBg.setOnClickListener(this);
        mRlDoctorBg = (RelativeLayout) findViewById(R.id.rl_hospital_detail_doctor_bg);
        mRlDoctorBg.setOnClickListener(this);
        mTvOTCMedicine = (TextView) findViewById(R.id.tv_hospital_detail_otc);
        mTvOTCMedicine.setOnClickListener(this);

        // Flags 1 and 2 each get their own title; any other value, including the default 0, uses
        // hospital_036.
        if (mMedicineFlag == 1) {
            mTvTitle.setText(R.string.hospital_004);
        } else if (mMedicineFlag == 2) {
            mTvTitle.setText(R.string.hospital_005);
        } else {
            mTvTitle.setText(R.string.hospital_036);
        }

        // Runs last, once the views it fills are bound and the id and flag have been read.
        requestServerData();
    }


    /**
     * http请求成功、失败回调
     */
    HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {
        @Override
        public void onError(String error) {
            // Shows the error text first, then closes the dialog opened in requestServerData.
            ToastShowUtils.showErrorMessage(HospitalDetailActivity.this, error);
            ProgressUtils.dismissProgressDialog();
        }

        @Override
        public void onResponse(Object obj, HeadersResponse info) {
            // Only a HospitalListResponseInfo reply is used; any other object shows a generic
            // error message.
            if (obj instanceof HospitalListResponseInfo) {
                ArrayList<HospitalInfo> hospitalList = ((HospitalListResponseInfo) obj).getmHospitalList();
                // Only the first hospital is shown; a null or empty list leaves every view as laid
                // out, with no message.
                if (null != hospitalList && hospitalList.size() > 0) {
                    mHospitalInfo = hospitalList.get(0);
                    if (null != mHospitalInfo) {
                        // 头像
                        String avatar = mHospitalInfo.getmStrImageLogo();
                        // Loads the logo into the avatar view, passing bg_default_hospital as the
                        // default image.
                        GlideUtils.loadImage(HospitalDetailActivity.this, avatar, R.mipmap.bg_default_hospital, mCIvAvatar);
                        // 名字
                        String name = mHospitalInfo.getmStrHospitalName();
                        mTvName.setText(name);
                        // 电话
                        String phone = mHospitalInfo.getmStrPhone();
                        mTvPhone.setText(phone);
                        // 简介
                        String describe = mHospitalInfo.getmStrDescribe();
                        // An empty description shows the common no-data string instead.
                        if (CommonUtils.isStrEmpty(describe)) {
                            describe = getString(R.string.common_no_data);
                        }
                        mTvDescribe.setText(describe);
                        // 地址
                        String address = mHospitalInfo.getmStrAddress();
                        mTvAddress.setText(address);
                    }
                }
            } else {
                ToastShowUtils.showCommonErrorMsg(HospitalDetailActivity.this);
            }
            // Runs after either branch, so the dialog closes whether or not the reply was usable.
            ProgressUtils.dismissProgressDialog();
        }
    };


    /**
     * 开始请求服务器端接口
     */
    private void requestServerData() {
        // 请求网络之前，显示对话框
        ProgressUtils.showProgressDialog(this);

        // 1. 设置请求的url
        String requestUrl = "https://admin.app-server.example/index.php/Admin/hospital/getHospitalList";

        // 2. 设置请求参数
        Map<String, String> params = new HashMap<>();
        // The token comes from mIDataSPManager; hospital_type sends the flag as a decimal string,
        // so flag 2 becomes "2".
        params.put("token", mIDataSPManager.getStrToken());
        params.put("hospital_type", mMedicineFlag + "");
        params.put("hospital_id", mStrHospitalId);

        // 3. 发起post请求
        HttpRequestUtils.postDataRequest(requestUrl, params, ApiID.API_ID_HOSPITAL_LIST, this, mRequestCallBack);
    }


    @Override
    public void onClick(View view) {
        // Each case that builds an Intent is wrapped in braces, so its two local intent variables
        // do not clash.
        switch (view.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.rl_hospital_detail_doctor_bg: {
                Intent intent = new Intent(this, CaseRecordsOfficesActivity.class);
                intent.putExtra("hospitalId", mStrHospitalId);
                // The offices screen also gets office_flag 1 alongside the hospital id.
                intent.putExtra("office_flag", 1);
                baseStartActivity(intent);
            }
            break;
            case R.id.rl_hospital_detail_medicine_bg: {
                // The medicine list receives only the hospital id, not the type flag.
                Intent intent = new Intent(this, MedicineListActivity.class);
                intent.putExtra("hospitalId", mStrHospitalId);
                baseStartActivity(intent);
            }
            break;
            case R.id.tv_hospital_detail_otc:
                otcClickListener();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the OTC list for the same hospital id; the id is null if the launching Intent had
     * none.
     */
    private void otcClickListener() {
        Intent intent = new Intent(this, OTCListActivity.class);
        intent.putExtra("hospitalId", mStrHospitalId);
        baseStartActivity(intent);
    }
}

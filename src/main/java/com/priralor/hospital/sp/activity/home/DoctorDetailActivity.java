/*
 * Shows one doctor's profile (avatar, name, hospital, introduction, specialty areas and a
 * department list), fetched from the server by the doctor id passed in the launching intent.
 * resetLayout binds the views and builds an empty department adapter. It sends the detail request
 * only when the adapter's isClickPay() is false, and onResume sends it only when that flag is
 * true. The shared callback fills the views and hands the server's department list to the adapter.
 * Two header rows toggle the introduction and areas text with arrow icons, and leaving through
 * back reports RESULT_OK.
 */
package com.priralor.hospital.sp.activity.home;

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
import com.library.view.CircularImage;
import com.library.view.RListView;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.home.adapter.DepartmentAdapter;
import com.priralor.hospital.sp.activity.home.info.DepartmentInfo;
import com.priralor.hospital.sp.activity.home.info.DoctorDetailInfo;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.DoctorDetailResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DoctorDetailActivity extends BaseActivity implements View.OnClickListener{
    private TextView mTvTitle;
    private ImageView mIvBack;
    /**
     * Copy of the adapter's isClickPay() value, refreshed in resetLayout and onResume; it decides
     * which of the two sends the detail request.
     */
    private boolean mIsClickPay = false ;
    private CircularImage mCIvAvatar;
    private TextView mTvName;
    private TextView mTvHospital;
    private TextView mTvDescribe;
    private ImageView mIvDescribeArr;
    private TextView mTvAreas;
    private ImageView mIvAreasArr;
    private RListView mLvDepartment ;
    private RelativeLayout mRlDescribeBg;
    private RelativeLayout mRlAreasBg;
    private DepartmentAdapter mDepartmentAdapter;
    private ArrayList<DepartmentInfo> mDepartmentList;
    private String mStrDoctorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_detail);
    }

    @Override
    protected void resetLayout() {
        //actionbar
        mTvTitle =  findViewById(R.id.tv_common_title);
        mTvTitle.setText(R.string.doctor_list_015);
        mIvBack = findViewById(R.id.iv_common_back);
        mIvBack.setOnClickListener(this);
        //content
        mStrDoctorId = getIntent().getStringExtra("doctorId");
        mCIvAvatar = findViewById(R.id.iv_doctor_detail_avatar);
        mTvName = findViewById(R.id.tv_doctor_detail_name);
        mTvHospital = findViewById(R.id.tv_doctor_detail_hospital);
        mTvDescribe = findViewById(R.id.tv_doctor_detail_describe);
        mRlDescribeBg = findViewById(R.id.rl_doctor_detail_describe_title_bg);
        mRlDescribeBg.setOnClickListener(this);
        mIvDescribeArr = findViewById(R.id.iv_doctor_detail_describe_title_arr);
        mTvAreas = findViewById(R.id.tv_doctor_detail_areas);
        mRlAreasBg = findViewById(R.id.rl_doctor_detail_areas_title_bg);
        mRlAreasBg.setOnClickListener(this);
        mIvAreasArr = findViewById(R.id.iv_doctor_detail_areas_title_arr);
        //科室列表
        mLvDepartment =  findViewById(R.id.lv_doctor_detail_department);
        // Starts empty, so the department list shows no rows until a response arrives and
        // onResponse supplies the real list.
        mDepartmentList = new ArrayList<>();
        mDepartmentAdapter = new DepartmentAdapter(this,mDepartmentList,mStrDoctorId);
        mLvDepartment.setAdapter(mDepartmentAdapter);

        //判断是否是支付返回的
        mIsClickPay = mDepartmentAdapter.isClickPay() ;
        // onResume tests the opposite condition, so a fetch happens here only when the flag is
        // false and there only when it is true.
        if(!mIsClickPay){
            requestServer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        mIsClickPay = mDepartmentAdapter.isClickPay() ;
        if(mIsClickPay){
            requestServer();
        }
    }

    /**
     * Shows a progress dialog and posts token and doctor_id; both callback branches dismiss the
     * dialog, so a request that ends in neither would leave it showing.
     */
    private void requestServer(){
        ProgressUtils.showProgressDialog(this);
        Map<String,String > param = new HashMap<String,String>();
        param.put("token",mIDataSPManager.getStrToken());
        param.put("doctor_id",mStrDoctorId);

        HttpRequestUtils.postDataRequest("https://admin.hospital-app.example/index.php/Admin/User/getDoctorDetail", param,
                ApiID.API_ID_DOCTOR_DETAIL, this,mRequestCallBack);
    }

    /**
     * Turns the detail response into view content; both branches end by dismissing the progress
     * dialog opened in requestServer.
     */
    private HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack(){
        @Override
        public void onError(String errorMsg) {
            ToastShowUtils.showErrorMessage(DoctorDetailActivity.this, errorMsg);
            ProgressUtils.dismissProgressDialog();
        }

        @Override
        public void onResponse(Object response, HeadersResponse responseHeaders) {
            // A response of any other type skips every view update but still reaches the dismissal
            // at the end.
            if(response instanceof DoctorDetailResponseInfo){
                DoctorDetailInfo doctorDetailInfo = ((DoctorDetailResponseInfo) response).getDoctorDetailInfo();
                String doctorAvatar = doctorDetailInfo.getmStrDoctorAvatar();
                GlideUtils.loadAvatarImage(DoctorDetailActivity.this,doctorAvatar,mCIvAvatar);

                String doctorName = doctorDetailInfo.getmStrDoctorName();
                String nameText =  getString(R.string.doctor_list_016,doctorName);
                mTvName.setText(nameText);

                String hospitalName = doctorDetailInfo.getmStrHospitalName();
                String hospitalText = getString(R.string.doctor_list_003,hospitalName);
                mTvHospital.setText(hospitalText);

                String describe = doctorDetailInfo.getmStrIntroduction();
                // An empty introduction, or empty areas below, falls back to the common no-data
                // string, so opening either section never shows blank text.
                String describeText =  CommonUtils.isStrEmpty(describe)?getString(R.string.common_no_data):describe;
                mTvDescribe.setText(describeText);

                String areasName = doctorDetailInfo.getmStrField();
                String areasText =  CommonUtils.isStrEmpty(areasName)?getString(R.string.common_no_data):areasName;
                mTvAreas.setText(areasText);

                //科室列表
                mDepartmentList = doctorDetailInfo.getmDepartmentList();
                if(mDepartmentList == null || mDepartmentList.size() == 0){
                    mLvDepartment.setVisibility(View.GONE);
                }else{
                    mLvDepartment.setVisibility(View.VISIBLE);
                    // The doctor's name goes to the adapter before its rows are replaced and
                    // redrawn by the two calls below.
                    mDepartmentAdapter.setmStrUserName(doctorName);
                    mDepartmentAdapter.setDepartmentList(mDepartmentList);
                    mDepartmentAdapter.notifyDataSetChanged();
                }

            }
            ProgressUtils.dismissProgressDialog();
        }
    };

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id){
            case R.id.iv_common_back:
                onBackPressed();
                break;
            case R.id.rl_doctor_detail_areas_title_bg://擅长领域
                areasTitleClickListener();
                break;
            case R.id.rl_doctor_detail_describe_title_bg://描述
                describeTitleClickListener();
                break;
        }
    }
    //箭头开关
    private boolean mAreasShowing = false ;
    private boolean mDescribeShowing = false ;
    private void areasTitleClickListener(){
        if(mAreasShowing){
            mAreasShowing = false ;
            mIvAreasArr.setImageResource(R.drawable.icon_down_arr);
            mTvAreas.setVisibility(View.GONE);
        }else{
            mAreasShowing = true ;
            mIvAreasArr.setImageResource(R.drawable.icon_up_arr);
            mTvAreas.setVisibility(View.VISIBLE);
        }
    }
    private void describeTitleClickListener(){
        if(mDescribeShowing){
            mDescribeShowing = false ;
            mIvDescribeArr.setImageResource(R.drawable.icon_down_arr);
            mTvDescribe.setVisibility(View.GONE);
        }else{
            mDescribeShowing = true ;
            mIvDescribeArr.setImageResource(R.drawable.icon_up_arr);
            mTvDescribe.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // The title back arrow routes here through onClick as well, so every exit by back reports
        // RESULT_OK to a caller that started this screen for a result.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}

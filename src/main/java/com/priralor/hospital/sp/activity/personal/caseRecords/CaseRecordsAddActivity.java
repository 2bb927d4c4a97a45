/*
 * Collects photos, a disease and its hospitals for a new case record, then posts them to the
 * server. Clicks are routed through onClick: the photo button opens the PhotoUtils dialog, and its
 * callback adds each image path to a list that the grid adapter also holds. The patient row opens
 * CaseRecordsDiseaseActivity, and onActivityResult stores the returned disease id and shows the
 * disease and hospital names. Commit Base64-encodes the photos and sends them with the stored
 * token and disease id; the request callback shows a toast and closes the screen on success.
 */
package com.priralor.hospital.sp.activity.personal.caseRecords;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.base.BaseActivity;
import com.library.base.utils.FileUtils;
import com.library.base.utils.ProgressUtils;
import com.library.base.utils.ToastShowUtils;
import com.library.camera.PhotoUtils;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.medicine.info.HospitalInfo;
import com.priralor.hospital.sp.activity.personal.adapter.PhotoAdapter;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.CaseAddResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CaseRecordsAddActivity extends BaseActivity implements
        View.OnClickListener ,PhotoUtils.PhotoCallBack{
    private ImageView mIvAddPhoto,mIvBack;
    private TextView mIvCommit;
    private GridView mGvPhotos;
    /**
     * Holds local image paths in the order they were added; it is the list handed to the adapter
     * and passed again in onSuccessListener.
     */
    private ArrayList<String> mPhotoList;
    private PhotoAdapter mPhotoAdapter;
    private TextView mTvTitle;
    private TextView mTvOffices,mTvPatient;
    private RelativeLayout mRlOfficesBg,mRlPatientBg;
    /**
     * Prefix for camera file names; addPhotoClickListener appends the current milliseconds and
     * ".jpg" so each capture gets a distinct name.
     */
    private final String IMAGE_NAME = "case_records";
    private PhotoUtils mPhotoUtils = PhotoUtils.getInstance();
    /**
     * Request codes that let onActivityResult tell page results apart; any other code is passed on
     * to PhotoUtils.
     */
    private final int FLAG_DISEASE_PAGE = 10001;
    private final int FLAG_OFFICES_PAGE = 10002;
    /**
     * Set only from the disease page result and sent as disease_ids; it stays null until a disease
     * is picked.
     */
    private String mStrDiseaseId;
    private String mStrDiseaseName;
    private String mStrOfficesId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_records_add);
    }

    @Override
    protected void resetLayout() {
        mTvTitle = findViewById(R.id.tv_common_title);
        mTvTitle.setText(R.string.case_records_003);
        mIvBack = findViewById(R.id.iv_common_back);
        mIvBack.setOnClickListener(this);
        mIvAddPhoto = findViewById(R.id.iv_case_records_add_photo);
        mIvAddPhoto.setOnClickListener(this);
        mIvCommit = findViewById(R.id.tv_case_records_add_commit);
        mIvCommit.setOnClickListener(this);
        // The list is created before the adapter so the adapter is built around this same list
        // object.
        mPhotoList = new ArrayList<>();
        mGvPhotos = findViewById(R.id.gv_case_records_add_photos);
        mPhotoAdapter = new PhotoAdapter(this,mPhotoList);
        mGvPhotos.setAdapter(mPhotoAdapter);
        mRlOfficesBg = findViewById(R.id.rl_case_records_add_offices_bg);
        mRlOfficesBg.setOnClickListener(this);
        mTvOffices = findViewById(R.id.tv_case_records_add_offices);
        mTvOffices.setOnClickListener(this);
        mRlPatientBg = findViewById(R.id.rl_case_records_add_patient_bg);
        mRlPatientBg.setOnClickListener(this);
        mTvPatient = findViewById(R.id.tv_case_records_add_patient);
        mTvPatient.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each row's background layout and its text view go to the same handler, so a tap anywhere
        // on the row behaves the same.
        switch (v.getId()){
            case R.id.iv_case_records_add_photo:
                addPhotoClickListener();
                break;
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.tv_case_records_add_commit:
                commitClickListener();
                break;
            case R.id.rl_case_records_add_offices_bg:
            case R.id.tv_case_records_add_offices:
                officesClickListener();
                break;
            case R.id.rl_case_records_add_patient_bg:
            case R.id.tv_case_records_add_patient:
                patientClickListener();
                break;
            default:break;
        }
    }

    /**
     * 科室
     */
    private void officesClickListener(){

    }

    /**
     * 就诊人
     */
    private void patientClickListener(){
        // The chosen disease comes back in onActivityResult under FLAG_DISEASE_PAGE.
        Intent intent = new Intent(this,CaseRecordsDiseaseActivity.class);
        baseStartActivityForResult(intent,FLAG_DISEASE_PAGE);
    }

    /**
     * 提交
     */
    private void commitClickListener(){
        // With no photos, no request is sent and an error toast is shown instead.
        if (mPhotoList != null && mPhotoList.size() > 0){
            FileUtils fileUtils = FileUtils.getInstance();
            String prescriptionImages = fileUtils.fileToBase64(mPhotoList).toString();
            // The string form of a list such as "[AAA, BBB]" becomes "AAA,BBB", a comma-separated
            // value with every space removed.
            prescriptionImages = prescriptionImages.replace("[","").replace("]","").replace(" ","");
            // The dialog opened here is dismissed by both onError and onResponse.
            ProgressUtils.showProgressDialog(this);
            String url = "https://admin.example/index.php/Admin/User/setSelfPrescription";
            String strToken = mIDataSPManager.getStrToken();
            Map<String,String> params = new HashMap<>();
            params.put("token",strToken);
            params.put("prescription_images",prescriptionImages);
            params.put("disease_ids",mStrDiseaseId);
            HttpRequestUtils.postDataRequest(url,params,ApiID.API_ID_ADD_CASE,this,mRequestCallBack);
        }else{
            ToastShowUtils.showErrorMessage(this,R.string.case_records_006);
        }

    }
    /**
     * Receives the result of the commit request; both paths close the progress dialog.
     */
    HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {
        @Override
        public void onError(String strError) {
            ToastShowUtils.showErrorMessage(CaseRecordsAddActivity.this,strError);
            ProgressUtils.dismissProgressDialog();
        }

        @Override
        public void onResponse(Object object, HeadersResponse response) {
            // Only a CaseAddResponseInfo counts as success, which shows a message and finishes the
            // screen; any other object shows the generic error and leaves the screen open.
            if (object instanceof CaseAddResponseInfo){
                ToastShowUtils.showErrorMessage(CaseRecordsAddActivity.this,R.string.case_records_005);
                CaseRecordsAddActivity.this.finish();
            }else{
                ToastShowUtils.showCommonErrorMsg(CaseRecordsAddActivity.this);
            }
            ProgressUtils.dismissProgressDialog();
        }
    };

    /**
     * 添加图片
     */
    private void addPhotoClickListener(){
        String name = IMAGE_NAME + System.currentTimeMillis() + ".jpg";
        mPhotoUtils.photoDialogShow(this,name,this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FLAG_DISEASE_PAGE && resultCode == RESULT_OK){
            // The hospital names are joined by stripping the brackets from the list's string form,
            // so names "A" and "B" show as "A, B". The spaces after the commas are kept here,
            // unlike the photo string.
            ArrayList<HospitalInfo> hospitalList = (ArrayList<HospitalInfo>) data.getSerializableExtra("hospitalList");
            mStrDiseaseId = data.getStringExtra("diseaseId");
            mStrDiseaseName = data.getStringExtra("diseaseName");
            mTvPatient.setText(mStrDiseaseName);
            ArrayList<String> nameList = new ArrayList<>();
            for (int i = 0; i < hospitalList.size(); i++){
                nameList.add(hospitalList.get(i).getmStrHospitalName());
            }
            String officesName = nameList.toString();
            officesName = officesName.replace("[","").replace("]","");
            mTvOffices.setText(officesName);
        }else if(requestCode == FLAG_OFFICES_PAGE && resultCode == RESULT_OK){
            // The picked hospital's id is stored and only its single name is shown, replacing any
            // joined names.
            HospitalInfo hospitalInfo = (HospitalInfo) data.getSerializableExtra("hospitalInfo");
            mStrOfficesId = hospitalInfo.getmStrHospitalId();
            String officesName = hospitalInfo.getmStrHospitalName();
            mTvOffices.setText(officesName);
        }else{
            // Any other request code, or a result that is not OK, goes to PhotoUtils. The activity
            // passed itself to photoDialogShow as the PhotoCallBack.
            mPhotoUtils.onActivityResult(this, requestCode, resultCode, data);
        }

    }

    @Override
    public void onSuccessListener(String imagePath) {
        // The path is appended, then the list is passed to the adapter again and the grid
        // refreshed, so the new photo appears at the end.
        mPhotoList.add(imagePath);
        mPhotoAdapter.setImageList(mPhotoList);
        mPhotoAdapter.notifyDataSetChanged();
        mPhotoUtils.dismissDialog();
    }

    @Override
    public void onFailListener() {
        // On failure only the dialog closes, and the photo list stays unchanged.
        mPhotoUtils.dismissDialog();
    }
}

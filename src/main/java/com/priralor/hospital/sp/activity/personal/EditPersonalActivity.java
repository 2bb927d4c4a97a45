/*
 * Edits the user's profile: avatar, nickname, age, nation, sex, region, address and whether others
 * may find the user by search, then posts all of it in one request. resetLayout fills the form
 * from the UserInfo passed in the "userInfo" extra and starts a city-list request. That request
 * and the final submit both report to the same mRequestCallBack, which tells them apart by
 * response type. The region ids live in mStrProvinceId, mStrCityId and mStrAreaId; they are set
 * first from UserInfo and later by the city dialog, and the region label is rebuilt from them once
 * the city list arrives. A new avatar picked through PhotoUtils is only shown in the image view,
 * and submit encodes whatever bitmap that view holds.
 */
package com.priralor.hospital.sp.activity.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.base.BaseActivity;
import com.library.base.utils.CommonUtils;
import com.library.base.utils.FileUtils;
import com.library.base.utils.ProgressUtils;
import com.library.base.utils.ToastShowUtils;
import com.library.camera.PhotoUtils;
import com.library.glide.GlideUtils;
import com.library.view.CircularImage;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.home.info.UserInfo;
import com.priralor.hospital.sp.activity.login.info.CityInfo;
import com.priralor.hospital.sp.activity.login.info.DistrictInfo;
import com.priralor.hospital.sp.activity.login.info.ProvinceInfo;
import com.priralor.hospital.sp.city.CityDialogUtils;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.CitiesResponseInfo;
import com.priralor.hospital.sp.http.factory.UserInfoEditResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑个人信息
 */

public class EditPersonalActivity extends BaseActivity implements View.OnClickListener,
                        RadioGroup.OnCheckedChangeListener, PhotoUtils.PhotoCallBack,
                        CityDialogUtils.OnCitySelectedListener{

    /** 标题栏 */
    private TextView        mTvTitle;
    private ImageView       mIvBack;
    /** 头像 */
    private CircularImage   mIvAvatar;
    /**
     * File name handed to PhotoUtils for the avatar picture the user picks or captures.
     */
    private final String IMAGE_NAME = "avatarSP.jpg";

    /** 昵称 */
    private EditText        mEtNickname;
    /** 年龄 */
    private EditText        mEtAge;
    /** 民族 */
    private EditText        mEtNation;
    /** 性别 */
    private RadioGroup      mRgSex;
    private RadioButton     mRbSexMale;
    private RadioButton     mRbSexFemale;
    /** 城市选择 */
    private RelativeLayout        mRlCityBg;
    private TextView              mTvCity;
    private PhotoUtils            mPhotoUtils = PhotoUtils.getInstance();
    private CityDialogUtils       mCityDialogUtils;
    private List<ProvinceInfo>    mProvinceList;
    /** 详细地址 */
    private EditText              mEtAddress;
    /**
     * Sex code sent to the server: "0" for male and "1" for female, as onCheckedChanged sets it;
     * it starts as "0".
     */
    private String mStrSex = "0";
    /**
     * Region ids stay null until setDataView or onCitySelected sets them, and they are sent as
     * they stand.
     */
    private String mStrProvinceId;
    private String mStrCityId ;
    private String mStrAreaId ;
    /** 提交 */
    private TextView              mTvCommit;
    /** 个人信息 */
    private UserInfo              mUserInfo;
    /** 是否被搜索 */
    private CheckBox              mCbIsSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_personal);
    }

    @Override
    protected void resetLayout() {
        // The dialog helper is created up front so it already exists when the city row becomes
        // clickable.
        mCityDialogUtils = new CityDialogUtils();
        mTvTitle = (TextView) findViewById(R.id.tv_common_title);
        mTvTitle.setText(R.string.edit_personal_000);
        mIvBack = (ImageView) findViewById(R.id.iv_common_back);
        mIvBack.setOnClickListener(this);
        mIvAvatar = (CircularImage) findViewById(R.id.iv_edit_personal_avatar);
        mIvAvatar.setOnClickListener(this);
        mEtNickname = (EditText) findViewById(R.id.et_edit_personal_nickname);
        mEtAge = (EditText) findViewById(R.id.et_edit_personal_age);
        mEtNation = (EditText) findViewById(R.id.et_edit_personal_nation);
        mRgSex = (RadioGroup) findViewById(R.id.rg_edit_personal_sex_group);
        mRgSex.setOnCheckedChangeListener(this);
        mRbSexMale = (RadioButton) findViewById(R.id.rb_edit_personal_sex_male);
        mRbSexFemale = (RadioButton) findViewById(R.id.rb_edit_personal_sex_female);
        mRlCityBg = (RelativeLayout) findViewById(R.id.rl_edit_personal_city_bg);
        mRlCityBg.setOnClickListener(this);
        mEtAddress = (EditText) findViewById(R.id.et_edit_personal_address);
        mTvCommit = (TextView) findViewById(R.id.tv_edit_personal_commit);
        mTvCommit.setOnClickListener(this);
        mTvCity = (TextView) findViewById(R.id.tv_edit_personal_city);
        // setDataView runs before cityRequest so the region ids are already set when the city list
        // arrives and the label is built from them.
        setDataView();
        cityRequest();
        // The checkbox is looked up after setDataView, and nothing here sets its state from
        // mUserInfo, so it starts as the layout defines it.
        mCbIsSearch = (CheckBox) findViewById(R.id.cb_edit_personal_is_search);
    }

    /**
     * 设置数据显示
     */
    private void setDataView(){
        // Without a "userInfo" extra the form stays empty and the region ids stay null.
        mUserInfo = (UserInfo)getIntent().getSerializableExtra("userInfo");
        if(mUserInfo != null){
            GlideUtils.loadAvatarImage(this,mUserInfo.getStrUserImage(),mIvAvatar);
            String strNickname = mUserInfo.getStrName();
            mEtNickname.setText(strNickname);
            String strAge = mUserInfo.getStrAge();
            // Empty values and the literal text "null" leave the field blank. Age is compared
            // exactly, while nation and address are lower-cased first, so "NULL" is filtered only
            // for those two.
            if(!CommonUtils.isStrEmpty(strAge) && !CommonUtils.isEqual(strAge,"null")){
                mEtAge.setText(strAge);
            }
            String strNation = mUserInfo.getStrNation();
            if(!CommonUtils.isStrEmpty(strNation) && !CommonUtils.isEqual(strNation.toLowerCase(),"null")){
                mEtNation.setText(strNation);
            }
            mStrSex = mUserInfo.getStrSex();
            // Any sex value other than "0", null included, checks the female button. The group
            // listener is already set in resetLayout, so a change of check state here also runs
            // onCheckedChanged, which rewrites mStrSex to "0" or "1".
            if(CommonUtils.isEqual(mStrSex,"0")){
                mRbSexMale.setChecked(true);
            }else{
                mRbSexFemale.setChecked(true);
            }
            mStrProvinceId = mUserInfo.getStrProvince();
            mStrCityId = mUserInfo.getStrCity();
            mStrAreaId = mUserInfo.getStrArea();
            String strAddress = mUserInfo.getStrAddress();
            if(!CommonUtils.isStrEmpty(strAddress) && !CommonUtils.isEqual(strAddress.toLowerCase(),"null")){
                mEtAddress.setText(strAddress);
            }
        }
    }

    /**
     * 城市查询请求网络
     */
    private void cityRequest(){
        // The city row is disabled until the list arrives; only the CitiesResponseInfo branch
        // enables it again, so after an error it stays unclickable.
        mRlCityBg.setClickable(false);
        ProgressUtils.showProgressDialog(this);
        HttpRequestUtils.postDataRequest("https://admin.app.example/index.php/Admin/OpenRec/getCityList",null,
                ApiID.API_ID_GET_CITY,this,mRequestCallBack);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.iv_edit_personal_avatar:
                avatarClickListener();
                break;
            case R.id.tv_edit_personal_commit:
                commitClickListener();
                break;
            case R.id.rl_edit_personal_city_bg:
                cityClickListener();
                break;
        }
    }

    /**
     * 城市按钮点击事件监听
     */
    private void cityClickListener(){
        // A tap before the list has loaded does nothing, because mProvinceList is still null.
        if(mProvinceList != null){
            mCityDialogUtils.setCityChooseListener(this);
            mCityDialogUtils.showCityDialog(this, mProvinceList);
        }
    }

    @Override
    public void onCitySelected(ProvinceInfo provinceInfo, CityInfo cityInfo, DistrictInfo districtInfo) {
        // The chosen ids replace the ones taken from UserInfo and go into the next submit.
        mStrProvinceId = provinceInfo.getmStrProvinceId();
        mStrCityId = cityInfo.getmStrCityId();
        mStrAreaId = districtInfo.getmStrDistrictId();
        StringBuffer sb = new StringBuffer();
        sb.append(provinceInfo.getmStrProvinceName());
        // A city or district id of "0" is left out of the label. Example: province "A" with city
        // id "0" and district id "0" gives just "A"; with real ids the parts are joined by two
        // spaces, as "A  B  C".
        if(!CommonUtils.isEqual(mStrCityId,"0")){
            sb.append("  ");
            sb.append(cityInfo.getmStrCityName());
        }
        if(!CommonUtils.isEqual(mStrAreaId,"0")){
            sb.append("  ");
            sb.append(districtInfo.getmStrDistrictName());
        }
        mTvCity.setText(sb);
    }

    /**
     * 头像点击事件监听
     */
    private void avatarClickListener(){
        mPhotoUtils.photoDialogShow(this,IMAGE_NAME,this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to PhotoUtils, which opened the photo dialog in
        // avatarClickListener with this activity as its callback.
        mPhotoUtils.onActivityResult(this,requestCode,resultCode,data);
    }

    /**
     * 提交按钮点击事件监听
     */
    private void commitClickListener(){
        // The avatar is read back from the image view, so the image sent is the one currently
        // shown, whether it was loaded from UserInfo or from onSuccessListener.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) mIvAvatar.getDrawable();
        Bitmap bitmap = bitmapDrawable.getBitmap();
        FileUtils mFileUtils = FileUtils.getInstance();
        // The bitmap is turned into a Base64 string and sent as "user_image".
        String strBase64Img = mFileUtils.fileToBase64(bitmap);
        String strAge = mEtAge.getText().toString().trim();
        String strNickname = mEtNickname.getText().toString().trim();
        String strNation = mEtNation.getText().toString().trim();
        String strAddress = mEtAddress.getText().toString().trim();
        // No field is checked here; empty strings are sent as they are.
        ProgressUtils.showProgressDialog(this);
        Map<String, String> param = new HashMap<>();
        param.put("token",mIDataSPManager.getStrToken());
        param.put("user_image",strBase64Img);
        param.put("age",strAge);
        param.put("nick_name",strNickname);
        param.put("sex",mStrSex);
        param.put("nation",strNation);
        param.put("province_id",mStrProvinceId);
        param.put("city_id",mStrCityId);
        param.put("area_id",mStrAreaId);
        param.put("address",strAddress);
        // The checkbox is sent as "is_be_search", "1" when checked and "0" otherwise.
        if(mCbIsSearch.isChecked()){
            param.put("is_be_search","1");
        }else{
            param.put("is_be_search","0");
        }
        HttpRequestUtils.postDataRequest("https://admin.app.example/index.php/Admin/User/setBasicUserInfo",param,
                ApiID.API_ID_SER_USER_INFO,this,mRequestCallBack);
    }

    HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {

        @Override
        public void onError(String errorMsg) {
            ToastShowUtils.showErrorMessage(EditPersonalActivity.this,errorMsg);
            ProgressUtils.dismissProgressDialog();
        }

        @Override
        public void onResponse(Object responseInfo, HeadersResponse headersResponse) {
            // A save response shows the success text, returns RESULT_OK to the caller and closes
            // the screen.
            if(responseInfo instanceof UserInfoEditResponseInfo){
                ToastShowUtils.showErrorMessage(EditPersonalActivity.this,R.string.edit_personal_009);
                setResult(RESULT_OK);
                finish();
            }else if(responseInfo instanceof CitiesResponseInfo){
                mRlCityBg.setClickable(true);
                CitiesResponseInfo info = (CitiesResponseInfo) responseInfo;
                mProvinceList = info.getmProvinceList();
                // The label is rebuilt by walking province, city and district to match the stored
                // ids, and the names are appended with no separator. Example: ids "1", "10" and
                // "100" matching "A", "B" and "C" give "ABC". If the province id is not found the
                // label is cleared; if only the city is missing, just the province name is shown.
                StringBuffer sb = new StringBuffer();
                int i = 0;
                for(; i < mProvinceList.size();i ++){
                    ProvinceInfo provinceInfo = mProvinceList.get(i);
                    if(CommonUtils.isEqual(provinceInfo.getmStrProvinceId(),mStrProvinceId)){
                        sb.append(provinceInfo.getmStrProvinceName());
                        ArrayList<CityInfo> cityInfoArrayList = provinceInfo.getmCityList();
                        for(int j = 0 ; j < cityInfoArrayList.size();j ++){
                            CityInfo cityInfo = cityInfoArrayList.get(j);
                            if(CommonUtils.isEqual(cityInfo.getmStrCityId(),mStrCityId)){
                                sb.append(cityInfo.getmStrCityName());
                                ArrayList<DistrictInfo> districtInfoArrayList = cityInfo.getmDistrictList();
                                int k = 0;
                                for(; k < districtInfoArrayList.size(); k ++){
                                    DistrictInfo districtInfo = districtInfoArrayList.get(k);
                                    if(CommonUtils.isEqual(districtInfo.getmStrDistrictId(),mStrAreaId)){
                                        sb.append(districtInfo.getmStrDistrictName());
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                        // Each break stops the search at the first match, for the province here
                        // and for the city and district in the inner loops.
                        break;
                    }
                }
                mTvCity.setText(sb);
            }else{
                // Any other response type shows the generic error message.
                ToastShowUtils.showCommonErrorMsg(EditPersonalActivity.this);
            }
            // The dialog is dismissed after every branch, including the save branch where finish
            // has already been called.
            ProgressUtils.dismissProgressDialog();
        }

    };

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked id is compared with the buttons found in resetLayout; any other id leaves
        // mStrSex unchanged.
        if(checkedId == mRbSexMale.getId()){
            mStrSex = "0";
        }else if(checkedId == mRbSexFemale.getId()){
            mStrSex = "1";
        }
    }

    @Override
    public void onSuccessListener(String path) {
        String strUrl = "file:///" + path;
        GlideUtils.loadAvatarImage(this,strUrl,mIvAvatar);
        mPhotoUtils.dismissDialog();
    }

    @Override
    public void onFailListener() {
        // On failure only the dialog is closed, and the current avatar stays in place.
        mPhotoUtils.dismissDialog();
    }
}

/*
 * Shows and submits a user's health profile. resetLayout binds the views and registers the
 * listeners, then setDataView fills the form from a UserInfo passed in the launching intent. The
 * radio buttons it checks fire onCheckedChanged, which keeps the four habit codes in the m*Type
 * fields in step with the screen. The commit button posts the trimmed text fields, those codes and
 * the stored token. The callback closes the screen with RESULT_OK once the response is a
 * HealthEditResponseInfo.
 */
package com.priralor.hospital.sp.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.library.base.BaseActivity;
import com.library.base.utils.CommonUtils;
import com.library.base.utils.ProgressUtils;
import com.library.base.utils.ToastShowUtils;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.home.info.UserInfo;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.HealthEditResponseInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 健康信息完善
 * 添加或修改后保存
 */
public class HealthyActivity extends BaseActivity implements View.OnClickListener
        , RadioGroup.OnCheckedChangeListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvCommit;

    private EditText mEtHeight, mEtWeight, mEtAllergic, mEtOther;
    private RadioGroup mRgSmoke, mRgDrink, mRgDiet, mRgExercise;
    private RadioButton mRbSmokeNever, mRbSmokeSometimes, mRbSmokeOften;
    private RadioButton mRbDrinkNever, mRbDrinkSometimes, mRbDrinkOften;
    private RadioButton mRbDietMeatVegetarian, mRbMeat, mRbVegetarian;
    private RadioButton mRbExerciseOften, mRbExerciseNever;
    /**
     * Read from the "userInfo" extra in setDataView; it stays null when that extra is absent, and
     * then nothing is pre-filled.
     */
    private UserInfo mUserInfo;
    /*传递参数*/
    // 吸烟  (0:从不 1:有时 2:经常)
    private String mStrSmokeType = "0";
    // 饮酒 （0:从不 1:有时 2:经常)
    private String mStrDrinkType = "0";
    //  饮食习惯  (0:荤素均衡  1:吃荤  2:吃素)
    private String mStrFoodType = "0";
    //  运动习惯  (0:经常运动  1:从不运动)
    private String mStrTrainType = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthy);
    }

    @Override
    protected void resetLayout() {
        mTvTitle = findViewById(R.id.tv_common_title);
        mTvTitle.setText(R.string.healthy_000);
        mIvBack = findViewById(R.id.iv_common_back);
        mIvBack.setOnClickListener(this);

        // 身高、体重、过敏史
        mEtHeight = findViewById(R.id.et_healthy_height);
        mEtWeight = findViewById(R.id.et_healthy_weight);
        mEtAllergic = findViewById(R.id.et_healthy_allergic);
        // 吸烟、饮酒、饮食、运动
        mRgSmoke = findViewById(R.id.rg_healthy_smoke_group);
        // Registered before setDataView runs at the end of this method, so that method's
        // setChecked calls reach onCheckedChanged and copy the pre-filled choice into
        // mStrSmokeType. The three groups below rely on the same order; without it each code would
        // stay at its "0" default.
        mRgSmoke.setOnCheckedChangeListener(this);
        mRbSmokeNever = findViewById(R.id.rb_healthy_smoke_never);
        mRbSmokeSometimes = findViewById(R.id.rb_healthy_smoke_sometimes);
        mRbSmokeOften = findViewById(R.id.rb_healthy_smoke_often);
        mRgDrink = findViewById(R.id.rg_healthy_drink_group);
        mRgDrink.setOnCheckedChangeListener(this);
        mRbDrinkNever = findViewById(R.id.rb_healthy_drink_never);
        mRbDrinkSometimes = findViewById(R.id.rb_healthy_drink_sometimes);
        mRbDrinkOften = findViewById(R.id.rb_healthy_drink_often);
        mRgDiet = findViewById(R.id.rg_healthy_diet_group);
        mRgDiet.setOnCheckedChangeListener(this);
        mRbDietMeatVegetarian = findViewById(R.id.rb_healthy_diet_meat_vegetarian);
        mRbMeat = findViewById(R.id.rb_healthy_diet_meat);
        mRbVegetarian = findViewById(R.id.rb_healthy_diet_vegetarian);
        mRgExercise = findViewById(R.id.rg_healthy_exercise_group);
        mRgExercise.setOnCheckedChangeListener(this);
        mRbExerciseOften = findViewById(R.id.rb_healthy_exercise_often);
        mRbExerciseNever = findViewById(R.id.rb_healthy_exercise_never);

        mEtOther = findViewById(R.id.et_healthy_other);
        mTvCommit = findViewById(R.id.tv_healthy_commit);
        mTvCommit.setOnClickListener(this);

        // Must stay last: it needs every view above bound and every group listener registered.
        setDataView();
    }

    /**
     * 设置数据显示
     */
    private void setDataView() {
        // When the extra is missing, every field keeps its layout default and the four codes keep
        // "0".
        mUserInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        if (mUserInfo != null) {
            // Height
            String strHeight = mUserInfo.getStrHeight();
            mEtHeight.setText(strHeight);
            // Weight
            String strWeight = mUserInfo.getStrWeight();
            mEtWeight.setText(strWeight);
            // Allergic
            String strAllergicType = mUserInfo.getStrAllergicType();
            mEtAllergic.setText(strAllergicType);

            //  吸烟
            String strSmokeType = mUserInfo.getStrSmokeType();
            // Any value other than "0" or "1" selects "often". For example, a stored "5" checks
            // mRbSmokeOften, and the listener then sets mStrSmokeType to "2". The drink and diet
            // blocks below follow the same fallback.
            if (CommonUtils.isEqual(strSmokeType, "0")) {
                mRbSmokeNever.setChecked(true);
            } else if (CommonUtils.isEqual(strSmokeType, "1")) {
                mRbSmokeSometimes.setChecked(true);
            } else {
                mRbSmokeOften.setChecked(true);
            }

            // 饮酒
            String strDrinkType = mUserInfo.getStrDrinkType();
            if (CommonUtils.isEqual(strDrinkType, "0")) {
                mRbDrinkNever.setChecked(true);
            } else if (CommonUtils.isEqual(strDrinkType, "1")) {
                mRbDrinkSometimes.setChecked(true);
            } else {
                mRbDrinkOften.setChecked(true);
            }

            // 饮食
            String strFoodType = mUserInfo.getStrFoodType();// 类型(0:荤素均衡  1:吃荤  2:吃素)
            if (CommonUtils.isEqual(strFoodType, "0")) {
                mRbDietMeatVegetarian.setChecked(true);
            } else if (CommonUtils.isEqual(strFoodType, "1")) {
                mRbMeat.setChecked(true);
            } else {
                mRbVegetarian.setChecked(true);
            }
            // 运动
            String strTrainType = mUserInfo.getStrTrainType();
            // Exercise has only two options: "0" means often, and every other value becomes never,
            // which the listener records as "1".
            if (CommonUtils.isEqual(strTrainType, "0")) {
                mRbExerciseOften.setChecked(true);
            } else {
                mRbExerciseNever.setChecked(true);
            }
            // 其他（既往史）
            String strPast = mUserInfo.getStrPast();
            // Past history goes into mEtOther, which commitClickListener sends back as "past".
            mEtOther.setText(strPast);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        // One listener serves all four groups; the switch keys only on the checked button id, and
        // those ids differ across groups, so the group argument is not needed. An id that matches
        // no case, such as -1 when a group is cleared, leaves every code unchanged.
        switch (checkId) {
            // smoke
            case R.id.rb_healthy_smoke_never:
                mStrSmokeType = "0";
                break;
            case R.id.rb_healthy_smoke_sometimes:
                mStrSmokeType = "1";
                break;
            case R.id.rb_healthy_smoke_often:
                mStrSmokeType = "2";
                break;
            // drink
            case R.id.rb_healthy_drink_never:
                mStrDrinkType = "0";
                break;
            case R.id.rb_healthy_drink_sometimes:
                mStrDrinkType = "1";
                break;
            case R.id.rb_healthy_drink_often:
                mStrDrinkType = "2";
                break;

            // Food type
            case R.id.rb_healthy_diet_meat_vegetarian:
                mStrFoodType = "0";
                break;
            case R.id.rb_healthy_diet_meat:
                mStrFoodType = "1";
                break;
            case R.id.rb_healthy_diet_vegetarian:
                mStrFoodType = "2";
                break;
            // 运动
            case R.id.rb_healthy_exercise_often:
                mStrTrainType = "0";
                break;
            case R.id.rb_healthy_exercise_never:
                mStrTrainType = "1";
                break;

            default:
                break;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_back:
                // Back closes without setting a result, so the caller gets the default canceled
                // result.
                finish();
                break;
            case R.id.tv_healthy_commit:
                commitClickListener();
                break;
        }
    }

    /**
     * 添加、修改 健康信息
     */
    private void commitClickListener() {

        // All four text values are trimmed and sent without validation, so a blank field goes out
        // as an empty string.
        String strHeight = mEtHeight.getText().toString().trim();
        String strWeight = mEtWeight.getText().toString().trim();
        String strPast = mEtOther.getText().toString().trim();
        String str_allergic_type = mEtAllergic.getText().toString().trim();

        // The dialog shown here is dismissed in both onError and onResponse of mRequestCallBack.
        ProgressUtils.showProgressDialog(this);
        String url = "https://admin.hospital.example/index.php/Admin/User/setUserHealth";

        Map<String, String> requestParameterMap = new HashMap<>();
        // mIDataSPManager is inherited from BaseActivity.
        requestParameterMap.put("token", mIDataSPManager.getStrToken());
        requestParameterMap.put("height", strHeight);
        requestParameterMap.put("weight", strWeight);
        requestParameterMap.put("allergic_type", str_allergic_type);
        // The four habit values are the codes kept by onCheckedChanged; the radio groups are not
        // read again at this point.
        requestParameterMap.put("smoke_type", mStrSmokeType);
        requestParameterMap.put("drink_type", mStrDrinkType);
        requestParameterMap.put("food_type", mStrFoodType);
        requestParameterMap.put("train_type", mStrTrainType);
        requestParameterMap.put("past", strPast);
        // The ApiID constant travels with the request and mRequestCallBack; onResponse then checks
        // the returned object by its class.
        int requestType = ApiID.API_ID_SER_HEALTH;
        HttpRequestUtils.postDataRequest(url, requestParameterMap,
                requestType, this, mRequestCallBack);
    }


    /**
     * 数据请求返回处理
     */
    HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {
        @Override
        public void onError(String strErrorMessage) {
            ToastShowUtils.showErrorMessage(HealthyActivity.this, strErrorMessage);
            ProgressUtils.dismissProgressDialog();
        }

        @Override
        public void onResponse(Object object, HeadersResponse headers) {
            // 不管添加还是修改，都返回上一个页面
            if (object != null && object instanceof HealthEditResponseInfo) {
                ToastShowUtils.showErrorMessage(HealthyActivity.this,
                        R.string.healthy_024);
                setResult(RESULT_OK);
                finish();
            } else {
                ToastShowUtils.showCommonErrorMsg(HealthyActivity.this);
            }
            // Runs after either branch, so the dialog is also closed when finish() has just been
            // called.
            ProgressUtils.dismissProgressDialog();
        }
    };
}

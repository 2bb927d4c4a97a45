/*
 * Runs the registration form. On layout it fetches the province/city/district list; picking a
 * region fills three id fields and the region label. "Send code" checks the phone and, once the
 * server accepts, starts a 60-step countdown that disables the button through a Handler. Commit
 * checks the fields in a fixed order and posts them, together with the sex, region, search-flag
 * and invitation-code values. A single callback handles all three requests by the type of the
 * result and dismisses the progress dialog every time.
 */
package com.priralor.hospital.sp.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.library.base.utils.ProgressUtils;
import com.library.base.utils.SupportDisplay;
import com.library.base.utils.ToastShowUtils;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.login.info.CityInfo;
import com.priralor.hospital.sp.activity.login.info.DistrictInfo;
import com.priralor.hospital.sp.activity.login.info.ProvinceInfo;
import com.priralor.hospital.sp.city.CityDialogUtils;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.CitiesResponseInfo;
import com.priralor.hospital.sp.http.factory.RegisterResponseInfo;
import com.priralor.hospital.sp.http.factory.SendCodeResponseInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, CityDialogUtils.OnCitySelectedListener {

    private ImageView mIvBack;
    private TextView mTvTitle, mTvSendMessage, mTvCity, mTvCommit;
    private EditText mEtPhone, mEtMessage, mEtSetPassword, mEtPasswordAgain, mEtName, mEtUserName,
                     mEtIdCard, mEtAddress;
    private CheckBox mCbIsSearch;
    private RadioGroup mRgSex;
    private RadioButton mRbSexMale, mRbSexFemale;
    /**
     * Starts as "0", the value the male option sets, so a sex value is sent even if the radio
     * group is never touched.
     */
    private String mStrSex = "0";
    private TextView mTvInvitationCode;
    private RelativeLayout mRlCityBg;

    /**
     * These stay null until a region is picked and are put into the request map as they are.
     */
    private String mStrProvinceId, mStrCityId, mStrAreaId;
    private CityDialogUtils mCityDialogUtils;
    /**
     * Stays null until the city-list response arrives; until then, taps on the city row do
     * nothing.
     */
    private List<ProvinceInfo> mProvinceList;

    /**
     * A new Timer is created on each accepted code request; the Handler cancels it when the count
     * reaches 0.
     */
    private Timer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void resetLayout() {
        mCityDialogUtils = new CityDialogUtils();
        SupportDisplay.resetAllChildViewParam((RelativeLayout) findViewById(R.id.rl_register_background));
        mTvTitle = (TextView) findViewById(R.id.tv_common_title);
        mTvTitle.setText(R.string.register_000);
        mIvBack = (ImageView) findViewById(R.id.iv_common_back);
        mIvBack.setOnClickListener(this);
        mEtPhone = (EditText) findViewById(R.id.et_register_phone);
        mEtMessage = (EditText) findViewById(R.id.et_register_msg);
        mTvSendMessage = (TextView) findViewById(R.id.tv_register_send_msg);
        mTvSendMessage.setOnClickListener(this);
        mEtSetPassword = (EditText) findViewById(R.id.et_register_set_password);
        mEtPasswordAgain = (EditText) findViewById(R.id.et_register_password_again);
        mEtName = (EditText) findViewById(R.id.et_register_name);
        mEtUserName = (EditText) findViewById(R.id.et_register_user_name);
        mEtIdCard = (EditText) findViewById(R.id.et_register_id_card);
        mRgSex = (RadioGroup) findViewById(R.id.rg_register_sex_group);
        mRgSex.setOnCheckedChangeListener(this);
        mRbSexMale = (RadioButton) findViewById(R.id.rb_register_sex_male);
        mRbSexFemale = (RadioButton) findViewById(R.id.rb_register_sex_female);
        mRlCityBg = (RelativeLayout) findViewById(R.id.rl_register_city_bg);
        mRlCityBg.setOnClickListener(this);
        mEtAddress = (EditText) findViewById(R.id.et_register_address);
        mTvCommit = (TextView) findViewById(R.id.tv_register_commit);
        mTvCommit.setOnClickListener(this);
        mTvCity = (TextView) findViewById(R.id.tv_register_city);
        mCbIsSearch = (CheckBox) findViewById(R.id.cb_register_is_search);
        mTvInvitationCode = (TextView) findViewById(R.id.et_register_invitation_code);
        // The city list is requested as soon as the layout is bound; the progress dialog covers
        // the wait.
        cityRequest();
    }

    private void cityRequest() {
        ProgressUtils.showProgressDialog(this);
        HttpRequestUtils.postDataRequest("https://admin.care-service.example/index.php/Admin/OpenRec/getCityList", null,
                ApiID.API_ID_GET_CITY, this, mRequestCallBack);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.tv_register_send_msg:
                sendClickListener();
                break;
            case R.id.rl_register_city_bg:
                cityClickListener();
                break;
            case R.id.tv_register_commit:
                commitClickListener();
                break;
        }
    }

    /**
     * The listener is set again on every tap before the dialog is shown with the cached list.
     */
    private void cityClickListener() {
        if (mProvinceList != null) {
            mCityDialogUtils.setCityChooseListener(this);
            mCityDialogUtils.showCityDialog(this, mProvinceList);
        }
    }

    @Override
    public void onCitySelected(ProvinceInfo provinceInfo, CityInfo cityInfo, DistrictInfo districtInfo) {
        // Names at a level whose id is "0" are left out of the label. Example: province "A", city
        // id "0", district "5" named "C" gives "A  C", with two spaces between the parts.
        mStrProvinceId = provinceInfo.getmStrProvinceId();
        mStrCityId = cityInfo.getmStrCityId();
        mStrAreaId = districtInfo.getmStrDistrictId();
        StringBuffer city = new StringBuffer();
        city.append(provinceInfo.getmStrProvinceName());
        if (!CommonUtils.isEqual(mStrCityId, "0")) {
            city.append("  ");
            city.append(cityInfo.getmStrCityName());
        }
        if (!CommonUtils.isEqual(mStrAreaId, "0")) {
            city.append("  ");
            city.append(districtInfo.getmStrDistrictName());
        }
        mTvCity.setText(city);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id leaves the current value unchanged.
        if (checkedId == mRbSexMale.getId()) {
            mStrSex = "0";
        } else if (checkedId == mRbSexFemale.getId()) {
            mStrSex = "1";
        }
    }

    private void sendClickListener() {
        String phone = mEtPhone.getText().toString().trim();
        // An invalid phone only shows an error; no request is sent and no dialog is shown.
        if (CommonUtils.isPhoneNumber(phone)) {
            ProgressUtils.showProgressDialog(this);
            Map<String, String> map = new HashMap<String, String>();
            map.put("phone", phone);
            HttpRequestUtils.postDataRequest("https://admin.care-service.example/index.php/Admin/OpenRec/sendCode", map,
                    ApiID.API_ID_SEND_CODE, this, mRequestCallBack);
        } else {
            ToastShowUtils.showErrorMessage(this, R.string.register_014);
        }
    }

    /**
     * Shared by the city, send-code and register requests; the class of the result decides the
     * branch. The city list is stored without a message, and the dialog is dismissed after every
     * branch.
     */
    HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {
        @Override
        public void onError(String strError) {
            ToastShowUtils.showErrorMessage(RegisterActivity.this, strError);
            ProgressUtils.dismissProgressDialog();
        }

        @Override
        public void onResponse(Object object, HeadersResponse headersResponse) {
            if (object instanceof SendCodeResponseInfo) {
                ToastShowUtils.showErrorMessage(RegisterActivity.this, R.string.register_017);
                // The countdown starts only after the server accepts the code request, not when
                // the button is tapped.
                timerCount();
            } else if (object instanceof CitiesResponseInfo) {
                CitiesResponseInfo info = (CitiesResponseInfo) object;
                mProvinceList = info.getmProvinceList();
            } else if (object instanceof RegisterResponseInfo) {
                ToastShowUtils.showErrorMessage(RegisterActivity.this, R.string.register_024);
                // A successful registration closes this screen and returns to the previous one.
                finish();
            } else {
                ToastShowUtils.showCommonErrorMsg(RegisterActivity.this);
            }
            ProgressUtils.dismissProgressDialog();
        }
    };

    /**
     * Receives the timer ticks so that button changes run on the thread of this Handler's looper
     * instead of the timer thread. A positive count shows the remaining seconds and disables the
     * button; 0 or less enables it, cancels the timer and restores the label.
     */
    private Handler mTimerHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what > 0) {
                String strCountdown = msg.what + "";
                String strNotice = String.format(getString(R.string.register_015), strCountdown);
                mTvSendMessage.setText(strNotice);
                mTvSendMessage.setEnabled(false);
            } else {
                mTvSendMessage.setEnabled(true);
                mTimer.cancel();
                mTvSendMessage.setText(R.string.register_016);
            }
        }
    };

    /**
     * The first tick comes after 1000 ms. Each later run starts when the previous one ends, and
     * since each run sleeps 1000 ms on the single timer thread, ticks arrive about a second apart.
     */
    private void timerCount() {
        mTimer = new Timer();

        mTimer.schedule(new TimerTask() {
            int countdown = 60;

            public void run() {
                try {
                    Message msg = new Message();
                    // Post-decrement sends 60 first, then 59 and so on. The message carrying 0 is
                    // the one that cancels the timer and re-enables the button.
                    msg.what = countdown--;
                    mTimerHandler.sendMessage(msg);
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }, 1000, 200);
    }

    private void commitClickListener() {
        String phone = mEtPhone.getText().toString().trim();
        String setPassword = mEtSetPassword.getText().toString().trim();
        String passwordAgain = mEtPasswordAgain.getText().toString().trim();
        String message = mEtMessage.getText().toString().trim();
        String name = mEtName.getText().toString().trim();
        String idCard = mEtIdCard.getText().toString().trim();
        String userName = mEtUserName.getText().toString().trim();
        // The checks run in order (phone, code, name, password, matching repeat) and stop at the
        // first failure with its own message. The user name is read but not checked.
        if (CommonUtils.isStrEmpty(phone)) {
            ToastShowUtils.showErrorMessage(this, R.string.register_018);
            return;
        }
        if (CommonUtils.isStrEmpty(message)) {
            ToastShowUtils.showErrorMessage(this, R.string.register_019);
            return;
        }
        if (CommonUtils.isStrEmpty(name)) {
            ToastShowUtils.showErrorMessage(this, R.string.register_020);
            return;
        }
        if (CommonUtils.isStrEmpty(setPassword)) {
            ToastShowUtils.showErrorMessage(this, R.string.register_021);
            return;
        }
        // This runs only after the first password has proved non-empty, so an empty repeat field
        // fails here as a mismatch.
        if (!CommonUtils.isEqual(setPassword, passwordAgain)) {
            ToastShowUtils.showErrorMessage(this, R.string.register_022);
            return;
        }
        if (CommonUtils.isEmail(idCard)) {
            ToastShowUtils.showErrorMessage(this, R.string.register_023);
            return;
        }
        // The fields are read again inside getRegisterParams rather than reused from the locals
        // above.
        ProgressUtils.showProgressDialog(this);
        HttpRequestUtils.postDataRequest("https://admin.care-service.example/index.php/Admin/OpenRec/regist", getRegisterParams(), ApiID.API_ID_REGISTER, this, mRequestCallBack);
    }

    /**
     * Builds the registration body from the current field values. Region ids may be null if no
     * region was picked, and the invitation code may be an empty string.
     */
    private Map<String, String> getRegisterParams() {
        String phone = mEtPhone.getText().toString().trim();
        String setPassword = mEtSetPassword.getText().toString().trim();
        String address = mEtAddress.getText().toString().trim();
        String message = mEtMessage.getText().toString().trim();
        String name = mEtName.getText().toString().trim();
        String userName = mEtUserName.getText().toString().trim();
        String idCard = mEtIdCard.getText().toString().trim();
        String invitationCode = mTvInvitationCode.getText().toString().trim();
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("name", name);
        map.put("user_name", userName);
        map.put("sex", mStrSex);
        map.put("password", setPassword);
        map.put("idcard", idCard);
        map.put("province_id", mStrProvinceId);
        map.put("city_id", mStrCityId);
        map.put("area_id", mStrAreaId);
        map.put("address", address);
        map.put("code", message);
        map.put("role_id", "4");
        // The checkbox is sent as "1" when checked and "0" otherwise.
        if (mCbIsSearch.isChecked()) {
            map.put("is_be_search", "1");
        } else {
            map.put("is_be_search", "0");
        }
        map.put("invitation_code", invitationCode);
        return map;
    }
}

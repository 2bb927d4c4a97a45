/*
 * Runs the login screen: it posts the trimmed phone and password to the login endpoint and, on a
 * LoginResponseInfo, logs into the NIM messaging SDK with the returned account and token. Only
 * after that second login succeeds does NimCallBack store the app token, set up notifications and
 * open HomeActivity, passing on the bind flag. A progress dialog opens when login starts and is
 * dismissed on every error or success path. On entry, a token left over from an earlier session
 * triggers the kicked-client handler and is cleared. The back key needs two presses within two
 * seconds to close every activity.
 */
package com.priralor.hospital.sp.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.library.base.BaseActivity;
import com.library.base.utils.CommonUtils;
import com.library.base.utils.ProgressUtils;
import com.library.base.utils.ToastShowUtils;
import com.library.license.LicenseActivity;
import com.library.uikit.DemoCache;
import com.library.uikit.kick.KickClientUtils;
import com.library.uikit.preference.Preferences;
import com.library.uikit.preference.UserPreferences;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.home.HomeActivity;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.LoginResponseInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvTitle, mIvBack;
    private TextView mTvTitle;
    private EditText mEtPhone, mEtPassword;
    private TextView mTvForgotPassword, mTvLogin, mTvRegister, mTvServiceLicense, mTvPrivateLicense;
    private int mIsBindMedicine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // A stored app token on entry sends the kicked-client handler to run, and the token is
        // then cleared. Only NimCallBack.onSuccess sets it again, so the next entry after a
        // completed login will take this branch again.
        if (!CommonUtils.isStrEmpty(mIDataSPManager.getStrToken())) {
            KickClientUtils.getInstance().onKickedClientState(LoginActivity.this);
            mIDataSPManager.setStrToken(null);
        }
    }

    @Override
    protected void resetLayout() {
        mIvTitle = (ImageView) findViewById(R.id.iv_login_title);
        mIvTitle.setImageResource(R.mipmap.icon_login_sp);
        mEtPhone = (EditText) findViewById(R.id.et_login_phone);
        mEtPassword = (EditText) findViewById(R.id.et_login_password);
        mTvForgotPassword = (TextView) findViewById(R.id.tv_login_forgot_password);
        mTvForgotPassword.setOnClickListener(this);
        mTvLogin = (TextView) findViewById(R.id.tv_login_login);
        mTvLogin.setOnClickListener(this);
        mTvRegister = (TextView) findViewById(R.id.tv_login_register);
        mTvRegister.setOnClickListener(this);
        mTvServiceLicense = (TextView) findViewById(R.id.tv_login_service_license);
        mTvServiceLicense.setOnClickListener(this);
        mTvPrivateLicense = (TextView) findViewById(R.id.tv_login_private_license);
        mTvPrivateLicense.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_forgot_password:
                forgotPasswordClickListener();
                break;
            case R.id.tv_login_login:
                loginClickListener();
                break;
            case R.id.tv_login_register:
                registerClickListener();
                break;
            case R.id.tv_login_service_license:
                licenseClickListener(0);
                break;
            case R.id.tv_login_private_license:
                licenseClickListener(1);
                break;
        }
    }

    /**
     * onClick passes 0 from the service-license link and 1 from the private-license link;
     * LicenseActivity reads it as the "licenseFlag" extra.
     */
    private void licenseClickListener(int licenseFlag) {
        Intent intent = new Intent(this, LicenseActivity.class);
        intent.putExtra("licenseFlag", licenseFlag);
        baseStartActivity(intent);
    }

    private void registerClickListener() {
        baseStartActivity(this, RegisterNewActivity.class);
    }

    private void loginClickListener() {
        // The dialog stays up until one of the callbacks dismisses it; nothing here dismisses it.
        ProgressUtils.showProgressDialog(this);
        String strPhone = mEtPhone.getText().toString().trim();
        String strPassword = mEtPassword.getText().toString().trim();
        // The user name is saved before the request is sent, so it stays stored even if the login
        // then fails.
        mIDataSPManager.setStrUserName(strPhone);
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("user_name", strPhone);
        mapParams.put("password", strPassword);
        mapParams.put("role_id", "4");
        HttpRequestUtils.postDataRequest("https://admin.care-service.example/index.php/Admin/login/login", mapParams, ApiID.API_ID_LOGIN,
                this, mRequestCallBack);
    }

    /**
     * Handles the login HTTP result. Error and bad-type branches dismiss the dialog here; on the
     * good branch the dialog is left open for NimCallBack to close.
     */
    HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {
        @Override
        public void onError(String strError) {
            ToastShowUtils.showErrorMessage(LoginActivity.this, strError);
            ProgressUtils.dismissProgressDialog();
        }

        @Override
        public void onResponse(Object object, HeadersResponse headersResponse) {
            // Any result that is not a LoginResponseInfo, including null, is treated as a failed
            // login.
            if (object == null || !(object instanceof LoginResponseInfo)) {
                ToastShowUtils.showCommonErrorMsg(LoginActivity.this);
                ProgressUtils.dismissProgressDialog();
            } else {
                LoginResponseInfo info = (LoginResponseInfo) object;
                String strAccount = info.getmStrWYUserId();
                // The push alias is the messaging user id, registered with no callback before the
                // messaging login even starts.
                PushServiceFactory.getCloudPushService().addAlias(strAccount,null);
                String strToken = info.getmStrWYToken();
                mIDataSPManager.setStrWYToken(strToken);
                mIDataSPManager.setStrWYUserId(strAccount);
                // 登录
                LoginInfo loginInfo = new LoginInfo(strAccount, strToken);
                // The whole response is handed to NimCallBack so that the app token and bind flag
                // are stored only after the messaging login succeeds.
                NimUIKit.login(loginInfo, new NimCallBack(info));
            }
        }
    };

    /**
     * Finishes the second login step. On success it saves the account, sets up notifications,
     * stores the app token and moves to the home screen. On failure or exception it only shows a
     * generic error; the messaging token and user id saved earlier stay stored.
     */
    class NimCallBack implements RequestCallback<LoginInfo>{

        private LoginResponseInfo mLoginResponseInfo;

        public NimCallBack(LoginResponseInfo info){
            mLoginResponseInfo = info;
        }

        @Override
        public void onSuccess(LoginInfo loginInfo) {
            DemoCache.setAccount(loginInfo.getAccount());
            Preferences.saveUserAccount(loginInfo.getAccount());
            Preferences.saveUserToken(loginInfo.getToken());
            // 初始化消息提醒配置
            initNotificationConfig();
            // Storing the app token here is what makes onCreate find a token on the next entry.
            String strToken = mLoginResponseInfo.getmStrToken();
            mIDataSPManager.setStrToken(strToken);
            // The bind flag is kept in the field and also passed to HomeActivity as the
            // "is_bind_medicine" extra.
            LoginActivity.this.mIsBindMedicine = mLoginResponseInfo.getmIsBindMedicine();
            Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
            intent.putExtra("is_bind_medicine", LoginActivity.this.mIsBindMedicine);
            baseStartActivity(intent);
            // finish removes the login screen, so back from HomeActivity does not return to it.
            finish();
            ProgressUtils.dismissProgressDialog();
        }

        @Override
        public void onFailed(int i) {
            ToastShowUtils.showCommonErrorMsg(LoginActivity.this);
            ProgressUtils.dismissProgressDialog();
        }

        @Override
        public void onException(Throwable throwable) {
            ToastShowUtils.showCommonErrorMsg(LoginActivity.this);
            ProgressUtils.dismissProgressDialog();
        }
    }

    // 初始化消息提醒配置
    private void initNotificationConfig() {
        // 初始化消息提醒
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

        // 加载状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        // With no saved status-bar config, the one from DemoCache is used and persisted, so later
        // calls read it from UserPreferences.
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = DemoCache.getNotificationConfig();
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }

    private void forgotPasswordClickListener() {
        baseStartActivity(this, ForgotPasswordActivity.class);
    }

    /**监听按键事件*/
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //判断是不是返回键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only the first ACTION_DOWN of a press counts, so key repeats and the release do not
            // count as extra presses. Returning true for every back-key event keeps the default
            // back handling from finishing this screen.
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                exitApp();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Time of the last counted back press. Starting at 0 means the first press always shows the
     * exit toast.
     */
    private long mExitTime = 0;

    /**退出应用程序*/
    private void exitApp(){
        //判断2次点击事件时间
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            // Example: a first press at t shows the toast and records t. A second press at t+1500
            // calls finishAll, while a press at t+2500 shows the toast again and records the new
            // time.
            ToastShowUtils.showErrorMessage(this, R.string.common_exit);
            mExitTime = System.currentTimeMillis();
        } else {
            //销毁所有创建的Activity
            mApplication.finishAll();
        }
    }
}

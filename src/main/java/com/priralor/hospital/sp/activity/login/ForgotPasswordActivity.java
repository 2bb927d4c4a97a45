/*
 * Resets a password by phone. The send button checks the phone number and posts it; on success a
 * countdown of about a minute runs on the button. The commit button checks the four inputs in
 * order and posts the reset. Both requests share mRequestCallBack, which tells the replies apart
 * by their response type. A java.util.Timer ticks on its own thread and hands each count to
 * mTimerHandler, which updates the button on the main thread. onDestroy cancels the timer, and the
 * protected title and success resources let a subclass reuse the screen with other texts.
 */
package com.priralor.hospital.sp.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.library.base.BaseActivity;
import com.library.base.utils.CommonUtils;
import com.library.base.utils.ProgressUtils;
import com.library.base.utils.ToastShowUtils;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.ResetPasswordResponseInfo;
import com.priralor.hospital.sp.http.factory.SendCodeResponseInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记密码：手机号、验证码、新密码两次，验证后重置密码
 */
public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEtPhone;
    private EditText mEtMessage;
    private EditText mEtPassword;
    private EditText mEtPasswordAgain;
    /**
     * Doubles as the countdown display; it is disabled while the countdown is positive.
     */
    private TextView mTvSendMessage;
    /**
     * 标题与修改成功的提示
     */
    protected int mTitleRes = R.string.forgot_000;
    /**
     * mTitleRes is read in resetLayout and mSuccessRes when the reset succeeds, so a subclass that
     * assigns other resources changes only those two texts.
     */
    protected int mSuccessRes = R.string.forgot_001;
    //获取验证码计时
    private Timer mTimer;
    /**
     * Created on the main thread when the activity is built, so handleMessage runs there even
     * though the Timer thread sends the messages. msg.what is the number of seconds left. Any
     * positive value shows the countdown and keeps the button disabled. 0 re-enables it, cancels
     * the timer and restores the label. With a start of 60, the ticks at 1 s to 60 s show 60 down
     * to 1, and the tick at 61 s sends 0.
     */
    private Handler mTimerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what > 0) {
                mTvSendMessage.setText(String.format(getString(R.string.register_015), msg.what + ""));
                mTvSendMessage.setEnabled(false);
            } else {
                mTvSendMessage.setEnabled(true);
                mTimer.cancel();
                mTvSendMessage.setText(R.string.register_016);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
    }

    @Override
    protected void resetLayout() {
        TextView tvTitle = findViewById(R.id.tv_common_title);
        tvTitle.setText(mTitleRes);
        findViewById(R.id.iv_common_back).setOnClickListener(this);
        mEtPhone = findViewById(R.id.et_forgot_phone);
        mEtMessage = findViewById(R.id.et_forgot_msg);
        mTvSendMessage = findViewById(R.id.tv_forgot_send_msg);
        mTvSendMessage.setOnClickListener(this);
        mEtPassword = findViewById(R.id.et_forgot_password);
        mEtPasswordAgain = findViewById(R.id.et_forgot_password_again);
        findViewById(R.id.tv_forgot_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The cases match the three views given this listener in resetLayout; other ids fall
        // through and do nothing.
        switch (v.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.tv_forgot_send_msg:// 发送验证码
                sendClickListener();
                break;
            case R.id.tv_forgot_commit:// 提交
                commitClickListener();
                break;
        }
    }

    /**
     * A phone number that fails isPhoneNumber only gets the register_014 toast and no request. A
     * valid one opens the progress dialog, which mRequestCallBack closes.
     */
    private void sendClickListener() {
        String strPhone = mEtPhone.getText().toString().trim();
        if (CommonUtils.isPhoneNumber(strPhone)) {
            ProgressUtils.showProgressDialog(this);
            Map<String, String> params = new HashMap<>();
            params.put("phone", strPhone);
            HttpRequestUtils.postDataRequest("https://admin.clinic-portal.example/index.php/Admin/OpenRec/sendCode", params,
                    ApiID.API_ID_SEND_CODE, ForgotPasswordActivity.this, mRequestCallBack);
        } else {
            ToastShowUtils.showErrorMessage(this, R.string.register_014);
        }
    }

    /**
     * Starts a new Timer whose first tick comes after 1 s, then one tick per second. The counter
     * lives in the anonymous TimerTask, so it carries over between runs and starts again at 60 for
     * each new timer.
     */
    private void timerCount() {
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            int count = 60;

            @Override
            public void run() {
                Message msg = new Message();
                // Post-decrement sends the current value and then lowers it, giving 60, 59, …, 1,
                // 0. The 0 makes the handler cancel the timer.
                msg.what = count--;
                mTimerHandler.sendMessage(msg);
            }
        }, 1000, 1000);
    }

    /**
     * Inputs are trimmed, then checked in order, stopping at the first failure: empty phone, empty
     * code, empty password, then the two passwords must be equal. The phone format is not checked
     * again here. Only after all checks pass does the dialog open and the request go out.
     */
    private void commitClickListener() {
        String strPhone = mEtPhone.getText().toString().trim();
        String strCode = mEtMessage.getText().toString().trim();
        String strPassword = mEtPassword.getText().toString().trim();
        String strPasswordAgain = mEtPasswordAgain.getText().toString().trim();
        if (CommonUtils.isStrEmpty(strPhone)) {
            ToastShowUtils.showErrorMessage(this, R.string.register_018);
            return;
        }
        if (CommonUtils.isStrEmpty(strCode)) {
            ToastShowUtils.showErrorMessage(this, R.string.register_019);
            return;
        }
        if (CommonUtils.isStrEmpty(strPassword)) {
            ToastShowUtils.showErrorMessage(this, R.string.register_021);
            return;
        }
        if (!CommonUtils.isEqual(strPassword, strPasswordAgain)) {
            ToastShowUtils.showErrorMessage(this, R.string.register_022);
            return;
        }
        ProgressUtils.showProgressDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("phone", strPhone);
        params.put("code", strCode);
        params.put("password", strPassword);
        // role_id is sent as the fixed value written here on every reset request.
        params.put("role_id", "4");// 用户类型
        HttpRequestUtils.postDataRequest("https://admin.clinic-portal.example/index.php/Admin/OpenRec/resetPassword", params,
                ApiID.API_ID_RESET_PASSWORD, ForgotPasswordActivity.this, mRequestCallBack);
    }

    /**
     * Handles both requests. A SendCodeResponseInfo shows register_017 and starts the countdown. A
     * ResetPasswordResponseInfo shows mSuccessRes and closes the screen. Anything else shows the
     * generic error. The dialog is dismissed at the end of every branch and in onError.
     */
    HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {
        @Override
        public void onError(String ex) {
            ToastShowUtils.showErrorMessage(ForgotPasswordActivity.this, ex);
            ProgressUtils.dismissProgressDialog();
        }

        @Override
        public void onResponse(Object result, HeadersResponse mHeadersResponse) {
            if (result instanceof SendCodeResponseInfo) {// 验证码发送成功
                ToastShowUtils.showErrorMessage(ForgotPasswordActivity.this, R.string.register_017);
                timerCount();
            } else if (result instanceof ResetPasswordResponseInfo) {
                ToastShowUtils.showErrorMessage(ForgotPasswordActivity.this, mSuccessRes);
                finish();
            } else {
                ToastShowUtils.showCommonErrorMsg(ForgotPasswordActivity.this);
            }
            ProgressUtils.dismissProgressDialog();
        }
    };

    @Override
    protected void onDestroy() {
        // mTimer stays null until a code has been sent. Cancelling it stops further ticks, so no
        // more messages reach the handler after the screen is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }
}

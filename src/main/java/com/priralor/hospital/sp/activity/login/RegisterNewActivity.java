/*
 * Registers a new account by phone number: the user first requests an SMS code, then submits
 * phone, code, password and an optional invitation code. Both requests go through HttpRequestUtils
 * with one shared callback, which tells them apart by the class of the parsed result. A confirmed
 * code send starts a Timer whose ticks reach the UI thread through mTimerHandler, so the send
 * button is disabled and shows a countdown until it runs out. A confirmed registration closes the
 * screen. Views and click listeners are bound in resetLayout, and every click handler reads those
 * fields.
 */
package com.priralor.hospital.sp.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.base.BaseActivity;
import com.library.base.utils.CommonUtils;
import com.library.base.utils.ProgressUtils;
import com.library.base.utils.SupportDisplay;
import com.library.base.utils.ToastShowUtils;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.RegisterResponseInfo;
import com.priralor.hospital.sp.http.factory.SendCodeResponseInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterNewActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEtPhone;
    private EditText mEtSetPassword;
    private EditText mEtPasswordAgain;
    private ImageView mIvBack;
    private TextView mTvSendMessage;
    private EditText mEtMessage;
    private TextView mTvCommit;
    /**
     * Only its text is read, in getRegisterParams, and it is sent even when empty.
     */
    private TextView mTvInvitationCode;// 邀请码
    //获取验证码计时
    private Timer mTimer;
    /**
     * Created in a field initializer, so it is bound to the thread that built the activity and may
     * touch views for the timer thread. msg.what carries the seconds left: a positive value shows
     * the countdown text and keeps the button disabled, and zero re-enables it, cancels mTimer and
     * restores the label.
     */
    private Handler mTimerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what > 0) {
                String strFormat = String.format(getString(R.string.register_015), msg.what + "");
                mTvSendMessage.setText(strFormat);
                mTvSendMessage.setEnabled(false);
            } else {
                mTvSendMessage.setEnabled(true);
                // mTimer is set here, because these messages only come from the task that
                // timerCount creates.
                mTimer.cancel();
                mTvSendMessage.setText(R.string.register_016);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_new);
    }

    @Override
    protected void resetLayout() {
        LinearLayout layoutBackground = findViewById(R.id.ll_register_background);
        SupportDisplay.resetAllChildViewParam(layoutBackground);
        mEtPhone = findViewById(R.id.et_register_phone);
        mEtMessage = findViewById(R.id.et_register_msg);
        mTvSendMessage = findViewById(R.id.tv_register_send_msg);
        mTvSendMessage.setOnClickListener(this);
        mEtSetPassword = findViewById(R.id.et_register_set_password);
        mEtPasswordAgain = findViewById(R.id.et_register_password_again);
        mTvCommit = findViewById(R.id.tv_register_commit);
        mTvCommit.setOnClickListener(this);
        mIvBack = findViewById(R.id.iv_register_back);
        mIvBack.setOnClickListener(this);
        mTvInvitationCode = findViewById(R.id.et_register_invitation_code);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_register_back:
                finish();
                break;
            case R.id.tv_register_send_msg:// 发送验证码
                sendClickListener();
                break;
            case R.id.tv_register_commit:// 提交
                commitClickListener();
                break;
        }
    }

    /**
     * An invalid trimmed phone only shows a toast and sends nothing. On a valid one the progress
     * dialog shown here is dismissed by mRequestCallBack on success and on error alike.
     */
    private void sendClickListener() {
        String strPhone = mEtPhone.getText().toString().trim();
        if (CommonUtils.isPhoneNumber(strPhone)) {
            ProgressUtils.showProgressDialog(this);

            Map<String, String> params = new HashMap<>();
            params.put("phone", strPhone);
            HttpRequestUtils.postDataRequest("https://admin.clinic-portal.example/index.php/Admin/OpenRec/sendCode", params,
                    ApiID.API_ID_SEND_CODE, RegisterNewActivity.this, mRequestCallBack);
        } else {
            ToastShowUtils.showErrorMessage(this, R.string.register_014);
        }
    }

    /**
     * Each call makes a new Timer. count starts at 60 and is posted before it is decremented, so
     * the messages carry 60, 59, … 1 and then 0, which cancels the timer. run sleeps a second on
     * the single timer thread, so that sleep, not the 200 ms period, sets the pace of the ticks.
     */
    private void timerCount() {
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            int count = 60;

            @Override
            public void run() {
                try {
                    Message msg = new Message();
                    msg.what = count--;
                    mTimerHandler.sendMessage(msg);
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            //延迟1000ms，每隔200ms执行一次run方法
        }, 1000, 200);
    }

    /**
     * The checks run in the order phone, code, password, then that both password fields match
     * after trimming, and each stops at the first failure with its own message. The phone format
     * is not checked again here. getRegisterParams reads the fields anew rather than taking these
     * locals.
     */
    private void commitClickListener() {
        String strPhone = mEtPhone.getText().toString().trim();
        String strPassword = mEtSetPassword.getText().toString().trim();
        String strPasswordAgain = mEtPasswordAgain.getText().toString().trim();
        String strCode = mEtMessage.getText().toString().trim();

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
        HttpRequestUtils.postDataRequest("https://admin.clinic-portal.example/index.php/Admin/OpenRec/regist", getRegisterParams(),
                ApiID.API_ID_REGISTER, RegisterNewActivity.this, mRequestCallBack);
    }

    /**
     * Builds the form body from the current trimmed field text. role_id is a fixed value, and
     * invitation_code is always present, even when empty.
     */
    private Map<String, String> getRegisterParams() {
        String strPhone = mEtPhone.getText().toString().trim();
        String strPassword = mEtSetPassword.getText().toString().trim();
        String strCode = mEtMessage.getText().toString().trim();
        String strInvitationCode = mTvInvitationCode.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("phone", strPhone);
        params.put("password", strPassword);
        params.put("code", strCode);
        params.put("role_id", "4");// 用户类型
        params.put("invitation_code", strInvitationCode);// 邀请码
        return params;
    }

    /**
     * Shared by the send-code and register requests. onError shows the error text as given.
     * onResponse picks its branch by result class: SendCodeResponseInfo starts the countdown,
     * RegisterResponseInfo shows a toast and finishes, and any other result shows a generic error.
     * In every branch the dialog is dismissed last.
     */
    HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {
        @Override
        public void onError(String ex) {
            ToastShowUtils.showErrorMessage(RegisterNewActivity.this, ex);
            ProgressUtils.dismissProgressDialog();
        }

        @Override
        public void onResponse(Object result, HeadersResponse mHeadersResponse) {
            if (result instanceof SendCodeResponseInfo) {// 验证码发送成功
                ToastShowUtils.showErrorMessage(RegisterNewActivity.this, R.string.register_017);
                // The countdown starts only after the server confirms the send, so a failed send
                // leaves the button enabled for a retry.
                timerCount();
            } else if (result instanceof RegisterResponseInfo) {
                ToastShowUtils.showErrorMessage(RegisterNewActivity.this, R.string.register_024);
                finish();
            } else {
                ToastShowUtils.showCommonErrorMsg(RegisterNewActivity.this);
            }

            ProgressUtils.dismissProgressDialog();
        }
    };
}

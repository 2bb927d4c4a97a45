/*
 * Decides where the app goes at launch. Until the license is accepted, the license dialog holds
 * everything back. After it, runtime permissions are requested on API 23 and up if none are
 * recorded, and then the server is asked for the latest version. Each outcome that does not end in
 * an update (no network, an error, already up to date, or an update that is skipped or fails)
 * leads into sendTimerHandler. That method first gets past the notification-permission prompt and
 * then drives a countdown on mTimerHandler. When the countdown ends or the label is tapped,
 * gotoNextActivity opens the guide, login or home screen and finishes the splash.
 */
package com.priralor.hospital.sp.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.library.base.BaseActivity;
import com.library.base.utils.CommonUtils;
import com.library.base.utils.NetworkCheck;
import com.library.base.utils.NotificationsUtils;
import com.library.base.utils.PermissionUtil;
import com.library.base.utils.ToastShowUtils;
import com.library.license.LicenseDialog;
import com.library.uikit.DemoCache;
import com.library.uikit.preference.Preferences;
import com.library.update.UpdateUtils;
import com.netease.nim.avchatkit.constant.AVChatExtras;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.home.HomeActivity;
import com.priralor.hospital.sp.activity.login.info.UpdateVersionInfo;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.UpdateVersionResponseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends BaseActivity implements PermissionUtil.PermissionCallBack,
        View.OnClickListener, UpdateUtils.UpdateCallBack, LicenseDialog.LicenseClickListener {
    private static final int TIMER_CODE = 1001;
    /**
     * Milliseconds between countdown ticks. With mTimer at 3 the label shows 3 at about 1 s and 2
     * at about 2 s, and at about 3 s it shows 1 and the next screen opens.
     */
    private static final int TIMER_TIME = 1000;
    private static final int PERMISSION_CODE = 999;

    private UpdateUtils mUpdateUtils;
    /**
     * Counts down across all paths into sendTimerHandler and is never reset.
     */
    private int mTimer = 3;// 计时器
    private TextView mTvAdTimer; // 显示 计时器
    private PermissionUtil mPermissionUtil;
    private UpdateVersionInfo mUpdateVersionInfo;
    private NotificationsUtils mNotificationUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // initView runs only once the license is agreed, either here or later from
        // onAgreeClickListener.
        boolean isLicense = mIDataSPManager.isAgreeLicense();
        if (isLicense) {
            initView();
        } else {
            LicenseDialog.getInstance().licenseDialogShow(this, this);
        }
    }

    /**
     * The refusal is stored, so the dialog appears again at the next launch, and then every
     * activity is closed.
     */
    @Override
    public void onExitClickListener() {
        mIDataSPManager.setAgreeLicense(false);
        mApplication.finishAll();
    }

    @Override
    public void onAgreeClickListener() {
        mIDataSPManager.setAgreeLicense(true);
        initView();
    }

    /**
     * Sets the launching flag in DemoCache, which onDestroy clears. When permissions are
     * requested, the flow goes on only through onRequestPermissionsResult and PermissionUtil's
     * callbacks. Otherwise it goes straight to the version check.
     */
    private void initView() {
        DemoCache.setMainTaskLaunching(true);
        mNotificationUtils = NotificationsUtils.getInstance();
        // 权限申请
        boolean isPermissions = mIDataSPManager.isPermissions();
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && !isPermissions) {
            mPermissionUtil = PermissionUtil.getInstance();
            mPermissionUtil.requestPermissions(this, PERMISSION_CODE, this);
        } else {
            initViewData();
        }
    }

    /**
     * A return from the settings page opened by mOkListener lands here. Permissions are requested
     * again only on API 23 and up, when none are recorded yet and the license was accepted.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        boolean isPermissions = mIDataSPManager.isPermissions();
        boolean isLicense = mIDataSPManager.isAgreeLicense();
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && !isPermissions && isLicense) {
            mPermissionUtil = PermissionUtil.getInstance();
            mPermissionUtil.requestPermissions(this, PERMISSION_CODE, this);
        }
    }

    @Override
    protected void resetLayout() {
        mTvAdTimer = findViewById(R.id.tv_star_ad_timer);
        mTvAdTimer.setOnClickListener(this);
        reLoginWY();
    }

    /**
     * Logs into NimUIKit only when a token is stored, using the stored user id as is.
     */
    private void reLoginWY() {
        String strToken = mIDataSPManager.getStrWYToken();
        String strUserId = mIDataSPManager.getStrWYUserId();
        if (!CommonUtils.isStrEmpty(strToken)) {
            LoginInfo loginInfo = new LoginInfo(strUserId, strToken);
            NimUIKit.login(loginInfo, mNimCallBack);
        }
    }

    /**
     * On success the account is kept in memory and the account and token in Preferences. Failures
     * and exceptions are ignored, and the launch flow does not wait for this login.
     */
    private RequestCallback<LoginInfo> mNimCallBack = new RequestCallback<LoginInfo>() {
        @Override
        public void onSuccess(LoginInfo param) {
            DemoCache.setAccount(param.getAccount());// demoCache信息贮存到内存中
            Preferences.saveUserAccount(param.getAccount());// 本地储存
            Preferences.saveUserToken(param.getToken());
        }

        @Override
        public void onFailed(int code) {
        }

        @Override
        public void onException(Throwable exception) {
        }
    };

    /**
     * Removes the pending tick first, so the handler cannot call gotoNextActivity a second time.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_star_ad_timer:
                mTimerHandler.removeMessages(TIMER_CODE);
                gotoNextActivity();
                break;
        }
    }

    /**
     * With no network the version check is skipped and the countdown begins at once. The request
     * sends fixed role_id and system_type values.
     */
    private void initViewData() {
        if (NetworkCheck.checkNetwork(this)) {
            Map<String, String> params = new HashMap<>();
            params.put("role_id", "4");// 用户类型
            params.put("system_type", "0");// 系统类型
            HttpRequestUtils.postDataRequest("https://admin.clinic-portal.example/index.php/Admin/OpenRec/updateVersion", params,
                    ApiID.API_ID_UPDATE_VERSION, SplashActivity.this, mUpdateCallBack);
        } else {
            sendTimerHandler();
        }
    }

    /**
     * A nonzero error code skips the update. Otherwise the installed version code is compared with
     * the server's: an equal or higher one starts the countdown, and a lower one shows the update
     * dialog, passing true only when updateFlag is 1. For example, installed 12, server 13 and
     * flag 0 show the dialog with false. The user's choice returns through the UpdateCallBack
     * methods at the end of this class.
     */
    private void refreshView(UpdateVersionResponseInfo info) {
        if (info.getmErrorCode() == 0) {
            mUpdateVersionInfo = info.getmUpdateVersionInfo();
            int nowVersion = CommonUtils.getApplicationVersionCode(
                    getApplicationContext());
            int updateVersion = mUpdateVersionInfo.getmVersionCode();
            if (nowVersion >= updateVersion) {
                sendTimerHandler();
            } else {
                int updateFlag = mUpdateVersionInfo.getmUpdateFlag();
                String strDescription = mUpdateVersionInfo.getmStrDescription();
                String strUrl = mUpdateVersionInfo.getmStrDownLoad();
                mUpdateUtils = UpdateUtils.getInstance(this);
                if (updateFlag == 1) {
                    mUpdateUtils.showUpdateDialog(strDescription, strUrl, true, this);
                } else {
                    mUpdateUtils.showUpdateDialog(strDescription, strUrl, false, this);
                }
            }
        } else {
            sendTimerHandler();
        }
    }

    /**
     * 更新版本接口回调
     */
    private HttpRequestUtils.RequestCallBack mUpdateCallBack = new HttpRequestUtils.RequestCallBack() {
        @Override
        public void onError(String ex) {
            sendTimerHandler();
        }

        @Override
        public void onResponse(Object result, HeadersResponse mHeadersResponse) {
            if (result != null && result instanceof UpdateVersionResponseInfo) {
                refreshView((UpdateVersionResponseInfo) result);
            } else {
                sendTimerHandler();
            }
        }
    };

    /**
     * Each tick shows the current value, makes the label visible and then decrements it. Each
     * further tick is scheduled through sendTimerHandler, so the notification check runs again
     * before each one.
     */
    private Handler mTimerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String strBottom = String.format(getString(R.string.start_001), mTimer + "");
            mTvAdTimer.setText(strBottom);
            mTvAdTimer.setVisibility(View.VISIBLE);
            mTimer--;
            if (mTimer > 0) {
                sendTimerHandler();
            } else {
                gotoNextActivity();
            }
            super.handleMessage(msg);
        }
    };

    // 通知使用
    private boolean mIsSkipNotification = false;// 是否跳过获取通知权限

    /**
     * Skip sets mIsSkipNotification, so later checks stop prompting, and restarts the countdown.
     * Setting opens the system notification page. onActivityResult restarts the countdown when the
     * request code equals NOTIFICATION_REQUEST.
     */
    private NotificationsUtils.NotificationSettingListener mNotificationListener = new NotificationsUtils.NotificationSettingListener() {
        @Override
        public void onSkipListener() {
            mIsSkipNotification = true;
            sendTimerHandler();
        }

        @Override
        public void onSettingListener() {
            mNotificationUtils.goSystemNotificationSetting(SplashActivity.this);
        }
    };

    /**
     * While notifications are off and not skipped, this shows the prompt and schedules nothing, so
     * the countdown stalls until the listener or onActivityResult calls here again. Otherwise it
     * posts TIMER_CODE after TIMER_TIME.
     */
    private void sendTimerHandler() {// 发送延迟的计时消息
        boolean isNotification = mNotificationUtils.isNotificationEnabled(this);
        if (!isNotification && !mIsSkipNotification) {
            mNotificationUtils.notificationSettingPermission(this, mNotificationListener);
        } else {
            Message message = mTimerHandler.obtainMessage(TIMER_CODE);
            mTimerHandler.sendMessageDelayed(message, TIMER_TIME);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == mNotificationUtils.NOTIFICATION_REQUEST) {
            sendTimerHandler();
        }
    }

    /**
     * First launch goes to the guide, no stored token to login, otherwise home with any
     * notification or call data carried along. The splash always finishes; a tap on the timer
     * drops the pending tick first, so this runs once.
     */
    private void gotoNextActivity() {// 跳转到下一个页面
        boolean isOpen = mIDataSPManager.isFirstOpen();
        if (!isOpen) {
            baseStartActivity(this, GuideActivity.class);
        } else {
            String strToken = mIDataSPManager.getStrToken();
            if (CommonUtils.isStrEmpty(strToken)) {
                baseStartActivity(this, LoginActivity.class);
            } else {
                Intent intent = getIntent();
                if (intent == null) {
                    gotoHomeActivity(null);
                } else if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
                    parseNotifyIntent(intent);
                } else if (NIMClient.getService(MixPushService.class).isFCMIntent(intent)) {
                    parseFCMNotifyIntent(NIMClient.getService(MixPushService.class).parseFCMPayload(intent));
                } else if (intent.hasExtra(AVChatExtras.EXTRA_FROM_NOTIFICATION) || intent.hasExtra("INTENT_ACTION_AVCHAT")) {
                    parseNormalIntent(intent);
                } else {
                    gotoHomeActivity(null);
                }
            }
        }
        finish();
    }

    private void gotoHomeActivity(Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(this, HomeActivity.class);
        baseStartActivity(intent);
    }

    /**
     * Only a single message is forwarded, and it alone goes under the same key. With none, a null
     * list or more than one, home opens with no extras.
     */
    private void parseNotifyIntent(Intent intent) {
        ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        if (messages == null || messages.size() != 1) {
            gotoHomeActivity(null);
        } else {
            Intent notifyIntent = new Intent();
            notifyIntent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", (Serializable) messages.get(0));
            gotoHomeActivity(notifyIntent);
        }
    }

    /**
     * Builds an empty message for the session named in the JSON payload when both sessionID and
     * sessionType are present. sessionType is parsed as a decimal integer before typeOfValue, so
     * "0" becomes typeOfValue(0), and a non-numeric string throws NumberFormatException. Otherwise
     * home opens with no extras.
     */
    private void parseFCMNotifyIntent(String payload) {
        Map map = JSON.parseObject(payload, Map.class);
        String sessionId = (String) map.get("sessionID");
        String sessionType = (String) map.get("sessionType");
        if (sessionId != null && sessionType != null) {
            IMMessage message = MessageBuilder.createEmptyMessage(sessionId, SessionTypeEnum.typeOfValue(Integer.valueOf(sessionType).intValue()), 0L);
            Intent intent = new Intent();
            intent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", message);
            gotoHomeActivity(intent);
        } else {
            gotoHomeActivity(null);
        }
    }

    private void parseNormalIntent(Intent intent) {
        gotoHomeActivity(intent);
    }

    /**
     * requestCode is not checked. PermissionUtil reports back through onPermissionSuccess,
     * onPermissionReject or onPermissionFail. mPermissionUtil is always set before a request, in
     * initView or onRestart.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        mPermissionUtil.requestResult(this, permissions, grantResults, this);
    }

    /**
     * Recording the grant stops initView and onRestart from asking again.
     */
    @Override
    public void onPermissionSuccess() {
        mIDataSPManager.setIsPermissions(true);
        initViewData();
    }

    @Override
    public void onPermissionReject(String message) {
        mPermissionUtil.showPermissionDialog(this, message, mCancelListener, mOkListener);
    }

    /**
     * Asks again with the same request code, which shows the system dialog once more.
     */
    @Override
    public void onPermissionFail() {
        mPermissionUtil.requestPermissions(this, PERMISSION_CODE, this);
    }

    /**
     * Declining the explanation dialog closes every activity.
     */
    private PermissionUtil.DialogCancelListener mCancelListener = new PermissionUtil.DialogCancelListener() {
        @Override
        public void onCancelPressed() {
            mApplication.finishAll();
        }
    };

    private PermissionUtil.DialogOKListener mOkListener = new PermissionUtil.DialogOKListener() {
        @Override
        public void onOKPressed() {
            // Opens the app's system settings page on API 23+, where the rejected permissions can
            // be granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    };

    /**
     * Dropping the pending tick stops gotoNextActivity from running after destruction. Clearing
     * the flag undoes the one set in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTimerHandler.removeMessages(TIMER_CODE);
        DemoCache.setMainTaskLaunching(false);
    }

    /**
     * After a successful update every activity closes. A failed update, no SD card or a skip
     * instead goes on with the countdown.
     */
    @Override
    public void updateSuccess() {
        mApplication.finishAll();
    }

    @Override
    public void updateFail() {
        ToastShowUtils.showErrorMessage(this, getString(R.string.update005));
        sendTimerHandler();
    }

    @Override
    public void updateNoSdCard() {
        ToastShowUtils.showErrorMessage(this, getString(R.string.update006));
        sendTimerHandler();
    }

    @Override
    public void updateSkip() {
        sendTimerHandler();
    }
}

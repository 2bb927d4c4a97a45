/*
 * Shows the signed-in account's avatar, name and account name, and lets the user sign out so
 * another account can log in. resetLayout requests the basic user info at once, and tapping the
 * switch button posts a removal request. Both replies arrive in one callback that branches on the
 * reply type. Local sign-out work runs only after the server's removal reply, so a failed request
 * leaves the current session in place.
 */
package com.priralor.hospital.sp.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.library.base.BaseActivity;
import com.library.base.utils.ProgressUtils;
import com.library.base.utils.ToastShowUtils;
import com.library.glide.GlideUtils;
import com.library.uikit.preference.Preferences;
import com.library.uikit.util.LogoutHelper;
import com.library.view.CircularImage;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.home.info.UserInfo;
import com.priralor.hospital.sp.activity.login.LoginActivity;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.LogoutResponseInfo;
import com.priralor.hospital.sp.http.factory.UserInfoResponseInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 切换用户：显示当前登录的账号，退出后到登录页登录其他账号
 */
public class UpdateUserActivity extends BaseActivity implements View.OnClickListener {

    private CircularImage mCivAvatar;
    private TextView mTvName;
    private TextView mTvAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user);
    }

    @Override
    protected void resetLayout() {
        TextView tvTitle = findViewById(R.id.tv_common_title);
        tvTitle.setText(R.string.update_user_000);
        findViewById(R.id.iv_common_back).setOnClickListener(this);
        mCivAvatar = findViewById(R.id.iv_update_user_avatar);
        mTvName = findViewById(R.id.tv_update_user_name);
        mTvAccount = findViewById(R.id.tv_update_user_account);
        findViewById(R.id.tv_update_user_switch).setOnClickListener(this);
        // Sent once all three views are bound, since the reply writes to them.
        requestServer();
    }

    /**
     * 请求当前用户基本信息
     */
    private void requestServer() {
        ProgressUtils.showProgressDialog(this);
        Map<String, String> map = new HashMap<>();
        map.put("token", mIDataSPManager.getStrToken());
        HttpRequestUtils.postDataRequest("https://admin.clinic-portal.example/index.php/Admin/User/getBasicUserInfo", map,
                ApiID.API_ID_USER_INFO, this, mRequestCallBack);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.tv_update_user_switch:
                // 退出当前账号
                ProgressUtils.showProgressDialog(this);
                Map<String, String> map = new HashMap<>();
                map.put("token", mIDataSPManager.getStrToken());
                HttpRequestUtils.postDataRequest("https://admin.clinic-portal.example/index.php/Admin/User/removeUser", map,
                        ApiID.API_ID_REMOVE_USER, this, mRequestCallBack);
                break;
            default:
                break;
        }
    }

    /**
     * Shared by the info and removal requests; onError only reports the message and closes the
     * dialog.
     */
    HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {
        @Override
        public void onError(String strErrorMsg) {
            ToastShowUtils.showErrorMessage(UpdateUserActivity.this, strErrorMsg);
            ProgressUtils.dismissProgressDialog();
        }

        @Override
        public void onResponse(Object response, HeadersResponse headersResponse) {
            if (response instanceof UserInfoResponseInfo) {
                UserInfo userInfo = ((UserInfoResponseInfo) response).getmUserInfo();
                // A null user leaves the avatar and text rows as laid out.
                if (userInfo != null) {
                    GlideUtils.loadAvatarImage(UpdateUserActivity.this, userInfo.getStrUserImage(), mCivAvatar);
                    mTvName.setText(userInfo.getStrName());
                    mTvAccount.setText(getString(R.string.update_user_001, userInfo.getStrUserName()));
                }
            } else if (response instanceof LogoutResponseInfo) {
                //退出推送
                String userAccount = Preferences.getUserAccount();
                // The alias is removed with the account name read from Preferences before any
                // other sign-out step runs, and no result callback is passed.
                PushServiceFactory.getCloudPushService().removeAlias(userAccount, null);
                //退出IM账号
                NIMClient.getService(AuthService.class).logout();
                // Called after the IM service logout and before the stored tokens are cleared.
                LogoutHelper.logout();
                // 清除存储数据
                mIDataSPManager.setStrToken(null);
                // Together with the token cleared just above, the IM token and user id are set to
                // null, so none of the stored values still names the old session.
                mIDataSPManager.setStrWYToken(null);
                mIDataSPManager.setStrWYUserId(null);
                // 认证状态属于当前账号，换号后由个人中心重新读取
                mIDataSPManager.setIsAuth(false);
                // Runs after every stored value is cleared, so by the time LoginActivity starts
                // the token is already null.
                mApplication.finishAll();
                baseStartActivity(UpdateUserActivity.this, LoginActivity.class);
            } else {
                ToastShowUtils.showCommonErrorMsg(UpdateUserActivity.this);
            }
            // Closes the dialog on every branch, including after the login screen is started.
            ProgressUtils.dismissProgressDialog();
        }
    };
}

package com.priralor.hospital.sp.activity.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.library.base.BaseFragment;
import com.library.base.utils.CommonUtils;
import com.library.base.utils.ProgressUtils;
import com.library.base.utils.ToastShowUtils;
import com.library.glide.GlideUtils;
import com.library.uikit.helper.SystemMessageUnreadManager;
import com.library.uikit.preference.Preferences;
import com.library.uikit.util.LogoutHelper;
import com.library.view.CircularImage;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.home.info.UserInfo;
import com.priralor.hospital.sp.activity.home.utils.UnreadUtils;
import com.priralor.hospital.sp.activity.login.LoginActivity;
import com.priralor.hospital.sp.activity.personal.AuthActivity;
import com.priralor.hospital.sp.activity.personal.EditPersonalActivity;
import com.priralor.hospital.sp.activity.personal.FamilyActivity;
import com.priralor.hospital.sp.activity.personal.HealthyActivity;
import com.priralor.hospital.sp.activity.personal.SPShareActivity;
import com.priralor.hospital.sp.activity.personal.UpdatePasswordActivity;
import com.priralor.hospital.sp.activity.personal.UpdateUserActivity;
import com.priralor.hospital.sp.activity.personal.address.AddressActivity;
import com.priralor.hospital.sp.activity.personal.caseRecords.CaseRecordsActivity;
import com.priralor.hospital.sp.activity.personal.medicine.MedicineOftenActivity;
import com.priralor.hospital.sp.activity.personal.wallet.WalletActivity;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.LogoutResponseInfo;
import com.priralor.hospital.sp.http.factory.UnreadCountResponseInfo;
import com.priralor.hospital.sp.http.factory.UserInfoResponseInfo;
import com.priralor.hospital.sp.utils.DialogShowUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * PersonalFragment 类描述：个人中心Fragment类
 */
public class PersonalFragment extends BaseFragment implements DialogShowUtils.DialogClickListener, View.OnClickListener {
    // *认证状态，0未认证
    private final String UNAUTH_TYPE = "0";
    // 个人中心回调
    private PersonalCallBack mPersonalCallBack;
    // 个人中心_设置
    private RelativeLayout mRlSetting;
    // 用户头像
    private CircularImage mCivAvatar;
    // 用户名称
    private TextView mTvName;
    // 个人中心_用户认证
    private RelativeLayout mRlAuth;
    // 用户认证状态（未通过、已通过）
    private TextView mTvAuthStatus;
    // 用户认证图标
    private ImageView mIvAuthStatus;
    // 个人中心_健康档案
    private RelativeLayout mRlHealthy;
    // 个人中心_积分钱包
    private RelativeLayout mRlMoney;
    // 个人中心_地址管理
    private RelativeLayout mRlAddress;
    // 个人中心_家庭成员
    private RelativeLayout mRlFamily;
    // 个人中心_常用药品
    private RelativeLayout mRlMedicine;
    // 个人中心_接诊记录
    private RelativeLayout mRlOrder;
    // 个人中心_分享
    private RelativeLayout mRlShare;
    // 个人中心_修改密码
    private RelativeLayout mRlPassword;
    // 个人中心_切换用户
    private RelativeLayout mRlSwitchingUser;
    // 个人中心_退出用户
    private RelativeLayout mRlLogout;
    // 个人中心_退出应用
    private RelativeLayout mRlExit;
    // 是否已经认证
    private boolean mIsAuth = false;
    // 用户基本信息
    private UserInfo mUserInfo;
    /**
     * startActivityForResult 请求值
     */
    // EDIT_FLAG 编辑信息、健康档案、家庭成员、接诊记录
    public final int EDIT_FLAG = 999;
    // AUTH_FLAG 用户认证
    public final int AUTH_FLAG = 998;
    /**
     * HttpRequestUtils.RequestCallBack 个人中心请求回调
     */
    HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {
        @Override
        public void onError(String strErrorMsg) {
            // 获取数据失败
            ToastShowUtils.showErrorMessage(mBaseActivity, strErrorMsg);
            ProgressUtils.dismissProgressDialog();
        }

        @Override
        public void onResponse(Object response, HeadersResponse headersResponse) {
            // 获取用户基本信息
            if (response != null && response instanceof UserInfoResponseInfo) {
                UserInfoResponseInfo userInfoResponseInfo = (UserInfoResponseInfo) response;
                mUserInfo = userInfoResponseInfo.getmUserInfo();
                if (mUserInfo != null) {
                    String strImage = mUserInfo.getStrUserImage();
                    GlideUtils.loadAvatarImage(mBaseActivity, strImage, mCivAvatar);
                    String strName = mUserInfo.getStrName();
                    mTvName.setText(strName);
                    // 是否认证
                    if (CommonUtils.isEqual(mUserInfo.getStrAuthStatus(), UNAUTH_TYPE)) {
                        mTvAuthStatus.setText(R.string.personal_017);
                        mIsAuth = false;
                        mIvAuthStatus.setImageResource(R.mipmap.icon_auth_status_n);
                    } else {
                        mTvAuthStatus.setText(R.string.personal_018);
                        mIsAuth = true;
                        mIvAuthStatus.setImageResource(R.mipmap.icon_auth_status_y);
                    }
                    mIDataSPManager.setIsAuth(mIsAuth);
                }

                // 请求服务端消息未读数量
                requestServerUnreadCount();
                // 服务端消息未读数量
            } else if (response != null && response instanceof UnreadCountResponseInfo) {
                UnreadCountResponseInfo responseInfo = (UnreadCountResponseInfo) response;
                responseInfo.getmUnreadCount();
                // 系统管家未读消息数量
                SystemMessageUnreadManager.getInstance().getSysMsgUnreadCount();
                // 护士团队未读消息数量
                UnreadUtils.getTeamUnreadCount();
                // 私聊未读消息数量
                UnreadUtils.getSPUnreadCount();
                mPersonalCallBack.onPersonalCallBack();
            } else if (response != null && response instanceof LogoutResponseInfo) {
                ToastShowUtils.showErrorMessage(getActivity(),R.string.personal_016);
                String userAccount = Preferences.getUserAccount();
                PushServiceFactory.getCloudPushService().removeAlias(userAccount, null);
                //退出IM账号
                NIMClient.getService(AuthService.class).logout();
                LogoutHelper.logout();
                mIDataSPManager.setStrToken(null);
                mIDataSPManager.setStrWYToken(null);
                mIDataSPManager.setStrWYUserId(null);
                mApplication.finishAll();
                baseStartActivity(mBaseActivity, LoginActivity.class);
            } else {
                ToastShowUtils.showCommonErrorMsg(mBaseActivity);
            }
            ProgressUtils.dismissProgressDialog();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_personal, container, false);
    }

    @Override
    protected void resetLayout(View view) {
        mCivAvatar = (CircularImage) view.findViewById(R.id.iv_fragment_personal_avatar);
        mTvName = (TextView) view.findViewById(R.id.tv_fragment_personal_name);
        mRlSetting = (RelativeLayout) view.findViewById(R.id.rl_personal_setting);
        mRlSetting.setOnClickListener(this);
        mRlAuth = (RelativeLayout) view.findViewById(R.id.rl_personal_auth);
        mRlAuth.setOnClickListener(this);
        mTvAuthStatus = (TextView) view.findViewById(R.id.tv_personal_auth_status);
        mIvAuthStatus = (ImageView) view.findViewById(R.id.iv_auth_status);
        mRlHealthy = (RelativeLayout) view.findViewById(R.id.rl_personal_healthy);
        mRlHealthy.setOnClickListener(this);
        mRlMoney = (RelativeLayout) view.findViewById(R.id.rl_personal_score_money);
        mRlMoney.setOnClickListener(this);
        mRlAddress = (RelativeLayout) view.findViewById(R.id.rl_personal_address);
        mRlAddress.setOnClickListener(this);
        mRlFamily = (RelativeLayout) view.findViewById(R.id.rl_personal_family);
        mRlFamily.setOnClickListener(this);
        mRlMedicine = (RelativeLayout) view.findViewById(R.id.rl_personal_medicine);
        mRlMedicine.setOnClickListener(this);
        mRlOrder = (RelativeLayout) view.findViewById(R.id.rl_personal_order);
        mRlOrder.setOnClickListener(this);
        mRlShare = (RelativeLayout) view.findViewById(R.id.rl_personal_share);
        mRlShare.setOnClickListener(this);
        mRlPassword = (RelativeLayout) view.findViewById(R.id.rl_personal_password);
        mRlPassword.setOnClickListener(this);
        mRlSwitchingUser = (RelativeLayout) view.findViewById(R.id.rl_personal_switching_user);
        mRlSwitchingUser.setOnClickListener(this);
        mRlLogout = (RelativeLayout) view.findViewById(R.id.rl_personal_logout);
        mRlLogout.setOnClickListener(this);
        mRlExit = (RelativeLayout) view.findViewById(R.id.rl_personal_exit);
        mRlExit.setOnClickListener(this);
        // 请求数据
        requestServer();
    }

    /**
     * 请求服务器用户基本信息
     */
    public void requestServer() {
        ProgressUtils.showProgressDialog(mBaseActivity);
        Map<String, String> map = new HashMap<>();
        map.put("token", mIDataSPManager.getStrToken());
        HttpRequestUtils.postDataRequest("https://admin.clinic-portal.example/index.php/Admin/User/getBasicUserInfo", map,
                ApiID.API_ID_USER_INFO, mBaseActivity, mRequestCallBack);
    }

    /**
     * 请求服务器消息未读数量
     */
    public void requestServerUnreadCount() {
        Map<String, String> map = new HashMap<>();
        map.put("token", mIDataSPManager.getStrToken());
        HttpRequestUtils.postDataRequest("https://admin.clinic-portal.example/index.php/Admin/MessageService/getUnreadCount", map,
                ApiID.API_ID_UNREAD_COUNT, mBaseActivity, mRequestCallBack);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // 请求数据
            requestServer();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_personal_setting:
                // 设置
                Intent editIntent = new Intent(mBaseActivity, EditPersonalActivity.class);
                editIntent.putExtra("userInfo", mUserInfo);
                baseStartActivityForResult(editIntent, EDIT_FLAG);
                break;
            case R.id.rl_personal_auth:
                // 认证
                if (!mIsAuth) {
                    Intent authIntent = new Intent(mBaseActivity, AuthActivity.class);
                    baseStartActivityForResult(authIntent, AUTH_FLAG);
                }
                break;
            case R.id.rl_personal_healthy:
                // 健康档案
                Intent healthyIntent = new Intent(mBaseActivity, HealthyActivity.class);
                healthyIntent.putExtra("userInfo", mUserInfo);
                baseStartActivityForResult(healthyIntent, EDIT_FLAG);
                break;
            case R.id.rl_personal_score_money:
                // 积分钱包
                baseStartActivity(mBaseActivity, WalletActivity.class);
                break;
            case R.id.rl_personal_address:
                // 地址管理
                baseStartActivity(mBaseActivity, AddressActivity.class);
                break;
            case R.id.rl_personal_family:
                // 家庭成员
                Intent familyIntent = new Intent(mBaseActivity, FamilyActivity.class);
                baseStartActivityForResult(familyIntent, EDIT_FLAG);
                break;
            case R.id.rl_personal_medicine:
                // 常用药品
                baseStartActivity(mBaseActivity, MedicineOftenActivity.class);
                break;
            case R.id.rl_personal_order:
                // 接诊记录
                Intent orderIntent = new Intent(mBaseActivity, CaseRecordsActivity.class);
                baseStartActivityForResult(orderIntent, EDIT_FLAG);
                break;
            case R.id.rl_personal_share:
                // 分享
                baseStartActivity(mBaseActivity, SPShareActivity.class);
                break;
            case R.id.rl_personal_password:
                // 修改密码
                baseStartActivity(mBaseActivity, UpdatePasswordActivity.class);
                break;
            case R.id.rl_personal_switching_user:
                // 切换用户
                baseStartActivity(mBaseActivity, UpdateUserActivity.class);
                break;
            case R.id.rl_personal_logout:
                //退出账号
                DialogShowUtils.getInstance().logoutDialogShow(mBaseActivity, this);
                break;
            case R.id.rl_personal_exit:
                // 退出应用
                DialogShowUtils.getInstance().exitDialogShow(mBaseActivity, this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_logout_ok:
                logoutClickListener();
                break;
            case R.id.tv_dialog_exit_ok:
                //退出推送
                String userAccount = Preferences.getUserAccount();
                PushServiceFactory.getCloudPushService().removeAlias(userAccount, null);
                //退出IM账号
                NIMClient.getService(AuthService.class).logout();
                LogoutHelper.logout();

                // 清除存储数据
                mIDataSPManager.setStrToken(null);
                mIDataSPManager.setStrWYToken(null);
                mIDataSPManager.setStrWYUserId(null);
                mApplication.finishAll();
                baseStartActivity(mBaseActivity, LoginActivity.class);
                DialogShowUtils.getInstance().dialogDismiss();
                break;
            default:
                break;
        }
    }

    private void logoutClickListener(){
        Map<String, String> logoutMap = new HashMap<>();
        logoutMap.put("token", mIDataSPManager.getStrToken());
        HttpRequestUtils.postDataRequest("https://admin.clinic-portal.example/index.php/Admin/User/removeUser", logoutMap,
                ApiID.API_ID_REMOVE_USER, mBaseActivity, mRequestCallBack);
        DialogShowUtils.getInstance().dialogDismiss();
    }

    @Override
    public void onAttach(Activity activity) {
        mPersonalCallBack = (PersonalCallBack) activity;
        super.onAttach(activity);
    }

    /**
     * PersonalCallBack 类描述：个人中心回调方法
     */
    public interface PersonalCallBack {
        // onPersonalCallBack 回调
        void onPersonalCallBack();
    }
}

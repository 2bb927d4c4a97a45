package com.priralor.hospital.sp.activity.home;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.library.base.BaseActivity;
import com.library.base.utils.CommonUtils;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.circle.SearchUserActivity;
import com.priralor.hospital.sp.activity.home.fragment.CircleFragment;
import com.priralor.hospital.sp.activity.home.fragment.HomeFragment;
import com.priralor.hospital.sp.activity.home.fragment.MedicineFragment;
import com.priralor.hospital.sp.activity.home.fragment.OTCFragment;
import com.priralor.hospital.sp.activity.home.fragment.PersonalFragment;
import com.priralor.hospital.sp.activity.home.utils.UnreadUtils;
import com.priralor.hospital.sp.activity.im.session.SessionHelper;
import com.priralor.hospital.sp.activity.personal.ConsultingRecordActivity;

/**
 * 首页：首页、药品、OTC、圈子、个人中心五个页签，用 Fragment 的显示/隐藏切换
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, CircleFragment.CircleCallBack,
        PersonalFragment.PersonalCallBack {

    /**
     * Tab indexes must follow the order of TAB_IDS and the switch in createTabFragment.
     */
    private static final int TAB_CIRCLE = 3;

    private static final int TAB_PERSONAL = 4;

    private static final int[] TAB_IDS = {R.id.tv_home_tab_home, R.id.tv_home_tab_medicine,
            R.id.tv_home_tab_otc, R.id.tv_home_tab_circle, R.id.tv_home_tab_personal};

    private final Fragment[] mFragments = new Fragment[TAB_IDS.length];

    private TextView[] mTvTabs = new TextView[TAB_IDS.length];

    /**
     * -1 means no tab is selected yet, so the first selectTab hides nothing.
     */
    private int mCurrentTab = -1;

    /**
     * 圈子页签的标题栏：找人、问诊记录
     */
    private View mRlCircleTitle;

    /**
     * 页签角标：圈子为私聊未读数，我的为群聊（护士团队）未读数
     */
    private TextView mTvCircleUnread;
    private TextView mTvPersonalUnread;

    /**
     * 是否绑定了药品（登录接口返回）
     */
    private int mIsBindMedicine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }

    @Override
    protected void resetLayout() {
        mIsBindMedicine = getIntent().getIntExtra("is_bind_medicine", 0);
        for (int i = 0; i < TAB_IDS.length; i++) {
            mTvTabs[i] = findViewById(TAB_IDS[i]);
            mTvTabs[i].setOnClickListener(this);
        }
        mRlCircleTitle = findViewById(R.id.rl_home_circle_title);
        findViewById(R.id.tv_home_circle_search).setOnClickListener(this);
        findViewById(R.id.tv_home_circle_record).setOnClickListener(this);
        mTvCircleUnread = findViewById(R.id.tv_home_circle_unread);
        mTvPersonalUnread = findViewById(R.id.tv_home_personal_unread);
        // Fragments must exist before selectTab(0), which shows mFragments[0].
        addTabFragments();
        selectTab(0);
        // Handled after the tabs are set up, so an opened session sits above a ready home screen.
        parseNotifyIntent(getIntent());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 从个人中心打开的页面返回（编辑资料、认证、健康档案等）时刷新个人信息
        if (mCurrentTab == TAB_PERSONAL) {
            ((PersonalFragment) mFragments[TAB_PERSONAL]).requestServer();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent is checked for notification content in the same way as at creation.
        parseNotifyIntent(intent);
    }

    /**
     * 点击云信通知进入时打开对应的会话
     */
    private void parseNotifyIntent(Intent intent) {
        IMMessage message = (IMMessage) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        if (message == null) {
            return;
        }
        // Any session type other than Team opens a one-to-one session.
        if (message.getSessionType() == SessionTypeEnum.Team) {
            SessionHelper.getInstance().startTeamSession(this, message.getSessionId(), null);
        } else {
            SessionHelper.getInstance().startP2PSession(this, message.getSessionId(), null);
        }
    }

    @Override
    public void onClick(View v) {
        // The two title-bar buttons return early; any other click is matched against the tab ids.
        if (v.getId() == R.id.tv_home_circle_search) {
            // 找人
            baseStartActivity(this, SearchUserActivity.class);
            return;
        }
        if (v.getId() == R.id.tv_home_circle_record) {
            // 问诊记录
            baseStartActivity(this, ConsultingRecordActivity.class);
            return;
        }
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                selectTab(i);
            }
        }
    }

    private void selectTab(int index) {
        // Reselecting the current tab does nothing, so no empty transaction is committed.
        if (index == mCurrentTab) {
            return;
        }
        // The old tab is hidden and the new one shown in a single transaction; fragments are never
        // removed, so their state survives switching.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (mCurrentTab >= 0) {
            mTvTabs[mCurrentTab].setSelected(false);
            transaction.hide(mFragments[mCurrentTab]);
        }
        mTvTabs[index].setSelected(true);
        transaction.show(mFragments[index]);
        transaction.commit();
        mCurrentTab = index;
        // The title bar is shown only on the circle tab.
        mRlCircleTitle.setVisibility(index == TAB_CIRCLE ? View.VISIBLE : View.GONE);
    }

    /**
     * 启动时加入五个页签的 Fragment 并各自加载（认证状态、角标在打开页签前就要用到），只显示第一个
     */
    private void addTabFragments() {
        // All five fragments are added in one transaction, and every one except the first is
        // hidden.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            mFragments[i] = createTabFragment(i);
            transaction.add(R.id.fl_home_content, mFragments[i]);
            if (i > 0) {
                transaction.hide(mFragments[i]);
            }
        }
        transaction.commit();
    }

    /**
     * 好友列表加载后刷新页签角标
     */
    @Override
    public void onCircleCallBack() {
        showUnreadCount();
    }

    /**
     * 个人信息和未读数加载后刷新页签角标
     */
    @Override
    public void onPersonalCallBack() {
        showUnreadCount();
    }

    private void showUnreadCount() {
        showUnread(mTvCircleUnread, UnreadUtils.getSPUnreadCount());
        showUnread(mTvPersonalUnread, UnreadUtils.getTeamUnreadCount());
    }

    private void showUnread(TextView tvUnread, int count) {
        // Zero or negative counts hide the badge; larger ones are formatted by max99.
        if (count > 0) {
            tvUnread.setText(CommonUtils.max99(count));
            tvUnread.setVisibility(View.VISIBLE);
        } else {
            tvUnread.setVisibility(View.GONE);
        }
    }

    /**
     * 页签对应的 Fragment
     */
    private Fragment createTabFragment(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new MedicineFragment();
            case 2:
                return new OTCFragment();
            case TAB_CIRCLE:
                return new CircleFragment();
            // Index 4 and any other index not listed get a PersonalFragment.
            default:
                return new PersonalFragment();
        }
    }
}

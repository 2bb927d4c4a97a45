/*
 * Shows the user's recent chat sessions by embedding the IM kit's RecentContactsFragment, and
 * decides where a tap on each session leads. resetLayout scales the views, wires the back button
 * and adds the fragment. The fragment then calls back here for unread counts, item taps and
 * message digests. A one-to-one session with a user whose profile extension holds role "3" opens
 * the doctor detail screen instead of the chat; that test is the public static isDoctor method.
 */
package com.priralor.hospital.sp.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.base.utils.CommonUtils;
import com.library.base.utils.SupportDisplay;
import com.library.uikit.reminder.ReminderManager;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.home.DoctorDetailActivity;
import com.priralor.hospital.sp.activity.im.session.SessionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 接诊记录
 *
 */

public class ConsultingRecordActivity extends UI implements View.OnClickListener {

    private RecentContactsFragment    mContactsFragment;
    private TextView                  mTvTitle;
    private ImageView                 mIvBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consulting_record);
        // resetLayout is called directly here, after setContentView, because the views it looks up
        // must already be inflated.
        resetLayout();
    }

    protected void resetLayout() {
        // Child views of the root layout are resized through SupportDisplay before the title and
        // back button are set up.
        SupportDisplay.resetAllChildViewParam((RelativeLayout)findViewById(R.id.rl_consulting_record_background));
        mTvTitle = (TextView) findViewById(R.id.tv_common_title);
        mTvTitle.setText(R.string.medical_000);
        mIvBack = (ImageView) findViewById(R.id.iv_common_back);
        mIvBack.setOnClickListener(this);
        addRecentContactsFragment();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_common_back:
                finish();
                break;
        }
    }

    /**
     * 添加最近联系人
     */
    private void addRecentContactsFragment() {
        mContactsFragment = new RecentContactsFragment();
        mContactsFragment.setContainerId(R.id.ll_consulting_record_content);
        // The instance returned by addFragment is kept and the callback is set on it, so the
        // callbacks attach to the fragment actually placed in ll_consulting_record_content.
        mContactsFragment = (RecentContactsFragment) addFragment(mContactsFragment);
        mContactsFragment.setCallback(new RecentContactsCallback() {

            @Override
            public void onRecentContactsLoaded() {
            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
                // Unread totals are passed on to ReminderManager so the same count can be shown
                // elsewhere in the app.
                ReminderManager.getInstance().updateSessionUnreadNum(unreadCount);
            }

            @Override
            public void onItemClick(RecentContact recent) {
                String strSessionId = recent.getContactId();
                SessionTypeEnum sessionType = recent.getSessionType();
                // Only P2P and Team sessions are handled; a tap on a session of any other type
                // does nothing.
                switch (sessionType){
                    case P2P:
                        // Example: a contact whose extension is {"role":"3"} opens
                        // DoctorDetailActivity with its id as "doctorId"; one with role "1" or no
                        // extension opens a plain P2P chat.
                        if (isDoctor(strSessionId)){
                            Intent intent = new Intent(ConsultingRecordActivity.this, DoctorDetailActivity.class);
                            intent.putExtra("doctorId",strSessionId);
                            // CLEAR_TOP with SINGLE_TOP brings an existing DoctorDetailActivity in
                            // the task to the front and removes the activities above it, instead
                            // of stacking a second copy.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }else{
                            SessionHelper.getInstance().startP2PSession(ConsultingRecordActivity.this, strSessionId, null);
                        }
                        break;
                    case Team:
                        SessionHelper.getInstance().startTeamSession(ConsultingRecordActivity.this,strSessionId , null);
                        break;
                }
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                // The digest comes from the recent message itself: it is looked up by its uuid,
                // and the "content" entry of its remote extension is returned as the text.
                String msgId = recent.getRecentMessageId();
                List<String> uuids = new ArrayList<>(1);
                uuids.add(msgId);
                List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
                if (msgs != null && !msgs.isEmpty()) {
                    IMMessage msg = msgs.get(0);
                    Map<String, Object> content = msg.getRemoteExtension();
                    // Null is returned when the message is not found or carries no remote
                    // extension.
                    if (content == null || content.isEmpty()) {
                        return null;
                    } else {
                        return (String) content.get("content");
                    }
                }
                return null;
            }

            @Override
            public String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment) {
                // No custom digest is supplied for attachments; null is returned for every one.
                return null;
            }
        });
    }

    /**
     * 是否是医生
     *
     * @param sessionId 会话id
     */
    public static boolean isDoctor(String sessionId){
        // Starts false, so a missing user, an extension that is not valid JSON or one without a
        // "role" key all end as not a doctor, because the exception below is swallowed.
        boolean isDoctor = false;
        NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(sessionId);
        if (info != null){
            String strInfo = info.getExtension();
            try {
                JSONObject json = new JSONObject(strInfo);
                String strRole = json.getString("role");
                // Only a role equal to "3" makes the user a doctor; every other value leaves the
                // result false.
                if (CommonUtils.isEqual(strRole,"3")){
                    isDoctor = true;
                }
            }catch (Exception e){

            }
        }
        return isDoctor;
    }

}

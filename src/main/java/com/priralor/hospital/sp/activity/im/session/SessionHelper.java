package com.priralor.hospital.sp.activity.im.session;

import android.content.Context;

import com.netease.nim.avchatkit.AVChatActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 打开云信会话：单聊、群聊和视频通话
 */
public class SessionHelper {

    /**
     * Created lazily on first use. getInstance is synchronized so concurrent callers get the same
     * instance. The instance holds no state.
     */
    private static SessionHelper mInstance;

    public static synchronized SessionHelper getInstance() {
        if (mInstance == null) {
            mInstance = new SessionHelper();
        }
        return mInstance;
    }

    /**
     * 单聊
     *
     * @param account 对方云信账号
     * @param anchor  定位到的消息，可为 null
     */
    public void startP2PSession(Context context, String account, IMMessage anchor) {
        // Passes null as the name; the overload below passes the caller's name.
        P2PMessageActivity.start(context, account, null, anchor);
    }

    /**
     * 问诊：图文进入单聊，视频发起视频通话
     *
     * @param account 对方云信账号
     * @param name    对方名字
     * @param anchor  定位到的消息，可为 null
     * @param isVideo true 视频，false 图文
     */
    public void startP2PSession(Context context, String account, String name, IMMessage anchor, boolean isVideo) {
        // A video consultation places an outgoing call, and the anchor message is not used.
        if (isVideo) {
            AVChatActivity.outgoingCall(context, account, name);
        } else {
            P2PMessageActivity.start(context, account, name, anchor);
        }
    }

    /**
     * 群聊
     *
     * @param teamId 群id
     * @param anchor 定位到的消息，可为 null
     */
    public void startTeamSession(Context context, String teamId, IMMessage anchor) {
        TeamMessageActivity.start(context, teamId, anchor);
    }
}

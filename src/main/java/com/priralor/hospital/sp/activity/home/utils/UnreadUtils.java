/*
 * Adds up unread message counts over the NIM SDK's recent contacts, split into team sessions and
 * one-to-one sessions.
 */
package com.priralor.hospital.sp.activity.home.utils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 云信最近会话的未读消息数量
 */
public class UnreadUtils {

    /**
     * 群聊（护士团队）未读消息数量
     */
    public static int getTeamUnreadCount() {
        return getUnreadCount(SessionTypeEnum.Team);
    }

    /**
     * 私聊未读消息数量
     */
    public static int getSPUnreadCount() {
        return getUnreadCount(SessionTypeEnum.P2P);
    }

    /**
     * Runs the blocking recent-contacts query on the calling thread on each call and sums the
     * unread counts of the contacts whose session type matches. For example, team sessions with 3
     * and 5 unread and a P2P session with 2 give 8 for Team and 2 for P2P.
     */
    private static int getUnreadCount(SessionTypeEnum sessionType) {
        int count = 0;
        for (RecentContact recent : NIMClient.getService(MsgService.class).queryRecentContactsBlock()) {
            if (recent.getSessionType() == sessionType) {
                count += recent.getUnreadCount();
            }
        }
        return count;
    }
}

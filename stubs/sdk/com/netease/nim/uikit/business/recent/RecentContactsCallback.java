// Stand-in for the NetEase IM UI kit: RecentContactsCallback.
package com.netease.nim.uikit.business.recent;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public interface RecentContactsCallback {
    void onRecentContactsLoaded();

    void onUnreadCountChange(int unreadCount);

    void onItemClick(RecentContact recent);

    String getDigestOfTipMsg(RecentContact recent);

    String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment);
}

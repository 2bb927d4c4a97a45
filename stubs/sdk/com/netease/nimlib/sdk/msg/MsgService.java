// Stand-in for the NetEase IM SDK: MsgService.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * The SDK's MsgService declares many more methods.
 */
public interface MsgService {
    List<IMMessage> queryMessageListByUuidBlock(List<String> uuids);

    RecentContact queryRecentContact(String account, SessionTypeEnum sessionType);

    /**
     * 最近会话，最新的在前
     */
    List<RecentContact> queryRecentContactsBlock();

    RecentContact createEmptyRecentContact(String contactId, SessionTypeEnum sessionType, long tag, long time, boolean saveToDB);
}

// Stand-in for the NetEase IM UI kit: TeamMessageActivity (team chat screen). No teams or messages exist
// here; the screen only shows the team id and that it is a text chat. Opening it makes the chat a recent
// contact.
package com.netease.nim.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class TeamMessageActivity extends UI {

    private static final String EXTRA_ACCOUNT = "account";
    private static final String EXTRA_ANCHOR = "anchor";

    public static void start(Context context, String tid, IMMessage anchor) {
        Intent intent = new Intent(context, TeamMessageActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, tid);
        intent.putExtra(EXTRA_ANCHOR, anchor);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tid = getIntent().getStringExtra(EXTRA_ACCOUNT);
        setContentView(P2PMessageActivity.sessionView(this, tid, "群聊"));
        NIMClient.getService(MsgService.class).createEmptyRecentContact(tid, SessionTypeEnum.Team, 0, System.currentTimeMillis(), true);
    }
}

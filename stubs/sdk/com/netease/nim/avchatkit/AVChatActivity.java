// Stand-in for the NetEase AVChat kit: AVChatActivity (outgoing call screen). Nobody is online here, so
// no call connects; the screen only shows whom the call is to and that it is a video call.
package com.netease.nim.avchatkit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.common.activity.UI;

public class AVChatActivity extends UI {

    private static final String KEY_ACCOUNT = "KEY_ACCOUNT";
    private static final String KEY_DISPLAY_NAME = "KEY_DISPLAY_NAME";

    /**
     * 发起视频通话，displayName 为空时显示账号
     */
    public static void outgoingCall(Context context, String account, String displayName) {
        Intent intent = new Intent(context, AVChatActivity.class);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.putExtra(KEY_DISPLAY_NAME, displayName);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String account = getIntent().getStringExtra(KEY_ACCOUNT);
        String name = getIntent().getStringExtra(KEY_DISPLAY_NAME);
        setContentView(P2PMessageActivity.sessionView(this, name == null ? account : name + "（" + account + "）", "视频通话"));
    }
}

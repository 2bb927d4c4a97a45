// Stand-in for the NetEase IM UI kit: P2PMessageActivity (one-to-one chat screen). No messages exist here;
// the screen only shows whom the chat is with and that it is a text chat. Opening it makes the chat a
// recent contact.
package com.netease.nim.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class P2PMessageActivity extends UI {

    private static final String EXTRA_ACCOUNT = "account";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_ANCHOR = "anchor";

    /**
     * title 为空时显示账号
     */
    public static void start(Context context, String contactId, String title, IMMessage anchor) {
        Intent intent = new Intent(context, P2PMessageActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, contactId);
        intent.putExtra(EXTRA_TITLE, title);
        // The anchor is stored but never read, so the chat does not open at that message as it
        // does in the kit.
        intent.putExtra(EXTRA_ANCHOR, anchor);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        setContentView(sessionView(this, title == null ? account : title + "（" + account + "）", "图文聊天"));
        NIMClient.getService(MsgService.class).createEmptyRecentContact(account, SessionTypeEnum.P2P, 0, System.currentTimeMillis(), true);
    }

    /**
     * 会话页：对方、会话类型（通话页也用）
     */
    public static LinearLayout sessionView(Context context, String with, String kind) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView tvWith = new TextView(context);
        tvWith.setTextSize(18);
        tvWith.setText(with);
        root.addView(tvWith);
        TextView tvKind = new TextView(context);
        tvKind.setTextSize(14);
        tvKind.setText(kind);
        root.addView(tvKind);
        return root;
    }
}

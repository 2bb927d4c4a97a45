/*
 * Base screen for inviting friends: resetLayout sets the title, finds the invitation code, QR
 * image, empty-state text and friend list, attaches a ShareFriendsAdapter over mShareFriendList,
 * and then calls requestServerData so the subclass can fill them. The share button reads the code
 * back from its TextView and hands a text containing it to the system chooser; the back button
 * closes the screen. Subclasses change the list and notify the adapter themselves.
 */
package com.library.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.library.base.utils.CommonUtils;
import com.priralor.hospital.sp.R;

import java.util.ArrayList;

/**
 * 推荐分享页基类：邀请码、二维码、已邀请的好友；子类在 requestServerData 里请求数据并填充控件。
 * 分享按钮把带邀请码的文字交给系统分享面板。
 */
public abstract class BaseShareActivity extends BaseActivity implements View.OnClickListener {

    /** 邀请码 */
    protected TextView mTvInvitationCode;
    /** 二维码 */
    protected ImageView mIvQrCode;
    /** 还没有邀请好友 */
    protected TextView mTvShareNoFriend;
    /** 已邀请的好友列表 */
    protected RecyclerView mRlvShareFriend;
    /**
     * This same list object is given to the adapter in resetLayout, so adding to it and notifying
     * mFriendsAdapter updates the rows.
     */
    protected ArrayList<ShareFriendsInfo> mShareFriendList = new ArrayList<>();
    protected ShareFriendsAdapter mFriendsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.library_activity_share);
    }

    @Override
    protected void resetLayout() {
        TextView tvTitle = findViewById(R.id.tv_common_title);
        tvTitle.setText(R.string.library_share_title);
        findViewById(R.id.iv_common_back).setOnClickListener(this);
        mTvInvitationCode = findViewById(R.id.tv_share_invitation_code);
        mIvQrCode = findViewById(R.id.iv_share_qr_code);
        mTvShareNoFriend = findViewById(R.id.tv_share_no_friend);
        mRlvShareFriend = findViewById(R.id.rlv_share_friend);
        mRlvShareFriend.setLayoutManager(new LinearLayoutManager(this));
        // Created before any data is requested, so the list starts out empty.
        mFriendsAdapter = new ShareFriendsAdapter(this, mShareFriendList);
        mRlvShareFriend.setAdapter(mFriendsAdapter);
        findViewById(R.id.tv_share_commit).setOnClickListener(this);
        // Called last so every view the subclass fills has already been found.
        requestServerData();
    }

    /**
     * 请求邀请码、二维码和已邀请的好友
     */
    protected abstract void requestServerData();

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_common_back) {
            finish();
        } else if (v.getId() == R.id.tv_share_commit) {
            shareClickListener();
        }
    }

    /**
     * 系统分享：文字里带邀请码
     */
    private void shareClickListener() {
        // The code comes from the TextView the subclass filled, so sharing does nothing until
        // server data has been shown there.
        String strCode = mTvInvitationCode.getText().toString();
        if (CommonUtils.isStrEmpty(strCode)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.library_share_text, strCode));
        // The chooser shows the app picker with the share title each time instead of going
        // straight to a remembered default app.
        startActivity(Intent.createChooser(intent, getString(R.string.library_share_button)));
    }
}

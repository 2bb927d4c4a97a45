/*
 * Lists the user's family contacts in a RecyclerView, with an avatar, a name and an unread-message
 * badge on each row. At each bind, the badge count is read live from the NIM SDK's recent-contact
 * record for a peer-to-peer session with the friend's id. Rebinding a row therefore refreshes its
 * count.
 */
package com.priralor.hospital.sp.activity.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.glide.GlideUtils;
import com.library.refresh.XRecyclerview.XBaseAdapter;
import com.library.view.CircularImage;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.circle.info.FriendsInfo;

import java.util.List;

public class FamilyAdapter extends XBaseAdapter {

    public static int mFamilyUnreadCount;
    private List<FriendsInfo> mFriendsList;
    private Context mContext;

    /**
     * 描述：构造函数
     */
    public FamilyAdapter(Context context, List<FriendsInfo> friendsList) {
        super(context, friendsList);
        this.mFriendsList = friendsList;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(setLayout(R.layout.item_family, parent));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // 这个方法直接使用ViewHolder的holder做强转
        ViewHolder viewHolder = (ViewHolder) holder;

        FriendsInfo friendsInfo = mFriendsList.get(position);

        // 设置头像
        String strHeadImage = friendsInfo.getmStrAvatar();

        // Image loading is delegated to GlideUtils, which fills the circular avatar view from the
        // avatar string.
        GlideUtils.loadAvatarImage(mContext, strHeadImage, viewHolder.civAvatar);

        // 设置名字
        String strName = friendsInfo.getmStrName();
        viewHolder.tvName.setText(strName);

        String strAccoid = friendsInfo.getmStrFriendId();

        // 设置未读消息
        RecentContact recent = NIMClient.getService(MsgService.class).queryRecentContact(strAccoid, SessionTypeEnum.P2P);
        int mCount = 0;
        if (recent != null) {
            mCount = recent.getUnreadCount();
        }
        // The else branch hides the badge explicitly so a recycled row does not show the previous
        // friend's count; for example, a count of 3 shows "3" and a count of 0 hides the badge.
        if (mCount > 0) {
            viewHolder.tvUnreadCount.setVisibility(View.VISIBLE);
            viewHolder.tvUnreadCount.setText(mCount + "");
        } else {
            viewHolder.tvUnreadCount.setVisibility(View.GONE);
        }

        super.onBindViewHolder(holder, position);
    }

    class ViewHolder extends XBaseAdapter.BaseViewHolder {

        /**
         * 头像
         */
        CircularImage civAvatar;
        TextView tvName;
        TextView tvUnreadCount;

        public ViewHolder(View view) {

            super(view);

            // 关联布局
            civAvatar = (CircularImage) view.findViewById(R.id.iv_item_family_avatar);
            tvName = (TextView) view.findViewById(R.id.tv_item_family_name);
            tvUnreadCount = (TextView) view.findViewById(R.id.tv_item_family_unread_count);
        }
    }
}

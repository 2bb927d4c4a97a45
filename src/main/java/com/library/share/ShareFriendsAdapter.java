/*
 * Adapter showing one row per ShareFriendsInfo with avatar, name and points text, loading the
 * avatar through GlideUtils. It keeps the list reference it is given, so later changes to that
 * list show once the caller notifies it; setmShareFriendList swaps the reference without
 * notifying.
 */
package com.library.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.library.glide.GlideUtils;
import com.library.view.CircularImage;
import com.priralor.hospital.sp.R;

import java.util.ArrayList;

/**
 * 已邀请的好友：头像、名字、获得的积分
 */
public class ShareFriendsAdapter extends RecyclerView.Adapter<ShareFriendsAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<ShareFriendsInfo> mShareFriendList;

    public ShareFriendsAdapter(Context context, ArrayList<ShareFriendsInfo> list) {
        mContext = context;
        mShareFriendList = list;
    }

    /**
     * 替换数据，之后由调用者 notifyDataSetChanged
     */
    public void setmShareFriendList(ArrayList<ShareFriendsInfo> list) {
        mShareFriendList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.library_item_share_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes the list directly, so the list must not shrink before the adapter is
        // notified, or get throws.
        ShareFriendsInfo info = mShareFriendList.get(position);
        GlideUtils.loadAvatarImage(mContext, info.getmImageUrl(), holder.civAvatar);
        holder.tvName.setText(info.getmStrName());
        // The points string is inserted unchanged into a formatted resource.
        holder.tvPoint.setText(mContext.getString(R.string.library_share_point, info.getmStrPoint()));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mShareFriendList == null ? 0 : mShareFriendList.size();
    }

    /**
     * Views are looked up once per holder and reused on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        CircularImage civAvatar;
        TextView tvName;
        TextView tvPoint;

        ViewHolder(View view) {
            super(view);
            civAvatar = view.findViewById(R.id.iv_item_share_friend_avatar);
            tvName = view.findViewById(R.id.tv_item_share_friend_name);
            tvPoint = view.findViewById(R.id.tv_item_share_friend_point);
        }
    }
}

/*
 * Turns a list of search results into ListView rows, each with an avatar, a name and an action
 * label whose text and colour follow the friend flag. Row views are recycled through a ViewHolder
 * kept in the view's tag. setmUserList swaps the list, and the caller must then call
 * notifyDataSetChanged. Tapping the label on a row flagged "0" sends a friend request through
 * FriendHelper.
 */
package com.priralor.hospital.sp.activity.circle.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.library.base.utils.CommonUtils;
import com.library.base.utils.SupportDisplay;
import com.library.glide.GlideUtils;
import com.library.view.CircularImage;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.circle.info.SearchUserInfo;
import com.priralor.hospital.sp.activity.im.session.FriendHelper;

import java.util.ArrayList;

/**
 * 简介：搜索用户界面ListView的适配器
 */
public class SearchUserAdapter extends BaseAdapter {

    private Activity mContext;
    private LayoutInflater mInflater;
    /**
     * Holds the caller's list reference, not a copy. Count, items and clicks all read whichever
     * list was set last.
     */
    private ArrayList<SearchUserInfo> mUserList;

    public SearchUserAdapter(Activity context, ArrayList<SearchUserInfo> list) {
        this.mContext = context;
        this.mUserList = list;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mUserList.size();
    }

    @Override
    public Object getItem(int i) {
        return mUserList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only new row views are inflated and searched for children. Recycled rows get their
        // holder back from the tag, so the layout reset below runs once per row view, not once per
        // bind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_search_user, null);
            holder.rlBackground = (RelativeLayout) convertView.findViewById(R.id.rl_item_search_user_background);
            holder.civAvatar = (CircularImage) convertView.findViewById(R.id.iv_item_search_user_avatar);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_search_user_name);
            holder.tvAdd = (TextView) convertView.findViewById(R.id.tv_item_search_user_add);
            SupportDisplay.resetAllChildViewParam(holder.rlBackground);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 设置数据
        SearchUserInfo userInfo = mUserList.get(position);
        String strIconUrl = userInfo.getmStrUserImage();
        GlideUtils.loadAvatarImage(mContext, strIconUrl, holder.civAvatar);
        String strName = userInfo.getmStrName();
        holder.tvName.setText(strName);
        // "1" shows friend_016 in grey; any other value shows friend_015 in green.
        if (CommonUtils.isEqual(userInfo.getmStrIsFriend(), "1")) {
            holder.tvAdd.setText(R.string.friend_016);
            holder.tvAdd.setTextColor(getResColor(R.color.color_bfbfbf));
        } else {
            holder.tvAdd.setText(R.string.friend_015);
            holder.tvAdd.setTextColor(getResColor(R.color.color_00bd9a));
        }
        // A new listener is attached on every bind, because a recycled row would otherwise keep
        // the position of its previous item.
        holder.tvAdd.setOnClickListener(new AddClickListener(position));
        return convertView;
    }

    protected int getResColor(int resId) {
        return ContextCompat.getColor(mContext, resId);
    }

    public void setmUserList(ArrayList<SearchUserInfo> mUserList) {
        this.mUserList = mUserList;
    }

    class ViewHolder {
        RelativeLayout rlBackground;
        CircularImage civAvatar;
        TextView tvName;
        TextView tvAdd;
    }

    /**
     * Keeps only the position and looks the item up at tap time, so it reads from the list the
     * adapter holds at that moment.
     */
    class AddClickListener implements View.OnClickListener {

        private int mPosition;

        public AddClickListener(int position) {
            this.mPosition = position;
        }

        @Override
        public void onClick(View v) {
            SearchUserInfo userInfo = mUserList.get(mPosition);
            // Only "0" sends a request; "1" and any other value make the tap do nothing.
            if (CommonUtils.isEqual(userInfo.getmStrIsFriend(), "0")) {
                String strToUserUid = userInfo.getmStrUserUid();
                FriendHelper.doAddFriend(mContext, strToUserUid);
            }
        }
    }
}

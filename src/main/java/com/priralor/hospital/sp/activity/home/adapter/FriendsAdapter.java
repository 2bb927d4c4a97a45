package com.priralor.hospital.sp.activity.home.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.library.glide.GlideUtils;
import com.library.refresh.XRecyclerview.XBaseAdapter;
import com.library.view.CircularImage;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.circle.info.FriendsInfo;

import java.util.ArrayList;

/**
 * 圈子好友（医生）列表适配器：头像、姓名、职称、医院、科室、在线状态
 */
public class FriendsAdapter extends XBaseAdapter {
    /**
     * Binding reads this list, so it must always be the same list the base adapter holds.
     */
    private ArrayList<FriendsInfo> mFriendsList;
    private Activity mContext;

    /**
     * 构造方法
     *
     * @param context     Activity
     * @param friendsList 数据
     */
    public FriendsAdapter(Activity context, ArrayList<FriendsInfo> friendsList) {
        // The base adapter and this field share one list instance.
        super(context, friendsList);
        mFriendsList = friendsList;
        mContext = context;
    }

    /**
     * 替换数据，之后由调用者 notifyDataSetChanged
     */
    public void setmFriendsList(ArrayList<FriendsInfo> friendsList) {
        // Both references are updated together; replacing only the base data set would bind stale
        // rows.
        mFriendsList = friendsList;
        super.setmDataSet(friendsList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(setLayout(R.layout.item_friends, parent));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // The position indexes this list directly.
        FriendsInfo friendsInfo = mFriendsList.get(position);

        // 头像
        GlideUtils.loadAvatarImage(mContext, friendsInfo.getmStrAvatar(), viewHolder.civAvatar);
        // 姓名
        viewHolder.tvName.setText(friendsInfo.getmStrName());
        // 职称
        viewHolder.tvTitleName.setText(friendsInfo.getmStrTitleName());
        // 医院
        viewHolder.tvHospital.setText(mContext.getString(R.string.doctor_list_022, friendsInfo.getmStrHospital()));
        // 科室
        viewHolder.tvDepartment.setText(mContext.getString(R.string.doctor_list_023, friendsInfo.getmStrDepartmentName()));

        // 在线状态：在线为绿色，其余为灰色
        String strOnlineState = friendsInfo.getmStrOnlineState();
        viewHolder.tvOnlineState.setText(strOnlineState);
        // The state is matched by substring against a localized string; a null state is shown
        // grey.
        if (strOnlineState != null && strOnlineState.contains(mContext.getString(R.string.doctor_list_021))) {
            viewHolder.tvOnlineState.setTextColor(ContextCompat.getColor(mContext, R.color.color_00bd9a));
        } else {
            viewHolder.tvOnlineState.setTextColor(ContextCompat.getColor(mContext, R.color.color_bfbfbf));
        }

        // The base class's binding runs after the row fields are filled.
        super.onBindViewHolder(holder, position);
    }

    /**
     * ViewHolder
     */
    class ViewHolder extends BaseViewHolder {
        CircularImage civAvatar;
        TextView tvName;
        TextView tvTitleName;
        TextView tvHospital;
        TextView tvDepartment;
        TextView tvOnlineState;

        public ViewHolder(View itemView) {
            super(itemView);
            // These casts require the item layout to use these view types for these ids.
            civAvatar = (CircularImage) itemView.findViewById(R.id.iv_item_friends_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_item_friends_name);
            tvTitleName = (TextView) itemView.findViewById(R.id.tv_item_friends_title_name);
            tvHospital = (TextView) itemView.findViewById(R.id.tv_item_friends_hospital);
            tvDepartment = (TextView) itemView.findViewById(R.id.tv_item_friends_department);
            tvOnlineState = (TextView) itemView.findViewById(R.id.tv_item_friends_online_state);
        }
    }
}

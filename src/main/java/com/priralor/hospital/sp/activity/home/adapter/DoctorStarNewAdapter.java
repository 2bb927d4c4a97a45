package com.priralor.hospital.sp.activity.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.base.utils.CommonUtils;
import com.library.base.utils.SupportDisplay;
import com.library.glide.GlideUtils;
import com.library.view.CircularImage;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.home.info.StarDoctorInfo;

import java.util.ArrayList;

/**
 * 首页明星医生列表：头像、姓名、职称、科室、擅长和点赞数
 */
public class DoctorStarNewAdapter extends BaseAdapter {
    private ArrayList<StarDoctorInfo> mDoctorList;
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * 构造方法
     *
     * @param context    Context
     * @param doctorList 数据
     */
    public DoctorStarNewAdapter(Context context, ArrayList<StarDoctorInfo> doctorList) {
        mDoctorList = doctorList;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDoctorList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDoctorList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_star_doctor, parent, false);
            holder.llBackground = (LinearLayout) convertView.findViewById(R.id.ll_item_star_doctor_background);
            holder.civAvatar = (CircularImage) convertView.findViewById(R.id.iv_item_star_doctor_avatar);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_star_doctor_name);
            holder.tvTitleName = (TextView) convertView.findViewById(R.id.tv_item_star_doctor_title_name);
            holder.tvDepartment = (TextView) convertView.findViewById(R.id.tv_item_star_doctor_hospital);
            holder.tvGoodAt = (TextView) convertView.findViewById(R.id.tv_item_star_doctor_good_at);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_item_star_doctor_angle_count);
            // 只在创建行时适配一次屏幕
            SupportDisplay.resetAllChildViewParam(holder.llBackground);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        StarDoctorInfo starDoctorInfo = mDoctorList.get(position);

        // 头像
        GlideUtils.loadAvatarImage(mContext, starDoctorInfo.getmStrImage(), holder.civAvatar);
        // 名字
        holder.tvName.setText(starDoctorInfo.getmStrDoctorName());
        // 职称
        holder.tvTitleName.setText(starDoctorInfo.getmStrTitleName());
        // 科室
        holder.tvDepartment.setText(orDefault(starDoctorInfo.getmStrDepartmentName()));
        // 擅长
        holder.tvGoodAt.setText(mContext.getString(R.string.home_010, orDefault(starDoctorInfo.getmStrAreas())));
        // 点赞数
        holder.tvCount.setText(starDoctorInfo.getmStrLikedCount());

        return convertView;
    }

    /**
     * 空值或 "null" 显示 home_011
     */
    private String orDefault(String str) {
        if (CommonUtils.isStrEmpty(str) || CommonUtils.isEqual(str.toLowerCase(), "null")) {
            return mContext.getString(R.string.home_011);
        }
        return str;
    }

    /**
     * 替换数据，调用方随后 notifyDataSetChanged
     */
    public void setmDoctorList(ArrayList<StarDoctorInfo> doctorList) {
        mDoctorList = doctorList;
    }

    /**
     * ViewHolder
     */
    class ViewHolder {
        CircularImage civAvatar;
        LinearLayout llBackground;
        TextView tvName;
        TextView tvTitleName;
        TextView tvDepartment;
        TextView tvGoodAt;
        TextView tvCount;
    }
}

/*
 * Binds StarDoctorInfo items into ListView rows with avatar, name, title, department, areas of
 * skill and like count, reusing recycled rows through a ViewHolder kept in the view tag. Missing
 * department or skill text falls back to one placeholder string before display.
 */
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

public class DoctorStarAdapter extends BaseAdapter {
    private ArrayList<StarDoctorInfo> mDoctorList;
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * 构造方法
     *
     * @param context    Context
     * @param doctorList 数据
     */
    public DoctorStarAdapter(Context context, ArrayList<StarDoctorInfo> doctorList) {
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
            // Only freshly inflated rows pass through resetAllChildViewParam; recycled rows keep
            // the result from their first inflation.
            convertView = mInflater.inflate(R.layout.item_star_doctor, null);
            holder.llBackground = (LinearLayout) convertView.findViewById(R.id.ll_item_star_doctor_background);
            holder.civAvatar = (CircularImage) convertView.findViewById(R.id.iv_item_star_doctor_avatar);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_star_doctor_name);
            holder.tvTitleName = (TextView) convertView.findViewById(R.id.tv_item_star_doctor_title_name);
            holder.tvHospital = (TextView) convertView.findViewById(R.id.tv_item_star_doctor_hospital);
            holder.tvGoodAt = (TextView) convertView.findViewById(R.id.tv_item_star_doctor_good_at);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_item_star_doctor_angle_count);
            SupportDisplay.resetAllChildViewParam(holder.llBackground);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        StarDoctorInfo starDoctorInfo = mDoctorList.get(position);

        // 头像
        String strAvatar = starDoctorInfo.getmStrImage();
        GlideUtils.loadAvatarImage(mContext, strAvatar, holder.civAvatar);

        // 名字
        String strName = starDoctorInfo.getmStrDoctorName();
        holder.tvName.setText(strName);

        // 职称
        String strTitleName = starDoctorInfo.getmStrTitleName();
        holder.tvTitleName.setText(strTitleName);

        // 科室
        String strDepartment = starDoctorInfo.getmStrDepartmentName();
        // Empty text or a literal "null" in any letter case becomes home_011, and the department
        // is shown in the view held as tvHospital.
        if (CommonUtils.isStrEmpty(strDepartment) || CommonUtils.isEqual(strDepartment.toLowerCase(), "null")) {
            strDepartment = mContext.getString(R.string.home_011);
        }
        holder.tvHospital.setText(strDepartment);

        // 擅长
        String strGoodAt = starDoctorInfo.getmStrAreas();
        // The same fallback applies to the skill areas, which are then formatted by home_010, so
        // an empty value shows home_011 inside that template.
        if (CommonUtils.isStrEmpty(strGoodAt) || CommonUtils.isEqual(strGoodAt.toLowerCase(), "null")) {
            strGoodAt = mContext.getString(R.string.home_011);
        }
        strGoodAt = String.format(mContext.getString(R.string.home_010), strGoodAt);
        holder.tvGoodAt.setText(strGoodAt);

        // 点赞数
        String strCount = starDoctorInfo.getmStrLikedCount();
        holder.tvCount.setText(strCount);

        return convertView;
    }

    /**
     * Swaps the list that getCount and getView read; this method does not call
     * notifyDataSetChanged itself.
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
        TextView tvHospital;
        TextView tvGoodAt;
        TextView tvCount;
    }
}

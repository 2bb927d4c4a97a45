/*
 * Feeds a list widget from a list of HospitalInfo, one row per hospital with logo, name, phone and
 * address. getCount turns a null list into zero rows. getView inflates a row only when no recycled
 * view is offered; otherwise it takes the ViewHolder stored in the view's tag, then binds the item
 * at that position. The list is held by reference, and setmHospitalList only swaps it, so the
 * caller must call notifyDataSetChanged afterwards for the widget to ask for the new count and
 * rows.
 */
package com.priralor.hospital.sp.activity.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.base.utils.SupportDisplay;
import com.library.glide.GlideUtils;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.medicine.info.HospitalInfo;

import java.util.ArrayList;

/**
 * 明星医院列表适配器：图片、名称、电话、地址
 */
public class HospitalStarAdapter extends BaseAdapter {
    /**
     * Same list object the caller passed in, not a copy; may be null, which getCount reports as 0
     * so no row is requested.
     */
    private ArrayList<HospitalInfo> mHospitalList;
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * 构造方法
     *
     * @param context      Context
     * @param hospitalList 数据
     */
    public HospitalStarAdapter(Context context, ArrayList<HospitalInfo> hospitalList) {
        mHospitalList = hospitalList;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mHospitalList == null ? 0 : mHospitalList.size();
    }

    @Override
    public Object getItem(int position) {
        return mHospitalList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than the hospital once
        // the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_star_hospital, parent, false);
            holder.llBackground = (LinearLayout) convertView.findViewById(R.id.ll_item_star_hospital_background);
            holder.ivLogo = (ImageView) convertView.findViewById(R.id.iv_item_star_hospital_logo);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_star_hospital_name);
            holder.tvPhone = (TextView) convertView.findViewById(R.id.tv_item_star_hospital_phone);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_item_star_hospital_address);
            // 设计稿尺寸只在新建条目时缩放一次
            SupportDisplay.resetAllChildViewParam(holder.llBackground);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field is set again even on a reused row, so a recycled view never keeps the
        // previous hospital's logo or text. The logo falls back to bg_default_hospital.
        HospitalInfo hospitalInfo = mHospitalList.get(position);

        // 图片
        GlideUtils.loadImage(mContext, hospitalInfo.getmStrImageLogo(), R.mipmap.bg_default_hospital, holder.ivLogo);
        // 名称
        holder.tvName.setText(hospitalInfo.getmStrHospitalName());
        // 电话
        holder.tvPhone.setText(hospitalInfo.getmStrPhone());
        // 地址
        holder.tvAddress.setText(hospitalInfo.getmStrAddress());

        return convertView;
    }

    /**
     * 替换数据，调用方随后 notifyDataSetChanged
     */
    public void setmHospitalList(ArrayList<HospitalInfo> hospitalList) {
        // Only the reference changes; the rows on screen stay as they are until
        // notifyDataSetChanged is called.
        mHospitalList = hospitalList;
    }

    /**
     * ViewHolder
     */
    class ViewHolder {
        LinearLayout llBackground;
        ImageView ivLogo;
        TextView tvName;
        TextView tvPhone;
        TextView tvAddress;
    }
}

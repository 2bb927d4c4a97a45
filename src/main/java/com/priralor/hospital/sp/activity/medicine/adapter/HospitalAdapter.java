/*
 * Lists hospitals or clinics on top of XBaseAdapter, each row with logo, name, phone and address.
 * The constructor hands the list to the base class and keeps the same reference for binding.
 * onCreateViewHolder inflates through the base class's setLayout. The ViewHolder finds its views
 * once per created row. onBindViewHolder fills them for a position, then hands the call on to the
 * base class.
 */
package com.priralor.hospital.sp.activity.medicine.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.glide.GlideUtils;
import com.library.refresh.XRecyclerview.XBaseAdapter;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.medicine.info.HospitalInfo;

import java.util.List;

/**
 * 医院、诊所列表适配器：图片、名称、电话、地址
 */
public class HospitalAdapter extends XBaseAdapter {
    private List<HospitalInfo> mHospitalList;
    private Activity mContext;

    /**
     * 构造方法
     *
     * @param context      Activity
     * @param hospitalList 数据
     */
    public HospitalAdapter(Activity context, List<HospitalInfo> hospitalList) {
        super(context, hospitalList);
        // Same list object given to the base constructor; positions in onBindViewHolder index into
        // it.
        mHospitalList = hospitalList;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // setLayout comes from XBaseAdapter and supplies the row view for this layout.
        return new ViewHolder(setLayout(R.layout.item_hospital, parent));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;

        // The logo falls back to bg_default_hospital, and every field is set again so a recycled
        // row shows only this item.
        HospitalInfo hospitalInfo = mHospitalList.get(position);

        // 图片
        GlideUtils.loadImage(mContext, hospitalInfo.getmStrImageLogo(), R.mipmap.bg_default_hospital, viewHolder.ivLogo);
        // 名称
        viewHolder.tvName.setText(hospitalInfo.getmStrHospitalName());
        // 电话
        viewHolder.tvPhone.setText(hospitalInfo.getmStrPhone());
        // 地址
        viewHolder.tvAddress.setText(hospitalInfo.getmStrAddress());

        // Runs after this row is filled; leaving it out would skip whatever per-item binding
        // XBaseAdapter does.
        super.onBindViewHolder(holder, position);
    }

    /**
     * ViewHolder
     */
    class ViewHolder extends BaseViewHolder {
        ImageView ivLogo;
        TextView tvName;
        TextView tvPhone;
        TextView tvAddress;

        /**
         * ViewHolder 构造方法
         *
         * @param itemView 布局
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ivLogo = (ImageView) itemView.findViewById(R.id.iv_item_hospital_logo);
            tvName = (TextView) itemView.findViewById(R.id.tv_item_hospital_name);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_item_hospital_phone);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_item_hospital_address);
        }
    }
}

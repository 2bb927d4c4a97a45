/*
 * Lists medicines on top of XBaseAdapter, each row with a round image, name, a combined JX and GG
 * line, and the SCDW value. The list goes to the base class and is kept here by the same
 * reference. The ViewHolder looks up its views once. onBindViewHolder fills them for a position
 * and then calls the base binding.
 */
package com.priralor.hospital.sp.activity.medicine.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.glide.GlideUtils;
import com.library.refresh.XRecyclerview.XBaseAdapter;
import com.library.view.CircularImage;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.medicine.info.MedicineInfo;

import java.util.List;

/**
 * 药品列表适配器：图片、药品名、剂型、规格、生产单位
 */
public class MedicineAdapter extends XBaseAdapter {
    private List<MedicineInfo> mMedicineList;
    private Activity mContext;

    /**
     * 构造方法
     *
     * @param context      Activity
     * @param medicineList 数据
     */
    public MedicineAdapter(Activity context, List<MedicineInfo> medicineList) {
        super(context, medicineList);
        // Shares the object passed to super; binding indexes into it by position.
        mMedicineList = medicineList;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(setLayout(R.layout.item_medicine, parent));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Safe to cast because onCreateViewHolder only ever returns this ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;

        // The image goes through loadAvatarImage into a CircularImage. JX and GG are passed as two
        // format arguments to medicine_002, so their order and separator come from that resource.
        MedicineInfo medicineInfo = mMedicineList.get(position);

        // 图片
        GlideUtils.loadAvatarImage(mContext, medicineInfo.getmStrImageLogo(), viewHolder.civAvatar);
        // 药品名
        viewHolder.tvName.setText(medicineInfo.getmStrMedicineName());
        // 剂型 规格
        viewHolder.tvSpec.setText(mContext.getString(R.string.medicine_002,
                medicineInfo.getmStrJX(), medicineInfo.getmStrGG()));
        // 生产单位
        viewHolder.tvFirm.setText(medicineInfo.getmStrSCDW());

        // Called after this row's views are set, so the base class binding sees a filled row.
        super.onBindViewHolder(holder, position);
    }

    /**
     * ViewHolder
     */
    class ViewHolder extends BaseViewHolder {
        CircularImage civAvatar;
        TextView tvName;
        TextView tvSpec;
        TextView tvFirm;

        /**
         * ViewHolder 构造方法
         *
         * @param itemView 布局
         */
        public ViewHolder(View itemView) {
            super(itemView);
            civAvatar = (CircularImage) itemView.findViewById(R.id.iv_item_medicine_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_item_medicine_name);
            tvSpec = (TextView) itemView.findViewById(R.id.tv_item_medicine_spec);
            tvFirm = (TextView) itemView.findViewById(R.id.tv_item_medicine_firm);
        }
    }
}

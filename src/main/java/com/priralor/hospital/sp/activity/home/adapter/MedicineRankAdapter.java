/*
 * Shows medicines as a ranked list with rank, name, the SCDW value and a formatted search count.
 * The rank is not read from the data; it comes from the row position, so the order of the supplied
 * list is the ranking. Rows are recycled through a ViewHolder kept in the view's tag. The size
 * rescaling runs only when a row is first inflated. A null list counts as empty, and
 * setmMedicineList must be followed by notifyDataSetChanged.
 */
package com.priralor.hospital.sp.activity.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.base.utils.SupportDisplay;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.medicine.info.MedicineInfo;

import java.util.ArrayList;

/**
 * 用药排行列表适配器：名次、药品名、生产单位、搜索次数
 */
public class MedicineRankAdapter extends BaseAdapter {
    /**
     * Held by reference; a null value gives zero rows.
     */
    private ArrayList<MedicineInfo> mMedicineList;
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * 构造方法
     *
     * @param context      Context
     * @param medicineList 数据
     */
    public MedicineRankAdapter(Context context, ArrayList<MedicineInfo> medicineList) {
        mMedicineList = medicineList;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mMedicineList == null ? 0 : mMedicineList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMedicineList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Only a newly inflated row is looked up and rescaled; a reused row already carries its
        // holder in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_medicine_rank, parent, false);
            holder.llBackground = (LinearLayout) convertView.findViewById(R.id.ll_item_medicine_rank_background);
            holder.tvRank = (TextView) convertView.findViewById(R.id.tv_item_medicine_rank_number);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_medicine_rank_name);
            holder.tvFirm = (TextView) convertView.findViewById(R.id.tv_item_medicine_rank_firm);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_item_medicine_rank_count);
            // 设计稿尺寸只在新建条目时缩放一次
            SupportDisplay.resetAllChildViewParam(holder.llBackground);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The rank is position + 1, so index 0 shows 1 and index 9 shows 10. Reordering or
        // filtering the list changes the ranks shown.
        MedicineInfo medicineInfo = mMedicineList.get(position);

        // 名次
        holder.tvRank.setText(String.valueOf(position + 1));
        // 药品名
        holder.tvName.setText(medicineInfo.getmStrMedicineName());
        // 生产单位
        holder.tvFirm.setText(medicineInfo.getmStrSCDW());
        // 搜索次数
        holder.tvCount.setText(mContext.getString(R.string.medicine_001, medicineInfo.getmStrSearchCount()));

        return convertView;
    }

    /**
     * 替换数据，调用方随后 notifyDataSetChanged
     */
    public void setmMedicineList(ArrayList<MedicineInfo> medicineList) {
        // Replaces the reference only; the caller must then call notifyDataSetChanged.
        mMedicineList = medicineList;
    }

    /**
     * ViewHolder
     */
    class ViewHolder {
        LinearLayout llBackground;
        TextView tvRank;
        TextView tvName;
        TextView tvFirm;
        TextView tvCount;
    }
}

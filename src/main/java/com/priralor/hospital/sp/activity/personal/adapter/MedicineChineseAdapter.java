/*
 * Plain RecyclerView adapter that shows each Chinese medicine as one line of text giving its name
 * and weight in grams. Rows are inflated without being attached to the parent. Each holder
 * rescales its background's children once, when it is created.
 */
package com.priralor.hospital.sp.activity.personal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.library.base.utils.SupportDisplay;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.personal.info.MedicineCNInfo;

import java.util.ArrayList;

public class MedicineChineseAdapter extends RecyclerView.Adapter<MedicineChineseAdapter.ViewHolder>{

    private ArrayList<MedicineCNInfo> mMedicineList;

    /**
     * 描述：构造函数
     */
    public MedicineChineseAdapter(ArrayList<MedicineCNInfo> medicineList) {
        this.mMedicineList = medicineList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chinese_medicine, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        MedicineCNInfo medicineInfo = mMedicineList.get(position);
        String strName = medicineInfo.getmStrMedicineName();
        String strGrammage = medicineInfo.getmStrGrammage();

        // Four spaces separate the two parts and "g" is appended; a name "A" with grammage "10"
        // shows "A    10g".
        holder.tvName.setText(strName + "    " + strGrammage + "g");
    }

    @Override
    public int getItemCount() {
        return mMedicineList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlBackground;
        TextView tvName;

        public ViewHolder(View view) {
            super(view);

            rlBackground = (RelativeLayout) view.findViewById(R.id.rl_item_chinese_medicine_background);
            tvName = (TextView) view.findViewById(R.id.tv_item_chinese_medicine_name);

            SupportDisplay.resetAllChildViewParam(rlBackground);
        }
    }

    /**
     * Only swaps the reference; getItemCount and binding read the new list once the adapter is
     * notified.
     */
    public void setmMedicineList(ArrayList<MedicineCNInfo> medicineList) {
        this.mMedicineList = medicineList;
    }
}

/*
 * Shows hospitals as single-text rows, filling each row with the hospital name taken from the
 * constructor's list at the bound position.
 */
package com.priralor.hospital.sp.activity.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.refresh.XRecyclerview.XBaseAdapter;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.medicine.info.HospitalInfo;

import java.util.List;

public class OfficesAdapter extends XBaseAdapter {
    private List<HospitalInfo> mHospitalList;

    public OfficesAdapter(Context context, List<HospitalInfo> hospitalList) {
        super(context,hospitalList);
        mHospitalList = hospitalList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(setLayout(R.layout.item_offices,parent));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // There is no setter here, so rows always come from the list given at construction.
        String strHospitalName = mHospitalList.get(position).getmStrHospitalName();
        viewHolder.tvName.setText(strHospitalName);

        super.onBindViewHolder(holder, position);
    }

    class ViewHolder extends XBaseAdapter.BaseViewHolder{
        TextView tvName;

        public ViewHolder(View root){
            super(root);
            tvName = (TextView) root.findViewById(R.id.tv_item_offices_name);
        }
    }
}

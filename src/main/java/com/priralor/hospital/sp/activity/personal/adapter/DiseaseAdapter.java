/*
 * Binds a list of disease entries into a RecyclerView through the XBaseAdapter base, showing each
 * entry's title and a checkbox. Checkbox states come from a static list that is rebuilt from each
 * entry's selected flag whenever an adapter is built or given a new list, so all instances share
 * that state and the most recently built or updated one overwrites it.
 */
package com.priralor.hospital.sp.activity.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.library.refresh.XRecyclerview.XBaseAdapter;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.personal.info.DiseaseInfo;

import java.util.ArrayList;
import java.util.List;

public class DiseaseAdapter extends XBaseAdapter {

    /**
     * Static, so every DiseaseAdapter reads the same list; index i holds the checked state of
     * entry i, and it must stay the same length as mDiseaseList or binding a row goes out of
     * range.
     */
    private static ArrayList<Boolean> mCheckedList = new ArrayList<>();
    private List<DiseaseInfo> mDiseaseList;

    public DiseaseAdapter(Context context, List<DiseaseInfo> diseaseList) {
        super(context, diseaseList);
        this.mDiseaseList = diseaseList;
        // 选中状态列表是静态的，需与当前列表对应
        mCheckedList.clear();
        for (int i = 0; i < mDiseaseList.size(); i++) {
            mCheckedList.add(mDiseaseList.get(i).ismIsSelected());
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(setLayout(R.layout.item_disease, parent));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // 这个方法直接使用ViewHolder的holder做强转
        ViewHolder viewHolder = (ViewHolder) holder;


        // 设置疾病名称
        String strDiseaseName = mDiseaseList.get(position).getmStrTitle();
        viewHolder.tvDiseaseName.setText(strDiseaseName);

        // Set on every bind so a recycled row does not keep the previous row's check mark.
        viewHolder.cbChecked.setChecked(mCheckedList.get(position));

        super.onBindViewHolder(holder, position);
    }

    class ViewHolder extends XBaseAdapter.BaseViewHolder {

        /**
         * 名称
         */
        TextView tvDiseaseName;
        /**
         * 选中的按键
         */
        CheckBox cbChecked;

        public ViewHolder(View view) {

            super(view);

            // 关联布局
            tvDiseaseName = (TextView) view.findViewById(R.id.tv_item_disease_name);
            cbChecked = (CheckBox) view.findViewById(R.id.cb_item_disease_checked);
        }
    }

    /**
     * Replaces both this field and the base class data set, then rebuilds the shared checked list
     * from the new entries so the list and the check states stay index-aligned.
     */
    public void setmDiseaseList(List<DiseaseInfo> diseaseList) {
        this.mDiseaseList = diseaseList;
        super.setmDataSet(diseaseList);
        mCheckedList.clear();
        for (int i = 0; i < mDiseaseList.size(); i++) {
            mCheckedList.add(mDiseaseList.get(i).ismIsSelected());
        }
    }
}

/*
 * Feeds a wheel picker with district names. Each row's text is the name of the DistrictInfo at
 * that position in the constructor's list, and the row count is that list's size, so the list must
 * not be null.
 */
package com.priralor.hospital.sp.activity.login.adapter;

import android.content.Context;

import com.library.wheel.adapter.AbstractWheelTextAdapter;
import com.priralor.hospital.sp.activity.login.info.DistrictInfo;

import java.util.List;

public class DistrictWheelAdapter extends AbstractWheelTextAdapter {

    /**
     * 列表数据集合
     * */
    private List<DistrictInfo> itemList;

    /**
     * 构造方法
     * */
    public DistrictWheelAdapter(Context context, List<DistrictInfo> list) {
        super(context);

        itemList = list;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Indexes outside the list, such as -1 or size, give null instead of throwing.
        if (index >= 0 && index < itemList.size()) {
            return itemList.get(index).getmStrDistrictName();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return itemList.size();
    }
}

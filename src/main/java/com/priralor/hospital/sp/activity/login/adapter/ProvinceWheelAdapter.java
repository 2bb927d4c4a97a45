/*
 * Feeds a wheel picker with province names. Each row's text is the name of the ProvinceInfo at
 * that position in the constructor's list, and the row count is that list's size, so the list must
 * not be null.
 */
package com.priralor.hospital.sp.activity.login.adapter;

import android.content.Context;

import com.library.wheel.adapter.AbstractWheelTextAdapter;
import com.priralor.hospital.sp.activity.login.info.ProvinceInfo;

import java.util.List;

public class ProvinceWheelAdapter extends AbstractWheelTextAdapter {

    /**
     * 列表数据集合
     * */
    private List<ProvinceInfo> itemList;

    /**
     * 构造方法
     * */
    public ProvinceWheelAdapter(Context context, List<ProvinceInfo> list) {
        super(context);

        itemList = list;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Indexes outside the list, such as -1 or size, give null instead of throwing.
        if (index >= 0 && index < itemList.size()) {
            return itemList.get(index).getmStrProvinceName();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return itemList.size();
    }
}

package com.priralor.hospital.sp.activity.home.adapter;

import android.content.Context;

import com.priralor.hospital.sp.activity.home.info.StarDoctorInfo;

import java.util.ArrayList;

/**
 * 首页明星医生列表：与 DoctorStarAdapter 相同的数据和行
 */
public class DoctorStarNewAdapter extends DoctorStarAdapter {

    /**
     * Adds no behaviour of its own; rows and data handling all come from DoctorStarAdapter.
     */
    public DoctorStarNewAdapter(Context context, ArrayList<StarDoctorInfo> doctorList) {
        super(context, doctorList);
    }
}

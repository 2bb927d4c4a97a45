/*
 * Shows a three-wheel province, city and district picker in a dialog and reports the chosen trio
 * through a listener. showCityDialog inflates the layout and fills the province wheel, then
 * cascades downward: updateCities takes the first city of the current province, and updateAreas
 * takes the first district of the current city. Wheel moves go through OnCityChangedListener,
 * which reruns the same cascade from the moved wheel, keeping the three mCurrent fields in step
 * with the wheels. OK passes those fields to the listener and dismisses the dialog, while Cancel
 * only dismisses it.
 */
package com.priralor.hospital.sp.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.library.base.utils.DialogAddressUtils;
import com.library.wheel.OnWheelChangedListener;
import com.library.wheel.WheelView;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.login.adapter.CityWheelAdapter;
import com.priralor.hospital.sp.activity.login.adapter.DistrictWheelAdapter;
import com.priralor.hospital.sp.activity.login.adapter.ProvinceWheelAdapter;
import com.priralor.hospital.sp.activity.login.info.CityInfo;
import com.priralor.hospital.sp.activity.login.info.DistrictInfo;
import com.priralor.hospital.sp.activity.login.info.ProvinceInfo;

import java.util.List;

public class CityDialogUtils implements View.OnClickListener {
    /**
     * These views are inflated anew on each showCityDialog call, so views from an earlier dialog
     * are replaced rather than reused.
     */
    private WheelView mWvProvince, mWvCity, mWvDistrict;
    private TextView mTvCancel, mTvOk;
    private View mCityDialogView;

    private DialogAddressUtils mDialogUtils;
    private List<ProvinceInfo> mProvinceList;
    private List<CityInfo> mCityList;
    private List<DistrictInfo> mDistrictList;

    /**
     * These three fields are the selection handed to the listener on OK. When a city or district
     * list is empty, the matching field holds a placeholder with empty id and name instead of
     * null.
     */
    private ProvinceInfo mCurrentProvince;
    private CityInfo mCurrentCity;
    private DistrictInfo mCurrentDistrict;

    private OnCitySelectedListener mCitySelectedListener;
    /**
     * Set this before OK is tapped; with no listener set, OK just closes the dialog.
     */
    public void setCityChooseListener(OnCitySelectedListener listener) {
        this.mCitySelectedListener = listener;
    }

    public interface OnCitySelectedListener {
        void onCitySelected(ProvinceInfo province, CityInfo city, DistrictInfo district);
    }

    /**
     * 初始化地址选择器
     * @param context 上下文对象
     * @param list 省市区列表
     */
    public void showCityDialog(Context context, List<ProvinceInfo> list) {
        // A null or empty province list shows nothing and leaves earlier state untouched.
        if (list == null || list.size() <= 0) return;
        mDialogUtils = DialogAddressUtils.getInstance();
        mProvinceList = list;
        // Order matters: mDialogUtils must be set and the views inflated before updateProvince,
        // which fills the wheels and passes the view to initDialog, and only then is the dialog
        // shown.
        initDialogView(context);
        updateProvince(context);
        mDialogUtils.showDialog(context);
    }

    /**
     * 初始化布局
     * @param context 上下文对象
     */
    private void initDialogView(Context context) {
        mCityDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_address, null);
        mTvCancel = (TextView) mCityDialogView.findViewById(R.id.tv_dialog_address_cancel);
        mTvCancel.setOnClickListener(this);
        mTvOk = (TextView) mCityDialogView.findViewById(R.id.tv_dialog_address_ok);
        mTvOk.setOnClickListener(this);
        mWvProvince = (WheelView) mCityDialogView.findViewById(R.id.wv_dialog_address_province);
        mWvProvince.addChangingListener(new OnCityChangedListener(context));
        mWvCity = (WheelView) mCityDialogView.findViewById(R.id.wv_dialog_address_city);
        mWvCity.addChangingListener(new OnCityChangedListener(context));
        mWvDistrict = (WheelView) mCityDialogView.findViewById(R.id.wv_dialog_address_district);
        mWvDistrict.addChangingListener(new OnCityChangedListener(context));
    }

    /**
     * 更新省
     * @param context 上下文对象
     */
    private void updateProvince(Context context) {
        mWvProvince.setViewAdapter(new ProvinceWheelAdapter(context, mProvinceList));
        mWvProvince.setVisibleItems(7);
        mWvCity.setVisibleItems(7);
        mWvDistrict.setVisibleItems(7);
        updateCities(context);
        updateAreas(context);
        mDialogUtils.initDialog(context, mCityDialogView);
    }

    /**
     * 更新市
     * @param context 上下文对象
     */
    private void updateCities(Context context) {
        int pCurrent = mWvProvince.getCurrentItem();
        // Guards the index: with 3 provinces, item 2 passes (3 >= 3), while item 3 fails and
        // leaves the current selection as it was.
        if (mProvinceList != null && mProvinceList.size() >= pCurrent + 1) {
            mCurrentProvince = mProvinceList.get(pCurrent);
            mCityList = mCurrentProvince.getmCityList();
            mWvCity.setViewAdapter(new CityWheelAdapter(context, mCityList));
            // Switching province resets the city wheel to its first row, so the index cannot point
            // past the new and possibly shorter list.
            mWvCity.setCurrentItem(0);//显示第一个市
            if (mCityList.size() > 0) {
                mCurrentCity = mCityList.get(0);
                updateAreas(context);
            } else {
                // With no cities, the district wheel is hidden and placeholders with empty id and
                // name are reported, as updateAreas does for a city with no districts.
                mCurrentCity = new CityInfo();
                mCurrentCity.setmStrCityId("");
                mCurrentCity.setmStrCityName("");
                hideDistricts();
            }
        }
    }

    /**
     * 更新区
     * @param context 上下文对象
     */
   private void updateAreas(Context context) {
        int cCurrent = mWvCity.getCurrentItem();
        if (mCityList != null && mCityList.size() >= cCurrent + 1) {
            mCurrentCity = mCityList.get(cCurrent);
            mDistrictList = mCurrentCity.getmDistrictList();
            // mDistrictList is used without a null check, so each city must carry a list, possibly
            // empty.
            if (mDistrictList.size() > 0) {
                // Made visible again because hideDistricts may have hidden it for a previous city.
                mWvDistrict.setVisibility(View.VISIBLE);
                mWvDistrict.setViewAdapter(new DistrictWheelAdapter(context, mDistrictList));
                mWvDistrict.setCurrentItem(0);
                mCurrentDistrict = mDistrictList.get(0);
            } else {
                hideDistricts();
            }
        }
    }

    /**
     * 隐藏区，区为空 id 与名称的占位
     */
    private void hideDistricts() {
        mWvDistrict.setVisibility(View.GONE);
        mCurrentDistrict = new DistrictInfo();
        mCurrentDistrict.setmStrDistrictId("");
        mCurrentDistrict.setmStrDistrictName("");
    }

    /**
     * Each wheel gets its own instance, and each instance dispatches on which wheel changed.
     * Moving the province reruns the city and district steps; moving the city reruns only the
     * district step.
     */
    class OnCityChangedListener implements OnWheelChangedListener {
        private Context mContext;

        public OnCityChangedListener(Context context) {
            this.mContext = context;
        }

        @Override
        public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
            if (wheel == mWvProvince) {
                updateCities(mContext);
            } else if (wheel == mWvCity) {
                updateAreas(mContext);
            } else if (wheel == mWvDistrict) {
                // newValue indexes the district list that updateAreas last loaded for the current
                // city.
                mCurrentDistrict = mDistrictList.get(newValue);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Cancel closes without notifying the listener; OK reports the current trio first, then
        // closes.
        switch (view.getId()) {
            case R.id.tv_dialog_address_cancel:
                mDialogUtils.dismissDialog();
                break;
            case R.id.tv_dialog_address_ok:
                if (mCitySelectedListener!= null) {
                    mCitySelectedListener.onCitySelected(mCurrentProvince, mCurrentCity, mCurrentDistrict);
                }
                mDialogUtils.dismissDialog();
                break;
        }
    }
}

/*
 * Shows a home tab with two server-fed lists, featured hospitals and a medicine ranking, plus a
 * region picker that filters the hospital list. resetLayout wires the views and adapters, then
 * starts the ranking, hospital and city-list requests. All three requests report to one shared
 * callback, which routes each response by its runtime type into the matching list. Choosing a
 * region in the dialog stores its province, city and district ids in fields, and every later
 * hospital request sends them. Showing the tab again refetches the ranking and the hospitals with
 * the stored region.
 */
package com.priralor.hospital.sp.activity.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.base.BaseFragment;
import com.library.base.utils.CommonUtils;
import com.library.base.utils.ProgressUtils;
import com.library.base.utils.ToastShowUtils;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.home.adapter.HospitalStarAdapter;
import com.priralor.hospital.sp.activity.home.adapter.MedicineRankAdapter;
import com.priralor.hospital.sp.activity.login.info.CityInfo;
import com.priralor.hospital.sp.activity.login.info.DistrictInfo;
import com.priralor.hospital.sp.activity.login.info.ProvinceInfo;
import com.priralor.hospital.sp.activity.medicine.HospitalDetailActivity;
import com.priralor.hospital.sp.activity.medicine.HospitalListActivity;
import com.priralor.hospital.sp.activity.medicine.info.HospitalInfo;
import com.priralor.hospital.sp.activity.medicine.info.MedicineInfo;
import com.priralor.hospital.sp.city.CityDialogUtils;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.CitiesResponseInfo;
import com.priralor.hospital.sp.http.factory.MedicineRankResponseInfo;
import com.priralor.hospital.sp.http.factory.StarHospitalResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for its buttons, the item listener for both lists and the result
 * listener of the region dialog.
 */
public class MedicineFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, CityDialogUtils.OnCitySelectedListener{

    private RelativeLayout mRlCityBg;
    private TextView mTvCity;
    private TextView mTvHospital;
    private TextView mTvClinic;
    private ListView mLvHospitalContent;
    private ListView mLvMedicineContent;

    private HospitalStarAdapter mHospitalAdapter;
    private ArrayList<HospitalInfo> mHospitalList;
    private MedicineRankAdapter mRankAdapter;
    private ArrayList<MedicineInfo> mMedicineList;
    /**
     * Stays null until the city-list response arrives, so cityClickListener cannot open the dialog
     * before then.
     */
    private List<ProvinceInfo> mProvinceList;
    private CityDialogUtils mCityDialogUtils;
    /**
     * Start empty, so the first hospital request sends empty region ids; after a selection they
     * hold the chosen ids, and "0" marks the all-regions entry added in onResponse.
     */
    private String mStrProvinceId = "";
    private String mStrCityId = "";
    private String mStrAreaId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_medicine, container, false);
    }

    /**
     * Each list gets an empty backing list and its adapter here, before any request starts, so a
     * response can always reach a ready adapter.
     */
    @Override
    protected void resetLayout(View view) {
        mCityDialogUtils = new CityDialogUtils();
        //-----------------------------明星医院--------------------------------------//
        mLvHospitalContent = (ListView) view.findViewById(R.id.rlv_fragment_medicine_hospital_content);
        mHospitalList = new ArrayList<>();
        mHospitalAdapter = new HospitalStarAdapter(mBaseActivity, mHospitalList);
        mLvHospitalContent.setAdapter(mHospitalAdapter);
        //----------------------------用药排行--------------------------------------//
        mLvMedicineContent = (ListView) view.findViewById(R.id.rlv_fragment_medicine_medicine_content);
        mMedicineList = new ArrayList<>();
        mRankAdapter = new MedicineRankAdapter(mBaseActivity, mMedicineList);
        mLvMedicineContent.setAdapter(mRankAdapter);
        // Both lists share one item listener, and onItemClick tells them apart by the parent
        // view's id.
        mLvHospitalContent.setOnItemClickListener(this);
        mLvMedicineContent.setOnItemClickListener(this);

        mTvHospital = (TextView) view.findViewById(R.id.tv_fragment_medicine_hospital);
        mTvHospital.setOnClickListener(this);
        mTvClinic = (TextView) view.findViewById(R.id.tv_fragment_medicine_clinic);
        mTvClinic.setOnClickListener(this);
        mRlCityBg = (RelativeLayout) view.findViewById(R.id.rl_fragment_medicine_star_hospital_city_bg);
        mRlCityBg.setOnClickListener(this);
        mTvCity = (TextView) view.findViewById(R.id.tv_fragment_medicine_star_hospital_city);
        // Fetches the ranking and the hospitals; the city list below is requested only once per
        // layout, not on each refresh.
        requestServer();

        String strUrl = "https://admin.hospital.example/index.php/Admin/OpenRec/getCityList";
        // Sends no query map; the response fills mProvinceList and prepends the all-regions entry.
        HttpRequestUtils.postDataRequest(strUrl, null, ApiID.API_ID_GET_CITY, mBaseActivity, mRequestCallBack);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_fragment_medicine_hospital:
                // The hospital button passes flag 1 and the clinic button flag 2, and
                // HospitalListActivity receives that flag as the "medicineFlag" extra.
                medicineClickListener(1);
                break;
            case R.id.tv_fragment_medicine_clinic:
                medicineClickListener(2);
                break;
            case R.id.rl_fragment_medicine_star_hospital_city_bg:
                cityClickListener();
                break;
        }
    }

    private void cityClickListener() {
        // Does nothing while the city list is still loading or after that request failed.
        if (mProvinceList != null){
            mCityDialogUtils.setCityChooseListener(this);
            mCityDialogUtils.showCityDialog(mBaseActivity, mProvinceList);
        }
    }

    @Override
    public void onCitySelected(ProvinceInfo provinceInfo, CityInfo cityInfo, DistrictInfo districtInfo) {
        mStrProvinceId = provinceInfo.getmStrProvinceId();
        mStrCityId = cityInfo.getmStrCityId();
        mStrAreaId = districtInfo.getmStrDistrictId();

        StringBuffer sb = new StringBuffer();
        sb.append(provinceInfo.getmStrProvinceName());
        // An id of "0" means no specific city or district, so that name is left out; for example,
        // a province with city "0" shows only the province name.
        if (!CommonUtils.isEqual(mStrCityId, "0")) {
            sb.append("  ");
            sb.append(cityInfo.getmStrCityName());
        }
        if (!CommonUtils.isEqual(mStrAreaId, "0")) {
            sb.append("  ");
            sb.append(districtInfo.getmStrDistrictName());
        }
        mTvCity.setText(sb);

        // Refetches the hospitals with the new ids; the medicine ranking does not depend on region
        // and is not reloaded.
        requestStarHospital();
    }

    private void medicineClickListener(int medicineFlag){
        Intent intent = new Intent(mBaseActivity, HospitalListActivity.class);
        intent.putExtra("medicineFlag", medicineFlag);
        baseStartActivity(intent);
    }

    private void requestServer(){
        // Shown once for this batch of two requests, but each response or error dismisses it, so
        // the first reply closes it.
        ProgressUtils.showProgressDialog(mBaseActivity);
        Map<String, String> queryMap = new HashMap<>();
        String strToken = mIDataSPManager.getStrToken();
        queryMap.put("token", strToken);
        String strUrl = "https://admin.hospital.example/index.php/Admin/MedicineRank/getMedicineRankList";
        HttpRequestUtils.postDataRequest(strUrl, queryMap, ApiID.API_ID_MEDICINE_RANK, mBaseActivity, mRequestCallBack);
        requestStarHospital();
    }

    private void requestStarHospital(){
        Map<String, String> queryMap = new HashMap<>();
        String strToken = mIDataSPManager.getStrToken();
        queryMap.put("token", strToken);
        // Empty strings before any selection, and "0" for each id when the all-regions entry is
        // picked.
        queryMap.put("provinceId", mStrProvinceId);
        queryMap.put("cityId", mStrCityId);
        queryMap.put("areaId", mStrAreaId);
        String strUrl = "https://admin.hospital.example/index.php/Admin/Hospital/getStarHospital";
        HttpRequestUtils.postDataRequest(strUrl, queryMap, ApiID.API_ID_STAR_HOSPITAL, mBaseActivity, mRequestCallBack);
    }

    /**
     * Shared by all three requests; the response's class, not the ApiID, decides which branch
     * handles it.
     */
    HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {
        @Override
        public void onError(String errorMsg) {
            ToastShowUtils.showErrorMessage(mBaseActivity, errorMsg);
            ProgressUtils.dismissProgressDialog();
        }

        @Override
        public void onResponse(Object response, HeadersResponse headersResponse) {
            if (response instanceof StarHospitalResponseInfo){
                StarHospitalResponseInfo hospitalInfo = (StarHospitalResponseInfo) response;
                // Reassigned as well as handed to the adapter, so onItemClick reads the same list
                // the rows were drawn from.
                mHospitalList = hospitalInfo.getmHospitalList();
                mHospitalAdapter.setmHospitalList(mHospitalList);
                mHospitalAdapter.notifyDataSetChanged();
            }else if (response instanceof MedicineRankResponseInfo){
                MedicineRankResponseInfo medicineInfo = (MedicineRankResponseInfo) response;
                mMedicineList = medicineInfo.getmMedicineList();
                mRankAdapter.setmMedicineList(mMedicineList);
                mRankAdapter.notifyDataSetChanged();
            }else if (response instanceof CitiesResponseInfo){
                CitiesResponseInfo citiesInfo = (CitiesResponseInfo) response;
                // The list from the response is changed in place by the insert below.
                mProvinceList = citiesInfo.getmProvinceList();
                //-------------------------添加全国-----------------------//
                String strCountry = getString(R.string.medicine_010);
                // Builds a single-branch entry whose province, city and district ids are all "0",
                // so picking it makes onCitySelected show only this province name.
                ProvinceInfo provinceInfo = new ProvinceInfo();
                provinceInfo.setmStrProvinceId("0");
                provinceInfo.setmStrProvinceName(getString(R.string.medicine_009));
                ArrayList<CityInfo> cityInfoList = new ArrayList<>();
                CityInfo cityInfo = new CityInfo();
                cityInfo.setmStrCityName(strCountry);
                cityInfo.setmStrCityId("0");
                ArrayList<DistrictInfo> districtInfoList = new ArrayList<>();
                DistrictInfo districtInfo = new DistrictInfo();
                districtInfo.setmStrDistrictId("0");
                districtInfo.setmStrDistrictName(strCountry);
                districtInfoList.add(districtInfo);
                cityInfo.setmDistrictList(districtInfoList);
                cityInfoList.add(0, cityInfo);
                provinceInfo.setmCityList(cityInfoList);
                // Inserted at index 0 so the all-regions entry is the first choice in the dialog.
                mProvinceList.add(0, provinceInfo);
            }else {
                // Any other response type shows a generic error instead of touching a list.
                ToastShowUtils.showCommonErrorMsg(mBaseActivity);
            }
            // Runs after every handled type, including the city list, which was started without
            // showing the dialog.
            ProgressUtils.dismissProgressDialog();
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only when the tab becomes visible; the region fields keep their values, so the refetch
        // uses the last selection.
        if (!hidden){
            requestServer();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int nId = parent.getId();
        // Only the hospital list opens a screen; taps on the ranking list match no branch.
        if (nId == R.id.rlv_fragment_medicine_hospital_content){
            String strHospitalId = mHospitalList.get(position).getmStrHospitalId();
            // The hospital's type is sent under the same "medicineFlag" key that the hospital and
            // clinic buttons use.
            int medicineFlag = mHospitalList.get(position).getType();
            Intent intent = new Intent(mBaseActivity, HospitalDetailActivity.class);
            intent.putExtra("hospitalId", strHospitalId);
            intent.putExtra("medicineFlag", medicineFlag);
            baseStartActivity(intent);
        }
    }
}

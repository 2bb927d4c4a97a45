/*
 * Shows a paged, searchable hospital list that can be filtered by keyword, medicine and
 * province/city/district, and opens a hospital's detail screen on tap. Each filter is kept in a
 * field, and requestServerData reads those fields plus the search box into one POST. The shared
 * callback replaces the list on refresh, search or reset, or appends to it on load-more, depending
 * on mRequestType. The city list is fetched once in resetLayout and held in mProvinceList, and the
 * region dialog opens only after it has arrived. A medicine filter comes back from
 * MedicineListActivity through onActivityResult under MEDICINE_FLAG.
 */
package com.priralor.hospital.sp.activity.medicine;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.library.base.BaseActivity;
import com.library.base.utils.CommonUtils;
import com.library.base.utils.ProgressUtils;
import com.library.base.utils.ToastShowUtils;
import com.library.refresh.XRecyclerview.XBaseAdapter;
import com.library.refresh.XRecyclerview.XRecyclerView;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.login.info.CityInfo;
import com.priralor.hospital.sp.activity.login.info.DistrictInfo;
import com.priralor.hospital.sp.activity.login.info.ProvinceInfo;
import com.priralor.hospital.sp.activity.medicine.adapter.HospitalAdapter;
import com.priralor.hospital.sp.activity.medicine.info.HospitalInfo;
import com.priralor.hospital.sp.activity.medicine.info.MedicineInfo;
import com.priralor.hospital.sp.city.CityDialogUtils;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.CitiesResponseInfo;
import com.priralor.hospital.sp.http.factory.HospitalListResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance handles button clicks, pull-to-refresh and load-more, list item taps, the keyboard
 * search action and region picks.
 */
public class HospitalListActivity extends BaseActivity implements View.OnClickListener,XRecyclerView.LoadingListener,
        XBaseAdapter.OnItemClickListener,TextView.OnEditorActionListener,CityDialogUtils.OnCitySelectedListener{
    // 返回键对象
    private ImageView mIvBack;
    // 顶部标题框
    private TextView mTvTitle;
    /**
     * Keyword box. Its trimmed text is sent as keyword on every list request, and reset clears it.
     */
    private EditText mEtSearch;
    // 药品选择背景框
    private RelativeLayout mRlMedicineBg;
    // 药品选择框
    private TextView mTvMedicine;
    // 地址选择背景框
    private RelativeLayout mRlAddressBg;
    // 点击地址弹出框
    private TextView mTvAddress;
    // 城市选择背景框
    private RelativeLayout mRlCityBg;
    // 显示地址选择框
    private TextView mTvCity;
    // 重置
    private TextView mTvReset;
    // 搜索
    private TextView mTvSearch;
    // 列表
    private XRecyclerView mRecyclerView;
    /**
     * Bound to mHospitalList in resetLayout. It is told to redraw after each list response.
     */
    private HospitalAdapter mHospitalAdapter;
    /**
     * Backing list handed to the adapter. It is only cleared and appended in place, and
     * onItemClick indexes it by the tapped position.
     */
    private List<HospitalInfo> mHospitalList;
    // 城市列表
    private List<ProvinceInfo> mProvinceList;

    /**
     * Region picker, created in resetLayout. It is shown only once mProvinceList is non-null.
     */
    private CityDialogUtils mCityDialogUtils;

    // 医院类型标志，作为 hospital_type 传给接口
    private int mMedicineFlag = 0;
    // 选择城市 省份
    private String mStrProvinceId = "";
    // 选择城市 城市
    private String mStrCityId = "";
    // 选择城市 区
    private String mStrAreaId = "";
    // 选择药品的id
    private String mStrMedicineId = "";
    // 页码
    private int mPageCurrent = 1;
    // 请求类型 1:首次请求 刷新 重置  2：加载更多
    private int mRequestType = 1;
    // 总共页码
    private int mTotalPage = 0;

    /**
     * Only sets the layout. View lookup, listeners and the first requests are in resetLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_list);
    }

    /**
     * Reads the medicineFlag extra, uses it to pick the title and search hint, builds the list and
     * its adapter, wires every click target, and finally requests the city list.
     */
    @Override
    protected void resetLayout() {
        mCityDialogUtils = new CityDialogUtils();

        // A missing extra gives 0. That selects the else branch below and is sent as hospital_type
        // "0".
        mMedicineFlag = getIntent().getIntExtra("medicineFlag",0);

        mTvTitle = (TextView) findViewById(R.id.tv_common_title);
        mIvBack = (ImageView) findViewById(R.id.iv_common_back);
        mIvBack.setOnClickListener(this);

        mEtSearch = (EditText) findViewById(R.id.et_hospital_list_search_content);
        mEtSearch.setOnEditorActionListener(this);
        if(mMedicineFlag == 1){
            mTvTitle.setText(R.string.hospital_000);
            mEtSearch.setHint(R.string.hospital_002);
        }
        else{
            mTvTitle.setText(R.string.hospital_001);
            mEtSearch.setHint(R.string.hospital_003);
        }
        //获取RecyclerView控件
        mRecyclerView = (XRecyclerView)findViewById(R.id.xrv_hospital_list_content);
        //设置LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Vertical list with one hospital per row.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        //XRecyclerView自带下拉刷新UI，可自行选择
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.icon_font_downgrey);
        mRecyclerView.setItemAnimator(XRecyclerView.ItemType.FadeInLeft);
        //设置下拉刷新以及上拉加载更多的可视状态
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setLoadingListener(this);//刷新监听
        //设置Adapter
        mHospitalList = new ArrayList<>();
        // The adapter gets the same list instance that onResponse later clears and fills.
        mHospitalAdapter = new HospitalAdapter(this, mHospitalList);
        mHospitalAdapter.setIsAnimate(false);
        mRecyclerView.setAdapter(mHospitalAdapter);
        // Called after setLoadingListener, so any refresh it triggers reaches this activity's
        // onRefresh.
        mRecyclerView.setRefreshing(true);

        mHospitalAdapter.setOnItemClickListener(this);

        // For each filter, both the background layout and its text view are registered, so a tap
        // on either reaches the same case in onClick.
        mRlMedicineBg = (RelativeLayout) findViewById(R.id.rl_patient_list_medicine_bg);
        mRlMedicineBg.setOnClickListener(this);
        mTvMedicine = (TextView) findViewById(R.id.tv_patient_list_medicine);
        mTvMedicine.setOnClickListener(this);
        mRlAddressBg = (RelativeLayout) findViewById(R.id.rl_hospital_list_address_bg);
        mRlAddressBg.setOnClickListener(this);
        mTvAddress = (TextView) findViewById(R.id.tv_hospital_list_address);
        mTvAddress.setOnClickListener(this);
        mRlCityBg = (RelativeLayout) findViewById(R.id.rl_hospital_list_city_bg);
        mRlCityBg.setOnClickListener(this);
        // Gets no click listener. It only shows the picked region and is reset to its default text
        // by reset.
        mTvCity = (TextView) findViewById(R.id.tv_hospital_list_city);
        mTvReset = (TextView) findViewById(R.id.tv_hospital_list_reset);
        mTvReset.setOnClickListener(this);
        mTvSearch = (TextView) findViewById(R.id.tv_hospital_list_search);
        mTvSearch.setOnClickListener(this);

        // 获取城市列表数据
        initRequest();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_common_back:
                finish();
                break;
            // 点击地址
            case R.id.rl_hospital_list_address_bg:
            case R.id.tv_hospital_list_address:
                addressClickListener();
                break;
            // 点击药品
            case R.id.rl_patient_list_medicine_bg:
            case R.id.tv_patient_list_medicine:
                medicineClickListener();
                break;
            // 重置
            case R.id.tv_hospital_list_reset:
                resetClickListener();
                break;
            // 搜索
            case R.id.tv_hospital_list_search:
                // Reuses onRefresh, so a search always restarts at page 1 and replaces the list.
                onRefresh();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Type 1 makes onResponse clear the list before adding, and page 1 restarts paging.
        mRequestType = 1;
        mPageCurrent = 1;
        requestServerData();
    }

    @Override
    public void onLoadMore() {
        // For example, with mTotalPage 3 and mPageCurrent 2, page 3 is requested. Once
        // mPageCurrent is 3, 3 > 3 fails and only noMoreLoading runs. The page number is raised
        // before the request, and onError lowers it again if the request fails.
        if(mTotalPage > mPageCurrent){
            mRequestType = 2;
            mPageCurrent++;
            requestServerData();
        }else{
            mRecyclerView.noMoreLoading();
        }
    }

    /**
     * Every filter is sent on each request, including ones never chosen, which carry the values
     * the fields start with or were reset to.
     */
    private void requestServerData(){
        String searchContent = mEtSearch.getText().toString().trim();

        // Closed again in both onError and onResponse.
        ProgressUtils.showProgressDialog(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("token",mIDataSPManager.getStrToken());
        // 医院类型标志
        map.put("hospital_type",mMedicineFlag + "");
        // 页码
        map.put("pageCurrent", mPageCurrent + "");
        // 搜索内容
        map.put("keyword",searchContent);
        // 药品
        map.put("medicine_id",mStrMedicineId);
        // 省份 城市 地址
        map.put("province_id",mStrProvinceId);
        map.put("city_id",mStrCityId);
        map.put("area_id",mStrAreaId);

        //获取医院列表
        HttpRequestUtils.postDataRequest("https://admin.medapp.example/index.php/Admin/hospital/getHospitalList",map,
                ApiID.API_ID_HOSPITAL_LIST,this,mRequestCallBack);
    }

    /**
     * position indexes mHospitalList directly. The detail screen receives the hospital id and the
     * same medicineFlag this screen was opened with.
     */
    @Override
    public void onItemClick(XBaseAdapter.BaseViewHolder holder, View view, int position) {
        HospitalInfo hospitalInfo = mHospitalList.get(position);

        Intent intent = new Intent(HospitalListActivity.this, HospitalDetailActivity.class);
        intent.putExtra("hospitalId",hospitalInfo.getmStrHospitalId());
        intent.putExtra("medicineFlag",mMedicineFlag);
        baseStartActivity(intent);
    }

    /**
     * Consumes only the IME search action, by returning true, and runs a page-1 refresh. Every
     * other action returns false so it is left to default handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 按下搜索键后刷新列表
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            onRefresh();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sent with no parameters. Its response arrives in the shared callback and fills
     * mProvinceList, and until then cityClickListener does nothing.
     */
    private void initRequest() {
        //获取城市列表
        HttpRequestUtils.postDataRequest("https://admin.medapp.example/index.php/Admin/OpenRec/getCityList",null,
                ApiID.API_ID_GET_CITY,this,mRequestCallBack);
    }

    /**
     * Stores the three ids for the next request and builds the label. A city or district id equal
     * to "0" leaves that level out, so city "0" with district "12" gives "ProvinceName -
     * DistrictName". No request is sent here, so the pick applies at the next search or refresh.
     */
    @Override
    public void onCitySelected(ProvinceInfo provinceInfo, CityInfo cityInfo, DistrictInfo districtInfo) {
        mStrProvinceId = provinceInfo.getmStrProvinceId();
        mStrCityId = cityInfo.getmStrCityId();
        mStrAreaId = districtInfo.getmStrDistrictId();

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(provinceInfo.getmStrProvinceName());

        if(!CommonUtils.isEqual(mStrCityId,"0")){
            stringBuffer.append(" - ");
            stringBuffer.append(cityInfo.getmStrCityName());
        }

        if(!CommonUtils.isEqual(mStrAreaId,"0")){
            stringBuffer.append(" - ");
            stringBuffer.append(districtInfo.getmStrDistrictName());
        }
        mTvCity.setText(stringBuffer);
    }

    /**
     * Clears all region and medicine filters and the keyword, restores the default labels, hides
     * the region row, and reloads page 1. mMedicineFlag is kept.
     */
    private void resetClickListener(){
        mStrProvinceId = "";
        mStrCityId = "";
        mStrAreaId = "";
        mStrMedicineId = "";
        mEtSearch.setText("");
        mTvMedicine.setText(R.string.hospital_025);
        mRlCityBg.setVisibility(View.GONE);
        mTvCity.setText(R.string.register_013);

        onRefresh();
    }

    /**
     * The region row is made visible even when the picker did not open because the city list has
     * not loaded.
     */
    private void addressClickListener(){
        cityClickListener();
        mRlCityBg.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing while mProvinceList is null, that is, before the city response has been
     * handled. The listener is set again on every open.
     */
    private void cityClickListener(){
        if(mProvinceList != null){
            mCityDialogUtils.setCityChooseListener(this);
            mCityDialogUtils.showCityDialog(this, mProvinceList);
        }
    }

    /**
     * page_flag 1 makes MedicineListActivity return the tapped medicine to this screen instead of
     * opening its details.
     */
    private void medicineClickListener(){
        mRlCityBg.setVisibility(View.GONE);

        Intent intent = new Intent(HospitalListActivity.this, MedicineListActivity.class);
        intent.putExtra("page_flag",1);
        baseStartActivityForResult(intent,MEDICINE_FLAG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the medicine picker is applied. The new medicine id takes effect
        // on the next request, not at once.
        if(requestCode == MEDICINE_FLAG && resultCode == RESULT_OK){
            MedicineInfo medicineInfo = (MedicineInfo) data.getSerializableExtra("medicineInfo");
            String strMedicineName = medicineInfo.getmStrMedicineName();
            mStrMedicineId = medicineInfo.getmStrMedicineId();
            // 更改名字
            mTvMedicine.setText(strMedicineName);
        }
    }

    /**
     * Request code shared by the baseStartActivityForResult call and the check in
     * onActivityResult.
     */
    public final int MEDICINE_FLAG = 1000;

    // 请求回调
    HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {
        // The same callback serves both the hospital-list and city-list requests. A failed
        // load-more lowers mPageCurrent again, so the next attempt asks for the same page, and
        // both list indicators are stopped either way.
        @Override
        public void onError(String error) {
            ToastShowUtils.showErrorMessage(HospitalListActivity.this,error);
            ProgressUtils.dismissProgressDialog();
            if(mRequestType == 2){
                mPageCurrent--;
            }
            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
        }

        @Override
        public void onResponse(Object response,HeadersResponse headersResponse) {
            // Dispatches on the response's runtime type. Only a hospital-list response changes the
            // rows and mTotalPage.
            if(response instanceof HospitalListResponseInfo){
                HospitalListResponseInfo hospitalListResponseInfo = (HospitalListResponseInfo)response;

                mTotalPage = hospitalListResponseInfo.getmTotalPage();
                ArrayList<HospitalInfo> hospitalList = hospitalListResponseInfo.getmHospitalList();
                // Type 1 replaces the rows and type 2 appends them. For example, two pages of 10
                // give 20 rows after one load-more.
                if(mRequestType != 2){
                    mHospitalList.clear();
                }
                mHospitalList.addAll(hospitalList);
                mHospitalAdapter.notifyDataSetChanged();
                mHospitalAdapter.setFirstOnly(true);
            }else if(response instanceof CitiesResponseInfo){
                // Only stores the provinces for the region picker. Nothing on screen changes.
                CitiesResponseInfo mCitiesResponseInfo = (CitiesResponseInfo) response;
                mProvinceList = mCitiesResponseInfo.getmProvinceList();
            }else{
                // Any other response type shows the generic error message.
                ToastShowUtils.showCommonErrorMsg(HospitalListActivity.this);
            }
            // Reached for every response type, including the city list, so the indicators and the
            // progress dialog are always closed.
            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
            ProgressUtils.dismissProgressDialog();
        }
    };

}

/*
 * Shows a searchable, paged list of departments for the hospital id passed in. On a tap it either
 * opens that department's doctor list or returns the chosen row to the caller. Pull-refresh,
 * search and load-more set mRequestType and mPageCurrent, then call requestServer, whose reply
 * lands in mRequestCallBack. The callback replaces rows on refresh and appends them on load-more.
 * It rolls the page back when a load-more fails or returns an unexpected type.
 */
package com.priralor.hospital.sp.activity.personal.caseRecords;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.library.base.BaseActivity;
import com.library.base.utils.ProgressUtils;
import com.library.base.utils.ToastShowUtils;
import com.library.refresh.XRecyclerview.XBaseAdapter;
import com.library.refresh.XRecyclerview.XRecyclerView;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.home.DoctorListActivity;
import com.priralor.hospital.sp.activity.medicine.info.HospitalInfo;
import com.priralor.hospital.sp.activity.personal.adapter.OfficesAdapter;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.OfficesResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CaseRecordsOfficesActivity extends BaseActivity implements TextView.OnEditorActionListener,
        XBaseAdapter.OnItemClickListener, XRecyclerView.LoadingListener, View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private EditText mEtSearch;
    private XRecyclerView mRecyclerView;

    private OfficesAdapter mOfficesAdapter;
    /**
     * Changed in place by the callback; the adapter was built on this same list and is only
     * notified here, not given a new list.
     */
    private ArrayList<HospitalInfo> mHospitalList;
    private int mPageCurrent = 1;//当前页数
    private int mRequestType = 1;//1.刷新，2.上拉加载更多途中
    private String mStrHospitalId;
    /**
     * A value of 1 makes a tap open the doctor list. Any other value, including the default 0 when
     * the extra is absent, makes a tap return the row.
     */
    private int mPageFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_records_offices);
    }

    @Override
    protected void resetLayout() {

        // Both extras are read once at setup, and the hospital id goes into every list request.
        mStrHospitalId = getIntent().getStringExtra("hospitalId");
        mPageFlag = getIntent().getIntExtra("office_flag", 0);

        mTvTitle = findViewById(R.id.tv_common_title);
        mTvTitle.setText(R.string.case_records_012);
        mIvBack = findViewById(R.id.iv_common_back);
        mIvBack.setOnClickListener(this);

        mEtSearch = findViewById(R.id.et_case_records_offices_search_content);
        mEtSearch.setOnEditorActionListener(this);

        mRecyclerView = findViewById(R.id.xrv_case_records_offices_content);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.icon_font_downgrey);
        mRecyclerView.setItemAnimator(XRecyclerView.ItemType.FadeInLeft);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setLoadingListener(this);
        mHospitalList = new ArrayList<>();
        mOfficesAdapter = new OfficesAdapter(this, mHospitalList);
        mOfficesAdapter.setIsAnimate(false);
        mRecyclerView.setAdapter(mOfficesAdapter);
        mRecyclerView.setRefreshing(true);

        mOfficesAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        mRequestType = 1;
        mPageCurrent = 1;
        requestServer();
    }

    @Override
    public void onLoadMore() {
        // No page total is kept on this page, so each load-more moves to the next page and
        // requests it.
        mRequestType = 2;
        mPageCurrent = mPageCurrent + 1;
        requestServer();
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            onRefresh();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onItemClick(XBaseAdapter.BaseViewHolder viewHolder, View view, int position) {
        HospitalInfo hospitalInfo = mHospitalList.get(position);
        Intent intent = new Intent();
        // In doctor-list mode this page stays open under the new one, and the row's
        // getmStrHospitalId value is sent as the department id.
        if (mPageFlag == 1) {
            intent.setClass(CaseRecordsOfficesActivity.this, DoctorListActivity.class);
            intent.putExtra("hospitalId", mStrHospitalId);//医院ID
            intent.putExtra("officesId", hospitalInfo.getmStrHospitalId());//科室id
            baseStartActivity(intent);
        } else {
            // Otherwise the chosen HospitalInfo travels back as the result and the page closes.
            intent.putExtra("hospitalInfo", hospitalInfo);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {
        @Override
        public void onError(String e) {
            ToastShowUtils.showErrorMessage(CaseRecordsOfficesActivity.this, e);
            //不给数据还原页码
            ProgressUtils.dismissProgressDialog();
            // Only a load-more's page step is undone, so the next pull retries that page. For
            // example, a failed request for page 4 returns the count to 3.
            if (mRequestType == 2) {
                mPageCurrent = mPageCurrent - 1;
            }
            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
        }

        @Override
        public void onResponse(Object response, HeadersResponse headersResponse) {
            if (response instanceof OfficesResponseInfo) {//科室列表
                OfficesResponseInfo responseInfo = (OfficesResponseInfo) response;
                ArrayList<HospitalInfo> officesList = responseInfo.getmOfficesList();//科室数据
                if (mRequestType != 2) {
                    //不是上拉加载更多，则清空数据
                    mHospitalList.clear();
                }
                mHospitalList.addAll(officesList);
                //执行adapter数据添加动作
                mOfficesAdapter.notifyDataSetChanged();
                mOfficesAdapter.setFirstOnly(true);
            } else {
                ToastShowUtils.showCommonErrorMsg(CaseRecordsOfficesActivity.this);
                // An unexpected reply type counts as a failure for paging, so a load-more is
                // rolled back here too.
                if (mRequestType == 2) {
                    mPageCurrent = mPageCurrent - 1;
                }
            }
            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
            ProgressUtils.dismissProgressDialog();
        }
    };

    /**
     * Posts the hospital id, page and trimmed search text. mRequestType must already be set,
     * because the callback reads it to choose between replacing and appending.
     */
    private void requestServer() {
        String strSearch = mEtSearch.getText().toString().trim();
        ProgressUtils.showProgressDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("token", mIDataSPManager.getStrToken());
        params.put("hospital_id", mStrHospitalId);//医院id
        params.put("pageCurrent", mPageCurrent + "");//当前页
        params.put("keyword", strSearch);
        HttpRequestUtils.postDataRequest("https://admin.hospital.example/index.php/Admin/Department/getHospitalDepartmentList",
                params, ApiID.API_ID_OFFICES, this, mRequestCallBack);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener on this page.
        if(v.getId() == R.id.iv_common_back){
            finish();
        }
    }
}

/*
 * Lists the doctors of one hospital and department page by page in a pull-to-refresh recycler
 * view, filtered by a keyword from a search box. Pull refresh and the keyboard search action both
 * go through onRefresh, which resets to page 1, while onLoadMore moves to the next page as long as
 * mTotalPage is larger. requestServerData posts the page, ids and keyword, and the shared callback
 * either replaces or extends mDoctorList depending on mRequestType. When a load-more fails, the
 * callback rolls the page counter back. Tapping a row opens DoctorDetailActivity with that
 * doctor's id.
 */
package com.priralor.hospital.sp.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.library.base.utils.ProgressUtils;
import com.library.base.utils.ToastShowUtils;
import com.library.refresh.XRecyclerview.XBaseAdapter;
import com.library.refresh.XRecyclerview.XRecyclerView;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.home.adapter.DoctorAdapter;
import com.priralor.hospital.sp.activity.home.info.DoctorInfo;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.DoctorListResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorListActivity extends BaseActivity implements View.OnClickListener ,
        XRecyclerView.LoadingListener,XBaseAdapter.OnItemClickListener, TextView.OnEditorActionListener{
    private TextView mTvTitle;
    private ImageView mIvBack;
    private XRecyclerView mRecyclerView;
    /**
     * 1-based page number sent as pageCurrent; onLoadMore increments it before requesting and the
     * callback decrements it if that request fails, so it names the last page loaded.
     */
    private int mPageCurrent =1;
    /**
     * Total page count from the latest list response; it stays 0 until one arrives, so a load-more
     * before then only calls noMoreLoading.
     */
    private int mTotalPage;
    private DoctorAdapter mDoctorAdapter;
    private List<DoctorInfo> mDoctorList;
    private String mStrHospitalId;
    private String mStrOfficeId;
    /**
     * 1 means replace the list (refresh or search) and 2 means append the next page; the callback
     * reads it to choose between clearing and appending, and whether to roll back mPageCurrent.
     */
    private int mRequestType = 1;
    private EditText mEtSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_list);
    }

    @Override
    protected void resetLayout() {
        //医院id、科室id
        mStrHospitalId = getIntent().getStringExtra("hospitalId");
        mStrOfficeId = getIntent().getStringExtra("officesId");
        //content
        mTvTitle =  findViewById(R.id.tv_common_title);
        mTvTitle.setText(R.string.doctor_list_001);
        mIvBack = findViewById(R.id.iv_common_back);
        mIvBack.setOnClickListener(this);
        mEtSearch = findViewById(R.id.et_doctor_list_search_content);
        mEtSearch.setOnEditorActionListener(this);
        //listView
        mRecyclerView = findViewById(R.id.xrv_doctor_list_content);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // progress indicator styles of the refresh header and the load-more footer
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.icon_font_downgrey);
        mRecyclerView.setItemAnimator(XRecyclerView.ItemType.FadeInLeft);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setLoadingListener(this);
        mDoctorList = new ArrayList<>();
        // The callback clears and refills this same list object in place and the field is never
        // reassigned, which keeps the object handed to the adapter current.
        mDoctorAdapter = new DoctorAdapter(this,mDoctorList);
        //第一次加载不显示动画
        mDoctorAdapter.setIsAnimate(false);
        mRecyclerView.setAdapter(mDoctorAdapter);
        mRecyclerView.setRefreshing(true);

        mDoctorAdapter.setOnItemClickListener(this);
    }
    @Override
    public void onClick(View view) {

        int id = view.getId() ;
        switch (id){
            case R.id.iv_common_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        mRequestType=1;
        mPageCurrent = 1;
        requestServerData();
    }

    @Override
    public void onLoadMore() {
        // Example: with mTotalPage 3 and page 2 loaded, the page becomes 3 and is fetched; with
        // page 3 loaded, 3 > 3 fails and the footer is told there is no more.
        if (mTotalPage > mPageCurrent) {
            mRequestType = 2 ;
            mPageCurrent++ ;
            requestServerData();
        }else{
            mRecyclerView.noMoreLoading();
        }
    }


    private void requestServerData(){

        // The keyword is read when each request is sent, so later pages use whatever trimmed text
        // the box holds then, and an empty box sends an empty keyword.
        String strKeyword = mEtSearch.getText().toString().trim();
        ProgressUtils.showProgressDialog(this);
        Map<String,String> param =new HashMap<String, String>();
        param.put("token",mIDataSPManager.getStrToken());
        param.put("pageCurrent",mPageCurrent+"");
        param.put("hospital_id",mStrHospitalId);
        param.put("department_id",mStrOfficeId);
        param.put("keyword",strKeyword);
        HttpRequestUtils.postDataRequest("https://admin.hospital-app.example/index.php/Admin/User/getUserList", param,
                ApiID.API_ID_DOCTOR_LIST, this, mRequestCallBack);

    }

    HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {
        @Override
        public void onError(String errorMsg) {
            ToastShowUtils.showErrorMessage(DoctorListActivity.this, errorMsg);
            ProgressUtils.dismissProgressDialog();
            // A failed load-more undoes the increment from onLoadMore, so the next attempt asks
            // for the same page again.
            if(mRequestType==2){
                mPageCurrent--;
            }
            mRecyclerView.refreshComplete();
            // Both completion calls run for either request type, ending whichever header or footer
            // spinner is active.
            mRecyclerView.loadMoreComplete();
        }

        @Override
        public void onResponse(Object response, HeadersResponse responseHeaders) {

            if(response instanceof DoctorListResponseInfo){
                DoctorListResponseInfo responseInfo = (DoctorListResponseInfo)response ;
                // The total is updated before merging, so the next onLoadMore compares against
                // this response's page count.
                mTotalPage = responseInfo.getmTotalPage();
                ArrayList<DoctorInfo> doctorLists = responseInfo.getmDoctorList();
                //如果不是加载是下一页，需要把list清空
                if(mRequestType !=2){
                    mDoctorList.clear();
                }
                mDoctorList.addAll(doctorLists);
                mDoctorAdapter.notifyDataSetChanged();

                mDoctorAdapter.setFirstOnly(true);
            }else{
                ToastShowUtils.showCommonErrorMsg(DoctorListActivity.this);
                if(mRequestType==2){
                    mPageCurrent--;
                }
            }

            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
            ProgressUtils.dismissProgressDialog();
        }
    };

    @Override
    public void onItemClick(XBaseAdapter.BaseViewHolder baseViewHolder, View view, int position) {
        // The click position is used directly as an index into mDoctorList.
        DoctorInfo doctorInfo = mDoctorList.get(position);
        Intent intent = new Intent(this,DoctorDetailActivity.class);
        intent.putExtra("doctorId",doctorInfo.getmStrDoctorId());
        baseStartActivity(intent);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the search action is consumed; it restarts at page 1 with the current keyword
        // through onRefresh, and the old results are cleared when the response arrives, while
        // other actions return false and keep their default handling.
        if(actionId== EditorInfo.IME_ACTION_SEARCH){
            //点击搜索
            onRefresh();
            return true;
        }
        return false;
    }
}

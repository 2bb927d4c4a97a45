/*
 * Shows a paged, searchable list of medicines that is filled from a server request. A
 * pull-to-refresh or a search key press sets mRequestType to 1 and resets the page to 1. Scrolling
 * to the end sets mRequestType to 2 and moves to the next page. Either way, requestServerData then
 * posts the page and both search texts. mRequestCallBack then replaces the list for type 1 or
 * appends to it for type 2. mPageCurrent and mRequestType are the shared state that keeps each
 * response matched to its request.
 */
package com.priralor.hospital.sp.activity.personal.medicine;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import com.library.base.BaseActivity;
import com.library.base.utils.ProgressUtils;
import com.library.base.utils.ToastShowUtils;
import com.library.refresh.XRecyclerview.XBaseAdapter;
import com.library.refresh.XRecyclerview.XRecyclerView;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.medicine.info.MedicineInfo;
import com.priralor.hospital.sp.activity.personal.adapter.MedicineAddAdapter;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.MedicineListResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own listener for the back icon, list refresh and load-more, item clicks and keyboard
 * search actions.
 */
public class MedicineAddActivity extends BaseActivity
        implements View.OnClickListener, XRecyclerView.LoadingListener, XBaseAdapter.OnItemClickListener, TextView.OnEditorActionListener {

    private TextView mTvTitle;
    private XRecyclerView mRecyclerView;
    private ImageView mIvBack;

    private EditText mEtSearch;
    private EditText mEtSearchFirm;

    private MedicineAddAdapter mMedicineAdapter;
    private ArrayList<MedicineInfo> mMedicineList;

    /**
     * One-based page number sent to the server: reset to 1 on refresh, raised by one on load-more,
     * and lowered again if a load-more fails.
     */
    private int mPageCurrent = 1;
    /**
     * 0 before any request, 1 for a refresh whose response replaces the list, and 2 for a
     * load-more whose response is appended.
     */
    private int mRequestType = 0;

    /**
     * resetLayout looks up views in this layout, so it only works after setContentView has run.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_add);

    }

    @Override
    protected void resetLayout() {

        mTvTitle = (TextView) findViewById(R.id.tv_common_title);
        mTvTitle.setText(R.string.medicine_often_003);

        mIvBack = (ImageView) findViewById(R.id.iv_common_back);
        mIvBack.setOnClickListener(this);

        mEtSearch = (EditText) findViewById(R.id.et_medicine_add_search_content);
        // Both search fields share onEditorAction, so a search key in either one restarts the
        // query with the text of both.
        mEtSearch.setOnEditorActionListener(this);

        mEtSearchFirm = (EditText) findViewById(R.id.et_medicine_add_search_content_firm);
        mEtSearchFirm.setOnEditorActionListener(this);

        mRecyclerView = (XRecyclerView) findViewById(R.id.xrv_medicine_add_content);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.icon_font_downgrey);
        mRecyclerView.setItemAnimator(XRecyclerView.ItemType.FadeInLeft);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setLoadingListener(this);
        // The list and adapter exist before refreshing is switched on, because the response
        // callback writes into mMedicineList and notifies mMedicineAdapter.
        mMedicineList = new ArrayList<MedicineInfo>();
        mMedicineAdapter = new MedicineAddAdapter(MedicineAddActivity.this, mMedicineList);
        mMedicineAdapter.setIsAnimate(false);
        mRecyclerView.setAdapter(mMedicineAdapter);
        mRecyclerView.setRefreshing(true);
        mMedicineAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.iv_common_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK to any caller, opens MedicineOftenActivity, then closes this screen;
        // the back icon also ends up here through onClick.
        setResult(Activity.RESULT_OK);
        baseStartActivity(MedicineAddActivity.this, MedicineOftenActivity.class);
        finish();
    }

    private void requestServerData() {

        // Both fields are trimmed and sent even when blank.
        String keyWordService = mEtSearch.getText().toString().trim();
        String keyWordCompany = mEtSearchFirm.getText().toString().trim();
        // The dialog shown here is dismissed in both onError and onResponse.
        ProgressUtils.showProgressDialog(MedicineAddActivity.this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", mIDataSPManager.getStrToken());
        map.put("pageCurrent", mPageCurrent + "");
        map.put("medicineName", keyWordService);
        map.put("enterpriseName", keyWordCompany);
        HttpRequestUtils.postDataRequest("https://admin.clinic.example/index.php/Admin/Medicine/getMedicineList", map, ApiID.API_ID_MEDICINE_LIST,
                MedicineAddActivity.this, mRequestCallBack);
    }

    @Override
    public void onRefresh() {
        mRequestType = 1;
        mPageCurrent = 1;
        requestServerData();
    }

    @Override
    public void onLoadMore() {
        mRequestType = 2;
        // Incremented before the request, so page 2 becomes 3; onError brings it back to 2 if that
        // load fails.
        mPageCurrent++;
        requestServerData();
    }

    /**
     * 请求数据返回结果
     */
    HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {
        @Override
        public void onError(String erroCode) {

            ToastShowUtils.showErrorMessage(MedicineAddActivity.this, erroCode);
            ProgressUtils.dismissProgressDialog();
            // This steps the page back after a failed load-more; a failed refresh leaves it at 1.
            if (mRequestType == 2) {
                mPageCurrent--;
            }
            // Both indicators are stopped whichever request was running, so neither spinner is
            // left showing.
            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
        }

        @Override
        public void onResponse(Object responseObject, HeadersResponse headersResponse) {

            // A response of any other type is reported as an error and leaves the list unchanged.
            if (responseObject instanceof MedicineListResponseInfo) {
                MedicineListResponseInfo responseInfo = (MedicineListResponseInfo) responseObject;
                ArrayList<MedicineInfo> medicineList = responseInfo.getmMedicineList();
                // A refresh clears the old rows first, so the results replace them. A load-more
                // keeps them: 10 rows plus a page of 10 gives 20.
                if (mRequestType == 1) {
                    mMedicineList.clear();
                }
                mMedicineList.addAll(medicineList);
                mMedicineAdapter.notifyDataSetChanged();
                mMedicineAdapter.setFirstOnly(true);
            } else {
                ToastShowUtils.showCommonErrorMsg(MedicineAddActivity.this);
            }
            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
            ProgressUtils.dismissProgressDialog();
        }
    };

    @Override
    public void onItemClick(XBaseAdapter.BaseViewHolder viewHolder, View view, int position) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // A search key press goes through onRefresh, which restarts from page 1 with both fields'
        // current text, and returns true to consume the action. Any other action returns false, so
        // default handling continues.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            onRefresh();
            return true;
        }
        return false;
    }
}

/*
 * Lets the user search a paged disease list, tick several diseases, and then fetch the departments
 * for the ticked set before handing everything back to the caller. Pull-refresh, search and
 * load-more all go through requestServerData, which posts the search box text and mPageCurrent.
 * One callback, mRequestCallBack, handles both the list reply and the department reply, telling
 * them apart by response class. mRequestType and mPageCurrent are the shared state: the callback
 * reads mRequestType to decide whether to replace or append rows and whether to roll the page back
 * on failure. Ticks live on the DiseaseInfo objects inside mDiseaseList, so a refresh that
 * replaces the rows drops them.
 */
package com.priralor.hospital.sp.activity.personal.caseRecords;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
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
import com.priralor.hospital.sp.activity.medicine.info.HospitalInfo;
import com.priralor.hospital.sp.activity.personal.adapter.DiseaseAdapter;
import com.priralor.hospital.sp.activity.personal.info.DiseaseInfo;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.DiseaseResponseInfo;
import com.priralor.hospital.sp.http.factory.OfficesResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CaseRecordsDiseaseActivity extends BaseActivity implements View.OnClickListener,
        XRecyclerView.LoadingListener, XBaseAdapter.OnItemClickListener, TextView.OnEditorActionListener {
    private ImageView mIvBack;
    private TextView mTvTitle, mTvRight;
    private EditText mEtSearch;
    private XRecyclerView mRecyclerView;

    private DiseaseAdapter mDiseaseAdapter;
    /**
     * Backing list built here and handed to the adapter; rows are replaced or appended in place,
     * and each row's selected flag is the only record of what the user ticked.
     */
    private ArrayList<DiseaseInfo> mDiseaseList;
    private ArrayList<HospitalInfo> mHospitalList;
    /**
     * Set from every list reply; it stays 0 until the first reply arrives, so a load-more before
     * that only reports that there is no more data.
     */
    private int mTotalPage = 0;//总页数
    private int mPageCurrent = 1;//当前页数
    private int mRequestType = 1;//1.刷新，2.上拉加载更多途中
    private String mStrDiseaseId, mStrDiseaseName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_records_offices);
    }

    @Override
    protected void resetLayout() {
        mTvTitle = findViewById(R.id.tv_common_title);
        mTvTitle.setText(R.string.case_records_013);
        mIvBack = findViewById(R.id.iv_common_back);
        mIvBack.setOnClickListener(this);

        mTvRight = findViewById(R.id.tv_common_right_text);
        mTvRight.setText(R.string.case_records_014);
        mTvRight.setOnClickListener(this);
        mTvRight.setVisibility(View.VISIBLE);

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
        mDiseaseList = new ArrayList<>();
        mDiseaseAdapter = new DiseaseAdapter(this, mDiseaseList);
        mDiseaseAdapter.setIsAnimate(false);
        mRecyclerView.setAdapter(mDiseaseAdapter);
        // Puts the list into its refreshing state as soon as the page is laid out.
        mRecyclerView.setRefreshing(true);

        mDiseaseAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_back://返回
                finish();
                break;
            case R.id.tv_common_right_text://完成
                rightClickListener();
                break;
        }
    }

    /**
     * Gathers the ticked rows in list order and joins their ids and titles into strings. It then
     * asks the server for the departments matching those disease ids. The reply arrives in the
     * OfficesResponseInfo branch of mRequestCallBack, which returns the result and closes the
     * page.
     */
    private void rightClickListener() {
        ArrayList<String> checkedDiseaseId = new ArrayList<>();
        ArrayList<String> checkedDiseaseName = new ArrayList<>();

        for (int i = 0; i < mDiseaseList.size(); i++) {
            DiseaseInfo diseaseInfo = mDiseaseList.get(i);
            boolean isChecked = diseaseInfo.ismIsSelected();
            String strId = diseaseInfo.getmStrId();
            String strTitle = diseaseInfo.getmStrTitle();
            if (isChecked) {
                checkedDiseaseId.add(strId);
                checkedDiseaseName.add(strTitle);
            }
        }
        // With nothing ticked, no request is sent and the page stays open.
        if (checkedDiseaseId.size() == 0) {
            ToastShowUtils.showErrorMessage(this, R.string.case_records_009);
            return;
        }
        // ArrayList.toString gives "[a, b]", so stripping the brackets leaves the entries joined
        // by ", ". For example, ticked ids 3 and 7 become "3, 7". Names get the same join and are
        // sent back with the result.
        mStrDiseaseName = checkedDiseaseName.toString().replace("[", "");
        mStrDiseaseName = mStrDiseaseName.replace("]", "");
        mStrDiseaseId = checkedDiseaseId.toString().replace("[", "");
        mStrDiseaseId = mStrDiseaseId.replace("]", "");
        // Not a list page: a failure here leaves the page number alone
        mRequestType = 0;
        ProgressUtils.showProgressDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("token", mIDataSPManager.getStrToken());
        params.put("disease_ids", mStrDiseaseId);//疾病ID
        HttpRequestUtils.postDataRequest("https://admin.hospital.example/index.php/Admin/Department/getHospitalDepartmentList",
                params, ApiID.API_ID_OFFICES, this, mRequestCallBack);
    }

    @Override
    public void onRefresh() {
        mRequestType = 1;
        mPageCurrent = 1;
        requestServerData();
    }

    @Override
    public void onLoadMore() {
        // Example: with mTotalPage 3, pages 1 and 2 can still advance. At page 3 the list is told
        // there is no more, and no request is made.
        if (mTotalPage > mPageCurrent) {
            mRequestType = 2;
            mPageCurrent = mPageCurrent + 1;
            requestServerData();
        } else {
            mRecyclerView.noMoreLoading();
        }
    }

    @Override
    public void onItemClick(XBaseAdapter.BaseViewHolder viewHolder, View view, int position) {
        CheckBox checkBox = view.findViewById(R.id.cb_item_disease_checked);
        DiseaseInfo diseaseInfo = mDiseaseList.get(position);
        // The new state is the inverse of what the row's checkbox shows now. It is written to the
        // model and the whole list is re-bound, so rightClickListener later reads the stored flag,
        // not the view.
        boolean isChecked = !checkBox.isChecked();
        diseaseInfo.setmIsSelected(isChecked);
        mDiseaseList.set(position, diseaseInfo);
        mDiseaseAdapter.setmDiseaseList(mDiseaseList);
        mDiseaseAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the trimmed search text with mPageCurrent. Callers must set mRequestType and
     * mPageCurrent first, because the callback reads them when the reply comes.
     */
    private void requestServerData() {
        String strSearch = mEtSearch.getText().toString().trim();
        ProgressUtils.showProgressDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("token", mIDataSPManager.getStrToken());
        params.put("pageCurrent", mPageCurrent + "");//当前页
        params.put("keyword", strSearch);
        HttpRequestUtils.postDataRequest("https://admin.hospital.example/index.php/Admin/Disease/getDiseaseList",
                params, ApiID.API_ID_DISEASE_LIST, this, mRequestCallBack);
    }

    /**
     * Serves both requests of this page and branches on the response's class rather than on the
     * api id.
     */
    HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {
        @Override
        public void onError(String e) {
            ToastShowUtils.showErrorMessage(CaseRecordsDiseaseActivity.this, e);
            //不给数据还原页码
            ProgressUtils.dismissProgressDialog();
            // Only a failed load-more undoes its page step, so the next pull asks for the same
            // page again. For example, at page 2 a load-more moves to 3, fails and returns to 2.
            if (mRequestType == 2) {
                mPageCurrent = mPageCurrent - 1;
            }
            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
        }

        @Override
        public void onResponse(Object response, HeadersResponse headersResponse) {
            if (response instanceof DiseaseResponseInfo) {//疾病列表
                DiseaseResponseInfo responseInfo = (DiseaseResponseInfo) response;
                mTotalPage = responseInfo.getmTotalPage();//总页数
                ArrayList<DiseaseInfo> diseaseList = responseInfo.getmDiseaseList();//疾病数据
                // Refresh and search (type 1) and the department request (type 0) replace the
                // rows; only type 2 appends.
                if (mRequestType != 2) {//不是上拉加载更多，则清空数据
                    mDiseaseList.clear();
                }

                mDiseaseList.addAll(diseaseList);
                //执行adapter数据添加动作
                mDiseaseAdapter.setmDiseaseList(mDiseaseList);
                mDiseaseAdapter.notifyDataSetChanged();
                mDiseaseAdapter.setFirstOnly(true);
            } else if (response instanceof OfficesResponseInfo) {
                OfficesResponseInfo responseInfo = (OfficesResponseInfo) response;
                // The department list goes back to the caller as received, together with the
                // joined id and name strings built in rightClickListener.
                mHospitalList = responseInfo.getmOfficesList();

                Intent intent = new Intent();
                intent.putExtra("hospitalList", mHospitalList);
                intent.putExtra("diseaseId", mStrDiseaseId);
                intent.putExtra("diseaseName", mStrDiseaseName);
                setResult(RESULT_OK, intent);
                finish();

            } else {
                ToastShowUtils.showCommonErrorMsg(CaseRecordsDiseaseActivity.this);
            }
            // Both end calls run whichever branch was taken, so the refresh header or load-more
            // footer stops spinning.
            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
            ProgressUtils.dismissProgressDialog();
        }
    };

    /**
     * The keyboard's search key restarts from page 1 with the current text, through the same path
     * as a pull-refresh. Other actions return false and are left to the system.
     */
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            onRefresh();
            return true;
        } else {
            return false;
        }
    }
}

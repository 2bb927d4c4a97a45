/*
 * Shows the user's medicine list as a paged, searchable list loaded from the server.
 * Pull-to-refresh, the keyboard search action and a successful return from MedicineAddActivity all
 * go through onRefresh, which asks for page 1 and replaces the list. Load-more asks for the next
 * page and appends it. mRequestType and mPageCurrent are set before each request and read again in
 * mRequestCallBack, which uses them to decide between replacing and appending, and to undo a
 * failed page step.
 */
package com.priralor.hospital.sp.activity.personal.medicine;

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
import com.priralor.hospital.sp.activity.personal.adapter.MedicineOftenAdapter;
import com.priralor.hospital.sp.activity.personal.info.MedicineOftenInfo;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.MedicineUserResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MedicineOftenActivity extends BaseActivity implements View.OnClickListener,
        XRecyclerView.LoadingListener, XBaseAdapter.OnItemClickListener,
        TextView.OnEditorActionListener{
    /**
     * Request code for MedicineAddActivity; onActivityResult compares against it before
     * refreshing.
     */
    private final int FLAG_MEDICINE_ADD = 1000;
    private ImageView mIvBack, mIvAdd;
    private TextView mTvTitle;
    private EditText mEtSearch;
    private XRecyclerView mRecyclerView;
    private MedicineOftenAdapter mMedicineAdapter;
    private ArrayList<MedicineOftenInfo> mMedicineList;
    /**
     * mPageCurrent is the 1-based page sent to the server; mRequestType 1 means replace the list
     * and 2 means append to it; mTotalPage is taken from the last response and is 0 until one
     * arrives.
     */
    private int mPageCurrent = 1, mRequestType = 1, mTotalPage = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_often);
    }

    @Override
    protected void resetLayout() {
        mTvTitle = findViewById(R.id.tv_common_title);
        mTvTitle.setText(R.string.hospital_030);

        mIvBack = findViewById(R.id.iv_common_back);
        mIvBack.setOnClickListener(this);
        mIvAdd = findViewById(R.id.iv_common_right);
        mIvAdd.setOnClickListener(this);
        mIvAdd.setVisibility(View.VISIBLE);
        mIvAdd.setImageResource(R.drawable.icon_add);

        mEtSearch = findViewById(R.id.et_medicine_often_search_content);
        mEtSearch.setOnEditorActionListener(this);

        mRecyclerView = findViewById(R.id.xrv_medicine_often_content);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //拉刷新的样式
        mRecyclerView.setRefreshProgressStyle(22);
        //上拉加载的样式
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.icon_font_downgrey);
        //动画item
        mRecyclerView.setItemAnimator(XRecyclerView.ItemType.FadeInLeft);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setLoadingListener(this);

        // The list is created once here and only cleared and appended to afterwards, never
        // reassigned, so it stays the instance handed to the adapter.
        mMedicineList = new ArrayList<>();
        mMedicineAdapter = new MedicineOftenAdapter(this, mMedicineList);
        mMedicineAdapter.setIsAnimate(false);
        mRecyclerView.setAdapter(mMedicineAdapter);
        mRecyclerView.setRefreshing(true);
        mMedicineAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_back:
                this.finish();
                break;

            case R.id.iv_common_right:
                baseStartActivityForResult(new Intent(this, MedicineAddActivity.class), FLAG_MEDICINE_ADD);
                break;
        }
    }

    /**
     * One callback serves both refresh and load-more, so each branch ends both indicators without
     * tracking which one is running.
     */
    HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {
        @Override
        public void onError(String errorInfo) {
            ToastShowUtils.showErrorMessage(MedicineOftenActivity.this, errorInfo);
            ProgressUtils.dismissProgressDialog();

            // A failed load-more undoes the increment from onLoadMore, e.g. a failed request for
            // page 3 puts mPageCurrent back to 2, so the next load-more asks for page 3 again.
            if(mRequestType == 2) {
                mPageCurrent--;
            }
            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
        }

        @Override
        public void onResponse(Object object, HeadersResponse headers) {
            if(object instanceof MedicineUserResponseInfo) {
                MedicineUserResponseInfo userResponseInfo = (MedicineUserResponseInfo) object;
                final ArrayList<MedicineOftenInfo> itemInfoArrayList = userResponseInfo.getmMedicineList();
                // Refresh and search (type 1) replace the shown rows; only load-more (type 2)
                // keeps them and appends.
                if(mRequestType != 2) {
                    mMedicineList.clear();
                }

                mTotalPage = userResponseInfo.getmTotalPage();
                mMedicineList.addAll(itemInfoArrayList);
                mMedicineAdapter.notifyDataSetChanged();
                mMedicineAdapter.setFirstOnly(true);
            } else {
                ToastShowUtils.showCommonErrorMsg(MedicineOftenActivity.this);
            }

            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
            ProgressUtils.dismissProgressDialog();
        }
    };

    private void requestServerData() {
        // The keyword is read on each request, so load-more pages use whatever is in the search
        // box at that moment.
        String strKeyword = mEtSearch.getText().toString().trim();
        ProgressUtils.showProgressDialog(this);

        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("token", mIDataSPManager.getStrToken());
        mapParam.put("pageCurrent", "" + mPageCurrent);
        mapParam.put("keyword", strKeyword);
        HttpRequestUtils.postDataRequest("https://server.careapp.example/index.php/Admin/User/getUserMedicineList", mapParam,
                ApiID.API_ID_USER_MEDICINE, this, mRequestCallBack);
    }

    @Override
    public void onRefresh() {
        // Reset to page 1 in replace mode; search and the return from the add screen come through
        // here as well.
        mRequestType = 1;
        mPageCurrent = 1;
        requestServerData();
    }

    @Override
    public void onLoadMore() {
        // Example: with mTotalPage 3, mPageCurrent 2 requests page 3, while mPageCurrent 3 stops
        // loading; before the first response mTotalPage is 0, so nothing is requested.
        if(mTotalPage > mPageCurrent) {
            mRequestType = 2;
            mPageCurrent++;
            requestServerData();
        } else {
            mRecyclerView.noMoreLoading();
        }
    }

    @Override
    public void onItemClick(XBaseAdapter.BaseViewHolder baseViewHolder, View view, int position) {

    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only the IME search action refreshes and is consumed by returning true; other actions
        // return false and get default handling.
        if(i == EditorInfo.IME_ACTION_SEARCH) {
            onRefresh();
            return true;
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refresh only when the add screen reports RESULT_OK for this request code, so cancelling
        // it leaves the list as it is.
        if(resultCode == RESULT_OK) {
            if(requestCode == FLAG_MEDICINE_ADD) {
                onRefresh();
            }
        }
    }
}

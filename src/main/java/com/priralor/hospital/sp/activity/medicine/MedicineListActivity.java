/*
 * Paged medicine list searched by three text boxes and optionally limited to one hospital. Its tap
 * behaviour depends on the page_flag extra: flag 1 returns the tapped medicine to the caller as a
 * result, and any other value opens MedicineDetailActivity. requestServerData sends all three
 * boxes, the page and the hospital id in one POST. The callback replaces the rows on refresh or
 * appends them on load-more, as set by mRequestType.
 */
package com.priralor.hospital.sp.activity.medicine;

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
import com.priralor.hospital.sp.activity.medicine.adapter.MedicineAdapter;
import com.priralor.hospital.sp.activity.medicine.info.MedicineInfo;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.MedicineListResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MedicineListActivity extends BaseActivity implements View.OnClickListener,XRecyclerView.LoadingListener,
        XBaseAdapter.OnItemClickListener,TextView.OnEditorActionListener{
    // 返回键对象
    private ImageView mIvBack;
    // 顶部标题框
    private TextView mTvTitle;
    /**
     * General keyword box, sent as keyword.
     */
    private EditText mEtSearch;
    /**
     * Sent as medicineName.
     */
    private EditText mEtNameSearch;
    /**
     * Sent as enterpriseName. All three boxes start a page-1 refresh on the keyboard search
     * action.
     */
    private EditText mEtFirmSearch;
    // 列表
    private XRecyclerView mRecyclerView;
    private MedicineAdapter mMedicineAdapter;
    private ArrayList<MedicineInfo> mMedicineList;
    /**
     * Taken from the hospitalId extra and put into the request map as is. The picker launched from
     * HospitalListActivity passes no such extra, so it is null there.
     */
    private String mStrHospitalId;
    // 标志位 1 --- 选择药品并返回结果  其他 --- 查看药品详情
    private int mPageFlag = 0;
    // 总共页码
    private int mTotalPage = 0;
    // 页码
    private int mPageCurrent = 1;
    // 请求类型 1:首次请求 刷新 重置  2：加载更多
    private int mRequestType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_list);
    }

    @Override
    protected void resetLayout() {
        // A missing extra gives 0, which selects detail mode in onItemClick.
        mPageFlag = getIntent().getIntExtra("page_flag",0);
        mStrHospitalId = getIntent().getStringExtra("hospitalId");

        mTvTitle = (TextView) findViewById(R.id.tv_common_title);
        mTvTitle.setText(R.string.hospital_030);
        mIvBack = (ImageView) findViewById(R.id.iv_common_back);
        mIvBack.setOnClickListener(this);
        mEtSearch = (EditText) findViewById(R.id.et_medicine_list_search_content);
        mEtSearch.setOnEditorActionListener(this);
        mEtNameSearch = (EditText) findViewById(R.id.et_medicine_list_medicine_name);
        mEtNameSearch.setOnEditorActionListener(this);
        mEtFirmSearch = (EditText) findViewById(R.id.et_medicine_list_medicine_firm);
        mEtFirmSearch.setOnEditorActionListener(this);

        //获取RecyclerView控件
        mRecyclerView = (XRecyclerView)findViewById(R.id.xrv_medicine_list_content);
        //设置LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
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
        mMedicineList = new ArrayList<>();
        mMedicineAdapter = new MedicineAdapter(this, mMedicineList);
        mMedicineAdapter.setIsAnimate(false);
        mRecyclerView.setAdapter(mMedicineAdapter);
        // Called after setLoadingListener, so any refresh it triggers reaches onRefresh here.
        mRecyclerView.setRefreshing(true);

        mMedicineAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_common_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Type 1 makes onResponse clear the rows before adding, and page 1 restarts paging.
        mRequestType = 1;
        mPageCurrent = 1;
        requestServerData();
    }

    @Override
    public void onLoadMore() {
        // For example, with mTotalPage 4 and mPageCurrent 4, no request is sent and only
        // noMoreLoading runs. With mPageCurrent 3, page 4 is requested, and onError lowers the
        // number again on failure.
        if(mTotalPage > mPageCurrent){
            mRequestType = 2;
            mPageCurrent++;
            requestServerData();
        }else{
            mRecyclerView.noMoreLoading();
        }
    }

    @Override
    public void onItemClick(XBaseAdapter.BaseViewHolder holder, View view, int position) {
        MedicineInfo medicineInfo = mMedicineList.get(position);

        // In pick mode the whole MedicineInfo goes back under medicineInfo with RESULT_OK, and
        // this screen closes. HospitalListActivity reads that key in onActivityResult.
        if(mPageFlag == 1){
            Intent intent = new Intent();
            intent.putExtra("medicineInfo",medicineInfo);
            setResult(RESULT_OK,intent);
            finish();
        }
        else{
            Intent intent = new Intent(MedicineListActivity.this,MedicineDetailActivity.class);
            intent.putExtra("medicineInfo",medicineInfo);
            baseStartActivity(intent);
        }
    }

    /**
     * Reads all three boxes at call time, so text typed after a search only counts at the next
     * refresh or page.
     */
    private void requestServerData(){
        String searchContent = mEtSearch.getText().toString().trim();
        String medicineName = mEtNameSearch.getText().toString().trim();
        String enterpriseName = mEtFirmSearch.getText().toString().trim();

        ProgressUtils.showProgressDialog(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("token",mIDataSPManager.getStrToken());
        // 页码
        map.put("pageCurrent", mPageCurrent + "");
        map.put("hospital_id", mStrHospitalId);
        // 搜索内容
        map.put("keyword",searchContent);
        map.put("medicineName",medicineName);
        map.put("enterpriseName",enterpriseName);

        //获取药品列表
        HttpRequestUtils.postDataRequest("https://admin.medapp.example/index.php/Admin/Medicine/getMedicineList",map,
                ApiID.API_ID_MEDICINE_LIST,this,mRequestCallBack);
    }

    /**
     * Returns true, consuming the event, only for the IME search action from any of the three
     * boxes, and then reloads page 1.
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

    // 请求回调
    HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {
        // A failed load-more lowers mPageCurrent again, so the next attempt asks for the same
        // page. Both indicators are stopped either way.
        @Override
        public void onError(String error) {
            ToastShowUtils.showErrorMessage(MedicineListActivity.this,error);
            ProgressUtils.dismissProgressDialog();
            if(mRequestType == 2){
                mPageCurrent--;
            }
            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
        }

        @Override
        public void onResponse(Object response,HeadersResponse headersResponse) {
            if(response instanceof MedicineListResponseInfo){
                MedicineListResponseInfo medicineListResponseInfo = (MedicineListResponseInfo)response;
                // Stored for onLoadMore's check against mPageCurrent.
                mTotalPage = medicineListResponseInfo.getmTotalPage();

                ArrayList<MedicineInfo> medicineList = medicineListResponseInfo.getmMedicineList();
                // Refresh and search replace the rows, while load-more appends them to the rows
                // already shown.
                if(mRequestType != 2){
                    mMedicineList.clear();
                }
                mMedicineList.addAll(medicineList);
                mMedicineAdapter.notifyDataSetChanged();
                mMedicineAdapter.setFirstOnly(true);

            }else{
                // Any other response type shows the generic error message and leaves the rows
                // unchanged.
                ToastShowUtils.showCommonErrorMsg(MedicineListActivity.this);
            }

            // Reached for every response type, so the indicators and the progress dialog are
            // always closed.
            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
            ProgressUtils.dismissProgressDialog();
        }
    };
}

/*
 * Shows a pull-to-refresh list of goods, filtered by the type, brand, keyword and hospital ids
 * passed in the launching Intent. resetLayout reads those extras, builds the list around an empty
 * adapter and calls setRefreshing(true); onRefresh is the only caller of requestServerData, which
 * posts the filters. The response arrives in mRequestCallBack, which replaces the list that both
 * the adapter and onItemClick read and then redraws the rows. Tapping a row opens the detail
 * screen with that row's good id, and the cart icon opens the cart screen.
 */
package com.priralor.hospital.sp.activity.otc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.library.base.BaseActivity;
import com.library.base.utils.CommonUtils;
import com.library.base.utils.ProgressUtils;
import com.library.base.utils.ToastShowUtils;
import com.library.refresh.XRecyclerview.XBaseAdapter;
import com.library.refresh.XRecyclerview.XRecyclerView;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.otc.adapter.OTCGoodsListAdapter;
import com.priralor.hospital.sp.activity.otc.info.OTCGoodsInfo;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.OTCGoodsResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 产品列表
 */
public class OTCListActivity extends BaseActivity implements View.OnClickListener, XBaseAdapter.OnItemClickListener, XRecyclerView.LoadingListener {

    /**
     * These four values come from Intent extras in resetLayout; when one is null or empty,
     * requestServerData leaves that filter out of the request.
     */
    private String mBrandId;//品牌id
    private String mTypeId;//类型id
    private String mKeyword;//搜索关键字
    private String mHospitalId;//医院id

    private XRecyclerView mRecyclerView;
    private OTCGoodsListAdapter mOTCGoodsAdapter;
    /**
     * Starts empty so the adapter has a list before the first load, is replaced as a whole by each
     * successful response, and is what onItemClick indexes into.
     */
    private ArrayList<OTCGoodsInfo> mOTCGoodsList;

    private ImageView mIvBack;
    private ImageView mIvShoppingCart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otc_list);
    }

    @Override
    protected void resetLayout() {
        mTypeId = getIntent().getStringExtra("type_id");
        mBrandId = getIntent().getStringExtra("brand_id");
        mKeyword = getIntent().getStringExtra("keyword");
        mHospitalId = getIntent().getStringExtra("hospitalId");

        mIvBack = (ImageView) findViewById(R.id.iv_otc_back);
        mIvBack.setOnClickListener(this);

        mRecyclerView = (XRecyclerView) findViewById(R.id.xrv_otc_list_content);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        // 设置刷新进度样式
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.icon_font_downgrey);
        mRecyclerView.setItemAnimator(XRecyclerView.ItemType.FadeInLeft);
        // 是否开启下拉刷新功能
        mRecyclerView.setPullRefreshEnabled(true);
        // 是否开启上拉加载功能
        mRecyclerView.setLoadingMoreEnabled(false);

        mOTCGoodsList = new ArrayList<>();
        mOTCGoodsAdapter = new OTCGoodsListAdapter(this, mOTCGoodsList);
        mRecyclerView.setAdapter(mOTCGoodsAdapter);
        mOTCGoodsAdapter.setOnItemClickListener(this);

        // Registered before setRefreshing(true) below, so a refresh started there can reach
        // onRefresh.
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setRefreshing(true);

        mIvShoppingCart = (ImageView) findViewById(R.id.iv_otc_list_shopping_cart);
        mIvShoppingCart.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back and cart ids are handled; any other view id does nothing.
        switch (v.getId()) {
            case R.id.iv_otc_back:
                finish();
                break;

            case R.id.iv_otc_list_shopping_cart:
                shoppingCartClickListener();
                break;

        }
    }

    /**
     * 购物车点击事件
     */
    private void shoppingCartClickListener() {
        Intent intent = new Intent(this, ShoppingCartActivity.class);
        baseStartActivity(intent);
    }

    @Override
    public void onRefresh() {
        requestServerData();
    }

    /**
     * Left empty because loading more is switched off in resetLayout, so each load replaces the
     * whole list and nothing is appended.
     */
    @Override
    public void onLoadMore() {
    }

    /**
     * The token is always sent and each filter only when it is non-empty; for example, with only
     * the brand_id and keyword extras set, the map holds token, brand_id and keyword.
     */
    private void requestServerData() {
        // The dialog opened here is closed in both callback methods, whichever way the request
        // ends.
        ProgressUtils.showProgressDialog(this);

        Map<String, String> mParamsMap = new HashMap<>();
        mParamsMap.put("token", mIDataSPManager.getStrToken());
        if (!CommonUtils.isStrEmpty(mTypeId)) {
            mParamsMap.put("type_id", mTypeId);
        }
        if (!CommonUtils.isStrEmpty(mBrandId)) {
            mParamsMap.put("brand_id", mBrandId);
        }
        if (!CommonUtils.isStrEmpty(mHospitalId)) {
            mParamsMap.put("hospital_id", mHospitalId);
        }
        if (!CommonUtils.isStrEmpty(mKeyword)) {
            mParamsMap.put("keyword", mKeyword);
        }
        HttpRequestUtils.postDataRequest("https://admin.hospital-app.example/index.php/Admin/Api/get_goods_list", mParamsMap, ApiID.API_ID_OTC_GOODS, this, mRequestCallBack);
    }

    /**
     * Success means a response of type OTCGoodsResponseInfo; any other object shows the common
     * error and leaves the current rows as they are.
     */
    HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {
        @Override
        public void onResponse(Object obj, HeadersResponse headers) {
            if (obj instanceof OTCGoodsResponseInfo) {
                OTCGoodsResponseInfo responseInfo = (OTCGoodsResponseInfo) obj;
                // The field and the adapter get the same new list, so positions passed to
                // onItemClick match the drawn rows.
                mOTCGoodsList = responseInfo.getOtcGoodsList();
                mOTCGoodsAdapter.setOTCGoodsList(mOTCGoodsList);
                mOTCGoodsAdapter.notifyDataSetChanged();
                mOTCGoodsAdapter.setFirstOnly(true);
            } else {
                ToastShowUtils.showCommonErrorMsg(OTCListActivity.this);
            }

            // Runs on the success, wrong-type and error paths alike, so the pull header is always
            // told the refresh has ended.
            mRecyclerView.refreshComplete();
            ProgressUtils.dismissProgressDialog();
        }

        @Override
        public void onError(String message) {
            ToastShowUtils.showErrorMessage(OTCListActivity.this, message);
            mRecyclerView.refreshComplete();
            ProgressUtils.dismissProgressDialog();
        }
    };

    @Override
    public void onItemClick(XBaseAdapter.BaseViewHolder baseViewHolder, View view, int position) {
        // Looks up the tapped position in the current list and forwards that entry's id as the
        // good_id extra.
        OTCGoodsInfo otcGoodsInfo = mOTCGoodsList.get(position);
        Intent intent = new Intent(this, OTCDetailActivity.class);
        intent.putExtra("good_id", otcGoodsInfo.getId());
        baseStartActivity(intent);
    }
}

/*
 * Shows an OTC home tab with three server-fed sections: a brand grid, a category grid and a
 * two-column list of recommended goods. resetLayout builds each section with an empty list and its
 * adapter, then requestServer posts three requests. They share one callback, which chooses the
 * section by response type and replaces that section's list. The tab refetches all three whenever
 * it becomes visible again or an activity result comes back. Taps open OTCListActivity filtered by
 * brand or category, or OTCDetailActivity for a recommended item.
 */
package com.priralor.hospital.sp.activity.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseFragment;
import com.library.base.utils.ProgressUtils;
import com.library.base.utils.ToastShowUtils;
import com.library.view.RGridView;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.home.adapter.OTCAdapter;
import com.priralor.hospital.sp.activity.home.adapter.OTCGoodsAdapter;
import com.priralor.hospital.sp.activity.otc.OTCDetailActivity;
import com.priralor.hospital.sp.activity.otc.OTCListActivity;
import com.priralor.hospital.sp.activity.otc.info.OTCBrandTypeInfo;
import com.priralor.hospital.sp.activity.otc.info.OTCGoodsInfo;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.OTCBrandResponseInfo;
import com.priralor.hospital.sp.http.factory.OTCGoodsResponseInfo;
import com.priralor.hospital.sp.http.factory.OTCTypeResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Grid taps arrive through onItemClick, while recommended-item taps arrive through the goods
 * adapter's own callback.
 */
public class OTCFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, OTCGoodsAdapter.OnGoodsItemClickListener{

    /**
     * Brand and category grids use the same adapter class and item type, so one click helper
     * serves both.
     */
    private RGridView mRGVBrand;
    private ArrayList<OTCBrandTypeInfo> mOTCBrandList;
    private OTCAdapter mOTCBrandAdapter;

    private RGridView mRGVType;
    private ArrayList<OTCBrandTypeInfo> mOTCTypeList;
    private OTCAdapter mOTCTypeAdapter;

    /**
     * A RecyclerView rather than an AdapterView, so its item clicks come through onGoodsItemClick
     * instead of onItemClick.
     */
    private RecyclerView mRGVRecommend;
    private ArrayList<OTCGoodsInfo> mOTCGoodsList;
    private OTCGoodsAdapter mOTCGoodsAdapter;

    private TextView mTvMore;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_otc, container, false);
    }

    /**
     * Adapters are attached to empty lists first, so each response only swaps in data.
     */
    @Override
    protected void resetLayout(View view) {
        //--------------------------品牌--------------------------//
        mRGVBrand = (RGridView) view.findViewById(R.id.rgv_otc_brand_list_content);
        mOTCBrandList = new ArrayList<>();
        mOTCBrandAdapter = new OTCAdapter(mBaseActivity, mOTCBrandList);
        mRGVBrand.setAdapter(mOTCBrandAdapter);
        mRGVBrand.setOnItemClickListener(this);
        //--------------------------分类-------------------------//
        mRGVType = (RGridView) view.findViewById(R.id.rgv_otc_list_content);
        mOTCTypeList = new ArrayList<>();
        mOTCTypeAdapter = new OTCAdapter(mBaseActivity, mOTCTypeList);
        mRGVType.setAdapter(mOTCTypeAdapter);
        mRGVType.setOnItemClickListener(this);
        //-------------------------推荐--------------------------//
        mRGVRecommend = (RecyclerView) view.findViewById(R.id.rv_otc_recommend_list_content);
        mOTCGoodsList = new ArrayList<>();
        mOTCGoodsAdapter = new OTCGoodsAdapter(mBaseActivity, mOTCGoodsList);
        // Two spans give the two-column layout of recommended goods.
        GridLayoutManager llm = new GridLayoutManager(mBaseActivity, 2);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        // Registered before the adapter is attached, so the first bound items already report
        // clicks to this fragment.
        mOTCGoodsAdapter.setOnGoodsItemClickListener(this);
        mRGVRecommend.setLayoutManager(llm);
        mRGVRecommend.setAdapter(mOTCGoodsAdapter);
        mTvMore = (TextView) view.findViewById(R.id.tv_otc_recommend_more);
        mTvMore.setOnClickListener(this);

        // The initial load; later refreshes come from onHiddenChanged and onActivityResult.
        requestServer();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refetches only when the tab is shown, not when it is hidden.
        if (!hidden){
            requestServer();
        }
    }

    private void requestServer(){
        ProgressUtils.showProgressDialog(mBaseActivity);
        Map<String, String> queryMap = new HashMap<>();
        String strToken = mIDataSPManager.getStrToken();
        // The brand and category requests send this same token-only map.
        queryMap.put("token", strToken);
        String strUrl = "https://admin.hospital.example/index.php/Admin/Api/get_brand_list";
        HttpRequestUtils.postDataRequest(strUrl, queryMap, ApiID.API_ID_OTC_BRAND, mBaseActivity, mRequestCallBack);
        strUrl = "https://admin.hospital.example/index.php/Admin/Api/get_goodstype_list";
        HttpRequestUtils.postDataRequest(strUrl, queryMap, ApiID.API_ID_OTC_TYPE, mBaseActivity, mRequestCallBack);
        // A separate map so the is_recommend flag reaches only the goods request.
        Map<String, String> queryMap_recommend = new HashMap<>();
        queryMap_recommend.put("token", strToken);
        queryMap_recommend.put("is_recommend", "1");
        strUrl = "https://admin.hospital.example/index.php/Admin/Api/get_goods_list";
        HttpRequestUtils.postDataRequest(strUrl, queryMap_recommend, ApiID.API_ID_OTC_GOODS, mBaseActivity, mRequestCallBack);
    }

    /**
     * Shared by the three requests; each response type updates only its own section.
     */
    HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {
        @Override
        public void onError(String errorMsg) {
            ToastShowUtils.showErrorMessage(mBaseActivity, errorMsg);
            ProgressUtils.dismissProgressDialog();
        }

        @Override
        public void onResponse(Object response, HeadersResponse headersResponse) {
            if (response instanceof OTCBrandResponseInfo){
                OTCBrandResponseInfo brandInfo = (OTCBrandResponseInfo) response;
                // The field is reassigned along with the adapter, so item clicks index into the
                // list currently displayed.
                mOTCBrandList = brandInfo.getOtcBrandList();
                mOTCBrandAdapter.setOTCList(mOTCBrandList);
                mOTCBrandAdapter.notifyDataSetChanged();
            }else if (response instanceof OTCTypeResponseInfo){
                OTCTypeResponseInfo typeInfo = (OTCTypeResponseInfo) response;
                mOTCTypeList = typeInfo.getOtcTypeList();
                mOTCTypeAdapter.setOTCList(mOTCTypeList);
                mOTCTypeAdapter.notifyDataSetChanged();
            }else if (response instanceof OTCGoodsResponseInfo){
                OTCGoodsResponseInfo goodsInfo = (OTCGoodsResponseInfo) response;
                mOTCGoodsList = goodsInfo.getOtcGoodsList();
                mOTCGoodsAdapter.setOTCGoodsList(mOTCGoodsList);
                mOTCGoodsAdapter.notifyDataSetChanged();
            }else {
                // Any other response type shows a generic error and changes no section.
                ToastShowUtils.showCommonErrorMsg(mBaseActivity);
            }
            // Each of the three replies dismisses the one dialog shown in requestServer, so the
            // first reply closes it.
            ProgressUtils.dismissProgressDialog();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refetches whatever the request or result code is.
        requestServer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Opens the full list with no filter extra.
            case R.id.tv_otc_recommend_more:
                otcClickListener();
                break;
        }
    }

    private void otcClickListener(){
        Intent intent = new Intent(mBaseActivity, OTCListActivity.class);
        baseStartActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int nId = parent.getId();
        switch (nId){
            case R.id.rgv_otc_brand_list_content:
                // The brand grid sends the tapped id under "brand_id" and the category grid under
                // "type_id", so OTCListActivity gets only the matching filter.
                brandItemClickListener(position, mOTCBrandList, "brand_id");
                break;
            case R.id.rgv_otc_list_content:
                brandItemClickListener(position, mOTCTypeList, "type_id");
                break;
        }
    }

    /**
     * position comes from the goods adapter and indexes the list last set by the goods response.
     */
    private void recommendClickListener(int position){
        OTCGoodsInfo otcGoodsInfo = mOTCGoodsList.get(position);
        Intent intent = new Intent(mBaseActivity, OTCDetailActivity.class);
        intent.putExtra("good_id", otcGoodsInfo.getId());
        baseStartActivity(intent);
    }

    @Override
    public void onGoodsItemClick(int position) {
        recommendClickListener(position);
    }

    /**
     * Reads the tapped item from the list passed in and sends its id under extraKey to
     * OTCListActivity.
     */
    private void brandItemClickListener(int position, ArrayList<OTCBrandTypeInfo> otcList, String extraKey){
        OTCBrandTypeInfo otcInfo = otcList.get(position);
        Intent intent = new Intent(mBaseActivity, OTCListActivity.class);
        intent.putExtra(extraKey, otcInfo.getId());
        baseStartActivity(intent);
    }
}

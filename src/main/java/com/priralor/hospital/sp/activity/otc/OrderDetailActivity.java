/*
 * Order confirmation screen that lists the cart groups from the Intent and fixes a delivery
 * address before moving on to OTCPayActivity. resetLayout builds a fully expanded group list whose
 * groups cannot collapse, then requests the user's address list; the callback keeps the first
 * entry flagged as default and shows it. Tapping the address row opens AddressActivity for a
 * result, and an address that comes back replaces mAddressInfo and is shown the same way. The
 * confirm button needs both an address and a non-empty cart, then forwards the address, the cart
 * and the order id and closes this screen.
 */
package com.priralor.hospital.sp.activity.otc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.base.BaseActivity;
import com.library.base.utils.CommonUtils;
import com.library.base.utils.ProgressUtils;
import com.library.base.utils.ToastShowUtils;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.otc.adapter.OrderGoodsAdapter;
import com.priralor.hospital.sp.activity.otc.info.ShoppingCartInfo;
import com.priralor.hospital.sp.activity.personal.address.AddressActivity;
import com.priralor.hospital.sp.activity.personal.info.AddressInfo;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.AddressResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvTitle;
    private ImageView mIvBack;

    private RelativeLayout mRlAddresseeBg;
    private TextView mTvName;
    private TextView mTvAddress;
    private LinearLayout mLlAddressBg;

    private TextView mTvOK;

    private ExpandableListView mElvShoppingCart;
    private OrderGoodsAdapter mOrderGoodsAdapter;
    private ArrayList<ShoppingCartInfo> mShoppingCartList;
    /**
     * Used to launch AddressActivity and to recognise its result in onActivityResult.
     */
    private final int PAY_ADDRESS_REQUEST_CODE = 1000;
    /**
     * Null until the default address arrives or the user picks one; okClickListener will not
     * continue while it is null.
     */
    private AddressInfo mAddressInfo;
    /**
     * Not used on this screen beyond being passed unchanged to OTCPayActivity.
     */
    private String mStrOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otc_order_detail);
    }

    @Override
    protected void resetLayout() {
        mTvTitle = (TextView) findViewById(R.id.tv_common_title);
        mTvTitle.setText(R.string.oct_019);

        mIvBack = (ImageView) findViewById(R.id.iv_common_back);
        mIvBack.setOnClickListener(this);

        //选择地址的布局
        mTvName = (TextView) findViewById(R.id.tv_otc_order_detail_name);
        mTvAddress = (TextView) findViewById(R.id.tv_otc_order_detail_address);
        mLlAddressBg = (LinearLayout) findViewById(R.id.ll_otc_order_detail_address_bg);

        mRlAddresseeBg = (RelativeLayout) findViewById(R.id.rl_otc_order_detail_addressee_bg);
        mRlAddresseeBg.setOnClickListener(this);

        mTvOK = (TextView) findViewById(R.id.tv_order_detail_ok);
        mTvOK.setOnClickListener(this);

        mElvShoppingCart = (ExpandableListView) findViewById(R.id.elv_otc_order_detail_goods);
        mStrOrderId = getIntent().getStringExtra("orderId");
        mShoppingCartList = (ArrayList<ShoppingCartInfo>) getIntent().getSerializableExtra("mShoppingCartList");

        // A missing extra becomes an empty list, so the adapter and the expand loop work with zero
        // groups and okClickListener later does nothing.
        if (mShoppingCartList == null) {
            mShoppingCartList = new ArrayList<>();
        }

        mOrderGoodsAdapter = new OrderGoodsAdapter(this, mShoppingCartList);
        mElvShoppingCart.setAdapter(mOrderGoodsAdapter);

        //设置展开子节点，禁止收缩
        mElvShoppingCart.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            // Returning true consumes the click, so a tapped group is never collapsed.
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // 不让点击（禁止收起二级节点）
                return true;
            }
        });
        // Expands each group once after the adapter is set; three cart groups, for example, get
        // expandGroup(0), (1) and (2), and the click handler above keeps them open.
        for (int i = 0; i < mOrderGoodsAdapter.getGroupCount(); i++) {
            mElvShoppingCart.expandGroup(i);
        }

        // Runs after the list is built; only the token is sent, and the result sets the default
        // address.
        requestServerData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_back:
                finish();
                break;

            case R.id.rl_otc_order_detail_addressee_bg://地址点击事件
                addresseeClickListener();
                break;

            case R.id.tv_order_detail_ok://确定
                okClickListener();
                break;
        }
    }

    /**
     * 地址点击事件
     */
    private void addresseeClickListener() {
        Intent intent = new Intent(OrderDetailActivity.this, AddressActivity.class);
        intent.putExtra("isPay", true);
        // Launched for a result; onActivityResult recognises the reply by
        // PAY_ADDRESS_REQUEST_CODE.
        baseStartActivityForResult(intent, PAY_ADDRESS_REQUEST_CODE);
    }

    /**
     * 确定支付
     */
    private void okClickListener() {
        // Without an address the user sees the pay_004 message and stays on this screen.
        if (mAddressInfo == null) {
            ToastShowUtils.showErrorMessage(this, R.string.pay_004);
            return;
        }

        // With an empty cart the button does nothing at all: no message and no navigation.
        if (mShoppingCartList != null && mShoppingCartList.size() > 0) {
            Intent intent = new Intent(OrderDetailActivity.this, OTCPayActivity.class);
            intent.putExtra("AddressInfo", mAddressInfo);
            intent.putExtra("mShoppingCartList", mShoppingCartList);
            intent.putExtra("orderId", mStrOrderId);
            baseStartActivity(intent);

            // Closing after starting the pay screen takes this screen off the back stack, so Back
            // from payment does not return here.
            finish();
        }
    }

    private void requestServerData() {
        ProgressUtils.showProgressDialog(this);
        Map<String, String> mParamsMap = new HashMap<>();
        mParamsMap.put("token", mIDataSPManager.getStrToken());
        HttpRequestUtils.postDataRequest("https://admin.hospital-app.example/index.php/Admin/Delivery/getDeliveryAddressList", mParamsMap, ApiID.API_ID_ADDRESS, this, mRequestCallBack);
    }

    HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {
        @Override
        public void onResponse(Object obj, HeadersResponse headers) {
            if (obj instanceof AddressResponseInfo) {//地址选择
                ArrayList<AddressInfo> addressInfoArrayList = ((AddressResponseInfo) obj).getmAddressList();
                // Takes the first entry whose isDefault is 1; if none is, mAddressInfo keeps its
                // previous value, and while that is null refreshAddressView shows the pay_004
                // prompt.
                for (int i = 0; i < addressInfoArrayList.size(); i++) {
                    if (addressInfoArrayList.get(i).getIsDefault() == 1) {
                        mAddressInfo = addressInfoArrayList.get(i);
                        break;
                    }
                }
                refreshAddressView();
            } else {
                ToastShowUtils.showCommonErrorMsg(OrderDetailActivity.this);
            }

            ProgressUtils.dismissProgressDialog();
        }

        @Override
        public void onError(String message) {
            ToastShowUtils.showErrorMessage(OrderDetailActivity.this, message);
            ProgressUtils.dismissProgressDialog();
        }
    };

    /**
     * Fills the address row from mAddressInfo: address_003 takes name and phone, address_004 takes
     * province, city, area and street; area and street become an empty string when
     * CommonUtils.isStrEmpty reports them empty, while province and city are passed as they are.
     */
    private void refreshAddressView() {
        if (mAddressInfo != null) {
            mLlAddressBg.setVisibility(View.VISIBLE);
            mTvName.setText(getString(R.string.address_003, mAddressInfo.getmStrName(), mAddressInfo.getmStrPhone()));

            String proName = mAddressInfo.getmStrProvinceName();
            String cityName = mAddressInfo.getmStrCityName();

            String areaName = mAddressInfo.getmStrAreaName();
            if (CommonUtils.isStrEmpty(areaName)) {
                areaName = "";
            }

            String address = mAddressInfo.getmStrAddress();
            if (CommonUtils.isStrEmpty(address)) {
                address = "";
            }

            mTvAddress.setText(getString(R.string.address_004, proName, cityName, areaName, address));
        } else {
            // With no address the detail block is hidden and the name view shows the pay_004
            // prompt instead.
            mLlAddressBg.setVisibility(View.GONE);
            mTvName.setText(R.string.pay_004);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the address request code is handled; a result other than RESULT_OK, such as the one
        // a Back press gives, keeps the current address.
        switch (requestCode) {
            case PAY_ADDRESS_REQUEST_CODE:
                if (resultCode == RESULT_OK) {

                    // Reads the chosen address from the AddressInfo extra, the same key this
                    // screen uses to pass it on to OTCPayActivity.
                    mAddressInfo = (AddressInfo) data.getSerializableExtra("AddressInfo");
                    refreshAddressView();
                }
                break;
        }
    }
}

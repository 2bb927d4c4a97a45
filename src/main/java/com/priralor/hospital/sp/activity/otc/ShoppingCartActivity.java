/*
 * Shows the cart as an expandable list of shops, each holding its goods, and sends cart changes to
 * the server. requestServerData posts the stored token, and mRequestCallBack swaps the returned
 * list into mShoppingCartList and the adapter, then expands every shop. The activity is registered
 * as the adapter's listener; its add, subtract and delete methods go through requestShoppingCart,
 * and settling passes the selected goods to OrderDetailActivity. A successful delete, a failed
 * change and a RESULT_OK return from another screen each reload the whole cart from the server.
 */
package com.priralor.hospital.sp.activity.otc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.base.BaseActivity;
import com.library.base.utils.ProgressUtils;
import com.library.base.utils.ToastShowUtils;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.otc.adapter.ShoppingCartAdapter;
import com.priralor.hospital.sp.activity.otc.info.OTCGoodsInfo;
import com.priralor.hospital.sp.activity.otc.info.ShoppingCartInfo;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.OTCShoppingCartResponseInfo;
import com.priralor.hospital.sp.http.factory.ShoppingCartChangeResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title ：购物车
 */
public class ShoppingCartActivity extends BaseActivity implements View.OnClickListener, ShoppingCartAdapter.OnChangeListener {

    //头部
    private TextView mTvTitle;
    private ImageView mIvBack;
    //购物车
    private TextView mTvEdit;
    private ExpandableListView mElvShoppingCart;
    /**
     * Holds the list last loaded from the server; the reference is replaced on every reload, so
     * onDelete and onSettleAccounts always read the adapter's current data.
     */
    private ArrayList<ShoppingCartInfo> mShoppingCartList;
    private ShoppingCartAdapter mShoppingCartAdapter;
    private LinearLayout mLlSelectAllBg, mLlTotalPriceBg;
    private ImageView mIvSelectAll;
    private TextView mTvTotalPrice, mTvSettleAccounts, mTvDelete;
    /**
     * True while the bar is in edit mode (delete shown, settle and total hidden); toggled only by
     * editClickListener.
     */
    private boolean isEdited = false;

    /**
     * These three values are sent as the operate_flg form field, so 0 means delete, 1 add and 2
     * subtract to the server; the callback also keeps the value to tell a delete response apart.
     */
    private final int SHOPPING_CART_DEL = 0;
    private final int SHOPPING_CART_ADD = 1;
    private final int SHOPPING_CART_SUB = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otc_shopping_cart);
    }

    @Override
    protected void resetLayout() {
        //头部
        mTvTitle = (TextView) findViewById(R.id.tv_common_title);
        mTvTitle.setText(R.string.oct_007);
        mIvBack = (ImageView) findViewById(R.id.iv_common_back);
        mIvBack.setOnClickListener(this);
        //购物车
        mTvEdit = (TextView) findViewById(R.id.tv_otc_shopping_cart_edit);
        mTvEdit.setOnClickListener(this);
        mIvSelectAll = (ImageView) findViewById(R.id.iv_otc_shopping_cart_select_all);
        mLlSelectAllBg = (LinearLayout) findViewById(R.id.ll_otc_shopping_cart_checked_all_bg);
        mTvTotalPrice = (TextView) findViewById(R.id.tv_otc_shopping_cart_price);
        mLlTotalPriceBg = (LinearLayout) findViewById(R.id.ll_otc_shopping_cart_price_bg);
        mTvSettleAccounts = (TextView) findViewById(R.id.tv_shopping_cart_settle_accounts);
        mTvDelete = (TextView) findViewById(R.id.tv_shopping_cart_delete);
        mElvShoppingCart = (ExpandableListView) findViewById(R.id.elv_otc_shopping_cart);
        // Starts empty so the adapter has a non-null list before the first server response
        // replaces it.
        mShoppingCartList = new ArrayList<>();
        mShoppingCartAdapter = new ShoppingCartAdapter(this, mLlSelectAllBg, mIvSelectAll, mTvSettleAccounts, mTvDelete, mTvTotalPrice);
        mElvShoppingCart.setAdapter(mShoppingCartAdapter);
        mShoppingCartAdapter.setOnChangeCountListener(this);
        mShoppingCartAdapter.setShoppingCartList(mShoppingCartList);
        // Returning true consumes the group click, so the default expand and collapse never runs;
        // with expandGroup called after each load, every shop stays open.
        mElvShoppingCart.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                return true;
            }
        });
        requestServerData();
    }

    @Override
    public void onChangeAdd(String childID) {
        // Each add step sends one goods entry with goods_num 1, so three taps on the same goods
        // send three requests.
        JSONArray goodsArray = new JSONArray();
        try {
            JSONObject object = new JSONObject();
            object.put("goods_id", childID);
            object.put("goods_num", 1);
            // The object enters the array only after both puts succeed, so a JSONException leaves
            // the array empty and the length check below sends nothing.
            goodsArray.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (goodsArray.length() > 0) {
            requestShoppingCart(goodsArray, SHOPPING_CART_ADD);
        }
    }

    @Override
    public void onChangeSub(String childID) {
        // Mirrors onChangeAdd: one entry with goods_num 1, sent with the subtract flag instead.
        JSONArray goodsArray = new JSONArray();
        try {
            JSONObject object = new JSONObject();
            object.put("goods_id", childID);
            object.put("goods_num", 1);
            goodsArray.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (goodsArray.length() > 0) {
            requestShoppingCart(goodsArray, SHOPPING_CART_SUB);
        }
    }

    @Override
    public void onDelete() {
        // Collects every selected goods across all shops with its full cart count. For example, a
        // selected goods "x" with count 3 gives [{"goods_id":"x","goods_num":3}]. If nothing is
        // selected, no request is sent.
        JSONArray goodsArray = new JSONArray();
        try {
            for (int i = 0; i < mShoppingCartList.size(); i++) {
                ArrayList<OTCGoodsInfo> goodsList = mShoppingCartList.get(i).getGoodsList();
                for (int j = 0; j < goodsList.size(); j++) {
                    OTCGoodsInfo goodsInfo = goodsList.get(j);
                    if (goodsInfo.isSelected()) {
                        JSONObject object = new JSONObject();
                        object.put("goods_id", goodsInfo.getId());
                        object.put("goods_num", goodsInfo.getShoppingCartCount());
                        goodsArray.put(object);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (goodsArray.length() > 0) {
            requestShoppingCart(goodsArray, SHOPPING_CART_DEL);
        }
    }

    /**
     * 操作购物车
     */
    private void requestShoppingCart(JSONArray goodsArray, int type) {
        // The three fields form the change request: the stored token, the operation as a decimal
        // string, and the goods array as JSON text.
        Map<String, String> postParams = new HashMap<>();
        postParams.put("token", mIDataSPManager.getStrToken());
        postParams.put("operate_flg", "" + type);
        postParams.put("goods_list", goodsArray.toString());
        // A new callback is made per request so each response knows which operation it answers.
        HttpRequestUtils.postDataRequest("https://api.example/index.php/Admin/Api/set_shoppingcart",
                postParams, ApiID.API_ID_SET_SHOPPING_CART, ShoppingCartActivity.this,
                new ShoppingCartCallBack(type));
    }

    /**
     * 操作购物车返回用数据
     */
    class ShoppingCartCallBack implements HttpRequestUtils.RequestCallBack {

        /**
         * The operate_flg value this request was sent with.
         */
        private int mType;

        public ShoppingCartCallBack(int mType) {
            this.mType = mType;
        }

        @Override
        public void onError(String error) {
            ToastShowUtils.showErrorMessage(ShoppingCartActivity.this, error);
            ProgressUtils.dismissProgressDialog();
            // The adapter has already changed the count locally, so the cart is loaded again to
            // show what the server holds.
            requestServerData();
        }

        @Override
        public void onResponse(Object response, HeadersResponse headersResponse) {
            // Only a delete response is acted on: the cart is reloaded and the oct_021 message is
            // shown. Add and subtract responses trigger nothing, so the list keeps the counts
            // already shown.
            if ((response instanceof ShoppingCartChangeResponseInfo)
                    && (mType == SHOPPING_CART_DEL)) {
                requestServerData();
                ToastShowUtils.showErrorMessage(ShoppingCartActivity.this, R.string.oct_021);
            }
        }
    }

    /**
     * 结算
     */
    @Override
    public void onSettleAccounts() {

        // Gets one entry per shop with something to settle. A shop whose own flag is set is added
        // as it stands, with all of its goods. Otherwise a new ShoppingCartInfo is built holding
        // only the selected goods plus the shop name and id. For example, shop A fully selected
        // and shop B with one of three goods selected give two entries, the second holding that
        // single goods.
        ArrayList<ShoppingCartInfo> settleList = new ArrayList<>();

        for (int i = 0; i < mShoppingCartList.size(); i++) {
            //单个医院（店）的数据
            ShoppingCartInfo mShoppingCartInfo = new ShoppingCartInfo();
            //某一个店 总结算信息
            ShoppingCartInfo shopInfo = mShoppingCartList.get(i);

            //如果整个店都选
            if (shopInfo.isSelected()) {
                settleList.add(shopInfo);
            } else {
                //选择某一家的商品列表
                ArrayList<OTCGoodsInfo> goodsList = new ArrayList<>();
                //该店的全部商品
                ArrayList<OTCGoodsInfo> mWholeHospitalGoodsList = shopInfo.getGoodsList();
                for (int j = 0; j < mWholeHospitalGoodsList.size(); j++) {
                    //单个商品数据
                    OTCGoodsInfo mOTCGoods = mWholeHospitalGoodsList.get(j);
                    //只取选中的商品
                    if (mOTCGoods.isSelected()) {
                        goodsList.add(mOTCGoods);
                    }
                }
                //选择好商品之后
                if (goodsList.size() > 0) {
                    mShoppingCartInfo.setGoodsList(goodsList);
                    mShoppingCartInfo.setHospitalName(shopInfo.getHospitalName());
                    mShoppingCartInfo.setHospitalId(shopInfo.getHospitalId());
                    settleList.add(mShoppingCartInfo);
                }
            }
        }
        // The list goes out as a Serializable extra under the key mShoppingCartList; with no
        // entries the oct_020 message is shown and no screen opens.
        if (settleList.size() > 0) {
            Intent mIntent = new Intent(this, OrderDetailActivity.class);
            mIntent.putExtra("mShoppingCartList", settleList);
            baseStartActivity(mIntent);
        } else {
            ToastShowUtils.showErrorMessage(this, R.string.oct_020);
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.tv_otc_shopping_cart_edit:
                editClickListener();
                break;
            default:
                break;
        }

    }

    /**
     * 编辑
     */
    private void editClickListener() {
        // Each tap flips between edit mode and normal mode; only the label, the delete button, the
        // settle button and the price area change.
        if (isEdited) {
            isEdited = false;
            mTvEdit.setText(R.string.oct_014);
            mTvDelete.setVisibility(View.GONE);
            mTvSettleAccounts.setVisibility(View.VISIBLE);
            mLlTotalPriceBg.setVisibility(View.VISIBLE);
        } else {
            isEdited = true;
            mTvEdit.setText(R.string.oct_017);
            mTvDelete.setVisibility(View.VISIBLE);
            mTvSettleAccounts.setVisibility(View.GONE);
            mLlTotalPriceBg.setVisibility(View.GONE);
        }
    }

    /**
     * 请求网络数,获取全部购物车数据
     */
    private void requestServerData() {
        // The progress dialog opened here is dismissed by mRequestCallBack on both success and
        // error.
        ProgressUtils.showProgressDialog(this);
        Map<String, String> postParams = new HashMap<>();
        postParams.put("token", mIDataSPManager.getStrToken());
        HttpRequestUtils.postDataRequest("https://api.example/index.php/Admin/Api/get_shoppingcart_list",
                postParams, ApiID.API_ID_GET_SHOPPING_CART, this, mRequestCallBack);
    }

    /**
     * Handles every full-cart load, whether started by resetLayout, a change callback or
     * onActivityResult.
     */
    HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {
        @Override
        public void onError(String error) {
            ToastShowUtils.showErrorMessage(ShoppingCartActivity.this, error);
            ProgressUtils.dismissProgressDialog();
        }

        @Override
        public void onResponse(Object response, HeadersResponse headersResponse) {
            if (response instanceof OTCShoppingCartResponseInfo) {
                OTCShoppingCartResponseInfo responseInfo = (OTCShoppingCartResponseInfo) response;
                // The new list replaces the old one in both this field and the adapter, so
                // selection flags from before the reload are not carried over.
                mShoppingCartList = responseInfo.getShoppingCartList();
                mShoppingCartAdapter.setShoppingCartList(mShoppingCartList);
                //默认展开所有医院列表以及各自的商品
                for (int i = 0; i < mShoppingCartAdapter.getGroupCount(); i++) {
                    mElvShoppingCart.expandGroup(i);
                }
            } else {
                // Any response of another type counts as a failure and shows the common error
                // message.
                ToastShowUtils.showCommonErrorMsg(ShoppingCartActivity.this);
            }
            ProgressUtils.dismissProgressDialog();
        }
    };

    /**
     * 界面返回刷新数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen returning RESULT_OK causes a reload, whatever the request code.
        if (resultCode == RESULT_OK) {
            requestServerData();
        }
    }
}

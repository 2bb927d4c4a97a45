/*
 * Shows one OTC goods item, fetched from the server by the id passed in the launching Intent, and
 * lets the user add one unit of it to the shopping cart or open the cart. resetLayout binds the
 * views, registers this activity as the click listener and sends the detail request. The reply
 * lands in mRequestCallBack, which stores mOTCGoodsInfo and calls refreshView to fill the banner
 * and text rows. The add-to-cart request shares that callback, so replies are told apart by their
 * object type. Until the detail reply sets mOTCGoodsInfo, tapping add does nothing.
 */
package com.priralor.hospital.sp.activity.otc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.banner.XBanner;
import com.library.base.BaseActivity;
import com.library.base.utils.CommonUtils;
import com.library.base.utils.ProgressUtils;
import com.library.base.utils.ToastShowUtils;
import com.library.glide.GlideUtils;
import com.library.view.info.SlideShowInfo;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.otc.info.OTCGoodsInfo;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.OTCGoodsDetailResponseInfo;
import com.priralor.hospital.sp.http.factory.ShoppingCartChangeResponseInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情：图片、名称、价格、规格、厂家、药店、适应症；加入购物车、去购物车
 */
public class OTCDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvTitle;
    private ImageView mIvBack;
    private ImageView mIvShoppingCart;

    private XBanner mXBanner;
    private TextView mTvName;
    private TextView mTvPrice;
    private TextView mTvSpec;
    private TextView mTvManufacturer;
    private TextView mTvHospital;
    private TextView mTvIndication;

    private TextView mTvGoShoppingCart;
    private TextView mTvAddShoppingCart;

    private String mStrGoodsId;
    private OTCGoodsInfo mOTCGoodsInfo;

    // 加入购物车
    private final String SHOPPING_CART_ADD = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otc_detail);
    }

    @Override
    protected void resetLayout() {
        // Read before requestServerData runs; if the Intent lacks the "good_id" extra this is
        // null, and that null is what goes into the goods_id parameter.
        mStrGoodsId = getIntent().getStringExtra("good_id");

        mTvTitle = (TextView) findViewById(R.id.tv_common_title);
        mTvTitle.setText(R.string.otc_detail_000);
        mIvBack = (ImageView) findViewById(R.id.iv_common_back);
        mIvBack.setOnClickListener(this);
        mIvShoppingCart = (ImageView) findViewById(R.id.iv_otc_detail_shopping_cart);
        mIvShoppingCart.setOnClickListener(this);

        mXBanner = (XBanner) findViewById(R.id.xbr_otc_detail_image);
        // The adapter is attached before any data exists; images appear only when refreshView
        // later hands the banner its list.
        mXBanner.loadImage(mXBannerAdapter);
        mTvName = (TextView) findViewById(R.id.tv_otc_detail_name);
        mTvPrice = (TextView) findViewById(R.id.tv_otc_detail_price);
        mTvSpec = (TextView) findViewById(R.id.tv_otc_detail_spec);
        mTvManufacturer = (TextView) findViewById(R.id.tv_otc_detail_manufacturer);
        mTvHospital = (TextView) findViewById(R.id.tv_otc_detail_hospital);
        mTvIndication = (TextView) findViewById(R.id.tv_otc_detail_indication);

        mTvGoShoppingCart = (TextView) findViewById(R.id.tv_otc_detail_go_shopping_cart);
        mTvGoShoppingCart.setOnClickListener(this);
        mTvAddShoppingCart = (TextView) findViewById(R.id.tv_otc_detail_add_shopping_cart);
        mTvAddShoppingCart.setOnClickListener(this);

        // Sent last, after every view field is assigned, because the reply path calls refreshView,
        // which writes to all of them.
        requestServerData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.iv_otc_detail_shopping_cart:
            // The top-bar cart icon and the bottom button share one action.
            case R.id.tv_otc_detail_go_shopping_cart:
                shoppingCartClickListener();
                break;
            case R.id.tv_otc_detail_add_shopping_cart:
                addShoppingCartClickListener();
                break;
        }
    }

    /**
     * 去购物车
     */
    private void shoppingCartClickListener() {
        Intent intent = new Intent(this, ShoppingCartActivity.class);
        baseStartActivity(intent);
    }

    /**
     * 加入购物车：一次一件
     */
    private void addShoppingCartClickListener() {
        // 详情未加载时不能加入
        if (mOTCGoodsInfo == null) {
            return;
        }
        // goods_list becomes a JSON array string holding one object, for example
        // [{"goods_id":"12","goods_num":1}] when the id is 12; each tap adds exactly one unit.
        JSONArray goodsArray = new JSONArray();
        try {
            JSONObject object = new JSONObject();
            object.put("goods_id", mOTCGoodsInfo.getId());
            object.put("goods_num", 1);
            goodsArray.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog opened here is closed in either onError or onResponse of the shared callback.
        ProgressUtils.showProgressDialog(this);
        Map<String, String> postParams = new HashMap<>();
        postParams.put("token", mIDataSPManager.getStrToken());
        postParams.put("operate_flg", SHOPPING_CART_ADD);
        postParams.put("goods_list", goodsArray.toString());
        HttpRequestUtils.postDataRequest("https://admin.hospital-app.example/index.php/Admin/Api/set_shoppingcart",
                postParams, ApiID.API_ID_SET_SHOPPING_CART, this, mRequestCallBack);
    }

    /**
     * 商品详情
     */
    private void requestServerData() {
        ProgressUtils.showProgressDialog(this);
        Map<String, String> postParams = new HashMap<>();
        postParams.put("token", mIDataSPManager.getStrToken());
        postParams.put("goods_id", mStrGoodsId);
        HttpRequestUtils.postDataRequest("https://admin.hospital-app.example/index.php/Admin/Api/get_goods_info",
                postParams, ApiID.API_ID_OTC_GOODS_INFO, this, mRequestCallBack);
    }

    /**
     * Serves both the detail request and the add-to-cart request; onError only reports the message
     * and closes the dialog, leaving mOTCGoodsInfo as it was.
     */
    HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {
        @Override
        public void onError(String message) {
            ToastShowUtils.showErrorMessage(OTCDetailActivity.this, message);
            ProgressUtils.dismissProgressDialog();
        }

        @Override
        public void onResponse(Object obj, HeadersResponse headers) {
            if (obj instanceof OTCGoodsDetailResponseInfo) {
                // Storing the goods here is what enables addShoppingCartClickListener, whose first
                // check is on this field.
                mOTCGoodsInfo = ((OTCGoodsDetailResponseInfo) obj).getOTCGoodsInfo();
                refreshView();
            } else if (obj instanceof ShoppingCartChangeResponseInfo) {
                // A successful add only shows the R.string.otc_detail_007 message; no local field
                // or count changes.
                ToastShowUtils.showErrorMessage(OTCDetailActivity.this, R.string.otc_detail_007);
            } else {
                ToastShowUtils.showCommonErrorMsg(OTCDetailActivity.this);
            }
            // Runs after every branch, so the dialog closes whatever type arrived.
            ProgressUtils.dismissProgressDialog();
        }
    };

    private void refreshView() {
        // Guards against a reply whose goods info is null, leaving the views as they were.
        if (mOTCGoodsInfo == null) {
            return;
        }
        mXBanner.setBannerData(mOTCGoodsInfo.getSubImageList());
        mTvName.setText(mOTCGoodsInfo.getName());
        // Concatenating with "" turns the float into text, so 12.5f shows as "12.5" and 12f as
        // "12.0" inside the R.string.oct_004 format.
        mTvPrice.setText(getString(R.string.oct_004, "" + mOTCGoodsInfo.getPrice()));
        mTvSpec.setText(getString(R.string.otc_detail_001, mOTCGoodsInfo.getSpec()));
        mTvManufacturer.setText(getString(R.string.otc_detail_002, mOTCGoodsInfo.getManufacturer()));
        // 药店名称可能没有
        String hospitalName = mOTCGoodsInfo.getHospitalName();
        // When CommonUtils.isStrEmpty reports the name empty, the row is hidden; the else branch
        // sets VISIBLE again, so a row hidden by an earlier reply can come back.
        if (CommonUtils.isStrEmpty(hospitalName)) {
            mTvHospital.setVisibility(View.GONE);
        } else {
            mTvHospital.setVisibility(View.VISIBLE);
            mTvHospital.setText(getString(R.string.otc_detail_003, hospitalName));
        }
        mTvIndication.setText(mOTCGoodsInfo.getIndication());
    }

    /**
     * 商品图片加载
     */
    XBanner.XBannerAdapter mXBannerAdapter = new XBanner.XBannerAdapter() {
        @Override
        public void loadBanner(XBanner banner, Object model, View view, int position) {
            // Each banner model is cast to SlideShowInfo, matching the element type of
            // getSubImageList, and its URL is loaded into that item's ImageView.
            String url = ((SlideShowInfo) model).getmStrImageUrl();
            GlideUtils.loadImage(OTCDetailActivity.this, url, (ImageView) view);
        }
    };
}

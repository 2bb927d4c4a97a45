/*
 * Payment screen that receives an address, the cart groups and an optional order id through its
 * Intent. resetLayout walks every goods entry in every cart group, adding count times price to the
 * total shown on screen and recording an id and count pair in a JSON array. The two option rows
 * only switch mStrPayType and the check icons; the pay button then posts the goods array, the
 * address id and the order id to the URL that matches that type. The shared callback chooses by
 * response class, giving WX order data and mIWXApi to WXPayUtils, or the ALi order string to
 * ALiPayUtils.
 */
package com.priralor.hospital.sp.activity.otc;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.base.BaseActivity;
import com.library.base.utils.CommonUtils;
import com.library.base.utils.ProgressUtils;
import com.library.base.utils.ToastShowUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.otc.info.OTCGoodsInfo;
import com.priralor.hospital.sp.activity.otc.info.ShoppingCartInfo;
import com.priralor.hospital.sp.activity.personal.info.AddressInfo;
import com.priralor.hospital.sp.activity.personal.info.OrderInfo;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.OrderALiResponseInfo;
import com.priralor.hospital.sp.http.factory.OrderWXResponseInfo;
import com.priralor.hospital.sp.pay.ALiPayUtils;
import com.priralor.hospital.sp.pay.WXPayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 支付页面
 */
public class OTCPayActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvTitle;
    private ImageView mIvBack;

    private IWXAPI mIWXApi;

    private TextView mTvMoney;
    private RelativeLayout mRlAddressBg;
    private RelativeLayout mRlWXBg;
    private RelativeLayout mRlALiBg;
    private ImageView mIvWXChecked;
    private ImageView mIvALiChecked;

    private final String PAY_TYPE_ALI = "ali";//支付宝
    private final String PAY_TYPE_WX = "wx";// 微信
    /**
     * Starts as WX until aliClickListener changes it; payClickListener treats any value other than
     * PAY_TYPE_ALI as WX.
     */
    private String mStrPayType = PAY_TYPE_WX;//微信

    private TextView mTvPay;

    private AddressInfo mAddressInfo;
    private ArrayList<ShoppingCartInfo> mShoppingCartList;

    /**
     * Running total built in resetLayout; for example, an entry with count 2 at price 10.5 and
     * another with count 1 at price 3 give 2*10.5 + 1*3 = 24.0.
     */
    private float mMoney = 0;

    /**
     * Each element is an object holding goods_id and goods_num for one goods entry;
     * payClickListener sends its toString() as goods_list.
     */
    private JSONArray mGoodsArray = new JSONArray();//商品列表
    private String mStrOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
    }

    @Override
    protected void resetLayout() {
        // May be absent; payClickListener adds order_id only when this is non-empty.
        mStrOrderId = getIntent().getStringExtra("orderId");
        mAddressInfo = (AddressInfo) getIntent().getSerializableExtra("AddressInfo");
        mShoppingCartList = (ArrayList<ShoppingCartInfo>) getIntent().getSerializableExtra("mShoppingCartList");

        mGoodsArray = new JSONArray();

        try {
            // Groups first, then their goods; the total and the JSON array are filled in the same
            // pass, so each summed entry has a matching array element.
            for (int i = 0; i < mShoppingCartList.size(); i++) {
                ArrayList<OTCGoodsInfo> otcGoodsInfoList = mShoppingCartList.get(i).getGoodsList();
                for (int j = 0; j < otcGoodsInfoList.size(); j++) {
                    OTCGoodsInfo otcGoodsInfo = otcGoodsInfoList.get(j);
                    int count = otcGoodsInfo.getShoppingCartCount();
                    float money = otcGoodsInfo.getPrice();
                    mMoney += (count * money);

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("goods_id", otcGoodsInfo.getId());
                    jsonObject.put("goods_num", count);
                    mGoodsArray.put(jsonObject);
                }
            }

        } catch (Exception e) {
            e.getMessage();
        }

        mTvTitle = (TextView) findViewById(R.id.tv_common_title);
        mTvTitle.setText(R.string.pay_000);

        mIvBack = (ImageView) findViewById(R.id.iv_common_back);
        mIvBack.setOnClickListener(this);

        //IWXAPI 是第三方app和微信通信的openApi接口
        mIWXApi = WXAPIFactory.createWXAPI(OTCPayActivity.this, "WX_APP_ID_PLACEHOLDER");

        mTvMoney = (TextView) findViewById(R.id.tv_pay_money);
        // Set only after the loop, so the text shows the sum of every entry that was added.
        mTvMoney.setText(getString(R.string.pay_003, mMoney));

        mRlAddressBg = (RelativeLayout) findViewById(R.id.rl_pay_address_bg);
        // The address block stays hidden; the address chosen on the previous screen is only used
        // as delivery_address_id.
        mRlAddressBg.setVisibility(View.GONE);

        mRlWXBg = (RelativeLayout) findViewById(R.id.rl_pay_wx_bg);
        mRlWXBg.setOnClickListener(this);

        mRlALiBg = (RelativeLayout) findViewById(R.id.rl_pay_ali_bg);
        mRlALiBg.setOnClickListener(this);

        mIvWXChecked = (ImageView) findViewById(R.id.iv_pay_wx_checked);
        mIvALiChecked = (ImageView) findViewById(R.id.iv_pay_ali_checked);

        mTvPay = (TextView) findViewById(R.id.tv_pay);
        mTvPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_back://返回
                finish();
                break;

            case R.id.rl_pay_wx_bg://微信支付
                wxClickListener();
                break;

            case R.id.rl_pay_ali_bg://支付宝
                aliClickListener();
                break;

            case R.id.tv_pay://支付
                payClickListener();
                break;
        }
    }

    /**
     * 支付点击事件
     */
    private void payClickListener() {
        // mAddressInfo comes from the Intent, and OrderDetailActivity opens this screen only after
        // it has an address.
        String selectAddressId = mAddressInfo.getmStrId();

        Map<String, String> mParamsMap = new HashMap<>();
        mParamsMap.put("token", mIDataSPManager.getStrToken());
        mParamsMap.put("goods_list", mGoodsArray.toString());
        if (!CommonUtils.isStrEmpty(mStrOrderId)) {
            mParamsMap.put("order_id", mStrOrderId);
        }
        mParamsMap.put("delivery_address_id", selectAddressId);

        // The API id and URL are chosen together: after aliClickListener they are
        // API_ID_PAY_ALI_ORDER and the ALi URL, and any other state uses API_ID_PAY_ORDER and the
        // WX URL.
        int typeCode;
        String strUrl;
        if (CommonUtils.isEqual(mStrPayType, PAY_TYPE_ALI)) {//支付宝
            typeCode = ApiID.API_ID_PAY_ALI_ORDER;
            strUrl = "https://admin.hospital-app.example/index.php/Admin/User/pay_ec_ali";
        } else {//微信
            typeCode = ApiID.API_ID_PAY_ORDER;
            strUrl = "https://admin.hospital-app.example/index.php/Admin/User/pay_ec_wx";
        }
        // Shown just before the post and dismissed in both callback methods.
        ProgressUtils.showProgressDialog(this);
        HttpRequestUtils.postDataRequest(strUrl, mParamsMap, typeCode, this, mRequestCallBack);
    }

    /**
     * 支付宝支付
     */
    private void aliClickListener() {
        // Only the flag and the icons change here; nothing is sent until the pay button is tapped.
        mStrPayType = PAY_TYPE_ALI;
        mIvWXChecked.setImageResource(R.drawable.icon_pay_type_not_checked);
        mIvALiChecked.setImageResource(R.drawable.icon_pay_type_checked);
    }

    /**
     * 微信支付
     */
    private void wxClickListener() {
        mStrPayType = PAY_TYPE_WX;
        mIvWXChecked.setImageResource(R.drawable.icon_pay_type_checked);
        mIvALiChecked.setImageResource(R.drawable.icon_pay_type_not_checked);
    }

    /**
     * Chooses what to do from the class of the response object, not from mStrPayType, and shows
     * the common error for any other object.
     */
    HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {
        @Override
        public void onResponse(Object obj, HeadersResponse headers) {
            if (obj instanceof OrderWXResponseInfo) {// 微信
                OrderInfo orderInfo = ((OrderWXResponseInfo) obj).getmOrderInfo();
                // Passes along the IWXAPI instance that was created in resetLayout.
                WXPayUtils.getInstance().payOrder(orderInfo, mIWXApi);
            } else if (obj instanceof OrderALiResponseInfo) {// 支付宝
                String strOrder = ((OrderALiResponseInfo) obj).getmStrOrder();
                // This activity is passed as the context for the ALi payment call.
                ALiPayUtils.getInstance().aLiPayOrder(OTCPayActivity.this, strOrder);
            } else {
                ToastShowUtils.showCommonErrorMsg(OTCPayActivity.this);
            }
            // Dismissed after the order has been handed on or the error shown, on every branch.
            ProgressUtils.dismissProgressDialog();
        }

        @Override
        public void onError(String message) {
            ToastShowUtils.showErrorMessage(OTCPayActivity.this, message);
            ProgressUtils.dismissProgressDialog();
        }
    };

}

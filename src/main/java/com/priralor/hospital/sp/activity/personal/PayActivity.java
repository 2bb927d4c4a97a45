/*
 * Pays for a prescription order. Intent extras supply the prescription id, amount and order id.
 * The user must pick a delivery address through AddressActivity, whose result fills mAddressInfo
 * and the address card. Switching between WeChat and Alipay only changes mStrPayType and the two
 * check icons. Paying posts the token, prescription id and address id to the endpoint that matches
 * mStrPayType, and the callback hands the returned order data to WXPayUtils or ALiPayUtils
 * according to the response class.
 */
package com.priralor.hospital.sp.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.base.BaseActivity;
import com.library.base.utils.CommonUtils;
import com.library.base.utils.ProgressUtils;
import com.library.base.utils.ToastShowUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.personal.address.AddressActivity;
import com.priralor.hospital.sp.activity.personal.info.AddressInfo;
import com.priralor.hospital.sp.activity.personal.info.OrderInfo;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.OrderALiResponseInfo;
import com.priralor.hospital.sp.http.factory.OrderWXResponseInfo;
import com.priralor.hospital.sp.pay.ALiPayUtils;
import com.priralor.hospital.sp.pay.WXPayUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单支付
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;

    private TextView mTvMoney;

    private RelativeLayout mRlAddressBg;
    private LinearLayout mLlAddressChooseBg;
    private TextView mTvAddress;
    private TextView mTvNamePhone, mTvAddressTip;
    private RelativeLayout mRlWXBg, mRlALiBg;
    private ImageView mIvWXChecked, mIvALiChecked;

    private TextView mTvPay;
    // 选中的订单地址信息
    private AddressInfo mAddressInfo;
    /**
     * Read from the "orderId" extra and only forwarded to AddressActivity; it is not part of the
     * payment request.
     */
    private String mStrOrderId;
    // 支付的金额
    private float mMoney;
    /**
     * Read from the "mStrPrescriptionId" extra and sent as prescription_id.
     */
    private String mStrPrescriptionId;
    // 微信 API
    private IWXAPI mIWXApi;
    // 支付方式：sdk 支付
    private final String PAY_TYPE_ALI = "ali";
    private final String PAY_TYPE_WX = "wx";
    /**
     * Defaults to WeChat; only wxClickListener and aliClickListener change it.
     */
    private String mStrPayType = PAY_TYPE_WX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
    }

    @Override
    protected void resetLayout() {

        mStrPrescriptionId = getIntent().getStringExtra("mStrPrescriptionId");
        // Falls back to 0 when the "money" extra is missing; it is only displayed and never sent
        // with the payment request.
        mMoney = getIntent().getFloatExtra("money", 0);
        mStrOrderId = getIntent().getStringExtra("orderId");

        mTvTitle = findViewById(R.id.tv_common_title);
        mTvTitle.setText(R.string.pay_000);
        mIvBack = findViewById(R.id.iv_common_back);
        mIvBack.setOnClickListener(this);

        // Kept for the WXPayUtils.payOrder call in the response callback.
        mIWXApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");

        mTvMoney = findViewById(R.id.tv_pay_money);
        // mMoney is passed as the format argument of the pay_003 string.
        mTvMoney.setText(getString(R.string.pay_003, mMoney));

        mRlAddressBg = findViewById(R.id.rl_pay_address_bg);
        mRlAddressBg.setOnClickListener(this);

        mLlAddressChooseBg = findViewById(R.id.ll_pay_address_choose_bg);
        // INVISIBLE rather than GONE keeps the card's space until onActivityResult receives an
        // address, shows the card and hides mTvAddressTip.
        mLlAddressChooseBg.setVisibility(View.INVISIBLE);
        mTvAddress = findViewById(R.id.tv_pay_address);// 详细地址
        mTvNamePhone = findViewById(R.id.tv_pay_address_name_phone);
        mTvAddressTip = findViewById(R.id.tv_pay_address_tip);

        mRlWXBg = findViewById(R.id.rl_pay_wx_bg);
        mRlWXBg.setOnClickListener(this);
        mRlALiBg = findViewById(R.id.rl_pay_ali_bg);
        mRlALiBg.setOnClickListener(this);
        mIvWXChecked = findViewById(R.id.iv_pay_wx_checked);
        mIvALiChecked = findViewById(R.id.iv_pay_ali_checked);

        mTvPay = findViewById(R.id.tv_pay);
        mTvPay.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.tv_pay:
                payClickListener();
                break;
            case R.id.rl_pay_address_bg:
                addressClickListener();
                break;
            case R.id.rl_pay_wx_bg:
                wxClickListener();
                break;
            case R.id.rl_pay_ali_bg:
                aliClickListener();
                break;
        }
    }

    /**
     * 支付请求
     */
    private void payClickListener() {
        // Without a chosen address nothing is sent and no progress dialog appears; mAddressInfo is
        // only set in onActivityResult.
        if (mAddressInfo == null) {
            ToastShowUtils.showErrorMessage(this, R.string.pay_004);
            return;
        }
        String strAddressId = mAddressInfo.getmStrId();

        int requestType;
        String url;

        Map<String, String> requestParameterMap = new HashMap<>();
        requestParameterMap.put("token",
                mIDataSPManager.getStrToken());
        requestParameterMap.put("prescription_id",
                mStrPrescriptionId);
        requestParameterMap.put("delivery_address_id",
                strAddressId);
        // Any pay type other than PAY_TYPE_ALI takes the WeChat branch.
        if (CommonUtils.isEqual(mStrPayType, PAY_TYPE_ALI)) {
            // ali
            requestType = ApiID.API_ID_PAY_ALI_ORDER;
            url = "https://admin.hospital.example/index.php/Admin/User/payPrescriptionFeeByAli";
        } else {
            // order 微信支付
            requestType = ApiID.API_ID_PAY_ORDER;
            url = "https://admin.hospital.example/index.php/Admin/User/appPayUnifiedOrder";
        }

        // Shown only once the request is about to go out; both callback methods dismiss it.
        ProgressUtils.showProgressDialog(this);
        HttpRequestUtils.postDataRequest(url, requestParameterMap,
                requestType, this, mRequestCallBack);
    }

    /**
     * 支付宝支付
     */
    private void aliClickListener() {
        // Only mStrPayType is read at pay time; the icons just mirror it, so both must change
        // together.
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
     * 选择收货地址
     */
    private void addressClickListener() {
        Intent intent = new Intent(this, AddressActivity.class);
        // Both extras are passed to AddressActivity; the chosen address is read back from the
        // "AddressInfo" serializable extra in onActivityResult.
        intent.putExtra("isPay", true);
        intent.putExtra("orderId", mStrOrderId);
        baseStartActivityForResult(intent, PAY_ADDRESS_REQUEST_CODE);
    }

    /**
     * An instance field, so it is already set when any click reaches addressClickListener, even
     * though it is declared after it.
     */
    private final int PAY_ADDRESS_REQUEST_CODE = 1000;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 选中收货地址返回
        if (requestCode == PAY_ADDRESS_REQUEST_CODE && resultCode == RESULT_OK) {
            // Other request codes or a canceled result leave the current address as it was; a new
            // result replaces the previous address and redraws the card.
            mAddressInfo = (AddressInfo) data.getSerializableExtra("AddressInfo");
            // 姓名+手机号
            String strNamePhone = getString(R.string.address_003,
                    mAddressInfo.getmStrName(), mAddressInfo.getmStrPhone());
            mTvNamePhone.setText(strNamePhone);
            // 地址：省、市、区、详细地址
            String strProvince = mAddressInfo.getmStrProvinceName();
            String strCity = mAddressInfo.getmStrCityName();
            String strArea = mAddressInfo.getmStrAreaName();
            // Area and street are set to empty strings when isStrEmpty reports them empty;
            // province and city go into the address_004 format unchanged.
            if (CommonUtils.isStrEmpty(strArea)) {
                strArea = "";
            }
            String strAddress = mAddressInfo.getmStrAddress();
            if (CommonUtils.isStrEmpty(strAddress)) {
                strAddress = "";
            }
            String strAddressNew = getString(R.string.address_004,
                    strProvince, strCity, strArea, strAddress);
            mTvAddress.setText(strAddressNew);
            // visible
            mLlAddressChooseBg.setVisibility(View.VISIBLE);
            mTvAddressTip.setVisibility(View.GONE);
        }
    }

    /**
     * 数据请求返回处理
     */
    HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {
        @Override
        public void onError(String strErrorMessage) {
            ToastShowUtils.showErrorMessage(PayActivity.this, strErrorMessage);
            ProgressUtils.dismissProgressDialog();
        }

        @Override
        public void onResponse(Object object, HeadersResponse headers) {

            // The response class picks the payment path. A WeChat OrderInfo goes to WXPayUtils
            // with the IWXAPI created in resetLayout, and an Alipay order string goes to
            // ALiPayUtils with this activity. Any other object only shows a generic error.
            if (object instanceof OrderWXResponseInfo) {
                OrderInfo weiXinInfo = ((OrderWXResponseInfo) object).getmOrderInfo();
                WXPayUtils.getInstance().payOrder(weiXinInfo, mIWXApi);
            } else if (object instanceof OrderALiResponseInfo) {
                String strOrder = ((OrderALiResponseInfo) object).getmStrOrder();
                // alipay
                ALiPayUtils.getInstance().aLiPayOrder(PayActivity.this, strOrder);
            } else {
                ToastShowUtils.showCommonErrorMsg(PayActivity.this);
            }

            // The dialog closes after the hand-off; the activity stays open and sets no result
            // here.
            ProgressUtils.dismissProgressDialog();
        }
    };
}

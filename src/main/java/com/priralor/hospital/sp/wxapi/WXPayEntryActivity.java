/*
 * Receives WeChat Pay results from the WeChat SDK and shows them. onCreate creates the IWXAPI and
 * hands it the launching intent. handleIntent calls back onReq or onResp. onResp writes a success,
 * failure or cancel message into mTvResult, and on success reports the prepayId to the server. The
 * server reply then updates the text again and hides the progress dialog. onResp uses mTvResult,
 * which is assigned in resetLayout, so that hook must have run before a response is delivered.
 */
package com.priralor.hospital.sp.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.base.BaseActivity;
import com.library.base.utils.ProgressUtils;
import com.library.base.utils.SupportDisplay;
import com.library.base.utils.ToastShowUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.PayResultResponseInfo;

import java.util.HashMap;
import java.util.Map;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler,View.OnClickListener{
    private TextView mTvResult;
    private IWXAPI mIWXApi;
    private TextView mTvTitle;
    private ImageView mIvBack;

    /**
     * Both branches dismiss the progress dialog opened in requestServer. A response that is not a
     * PayResultResponseInfo leaves the text as onResp set it.
     */
    private HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {
        @Override
        public void onError(String errMsg) {
            ToastShowUtils.showErrorMessage(WXPayEntryActivity.this, errMsg);
            ProgressUtils.dismissProgressDialog();
        }

        @Override
        public void onResponse(Object dataResponse, HeadersResponse headersResponse) {
            if (dataResponse instanceof PayResultResponseInfo) {
                mTvResult.setText(R.string.pay_result_tip_success);
            }
            ProgressUtils.dismissProgressDialog();
        }
    };



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        mIWXApi = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID");
        // handleIntent parses the SDK message carried by the intent and calls onReq or onResp on
        // this activity.
        mIWXApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void resetLayout() {
        LinearLayout llBackground = (LinearLayout) findViewById(R.id.ll_pay_result_background);
        SupportDisplay.resetAllChildViewParam(llBackground);
        mTvResult= (TextView) findViewById(R.id.tv_pay_result);
        mTvTitle = (TextView) findViewById(R.id.tv_common_title);
        mTvTitle.setText(R.string.pay_result);
        mIvBack = (ImageView) findViewById(R.id.iv_common_back);
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the newest result. handleIntent is repeated
        // because a reused instance receives the new payment result here rather than in onCreate.
        setIntent(intent);
        mIWXApi.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay-by-WeChat responses are handled; any other response type leaves the screen
        // unchanged.
        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            switch (resp.errCode){
                // Success is shown at once, before the server confirms. The server reply only sets
                // the same text again.
                case BaseResp.ErrCode.ERR_OK:
                    mTvResult.setText(R.string.pay_result_tip_success);
                    // Pay-type responses are PayResp, which is what exposes prepayId.
                    requestServer(((PayResp)resp).prepayId);
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    mTvResult.setText(R.string.pay_result_tip_fail);
                    break;
                // Every code other than OK and the generic error, such as a user cancel, shows the
                // cancel message.
                default:
                    mTvResult.setText(R.string.pay_result_tip_cancel);
                    break;
            }
        }
    }

    /**
     * 微信支付结果传给服务端
     * @param strPrepayId
     */
    private void requestServer(String strPrepayId){
        // Shown here and dismissed in both callback branches, on error or on response.
        ProgressUtils.showProgressDialog(this);
        Map<String, String> params = new HashMap<String ,String>();
        // The session token comes from the base activity's mIDataSPManager and is sent with the
        // prepayId so the server can match the payment.
        params.put("token", mIDataSPManager.getStrToken());
        params.put("prepayId", strPrepayId);
        HttpRequestUtils.postDataRequest("https://admin.payserver.example/index.php/Admin/User/getAppPayResult", params, ApiID.API_ID_PAY_RESULT, this, mRequestCallBack);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onClick(View v) {

        // The back icon is the only view registered with this listener, so any click closes the
        // screen.
        finish();
    }
}

/*
 * Wallet home screen. On open it posts two requests, the withdraw init and the credit list, and
 * one shared callback handles every reply by checking the response object's type. A
 * WalletResponseInfo sets the sign-in button's look and whether it can be tapped. A
 * SignResponseInfo reloads the credit list, and a ScoreMoneyResponseInfo stores scoreMoneyInfo and
 * shows the total points. scoreMoneyInfo is handed to ScoreActivity and CronActivity, and a
 * RESULT_OK from CronActivity reruns the withdraw init request.
 */
package com.priralor.hospital.sp.activity.personal.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.base.BaseActivity;
import com.library.base.utils.ProgressUtils;
import com.library.base.utils.ToastShowUtils;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.personal.info.ScoreMoneyInfo;
import com.priralor.hospital.sp.activity.personal.info.WalletInfo;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.ScoreMoneyResponseInfo;
import com.priralor.hospital.sp.http.factory.SignResponseInfo;
import com.priralor.hospital.sp.http.factory.WalletResponseInfo;

import java.util.HashMap;
import java.util.Map;

public class WalletActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvSign, mTvTotalScore, mTvExchange;
    private LinearLayout mLlScore;

    private WalletInfo mWalletInfo;
    /**
     * Stays null until a ScoreMoneyResponseInfo arrives; tapping score or exchange before that
     * passes null, which both target screens handle by skipping their setup.
     */
    private ScoreMoneyInfo scoreMoneyInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
    }

    @Override
    protected void resetLayout() {
        this.mTvTitle = findViewById(R.id.tv_common_title);
        mTvTitle.setText(R.string.personal_013);

        mIvBack = findViewById(R.id.iv_common_back);
        mIvBack.setOnClickListener(this);

        mTvSign = findViewById(R.id.tv_wallet_sign);
        mTvSign.setOnClickListener(this);

        mTvTotalScore = findViewById(R.id.tv_score);
        mLlScore = findViewById(R.id.ll_wallet_my_bg);
        mLlScore.setOnClickListener(this);

        mTvExchange = findViewById(R.id.tv_wallet_exchange);
        mTvExchange.setOnClickListener(this);

        // Both requests report to mRequestCallBack, and whichever reply comes first already calls
        // dismissProgressDialog.
        requestServer();
        requestServerData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_back:
                this.finish();
                break;
            case R.id.ll_wallet_my_bg:
                scoreClickListener();
                break;
            case R.id.tv_wallet_exchange:
                exchangeClickListener();
                break;
            case R.id.tv_wallet_sign:
                requestServerSign();
                break;
        }
    }

    private void scoreClickListener() {
        final Intent intent = new Intent(this, ScoreActivity.class);
        intent.putExtra("scoreMoneyInfo", scoreMoneyInfo);
        baseStartActivity(intent);
    }

    private void exchangeClickListener() {
        final Intent intent = new Intent(this, CronActivity.class);
        intent.putExtra("scoreMoneyInfo", scoreMoneyInfo);
        // 9999 is the request code that onActivityResult checks for.
        baseStartActivityForResult(intent, 9999);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful exchange only the withdraw init request is repeated; the credit list
        // is not reloaded here.
        if (requestCode == 9999 && resultCode == RESULT_OK) {
            requestServer();
        }
    }

    private void requestServer() {
        String strToken = mIDataSPManager.getStrToken();
        ProgressUtils.showProgressDialog(this);

        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("token", strToken);
        HttpRequestUtils.postDataRequest("https://server.careapp.example/v1/withdraw/init", mapParams, ApiID.API_ID_WITHDRAW_INIT,
                this, mRequestCallBack);
    }

    HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {
        @Override
        public void onError(String errorInfo) {
            ToastShowUtils.showErrorMessage(WalletActivity.this, errorInfo);
            ProgressUtils.dismissProgressDialog();
        }

        @Override
        public void onResponse(Object object, HeadersResponse headers) {
            // Dismissed before the type checks so every branch, including the generic error,
            // closes the dialog.
            ProgressUtils.dismissProgressDialog();
            if(object instanceof WalletResponseInfo) {
                WalletResponseInfo walletResponseInfo = (WalletResponseInfo) object;
                mWalletInfo = walletResponseInfo.getmWalletInfo();

                //1：是
                if(mWalletInfo.getmSignState() == 1) {
                    mTvSign.setBackgroundResource(R.drawable.oval_gray_bg);
                    mTvSign.setText(R.string.wallet_007);
                    // A non-clickable view no longer delivers taps to onClick, so
                    // requestServerSign cannot be sent again.
                    mTvSign.setClickable(false);
                } else {
                    mTvSign.setBackgroundResource(R.drawable.oval_03d8d8_bg);
                    mTvSign.setText(R.string.wallet_004);
                    mTvSign.setClickable(true);
                }
            } else if(object instanceof SignResponseInfo) {
                ToastShowUtils.showErrorMessage(WalletActivity.this, R.string.wallet_006);
                // After signing in, the credit list is requested again so the shown total is
                // refreshed.
                requestServerData();
            } else if(object instanceof ScoreMoneyResponseInfo) {
                //返回余额和积分详情信息
                final ScoreMoneyResponseInfo scoreMoneyResponseInfo = (ScoreMoneyResponseInfo) object;
                // Replaced on every such response, so later taps pass the latest data to
                // ScoreActivity and CronActivity.
                scoreMoneyInfo = scoreMoneyResponseInfo.getmScoreMoneyInfo();
                mTvTotalScore.setText(scoreMoneyInfo.getmTotalPoint());
            } else {
                ToastShowUtils.showCommonErrorMsg(WalletActivity.this);
            }
        }
    };

    private void requestServerData() {
        ProgressUtils.showProgressDialog(this);

        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("token", mIDataSPManager.getStrToken());
        HttpRequestUtils.postDataRequest("https://server.careapp.example/index.php/Admin/CreditService/getCreditList",
                mapParams, ApiID.API_ID_SCORE, this, mRequestCallBack);
    }

    private void requestServerSign() {
        ProgressUtils.showProgressDialog(this);

        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("token", mIDataSPManager.getStrToken());
        HttpRequestUtils.postDataRequest("https://server.careapp.example/index.php/Admin/CreditService/signIn",
                mapParams, ApiID.API_ID_SIGN, this, mRequestCallBack);
    }
}

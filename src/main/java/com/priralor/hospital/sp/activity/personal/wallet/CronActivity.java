/*
 * Shows the user's total points and the amount they convert to, both taken from a ScoreMoneyInfo
 * passed in the Intent under "scoreMoneyInfo". Save posts all of those points plus the typed coin
 * address to the server. On a success response the screen sets RESULT_OK and finishes, which
 * WalletActivity uses to reload its data.
 */
package com.priralor.hospital.sp.activity.personal.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.base.BaseActivity;
import com.library.base.utils.CommonUtils;
import com.library.base.utils.ProgressUtils;
import com.library.base.utils.ToastShowUtils;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.personal.info.ScoreMoneyInfo;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.CronResponseInfo;

import java.util.HashMap;
import java.util.Map;

public class CronActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvTitle, mTvPoint, mTvCron, mTvCronSave;
    private EditText mEtCronAddress;
    /**
     * Null when the launching Intent has no "scoreMoneyInfo" extra; save then refuses with an
     * error.
     */
    private ScoreMoneyInfo scoreMoneyInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cron);
    }

    @Override
    protected void resetLayout() {
        mTvTitle = findViewById(R.id.tv_common_title);
        mTvTitle.setText(R.string.wallet_014);

        mIvBack = findViewById(R.id.iv_common_back);
        mIvBack.setOnClickListener(this);

        mTvPoint = findViewById(R.id.tv_cron_point);
        mTvCron = findViewById(R.id.tv_cron_cron);
        mEtCronAddress = findViewById(R.id.et_cron_address);
        mTvCronSave = findViewById(R.id.tv_cron_save);
        mTvCronSave.setOnClickListener(this);

        scoreMoneyInfo = (ScoreMoneyInfo) getIntent().getSerializableExtra("scoreMoneyInfo");
        // Without data the point and conversion labels are left as the layout defines them.
        if(scoreMoneyInfo == null) return;

        final String strTotalPoint = scoreMoneyInfo.getmTotalPoint();
        mTvPoint.setText(getString(R.string.wallet_009, strTotalPoint));
        // Converted value is points times the write-off rate, e.g. "120" points at rate 0.5 gives
        // 60.0, printed through string concatenation as "60.0".
        float floatCron = CommonUtils.convertFloat(scoreMoneyInfo.getmTotalPoint()) * scoreMoneyInfo.getmWriteOffRate();
        mTvCron.setText(getString(R.string.wallet_011, "" + floatCron));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_back:
                this.finish();
                break;
            case R.id.tv_cron_save:
                saveClickListener();
                break;
        }
    }

    private void saveClickListener() {
        if(scoreMoneyInfo == null) {
            ToastShowUtils.showErrorMessage(this, R.string.wallet_015);
            return;
        }

        final String strTotalPoint = scoreMoneyInfo.getmTotalPoint();
        final float floatTotalPoint = CommonUtils.convertFloat(strTotalPoint);
        // Written as a negated greater-than so zero, negative totals and NaN are all rejected,
        // which a plain less-or-equal test would not do for NaN.
        if(!(floatTotalPoint > 0)) {
            ToastShowUtils.showErrorMessage(this, R.string.wallet_015);
            return;
        }

        // The original points string is sent, not the parsed float, so the server gets the value
        // exactly as received.
        requestServer(strTotalPoint);
    }

    private void requestServer(String writeOffPoints) {
        // The address is trimmed and sent as typed, even when empty.
        final String coinAddress = mEtCronAddress.getText().toString().trim();
        final String strToken = mIDataSPManager.getStrToken();
        ProgressUtils.showProgressDialog(this);

        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("token", strToken);
        mapParam.put("writeOffPoints", writeOffPoints);
        mapParam.put("coinAddress", coinAddress);
        HttpRequestUtils.postDataRequest("https://server.careapp.example//v1/corn/apply", mapParam, ApiID.API_ID_CORN_APPLY,
                this, mRequestCallBack);
    }

    HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {
        @Override
        public void onError(String errorInfo) {
            // A null error is replaced by an empty string so the formatted message does not show
            // the word null.
            errorInfo = (errorInfo == null) ? "" : errorInfo;
            ToastShowUtils.showErrorMessage(CronActivity.this, getString(R.string.wallet_017, errorInfo));
            ProgressUtils.dismissProgressDialog();
        }

        @Override
        public void onResponse(Object object, HeadersResponse headers) {
            if(object instanceof CronResponseInfo) {
                ToastShowUtils.showErrorMessage(CronActivity.this, R.string.wallet_016);
                // RESULT_OK makes WalletActivity request its withdraw data again.
                CronActivity.this.setResult(RESULT_OK);
                CronActivity.this.finish();
            } else {
                // Any other response type shows a generic error and keeps the screen open so the
                // user can retry.
                ToastShowUtils.showCommonErrorMsg(CronActivity.this);
            }

            ProgressUtils.dismissProgressDialog();
        }
    };
}

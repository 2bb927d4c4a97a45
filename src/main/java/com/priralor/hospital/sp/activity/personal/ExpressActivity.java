/*
 * Shows the courier name, waybill number and tracking steps for one order whose id comes in the
 * launching Intent. resetLayout binds the views, attaches an adapter over an empty list and sends
 * a single request. The reply fills the two text rows and swaps in the returned track list. No
 * refresh or retry is offered, so the screen shows whatever that one reply held.
 */
package com.priralor.hospital.sp.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.library.base.BaseActivity;
import com.library.base.utils.ProgressUtils;
import com.library.base.utils.ToastShowUtils;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.personal.adapter.ExpressAdapter;
import com.priralor.hospital.sp.activity.personal.info.ExpressDetailInfo;
import com.priralor.hospital.sp.activity.personal.info.ExpressInfo;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.ExpressResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 物流信息：订单的快递公司、运单号和物流轨迹
 */
public class ExpressActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvTitle;
    private ImageView mIvBack;
    private TextView mTvExpressName;                // 快递公司
    private TextView mTvExpressNum;                 // 运单号
    private ListView mLvExpress;                    // 物流轨迹
    private ExpressAdapter mExpressAdapter;
    private ArrayList<ExpressInfo> mExpressList;
    private String mStrOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express);
    }

    @Override
    protected void resetLayout() {
        // A missing "orderId" extra leaves this null, and that null is sent as order_id.
        mStrOrderId = getIntent().getStringExtra("orderId");

        mTvTitle = (TextView) findViewById(R.id.tv_common_title);
        mTvTitle.setText(R.string.express_000);
        mIvBack = (ImageView) findViewById(R.id.iv_common_back);
        mIvBack.setOnClickListener(this);

        mTvExpressName = (TextView) findViewById(R.id.tv_express_name);
        mTvExpressNum = (TextView) findViewById(R.id.tv_express_number);

        mLvExpress = (ListView) findViewById(R.id.lv_express_content);
        // The empty-state view shows while the adapter has no rows, which covers the time before
        // the reply and a reply with no steps.
        mLvExpress.setEmptyView(findViewById(R.id.tv_express_empty));
        mExpressList = new ArrayList<>();
        // The adapter starts with this empty list, so the ListView has something to bind before
        // data arrives.
        mExpressAdapter = new ExpressAdapter(this, mExpressList);
        mLvExpress.setAdapter(mExpressAdapter);

        // Sent after every view and the adapter exist, since the reply writes to them.
        requestServerData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 请求订单的物流信息
     */
    private void requestServerData() {
        ProgressUtils.showProgressDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("token", mIDataSPManager.getStrToken());
        params.put("order_id", mStrOrderId);
        HttpRequestUtils.postDataRequest("https://admin.clinic.example/index.php/Admin/Order/getOrderTrack", params,
                ApiID.API_ID_EXPRESS, this, mRequestCallBack);
    }

    HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {
        @Override
        public void onError(String errorMsg) {
            ToastShowUtils.showErrorMessage(ExpressActivity.this, errorMsg);
            // On failure the rows keep their empty state; only a message is shown.
            ProgressUtils.dismissProgressDialog();
        }

        @Override
        public void onResponse(Object response, HeadersResponse headersResponse) {
            if (response instanceof ExpressResponseInfo) {
                ExpressDetailInfo detailInfo = ((ExpressResponseInfo) response).getmExpressDetailInfo();
                mTvExpressName.setText(getString(R.string.express_001, detailInfo.getmStrExpressName()));
                mTvExpressNum.setText(getString(R.string.express_002, detailInfo.getmStrExpressNum()));
                // The field is repointed to the returned list and the adapter is handed that same
                // list, so both refer to one object; notifyDataSetChanged then redraws the rows.
                mExpressList = detailInfo.getmExpressList();
                mExpressAdapter.setmExpressList(mExpressList);
                mExpressAdapter.notifyDataSetChanged();
            } else {
                ToastShowUtils.showCommonErrorMsg(ExpressActivity.this);
            }
            // Closes the dialog opened in requestServerData on both branches.
            ProgressUtils.dismissProgressDialog();
        }
    };
}

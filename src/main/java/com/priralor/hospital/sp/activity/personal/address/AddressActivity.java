/*
 * Shows the user's delivery addresses, loaded by a server request, and lets the user pick, add or
 * edit one. Two extras set the mode: isPay makes a tap return the chosen address to the caller,
 * and orderId, when present, is sent with the list request. Add and edit both open
 * AddressEditActivity under one request code. A RESULT_OK from it triggers a fresh list request.
 * The loaded list is shared between this activity and its adapter, and taps read from it by
 * position.
 */
package com.priralor.hospital.sp.activity.personal.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.library.base.BaseActivity;
import com.library.base.utils.ProgressUtils;
import com.library.base.utils.ToastShowUtils;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.personal.adapter.AddressAdapter;
import com.priralor.hospital.sp.activity.personal.info.AddressInfo;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.AddressResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddressActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView mTvTitle;
    private ImageView mIvBack;
    private LinearLayout mLlAddBg;
    private ListView mLvAddress;

    private ArrayList<AddressInfo> mAddressList;
    private AddressAdapter mAddressAdapter;

    /**
     * When true, a tap on an address ends this screen with that address as its result instead of
     * opening the editor.
     */
    private boolean isPay = false;
    private String mStrOrderId = null;

    /**
     * Request code shared by the add and the edit flows. onActivityResult does not tell them apart
     * and reloads the list for both.
     */
    private final int ADDRESS_EDIT = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
    }

    @Override
    protected void resetLayout() {
        isPay = getIntent().getBooleanExtra("isPay", false);
        mStrOrderId = getIntent().getStringExtra("orderId");

        mTvTitle = (TextView) findViewById(R.id.tv_common_title);
        mTvTitle.setText(R.string.personal_012);
        mIvBack = (ImageView) findViewById(R.id.iv_common_back);
        mIvBack.setOnClickListener(this);

        mLlAddBg = (LinearLayout) findViewById(R.id.ll_address_add_bg);
        mLlAddBg.setOnClickListener(this);

        mLvAddress = (ListView) findViewById(R.id.lv_address_content);

        mAddressList = new ArrayList<>();
        mAddressAdapter = new AddressAdapter(this, mAddressList);
        mLvAddress.setAdapter(mAddressAdapter);
        mLvAddress.setOnItemClickListener(this);

        requestServer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.ll_address_add_bg:
                addressAddClickListener();
                break;
        }
    }

    private void addressAddClickListener() {
        Intent intent = new Intent(this, AddressEditActivity.class);
        intent.putExtra("isAdd", true);
        baseStartActivityForResult(intent, ADDRESS_EDIT);
    }

    /**
     * Shows a progress dialog that both callback paths dismiss. The order id is added only when
     * the intent carried one, so a plain visit sends the token alone.
     */
    private void requestServer() {
        // 发送请求
        ProgressUtils.showProgressDialog(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", mIDataSPManager.getStrToken());
        if (mStrOrderId != null) {
            map.put("order_id", mStrOrderId);
        }

        HttpRequestUtils.postDataRequest("https://admin.service.example/index.php/Admin/Delivery/getDeliveryAddressList", map, ApiID.API_ID_ADDRESS, this, mRequestCallBack);
    }

    private HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {
        @Override
        public void onError(String message) {
            ToastShowUtils.showErrorMessage(AddressActivity.this, message);
            ProgressUtils.dismissProgressDialog();
        }

        @Override
        public void onResponse(Object obj, HeadersResponse headersResponse) {
            // Any other response type leaves the shown list as it was but still closes the dialog
            // below.
            if (obj instanceof AddressResponseInfo) {
                AddressResponseInfo addressResponseInfo = (AddressResponseInfo) obj;
                // The field is replaced, not filled, so the adapter is given the same new list.
                // onItemClick reads positions from this field and relies on the two matching.
                mAddressList = addressResponseInfo.getmAddressList();

                mAddressAdapter.setmAddressList(mAddressList);
                mAddressAdapter.notifyDataSetChanged();
            }
            ProgressUtils.dismissProgressDialog();
        }

    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The address is attached to the intent before branching, so both the pay-mode result and
        // the editor receive it.
        AddressInfo addressInfo = mAddressList.get(position);
        Intent intent = new Intent();

        intent.putExtra("AddressInfo", addressInfo);
        if (isPay) {
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // Outside pay mode, addresses of type 1 are not opened for editing, and the tap does
            // nothing.
            if (addressInfo.getmType() == 1) {
                return;
            }
            intent.setClass(this, AddressEditActivity.class);
            intent.putExtra("isAdd", false);
            baseStartActivityForResult(intent, ADDRESS_EDIT);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ADDRESS_EDIT:
                // The editor sets RESULT_OK only after a successful add, edit or delete, so the
                // list is fetched again only when it changed. Backing out of the editor leaves the
                // list as it is.
                if (resultCode == RESULT_OK) {
                    requestServer();

                }
                break;
        }
    }
}

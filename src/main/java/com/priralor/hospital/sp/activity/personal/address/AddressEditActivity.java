/*
 * Edits one delivery address, or creates one when the isAdd extra is true. On start it asks the
 * server for the province, city and district tree, and fills the form from the AddressInfo extra
 * when editing. Once the tree arrives, it rebuilds the region text from the stored ids. The chosen
 * region is kept as three ids, set either from the extra or from the city dialog. Save, add and
 * delete each post to the server through one shared callback, which ends the screen with RESULT_OK
 * on success.
 */
package com.priralor.hospital.sp.activity.personal.address;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.base.BaseActivity;
import com.library.base.utils.CommonUtils;
import com.library.base.utils.ProgressUtils;
import com.library.base.utils.ToastShowUtils;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.login.info.CityInfo;
import com.priralor.hospital.sp.activity.login.info.DistrictInfo;
import com.priralor.hospital.sp.activity.login.info.ProvinceInfo;
import com.priralor.hospital.sp.activity.personal.info.AddressInfo;
import com.priralor.hospital.sp.city.CityDialogUtils;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.AddressAddResponseInfo;
import com.priralor.hospital.sp.http.factory.AddressDelResponseInfo;
import com.priralor.hospital.sp.http.factory.AddressEditResponseInfo;
import com.priralor.hospital.sp.http.factory.CitiesResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressEditActivity extends BaseActivity implements View.OnClickListener, CityDialogUtils.OnCitySelectedListener {

    private TextView mTvTitle;
    private ImageView mIvBack;
    private TextView mTvDelete;
    private EditText mEtName;
    private EditText mEtPhone;
    private TextView mTvAddress;
    private EditText mEtAddressDetail;
    private RelativeLayout mRlAddressBg;
    private RelativeLayout mRlDefaultBg;
    private ImageView mIvDefault;
    private TextView mTvSave;

    /**
     * Province tree taken from the city list response. It stays null until that response arrives,
     * and the region picker does nothing before then.
     */
    private List<ProvinceInfo> mProvinceList;

    private AddressInfo mAddressInfo;
    private CityDialogUtils mCityDialogUtils;

    /**
     * Region ids sent on save. They come from the edited address or from the last choice in the
     * city dialog, and stay unset for a new address until a region is picked.
     */
    private String mStrProvinceId;
    private String mStrCityId;
    private String mStrAreaId;

    private boolean isAdd;
    /**
     * The default flag is kept as the string sent to the server, "1" or "0", and starts as not
     * default.
     */
    private final String ADDRESS_DEFAULT = "1";
    private final String ADDRESS_NON_DEFAULT = "0";
    private String mStrDefault = ADDRESS_NON_DEFAULT;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);
    }

    @Override
    protected void resetLayout() {
        // Null when no AddressInfo extra was passed, as in the add flow. initViewData and the
        // delete action both check for this.
        mAddressInfo = (AddressInfo) getIntent().getSerializableExtra("AddressInfo");
        isAdd = getIntent().getBooleanExtra("isAdd", false);

        mTvTitle = (TextView) findViewById(R.id.tv_common_title);
        mIvBack = (ImageView) findViewById(R.id.iv_common_back);
        mIvBack.setOnClickListener(this);

        mTvDelete = (TextView) findViewById(R.id.tv_common_right_text);
        mTvDelete.setText(R.string.address_006);
        mTvDelete.setOnClickListener(this);

        mEtName = (EditText) findViewById(R.id.et_address_edit_name);
        mEtPhone = (EditText) findViewById(R.id.et_address_edit_phone);
        mTvAddress = (TextView) findViewById(R.id.tv_address_edit_address);
        mEtAddressDetail = (EditText) findViewById(R.id.et_address_edit_address_detail);
        mRlAddressBg = (RelativeLayout) findViewById(R.id.rl_address_edit_address_bg);
        mTvAddress.setOnClickListener(this);
        mRlAddressBg.setOnClickListener(this);

        mRlDefaultBg = (RelativeLayout) findViewById(R.id.rl_address_edit_default_bg);
        mRlDefaultBg.setOnClickListener(this);
        mIvDefault = (ImageView) findViewById(R.id.iv_address_edit_default_on_off);
        mIvDefault.setOnClickListener(this);

        mTvSave = (TextView) findViewById(R.id.tv_address_save);
        mTvSave.setOnClickListener(this);

        mCityDialogUtils = new CityDialogUtils();
        // Started before initViewData, but the response arrives later and refreshCityView then
        // overwrites the address text set there.
        cityRequest();

        initViewData();

    }

    private void initViewData() {
        // Add mode hides the delete action and leaves the form empty. Edit mode without an address
        // extra also hides delete.
        if (isAdd) {
            mTvDelete.setVisibility(View.GONE);
            mTvTitle.setText(R.string.address_001);
        } else {
            mTvTitle.setText(R.string.address_005);

            if (mAddressInfo != null) {
                mTvDelete.setVisibility(View.VISIBLE);
                mEtName.setText(mAddressInfo.getmStrName());
                mEtPhone.setText(mAddressInfo.getmStrPhone());
                mStrProvinceId = mAddressInfo.getmStrProvinceId();
                mStrCityId = mAddressInfo.getmStrCityId();
                mStrAreaId = mAddressInfo.getmStrAreaId();

                // Fills the format's four arguments with the province, city and area names carried
                // in the extra, plus an empty fourth value.
                String address = getString(R.string.address_004, mAddressInfo.getmStrProvinceName(),
                        mAddressInfo.getmStrCityName(), mAddressInfo.getmStrAreaName(), "");
                mTvAddress.setText(address);
                mEtAddressDetail.setText(mAddressInfo.getmStrAddress());

                // An isDefault of 1 turns the switch on, and any other value turns it off. Both
                // branches set the string flag to match the icon.
                if (mAddressInfo.getIsDefault() == 1) {
                    mStrDefault = ADDRESS_DEFAULT;
                    mIvDefault.setImageResource(R.drawable.icon_on);
                } else {
                    mStrDefault = ADDRESS_NON_DEFAULT;
                    mIvDefault.setImageResource(R.drawable.icon_off);
                }
            } else {
                mTvDelete.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 城市列表传递
     **/
    private void cityRequest() {
        // Sends no parameters. The dialog shown here is closed by whichever callback arrives.
        ProgressUtils.showProgressDialog(this);
        HttpRequestUtils.postDataRequest("https://admin.service.example/index.php/Admin/OpenRec/getCityList", null, ApiID.API_ID_GET_CITY,
                this, mRequestCallBack);
    }


    /**
     * One callback serves all four requests and tells them apart by response type. Delete, add and
     * edit each show a message, set RESULT_OK so the list screen reloads, and close this screen.
     * An unrecognised type shows a generic error and keeps the screen open.
     */
    private HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {
        @Override
        public void onError(String message) {
            ToastShowUtils.showErrorMessage(AddressEditActivity.this, message);
            ProgressUtils.dismissProgressDialog();
        }

        @Override
        public void onResponse(Object obj, HeadersResponse headersResponse) {
            if (obj instanceof CitiesResponseInfo) {
                CitiesResponseInfo citiesResponseInfo = (CitiesResponseInfo) obj;
                refreshCityView(citiesResponseInfo);

            } else if (obj instanceof AddressDelResponseInfo) {
                ToastShowUtils.showErrorMessage(AddressEditActivity.this, R.string.address_018);
                setResult(RESULT_OK);
                finish();
            } else if (obj instanceof AddressAddResponseInfo) {
                ToastShowUtils.showErrorMessage(AddressEditActivity.this, R.string.address_019);
                setResult(RESULT_OK);
                finish();
            } else if (obj instanceof AddressEditResponseInfo) {
                ToastShowUtils.showErrorMessage(AddressEditActivity.this, R.string.address_020);
                setResult(RESULT_OK);
                finish();
            } else {
                ToastShowUtils.showCommonErrorMsg(AddressEditActivity.this);
            }
            // The dialog is dismissed after every response, including those that have already
            // called finish.
            ProgressUtils.dismissProgressDialog();
        }
    };

    /**
     * Walks the tree for the province matching mStrProvinceId, then its matching city, then its
     * matching district. It appends each matched name with no separator and stops at the first
     * match on each level. If no province matches, the label becomes empty. If only the province
     * matches, the label shows that name alone.
     */
    private void refreshCityView(CitiesResponseInfo citiesResponseInfo) {
        mProvinceList = citiesResponseInfo.getmProvinceList();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < mProvinceList.size(); i++) {
            ProvinceInfo provinceInfo = mProvinceList.get(i);
            if (CommonUtils.isEqual(provinceInfo.getmStrProvinceId(), mStrProvinceId)) {
                buffer.append(provinceInfo.getmStrProvinceName());
                ArrayList<CityInfo> cityList = provinceInfo.getmCityList();
                for (int j = 0; j < cityList.size(); j++) {
                    CityInfo cityInfo = cityList.get(j);
                    if (CommonUtils.isEqual(cityInfo.getmStrCityId(), mStrCityId)) {
                        buffer.append(cityInfo.getmStrCityName());
                        ArrayList<DistrictInfo> districtList = cityInfo.getmDistrictList();
                        for (int k = 0; k < districtList.size(); k++) {
                            DistrictInfo districtInfo = districtList.get(k);
                            if (CommonUtils.isEqual(districtInfo.getmStrDistrictId(), mStrAreaId)) {
                                buffer.append(districtInfo.getmStrDistrictName());
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
        }
        // An empty label here makes a later save stop at the region check until a region is
        // chosen.
        mTvAddress.setText(buffer);
    }

    /**
     * The region text and its row background share the region action, and the switch icon and its
     * row share the default toggle, so either touch target works.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.tv_address_edit_address:
            case R.id.rl_address_edit_address_bg:
                addressClickListener();
                break;
            case R.id.tv_common_right_text:
                deleteClickListener();
                break;
            case R.id.tv_address_save:
                saveClickListener();
                break;
            case R.id.iv_address_edit_default_on_off:
            case R.id.rl_address_edit_default_bg:
                defaultClickListener();
                break;
        }
    }

    /**
     * Checks name, phone and region label in that order, stopping at the first empty one with its
     * own message. The street detail may be empty. The region is checked by its displayed text,
     * while the ids sent come from the fields.
     */
    private void saveClickListener() {
        String name = mEtName.getText().toString().trim();
        if (CommonUtils.isStrEmpty(name)) {
            ToastShowUtils.showErrorMessage(this, R.string.address_008);
            return;
        }

        String phone = mEtPhone.getText().toString().trim();
        if (CommonUtils.isStrEmpty(phone)) {
            ToastShowUtils.showErrorMessage(this, R.string.address_010);
            return;
        }

        String address = mTvAddress.getText().toString().trim();
        if (CommonUtils.isStrEmpty(address)) {
            ToastShowUtils.showErrorMessage(this, R.string.address_012);
            return;
        }

        String addressDetail = mEtAddressDetail.getText().toString().trim();

        Map<String, String> map = new HashMap<String, String>();
        map.put("token", mIDataSPManager.getStrToken());
        map.put("name", name);
        map.put("phone", phone);

        map.put("province_id", mStrProvinceId);
        map.put("city_id", mStrCityId);
        map.put("area_id", mStrAreaId);
        map.put("address", addressDetail);
        map.put("is_default", mStrDefault);

        // Add posts to the add endpoint. Edit posts to the update endpoint and also sends the id
        // of the address being changed, so edit mode needs mAddressInfo to be set.
        int requestCode;
        String url;
        if (isAdd) {
            requestCode = ApiID.API_ID_ADDRESS_ADD;
            url = "https://admin.service.example/index.php/Admin/Delivery/addDeliveryAddress";
        } else {
            map.put("delivery_address_id", mAddressInfo.getmStrId());
            requestCode = ApiID.API_ID_ADDRESS_EDIT;
            url = "https://admin.service.example/index.php/Admin/Delivery/setDeliveryAddress";
        }

        ProgressUtils.showProgressDialog(this);
        HttpRequestUtils.postDataRequest(url, map, requestCode, this, mRequestCallBack);
    }


    /**
     * Flips the string flag between "1" and "0" and swaps the icon to match. The new value is sent
     * only on save.
     */
    private void defaultClickListener() {
        if (CommonUtils.isEqual(mStrDefault, ADDRESS_DEFAULT)) {
            mStrDefault = ADDRESS_NON_DEFAULT;
            mIvDefault.setImageResource(R.drawable.icon_off);
        } else {
            mStrDefault = ADDRESS_DEFAULT;
            mIvDefault.setImageResource(R.drawable.icon_on);
        }
    }

    /**
     * Ignored until the city list has loaded. The listener is set on every open so that the choice
     * comes back to onCitySelected.
     */
    private void addressClickListener() {
        if (mProvinceList != null) {
            mCityDialogUtils.setCityChooseListener(this);
            mCityDialogUtils.showCityDialog(this, mProvinceList);
        }
    }

    /**
     * Does nothing without an address to delete, and the action is hidden in add mode. Success
     * arrives as AddressDelResponseInfo in the shared callback.
     */
    private void deleteClickListener() {
        if (mAddressInfo != null) {
            String addressId = mAddressInfo.getmStrId();
            ProgressUtils.showProgressDialog(this);
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", mIDataSPManager.getStrToken());
            map.put("delivery_address_id", addressId);
            HttpRequestUtils.postDataRequest("https://admin.service.example/index.php/Admin/Delivery/removeDeliveryAddress", map, ApiID.API_ID_ADDRESS_DELETE, this, mRequestCallBack);
        }
    }


    @Override
    public void onCitySelected(ProvinceInfo provinceInfo, CityInfo cityInfo, DistrictInfo districtInfo) {
        // Creates an empty AddressInfo when none was passed, so mAddressInfo is not null after a
        // region is picked.
        if (mAddressInfo == null) {
            mAddressInfo = new AddressInfo();
        }
        mStrProvinceId = provinceInfo.getmStrProvinceId();
        mStrCityId = cityInfo.getmStrCityId();
        mStrAreaId = districtInfo.getmStrDistrictId();

        StringBuffer buffer = new StringBuffer();
        buffer.append(provinceInfo.getmStrProvinceName());
        // A city or district id of "0" leaves that name out of the label. With province P, city id
        // "0" and district D, the label reads "P  D". Names here are joined by two spaces, unlike
        // the label built by refreshCityView.
        if (!CommonUtils.isEqual(mStrCityId, "0")) {
            buffer.append("  ");
            buffer.append(cityInfo.getmStrCityName());
        }
        if (!CommonUtils.isEqual(mStrAreaId, "0")) {
            buffer.append("  ");
            buffer.append(districtInfo.getmStrDistrictName());
        }
        mTvAddress.setText(buffer.toString());
    }
}

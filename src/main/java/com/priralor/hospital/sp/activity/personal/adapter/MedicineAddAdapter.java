/*
 * Lists medicines with their factory, name and specification, plus a button that adds a medicine
 * to the user's often-used list. Binding styles the button gray when the item is already
 * often-used and colored otherwise, and attaches a fresh click listener that holds the row's
 * position. A click shows a progress dialog and posts the user's stored token and the medicine id
 * to the server. A typed success response flips the item's often-used flag and redraws the list,
 * which restyles the button.
 */
package com.priralor.hospital.sp.activity.personal.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.library.base.utils.ProgressUtils;
import com.library.base.utils.ToastShowUtils;
import com.library.base.utils.sharedpreferences.impls.DataManagerSPImpl;
import com.library.base.utils.sharedpreferences.impls.IDataSPManager;
import com.library.refresh.XRecyclerview.XBaseAdapter;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.medicine.info.MedicineInfo;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.MedicineUserAddResponseInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MedicineAddAdapter extends XBaseAdapter {

    private List<MedicineInfo> mMedicineList;
    private Activity mContext;


    /**
     * 描述：构造函数
     */
    public MedicineAddAdapter(Activity context, List<MedicineInfo> medicineList) {
        super(context, medicineList);
        this.mMedicineList = medicineList;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(setLayout(R.layout.item_add_medicine, parent));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // 这个方法直接使用ViewHolder的holder做强转
        ViewHolder viewHolder = (ViewHolder) holder;

        MedicineInfo medicineInfo = mMedicineList.get(position);
        //  设置药厂
        String strFactory = medicineInfo.getmStrSCDW();
        viewHolder.tvMedicineFactory.setText(strFactory);
        //  设置名称
        String strName = medicineInfo.getmStrMedicineName();
        viewHolder.tvMedicineName.setText(strName);
        //  设置规格
        String strGG = medicineInfo.getmStrGG();
        viewHolder.tvMedicineGg.setText(strGG);

        // 设置是否常用
        if (medicineInfo.ismIsOften()) {
            viewHolder.tvMedicineAdd.setText(R.string.medicine_often_015);
            viewHolder.tvMedicineAdd.setTextColor(ContextCompat.getColor(mContext, R.color.color_bfbfbf));
            viewHolder.tvMedicineAdd.setBackgroundResource(R.drawable.stroke_bfbfbf_addbg);
        } else {
            viewHolder.tvMedicineAdd.setText(R.string.medicine_often_014);
            viewHolder.tvMedicineAdd.setTextColor(ContextCompat.getColor(mContext, R.color.color_03d8d8));
            viewHolder.tvMedicineAdd.setBackgroundResource(R.drawable.stroke_03d8d8_bg);
        }

        // 添加为常用药品
        viewHolder.tvMedicineAdd.setOnClickListener(new AddClickListener(position));

        super.onBindViewHolder(holder, position);
    }

    class ViewHolder extends XBaseAdapter.BaseViewHolder {

        TextView tvMedicineFactory;
        TextView tvMedicineName;
        TextView tvMedicineGg;
        TextView tvMedicineAdd;

        public ViewHolder(View view) {

            super(view);

            // 关联布局
            tvMedicineFactory = (TextView) view.findViewById(R.id.tv_item_medicine_add_factory);
            tvMedicineName = (TextView) view.findViewById(R.id.tv_item_medicine_add_name);
            tvMedicineAdd = (TextView) view.findViewById(R.id.tv_item_medicine_add);
            tvMedicineGg = (TextView) view.findViewById(R.id.tv_item_medicine_add_gg);
        }
    }


    /**
     * Adds the medicine to the user's often-used list; it does
     * nothing if the item is already marked.
     */
    class AddClickListener implements View.OnClickListener {

        /**
         * Index into mMedicineList fixed at bind time; the callback also uses it, so the list must
         * keep the same order until the response arrives.
         */
        private int mPosition;

        public AddClickListener(int position) {
            this.mPosition = position;
        }

        @Override
        public void onClick(View v) {
            MedicineInfo medicineInfo = mMedicineList.get(mPosition);
            if (!medicineInfo.ismIsOften()) {
                IDataSPManager dataManager = DataManagerSPImpl.getInstance(mContext);

                String id = medicineInfo.getmStrMedicineId();

                // Shown before the request is sent; both callback paths dismiss it.
                ProgressUtils.showProgressDialog(mContext);

                // The token comes from the shared-preferences data manager and identifies the user
                // to the server alongside the medicine id.
                Map<String, String> params = new HashMap<>();
                params.put("token", dataManager.getStrToken());
                params.put("medicine_id", id);


                HttpRequestUtils.postDataRequest("https://admin.clinic.example/index.php/Admin/User/addUserMedicineList",
                        params, ApiID.API_ID_ADD_USER_MEDICINE, mContext, mRequestCallBack);
            }
        }

        /**
         * 网络请求的回调
         */
        HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {
            @Override
            public void onError(String strInfo) {

                // Shows the error text and closes the dialog; the item stays unmarked, so a later
                // tap sends the request again.
                ToastShowUtils.showErrorMessage(mContext, strInfo);

                ProgressUtils.dismissProgressDialog();
            }

            @Override
            public void onResponse(Object responseInfo, HeadersResponse headers) {

                // Only a MedicineUserAddResponseInfo counts as success; any other response object
                // shows a generic error and leaves the flag unchanged.
                if (responseInfo instanceof MedicineUserAddResponseInfo) {

                    MedicineInfo medicine = mMedicineList.get(mPosition);
                    medicine.setmIsOften(true);
                    // Marks the item and redraws every row, so this row's button takes the
                    // often-used style and further clicks on it skip the request.
                    mMedicineList.set(mPosition, medicine);
                    MedicineAddAdapter.this.notifyDataSetChanged();
                    ToastShowUtils.showErrorMessage(mContext, R.string.medicine_often_012);
                } else {

                    ToastShowUtils.showCommonErrorMsg(mContext);
                }

                // Dismissed after either outcome.
                ProgressUtils.dismissProgressDialog();
            }
        };

    }
}

/*
 * Shows the user's often-used medicines as rows and lets each row be deleted on the server.
 * Binding fills a row from MedicineOftenInfo, showing a placeholder string when the spec text is
 * empty, and gives the delete button a DelClickListener that holds the bound position. A click
 * reads that row, shows a progress dialog and posts the token and medicine id. The listener's
 * callback then drops the row from the list passed into the constructor and refreshes, or shows an
 * error toast, and closes the dialog in each outcome.
 */
package com.priralor.hospital.sp.activity.personal.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.base.utils.CommonUtils;
import com.library.base.utils.ProgressUtils;
import com.library.base.utils.ToastShowUtils;
import com.library.base.utils.sharedpreferences.impls.DataManagerSPImpl;
import com.library.base.utils.sharedpreferences.impls.IDataSPManager;
import com.library.glide.GlideUtils;
import com.library.refresh.XRecyclerview.XBaseAdapter;
import com.library.view.CircularImage;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.personal.info.MedicineOftenInfo;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.MedicineUserDelResponseInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MedicineOftenAdapter extends XBaseAdapter {
    private Activity mContext;
    /**
     * List the rows are read from by position, and the one a successful deletion removes from.
     */
    private List<MedicineOftenInfo> mMedicineList;

    public MedicineOftenAdapter(Activity context, List<MedicineOftenInfo> medicineList) {
        super(context,medicineList);
        mMedicineList = medicineList;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(setLayout(R.layout.item_medicine_often,parent));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        MedicineOftenInfo medicineInfo = mMedicineList.get(position);
        String strImageLogo = medicineInfo.getmStrImageLogo();
        GlideUtils.loadAvatarImage(mContext, strImageLogo, viewHolder.civAvatar);

        String strMedicineName = medicineInfo.getmStrMedicineName();
        viewHolder.tvMedicineName.setText(strMedicineName);

        String strMedicineFactory = medicineInfo.getmStrMedicineFactory();
        viewHolder.tvMedicineFactory.setText(strMedicineFactory);

        String strGg = medicineInfo.getmStrGg();
        // An empty or missing spec falls back to the common no-data string instead of leaving the
        // field empty.
        if (CommonUtils.isStrEmpty(strGg)) {
            strGg = mContext.getString(R.string.common_no_data);
        }
        viewHolder.tvMedicineGg.setText(strGg);

        // A fresh listener on each bind carries the position this holder now shows, replacing the
        // one set in the ViewHolder constructor.
        viewHolder.tvMedicineDel.setOnClickListener(new DelClickListener(position));
        super.onBindViewHolder(holder, position);
    }

    class ViewHolder extends XBaseAdapter.BaseViewHolder{
        CircularImage civAvatar;
        TextView tvMedicineName;
        TextView tvMedicineFactory;
        TextView tvMedicineGg;
        TextView tvMedicineDel;

        public ViewHolder(View root){
            super(root);
            civAvatar = (CircularImage) root.findViewById(R.id.iv_item_medicine_often_avatar);
            tvMedicineName = (TextView) root.findViewById(R.id.tv_item_medicine_often_name);
            tvMedicineFactory = (TextView) root.findViewById(R.id.tv_item_medicine_often_factory);
            tvMedicineGg = (TextView) root.findViewById(R.id.tv_item_medicine_often_gg);
            tvMedicineDel = (TextView) root.findViewById(R.id.tv_item_medicine_often_del);
            // Placeholder listener; onBindViewHolder sets a new one on every bind, so this one
            // applies only before the first bind.
            tvMedicineDel.setOnClickListener(new DelClickListener(getCurPosition()));
        }
    }

    class DelClickListener implements View.OnClickListener{
        private int mPosition;
        // the row being deleted, removed by itself when the answer comes, wherever it then stands
        private MedicineOftenInfo mMedicine;

        public DelClickListener(int position) {
            mPosition = position;
        }

        /**
         * One callback per listener that reads mMedicine, so the request must start only after
         * onClick has set that field.
         */
        HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {
            @Override
            public void onError(String e) {
                // The error path shows the message and closes the dialog opened in onClick.
                ToastShowUtils.showErrorMessage(mContext, e);
                ProgressUtils.dismissProgressDialog();
            }

            @Override
            public void onResponse(Object response, HeadersResponse headersResponse) {
                // Only a MedicineUserDelResponseInfo counts as success; any other response object
                // leaves the list unchanged and shows a generic error toast.
                if (response instanceof MedicineUserDelResponseInfo) {
                    mMedicineList.remove(mMedicine);
                    MedicineOftenAdapter.this.notifyDataSetChanged();
                    ToastShowUtils.showErrorMessage(mContext, R.string.medicine_often_013);
                } else {
                    ToastShowUtils.showCommonErrorMsg(mContext);
                }
                ProgressUtils.dismissProgressDialog();
            }
        };

        @Override
        public void onClick(View v) {
            IDataSPManager iDataManager = DataManagerSPImpl.getInstance(mContext);
            // Set before the request is sent so the callback knows which object to remove.
            mMedicine = mMedicineList.get(mPosition);
            String mStrMedicineId = mMedicine.getmStrMedicineId();

            // The dialog stays up until one of the callback methods dismisses it.
            ProgressUtils.showProgressDialog(mContext);

            // 请求服务器删除药品
            Map<String, String> params = new HashMap<>();
            params.put("token", iDataManager.getStrToken());
            params.put("medicine_id", mStrMedicineId);

            String url = "https://admin.app-backend.example/index.php/Admin/User/delUserMedicineList";

            // Posts token and medicine_id as form parameters; the API id tags the request and the
            // result comes back through mRequestCallBack.
            HttpRequestUtils.postDataRequest(url, params,
                    ApiID.API_ID_DEL_USER_MEDICINE, mContext, mRequestCallBack);
        }
    }
}

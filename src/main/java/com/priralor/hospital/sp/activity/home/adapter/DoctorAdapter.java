/*
 * Binds DoctorInfo items into recycler rows showing avatar, name, title, like count, hospital and
 * department, and lets the user like a doctor once. onBindViewHolder fills each row and attaches a
 * LikedClickListener for its position. That listener posts a like request only when the doctor is
 * not yet liked. Its own callback, on a PointResponseInfo, marks the item liked, raises its count
 * by one and refreshes the whole list.
 */
package com.priralor.hospital.sp.activity.home.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.priralor.hospital.sp.activity.home.info.DoctorInfo;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.PointResponseInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorAdapter extends XBaseAdapter {
    private List<DoctorInfo> mDoctorList;
    private Activity mContext;

    /**
     * 构造方法
     *
     * @param context    Activity
     * @param doctorList 数据
     */
    public DoctorAdapter(Activity context, List<DoctorInfo> doctorList) {
        // The same list reference goes to XBaseAdapter and is kept here, so both read the same
        // items.
        super(context, doctorList);
        mDoctorList = doctorList;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(setLayout(R.layout.item_doctor, parent));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        DoctorInfo doctorInfo = mDoctorList.get(position);

        // 头像
        String strAvatar = doctorInfo.getmStrAvatar();
        GlideUtils.loadAvatarImage(mContext, strAvatar, viewHolder.civAvatar);
        // 姓名
        String strName = doctorInfo.getmStrName();
        viewHolder.tvName.setText(strName);

        // 职称
        String strTitleName = doctorInfo.getmStrTitleName();
        viewHolder.tvTitleName.setText(strTitleName);

        // 点赞数
        String strLikedCount = doctorInfo.getmStrLikedCount();
        viewHolder.tvLikedCount.setText(strLikedCount);

        // 医院
        String strHospital = doctorInfo.getmStrHospital();
        // Empty values and the literal text "null" in any letter case become the case_records_032
        // placeholder, which is then wrapped by the doctor_list_022 format. For example, "NULL"
        // shows as the placeholder inside that format.
        if (CommonUtils.isStrEmpty(strHospital) || CommonUtils.isEqual(strHospital.toLowerCase(), "null")) {
            strHospital = mContext.getString(R.string.case_records_032);
        }
        strHospital = mContext.getString(R.string.doctor_list_022, strHospital);
        viewHolder.tvHospital.setText(strHospital);

        // 科室
        String strDepartment = doctorInfo.getmStrDepartment();
        // Same fallback for the department, wrapped by doctor_list_023 instead.
        if (CommonUtils.isStrEmpty(strDepartment) || CommonUtils.isEqual(strDepartment.toLowerCase(), "null")) {
            strDepartment = mContext.getString(R.string.case_records_032);
        }
        strDepartment = mContext.getString(R.string.doctor_list_023, strDepartment);
        viewHolder.tvDepartment.setText(strDepartment);

        // 是否已点赞
        int isLiked = doctorInfo.getmIsLiked();
        // Only 1 counts as liked; any other value shows the not-liked icon.
        if (isLiked == 1) {
            // 已点赞
            viewHolder.ivLikedIcon.setImageResource(R.drawable.icon_liked);
        } else {
            // 未点赞
            viewHolder.ivLikedIcon.setImageResource(R.drawable.icon_not_liked);
        }

        // A new listener per bind carries the current position, which its request callback also
        // uses to find the item.
        viewHolder.llLikedBg.setOnClickListener(new LikedClickListener(position));

        super.onBindViewHolder(holder, position);
    }

    /**
     * ViewHolder
     */
    class ViewHolder extends BaseViewHolder {
        TextView tvName;
        TextView tvTitleName;
        TextView tvLikedCount;
        TextView tvHospital;
        TextView tvDepartment;

        CircularImage civAvatar;
        ImageView ivLikedIcon;

        LinearLayout llLikedBg;

        /**
         * ViewHolder 构造方法
         *
         * @param itemView 布局
         */
        public ViewHolder(View itemView) {
            // Views are looked up once per holder, and some field names differ from their ids:
            // tvTitleName reads tv_item_doctor_hospital and tvHospital reads
            // tv_item_doctor_describe.
            super(itemView);
            civAvatar = (CircularImage) itemView.findViewById(R.id.iv_item_doctor_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_item_doctor_name);
            tvTitleName = (TextView) itemView.findViewById(R.id.tv_item_doctor_hospital);
            tvHospital = (TextView) itemView.findViewById(R.id.tv_item_doctor_describe);
            tvDepartment = (TextView) itemView.findViewById(R.id.tv_item_doctor_office);
            tvLikedCount = (TextView) itemView.findViewById(R.id.tv_item_doctor_liked_count);
            ivLikedIcon = (ImageView) itemView.findViewById(R.id.iv_item_doctor_liked_icon);
            llLikedBg = (LinearLayout) itemView.findViewById(R.id.ll_item_doctor_liked_bg);
        }
    }

    /**
     * 点赞点击监听器
     */
    class LikedClickListener implements View.OnClickListener {
        private int mPosition;

        /**
         * 构造方法
         *
         * @param position 位置
         */
        public LikedClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View view) {
            DoctorInfo doctorInfo = mDoctorList.get(mPosition);
            int isLiked = doctorInfo.getmIsLiked();
            // A doctor already marked liked is ignored, so taps after a successful like send
            // nothing.
            if (isLiked != 1) {
                IDataSPManager sharedPreferencesManager = DataManagerSPImpl.getInstance(mContext);
                // 获取医生id
                String strDoctorId = doctorInfo.getmStrDoctorId();
                // 显示进度条
                ProgressUtils.showProgressDialog(mContext);
                // 网络请求
                Map<String, String> params = new HashMap<>();
                // The token is read from shared preferences at tap time, not at bind time.
                String strToken = sharedPreferencesManager.getStrToken();
                params.put("token", strToken);
                params.put("doctor_id", strDoctorId);
                HttpRequestUtils.postDataRequest("https://admin.clinic-app.example/index.php/Admin/User/point", params, ApiID.API_ID_POINT, mContext, mRequestCallBack);
            }
        }

        /**
         * 网络请求回调接口
         */
        HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {
            // On failure the item is left unchanged and only the message is shown.
            @Override
            public void onError(String strError) {
                // 错误信息
                ToastShowUtils.showErrorMessage(mContext, strError);
                // 隐藏进度条
                ProgressUtils.dismissProgressDialog();
            }

            // On a PointResponseInfo the stored count string is parsed, increased and written
            // back, so "12" becomes "13". The item is then marked liked, which switches its icon
            // and makes further taps do nothing. Any other object shows a generic error, and the
            // progress dialog closes either way.
            @Override
            public void onResponse(Object object, HeadersResponse headersResponse) {
                // 结果
                if (object instanceof PointResponseInfo) {
                    DoctorInfo doctorInfo = mDoctorList.get(mPosition);
                    // 获取点赞数
                    int likedCount = CommonUtils.convertInt(doctorInfo.getmStrLikedCount());
                    // 增加点赞数
                    ++likedCount;
                    // 设置已点赞
                    doctorInfo.setmIsLiked(1);
                    // 设置点赞数
                    doctorInfo.setmStrLikedCount(likedCount + "");
                    // 刷新数据
                    mDoctorList.set(mPosition, doctorInfo);
                    // Refreshes every row, not only the one that was liked.
                    notifyDataSetChanged();
                    // The success message goes through the same toast helper used for errors.
                    ToastShowUtils.showErrorMessage(mContext, R.string.doctor_list_007);
                } else {
                    // 错误
                    ToastShowUtils.showCommonErrorMsg(mContext);
                }
                // 隐藏进度条
                ProgressUtils.dismissProgressDialog();
            }
        };
    }

}

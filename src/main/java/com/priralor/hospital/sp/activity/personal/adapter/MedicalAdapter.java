/*
 * Shows a list of doctors in a RecyclerView, each row built from a DoctorUserInfo with an avatar,
 * a name, a like count and an introduction. Holders look up their views and rescale the row's
 * children when they are created. Binding only loads the avatar and copies strings into those
 * views.
 */
package com.priralor.hospital.sp.activity.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.base.utils.SupportDisplay;
import com.library.glide.GlideUtils;
import com.library.refresh.XRecyclerview.XBaseAdapter;
import com.library.view.CircularImage;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.personal.info.DoctorUserInfo;

import java.util.List;

public class MedicalAdapter extends XBaseAdapter {

    private List<DoctorUserInfo> mDoctorList;
    private Context mContext;

    /**
     * 描述：构造函数
     */
    public MedicalAdapter(Context context, List<DoctorUserInfo> doctorList) {
        super(context, doctorList);
        this.mDoctorList = doctorList;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(setLayout(R.layout.item_medical, parent));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // 这个方法直接使用ViewHolder的holder做强转
        ViewHolder viewHolder = (ViewHolder) holder;

        // Position indexes this adapter's own list reference, which is the same list passed to the
        // base class in the constructor.
        DoctorUserInfo doctorUserInfo = mDoctorList.get(position);

        // 设置头像
        String strHeadImage = doctorUserInfo.getStrDoctorImage();

        GlideUtils.loadAvatarImage(mContext,strHeadImage,viewHolder.civAvatar);

        // 设置名字
        String strName = doctorUserInfo.getStrDoctorName();
        viewHolder.tvName.setText(strName);

        // 设置点赞数
        String strStar = doctorUserInfo.getStrDoctorStar();
        // The doctor's star value is shown as-is in the like-count view, with no number
        // formatting.
        viewHolder.tvLikedCount.setText(strStar);

        String strIntroduce = doctorUserInfo.getStrDoctorIntroduce();
        viewHolder.tvDescribe.setText(strIntroduce);

        super.onBindViewHolder(holder, position);
    }

    class ViewHolder extends XBaseAdapter.BaseViewHolder {

        /**
         * 背景布局
         */
        LinearLayout llBackground;
        CircularImage civAvatar;
        TextView tvName;
        TextView tvCounsel;
        TextView tvDescribe;
        TextView tvLikedCount;

        public ViewHolder(View view) {

            super(view);

            // 关联布局
            llBackground = (LinearLayout) view.findViewById(R.id.ll_item_medical_background);
            civAvatar = (CircularImage) view.findViewById(R.id.iv_item_medical_doctor_avatar);
            tvName = (TextView) view.findViewById(R.id.tv_item_medical_doctor_name);
            tvDescribe = (TextView) view.findViewById(R.id.tv_item_medical_doctor_describe);
            tvLikedCount = (TextView) view.findViewById(R.id.tv_item_medical_liked_count);
            tvCounsel = (TextView) view.findViewById(R.id.tv_item_medical_counsel);

            // 控件尺寸的调整
            SupportDisplay.resetAllChildViewParam(llBackground);
        }
    }
}

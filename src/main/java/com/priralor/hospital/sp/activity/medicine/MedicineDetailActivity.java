/*
 * Read-only detail screen for one medicine, passed in as the serializable medicineInfo extra.
 * resetLayout fills the logo, the name and the JX, GG and CPType fields from it, and the back
 * arrow closes the screen. If the extra is missing, the views keep whatever the layout gives them.
 */
package com.priralor.hospital.sp.activity.medicine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.base.BaseActivity;
import com.library.glide.GlideUtils;
import com.library.view.CircularImage;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.medicine.info.MedicineInfo;

public class MedicineDetailActivity extends BaseActivity implements View.OnClickListener{
    // 返回键对象
    private ImageView mIvBack;
    // 顶部标题框
    private TextView mTvTitle;
    // 头像
    private CircularImage mCIvAvatar;
    // 药品名
    private TextView mTvName;
    // JX 信息
    private TextView mTvAttending;
    // GG 信息
    private TextView mTvDescribe;
    // 产品类型
    private TextView mTvTaboo;
    /**
     * Read from the intent in resetLayout. It is null when no medicineInfo extra was sent.
     */
    private MedicineInfo mMedicineInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_detail);
    }

    @Override
    protected void resetLayout() {
        mTvTitle = (TextView) findViewById(R.id.tv_common_title);
        mTvTitle.setText(R.string.hospital_010);
        mIvBack = (ImageView) findViewById(R.id.iv_common_back);
        mIvBack.setOnClickListener(this);

        // The same key that MedicineListActivity uses when it opens this screen outside pick mode.
        mMedicineInfo = (MedicineInfo)getIntent().getSerializableExtra("medicineInfo");

        mCIvAvatar = (CircularImage)findViewById(R.id.iv_medicine_detail_avatar);
        mTvName = (TextView)findViewById(R.id.tv_medicine_detail_name);
        mTvAttending = (TextView) findViewById(R.id.tv_medicine_detail_attending);
        mTvDescribe = (TextView) findViewById(R.id.tv_medicine_detail_describe);
        mTvTaboo = (TextView) findViewById(R.id.tv_medicine_detail_taboo);

        // Every view update below depends on this check. Only the title and back arrow are set
        // without it.
        if(mMedicineInfo != null){
            String avatarUrl = mMedicineInfo.getmStrImageLogo();
            // The logo URL is loaded into the circular avatar view through GlideUtils.
            GlideUtils.loadAvatarImage(this,avatarUrl,mCIvAvatar);

            String name = mMedicineInfo.getmStrMedicineName();
            mTvName.setText(name);

            // Each view shows the field it is paired with here: attending gets JX, describe gets
            // GG, and taboo gets CPType.
            String attending = mMedicineInfo.getmStrJX();
            mTvAttending.setText(attending);

            String describe = mMedicineInfo.getmStrGG();
            mTvDescribe.setText(describe);

            String taboo = mMedicineInfo.getmStrCPType();
            mTvTaboo.setText(taboo);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered, so it is the only case.
        switch (v.getId()){
            case R.id.iv_common_back:
                finish();
                break;
        }
    }

}

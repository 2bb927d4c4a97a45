/*
 * Shows one of two agreement texts, chosen by the integer extra licenseFlag. A value of 1 selects
 * the privacy title and text; any other value, including a missing extra, selects the service
 * agreement. The back button closes the page.
 */
package com.library.license;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.library.base.BaseActivity;
import com.priralor.hospital.sp.R;

/**
 * 协议页面：licenseFlag 0 为服务协议，1 为隐私政策
 */
public class LicenseActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.library_activity_license);
    }

    @Override
    protected void resetLayout() {
        boolean isPrivate = getIntent().getIntExtra("licenseFlag", 0) == 1;
        TextView tvTitle = findViewById(R.id.tv_common_title);
        tvTitle.setText(isPrivate ? R.string.license_private_title : R.string.license_service_title);
        TextView tvContent = findViewById(R.id.tv_license_content);
        tvContent.setText(isPrivate ? R.string.license_private_content : R.string.license_service_content);
        findViewById(R.id.iv_common_back).setOnClickListener(this);
    }

    /**
     * Only the back button registers this listener, so any click finishes the page.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}

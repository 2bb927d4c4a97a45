/*
 * Guide screen. The start button and the back key both call gotoLogin, which stores the opened
 * flag through mIDataSPManager, opens LoginActivity and finishes this screen so back from login
 * does not return here.
 */
package com.priralor.hospital.sp.activity.login;

import android.os.Bundle;
import android.view.View;

import com.library.base.BaseActivity;
import com.priralor.hospital.sp.R;

/**
 * 首次打开的引导页：离开时记录已打开过，然后进入登录
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
    }

    @Override
    protected void resetLayout() {
        findViewById(R.id.tv_guide_start).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        gotoLogin();
    }

    @Override
    public void onBackPressed() {
        gotoLogin();
    }

    private void gotoLogin() {
        // The flag is written before leaving, whichever way the user exits this screen.
        mIDataSPManager.setIsFirstOpen(true);
        baseStartActivity(this, LoginActivity.class);
        finish();
    }
}

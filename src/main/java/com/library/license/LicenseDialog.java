/*
 * Shows a consent dialog that cannot be cancelled, with links to the service and privacy texts and
 * with exit and agree buttons. licenseDialogShow stores the activity and listener on a shared
 * instance. The two link buttons open LicenseActivity with flag 0 or 1 and leave the dialog up.
 * Exit and agree dismiss the dialog and then report the choice to the listener. A later call
 * replaces the stored activity, listener and dialog.
 */
package com.library.license;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.library.base.utils.DialogUtils;
import com.priralor.hospital.sp.R;

/**
 * 首次启动的用户协议与隐私政策确认框
 */
public class LicenseDialog implements View.OnClickListener {

    private static LicenseDialog mInstance;

    private Dialog mDialog;

    private Activity mActivity;

    private LicenseClickListener mListener;

    /**
     * Creates one shared instance on first use; its fields hold the activity and listener from the
     * most recent show.
     */
    public static LicenseDialog getInstance() {
        if (mInstance == null) {
            mInstance = new LicenseDialog();
        }
        return mInstance;
    }

    public void licenseDialogShow(Activity activity, LicenseClickListener listener) {
        mActivity = activity;
        mListener = listener;
        View view = activity.getLayoutInflater().inflate(R.layout.library_dialog_license, null);
        view.findViewById(R.id.tv_license_service).setOnClickListener(this);
        view.findViewById(R.id.tv_license_private).setOnClickListener(this);
        view.findViewById(R.id.tv_license_exit).setOnClickListener(this);
        view.findViewById(R.id.tv_license_agree).setOnClickListener(this);
        mDialog = DialogUtils.createDialog(activity, view, Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 必须选择同意或退出
        mDialog.setCancelable(false);
        mDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_license_service:
                showLicense(0);
                break;
            case R.id.tv_license_private:
                showLicense(1);
                break;
            case R.id.tv_license_exit:
                // The dialog is dismissed before the listener runs, so the listener already sees
                // it closed.
                mDialog.dismiss();
                mListener.onExitClickListener();
                break;
            case R.id.tv_license_agree:
                mDialog.dismiss();
                mListener.onAgreeClickListener();
                break;
        }
    }

    /**
     * Opens the full text on top of the dialog, which stays showing underneath, so going back
     * returns the user to it.
     */
    private void showLicense(int licenseFlag) {
        Intent intent = new Intent(mActivity, LicenseActivity.class);
        intent.putExtra("licenseFlag", licenseFlag);
        mActivity.startActivity(intent);
    }

    /**
     * Called only after the dialog is dismissed; back and outside touches cannot cancel it, so
     * these buttons are the only ways out.
     */
    public interface LicenseClickListener {
        void onExitClickListener();

        void onAgreeClickListener();
    }
}

/*
 * Builds and shows the app's pop-up dialogs: payment method, friend confirmation, exit, logout,
 * authentication tip, add prescription and full-size photo. Each method inflates its own layout,
 * finds the buttons, wires click handlers, then passes the view to DialogUtils.showDialog.
 * Handlers forward the click to the caller's listener only when it is non-null, so callers may
 * pass null. Where a handler also closes the dialog, it does so through dialogDismiss, which
 * passes no dialog reference. Which dialog closes is therefore decided inside DialogUtils. The
 * class itself holds no state besides the singleton instance.
 */
package com.priralor.hospital.sp.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.base.utils.DialogUtils;
import com.library.base.utils.SupportDisplay;
import com.library.glide.GlideUtils;
import com.priralor.hospital.sp.R;

/**
 * 弹窗处理单例类
 */

public class DialogShowUtils{
    public static DialogShowUtils mDialogShowUtils;

    /**
     * Creates the instance lazily on the first call and returns the cached one afterwards. Being
     * synchronized, two threads making the first call at once get the same object. The instance
     * keeps no fields of its own, so every caller shares identical behaviour.
     */
    public static synchronized DialogShowUtils getInstance() {
        if (mDialogShowUtils == null) {
            mDialogShowUtils = new DialogShowUtils();
        }
        return mDialogShowUtils;
    }


    /**
     * 支付方式弹窗
     */
    public void payDialogShow(Context context,final PayClickListener payClickListener){
        // Inflated with no parent, so the root's XML layout attributes are not turned into
        // LayoutParams here; sizing and placement come from DialogUtils.showDialog.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay, null);

        LinearLayout llBackground = (LinearLayout) view.findViewById(R.id.ll_dialog_pay_background);
        SupportDisplay.resetAllChildViewParam(llBackground);
        LinearLayout llAli= (LinearLayout) view.findViewById(R.id.ll_dialog_pay_ali_bg);
        LinearLayout llWx = (LinearLayout) view.findViewById(R.id.ll_dialog_pay_wx_bg);
        TextView tvDialogCancel = (TextView) view.findViewById(R.id.tv_dialog_pay_cancel);
        //微信支付
        llWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (payClickListener != null) {
                    payClickListener.wxPayClickListener();
                }
                dialogDismiss();
            }
        });
        //阿里支付
        llAli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (payClickListener != null) {
                    payClickListener.aliPayClickListener();
                }
                dialogDismiss();
            }
        });
        //取消操作
        tvDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDismiss();

            }
        });
        // The two-argument overload passes no gravity, unlike the other dialogs, which all pass
        // Gravity.CENTER, so position follows DialogUtils' default.
        DialogUtils.showDialog(context, view);
    }

    /**
     * 好友操作弹窗
     */
    public void friendDialogShow(Activity activity, String content, final DialogClickListener clickListener){
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_friend, null);
        LinearLayout llBackground = (LinearLayout) view.findViewById(R.id.ll_dialog_friend_background);
        SupportDisplay.resetAllChildViewParam(llBackground);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_dialog_friend_content);
        // A null content is shown as empty text, since TextView.setText treats null as "".
        tvContent.setText(content);
        TextView tvDialogFriendCancel = (TextView) view.findViewById(R.id.tv_dialog_friend_cancel);
        TextView tvDialogFriendOk = (TextView) view.findViewById(R.id.tv_dialog_friend_ok);
        //取消操作
        tvDialogFriendCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDismiss();

            }
        });

        // The confirm button forwards the click but does not dismiss, so the dialog stays open
        // until the caller calls dialogDismiss.
        tvDialogFriendOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClickListener(v);
                }
            }
        });


        DialogUtils.showDialog(activity, view, Gravity.CENTER);
    }

    /**
     * 退出弹窗
     */
    public void exitDialogShow(Activity activity, final DialogClickListener clickListener){
        // Unlike the other layouts, exit and logout skip SupportDisplay.resetAllChildViewParam.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_exit, null);

        TextView tvDialogExitCancel = (TextView) view.findViewById(R.id.tv_dialog_exit_cancel);
        TextView tvDialogExitOk = (TextView) view.findViewById(R.id.tv_dialog_exit_ok);
        //关闭
        tvDialogExitCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClickListener(v);
                }
                dialogDismiss();

            }
        });
        //确定退出
        tvDialogExitOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClickListener(v);
                }
            }
        });

        DialogUtils.showDialog(activity, view, Gravity.CENTER);
    }

    /**
     * 账号登出弹窗
     */
    public void logoutDialogShow(Activity activity, final DialogClickListener clickListener){
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_logout, null);

        TextView tvDialogLogoutCancel = (TextView) view.findViewById(R.id.tv_dialog_logout_cancel);
        TextView tvDialogLogoutOk = (TextView) view.findViewById(R.id.tv_dialog_logout_ok);
        //关闭
        tvDialogLogoutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClickListener(v);
                }
                dialogDismiss();

            }
        });
        //确定退出
        tvDialogLogoutOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClickListener(v);
                }
            }
        });


        DialogUtils.showDialog(activity, view, Gravity.CENTER);
    }

    /**
     * 认证提示弹窗
     */
    public void authTipDialogShow(Activity activity, final DialogClickListener clickListener){
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_auth_tip, null);
        LinearLayout llBackground = (LinearLayout) view.findViewById(R.id.ll_dialog_auth_tip_background);
        SupportDisplay.resetAllChildViewParam(llBackground);
        TextView tvDialogAuthTipCancel = (TextView) view.findViewById(R.id.tv_dialog_auth_tip_cancel);
        TextView tvDialogAuthTipOk = (TextView) view.findViewById(R.id.tv_dialog_auth_tip_ok);
        // Both buttons forward to the listener and then dismiss, so the dialog always closes
        // whichever button is pressed.
        tvDialogAuthTipCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClickListener(v);
                }
                dialogDismiss();

            }
        });
        //确定
        tvDialogAuthTipOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClickListener(v);
                }
                dialogDismiss();

            }
        });

        DialogUtils.showDialog(activity, view, Gravity.CENTER);
    }


    /**
     * 添加处方弹窗
     */
    public void addMedicineDialogShow(Activity activity, final DialogClickListener clickListener){
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_add_medicine, null);
        LinearLayout llBackground = (LinearLayout) view.findViewById(R.id.ll_dialog_add_medicine_background);
        SupportDisplay.resetAllChildViewParam(llBackground);
        TextView tvDialogAddMedicine = (TextView) view.findViewById(R.id.tv_add_medicine);
        //确定添加
        tvDialogAddMedicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClickListener(v);
                }
                dialogDismiss();
            }
        });

        DialogUtils.showDialog(activity, view, Gravity.CENTER, 1, true);
    }

    /**
     * 大图弹窗
     */
    public void imageDialogShow(Activity activity, String url){
        // The photo dialog wires no click handler and takes no listener.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_big_photo, null);
        LinearLayout llBackground = (LinearLayout) view.findViewById(R.id.ll_dialog_photo_background);
        SupportDisplay.resetAllChildViewParam(llBackground);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_dialog_photo_image);
        GlideUtils.loadImage(activity, url, 0, iv);
        DialogUtils.showDialog(activity, view, true);
    }

    /**
     * Shared by every close path above; calling it after a confirm callback is how a caller closes
     * the dialogs that do not dismiss themselves.
     */
    public void dialogDismiss(){
        DialogUtils.dismissDialog();
    }

    /**
     * The one callback for all confirm-style dialogs; it receives the clicked view, which is the
     * only way to know which button fired.
     */
    public interface DialogClickListener{
        void onClickListener(View view);
    }

    /**
     * One method per payment option; each is invoked before the pay dialog is dismissed.
     */
    public interface PayClickListener{
        void wxPayClickListener();//微信支付

        void aliPayClickListener();//阿里支付
    }
}

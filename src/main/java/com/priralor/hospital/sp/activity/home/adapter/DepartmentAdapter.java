/*
 * Binds a list of DepartmentInfo rows, each with a hospital, a department and a text-consult and a
 * video-consult state, and turns taps on those states into either a session or a paid order.
 * getView chooses one of three displays per service from two int flags. When a service is paid, it
 * runs a countdown whose expiry clears the paid flag and rebinds the list. Taps pass an auth
 * check, then either start a session through SessionHelper or open a pay dialog whose choice posts
 * an order request. The shared callback hands the returned order to the WeChat or Alipay helper
 * and sets mIsClickPay, which callers read through isClickPay until setDepartmentList resets it.
 */
package com.priralor.hospital.sp.activity.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.base.utils.ProgressUtils;
import com.library.base.utils.ToastShowUtils;
import com.library.base.utils.sharedpreferences.impls.DataManagerSPImpl;
import com.library.base.utils.sharedpreferences.impls.IDataSPManager;
import com.library.view.ChronometerView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.home.info.DepartmentInfo;
import com.priralor.hospital.sp.activity.im.session.SessionHelper;
import com.priralor.hospital.sp.activity.personal.AuthActivity;
import com.priralor.hospital.sp.activity.personal.info.OrderInfo;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.OrderALiResponseInfo;
import com.priralor.hospital.sp.http.factory.OrderWXResponseInfo;
import com.priralor.hospital.sp.pay.ALiPayUtils;
import com.priralor.hospital.sp.pay.WXPayUtils;
import com.priralor.hospital.sp.utils.DialogShowUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DepartmentAdapter extends BaseAdapter {
    /**
     * Read on every bind and by every listener through a captured position, so replacing it
     * through setDepartmentList changes which item a later click or timer expiry touches.
     */
    private ArrayList<DepartmentInfo> mDepartmentList;
    private LayoutInflater mInflater;
    // 是否是点击操作
    private boolean mIsClickPay = false;

    private Activity mContext;
    /**
     * Sent as doctor_id in every pay order and passed with mStrUserName to every startP2PSession
     * call.
     */
    private String mStrUserId;
    /**
     * Stays null until setmStrUserName is called; session starts pass whatever value it holds at
     * tap time.
     */
    private String mStrUserName;

    /**
     * WeChat API handle created once per adapter and handed to WXPayUtils for every WeChat order.
     */
    private IWXAPI mIWXApi;

    /**
     * 构造方法
     *
     * @param departmentList 科列表
     * @param context        Activity
     * @param strUserId      医生id
     */
    public DepartmentAdapter(Activity context, ArrayList<DepartmentInfo> departmentList, String strUserId) {
        // The list reference itself is stored, so later changes the caller makes to that ArrayList
        // show up here.
        mDepartmentList = departmentList;
        mContext = context;
        mStrUserId = strUserId;
        mInflater = LayoutInflater.from(context);
        // 微信支付
        mIWXApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
    }

    @Override
    public int getCount() {
        return mDepartmentList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDepartmentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so the same id can name a different item after the list is
        // replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Rows are inflated once and their ViewHolder is cached in the view tag, so reused rows
        // skip every findViewById lookup.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_department, null);

            holder.tvHospitalName = (TextView) convertView.findViewById(R.id.tv_item_department_hospital);
            holder.tvDepartmentName = (TextView) convertView.findViewById(R.id.tv_item_department_name);
            holder.tvImageState = (TextView) convertView.findViewById(R.id.tv_item_department_image_state);
            holder.ivImageMoneyIcon = (ImageView) convertView.findViewById(R.id.iv_item_department_image_money_icon);
            holder.mCvImageTimer = (ChronometerView) convertView.findViewById(R.id.cv_item_department_image_timer);

            holder.tvVideoState = (TextView) convertView.findViewById(R.id.tv_item_department_video_state);
            holder.ivVideoMoneyIcon = (ImageView) convertView.findViewById(R.id.iv_item_department_video_money_icon);
            holder.mCvVideoTimer = (ChronometerView) convertView.findViewById(R.id.cv_item_department_video_timer);

            holder.rlImageIMBg = (RelativeLayout) convertView.findViewById(R.id.rl_item_department_image_bg);
            holder.rlVideoIMBg = (RelativeLayout) convertView.findViewById(R.id.rl_item_department_video_bg);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DepartmentInfo departmentInfo = mDepartmentList.get(position);

        String strHospitalName = departmentInfo.getmStrHospitalName();
        holder.tvHospitalName.setText(strHospitalName);

        String strDepartmentName = departmentInfo.getmStrDepartmentName();
        holder.tvDepartmentName.setText(strDepartmentName);

        // Recycled rows may still run a timer from their previous position, so both timers are
        // stopped, their time left kept on the item they counted for, and hidden before the state
        // checks decide whether to show them again.
        if (holder.mImageTimerInfo != null) {
            holder.mImageTimerInfo.setmTextPayTime(holder.mCvImageTimer.stop());
            holder.mImageTimerInfo = null;
        }
        if (holder.mVideoTimerInfo != null) {
            holder.mVideoTimerInfo.setmVideoPayTime(holder.mCvVideoTimer.stop());
            holder.mVideoTimerInfo = null;
        }
        holder.mCvImageTimer.setVisibility(View.GONE);
        holder.mCvVideoTimer.setVisibility(View.GONE);

        // Three text states: isTextFree != 0 shows the free label; isTextFree == 0 with isTextPay
        // == 1 shows a countdown from textPayTime; isTextFree == 0 with any other isTextPay shows
        // strTextMoney with the money icon. For example, free 0 and pay 0 with money "20" shows
        // "20" and the icon.
        int isTextFree = departmentInfo.getmIsTextFree();
        int isTextPay = departmentInfo.getmIsTextPay();
        long textPayTime = departmentInfo.getmTextPayTime();
        String strTextMoney = departmentInfo.getmStrTextMoney();
        if (isTextFree == 0) {
            if (isTextPay == 1) {
                // 可以买单
                holder.ivImageMoneyIcon.setVisibility(View.GONE);
                // 图文计时
                holder.tvImageState.setText(R.string.doctor_list_019);
                holder.mCvImageTimer.setVisibility(View.VISIBLE);
                // Starts from the time stored on the item, which the recycling step above writes
                // back whenever this holder stops counting for it.
                holder.mCvImageTimer.setBaseSeconds(textPayTime);
                holder.mCvImageTimer.start(true);
                // Remembered so the next bind of this holder can stop the timer and save its value
                // onto this item.
                holder.mImageTimerInfo = departmentInfo;
                // On expiry the listener clears isTextPay for this position and rebinds, so the
                // row falls into the price branch.
                holder.mCvImageTimer.setOnTickCompleteListener(new ImageTickCompleteListener(position));
            } else {
                // 无法买单，显示图文价格
                holder.ivImageMoneyIcon.setVisibility(View.VISIBLE);
                holder.tvImageState.setText(strTextMoney);
            }
        } else {
            // 免费
            holder.ivImageMoneyIcon.setVisibility(View.GONE);
            holder.tvImageState.setText(R.string.doctor_list_020);
        }

        // Same three-way choice as the text service, using the video flags, time and price.
        int isVideoFree = departmentInfo.getmIsVideoFree();
        int isVideoPay = departmentInfo.getmIsVideoPay();
        long videoPayTime = departmentInfo.getmVideoPayTime();
        String strVideoMoney = departmentInfo.getmStrVideoMoney();
        if (isVideoFree == 0) {
            if (isVideoPay == 1) {
                // 可以买单
                holder.ivVideoMoneyIcon.setVisibility(View.GONE);
                // 视频计时
                holder.tvVideoState.setText(R.string.doctor_list_019);
                holder.mCvVideoTimer.setVisibility(View.VISIBLE);
                holder.mCvVideoTimer.setBaseSeconds(videoPayTime);
                holder.mCvVideoTimer.start(true);
                holder.mVideoTimerInfo = departmentInfo;
                // Expiry clears isVideoPay for this position and rebinds, switching the row to its
                // video price.
                holder.mCvVideoTimer.setOnTickCompleteListener(new VideoTickCompleteListener(position));
            } else {
                // 无法买单，显示视频价格
                holder.ivVideoMoneyIcon.setVisibility(View.VISIBLE);
                holder.tvVideoState.setText(strVideoMoney);
            }
        } else {
            // 免费
            holder.ivVideoMoneyIcon.setVisibility(View.GONE);
            holder.tvVideoState.setText(R.string.doctor_list_020);
        }

        // New listeners are made on each bind so they carry the row's current position; one
        // ClickListener class serves both areas and tells them apart by view id.
        holder.rlImageIMBg.setOnClickListener(new ClickListener(position));
        holder.rlVideoIMBg.setOnClickListener(new ClickListener(position));

        return convertView;
    }

    /**
     * 视频点击
     *
     * @param departmentInfo info
     * @param strHospitalId  医院id
     * @param strDepartmentId 科id
     */
    private void videoClickListener(DepartmentInfo departmentInfo, String strHospitalId, String strDepartmentId) {
        // Only the charged-and-unpaid case (isVideoFree == 0 and isVideoPay == 0) asks for
        // payment, with order type "1". Every other case starts a session whose last argument is
        // true, where the text path passes false.
        int isVideoFree = departmentInfo.getmIsVideoFree();
        int isVideoPay = departmentInfo.getmIsVideoPay();
        if (isVideoFree == 0) {
            if (isVideoPay == 0) {
                // 不可以买单
                DialogShowUtils.getInstance().payDialogShow(mContext, new PayClickListener(strHospitalId, strDepartmentId, "1"));
            } else {
                // 可以买单，开始视频
                SessionHelper.getInstance().startP2PSession(mContext, mStrUserId, mStrUserName, null, true);
            }
        } else {
            // 视频免费，开始视频
            SessionHelper.getInstance().startP2PSession(mContext, mStrUserId, mStrUserName, null, true);
        }
    }

    /**
     * 图文点击
     *
     * @param departmentInfo info
     * @param strHospitalId  医院id
     * @param strDepartmentId 科id
     */
    private void textClickListener(DepartmentInfo departmentInfo, String strHospitalId, String strDepartmentId) {
        // Mirror of the video path: the charged-and-unpaid case opens the pay dialog with type
        // "0", and any other case starts a session with false as the last argument.
        int isTextFree = departmentInfo.getmIsTextFree();
        int isTextPay = departmentInfo.getmIsTextPay();
        if (isTextFree == 0) {
            // 收费的
            if (isTextPay == 0) {
                // 不可以买单
                DialogShowUtils.getInstance().payDialogShow(mContext, new PayClickListener(strHospitalId, strDepartmentId, "0"));
            } else {
                // 可以买单，开始图文
                SessionHelper.getInstance().startP2PSession(mContext, mStrUserId, mStrUserName, null, false);
            }
        } else {
            // 免费的，开始图文
            SessionHelper.getInstance().startP2PSession(mContext, mStrUserId, mStrUserName, null, false);
        }
    }

    /**
     * 点击监听器
     */
    class ClickListener implements View.OnClickListener {
        /**
         * Captured at bind time; onClick reads whatever item sits at this index in the current
         * list.
         */
        private int mPosition;

        public ClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View view) {
            // 判断是否认证
            boolean isAuth = DataManagerSPImpl.getInstance(mContext).isAuth();
            // Users without auth get the auth prompt instead, and the row's data is not read.
            if (isAuth) {
                DepartmentInfo departmentInfo = mDepartmentList.get(mPosition);
                String strHospitalId = departmentInfo.getmStrHospitalId();
                String strDepartmentId = departmentInfo.getmStrDepartmentId();
                // Both click areas share this listener, so the view id selects the service; any
                // other id does nothing.
                switch (view.getId()) {
                    case R.id.rl_item_department_image_bg:
                        // 图文
                        textClickListener(departmentInfo, strHospitalId, strDepartmentId);
                        break;
                    case R.id.rl_item_department_video_bg:
                        // 视频
                        videoClickListener(departmentInfo, strHospitalId, strDepartmentId);
                        break;
                    default:
                        break;
                }
            } else {
                // The prompt's button taps come back through mClickListener.
                DialogShowUtils.getInstance().authTipDialogShow(mContext, mClickListener);
            }
        }
    }

    /**
     * Dialog点击监听器
     */
    DialogShowUtils.DialogClickListener mClickListener = new DialogShowUtils.DialogClickListener() {
        @Override
        public void onClickListener(View view) {
            // Only the confirm button acts. It opens AuthActivity, and the flags reuse an instance
            // already on top of the task or clear the activities above an existing one.
            switch (view.getId()) {
                case R.id.tv_dialog_auth_tip_ok:
                    // 去认证
                    Intent intent = new Intent(mContext, AuthActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 设置数据
     *
     * @param departmentList 科列表
     */
    public void setDepartmentList(ArrayList<DepartmentInfo> departmentList) {
        // Resetting here means isClickPay reports only payments started since the last list load.
        mIsClickPay = false;
        mDepartmentList = departmentList;
    }

    /**
     * 是否是点击操作
     *
     * @return true : yes or false : no
     */
    public boolean isClickPay() {
        // True after an order response has been handed to a payment helper, until the next
        // setDepartmentList.
        return mIsClickPay;
    }

    /**
     * 设置用户名
     *
     * @param strName 用户名
     */
    public void setmStrUserName(String strName) {
        mStrUserName = strName;
    }

    /**
     * ViewHolder
     */
    class ViewHolder {
        TextView tvHospitalName;
        TextView tvDepartmentName;
        TextView tvImageState;
        TextView tvVideoState;

        ImageView ivImageMoneyIcon;
        ImageView ivVideoMoneyIcon;

        ChronometerView mCvImageTimer;
        ChronometerView mCvVideoTimer;
        // the items whose paid time the timers are counting down
        DepartmentInfo mImageTimerInfo;
        DepartmentInfo mVideoTimerInfo;

        RelativeLayout rlImageIMBg;
        RelativeLayout rlVideoIMBg;
    }

    /**
     * 图文计时监听器
     */
    class ImageTickCompleteListener implements ChronometerView.OnTickCompleteListener {
        /**
         * Captured at bind time; on expiry the item at this index in the current list is updated.
         */
        private int mPosition;

        public ImageTickCompleteListener(int position) {
            mPosition = position;
        }

        @Override
        public void onTickComplete() {
            // Clearing isTextPay and rebinding moves the row from the countdown to the price
            // display, and a later tap on it opens the pay dialog.
            DepartmentInfo departmentInfo = mDepartmentList.get(mPosition);
            departmentInfo.setmIsTextPay(0);
            notifyDataSetChanged();
        }
    }

    /**
     * 视频计时监听器
     */
    class VideoTickCompleteListener implements ChronometerView.OnTickCompleteListener {
        private int mPosition;

        public VideoTickCompleteListener(int position) {
            mPosition = position;
        }

        @Override
        public void onTickComplete() {
            // Clearing isVideoPay makes the row show the video price and sends later taps to the
            // pay dialog.
            DepartmentInfo departmentInfo = mDepartmentList.get(mPosition);
            departmentInfo.setmIsVideoPay(0);
            notifyDataSetChanged();
        }
    }

    /**
     * 支付监听器
     */
    class PayClickListener implements DialogShowUtils.PayClickListener {
        /**
         * Filled when the dialog opens, including the token read at that moment; both pay buttons
         * post this same map.
         */
        private Map<String, String> params = new HashMap<>();

        public PayClickListener(String strHospitalId, String strDepartmentId, String strType) {
            IDataSPManager dataManagerSP = DataManagerSPImpl.getInstance(mContext);
            String strToken = dataManagerSP.getStrToken();
            params.put("token", strToken);
            params.put("doctor_id", mStrUserId);
            // "0" for text and "1" for video, as chosen by textClickListener and
            // videoClickListener.
            params.put("type", strType);
            params.put("hospital_id", strHospitalId);
            params.put("department_id", strDepartmentId);
        }

        /**
         * The progress dialog shown here is dismissed in both mRequestCallBack paths; the two
         * buttons differ only in endpoint and ApiID.
         */
        @Override
        public void wxPayClickListener() {
            // 微信支付
            // 显示进度条
            ProgressUtils.showProgressDialog(mContext);
            // 网络请求
            HttpRequestUtils.postDataRequest("https://admin.clinic-app.example/index.php/Admin/User/payTreatmentFee", params, ApiID.API_ID_PAY_ORDER, mContext, mRequestCallBack);
        }

        /**
         * Same flow as the WeChat button, against the Alipay endpoint.
         */
        @Override
        public void aliPayClickListener() {
            // 支付宝支付
            // 显示进度条
            ProgressUtils.showProgressDialog(mContext);
            // 网络请求
            HttpRequestUtils.postDataRequest("https://admin.clinic-app.example/index.php/Admin/User/payTreatmentFeeByAli", params, ApiID.API_ID_PAY_ALI_ORDER, mContext, mRequestCallBack);
        }
    }

    /**
     * 网络请求回调接口
     */
    HttpRequestUtils.RequestCallBack mRequestCallBack =new HttpRequestUtils.RequestCallBack(){

        // Any request error shows its message and closes the progress dialog, leaving mIsClickPay
        // unchanged.
        @Override
        public void onError(String strError) {
            // 错误信息
            ToastShowUtils.showErrorMessage(mContext, strError);
            // 隐藏进度条
            ProgressUtils.dismissProgressDialog();
        }

        // Dispatches on the response's class. A WeChat order goes to WXPayUtils with mIWXApi, and
        // an Alipay order string goes to ALiPayUtils; both set mIsClickPay first. Any other object
        // shows a generic error, and the progress dialog closes in all three cases.
        @Override
        public void onResponse(Object object, HeadersResponse headersResponse) {
            // 结果
            if (object instanceof OrderWXResponseInfo) {
                OrderInfo orderInfo = ((OrderWXResponseInfo) object).getmOrderInfo();
                mIsClickPay = true;
                // 微信支付
                WXPayUtils.getInstance().payOrder(orderInfo, mIWXApi);
            } else if (object instanceof OrderALiResponseInfo) {
                mIsClickPay = true;
                // 支付宝
                String strOrder = ((OrderALiResponseInfo) object).getmStrOrder();
                ALiPayUtils.getInstance().aLiPayOrder(mContext, strOrder);
            } else {
                // 错误
                ToastShowUtils.showCommonErrorMsg(mContext);
            }
            // 隐藏进度条
            ProgressUtils.dismissProgressDialog();
        }
    };
}
